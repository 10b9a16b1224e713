/*
 * Uploads the named local files to an FTP directory one at a time. Each file is copied through
 * putFileStream in 1024-byte writes, and once its streams are closed the local file is moved to
 * completeCatalog. Both local catalogs are created before the first upload. Failures are rethrown
 * after cleanup, and the connection is closed in finally.
 */
package lanvavik.tools.transfile.ftp7;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lanvavik.tools.util.DateUtil;
import lanvavik.tools.util.FileUtil;

import sun.net.ftp.FtpClient;

public class FileUpLoadFtp7 {
	
	public FileUpLoadFtp7() {
	}

	/**上传 
	 * @param serverIP FTP服务器IP地址
	 * @param serverPort FTP服务器端口
	 * @param serverID FTP服务器用户名
	 * @param serverPass FTP服务器密码
	 * @param orgFolerPath FTP文件存放路劲
	 * @param orgFileNames 待上传文件名
	 * @throws Exception */
	public static void UpLoadFile(String serverIP, int serverPort, String serverID, String serverPass , String orgFolerPath, List<String> orgFileNames, String localFilePath, String completeCatalog, String errorCatalog) throws Exception {

		OutputStream outputStream = null;
		FtpClient ftpClient = null;
		FileInputStream fileInputStream = null;
		try {
			ftpClient = CommToolFtp7.connectServer(serverIP, serverPort, serverID, serverPass, orgFolerPath);
			FileUtil.getInstant().createDir(completeCatalog);
			FileUtil.getInstant().createDir(errorCatalog);
			for (String orgFileName : orgFileNames) {
				Long startTime = System.currentTimeMillis();
				// The remote path is always joined with "/", while the local path at the next step
				// uses File.separator.
				outputStream = ftpClient.putFileStream(orgFolerPath + "/" + orgFileName);
				File file = new File(localFilePath + File.separator + orgFileName);
				fileInputStream = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int sun = -1;
				while ((sun = fileInputStream.read(buffer)) != -1){
					outputStream.write(buffer, 0, sun);
				}
				System.out.println("file " + orgFileName + " ftp upload success");
				// The output is flushed and closed in the inner finally even when closing the
				// input fails. In that case the thrown exception skips the move to completeCatalog
				// and reaches the outer catch.
				try {
					fileInputStream.close();
				} catch (Exception e) {
					throw new Exception("关闭输入流失败");
				} finally {
					if (outputStream != null) {
						try {
							outputStream.flush();
							outputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// 备份文件
				FileUtil.MoveFile(localFilePath, completeCatalog, orgFileName);
				System.out.println("耗时:" + (System.currentTimeMillis() - startTime) + "ms");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed connect moves no files. Any other failure closes the open streams and then
			// moves every name in the list to errorCatalog, including names already uploaded.
			if (ftpClient == null || "Connection timed out: connect".equals(e.getMessage())) {
				throw new Exception("连接服务器"+serverIP+":"+serverPort+"失败");
			} else {
				try {
					if(fileInputStream != null){
						try{
							fileInputStream.close();
						}catch (Exception e2) {
							throw new Exception("关闭输入流失败");
						}
					}
				}finally{
					try {
						if(outputStream != null){
							outputStream.close();
						}
						for (String orgFileName : orgFileNames) {
							FileUtil.getInstant().createDir(errorCatalog);
							FileUtil.MoveFile(localFilePath, errorCatalog, orgFileName);
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				// The original exception is wrapped so the caller still sees its cause after the
				// files have been moved.
				throw new RuntimeException(e);
			}
		} finally {
			CommToolFtp7.closeConnect(ftpClient);
		}
	}

	
	public static void main(String[] args) throws Exception {
		List<String> orgFileNames = new ArrayList<String>();
		orgFileNames.add("1111111111111111111111.txt");
		// The complete and error catalogs get a dated yyyyMMdd subdirectory, so each day's files
		// land in their own folder.
		UpLoadFile("192.168.145.128", 21, "ftpuser", "password", "/JSOFFLINE/JSSETT/upload", orgFileNames, "E:/XXXERROR/upload", "E:/XXXERROR/back" + File.separator + DateUtil.getSystemDateTime("yyyyMMdd") , "E:/XXXERROR/error" + File.separator + DateUtil.getSystemDateTime("yyyyMMdd"));
	}
}
