/*
 * Uploads the named files from uploadDir over one socket, resuming each file from the offset the
 * server reports. It sends a 4001 login and then a 4006 datagram announcing the file count. For
 * each file it sends a 4003 header and reads the resume offset from the reply. It then streams the
 * rest of the file in 1024-byte 4004 packets and finishes with a 4007 end packet. Every reply is
 * checked for code "00" before the next step. Each finished file is moved to successedDir, and any
 * failure after connecting moves the listed files to errordir.
 */
package lanvavik.tools.transfile.productV1_1;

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

public class FileUpLoadProductV1_1 {
	public static void UpLoadFile(String server_ip, int port,
			List<String> filenames, String uploadDir, String successedDir,
			String errordir, String terminalId, String instcode,
			String batchNo, String merchantId) throws Exception {
		Socket socket = new Socket();
		InetAddress address = InetAddress.getByName(server_ip);
		InetSocketAddress socketAddress = new InetSocketAddress(address, port);
		InputStream in = null;
		OutputStream out = null;
		RandomAccessFile raf = null;
		try {
			socket.connect(socketAddress, 5000);
			// 设置读取数据超时时间，收不到响应抛出异常
			socket.setSoTimeout(20000);
			out = socket.getOutputStream();
			in = socket.getInputStream();

			StringBuffer buffer = new StringBuffer();
			String templine = "";
			buffer.append("014001");
			buffer.append(StringUtil.addRightSpace(instcode, 40));
			buffer.append(StringUtil.addRightSpace(terminalId, 15));
			buffer.append(StringUtil.addRightSpace(batchNo, 15));
			buffer.append(StringUtil.addRightSpace(merchantId, 200));
			templine = StringUtil.addStringAsSomeMultipe("", 0, "F", 256);
			buffer.append(templine);

			out.write(CommToolProductV1_1.builtDatagram(buffer.toString().getBytes(
					"GBK")));
			byte[] resv = CommToolProductV1_1.readDatagram(in);

			// A missing reply or a non-"00" code throws here, which leads to the error branch and
			// not to the upload loop.
			CommToolProductV1_1.checkDatagram4008(resv);

			// 告知服务器即将上传文件数
			buffer = new StringBuffer();
			buffer.append("014006");
			// The file count is sent as four digits, with "00" appended after it.
			buffer.append(StringUtil.addLeftZero(filenames.size() + "", 4));
			buffer.append("00");

			out.write(CommToolProductV1_1.builtDatagram(buffer.toString().getBytes("GBK")));
			CommToolProductV1_1.checkDatagram4008(CommToolProductV1_1.readDatagram(in));

			// 循环发送
			for (String file_name : filenames) {
				Long startime = System.currentTimeMillis();
				File file = new File(uploadDir, file_name);
				Long fileLength = file.length();
				// File.length is 0 both for an empty file and for one that does not exist, so
				// either case aborts the batch.
				if (fileLength == 0) {
					throw new Exception(file.getName() + "file not exsists");
				}
				System.out.println("file to send:" + file_name
						+ "     file length:" + fileLength);
				// 断点续传
				raf = new RandomAccessFile(file, "r");
				// 包头
				buffer = new StringBuffer();
				buffer.append("014003");
				// The 4003 header is the name padded to 50 characters, 256 spaces, the length as
				// ten digits, then "F" padding.
				buffer.append(StringUtil.addRightSpace(file.getName(), 50));
				templine = StringUtil.addRightSpace("", 256);
				buffer.append(templine);
				buffer.append(StringUtil.addLeftZero(fileLength + "", 10));
				templine = StringUtil.addStringAsSomeMultipe("", 0, "F", 256);
				buffer.append(templine);

				out.write(CommToolProductV1_1.builtDatagram(buffer.toString()
						.getBytes("GBK")));
				// 断点续传
				resv = CommToolProductV1_1.readDatagram(in);
				if (resv == null) {
					throw new Exception("4005 exception");
				}
				// The server's received byte count is the ten digits at offset 20 of its reply.
				// Sending resumes there, and needlength holds the bytes still to go.
				Long alreadyReceRecordCount = Long.parseLong(new String(resv,
						20, 10, "GBK"));
				raf.seek(alreadyReceRecordCount);
				Long needlength = fileLength - alreadyReceRecordCount;
				System.out.println("length to send:" + needlength);
				byte[] b = new byte[1024];
				int i = raf.read(b, 0, 1024);
				String code = null;
				while (true) {
					if (i == -1) {
						// 发送文件结束包
						byte[] message = CommToolProductV1_1.builtDatagram("014007**TEOF**"
								.getBytes("GBK"));
						System.out.println("014007**TEOF**");
						out.write(message);
						CommToolProductV1_1.checkDatagram4008(CommToolProductV1_1.readDatagram(in));
						break;
					}
					needlength -= i;
					code = "014004";
					// The flag is 1 only on the chunk that brings needlength to zero. A 2500-byte
					// file sent from offset 0 goes out as 1024 (flag 0), 1024 (flag 0) and 452
					// (flag 1), and the next read returns -1, which sends the end packet. If the
					// offset already equals the length, only the end packet is sent.
					code += needlength == 0 ? 1 : 0;
					// Only the i bytes actually read are sent, which matters for the short final
					// chunk.
					byte[] temp = ByteUtil.subByte(b, 0, i);
					byte[] message = ByteUtil.connectBytes(code.getBytes("GBK"),
							temp);
					message = CommToolProductV1_1.builtDatagram(message);
					System.out.println(new String(message, "GBK"));
					out.write(message);
					CommToolProductV1_1.checkDatagram4008(CommToolProductV1_1.readDatagram(in));
					i = raf.read(b, 0, 1024);
				}
				raf.close();
				FileUtil.getInstant().createDir(successedDir);
				FileUtil.MoveFile(uploadDir, successedDir, file_name);
				System.out.println("time:"
						+ (System.currentTimeMillis() - startime) + "ms");
			}
		} catch (Exception e) {
			// Failing to connect is reported as a new exception naming the server. Any other
			// exception is not rethrown, so the method returns normally after moving the files.
			if (!socket.isConnected()) {
				throw new Exception("连接服务器" + server_ip + ":" + port + "失败");
			}
			// 关闭文件流
			if (raf != null) {
				raf.close();
			}
			// Every name in the list is moved to errordir, not only the file being sent when the
			// failure happened.
			for (String file_name : filenames) {
				FileUtil.getInstant().createDir(errordir);
				FileUtil.MoveFile(uploadDir, errordir, file_name);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			socket.close();// 关闭Socket
			if (raf != null) {
				raf.close();
			}
		}
	}

	/**
	 * Uploads two sample files to a fixed local server and prints any failure.
	 */
	public static void main(String[] args) throws Exception {
		List<String> filenames = new ArrayList<String>();
		filenames.add("DE15070905190000000001");
		filenames.add("CD150609163125111824200000000001A");
		try {
			FileUpLoadProductV1_1.UpLoadFile("192.168.1.220", 10404, filenames,
					"E:\\XXXERROR\\upload", "E:\\XXXERROR\\back",
					"E:\\XXXERROR\\back", "111111", "HELLEO", "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
