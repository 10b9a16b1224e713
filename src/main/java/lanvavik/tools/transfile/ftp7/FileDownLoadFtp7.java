/*
 * Downloads every file in one FTP directory. It lists the names with nameList and strips any path
 * prefix, then streams each file into tempDir in 1024-byte buffers. Each file is moved into
 * recvCatalog, and its server copy is renamed into backCatalog. The FtpClient from
 * CommToolFtp7.connectServer is passed to closeConnect in finally on every path.
 */
package lanvavik.tools.transfile.ftp7;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lanvavik.tools.util.FileUtil;

import sun.net.ftp.FtpClient;

public class FileDownLoadFtp7 {
	public FileDownLoadFtp7() {
	}

	/**下载
	 * @param serverIP FTP服务器IP地址
	 * @param serverPort FTP服务器端口
	 * @param serverID FTP服务器用户名
	 * @param serverPass FTP服务器密码
	 * @param orgFolerPath FTP文件存放路劲
	 * @param backCatalog FTP服务器备份目录
	 * @param recvCatalog 本地接收目录
	 * @param tempDir 本地临时目录
	 * @throws Exception */
	public static void DownLoadFile(String serverIP, int serverPort, String serverID, String serverPass, String orgFolerPath, String backCatalog, String recvCatalog, String tempDir) throws Exception {
		FtpClient ftpClient = null;
		try {
			FileUtil.getInstant().createDir(recvCatalog);
			ftpClient = CommToolFtp7.connectServer(serverIP, serverPort, serverID, serverPass, orgFolerPath);
			// All names are read and the listing stream is closed before any getFileStream call.
			// An FTP control connection runs one data transfer at a time.
			DataInputStream dis = new DataInputStream(ftpClient.nameList(orgFolerPath));
			List<String> orgFileNames = new ArrayList<String>();
			String fileName = "";
			while ((fileName = dis.readLine()) != null) {// 获取递送目录下文件名
				// Taking the later of the two separators handles listings that return full paths
				// with either slash, so "/a/b/x.txt" gives "x.txt". When neither is present, the
				// index is -1 and substring(0) keeps the whole name.
				int index = Math.max(fileName.lastIndexOf("/"), fileName.lastIndexOf("\\"));
				String substring = fileName.substring(index + 1);
				if (substring.length() == 0 || substring.equals(".") || substring.equals("..")) continue;
				orgFileNames.add(substring);
			}
			dis.close();
			for (String orgFileName : orgFileNames) {
				Long startTime = System.currentTimeMillis();
				InputStream ins = ftpClient.getFileStream(orgFolerPath + "/" + orgFileName);
				File f = new File(tempDir + File.separator + orgFileName);
				// Any earlier copy in tempDir is deleted so each download starts from an empty
				// file.
				if (f.exists()) f.delete();
				// 判断文件是否存在,新建文件
				if (!f.exists()) FileUtil.getInstant().CreateFile(tempDir, orgFileName);
				FileOutputStream outputStream = new FileOutputStream(f);// 文件写入流
				try {
					int bytesRead = 0;
					byte[] buffer = new byte[1024];
					while ((bytesRead = ins.read(buffer)) != -1){
						outputStream.write(buffer, 0, bytesRead);
					}
					System.out.println("file " + orgFileName + " ftp download success");
				} finally {
				try {
					if (ins != null) {
						ins.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						outputStream.flush();
						outputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				}
				// 移入接收目录
				FileUtil.MoveFile(tempDir, recvCatalog, orgFileName);
				try { ftpClient.rename(orgFolerPath + "/" + orgFileName, backCatalog + "/" + orgFileName); } catch (Exception e) { } // 服务器端文件移入备份目录，失败忽略
				System.out.println("耗时:" + (System.currentTimeMillis() - startTime) + "ms");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only this exact message becomes the connect-failure exception. Every other failure
			// is wrapped in a RuntimeException, and files already moved to recvCatalog stay there.
			if ("Connection timed out: connect".equals(e.getMessage())) {
				throw new Exception("连接服务器"+serverIP+":"+serverPort+"失败");
			} else {
				throw new RuntimeException(e);
			}
		} finally {
			CommToolFtp7.closeConnect(ftpClient);
		}
	}
	
	public static void main(String[] args) throws Exception {
		try {
			DownLoadFile("192.168.145.128", 21, "ftpuser", "password", "/JSOFFLINE/JSSETT/download", "/JSOFFLINE/JSSETT/back", "E:\\XXXERROR\\recv", "E:\\XXXERROR\\recvTemp");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
