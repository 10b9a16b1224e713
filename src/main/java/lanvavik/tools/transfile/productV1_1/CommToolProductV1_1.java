/*
 * Frames and reads the length-prefixed GBK datagrams used by the upload and download clients. Both
 * builtDatagram overloads put a header in front of the body: the padded field that
 * StringUtil.addLeftZero builds for width 12, then "00". They then prefix the whole thing with its
 * byte length as four decimal digits. readDatagram undoes only that four-byte prefix, so offsets
 * in the returned array count from the header. checkDatagram4008 reads the two-character result
 * code at offset 20 of such an array.
 */
package lanvavik.tools.transfile.productV1_1;

import java.io.InputStream;

import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.StringUtil;

public class CommToolProductV1_1 {
	
	/**
	 * Passing null here throws as well, so a readDatagram that hit end of stream also counts as a
	 * failed response.
	 */
	public static boolean checkDatagram4008(byte[] data) throws Exception {
		if (data == null) {
			throw new Exception("response error");
		}
		String code = new String(data, 20, 2, "GBK");
		if (!code.equals("00")) {
			throw new Exception("response code error:" + code);
		}
		return true;
	}

	public static byte[] builtDatagram(byte[] data) throws Exception {
		data = ByteUtil.connectBytes(
				(StringUtil.addLeftZero("", 12) + "00").getBytes("GBK"), data);
		// The length counts header plus body. For a 22-byte framed body the prefix is "0022",
		// which matches the fixed ping literal the download client sends.
		return ByteUtil.connectBytes(StringUtil.addLeftZero(data.length + "", 4)
				.getBytes("GBK"), data);
	}

	public static byte[] builtDatagram(String dayMins, byte[] data)
			throws Exception {
		String data_header = StringUtil.addLeftZero("", 12) + "00";
		// dayMins goes between the header and the body. The length is taken from the GBK encoding
		// of the whole string, not from the character count.
		String dataStr = data_header + dayMins + new String(data, "GBK");
		dataStr = StringUtil.addLeftZero(dataStr.getBytes("GBK").length + "", 4)
				+ dataStr;
		return dataStr.getBytes("GBK");
	}

	/**
	 * Returns null if the first read yields fewer than 4 bytes, or if the stream ends before the
	 * announced body is complete. A prefix that is not all digits makes parseInt throw.
	 */
	public static byte[] readDatagram(InputStream in) throws Exception {
		int i = 0;
		byte[] sizeb = new byte[4];
		i = in.read(sizeb, 0, 4);
		if (i != 4) {
			System.out.println("i:" + i);
			return null;
		}
		int tbsizei = Integer.parseInt(new String(sizeb));

		byte[] resp4008 = new byte[tbsizei];
		int rc = in.read(resp4008, 0, tbsizei);
		// A single read may return part of the body, so reads repeat until the announced length is
		// reached or end of stream (-1) is seen.
		while (rc >= 0 && rc != tbsizei) {
			int newrc = in.read(resp4008, rc, tbsizei - rc);
			if (newrc == -1) {
				break;
			} else {
				rc += newrc;
				continue;
			}
		}
		if (rc != tbsizei) {
			System.out.println("2");
			return null;
		}
		return resp4008;
	}
}
