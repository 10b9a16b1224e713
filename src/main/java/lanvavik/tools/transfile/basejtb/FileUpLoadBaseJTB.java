/*
 * Uploads a list of files over one socket as a strict one-request, one-reply exchange. A 4001
 * login and a 4006 batch header each get a reply that checkDatagram4008 checks. Each file then
 * sends a 4003 request whose reply carries a resume offset, then 1024-byte 4004 chunks that are
 * each acknowledged, then a 4007 end marker. Every body is GBK text plus the trailing
 * addLeftZero("", 16) field, wrapped by builtDatagram, and every write is followed by readDatagram
 * before the next send. Finished files move to completeDir, and the returned string is the log
 * built with assembleLog.
 */
package lanvavik.tools.transfile.basejtb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import lanvavik.tools.transfile.FileTransHelper;
import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

/**
 * 专用上传流程
 * 4001 --> 4008
 * 4006 --> 4008
 * 4003 --> 4005
 * 4004 --> 4008
 * 4007 --> 4008
 * */

public class FileUpLoadBaseJTB {

	public FileUpLoadBaseJTB() {
	}

	/**上传
	 * @param sourceDir 上传目录，完成后转移到完成目录
	 * @throws Exception */
	public static String UpLoadFile(String serverIP, int serverPort, List<String> tranFileNames, String sourceDir, String completeDir, String errorDir, String WorkerCode,String sourceCode) throws Exception {
		Socket socket = new Socket();
		InetSocketAddress socketAddress = new InetSocketAddress(InetAddress.getByName(serverIP), serverPort);
		StringBuffer bf = new StringBuffer("");
		OutputStream os = null;
		InputStream is = null;
		RandomAccessFile raf = null;
		try {
			// The connect waits at most 5 seconds. The 20-second read timeout makes a readDatagram
			// call on a silent server throw a SocketTimeoutException, which is an IOException,
			// instead of blocking forever.
			socket.connect(socketAddress, 5000);
			socket.setSoTimeout(20000);
			os = socket.getOutputStream();
			is = socket.getInputStream();
			// 登陆请求
			String message01 = "01" + "4001" + StringUtil.addRightSpace(sourceCode, 40) + StringUtil.addRightSpace(WorkerCode, 11) + StringUtil.addStringAsSomeMultipe("", 0, "F", 256);
			byte[] messageSegByte = (message01 + StringUtil.addLeftZero("", 16)).getBytes("GBK");
			os.write(CommToolBaseJTB.builtDatagram(messageSegByte));
			byte[] read = CommToolBaseJTB.readDatagram(is);
			CommToolBaseJTB.checkDatagram4008(read);
			
			// 开始上传请求
			String message02 = "01" + "4006" + StringUtil.addLeftZero("" + tranFileNames.size(), 4) + "00"; // 文件数量 + 固定值 00
			messageSegByte = (message02 + StringUtil.addLeftZero("", 16)).getBytes("GBK");
			os.write(CommToolBaseJTB.builtDatagram(messageSegByte));
			read = CommToolBaseJTB.readDatagram(is);
			CommToolBaseJTB.checkDatagram4008(read);

			for (String tranFileName : tranFileNames) {
				try {
					Long startTime = System.currentTimeMillis();
					File file = new File(sourceDir, tranFileName);
					Long length = file.length();
					// File.length returns 0 for a file that does not exist, so this single test
					// covers both an empty file and a missing one. The exception is not an
					// IOException, so the batch moves on to the next name.
					if (length == 0) throw new Exception(file.getName() + "file not exsists");
					System.out.println("file to send:" + tranFileName + "     file length:" + length);

					raf = new RandomAccessFile(file, "r"); // 只读方式打开文件

					// 开始上传文件请求
					String message03 = "01" + "4003" + StringUtil.addRightSpace(file.getName(), 50) + StringUtil.addRightSpace("", 256) + StringUtil.addLeftZero("" + length, 10) + StringUtil.addStringAsSomeMultipe("", 0, "F", 256); // 预留字段
					byte[] messageSegByte_ = (message03 + StringUtil.addLeftZero("", 16)).getBytes("GBK");
					os.write(CommToolBaseJTB.builtDatagram(messageSegByte_));
					read = CommToolBaseJTB.readDatagram(is);
					if (read == null) throw new Exception("4005 exception");
					// Reply bytes 20 to 29 hold a 10-character decimal offset where reading
					// resumes. For example, "0000000512" on a 2048-byte file seeks to 512 and
					// leaves 1536 bytes to send. A non-numeric field throws NumberFormatException,
					// which skips only this file.
					Long seekP = Long.parseLong(new String(read, 20, 10, "GBK"));
					raf.seek(seekP); // 设置当前文件的读取位置偏移量
					// From here on, length counts the bytes not yet sent. It drives the end flag
					// in each 4004 message.
					length = length - seekP;

					System.out.println("length to send:" + length);
					// 收到成功应答报文，开始正式流程
					// 每 1024 byte 发一片
					byte[] buf = new byte[1024];
					// The first chunk is read before the loop, which tests suc before sending
					// anything. An offset equal to the file length therefore goes straight to the
					// 4007 message with no 4004 chunks.
					int suc = raf.read(buf, 0, 1024);
					while (true) {
						// A read of -1 means every byte after the offset has been sent and
						// acknowledged. The raf is closed before MoveFile so the file is no longer
						// open when it is moved.
						if (suc == -1) {
							String message03_3 = "01" + "4007" + "**" + "TEOF" + "**" + StringUtil.addLeftZero("", 16);
							byte[] messageSegByte_3 = CommToolBaseJTB.builtDatagram(message03_3.getBytes("GBK"));
							System.out.println(message03_3);
							os.write(messageSegByte_3);
							read = CommToolBaseJTB.readDatagram(is);
							CommToolBaseJTB.checkDatagram4008(read);
							raf.close();
							FileUtil.getInstant().createDir(completeDir);
							FileUtil.MoveFile(sourceDir, completeDir, tranFileName);
							bf = FileTransHelper.assembleLog(bf, tranFileName + "上传完成，耗时" + (System.currentTimeMillis() - startTime) + "毫秒");
							System.out.println("time:" + (System.currentTimeMillis() - startTime) + "ms");
							break;
						}
						length = length - suc;
						// The flag is 1 only for the chunk that brings the remaining count to
						// zero. For example, 2500 bytes from offset 0 go as chunks of 1024, 1024
						// and 452 with flags 0, 0 and 1, and the next read returns -1.
						message03 = "01" + "4004" + (length == 0 ? 1 : 0); // 结束标志位(0未结束 1结束
						// The payload is the raw file bytes, not GBK text. Only the first suc
						// bytes are sent, so a short last chunk carries no leftover buffer
						// contents.
						messageSegByte = ByteUtil.connectBytes(message03.getBytes("GBK"), ByteUtil.subByte(buf, 0, suc));
						byte[] datagram = CommToolBaseJTB.builtDatagram(ByteUtil.connectBytes(messageSegByte, StringUtil.addLeftZero("", 16).getBytes("GBK")));
						System.out.println(new String(datagram, "GBK"));
						os.write(datagram);
						read = CommToolBaseJTB.readDatagram(is);
						CommToolBaseJTB.checkDatagram4008(read);
						suc = raf.read(buf, 0, 1024);
					}
				} catch (Exception e) {
					e.printStackTrace();
					bf = FileTransHelper.assembleLog(bf, tranFileName + "传输失败，进入error目录");
					if(raf != null) raf.close();
					// An IOException from the socket, such as a read timeout, ends the whole batch
					// because the connection can no longer be used. Any other exception moves on
					// to the next file.
					if (e instanceof IOException) break;
				}
			}
		}catch (Exception e) {
			// Only a failed connect returns the log without touching files. Any other
			// failure moves every listed file to errorDir.
			if(!socket.isConnected()){
				bf = FileTransHelper.assembleLog(bf, "连接服务器"+serverIP+":"+serverPort+"失败");
				return bf.toString();
			}else{
				if(raf != null) raf.close();
				for (String tranFileName : tranFileNames) {
					FileUtil fu = FileUtil.getInstant();
					fu.createDir(errorDir);
					FileUtil.MoveFile(sourceDir, errorDir, tranFileName);
				}
			}
		}finally{
			// This runs on every path, including the early return for a failed connect.
			if (is != null) is.close();
			if (os != null) os.close();
			socket.close();
			if (raf != null){
				raf.close();
			}
		}
		return bf.toString();
	}

	/**
	 * Sample run with one file name. A failed connect comes back as log text, not as an exception.
	 */
	public static void main(String[] args) throws Exception {
		List<String> tranFileNames = new ArrayList<String>();// 一次传输文件列表
		tranFileNames.add("CD150609151425111824200000000001A"); // 置入待传文件名到列表中，请务必把待传文件放到某个共有目录，该代码属于测试代码
		try {
			String string = UpLoadFile("203.0.113.10", 10011, tranFileNames, "E:\\XXXERROR\\upload", "E:\\XXXERROR\\back", "E:\\XXXERROR\\error", "01283910", "HELLEO");
			System.out.println(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
