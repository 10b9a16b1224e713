/*
 * Uploads a list of files the same way as the single-connection uploader, with one difference:
 * every request, the 2104 announcement and each 2106 chunk alike, goes over a new TCP connection.
 * That connection is held in static fields that connectServer replaces and disConnectServer
 * closes. Successfully sent files are moved into a subfolder of backUpPath named by the current
 * date in yyyyMMdd form. After any failure past the first connect, every listed file is moved to
 * errPath.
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
import lanvavik.tools.util.DateUtil;
import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

/**
 * 文件上传(公网)
 */
public class FileUpLoadSztPublicNet {
	/**
	 * Static connection state shared by all methods; each connectServer call overwrites it.
	 */
	private static Socket socket;
	private static InputStream in;
	private static OutputStream out;

	/**
	 * 上传文件(公网),支持多文件。
	 * 
	 * @param strAddress 地址ip或域名
	 * @param iPort 端口
	 * @param fileNames 文件名称
	 * @param dirPath 待上传文件所在路径
	 * @param backUpPath 备份路径
	 * @param errPath 错误路径
	 * @param hostId 本机ID
	 * @param corsId 链路设备ID
	 */
	public static void UpLoadFile(String strAddress, int iPort, List<String> fileNames, String dirPath, String backUpPath, String errPath, String hostId, String corsId) throws Exception {
		// Reused for each file in turn and closed after that file's last chunk.
		RandomAccessFile rf = null;

		try {
			// This first connection carries no request; each file's 2104 goes over a fresh one.
			connectServer(strAddress, iPort);
			// 循环逐个读取文件上传
			for (String filename : fileNames) {
				Long startTime = System.currentTimeMillis();
				File file = new File(dirPath, filename);
				Long length = file.length();

				// A missing file and an empty file both have length 0 and abort the batch.
				if (length == 0) {
					throw new Exception(file.getName() + "file not exsists");
				}

				String currfileName = filename;

				System.out.println("file to send:" + currfileName + "     file length:" + length);

				rf = new RandomAccessFile(file, "r");
				// 2104
				String strCmd = "21040300" + StringUtil.addLeftZero(hostId, 12) + "00";
				// GBK name bytes as hex, right-padded to 70 characters.
				strCmd = strCmd + StringUtil.addRightZero(StringUtil.bytesToHexString(currfileName.getBytes("GBK")), 70);
				strCmd = strCmd + StringUtil.addLeftZero("" + length, 10);
				byte[] data2101 = CommToolSzt.builtDatagram(strCmd + "46464646");

				// The connection opened before the loop, or the last chunk's connection, is closed
				// here.
				disConnectServer();
				connectServer(strAddress, iPort);
				out.write(data2101);

				String retStr2101 = StringUtil.bytesToHexString(CommToolSzt.readDatagram(in));
				System.out.println("retStr2105:" + retStr2101);
				String resCode2101 = retStr2101.substring(26, 28);

				if (resCode2101.equals("00")) {
					// 2106
					Long place = Long.parseLong(retStr2101.substring(98, 108));
					rf.seek(place);
					Long sendlen = length - place;
					System.out.println("length to send:" + sendlen);

					int hasread = 0;
					byte[] sendbytes = new byte[1024];
					// Each read yields at most 1024 bytes; the flag is "00" once the remaining
					// count reaches 0, otherwise "07".
					while ((hasread = rf.read(sendbytes, 0, 1024)) != -1) {
						sendlen = sendlen - hasread;
						strCmd = "21060300" + StringUtil.addLeftZero(hostId, 12);
						strCmd = strCmd + (sendlen == 0 ? "00" : "07");
						strCmd = strCmd + StringUtil.addRightZero(StringUtil.bytesToHexString(currfileName.getBytes("GBK")), 70);
						strCmd = strCmd + StringUtil.bytesToHexString(ByteUtil.subByte(sendbytes, 0, hasread));
						byte[] data2103 = CommToolSzt.builtDatagram(strCmd + "46464646");

						// A 5000-byte file sent from offset 0 takes 5 chunks, so 5 connections in
						// addition to the 2104 connection.
						disConnectServer();
						connectServer(strAddress, iPort);
						out.write(data2103);

						String retStr2103 = StringUtil.bytesToHexString(CommToolSzt.readDatagram(in));
						System.out.println("retStr2107:" + retStr2103);
						String resCode2103 = retStr2103.substring(26, 28);

						if (!resCode2103.equals("00")) {
							throw new Exception("response code error:" + retStr2103.substring(30, 32));
						}

					}
					rf.close();
					// 文件备份
					String dateStr = DateUtil.getSystemDateTime("yyyyMMdd");
					String path = backUpPath + "/" + dateStr;
					FileUtil.getInstant().createDir(path);
					FileUtil.MoveFile(dirPath, path, filename);
					System.out.println("耗时:" + (System.currentTimeMillis() - startTime) + "ms");

				} else {
					throw new Exception("response code error:" + retStr2101.substring(30, 32));
				}
			}
		} catch (Exception e) {
			// Apart from a failed first connect, the error is swallowed and the caller returns
			// normally.
			e.printStackTrace();
			// 链接服务器不成功报错提示
			if (!socket.isConnected()) {
				// A failed connect is rethrown as a readable message, and no file is moved.
				throw new Exception("连接服务器" + strAddress + ":" + iPort + "失败");
			}
			// 上传失败后文件移到错误路径
			if (rf != null) {
				// Closed so the file can be moved to errPath.
				rf.close();
			}
			// Every listed name is moved, including files already moved to backup.
			for (String filename : fileNames) {
				FileUtil.getInstant().createDir(errPath);
				FileUtil.MoveFile(dirPath, errPath, filename);
			}
		} finally {
			// Closes only the most recent connection; earlier ones were closed by
			// disConnectServer.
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
	 * Connect waits at most 5 s and each read 20 s; it does not close the previous connection.
	 */
	private static void connectServer(String strAddress, int iPort) throws Exception {
		socket = new Socket();
		InetAddress address = InetAddress.getByName(strAddress);
		InetSocketAddress sockeraddress = new InetSocketAddress(address, iPort);
		socket.connect(sockeraddress, 5000);
		socket.setSoTimeout(20000);
		out = socket.getOutputStream();
		in = socket.getInputStream();
	}

	/**
	 * 断开连接
	 */
	private static void disConnectServer() throws Exception {
		// Closes the streams and then the socket; the fields still refer to the closed objects
		// afterward.
		if (in != null) {
			in.close();
		}
		if (out != null) {
			out.close();
		}
		if (socket != null) {
			socket.close();
		}
	}

	/**
	 * Sample run uploading one file.
	 */
	public static void main(String[] args) throws Exception {
		List<String> list = new ArrayList<String>();
		list.add("216005513-20130410170840.212");
		FileUpLoadSztPublicNet.UpLoadFile("203.0.113.10", 8000, list, "E:\\XXXERROR\\upload", "E:\\XXXERROR\\back", "E:\\XXXERROR\\error", "990001", "HELLEO");
	}
}
