/*
 * Uploads a list of files from sourceDir to a file server, moving each sent file to backDir, or
 * moving the listed files to errorDir on failure. UpLoadFile logs in, announces the file count,
 * and then handles each file in turn. For each one it sends the name and length, seeks to the
 * offset the server returns, streams 1 KiB data packets and then an end marker. Every request
 * waits for its reply, which CommToolProductV1.checkDatagram4008 requires to carry code "00",
 * before the next is sent.
 */
package lanvavik.tools.transfile.productV1;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

public class FileUpLoadProductV1 {
    
    private static final int PACK_MSG_HEADER_LEN = 20;
    
    /**
     *发送多个文件
     * @param host 服务器地址
     * @param port 端口
     * @param fileNames 文件名列表
     * @param sourceDir 文件目录
     * @param backDir 备份目录
     * @param errorDir 错误目录
     * @param password 密码
     * @param userName 用户名
     */
    public static void UpLoadFile(String host, int port,List<String> fileNames,String sourceDir,String backDir,String errorDir,String password, String userName) throws Exception {
        Socket socket = new Socket();
        
        InetAddress svrAddr = InetAddress.getByName(host);
        
        InetSocketAddress socketAddr = new InetSocketAddress(svrAddr, port);
        
        OutputStream out = null;
        InputStream in = null;
        RandomAccessFile raf = null;
        try {            
            socket.connect(socketAddr, 5000);
            
            socket.setSoTimeout(20000);
            
            out = socket.getOutputStream();
            
            in = socket.getInputStream();
            
            String user = StringUtil.addRightSpace(userName, 40);
            
            String psw = StringUtil.addRightSpace(password, 15);
            
            String userPsw = user+psw;
            
            String funcCode = "0140";
            
            // The login uses subcode "01" followed by the 40-character user and 15-character
            // password and an F-filled field.
            out.write(CommToolProductV1.builtDatagram((funcCode+"01"+userPsw+StringUtil.addStringAsSomeMultipe("", 0, "F", 256)).getBytes("GBK")));
            
            byte[] res = CommToolProductV1.readDatagram(in);
            
            CommToolProductV1.checkDatagram4008(res);
            
            //发送待发送文件数
            out.write(CommToolProductV1.builtDatagram((funcCode+"06"+StringUtil.addLeftZero(""+fileNames.size(), 4)+"00").getBytes("GBK")));
            
            res = CommToolProductV1.readDatagram(in);
            
            CommToolProductV1.checkDatagram4008(res);
            
            for(String fileName : fileNames){
                //计时
                Long beginTime = System.currentTimeMillis();
                
                File sendFile = new File(sourceDir,fileName);
                
                Long fileLength = sendFile.length();
                
                // File.length returns 0 for a missing file as well, so both missing and empty
                // files stop the upload here.
                if(fileLength == 0)throw new Exception(sendFile.getName()+"file not exsists");
                
                System.out.println("file to send:"+fileName+"     file length:"+fileLength);
                
                raf = new RandomAccessFile(sendFile,"r");
                
                //发送要传送的文件信息
                out.write(CommToolProductV1.builtDatagram((funcCode+"03"+
                        StringUtil.addRightSpace(sendFile.getName(), 50)+      //50位文件名
                        StringUtil.addRightSpace("", 256)+                     //256位文件描述  可以留空
                        StringUtil.addLeftZero(""+fileLength, 10)+             //10位文件长度
                        StringUtil.addStringAsSomeMultipe("", 0, "F", 256)     //256位填充
                        ).getBytes("GBK")));
                
                res = CommToolProductV1.readDatagram(in);
                
                if(res == null)throw new Exception("4005 exception");
                
                // The reply holds, at offset 20, a 10-digit count of bytes the server already has.
                // Seeking there resumes the file: if 1024 of 2500 bytes are held, 1476 remain.
                Long pos = Long.parseLong(new String(res,PACK_MSG_HEADER_LEN,10,"GBK"));
                //设置当前指针
                raf.seek(pos);
                //待发送的文件长度
                Long canSendSize = fileLength-pos;
                
                System.out.println("length to send:"+canSendSize);
                
                int N = 1024;
                
                byte[] send = new byte[N];
                //判断缓冲区是否读完空                                                                                 
                int i = raf.read(send, 0, N);
                
                while(i != -1){
                    canSendSize -= i;
                    
                    //最后一段标志为1, 否则为0
                    byte[] testd =CommToolProductV1.builtDatagram(ByteUtil.connectBytes((funcCode+"04"+(canSendSize == 0 ? 1 : 0)).getBytes("GBK"),ByteUtil.subByte(send,0,i)));
                    
                    System.out.println(new String(testd,"GBK"));
                    
                    out.write(testd);
                    
                    res = CommToolProductV1.readDatagram(in);
            
                    CommToolProductV1.checkDatagram4008(res);
                    
                    i = raf.read(send, 0, N);
                }
                
                // Subcode "07" with the literal "**TEOF**" closes the file after its data
                // segments.
                byte[] eof = CommToolProductV1.builtDatagram((funcCode+"07**TEOF**").getBytes("GBK"));
                System.out.println((funcCode+"07**TEOF**"));
                out.write(eof);
                res = CommToolProductV1.readDatagram(in);
            
                CommToolProductV1.checkDatagram4008(res);
                raf.close();
                //将文件移到备份目录
                FileUtil.getInstant().createDir(backDir);
                // The file moves to backDir only after the end marker has been acknowledged.
                FileUtil.MoveFile(sourceDir, backDir, fileName);
                System.out.println("time:"+(System.currentTimeMillis()-beginTime)+ "ms");
            }
            
        } catch (Exception e) {
            // A failure before connecting is rethrown as a connection error. Otherwise every name
            // in fileNames is moved to errorDir and the exception is not rethrown.
            if(!socket.isConnected())throw new Exception("连接服务器"+host+":"+port+"失败");
            if(raf != null)raf.close();
            for(String fileName : fileNames){
                //将发送失败的文件移到错误目录
                FileUtil.getInstant().createDir(errorDir);
                FileUtil.MoveFile(sourceDir, errorDir, fileName);
            }
        }finally{
            if(in != null)in.close();
            if(out != null)out.close();
            socket.close();
            if(raf != null)raf.close();
        }
    }
    
    public static void main(String[] args)throws Exception{
        // Runs one upload of a single fixed file name with fixed server settings, directories and
        // credentials, printing any failure.
        List<String> abc = new ArrayList<String>();
        abc.add("1111.txt");
        try {
            UpLoadFile("203.0.113.10", 10201,abc, "F:\\exepro\\jlcollect\\datafile\\upload","F:\\exepro\\jlcollect\\datafile\\back","F:\\exepro\\jlcollect\\datafile\\back\\error", "111111", "HELLEO");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
