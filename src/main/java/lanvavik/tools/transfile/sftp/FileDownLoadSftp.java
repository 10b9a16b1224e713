/*
 * Downloads every regular file in one remote directory to localTempDir, moves it locally with
 * FileUtil.MoveFile, then renames it into a backup directory on the server. One channel is used
 * throughout: isFile filters the listing and also leaves the working directory at remoteDir, which
 * the bare names given to get and rename rely on. The connection is closed in the finally block
 * however the method exits.
 */
package lanvavik.tools.transfile.sftp;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import lanvavik.tools.util.FileUtil;

public class FileDownLoadSftp {

    public static void DownLoadFile(String host, int port
            , String user, String passwd, String remoteDir,
                                    String remoteDirBack, String localErrorDir, String localTempDir) throws Exception {
        ChannelSftp setServerSftp = null;
        try {
            setServerSftp = CommToolSftp.connectServer(host, port, user, passwd);
            List<String> files = new ArrayList<String>();
            Vector vector = setServerSftp.ls(remoteDir);
            // Entries such as . and .., when listed, can be entered with cd and so are dropped
            // along with real subdirectories.
            for (int i = 0; i < vector.size(); i++) {
                String fileName = ((ChannelSftp.LsEntry) vector.get(i)).getFilename();
                if (CommToolSftp.isFile(setServerSftp, remoteDir, fileName)) {
                    files.add(fileName);
                }
            }

            for (Iterator<String> iterator = files.iterator(); iterator.hasNext(); ) {
                String fileName = iterator.next();
                Long begin = System.currentTimeMillis();
                System.out.println(fileName);
                InputStream in = setServerSftp.get(fileName);
                File file = new File(localTempDir + File.separator + fileName);
                if (file.exists()) {
                    file.delete();
                }
                if (!file.exists()) {
                    FileUtil.getInstant().CreateFile(localTempDir, fileName);
                }

                // Copies in chunks of up to 1024 bytes: a 2500-byte file is read as 1024, 1024 and
                // 452 bytes, then read returns -1 and the loop ends.
                byte[] buffer = new byte[1024];
                FileOutputStream os = null;
                int len = -1;
                try {
                os = new FileOutputStream(file);
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                System.out.println("file " + fileName + " ftp download success");
                } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (os != null) {
                            os.flush();
                            os.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                }
                FileUtil.MoveFile(localTempDir, localErrorDir, fileName);

                // mkdir fails when the backup directory already exists, so the error is only
                // printed and the rename still runs.
                try {
                    setServerSftp.mkdir(remoteDirBack);
                } catch (Exception e) {
                    System.out.println("error happened:" + e.getMessage() + ",but you can continue program!");
                }
                // Renaming into the backup directory takes the file out of remoteDir, so a later
                // run does not list and fetch it again.
                setServerSftp.rename(fileName, remoteDirBack + "/" + fileName);
                System.out.println("耗时:" + (System.currentTimeMillis() - begin) + "ms");

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception whose message is exactly this text becomes a checked error naming
            // host and port; anything else is wrapped in a RuntimeException.
            if ("Connection timed out: connect".equals(e.getMessage())) {
                throw new Exception("连接服务器" + host + ":" + port + "失败");
            }
            throw new RuntimeException(e);
        } finally {
            CommToolSftp.closeConnect(setServerSftp);
        }
    }

    public static void main(String[] args) throws Exception {
        try {
            DownLoadFile("203.0.113.10", 22, "offline", "<password>", "/app/offline/test/download/", "/app/offline/test/downloadback/", "E:\\XXXERROR\\recv", "E:\\XXXERROR\\recvTemp");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
