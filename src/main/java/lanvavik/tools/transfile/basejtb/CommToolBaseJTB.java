package lanvavik.tools.transfile.basejtb;

import java.io.InputStream;

import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.StringUtil;

/**
 * Framing helpers: every datagram is a 4-digit ASCII byte length followed by the body.
 */
public class CommToolBaseJTB {

	/**
	 * 校验应答报文的返回码是否为00
	 *
	 * @param datagram           输入的应答报文
	 * @return                     返回码为00时返回true,否则抛出异常
	 * @throws Exception
	 */
	public static boolean checkDatagram4008(byte[] datagram) throws Exception {
		if (datagram == null) {
			throw new Exception("response error");
		}

		// The body starts with 12 zeros and "00", then a 6-character code such as "014008", so
		// offset 20 is the first byte after the message type.
		String s1 = new String(datagram, 20, 2, "GBK");

		if (!s1.equals("00")) {
			throw new Exception("response code error:" + s1);
		} else {
			return true;
		}
	}

	/**
	 * 构建报文
	 * @param paras
	 * @return
	 * @throws Exception
	 */
	public static byte[] builtDatagram(byte[] paras) throws Exception {
		// Example: 6 bytes of paras give a 20-byte body, so the prefix is "0020".
		byte[] body = ByteUtil.connectBytes(
				(StringUtil.addLeftZero("", 12) + "00").getBytes("GBK"), paras);
		// 前置4位长度
		return ByteUtil.connectBytes(
				StringUtil.addLeftZero("" + body.length, 4).getBytes("GBK"), body);
	}

	/**
	 * 构建报文
	 * @param paraHead
	 * @param paras
	 * @return
	 * @throws Exception
	 */
	public static byte[] builtDatagram(String paraHead, byte[] paras)
			throws Exception {
		StringBuffer sb = new StringBuffer("");
		sb.append(StringUtil.addLeftZero("", 12) + "00");
		sb.append(paraHead);
		sb.append(new String(paras, "GBK"));
		// The length is counted in GBK bytes, not characters, so multi-byte text gets the right
		// prefix.
		String s2 = "" + sb.toString().getBytes("GBK").length;
		sb = new StringBuffer(StringUtil.addLeftZero(s2, 4) + sb.toString());
		return sb.toString().getBytes("GBK");
	}

	/**
	 * 读取报文
	 * @param ips
	 * @return
	 * @throws Exception
	 */
	public static byte[] readDatagram(InputStream ips) throws Exception {
		byte[] b1 = new byte[4];
		// 长度
		int i = ips.read(b1, 0, 4);

		// A short read of the length header returns null, and callers treat null as a failed
		// exchange.
		if (i != 4) {
			System.out.println("i:" + i);
			return null;
		}

		int i1 = Integer.parseInt(new String(b1));

		byte[] b2 = new byte[i1];
		// 报文体
		int i2 = ips.read(b2, 0, i1);
		// Reads until the body is complete; a body cut short by end of stream gives null.
		while (i2 != -1 && i2 != i1) {
			int i3 = ips.read(b2, i2, i1 - i2);
			if (i3 == -1) {
				break;
			}
			i2 += i3;
		}

		if (i2 != i1) {
			System.out.println("2");
			return null;
		}

		return b2;
	}

}
