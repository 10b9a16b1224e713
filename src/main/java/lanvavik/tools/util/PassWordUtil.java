package lanvavik.tools.util;

import java.io.UnsupportedEncodingException;

import lanvavik.tools.algorithmic.DesUtil;

/**
 * 登录密码加密（旧算法，新算法见 PassWordUtilNEW）
 */
public class PassWordUtil {

	/**
	 * 加密方式1：手机号左补0至16位，GBK 十六进制作为双倍长 3DES 密钥；
	 * 密码 GBK 十六进制尾部补F至16的倍数，3DES ECB 加密，十六进制大写输出
	 *
	 * @param strMiWen 手机号
	 * @param strMingWen 密码
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String getPasswordThreeDesOne(String strMiWen, String strMingWen)
			throws UnsupportedEncodingException {
		strMiWen = StringUtil.addLeftZero(strMiWen, 16);
		String encryptKey = StringUtil.bytesToHexString(strMiWen.getBytes("GBK"));

		strMingWen = StringUtil.bytesToHexString(strMingWen.getBytes("GBK"));
		strMingWen = StringUtil.addStringAsSomeMultipe(strMingWen, 1, "F", 16);

		return DesUtil.desEncrypt(DesUtil.DESALG_3DES, encryptKey, strMingWen);
	}
}
