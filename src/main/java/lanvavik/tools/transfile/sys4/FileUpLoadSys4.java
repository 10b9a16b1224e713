/*
 * Uploads a list of local files over one TCP connection, sending each message through
 * CommToolSys4, whose frame is a 4-digit decimal byte count, six zeros, then the content. The
 * order is fixed: log in, announce the file count, then for each file send its name and length,
 * read the server's resume offset, stream the rest in 1024-byte pieces and send an end message.
 * Every request waits for its reply before the next one is sent. After its end message is
 * accepted, a file is moved into a per-day backup folder.
 */
package lanvavik.tools.transfile.sys4;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanvavik.tools.util.DateUtil;
import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

public class FileUpLoadSys4 {
    public static void main(String[] args) throws Exception {
        List<String> fileNames = new ArrayList<String>();
        fileNames.add("FHA999999999900001201410221452401000000023281");
        UpLoadFile("203.0.113.10", 25099, fileNames, "E:\\XXX", "E:\\XXXBACK",
                "E:\\XXXERROR", "111111", "PASSWORD");
    }

    /**
     * 上传文件
     *
     * @param ipString
     *            ip
     * @param port
     *            端口
     * @param fileNames
     *            文件名
     * @param filePath
     *            本地文件路径
     * @param backPath
     *            备份文件路径
     * @param errorPath
     *            错误文件路径
     * @param account
     *            用户名
     * @param password
     *            密码
     */
    public static void UpLoadFile(String ipString, int port,
            List<String> fileNames, String filePath, String backPath,
            String errorPath, String account, String password) throws Exception {
        // The socket is created unconnected so that the catch block can use isConnected to tell a
        // failed connect from a later failure.
        Socket sock = new Socket();
        InetAddress ip = InetAddress.getByName(ipString);
        InetSocketAddress endpoint = new InetSocketAddress(ip, port);

        // 接收连接服务器响应消息
        InputStream dis = null;
        OutputStream dos = null;
        RandomAccessFile furan = null;
        try {
            sock.connect(endpoint, 5 * 1000);
            // Any reply slower than 20 seconds raises a timeout into the catch block, which moves
            // the files to errorPath.
            sock.setSoTimeout(20 * 1000);
            dos = sock.getOutputStream();
            dis = sock.getInputStream();

            // 1.登录
            dos.write(CommToolSys4.builtDatagram("014001"
                    + StringUtil.addRightSpace(password, 16)
                    + StringUtil.addRightSpace(account, 16)
                    + "000000000000000000000000"));
            // Login content is 014001, the password and the account each right-padded to 16, then
            // 24 zeros. checkDatagram4008 throws unless reply bytes 12 and 13 read 00.
            CommToolSys4.checkDatagram4008(CommToolSys4.readDatagram(dis));
            // 2.文件数量
            dos.write(CommToolSys4.builtDatagram("014006"
                    + StringUtil.addLeftZero(fileNames.size() + "", 4)));
            // The count goes as 4 digits, so 3 files are sent as 0003.
            CommToolSys4.checkDatagram4008(CommToolSys4.readDatagram(dis));
            for (String fileName : fileNames) {
                Long startTime = System.currentTimeMillis();

                // 3.发送文件名、长度，获取续传位置
                File file = new File(filePath, fileName);
                // File.length also gives 0 for a file that does not exist, so both empty and
                // missing files stop the whole upload here.
                Long fileLength = file.length();
                if (fileLength == 0L) {
                    throw new Exception(file.getName() + "file not exsists");
                }

                System.out.println("file to send:" + fileName + "     file length:"
                        + fileLength);
                furan = new RandomAccessFile(file, "r");// 只读方式打开文件。

                // The name is right-padded to 98 and the length left-padded to 10 digits, so 23281
                // becomes 0000023281.
                dos.write(CommToolSys4.builtDatagram("014003"
                        + StringUtil.addRightSpace(file.getName(), 98)
                        + StringUtil.addLeftZero(fileLength + "", 10)));
                byte[] retPack4005 = CommToolSys4.readDatagram(dis);
                if (retPack4005 == null)
                    throw new Exception("4005 exception");
                // This reply only gets a null check. The resume offset is the 10 digits at bytes
                // 12 to 21.
                Long writeLengthBeforeSend = Long.parseLong(new String(
                        retPack4005, 12, 10, "GBK"));// 续传位置

                // 4.续传，发送内容，每次发送1024个字节
                furan.seek(writeLengthBeforeSend);// 移动文件指针到续传位置
                // With a 2500-byte file and offset 0, the reads give 1024, 1024 and 452 bytes.
                // remaining then drops to 1476, 452 and 0, so only the third 014004 carries flag
                // 1. If the offset equals the length, the first read returns -1 and no piece is
                // sent.
                Long remaining = fileLength - writeLengthBeforeSend;
                System.out.println("length to send:" + remaining);
                int i = 0;
                byte[] b = new byte[1024];
                i = furan.read(b, 0, 1024);
                while (i != -1) {
                    remaining -= i;
                    dos.write(CommToolSys4.builtDatagram("014004"
                            + (remaining == 0L ? "1" : "0"), Arrays.copyOf(b, i)));
                    CommToolSys4
                            .checkDatagram4008(CommToolSys4.readDatagram(dis));
                    i = furan.read(b, 0, 1024);
                }

                // 5.发送结束报文
                dos.write(CommToolSys4.builtDatagram("014007**TEOF**"));
                CommToolSys4.checkDatagram4008(CommToolSys4.readDatagram(dis));
                // The file is closed before the move.
                furan.close();
                // Backups are grouped in a folder named yyyyMMdd under backPath.
                String backFilePath = backPath
                        + "/"
                        + DateUtil.getSystemDateTime("yyyyMMdd");
                FileUtil.getInstant().createDir(backFilePath);
                FileUtil.MoveFile(filePath, backFilePath, fileName);
                System.out.println("耗时:"
                        + (System.currentTimeMillis() - startTime) + "ms");
            }
        } catch (Exception e) {
            // A failed connect is rethrown and no files are moved. Any other failure tries to
            // move every listed file from filePath to errorPath and is not rethrown.
            if (!sock.isConnected())
                throw new Exception("连接服务器" + ipString + ":" + port + "失败");
            if (furan != null) {
                furan.close();
            }
            for (String fileName : fileNames) {
                FileUtil.getInstant().createDir(errorPath);
                FileUtil.MoveFile(filePath, errorPath, fileName);
            }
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
}
