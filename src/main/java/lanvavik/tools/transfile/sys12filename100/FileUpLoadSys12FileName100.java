/*
 * Uploads a list of files to a server over one TCP connection, framing every request with
 * CommToolSys12FileName100. The exchange is a login (4001), a file count (4006), then for each
 * file an announcement (4003) whose reply gives the resume offset. Data follows in 1024-byte
 * chunks (4004) with a last-chunk flag, then an end marker (4007), and each request is answered
 * before the next is sent. A file is moved straight into backupDir once its end marker is
 * acknowledged. Any failure propagates to the caller and leaves the remaining files in
 * sendPackage, while the finally block closes the streams, the socket and the last opened file.
 */
package lanvavik.tools.transfile.sys12filename100;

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

public class FileUpLoadSys12FileName100 {

	public static void UpLoadFile(String ip, int port, List<String> packages, String sendPackage, String backupDir, String errorDir, String password, String userName) throws Exception {
		Socket sendS = new Socket();
		InetAddress serverIp = InetAddress.getByName(ip);
		InetSocketAddress end = new InetSocketAddress(serverIp, port);
		InputStream sis = null;
		OutputStream out1 = null;
		RandomAccessFile raf1 = null;
		RandomAccessFile raf = null;
		try {
			sendS.connect(end, 5000);
			sendS.setSoTimeout(20000);
			out1 = sendS.getOutputStream();
			raf1 = raf;
			sis = sendS.getInputStream();
			// Uses the same login layout: "014001", user name and password each with width 16, and
			// 24 zeros, behind the 14-byte header and the 4-digit length.
			out1.write(CommToolSys12FileName100.builtDatagram(("014001" + StringUtil.addRightSpace(userName, 16) + StringUtil.addRightSpace(password, 16) + "000000000000000000000000").getBytes("GBK")));
			CommToolSys12FileName100.checkDatagram4008(CommToolSys12FileName100.readDatagram(sis));
			out1.write(CommToolSys12FileName100.builtDatagram(("014006" + StringUtil.addLeftZero(packages.size() + "", 4)).getBytes("GBK")));
			CommToolSys12FileName100.checkDatagram4008(CommToolSys12FileName100.readDatagram(sis));
			for (String filename : packages) {
				Long start = System.currentTimeMillis();
				File file = new File(sendPackage, filename);

				Long length = file.length();
				// A missing file also has length 0, so it aborts the batch with this exception.
				if (length == 0) {
					throw new Exception(file.getName() + "file not exsists");
				}

				System.out.println("file to send:" + filename + "     file length:" + length);

				raf = new RandomAccessFile(file, "r");
				// raf1 mirrors the current file so the finally block can close it if an exception
				// leaves the loop mid-transfer.
				raf1 = raf;
				// The name field width here is 148, followed by the file size as 10 zero-padded
				// digits.
				out1.write(CommToolSys12FileName100.builtDatagram(("014003" + StringUtil.addRightSpace(file.getName(), 148) + StringUtil.addLeftZero(length + "", 10)).getBytes("GBK")));

				byte[] res = CommToolSys12FileName100.readDatagram(sis);
				if (res == null) {
					throw new Exception("4005 exception");
				}
				// Bytes 20 to 29 of the reply are the 10-digit offset the server has already
				// received. Seeking there skips the part already sent.
				Long begin = Long.parseLong(new String(res, 20, 10, "GBK"));
				raf.seek(begin);
				length = length - begin;
				System.out.println("length to send:" + length);
				byte[] contents = new byte[1024];
				int i = raf.read(contents, 0, contents.length);
				while (i != -1) {
					length = length - i;
					byte[] reqmess = null;
					// For example, a 3000-byte file with offset 1000 leaves 2000 bytes to send.
					// They go as 1024 bytes (flag 0) and then 976 bytes (flag 1).
					if (length == 0) {
						reqmess = CommToolSys12FileName100.builtDatagram(ByteUtil.connectBytes(("014004" + "1").getBytes("GBK"), ByteUtil.subByte(contents, 0, i)));
					} else {
						reqmess = CommToolSys12FileName100.builtDatagram(ByteUtil.connectBytes(("014004" + "0").getBytes("GBK"), ByteUtil.subByte(contents, 0, i)));
					}
					System.out.println(new String(reqmess, "GBK"));
					out1.write(reqmess);
					CommToolSys12FileName100.checkDatagram4008(CommToolSys12FileName100.readDatagram(sis));
					i = raf.read(contents, 0, contents.length);
				}
				byte[] reqmess = CommToolSys12FileName100.builtDatagram(("014007" + "**TEOF**").getBytes("GBK"));
				out1.write(reqmess);
				CommToolSys12FileName100.checkDatagram4008(CommToolSys12FileName100.readDatagram(sis));
				// The file is closed before the move, so the move does not act on a file that is
				// still open.
				raf.close();
				FileUtil.getInstant().createDir(backupDir);
				FileUtil.MoveFile(sendPackage, backupDir, filename);
				System.out.println("time:" + (System.currentTimeMillis() - start) + "ms");
			}
		} finally {
			if (sis != null) {
				sis.close();
			}
			if (out1 != null) {
				out1.close();
			}
			sendS.close();
			if (raf1 != null) {
				raf1.close();
			}
		}
	}

	/**
	 * Runs one upload with fixed arguments and prints the stack trace of any failure.
	 */
	public static void main(String[] args) throws Exception {
		List<String> files = new ArrayList<String>();
		files.add("城市公共交通IC卡技术规范第4部分：信息接口4.24.pdf");
		try{
			FileUpLoadSys12FileName100.UpLoadFile("192.168.1.220", 30302, files, "E:\\XXXERROR\\upload", "E:\\XXXERROR\\back", "E:\\XXXERROR\\error", "111111", "HELLEO");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
