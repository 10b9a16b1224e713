/*
 * Uploads a list of files over a single TCP connection. For each file, a 2104 request sends the
 * name and length, and the reply supplies the offset to resume from. The remaining bytes then go
 * out as 1024-byte 2106 chunks, each of which must be acknowledged before the next is sent. A file
 * that uploads fully is moved to backUpPath. Any failure after connecting moves every listed name
 * to errPath.
 */
package lanvavik.tools.transfile.szt;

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

/**
 * 文件上传(内网)
 */
public class FileUpLoadSzt {

	/**
	 * 上传文件(内网),支持多文件。
	 * 
	 * @param strAddress 地址ip或域名
	 * @param iPort 端口
	 * @param fileNames 文件名称列表
	 * @param dirPath 待上传文件所在路径
	 * @param backUpPath 备份路径
	 * @param errPath 错误路径
	 * @param hostId 本机ID
	 * @param corsId 链路设备ID
	 */
	public static void UpLoadFile(String strAddress, int iPort, List<String> fileNames, String dirPath, String backUpPath, String errPath, String hostId, String corsId) throws Exception {
		// One socket carries all requests for all files in the list.
		Socket socket = new Socket();
		InetAddress address = InetAddress.getByName(strAddress);
		InetSocketAddress sockeraddress = new InetSocketAddress(address, iPort);
		RandomAccessFile rf = null;
		Long length;
		String currfileName;
		OutputStream out = null;
		InputStream in = null;
		Long startTime;

		try {
			socket.connect(sockeraddress, 5000);
			socket.setSoTimeout(20000);
			out = socket.getOutputStream();
			in = socket.getInputStream();
			// 循环逐个读取文件上传
			for (String filename : fileNames) {
				startTime = System.currentTimeMillis();
				File file = new File(dirPath, filename);
				length = file.length();

				// File.length is 0 for both a missing file and an empty one, so either case aborts
				// the whole batch.
				if (length == 0) {
					throw new Exception(file.getName() + "file not exsists");
				}

				currfileName = filename;

				System.out.println("file to send:" + currfileName + "     file length:" + length);

				rf = new RandomAccessFile(file, "r");
				// 2104
				String xwdCmd = "21040300" + StringUtil.addLeftZero(hostId, 12) + "00";
				// The name field is the GBK bytes as hex, right-padded to 70 characters (35
				// bytes).
				xwdCmd = xwdCmd + StringUtil.addRightZero(StringUtil.bytesToHexString(currfileName.getBytes("GBK")), 70);
				// The total file length is sent as 10 decimal digits.
				xwdCmd = xwdCmd + StringUtil.addLeftZero("" + length, 10);
				byte[] data2101 = CommToolSzt.builtDatagram(xwdCmd + "46464646");

				out.write(data2101);

				String retStr2101 = StringUtil.bytesToHexString(CommToolSzt.readDatagram(in));
				System.out.println("retStr2105:" + retStr2101);
				// The reply code is byte 13; error messages take their detail from byte 15.
				String resCode2101 = retStr2101.substring(26, 28);

				if (resCode2101.equals("00")) {
					// 2106
					Long place = Long.parseLong(retStr2101.substring(98, 108));
					rf.seek(place);
					Long sendlen = length - place;
					System.out.println("length to send:" + sendlen);

					int hasread = 0;
					byte[] sendbytes = new byte[1024];
					// With 2952 bytes left, the chunks are 1024 ("07"), 1024 ("07") and 904 ("00",
					// remaining 0); the next read returns -1 and ends the loop.
					while ((hasread = rf.read(sendbytes, 0, 1024)) != -1) {
						sendlen = sendlen - hasread;
						xwdCmd = "21060300" + StringUtil.addLeftZero(hostId, 12);
						xwdCmd = xwdCmd + (sendlen == 0 ? "00" : "07");
						xwdCmd = xwdCmd + StringUtil.addRightZero(StringUtil.bytesToHexString(currfileName.getBytes("GBK")), 70);
						// Only the bytes actually read are sent, so a short final chunk carries no
						// stale buffer contents.
						xwdCmd = xwdCmd + StringUtil.bytesToHexString(ByteUtil.subByte(sendbytes, 0, hasread));
						byte[] data2103 = CommToolSzt.builtDatagram(xwdCmd + "46464646");
						out.write(data2103);

						String retStr2103 = StringUtil.bytesToHexString(CommToolSzt.readDatagram(in));
						System.out.println("retStr2107:" + retStr2103);
						String resCode2103 = retStr2103.substring(26, 28);

						// Any code other than "00" stops the batch.
						if (!resCode2103.equals("00")) {
							throw new Exception("response code error:" + retStr2103.substring(30, 32));
						}

					}
					// Closed before the move so the file is not held open.
					rf.close();
					FileUtil.getInstant().createDir(backUpPath);
					FileUtil.MoveFile(dirPath, backUpPath, filename);
					System.out.println("耗时:" + (System.currentTimeMillis() - startTime) + "ms");

				} else {
					throw new Exception("response code error:" + retStr2101.substring(30, 32));
				}
			}
		} catch (Exception e) {
			// Unless the connect itself failed, the exception is not rethrown, so the caller
			// returns normally.
			e.printStackTrace();
			// 链接服务器不成功报错提示
			if (!socket.isConnected()) {
				// A failed connect is rethrown as a readable message, and no file is moved.
				throw new Exception("连接服务器" + strAddress + ":" + iPort + "失败");
			}
			if (rf != null) {
				rf.close();
			}
			// Every name in the list is moved, including files already moved to backUpPath.
			for (String filename : fileNames) {
				FileUtil.getInstant().createDir(errPath);
				FileUtil.MoveFile(dirPath, errPath, filename);
			}
		} finally {
			// Closes whatever was opened, whether the upload succeeded or failed.
			if (in != null)
				in.close();
			if (out != null)
				out.close();
			if (socket != null)
				socket.close();
			if (rf != null)
				rf.close();
		}
	}

	/**
	 * Sample run uploading two named files.
	 */
	public static void main(String[] args) throws Exception {
		List<String> list = new ArrayList<String>();
		list.add("299060404-20150714199404.212");
		list.add("299060404-20150714199459.212");
		FileUpLoadSzt.UpLoadFile("203.0.113.10", 61000, list, "E:\\XXXERROR\\upload", "E:\\XXXERROR\\back", "E:\\XXXERROR\\error", "310006", "HELLEO");
	}

}
