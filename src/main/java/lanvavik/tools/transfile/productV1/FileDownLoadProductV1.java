/*
 * Logs in to a file server over a socket and downloads every file it offers, resuming partial
 * files and moving finished ones from downloadDir to receiveDir. DownLoadFile drives the exchange
 * with CommToolProductV1 framing. It sends a login packet whose reply carries the file count. For
 * each file it then reads a name packet, sends back a resume offset, and reads a run of data
 * packets, acknowledging each with LINK_STOP. Partial files stay in downloadDir, so the size
 * already on disk is the restart point, and isInsideDir keeps server-supplied names within both
 * directories.
 */
package lanvavik.tools.transfile.productV1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

/**
 * 文件下载
 */
public class FileDownLoadProductV1 {

    private static final int PACK_MSG_HEADER_LEN = 20;
    /**
     * 应答报文(4008, 响应码00)
     */
    private static final byte[] LINK_STOP = "00220000000000000001400800".getBytes(Charset.forName("GBK"));
    
    /**
     * 下载文件
     * @param host 服务器地址
     * @param port 服务器端口
     * @param receiveDir 接受文件目录
     * @param downloadDir 下载文件目录
     * @param password 密码
     * @param userName 用户名
     * @throws java.lang.Exception
     */
    public static void DownLoadFile(String host, int port,String receiveDir,String downloadDir,String password, String userName) throws Exception {
        Socket socket = new Socket();
        
        InetAddress svrAddr = InetAddress.getByName(host);
        
        InetSocketAddress socketAddr = new InetSocketAddress(svrAddr, port);
        
        OutputStream out = null;
        InputStream in = null;
        RandomAccessFile downRaf = null;
        try {
            FileUtil.getInstant().createDir(downloadDir);
            
            socket.connect(socketAddr, 5000);
            
            // Each read waits at most 20 s. A stalled server raises a timeout that the catch below
            // prints and passes on.
            socket.setSoTimeout(20000);
            
            out = socket.getOutputStream();
            
            in = socket.getInputStream();
            
            String user = StringUtil.addRightSpace(userName, 40);
            
            String psw = StringUtil.addRightSpace(password, 15);
            
            String funcCode ="0140";
            // The login body is function "0140", subcode "02", a 40-character user, a 15-character
            // password, eight zeros and an F-filled field.
            String body =funcCode+ "02" + user + psw + "00000000" + StringUtil.addStringAsSomeMultipe("", 0, "F", 256);
            
            byte[] datagram = CommToolProductV1.builtDatagram(body.getBytes("GBK"));
            
            System.out.println("login datagram length:" + datagram.length);
            
            out.write(datagram);
            
            byte[] res = CommToolProductV1.readDatagram(in);
            
            //发送应答
            out.write(LINK_STOP);
            
            System.out.println(new String(res,"GBK"));
            
            //获取到的可下载文件数
            int  fileSize = Integer.parseInt(new String(res,PACK_MSG_HEADER_LEN,4,"GBK"));
            
            System.out.println("文件待下载数:"+fileSize);
            
            //遍历可下载的文件
            files:
            for(int i = 0;i<fileSize;i++){
                Long beginTime = System.currentTimeMillis();
                //读取要下载的文件信息
                res = CommToolProductV1.readDatagram(in);
                int fileNameLen = 50;
                //获取文件名
                String fileName = new String(res,PACK_MSG_HEADER_LEN,fileNameLen,"GBK").trim();
                
                // The name must resolve strictly inside both directories, because the file is
                // written in downloadDir and later moved into receiveDir.
                if(!isInsideDir(downloadDir, fileName) || !isInsideDir(receiveDir, fileName)){
                    throw new Exception("invalid file name:"+fileName);
                }
                
                File downFile = new File(downloadDir,fileName);
                
                //如果文件已经存在,继续下载
                if(!downFile.exists()){
                    FileUtil.getInstant().CreateFile(downloadDir, fileName);
                }
                
                //已下载文件大小
                Long hasDown = downFile.length();
                
                //发送已下载文件大小
                out.write(CommToolProductV1.builtDatagram(("0140"+"05"+StringUtil.addLeftZero(""+hasDown, 10)+"00").getBytes("GBK")));
                
                downRaf = new RandomAccessFile(downFile,"rw");
                
                //seek到文件下载的起始处						
                downRaf.seek(hasDown);
                
                System.out.println("开始接收文件:"+fileName+"      上次接收:"+hasDown);
                
                String isLast = "1";
                //开始接收文件, 标志为"0"时还有后续数据段
                do{
                    res = CommToolProductV1.readDatagram(in);
                    // Bytes 16 to 19 of each body hold the packet's function code, decoded with
                    // the default charset.
                    String  funcCode1 = new String(res,16, 4);
                    //如果获取到的为文件内容
                    if(funcCode1.equals("4004")){
                        
                        System.out.println(new String(res,"GBK"));
                        
                        // The byte at offset 20 is the last-segment flag and the data starts at
                        // offset 21. A 1045-byte body therefore writes 1024 bytes.
                        isLast = new String(res,PACK_MSG_HEADER_LEN, 1);
                        
                        downRaf.write(res, PACK_MSG_HEADER_LEN+1, res.length-PACK_MSG_HEADER_LEN-1);
                        
                        //发送应答
                        out.write(LINK_STOP);
                        
                    }else if(funcCode1.equals("4008")){
                        // A 4008 during transfer deletes the partial file and ends the whole
                        // download, so files after this one are not fetched.
                        downRaf.close();
                        FileUtil.DeleteFile(downloadDir, fileName);
                        return;
                    }else if(funcCode1.equals("4007")){
                        // A 4007 moves this file and goes on with the next one.
                        downRaf.close();
                        //将下载好的文件移动到接收目录
                        FileUtil.getInstant().createDir(receiveDir);
                        FileUtil.MoveFile(downloadDir, receiveDir, fileName);
                        out.write(LINK_STOP);
                        // Unlike the final-segment path below, no trailing packet is read before
                        // the next file starts.
                        continue files;
                    }
                }while("0".equals(isLast));
                
                // After the segment flagged "1", the server sends one more packet, which is read
                // and acknowledged without being inspected before the file is moved.
                res = CommToolProductV1.readDatagram(in);
                //发送应答
                out.write(LINK_STOP);
                downRaf.close();
                
                FileUtil.getInstant().createDir(receiveDir);
                
                FileUtil.MoveFile(downloadDir, receiveDir, fileName);
                
                System.out.println("耗时:"+(System.currentTimeMillis()-beginTime)+ "ms");
            }
        } catch (Exception e) {
            // Failures are printed and passed on to the caller.
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw e;
        }finally{
            if(in != null)in.close();
            if(out != null)out.close();
            socket.close();
            // Closing here covers an exception thrown while a file is still open.
            if(downRaf != null)downRaf.close();
        }
    }
    
    private static boolean isInsideDir(String dir, String name) throws IOException {
        // Canonical forms resolve ".." and links, so dir "/data" with name "../etc/x" gives
        // "/etc/x", which fails the startsWith test.
        File base = new File(dir, ".").getCanonicalFile();
        File target = new File(dir, name).getCanonicalFile();
        return !target.equals(base) && target.toPath().startsWith(base.toPath());
    }
    
    public static void main(String[] args)throws Exception{
        // Runs one download against fixed server settings, directories and credentials, printing
        // any failure.
        try {
            DownLoadFile("192.168.1.220", 10201, "E:\\JavaProject\\NetbeansWorkspace\\JLOLDPOSCONVERT\\build\\DataFile\\recvDoc", "E:\\JavaProject\\NetbeansWorkspace\\JLOLDPOSCONVERT\\build\\DataFile\\downloadDoc", "111111", "HELLEO");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
