/*
 * Downloads every file a server offers into path, resuming partial files kept in tempPath. After a
 * query frame, the reply gives a file count. For each file the server sends a name, the client
 * answers with the length it already has, and the data blocks that follow are appended to the temp
 * file. This goes on until a block flagged as last or an end-of-transfer message, and then the
 * file moves to path. Frames are built and read with CommToolBaseJTB, most server messages are
 * acknowledged with one fixed receipt, and errors end the session and appear in the returned log
 * instead of being thrown.
 */
package lanvavik.tools.transfile.basejtb;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import lanvavik.tools.transfile.FileTransHelper;
import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

public class FileDownLoadBaseJTB {

	/**
	 * 从清分上下载文件
	 * @param host     核心IP
	 * @param port     核心端口
	 * @param path     存放的文件夹
	 * @param tempPath 接收中的文件的临时文件夹
	 * @param userCode 清分柜员号
	 * @param userName 清分柜员姓名
	 * @throws Exception
	 */
	public static String DownLoadFile(String host, int port, String path, String tempPath, String userCode, String userName)
			throws Exception {
		Socket clientSocket = new Socket();
		StringBuffer ans = new StringBuffer("");
		// 创建连接
		InetAddress server = InetAddress.getByName(host);
		InetSocketAddress addr = new InetSocketAddress(server, port);
		// 回执报文
		byte[] returnPac = "003800000000000000014008000000000000000000"
				.getBytes("GBK");
		OutputStream ops = null;
		InputStream ips = null;
		
		RandomAccessFile raf = null;
		try {
			FileUtil.getInstant().createDir(tempPath);
			clientSocket.connect(addr, 5000);
			clientSocket.setSoTimeout(20000);

			byte[] datagram = null;

			ops = clientSocket.getOutputStream();
			ips = clientSocket.getInputStream();

			// 步骤1、查询文件名称
			// 解析可读取的文件名称
			String s1 = "014002"
					+ StringUtil.addRightSpace(userName, 40)
					+ StringUtil.addRightSpace(userCode, 11)
					+ "00000000"
					+ StringUtil.addStringAsSomeMultipe(
							"", 0,
							"F", 256);

			s1 = s1 + StringUtil.addLeftZero("", 16);

			datagram = s1.getBytes("GBK");
			datagram = CommToolBaseJTB.builtDatagram(datagram);
			System.out.println(new String(datagram));
			ops.write(datagram);

			// 获得响应报文
			datagram = CommToolBaseJTB.readDatagram(ips);
			// 发送消息回执
			ops.write(returnPac);
			// If readDatagram returned null, this line throws and the catch logs the failure.
			System.out.println(new String(datagram, "GBK"));
			// Reply bodies follow builtDatagram's layout: bytes 16–19 are read as the message type
			// and fields start at 20, here a four-digit file count.
			int fileSize = Integer.parseInt(new String(datagram, 20, 4, "GBK"));
			if (!ans.toString().equals("")) {
				ans.append("\r\n");
			}
			ans.append("可下载文件数量:" + fileSize);
			System.out.println("可下载文件数量:" + fileSize);
			files:
			for (int i = 0; i < fileSize; i++) {
				Long start = System.currentTimeMillis();
				// 获取文件名
				datagram = CommToolBaseJTB.readDatagram(ips);
				System.out.println(new String(datagram, "GBK"));
				String fileName = new String(datagram, 20, 50, "GBK").trim();
				// Rejects names that are empty or would land outside tempPath.
				File file = resolveInDir(tempPath, fileName);
				if(!file.exists()) {
					FileUtil.getInstant().CreateFile(tempPath, fileName);
				}
				// An existing temp file's length is the resume point: 2048 bytes from an earlier
				// run are sent as "0000002048" and writing continues at offset 2048; a new file
				// gives 0.
				Long fileLength = file.length();
				// 收到4004消息回复
				String s4 = "014005"
						+ StringUtil.addLeftZero(fileLength.toString(), 10)
						+ "00";
				datagram = (s4 + StringUtil.addLeftZero("", 16)).getBytes("GBK");
				datagram = CommToolBaseJTB.builtDatagram(datagram);
				ops.write(datagram);
				raf = new RandomAccessFile(file, "rw");
				raf.seek(fileLength);
				System.out.println("开始接收文件:"+fileName+"      上次接收:"+fileLength);
				//接收文件报文
				datagram = CommToolBaseJTB.readDatagram(ips);
				String monitor = "1";
				// monitor starts as "1", so if the first message is 4008 or an unknown type, the
				// loop ends after one pass.
				do {
					datagram = CommToolBaseJTB.readDatagram(ips);
					System.out.println(new String(datagram, "GBK"));
					String type = new String(datagram, 16, 4);
					// 数据包续传
					if (type.equals("4004")) {
						System.out.println(new String(datagram, "GBK"));
						monitor = new String(datagram, 20, 1);
						// Skips the flag byte and a 16-byte trailer: a 1061-byte body writes 1061
						// − 21 − 16 = 1024 bytes.
						raf.write(datagram, 21, datagram.length - 21 - 16);
						ops.write(returnPac);
					} else if (type.equals("4008")) {
						// 不做处理
					} else if (type.equals("4007")) {
						// 已传输结束
						raf.close();
						FileUtil.getInstant().createDir(path);
						FileUtil.MoveFile(tempPath, path, fileName);
						ans = FileTransHelper.assembleLog(ans, fileName + "文件已传输结束，不需要再传了");
						ops.write(returnPac);
						// Goes straight to the next file, skipping the trailing read and receipt
						// below.
						continue files;
					}
				} while ("0".equals(monitor));
				datagram = CommToolBaseJTB.readDatagram(ips);
				ops.write(returnPac);
				raf.close();
				FileUtil.getInstant().createDir(path);
				FileUtil.MoveFile(tempPath, path, fileName);
				System.out.println("耗时:"+(System.currentTimeMillis() - start) + "ms");
				ans = FileTransHelper.assembleLog(ans, fileName + "下载完成，耗时"+(System.currentTimeMillis()-start)+"毫秒");
				ans.append("耗时:"+(System.currentTimeMillis() - start) + "ms");
			}
		} catch (Exception e) {
			// The partial file stays in tempPath, so the next call resumes it from its length.
			ans = FileTransHelper.assembleLog(ans, "下载发生异常" + e.getMessage());
			e.printStackTrace();
			System.out.println(e.getMessage());
		} finally {
			if (ips != null) {
				ips.close();
			}
			if (ops != null) {
				ops.close();
			}
			clientSocket.close();
			if(raf != null) {
				raf.close();
			}
		}
		return ans.toString();
	}

	/**
	 * 在指定文件夹下定位文件，文件名不能指向该文件夹之外
	 * @param dir  文件夹
	 * @param name 文件名
	 * @return
	 * @throws Exception
	 */
	private static File resolveInDir(String dir, String name) throws Exception {
		File file = new File(dir, name);
		File base = new File(dir, ".").getCanonicalFile();
		// Compares canonical paths, so "..\x" (parent above dir) or "sub/x" (parent is dir/sub) is
		// rejected.
		if (name.length() == 0 || !base.equals(file.getCanonicalFile().getParentFile())) {
			throw new Exception("invalid file name:" + name);
		}
		return file;
	}

	public static void main(String[] args) throws Exception {
		try {
			DownLoadFile("203.0.113.10", 10011, "E:\\XXXERROR\\recv", "E:\\XXXERROR\\recvTemp", "01283910",
					"HELLEO");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
