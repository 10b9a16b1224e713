/*
 * Downloads one file offered by the server over the CommToolSzt framing, with every request built
 * as hex text. It first sends a 2100 query with the account. If the reply offers a file, it
 * creates the file in backPath and repeatedly sends 2102 requests, each carrying the current
 * offset, appending every returned piece until the server signals the last one. The finished file
 * is then moved from backPath to filePath. Any exception is printed and rethrown, and the finally
 * block closes the streams, the socket and the file.
 */
package lanvavik.tools.transfile.szt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

public class FileDownLoadSzt {
    public static void main(String[] args) throws Exception {
        try {
            DownLoadFile("203.0.113.20" ,61000,"E:\\XXXERROR\\recv",
                    "E:\\XXXERROR\\recvTemp", "320021", "PASSWORD");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载文件
     *
     * @param ipString
     *            ip
     * @param port
     *            端口
     * @param filePath
     *            本地文件路径
     * @param backPath
     *            断点续传文件路径
     * @param account
     *            用户名
     * @param password
     *            密码
     */
    public static void DownLoadFile(String ipString, int port,
                                    String filePath, String backPath, String account, String password) throws Exception {
        Socket sock = new Socket();
        InetAddress ip = InetAddress.getByName(ipString);
        InetSocketAddress endpoint = new InetSocketAddress(ip, port);

        // 接收连接服务器响应消息
        InputStream dis = null;
        OutputStream dos = null;
        RandomAccessFile furan = null;
        try {
            // Both folders are created before connecting, so they exist even if the connection
            // fails.
            FileUtil.getInstant().createDir(backPath);
            FileUtil.getInstant().createDir(filePath);
            sock.connect(endpoint, 5 * 1000);
            sock.setSoTimeout(20 * 1000);
            dos = sock.getOutputStream();
            dis = sock.getInputStream();
            Long startTime = System.currentTimeMillis();
            // The account is padded with zeros to 12 characters inside the hex text, so each pair
            // of digits becomes one byte. For example, 320021 becomes 000000320021, which is six
            // bytes.
            String sendStr = "21000300"
                    + StringUtil.addLeftZero(account, 12)
                    + "00000000"
                    + "46464646";// 接收文件字符串
            dos.write(CommToolSzt.builtDatagram(sendStr));
            String retStr2101 = StringUtil.bytesToHexString(CommToolSzt.readDatagram(dis));
            System.out.println("retStr2101:" + retStr2101);
            String fname = "";
            // Characters 34 and 35 are reply byte 17. When it is not 05, no file is requested, and
            // the move below still runs with an empty name.
            if (retStr2101.substring(34,36).equals("05")) {
            	//取文件名字
            	String fnameHex=retStr2101.substring(36,106);
            	//去末尾的00
            	fname = removeLastTwoZero(fnameHex);
            	// The name is bytes 18 to 52 of the reply. Trailing zero bytes are dropped before
            	// the name is decoded as GBK.
            	fname = new String(StringUtil.hexStringToBytes(fname),"GBK");
            	File f=new File(backPath, fname);
            	// Both folders are checked because the file is written in backPath and then moved
            	// into filePath under the same name.
            	if (!isInsideDir(backPath, fname) || !isInsideDir(filePath, fname)) {
            		throw new Exception("invalid file name:" + fname);
            	}
            	if(f.exists())//如果文件存在，先删除文件
            		f.delete();
            	if(!f.exists())//文件不存在则新建文件
            		FileUtil.getInstant().CreateFile(backPath, fname);
            	// An existing temp file is deleted first, so this offset is the length of the file
            	// FileUtil creates in its place.
            	Long fileLen = f.length();
            	String fLen=retStr2101.substring(106,116);//文件长度
            	// The parsed value is not kept. The call only throws if the ten hex characters at
            	// bytes 53 to 57 are not all decimal digits.
            	Integer.parseInt(fLen);
            	
            	//请求接收文件
            	sendStr = "21020300"
                        + StringUtil.addLeftZero(account, 12)
                        + "00000000"
                        +fnameHex+StringUtil.addLeftZero("" + fileLen, 10)+ "46464646";// 接收文件字符串
                byte[] request = CommToolSzt.builtDatagram(sendStr);
                furan = new RandomAccessFile(f, "rw");
                // Writing starts at the requested offset, so each piece lands just after the data
                // already written.
                furan.seek(fileLen);
            	while(true){
                    dos.write(request);
            		String retStr2103 = StringUtil.bytesToHexString(CommToolSzt.readDatagram(dis));
            		System.out.println("retStr2103:" + retStr2103);
            		// The reply code is at byte 52, and data runs from byte 53 up to the last 4
            		// bytes. "00" writes the final piece and stops, "07" writes and asks for the
            		// next piece, and any other code fails the download without writing.
            		String retCode=retStr2103.substring(104,106);
                	if(retCode.equals("00")||retCode.equals("07")){
                	 	String txt=retStr2103.substring(106,retStr2103.length()-8);
                	 	System.out.println("content:" + txt);
                  		furan.write(StringUtil.hexStringToBytes(txt));
                  		// Each hex pair is one byte, so a 2048-character piece moves the offset
                  		// from 0 to 1024, and the next request asks from 1024.
                  		fileLen=fileLen+txt.length()/2;
                  		sendStr = "21020300"
                                + StringUtil.addLeftZero(account, 12)
                                + "00000000"
                                +fnameHex+StringUtil.addLeftZero("" + fileLen, 10)
                                +"46464646";// 接收文件字符串
                  		request = CommToolSzt.builtDatagram(sendStr);
                    	if(retCode.equals("07")){//07继续请求下一段
                    		continue;
                    	}
                	} else {
                		throw new Exception("download failed, code:" + retCode);
                	}
                	break;
            	}
            }
            if(furan!=null)
                furan.close();
            FileUtil.getInstant().createDir(filePath);
            FileUtil.MoveFile(backPath, filePath, fname);
            System.out.println("耗时:"
                    + (System.currentTimeMillis() - startTime) + "ms");
        } catch (Exception e) {
            // Failures are printed and passed on to the caller.
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw e;
        } finally {
            if (dis != null) {
                dis.close();
            }
            if (dos != null) {
                dos.close();
            }
            sock.close();
            if (furan != null) {
                furan.close();
            }
        }
    }

    /**
     * Compares canonical paths, so "../x" under /recv resolves to /x, which lacks the /recv/
     * prefix, and is rejected. The strict length check also rejects a name that resolves to the
     * folder itself, such as "." or "".
     */
    private static boolean isInsideDir(String dir, String name) throws IOException {
        String base = new File(dir, ".").getCanonicalPath();
        String target = new File(dir, name).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix) && target.length() > prefix.length();
    }

    //去掉末尾连续的"00"
    private static String removeLastTwoZero(String fname) {
		// Pairs are removed from the end of an even-length hex string, so only whole zero bytes
		// go, and 41420000 becomes 4142.
		while(true){
			if(fname.substring(fname.length()-2,fname.length()).equals("00")){
				fname=fname.substring(0,fname.length()-2);
			}else{
				return fname;
			}
		}
	}
}
