/*
 * Opens a password-authenticated SFTP channel, closes it together with its SSH session, and tells
 * files from directories on the server. Callers connect first, pass the channel to isFile while
 * scanning a listing, and hand it to closeConnect at the end.
 */
package lanvavik.tools.transfile.sftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.File;
import java.util.Properties;

public class CommToolSftp {

    public static ChannelSftp connectServer(String host, int port
            , String user, String passwd) throws Exception {
        ChannelSftp setServerSftp = null;
        JSch jSch = new JSch();
        // Host keys come from the user's ~/.ssh/known_hosts; with StrictHostKeyChecking set to
        // yes, connect fails for any host whose key is not listed there.
        jSch.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
        jSch.getSession(user, host, port);
        Session session = jSch.getSession(user, host, port);
        System.out.println("Session created.");
        session.setPassword(passwd);
        Properties sshConfig = new Properties();
        sshConfig.put("StrictHostKeyChecking", "yes"); //为Session对象设置properties
        session.setConfig(sshConfig);
        session.connect();
        System.out.println("Session connected.");
        System.out.println("Opening Channel.");
        Channel channel;
        try {
            channel = session.openChannel("sftp"); // 打开SFTP通道
            channel.connect(); //建立SFTP通道的连接
        } catch (Exception e) {
            session.disconnect();
            throw e;
        }
        setServerSftp = (ChannelSftp) channel;
        System.out.println("Connected to " + host + ".");
        return setServerSftp;
    }

    public static void closeConnect(ChannelSftp setServerSftp) {
        if (setServerSftp == null) {
            return;
        }
        try {
            setServerSftp.getSession().disconnect();
            setServerSftp.disconnect();
            System.out.println("disconnect success");
        } catch (Exception e) {
            System.out.println("not disconnect");
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static boolean isFile(ChannelSftp sftp, String remoteDir, String name) throws Exception {
        boolean isFile = true;
        try {
            // A name counts as a directory when cd into it succeeds; the finally step then returns
            // to remoteDir, so later relative get and rename calls resolve there.
            sftp.cd(name);
            isFile = false;
        } catch (Exception e) {
            // cannot cd into it, so it is treated as a file
        } finally {
            sftp.cd(remoteDir);
        }
        return isFile;
    }

}
