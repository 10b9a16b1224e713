/*
 * Uploads a list of local files into one remote directory, each first as name.tmp and then renamed
 * to its real name, and moves each sent file into a local backup directory. One channel serves the
 * whole loop, and the in and os streams are declared outside the try so the catch block can close
 * whichever were open when something failed.
 */
package lanvavik.tools.transfile.sftp;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lanvavik.tools.util.DateUtil;
import lanvavik.tools.util.FileUtil;

public class FileUpLoadSftp {
    public static void UpLoadFile(String host, int port
            , String user, String passwd, String remoteDir, List<String> files, String localDir, String localBackupDir, String localErrorDir) throws Exception {
        ChannelSftp setServerSftp = null;
        FileInputStream in = null;
        OutputStream os = null;
        try {
            FileUtil.getInstant().createDir(localBackupDir);
            setServerSftp = CommToolSftp.connectServer(host, port, user, passwd);
            FileUtil.getInstant().createDir(localBackupDir);
            FileUtil.getInstant().createDir(localErrorDir);
            for (Iterator<String> iterator = files.iterator(); iterator.hasNext(); ) {
                String fileStr = iterator.next();
                Long cost = System.currentTimeMillis();
                // Writing under a .tmp name and renaming only after the stream is closed means the
                // final name appears on the server only with complete content; 1.txt is written to
                // 1.txt.tmp first.
                String tempFile = fileStr.concat(".tmp");
                // cd runs before every file so put and rename, which take bare names, resolve
                // inside remoteDir.
                setServerSftp.cd(remoteDir);
                File file = new File(localDir + File.separator + fileStr);
                in = new FileInputStream(file);
                os = setServerSftp.put(tempFile);
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                // The remote stream must be closed before the rename; a close failure aborts with
                // a new exception, and the local input is closed either way.
                try {
                    if (os != null) {
                        os.flush();
                        os.close();
                    }
                } catch (Exception e) {
                    throw new Exception("关闭输入流失败");
                } finally {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setServerSftp.rename(tempFile, fileStr);
                // The local file leaves localDir only after the remote rename has succeeded.
                FileUtil.MoveFile(localDir, localBackupDir, fileStr);
                System.out.println("耗时:" + (System.currentTimeMillis() - cost) + "ms");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null channel means connectServer itself failed, so any such failure, like a
            // refused connection, throws an error naming host and port without moving local files.
            if (setServerSftp == null || "Connection refused: connect".equals(e.getMessage())) {
                throw new Exception("连接服务器" + host + ":" + port + "失败");
            }
            // on failure the remaining local files go to the error directory
            try {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e1) {
                        throw new Exception("关闭输入流失败");
                    }
                }
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    // Each name in files is passed to MoveFile for localErrorDir; an error in this
                    // step is only printed.
                    for (String file : files) {
                        FileUtil.getInstant().createDir(localErrorDir);
                        FileUtil.MoveFile(localDir, localErrorDir, file);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            throw e;
        } finally {
            CommToolSftp.closeConnect(setServerSftp);
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> files = new ArrayList<String>();
        files.add("1.txt");
        files.add("2.txt");
        UpLoadFile("203.0.113.10", 22, "offline", "<password>", "/app/offline/test/upload"
                , files, "E:/XXXERROR/upload", "E:/XXXERROR/back" + File.separator + DateUtil.getSystemDateTime("yyyyMMdd")
                , "E:/XXXERROR/error" + File.separator + DateUtil.getSystemDateTime("yyyyMMdd"));
    }
}
