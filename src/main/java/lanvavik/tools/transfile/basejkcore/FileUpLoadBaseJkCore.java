/*
 * Uploads files from sourcePath to a server over one socket, resuming any partial upload. A login
 * message and a file-count message come first. Each file is then announced with its name and
 * length, and the server's reply gives how much it already holds. The rest goes in 1024-byte
 * chunks followed by an end message, with every frame built, read and checked through
 * CommToolBaseJkCore. Fully sent files move to backupPath, and a log assembled through
 * FileTransHelper is returned.
 */
package lanvavik.tools.transfile.basejkcore;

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

public class FileUpLoadBaseJkCore {

	/**
	 * 上传文件到核心
	 * @param host            核心IP
	 * @param port            核心端口
	 * @param names           要上传的文件列表
	 * @param sourcePath      要上传的文件的文件夹
	 * @param backupPath      保存已上传的文件的文件夹
	 * @param errorPath       保存错误的的文件夹
	 * @param tellerCode      柜员号
	 * @param tellerName      柜员名称
	 * @return
	 * @throws Exception
	 */
	public static String UpLoadFile(String host, int port,
			List<String> names, String sourcePath, String backupPath,
			String errorPath, String tellerCode, String tellerName)
			throws Exception {
		Socket clientSocket = new Socket();

		// 创建连接
		InetAddress server = InetAddress.getByName(host);
		InetSocketAddress addr = new InetSocketAddress(server, port);

		StringBuffer sb = new StringBuffer("");

		OutputStream ops = null;
		InputStream ips = null;
		RandomAccessFile raf = null;
		try {
			// Connect waits at most 5 s and each later read at most 20 s; a read timeout is an
			// IOException, which ends the file loop below.
			clientSocket.connect(addr, 5000);
			clientSocket.setSoTimeout(20000);

			byte[] data = null;

			ops = clientSocket.getOutputStream();
			ips = clientSocket.getInputStream();

			// Any exception in these two opening exchanges skips the file loop and reaches the
			// outer catch, which moves the listed files to errorPath.
			String s1 = "014001" + StringUtil.addRightSpace(tellerName, 40)
					+ StringUtil.addRightSpace(tellerCode, 11)
					+ StringUtil.addStringAsSomeMultipe("", 0, "F", 24);
			byte[] data2 = s1.getBytes("GBK");
			ops.write(CommToolBaseJkCore.builtDatagram(data2));
			data = CommToolBaseJkCore.readDatagram(ips);
			boolean ans = CommToolBaseJkCore.checkDatagram4008(data);

			// File count zero-padded to four digits, e.g. 3 files give "0003", then "00".
			String s5 = "014006" + StringUtil.addLeftZero(names.size() + "", 4)
					+ "00";
			data = s5.getBytes("GBK");
			ops.write(CommToolBaseJkCore.builtDatagram(data));
			data = CommToolBaseJkCore.readDatagram(ips);
			ans = CommToolBaseJkCore.checkDatagram4008(data);

			for (String name : names) {
				boolean successFlag = false;
				Long startTime = System.currentTimeMillis();
				try {
					File sendFile = new File(sourcePath, name);
					Long totalLength = sendFile.length();
					// File.length() is 0 for a missing file and for an empty one, so both are
					// rejected here and logged as failures without ending the loop.
					if (totalLength.longValue() == 0) {
						throw new Exception(sendFile.getName() + "file not exsists");
					}
					System.out.println("file to send:" + name + "     file length:" + totalLength);
					raf = new RandomAccessFile(sendFile, "r");
					// 发送文件名称
					String s6 = "014003"
							+ StringUtil.addRightSpace(sendFile.getName(), 50)
							+ StringUtil.addRightSpace("", 256)
							+ StringUtil.addLeftZero(totalLength.toString(), 10)
							+ StringUtil.addStringAsSomeMultipe("", 0, "F",
									256);

					// The announcement carries the name padded to 50, a 256-space field and the
					// total length as ten zero-padded digits.
					data = s6.getBytes("GBK");
					ops.write(CommToolBaseJkCore.builtDatagram(data));
					data = CommToolBaseJkCore.readDatagram(ips);

					if (data != null) {
						//从包中找到当前已上传到长度
						String s7 = new String(data, 20, 10, "GBK");
						// The ten characters at offset 20 of the reply are the bytes already
						// received; e.g. a 3000-byte file with 1000 reported seeks to 1000 and
						// leaves 2000, sent as chunks of 1024 and 976.
						Long uploadLength = Long.parseLong(s7);
						raf.seek(uploadLength);
						Long surplusLength =  totalLength - uploadLength;
						
						byte[] b = new byte[1024];
						System.out.println("length to send:" + surplusLength);
						int i = 0;
						// 逐块发送，剩余长度为0时标记为最后一块
						while (((i = raf.read(b, 0, 1024)) != -1)) {
							String s8;
							surplusLength = surplusLength - i;
							if (surplusLength.longValue() == 0) {
								s8 = "014004" + 1;
							} else {
								s8 = "014004" + 0;
							}
							byte[] data3 = s8.getBytes("GBK");
							data = ByteUtil.connectBytes(data3,
									ByteUtil.subByte(b, 0, i));

							byte[] datagram = CommToolBaseJkCore.builtDatagram(data);
							System.out.println(new String(datagram, "GBK"));
							ops.write(datagram);
							data = CommToolBaseJkCore.readDatagram(ips);
							ans = CommToolBaseJkCore.checkDatagram4008(data);
						}
						// 结束传输
						String s9 = "014007**TEOF**";
						byte[] data4 = s9.getBytes("GBK");
						System.out.println(s9);
						ops.write(CommToolBaseJkCore.builtDatagram(data4));
						data = CommToolBaseJkCore.readDatagram(ips);
						ans = CommToolBaseJkCore.checkDatagram4008(data);
						//关闭文件
						raf.close();
						//移动该文件
						FileUtil.getInstant().createDir(backupPath);
						// The move comes only after the end message's reply is read, so a file
						// leaves sourcePath only when its whole exchange ran.
						FileUtil.MoveFile(sourcePath, backupPath, name);
						successFlag = true;
						sb = FileTransHelper.assembleLog(sb, name + "上传完成，耗时"+(System.currentTimeMillis() - startTime)+"毫秒");
					} else {
						throw new Exception("4005 exception");
					}
					System.out.println("time:"+(System.currentTimeMillis() - startTime) + "ms");
				} catch (Exception e) {
					successFlag = false;
					e.printStackTrace();
					sb = FileTransHelper.assembleLog(sb, name + "传输失败：" + e);
					// An IOException, such as a read timeout, stops the loop, and the remaining
					// files are neither sent nor moved; other exceptions go on to the next file.
					if (e instanceof IOException) {
						if (raf != null) {
							raf.close();
						}
						break;
					}
				}

				if (!successFlag) {
					sb = FileTransHelper.assembleLog(sb, name + "传输失败，进入error目录");
					
					if(raf != null) {
						raf.close();
					}
				}
			}
		} catch (Exception e) {
			// When the connection is refused or times out, this returns early and moves no file.
			if (!clientSocket.isConnected()) {
				sb = FileTransHelper.assembleLog(sb, "连接服务器" + host + ":" + port + "失败");
				
				return sb.toString();
			}
			
			if(raf != null) {
				raf.close();
			}
			
			// Every name in the list is passed to MoveFile toward errorPath, not only the one
			// being sent when the exception arose.
			for (String name : names) {
				// 文件未发送成功则移动文件
				FileUtil.getInstant().createDir(errorPath);
				FileUtil.MoveFile(sourcePath, errorPath, name);
			}
		} finally {
			if (ips != null) {
				ips.close();
			}
			if (ops != null) {
				ops.close();
			}
			clientSocket.close();
			if (raf != null) {
				raf.close();
			}
		}

		return sb.toString();
	}

	/**
	 * Sample run with one file name, a fixed server and Windows folders; prints the returned log.
	 */
	public static void main(String[] args) throws Exception {
		List<String> list = new ArrayList<String>();
		list.add("11111");
		try {
			String s = UpLoadFile("192.168.1.221", 10022, list,
					"E:\\XXXERROR\\upload", "E:\\XXXERROR\\back",
					"E:\\XXXERROR\\error", "111111", "HELLEO");
			System.out.println(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
