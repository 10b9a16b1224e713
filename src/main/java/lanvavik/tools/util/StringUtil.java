/*
 * Static string helpers for hex and byte conversion, zero and space padding, timestamp-prefixed
 * random strings, pairwise reversal, hex cents to yuan formatting, request-body parsing and hex
 * XOR; no state is shared between calls. bytesToHexString and hexStringToBytes are inverses, and
 * StringAndStringXor routes its inputs through both. main chains the padding and hex helpers with
 * DesUtil to show a length-prefixed encrypt and decrypt round trip.
 */
package lanvavik.tools.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

import lanvavik.tools.algorithmic.DesUtil;

/**
 *StringUtil 类实现了字符串的一些处理
 */
public class StringUtil {
	
	/**
	 * 字节转换成HexString
	 * @param b
	 * @return String
	 */
	public static String bytesToHexString(byte[] b) {
		StringBuilder stringBuilder = new StringBuilder("");
		if(b == null || b.length <= 0) {
			return "";
		}
		for (int i = 0; i < b.length; i++){
			// Masking with 0xFF turns a negative byte into 0..255, so -1 becomes 255 and prints as
			// "ff" rather than a sign-extended value.
			int v = b[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Values below 16 give a single digit (10 gives "a"), so a leading 0 keeps exactly two
			// lowercase characters per byte.
			if (hv.length() < 2)
				stringBuilder.append(0);
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	/**
	 * HexString转换成字节
	 * @param hexString
	 * @return byte[]
	 */
	public static byte[] hexStringToBytes(String hexString){
		// Each output byte takes two input characters, so an odd trailing character is dropped:
		// "abc" yields one byte.
		byte[] b = new byte[hexString.length()/2];
		byte[] cc = hexString.getBytes();
		for(int i = 0; i < hexString.length()/2;i++){
			// Each character is read as one byte here, which lines up with the characters only for
			// ASCII hex digits.
			b[i] = uniteBytes(cc[2*i],cc[2*i+1]);
		}
		return b;
	}
	
	private static byte uniteBytes(byte src0, byte src1) {
		  // Byte.decode parses one hex digit as 0..15, and the shift moves it to the high nibble.
		  // For 'a' and '3' this gives 0xa0 XOR 0x03 = 0xa3; the XOR acts as OR because the low
		  // nibble of b0 is zero. A non-hex digit throws NumberFormatException.
		  byte b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
		  b0 = (byte)(b0 << 4);
		  byte b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
		  byte ret = (byte)(b0 ^ b1);
		  return ret;
	}
	
	/**
	 * 将一个字符串从左边用0补足至指定长度（小于指定长度才做处理）
	 * 
	 * @param s
	 * @param newLength
	 * @return s
	 */
	public static String addLeftZero(String s,int newLength) {
		int length = 0;
		if (s == null) {
			s = "";
		}
		length = s.length();
		// The loop runs zero times when s is already long enough, so nothing is truncated: "12"
		// with length 5 gives "00012".
		for (int n = 0; n < newLength - length; n++) {
			s = "0" + s;
		}
		return s;
	}

	/**
	 * 将一个字符串从右边用0补足至指定长度（小于指定长度才做处理）
	 * 
	 * @param s
	 * @param newLength
	 * @return s
	 */
	public static String addRightZero(String s, int newLength) {
		int length = 0;
		if (s == null) {
			s = "";
		}
		length = s.length();
		for (int n = 0; n < newLength - length; n++) {
			s = s + "0";
		}
		return s;
	}
	
	/**
	 * 将一个字符串从右边用空补足至指定长度
	 * 
	 * @param s
	 * @param newLength
	 * @return s
	 */
	public static String addRightSpace(String s, int newLength) {
		// s must be non-null here, since its length is read directly.
		int length = s.length();
		for (int n = 0; n < newLength - length; n++) {
			s = s + " ";
		}
		return s;
	}
	
	/**
	 * 将一个字符串（源）首部或尾部添加指定的补足字符串，直到字符串长度为指定倍数参考字符串
	 * @param source 源字符串 
	 * @param addPosition (0首部加，1尾部加) 
	 * @param addString 补加的字符串 e.g."A"
	 * @param addoriginalOfLength 参考字符的倍数
	 * @return
	 */
	public static String addStringAsSomeMultipe(String source,int addPosition,String addString,int addoriginalOfLength){
		// A length that is already a multiple gives intTemp 0, so a whole extra block is added:
		// length 10 with multiple 16 adds 6 copies, length 16 adds 16. Copies are counted, not
		// characters, so the result is an exact multiple only for a one-character addString. A
		// multiple of 0 throws ArithmeticException, and any addPosition other than 0 or 1 leaves
		// source unchanged.
		int intTemp = source.length() % addoriginalOfLength;
		for (int i = 0; i < addoriginalOfLength - intTemp; i++) {
			if (addPosition == 0) {//首部
				source = addString + source;
			}else if(addPosition == 1){
				source = source + addString;
			}
		}
		return source;
	}
	
	/**
	 * 根据当前时间获得随机字符 如:2011121211911Demo
	 * @param totalLength
	 *          目标字符串长度
	 *@param containNum false:都是字母  true:包含数字
	 * @return resultString
	 *@exception Exception
	 */
	@Deprecated
	public static String getRandomStringAccordingSystemtime(int totalLength, boolean containNum)throws Exception{
		int flag = 0;
		Random rand = new Random();
		String firstRandom = DateUtil.getSystemDateTime("yyyyMMddHHmmss");
		String lastString = "";
		// 取值
		for (int i = 14; i < totalLength; i++) {
			flag = rand.nextInt(2);
			if (containNum && flag == 0 ) {
				lastString = lastString + Integer.toString(rand.nextInt(10));
			} else {
				// Math.random() * 26 + 65 truncates to a code from 65 to 90, that is 'A' to 'Z'.
				lastString = lastString + String.valueOf((char) (Math.random() * 26 + 65));// 取得一个随机A-Z
			}
		}
		return firstRandom + lastString;
	}
	
	/**
	 * 根据当前时间获得随机字符 如:2011121211911001Demo
	 * @param totalLength  目标字符串长度
	 *@param numFlag 0:全数字  1:包含数字  其他:都是字母
	 * @return String resultString
	 *@exception Exception
	 */
	public static String getRandomStringAccordingSystemtimeForNumberFlag(int totalLength, int numFlag)throws Exception{
		int flag = 0;
		Random rand = new Random();
		String firstRandom = DateUtil.getSystemDateTime("yyyyMMddHHmmssSSS");
		String lastString = "";
		// 取值
		for (int i = 17; i < totalLength; i++) {
			flag = rand.nextInt(2);
			// numFlag 0 always picks a digit, 1 picks a digit on a coin flip, and any other value
			// always picks a letter.
			if (numFlag == 0 || (numFlag == 1 && flag == 0) ) {
				lastString = lastString + Integer.toString(rand.nextInt(10));
			} else {
				lastString = lastString + String.valueOf((char) (Math.random() * 26 + 65));// 取得一个随机A-Z
			}
		}
		return firstRandom + lastString;
	}
	
	/**
	 * 单纯实现 汉字算两个字符字节数。
	 * @param s
	 * @param encode  GB2312/GBK/UTF-8
	 * @param newLength 目标长度 
	 * @return String 
	 */
	public static String addRightSpaceForBytes(String s, String encode, int newLength) throws UnsupportedEncodingException {
		int length = 0;
		if (s == null) {
			s = "";
		}
		// Padding counts encoded bytes, not characters: "天" is 2 bytes in GBK, so a newLength of 4
		// appends 2 spaces.
		length = s.getBytes(encode).length;
		for (int n = 0; n < newLength - length; n++) {
			s = s + " ";
		}
		return s;
	}
	
	/**
	 * 两两反转
	 * @param str 目标字符串
	 * @return String
	 */
	public static String reverseString(String str) throws Exception{
		int strLen = str.length();
		// An odd length gets a leading 0 so the characters split into pairs: "12345" becomes
		// "012345", which reverses to "452301".
		if (strLen % 2 == 1) {
			str = "0" + str;
			strLen = strLen + 1;
		}
		//反转
		String strTemp = "";
		for (int i = 0; i < strLen / 2; i++) {
			// Pair i is the two characters ending i*2 positions from the end, so the pairs are
			// appended last first.
			strTemp = strTemp + str.substring(strLen - 2 - i * 2, strLen -i * 2);
		}
		return strTemp;
	}
	
	/**
	 * 将十六进制的分 装换成十进制的元
	 * @return String
	 */
	public static String convertHexCentToDecYuan(String hexCent) throws Exception{
		// "1F4" parses to 500 cents, which formats as "5.00". The # integer pattern prints no
		// leading zero, so 50 cents gives ".50".
		return new DecimalFormat("###.00").format((Integer.parseInt(hexCent,16)) / 100.0);
	}
	
	/**
	 * 判断该值是否在params中
	 * @param paramValue 查询的关键值
	 * @param params 查询的数组
	 * @return true|false
	 */
	public static boolean isValueIn(String paramValue, String[] params)throws Exception {
		// Null elements simply fail equals, but a null paramValue throws.
		for (String param : params) {
			if (paramValue.equals(param)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 将Request Body中的内容变为hashMap
	 *@param requestBody
	 *          目标字符串
	 * @return hashMap
	 */
	public static Map<String,String> convertRequestStringToMap(String requestBody)throws Exception{
		StringTokenizer stringToken = new StringTokenizer(requestBody,"&");
		StringTokenizer parameterToken;
		Map<String,String> parameterMap= new HashMap<String,String>();
		while (stringToken.hasMoreTokens()) {
			parameterToken = new StringTokenizer(stringToken.nextToken(),"=");
			// A pair without "=" maps to "", a repeated key keeps its last value, and "a=b=c"
			// stores "b". Empty segments such as "&&" are skipped by StringTokenizer, and values
			// are not URL-decoded.
			parameterMap.put(parameterToken.nextToken(), parameterToken.hasMoreTokens() ? parameterToken.nextToken() : "");
		}
		return parameterMap;
	}
	
	//两个等长的16进制字符串的异或
	public static String StringAndStringXor(String str1,String str2){
		// Errors come back as the strings "ERR1" and "ERR2" rather than exceptions, so callers
		// must compare the result against them.
		if(str1.length()!=str2.length()){
			return "ERR1";
		}
		if(str1.length()%2!=0){
			return "ERR2";
		}
		byte[] bytestr1 = StringUtil.hexStringToBytes(str1);
		byte[] bytestr2 = StringUtil.hexStringToBytes(str2);
		byte[] xorbytes = new byte[bytestr1.length];
		for(int i=0;i<bytestr1.length;i++){
			xorbytes[i]=(byte)(bytestr1[i]^bytestr2[i]);
		}
		String xorstr  = StringUtil.bytesToHexString(xorbytes).toUpperCase();
		return xorstr;
	}
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isNull(String str) {
		if (str == null){
			return true;
		}
		// 判断是否为null或者为""
		return str.trim().length() == 0 || str.equals("");
	}
	
	public static String nvl(Object str, String dflt){
      String ret = dflt;
      // Any non-null object is converted with toString and trimmed, while dflt is returned as
      // given.
      if(str != null)
			ret = str.toString().trim();
		return ret;
	}
	
	public static void main(String[] args) throws Exception {
		String hexData = bytesToHexString("12329 874983 27X5%17*&!天地你好".getBytes("GBK"));
		
		//加密：6位长度 + 数据，尾部补F至16的倍数
		String sBuilder = addStringAsSomeMultipe(addLeftZero("" + hexData.length(), 6) + hexData, 1, "F", 16);
		sBuilder=DesUtil.desEncrypt(DesUtil.DESALG_3DES, "11111111222222221111111122222222", sBuilder);
		System.out.println("加密结果："+sBuilder);
		
		//验证用解密
		sBuilder=DesUtil.desDecrypt(DesUtil.DESALG_3DES, "11111111222222221111111122222222", sBuilder);
		// The six-digit prefix gives the real data length, so the substring drops the F padding
		// before the hex is decoded back to GBK text.
		int decryptLength = Integer.parseInt(sBuilder.substring(0, 6));
		sBuilder=sBuilder.substring(6, decryptLength+6);
		sBuilder=new String(hexStringToBytes(sBuilder),"GBK");
		System.out.println("解密结果："+sBuilder);
	}
}
