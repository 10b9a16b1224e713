package lanvavik.tools.transfile.sys12filename100;

import java.io.InputStream;

import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.StringUtil;

public class CommToolSys12FileName100 {
	/**
	 * 校验响应的数据包
	 * 
	 * @param datagram
	 * @return
	 * @throws Exception
	 */
	public static boolean checkDatagram4008(byte[] datagram) throws Exception {
		if (datagram == null) {
			throw new Exception("response error");
		}
		// The code is read at offset 20 of the body, after the 4-byte length prefix was stripped.
		// Anything but "00" throws.
		String errorCode = new String(datagram, 20, 2, "GBK");
		if (!errorCode.equals("00")) {
			throw new Exception("response code error:" + errorCode);
		}
		return true;
	}

	/**
	 * 构建发送的数据包
	 * 
	 * @param req
	 *            数据包
	 * @return
	 * @throws Exception
	 */
	public static byte[] builtDatagram(byte[] req) throws Exception {
		// Frame is a 4-digit length, 12 zeros, "00", then req. A 10-byte req gives a body of 24
		// and prefix "0024". Bodies must stay under 10000 bytes.
		byte[] header = (StringUtil.addLeftZero("", 12) + "00").getBytes("GBK");
		byte[] datagram = ByteUtil.connectBytes(header, req);
		return ByteUtil.connectBytes(StringUtil.addLeftZero(datagram.length + "", 4).getBytes("GBK"), datagram);
	}

	/**
	 * 构建发送的数据包
	 * 
	 * @param messType
	 * @param reqmess
	 * @return
	 * @throws Exception
	 */
	public static byte[] builtDatagram(String messType, byte[] reqmess) throws Exception {
		String header = StringUtil.addLeftZero("", 12) + "00";
		String datagram = header + messType + new String(reqmess, "GBK");
		// The length uses the GBK byte count, since Chinese characters encode as two bytes.
		return (StringUtil.addLeftZero(datagram.getBytes("GBK").length + "", 4) + datagram).getBytes("GBK");
	}

	/**
	 * 读取返回的数据包
	 * 
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static byte[] readDatagram(InputStream in) throws Exception {
		byte[] len = new byte[4];
		int i = in.read(len, 0, len.length);
		// A partial length prefix is not retried. The null result makes checkDatagram4008 throw.
		if (i != len.length) {
			System.out.println("i:" + i);
			return null;
		}

		int length = Integer.parseInt(new String(len));
		byte[] datagram = new byte[length];
		int index = 0;
		i = in.read(datagram, 0, length);
		if (i == -1) {
			return null;
		}
		index = index + i;
		// Reads until the body is complete. An incomplete body or end of stream yields null.
		while (index != length) {
			i = in.read(datagram, index, length - index);
			if (i == -1) {
				break;
			}
			index = index + i;
		}
		if (index != length) {
			System.out.println("2");
			return null;
		}
		return datagram;
	}
}
