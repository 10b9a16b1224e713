/*
 * Downloads files from a server over one TCP connection and can resume a partial file.
 * DownLoadFile sends a request and reads how many files follow. For each file it reports the
 * length already in the temp copy and appends the received chunks there. It then moves the
 * finished file to the completion directory. All messages use CommToolBaseJkCore framing. Progress
 * and errors are collected in a text log that is returned rather than thrown. checkInsideDir
 * rejects server-supplied names that resolve outside the temp directory.
 */
package lanvavik.tools.transfile.basejkcore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import lanvavik.tools.transfile.FileTransHelper;
import lanvavik.tools.util.DateUtil;
import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

public class FileDownLoadBaseJkCore {

    /**
     * Exceptions during the transfer are written to the returned log; only the host lookup before
     * the try, and errors while closing in finally, reach the caller.
     */
    public static String DownLoadFile(String host, int port, String completeSavePath, String tempSavePath, String sid, String sName) throws Exception {
        StringBuffer log = new StringBuffer("");
        Socket socket = new Socket();
        InputStream in = null;
        OutputStream out = null;
        {
            InetAddress ia = InetAddress.getByName(host);
            InetSocketAddress isa = new InetSocketAddress(ia, port);

            // A fixed, already framed acknowledgement sent after each handled message; its leading
            // "0022" is the length of the 22 characters that follow.
            byte[] datagram4009 = "00220000000000000001400800".getBytes("GBK");
            RandomAccessFile r = null;
            try {
                FileUtil.getInstant().createDir(tempSavePath);
                // Connect waits 5 s; the 20 s read timeout makes a silent server raise
                // SocketTimeoutException, which ends the whole download through the catch.
                socket.connect(isa, 5000);
                socket.setSoTimeout(20000);
                out = socket.getOutputStream();

                in = socket.getInputStream();
                byte[] datagram = null;

                {
                    // Request body with fixed-width fields: the name is padded with spaces to 40,
                    // the id to 11, and today's date follows as yyyyMMdd.
                    datagram = CommToolBaseJkCore.builtDatagram((
                            "014002"
                            + StringUtil.addRightSpace(sName, 40)
                            + StringUtil.addRightSpace(sid, 11)
                            + "00000000"
                            + DateUtil.getSystemDateTime("yyyyMMdd")
                            + StringUtil.addStringAsSomeMultipe("", 0, "F", 24))
                            .getBytes("GBK"));
                    System.out.println(new String(datagram));

                    out.write(datagram);
                    // If readDatagram returns null, the first use of readData throws
                    // NullPointerException, which the catch logs.
                    byte[] readData = CommToolBaseJkCore.readDatagram(in);
                    out.write(datagram4009);

                    System.out.println(new String(readData, "GBK"));
                    // The file count is 4 decimal digits at body offset 20.
                    int fileCount = Integer.parseInt(new String(readData, 20, 4, "GBK"));
                    if (!log.toString().equals("")) {
                        log.append("\r\n");
                    }
                    log.append("可下载文件数量:" + fileCount);
                    System.out.println("可下载文件数量:" + fileCount);


                    // The label lets a 4007 reply jump from inside the do-while straight to the
                    // next file.
                    files:
                    for (int i = 0; i < fileCount; i++) {
                        Long startResTime = System.currentTimeMillis();
                        readData = CommToolBaseJkCore.readDatagram(in);
                        System.out.println(new String(readData, "GBK"));
                        // The name is 50 bytes at offset 20, space-padded, so trim restores it.
                        String receiveFile = new String(readData, 20, 50, "GBK").trim();
                        File file = new File(tempSavePath, receiveFile);
                        // The check runs before anything is created, so a name resolving outside
                        // tempSavePath aborts the download before a file is written.
                        checkInsideDir(tempSavePath, file, receiveFile);
                        if (!file.exists()) {
                            FileUtil.getInstant().CreateFile(tempSavePath, receiveFile);
                        }
                        // If an earlier run stored 4096 bytes, the resume request carries 4096 in
                        // a 10-wide zero-padded field and writing continues at offset 4096.
                        long oldReceiveLength = file.length();
                        // resume from the length already stored in the temp file
                        byte[] reSendData = CommToolBaseJkCore.builtDatagram(("014005"+  StringUtil.addLeftZero("" + oldReceiveLength, 10) + "00").getBytes("GBK"));
                        out.write(reSendData);

                        r = new RandomAccessFile(file, "rw");
                        r.seek(oldReceiveLength);
                        System.out.println("开始接收文件:" + receiveFile + "      上次接收:" + oldReceiveLength);
                        // The reply to the resume request is read and ignored.
                        CommToolBaseJkCore.readDatagram(in);
                        String flag = "1";
                        do {
                            readData = CommToolBaseJkCore.readDatagram(in);
                            System.out.println(new String(readData, "GBK"));
                            // Each message's command is 4 characters at offset 16, decoded with
                            // the platform charset; 4008 messages are skipped and leave flag as it
                            // was.
                            String command= new String(readData, 16, 4);
                            if (command.equals("4004")) {
                                System.out.println(new String(readData, "GBK"));
                                // Offset 20 holds the continuation flag and the data starts at 21,
                                // so a 1045-byte message writes 1024 bytes; the loop goes on only
                                // while the flag is "0".
                                flag = new String(readData, 20, 1);
                                r.write(readData, 21, readData.length - 21);
                                out.write(datagram4009);

                            } else if (command.equals("4008")) {
                                
                            } else if (command.equals("4007")) {
                                // 4007 means the file needs no more data; it is closed and moved
                                // as it stands.
                                r.close();
                                FileUtil.getInstant().createDir(completeSavePath);
                                FileUtil.MoveFile(tempSavePath, completeSavePath, receiveFile);
                                log = FileTransHelper.assembleLog(log, receiveFile + "文件已传输结束，不需要再传了");
                                out.write(datagram4009);
                                continue files;
                            }
                        } while ("0".equals(flag));
                        // After the last chunk one more message is read and acknowledged before
                        // the file is closed and moved.
                        CommToolBaseJkCore.readDatagram(in);
                        out.write(datagram4009);
                        r.close();
                        FileUtil.getInstant().createDir(completeSavePath);
                        FileUtil.MoveFile(tempSavePath, completeSavePath, receiveFile);
                        System.out.println("耗时:" + (System.currentTimeMillis() - startResTime) + "ms");
                        log = FileTransHelper.assembleLog(log,
                                receiveFile + "下载完成，耗时"
                                + (System.currentTimeMillis() - startResTime) + "毫秒");
                        log.append("耗时:" + (System.currentTimeMillis() - startResTime) + "ms");
                    }


                }
            } catch (Exception e) {
                log = FileTransHelper.assembleLog(log, "下载发生异常"+e.getMessage());
                e.printStackTrace();
                System.out.println(e.getMessage());
            } finally {

                // The streams and socket are closed whether or not the transfer succeeded, and so
                // is the last RandomAccessFile.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                socket.close();
                if (r != null) {
                    r.close();
                }
            }
        }
        return log.toString();

    }

    private static void checkInsideDir(String dir, File file, String name) throws IOException {
        // Canonicalising resolves ".." and links, and the trailing separator stops a sibling such
        // as "recvOther" from matching "recv".
        String basePath = new File(dir, ".").getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("invalid file name: " + name);
        }
    }

    public static void main(String[] args) throws Exception {

        try {
            // Runs a sample download with fixed host, port, directories, id and name.
            FileDownLoadBaseJkCore.DownLoadFile(
                    "192.168.1.220", 10022,
                    "E:\\XXXERROR\\recv", "E:\\XXXERROR\\recvTemp","11111111", "HELLEO");
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

}
