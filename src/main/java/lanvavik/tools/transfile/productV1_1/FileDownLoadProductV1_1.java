/*
 * Downloads a batch of files over one socket, resuming each one from the length already on disk.
 * It sends a 4002 login request and reads the file count from the reply. For each file it reads a
 * name datagram and answers with a 4005 datagram that carries the resume offset. It then appends
 * 4004 data packets to the file in downloadDir and moves the finished file to finishedDir.
 * Received packets are acknowledged with the fixed ping datagram. The socket streams and the
 * per-file RandomAccessFile are shared across iterations and are closed in the finally block.
 */
package lanvavik.tools.transfile.productV1_1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

public class FileDownLoadProductV1_1 {
	/*
	 * finishedDir:存放下载完成的文件 downloadDir:下载路径
	 */
	public static void DownLoadFile(String server_ip, int server_port,
			String finishedDir, String downloadDir, String terminalId,
			String instCode, String batchNo, String merchantId)
			throws Exception {
		// The socket is created unconnected so that connect can apply a 5000 ms timeout.
		Socket socket = new Socket();
		InetAddress address = InetAddress.getByName(server_ip);
		InetSocketAddress socketAddress = new InetSocketAddress(address,
				server_port);
		/***************** PING ********************/
		byte[] ping = "00220000000000000001400800".getBytes("GBK");
		RandomAccessFile raf = null;
		InputStream in = null;
		OutputStream out = null;
		// The catch below prints the failure and then passes it on to the caller.
		try {
			// 配置本地存储路径
			FileUtil.getInstant().createDir(downloadDir);

			// 连接服务器
			socket.connect(socketAddress, 5000);
			// 设置读取数据超时时间，收不到响应抛出异常
			socket.setSoTimeout(20000);
			out = socket.getOutputStream();
			in = socket.getInputStream();

			instCode = StringUtil.addRightSpace(instCode, 40);
			terminalId = StringUtil.addRightSpace(terminalId, 15);
			batchNo = StringUtil.addRightSpace(batchNo, 15);
			merchantId = StringUtil.addRightSpace(merchantId, 200);
			String black256 = StringUtil.addStringAsSomeMultipe("", 0, "F", 256);

			// The login body is the 014002 code, then fixed-width fields of 40, 15, 15 and 200
			// characters, then eight zeros and a block of "F" padding.
			String message = "014002" + instCode + terminalId + batchNo
					+ merchantId + "00000000" + black256;

			byte[] send = CommToolProductV1_1.builtDatagram(message.getBytes("GBK"));
			System.out.println(new String(send));
			out.write(send);

			// If the server closes early this is null, and the decoding below then throws; the
			// catch logs that exception and rethrows it.
			byte[] resv = CommToolProductV1_1.readDatagram(in);
			// 回复PING
			out.write(ping);

			System.out.println(new String(resv, "GBK"));
			// The number of files to expect is four digits at offset 20 of the login reply.
			int fileCount = Integer.parseInt(new String(resv, 20, 4, "GBK"));
			System.out.println("文件待下载数:" + fileCount);

			files:
			for (int i = 0; i < fileCount; i++) {
				Long startime = System.currentTimeMillis();
				resv = CommToolProductV1_1.readDatagram(in);
				// The file name is a 50-byte field at offset 20, with its padding trimmed.
				String fileName = new String(resv, 20, 50, "GBK").trim();
				// The name is checked against both directories because the same name is first
				// written under downloadDir and later moved into finishedDir.
				if (!isInsideDir(downloadDir, fileName)
						|| !isInsideDir(finishedDir, fileName)) {
					throw new Exception("invalid file name:" + fileName);
				}
				// 处理下载文件
				File file = new File(downloadDir, fileName);
				if (!file.exists()) {
					FileUtil.getInstant().CreateFile(downloadDir, fileName);
				}
				// 已接收的长度，用于断点续传
				Long alreadyReceRecordCount = file.length();
				// The resume offset goes out as a ten-digit field, so a partial file of 4096 bytes
				// is sent as "0000004096".
				message = "014005"
						+ StringUtil.addLeftZero(alreadyReceRecordCount + "",
								10) + "00";
				out.write(CommToolProductV1_1.builtDatagram(message.getBytes("GBK")));
				raf = new RandomAccessFile(file, "rw");
				// 断点续传
				raf.seek(alreadyReceRecordCount);
				System.out.println("开始接收文件:" + fileName + "      上次接收:"
						+ alreadyReceRecordCount);
				// isLast为"0"表示后面还有数据包
				String isLast = "1";
				do {
					resv = CommToolProductV1_1.readDatagram(in);
					// The packet type is bytes 16-19. In a 4004 packet, byte 20 is the last-packet
					// flag and bytes from 21 onward are file data.
					String code = new String(resv, 16, 4);
					if (code.equals("4004")) {
						System.out.println(new String(resv, "GBK"));
						isLast = new String(resv, 20, 1);
						raf.write(resv, 21, resv.length - 21);
						out.write(ping);
					} else if (code.equals("4008")) {
						// 关闭文件流
						raf.close();
						// 删除未完成的文件
						FileUtil.DeleteFile(downloadDir, fileName);
						// A 4008 packet ends the whole download, not just this file. The partial
						// file is deleted and any remaining files are not requested.
						return;
					} else if (code.equals("4007")) {
						// 关闭文件流
						raf.close();
						// 完整则将文件移动
						FileUtil.getInstant().createDir(finishedDir);
						FileUtil.MoveFile(downloadDir, finishedDir, fileName);
						out.write(ping);
						// A 4007 packet marks the file complete. Continuing the outer loop skips
						// the extra read and ping that follow a normal last packet.
						continue files;
					}
				} while ("0".equals(isLast));
				// After the last data packet, one more datagram is read and discarded before the
				// ping is sent.
				CommToolProductV1_1.readDatagram(in);
				out.write(ping);
				raf.close();
				// 完整则将文件移动
				FileUtil.getInstant().createDir(finishedDir);
				FileUtil.MoveFile(downloadDir, finishedDir, fileName);
				System.out.println("耗时:"
						+ (System.currentTimeMillis() - startime) + "ms");
			}
			// 交易结束
		} catch (Exception e) {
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
			socket.close();
			if (raf != null) {
				raf.close();
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. Path.startsWith compares whole name
	 * elements, so "dl2/x" is not inside "dl". A name that resolves to the directory itself, such
	 * as "." or an empty name, is rejected.
	 */
	private static boolean isInsideDir(String dir, String name)
			throws IOException {
		File base = new File(dir, "").getCanonicalFile();
		File target = new File(dir, name).getCanonicalFile();
		return !target.equals(base)
				&& target.toPath().startsWith(base.toPath());
	}

	/**
	 * Runs one download against a fixed local server and fixed directories, and prints any
	 * failure.
	 */
	public static void main(String[] args) throws Exception {
		try {
			FileDownLoadProductV1_1
					.DownLoadFile("192.168.1.220", 10404,
							"E:\\XXXERROR\\recv",
							"E:\\XXXERROR\\download", "88888888",
							"HELLEOINST", "0519", "HELLEOMCHNT");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
