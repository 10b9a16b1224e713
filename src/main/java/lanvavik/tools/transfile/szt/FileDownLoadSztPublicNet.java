/*
 * Downloads one file from a server over TCP with resume support. A 2100 request returns a reply
 * that names the file. Chunks are then appended to a file of that name in the temp directory, one
 * 2102 request per connection, until the server signals the last chunk. The finished file is then
 * moved to dirPath. The socket and streams are static fields that DownLoadFile, connectServer and
 * disConnectServer all reassign and close.
 */
package lanvavik.tools.transfile.szt;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Path;
import java.nio.file.Paths;

import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

/**
 * 文件下载-公网通讯
 */
public class FileDownLoadSztPublicNet {
	/**
	 * Static connection shared by every method here; each connectServer call overwrites all three
	 * fields.
	 */
	private static Socket socket;
	private static InputStream in;
	private static OutputStream out;

	/**
	 * 断点续传下载文件,先下载到临时路径,完成后移动到下载路径
	 * 
	 * @param strAddress 地址ip或域名
	 * @param iPort 端口
	 * @param dirPath 下载到本地路径
	 * @param tempDirPath 首先下载到的临时路径,下载完成之后再移动到下载路径
	 */
	public static void DownLoadFile(String strAddress, int iPort, String dirPath, String tempDirPath, String hostId, String corsId) throws Exception{
		// Stays null when the server offers no file, so the close calls that follow skip it.
		RandomAccessFile rf = null;
		String stationId;
		Long length;
		byte[] data2103;
		Long startTime;
		String filename = "";

		try {
			FileUtil.getInstant().createDir(tempDirPath);
			FileUtil.getInstant().createDir(dirPath);

			connectServer(strAddress, iPort);

			startTime = System.currentTimeMillis();

			// hostId is left-padded to 12 digits, e.g. "990001" becomes "000000990001"; "46464646"
			// is appended as a trailer before builtDatagram frames the request.
			String xwdCmd = "21000300" + StringUtil.addLeftZero(hostId, 12) + "00000000";
			byte[] send = CommToolSzt.builtDatagram(xwdCmd + "46464646");
			out.write(send);

			// The reply is handled as a hex string, so every substring offset counts two
			// characters per byte.
			String retStr2101 = StringUtil.bytesToHexString(CommToolSzt.readDatagram(in));
			System.out.println("retStr2101:" + retStr2101);

			// Byte 17 is the reply code; "05" means a file is offered, otherwise the method goes
			// straight on to the move.
			if (retStr2101.substring(34, 36).equals("05")) {
				// A 70-hex-character (35-byte) zero-padded name field, echoed unchanged in every
				// 2102 request.
				stationId = retStr2101.substring(36, 106);
				// Trailing zero bytes are stripped before GBK decoding, e.g. "616200000000"
				// becomes "6162", which decodes to "ab".
				String tempFileName = removeLastTwoZero(stationId);
				filename = new String(StringUtil.hexStringToBytes(tempFileName), "GBK");
				if (!isRelativeInside(filename)) {
					throw new Exception("invalid file name:" + filename);
				}
				File file = new File(tempDirPath, filename);
				// A partial file left in the temp directory keeps its bytes, and its length
				// becomes the resume offset; a new file starts at 0.
				if (!file.exists()) {
					FileUtil.getInstant().CreateFile(tempDirPath, filename);
				}

				length = file.length();
				xwdCmd = "21020300" + StringUtil.addLeftZero(hostId, 12) + "00000000" + stationId;
				// The offset is sent as decimal padded to 10 digits, e.g. 2048 becomes
				// "0000002048".
				xwdCmd = xwdCmd + StringUtil.addLeftZero("" + length, 10);
				data2103 = CommToolSzt.builtDatagram(xwdCmd + "46464646");

				rf = new RandomAccessFile(file, "rw");
				// Positions the file at its end so each received chunk is appended after the bytes
				// already held.
				rf.seek(length);
				String resCode2103;

				// Every request uses a fresh connection: the previous one is closed and a new one
				// opened before sending.
				do {
					disConnectServer();
					connectServer(strAddress, iPort);
					out.write(data2103);

					String retStr2103 = StringUtil.bytesToHexString(CommToolSzt.readDatagram(in));
					System.out.println("retStr2103:" + retStr2103);
					// The result code is byte 52, which follows the echoed name field.
					resCode2103 = retStr2103.substring(104, 106);

					// "00" is the last chunk and "07" means more follows; both carry data. Any
					// other code fails the download and keeps the bytes written so far.
					if (resCode2103.equals("00") || resCode2103.equals("07")) {
						// The payload lies between the code and the 8-hex-character (4-byte)
						// trailer.
						String content = retStr2103.substring(106, retStr2103.length() - 8);
						System.out.println("content:" + content);

						rf.write(StringUtil.hexStringToBytes(content));

						// Two hex characters make one byte, so 2048 characters advance the offset
						// by 1024 for the next request.
						length = length + (content.length() / 2);

						xwdCmd = "21020300" + StringUtil.addLeftZero(hostId, 12) + "00000000" + stationId;
						xwdCmd = xwdCmd + StringUtil.addLeftZero("" + length, 10);

						xwdCmd = xwdCmd + "46464646";
						data2103 = CommToolSzt.builtDatagram(xwdCmd);
					} else {
						throw new Exception("download stopped, code:" + resCode2103);
					}

				} while (resCode2103.equals("07"));
			}

			// Closed before the move so the temp file is no longer held open.
			if (rf != null) {
				rf.close();
			}
			FileUtil.getInstant().createDir(dirPath);
			FileUtil.MoveFile(tempDirPath, dirPath, filename);
			System.out.println("耗时:" + (System.currentTimeMillis() - startTime) + "ms");

		} catch (Exception e) {
			// Failures are printed and passed on to the caller.
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw e;
		} finally {

			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			if (socket != null) {
				socket.close();
			}
			if (rf != null) {
				rf.close();
			}
		}
	}


	/**
	 * Connect waits at most 5 s and each read 20 s; callers close any earlier connection first.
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
		// Closes the streams and then the socket; the fields keep their closed objects.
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
	 * 判断文件名是否为不越出所在目录的相对路径
	 * 
	 * @param name 文件名
	 * @return boolean
	 */
	private static boolean isRelativeInside(String name) {
		// Normalizing resolves "a/../b" to "b"; "../x" still starts with "..", and an empty name
		// gives an empty path, so both are rejected, as is any name with a root.
		Path p = Paths.get(name).normalize();
		return p.getRoot() == null && !p.startsWith("..") && !p.toString().isEmpty();
	}

	/**
	 * 去掉末尾所有的"00"
	 * 
	 * @param str 输入字符串
	 * @return String 输出字符串
	 */
	private static String removeLastTwoZero(String str) {
		// Compares the last two characters repeatedly, e.g. "41420000" becomes "4142".
		String endStr = str.substring(str.length() - 2, str.length());
		while (endStr.equals("00")) {
			str = str.substring(0, str.length() - 2);
			endStr = str.substring(str.length() - 2, str.length());
		}
		return str;
	}

	/**
	 * Sample run against a fixed address and local directories.
	 */
	public static void main(String[] args) throws Exception {
		try {
			DownLoadFile("203.0.113.10", 8000, "E:\\XXXERROR\\recv", "E:\\XXXERROR\\recvTemp", "990001", "HELLEO");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
