/*
 * Uploads a list of files from one directory to a server over one TCP connection. Every request is
 * framed with the CommToolSys12 helpers, except file data chunks, which use
 * CommToolSys12FileName100. After a login (4001) and a file count (4006), each file is announced
 * (4003), resumed from the offset the server returns, sent in 1024-byte chunks (4004) and closed
 * with an end marker (4007). It is then moved into a dated backup folder. Requests and replies
 * alternate strictly, so each write waits for its reply before the next is sent.
 */
package lanvavik.tools.transfile.sys12;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import lanvavik.tools.transfile.sys12filename100.CommToolSys12FileName100;
import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.DateUtil;
import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

public class FileUpLoadSys12 {

	@SuppressWarnings("resource")
	public static void UpLoadFile(String ip, int port, List<String> packages, String sendPackage, String backupDir, String errorDir, String password, String userName) throws Exception {
		Socket sendS = new Socket();
		InetAddress rip = InetAddress.getByName(ip);
		InetSocketAddress endpoint = new InetSocketAddress(rip, port);
		InputStream in = null;
		RandomAccessFile raf = null;
		OutputStream out = null;
		try {
			// The connect timeout is 5 seconds. The read timeout set next makes any reply that
			// takes longer than 20 seconds throw, which ends the upload through the catch below.
			sendS.connect(endpoint, 5000);
			sendS.setSoTimeout(20000);
			out = sendS.getOutputStream();
			in = sendS.getInputStream();
			// The login body is "014001", then user name and password each given a width of 16,
			// then 24 zeros. With ASCII credentials that is 62 bytes, and adding the 14-byte
			// header gives the length prefix "0076".
			out.write(CommToolSys12.builtDatagram(("014001" + StringUtil.addRightSpace(userName, 16) + StringUtil.addRightSpace(password, 16) + "000000000000000000000000").getBytes("GBK")));
			CommToolSys12.checkDatagram4008(CommToolSys12.readDatagram(in));

			out.write(CommToolSys12.builtDatagram(("014006" + StringUtil.addLeftZero(packages.size() + "", 4)).getBytes("GBK")));
			CommToolSys12.checkDatagram4008(CommToolSys12.readDatagram(in));

			for (String filename : packages) {
				Long start = System.currentTimeMillis();
				File files = new File(sendPackage, filename);
				Long length = files.length();
				// File.length() is 0 for a missing file as well as for an empty one, so either
				// case stops the whole batch here.
				if (length == 0) {
					throw new Exception(files.getName() + "file not exsists");
				}

				System.out.println("file to send:" + filename + "     file length:" + length);
				raf = new RandomAccessFile(files, "r");
				out.write(CommToolSys12.builtDatagram(("014003" + StringUtil.addRightSpace(files.getName(), 98) + StringUtil.addLeftZero(length + "", 10)).getBytes("GBK")));
				byte[] res = CommToolSys12.readDatagram(in);
				if (res == null) {
					throw new Exception("4005 exception");
				}
				// Bytes 20 to 29 of the reply hold, as 10 digits, the offset the server already
				// has, and sending resumes from there.
				Long begin = Long.parseLong(new String(res, 20, 10, "GBK"));
				raf.seek(begin);
				length = length - begin;
				System.out.println("length to send:" + length);
				byte[] contents = new byte[1024];
				int i = raf.read(contents, 0, contents.length);
				while (i != -1) {
					length = length - i;
					byte[] reqmess = null;
					// The last-chunk flag becomes "1" once the remaining count reaches zero. For
					// 2500 bytes from offset 0, the chunks are 1024, 1024 and 452 bytes, flagged
					// 0, 0 and 1.
					if (length == 0) {
						reqmess = CommToolSys12FileName100.builtDatagram(ByteUtil.connectBytes(("014004" + "1").getBytes("GBK"), ByteUtil.subByte(contents, 0, i)));
					} else {
						reqmess = CommToolSys12FileName100.builtDatagram(ByteUtil.connectBytes(("014004" + "0").getBytes("GBK"), ByteUtil.subByte(contents, 0, i)));
					}
					System.out.println(new String(reqmess, "GBK"));
					out.write(reqmess);
					CommToolSys12.checkDatagram4008(CommToolSys12.readDatagram(in));
					i = raf.read(contents, 0, contents.length);
				}
				byte[] reqmess = CommToolSys12.builtDatagram(("014007" + "**TEOF**").getBytes("GBK"));
				out.write(reqmess);
				CommToolSys12.checkDatagram4008(CommToolSys12.readDatagram(in));
				raf.close();
				// Each day's uploads go into a backupDir subfolder named yyyyMMdd, which is
				// created before the move.
				String today = DateUtil.getSystemDateTime("yyyyMMdd");
				String backup = backupDir + "/" + today;
				FileUtil.getInstant().createDir(backup);
				FileUtil.MoveFile(sendPackage, backup, filename);
				System.out.println("time:" + (System.currentTimeMillis() - start) + "ms");
			}

		} catch (Exception e) {
			// A failed connect leaves the socket unconnected, so only that case is reported to the
			// caller, and no files are moved. Failures after connecting are not rethrown.
			if (!sendS.isConnected()) {
				throw new Exception("连接服务器" + ip + ":" + port + "失败");
			}
			if (raf != null) {
				raf.close();
			}
			// Each name in packages is moved from sendPackage to errorDir. The finally block still
			// closes the streams and the socket.
			for (String path : packages) {
				FileUtil.getInstant().createDir(errorDir);
				FileUtil.MoveFile(sendPackage, errorDir, path);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			sendS.close();
			if (raf != null) {
				raf.close();
			}
		}

	}
}
