/*
 * Groups static hashing and encryption helpers into nested classes: SHA-1 and MD5 hex digests, RSA
 * with keys built from hex strings, and AES and triple-DES in ECB mode with keys taken straight
 * from UTF-8 text. Each RSA method first builds a key from the modulus, plus the private exponent
 * when signing, and then hands off to SignatureUtil. SignatureUtil picks the signature algorithm
 * or cipher transformation and uses defaults wherever a name is null or empty. The AES and
 * triple-DES methods print failures and return null, while the RSA methods let exceptions
 * propagate.
 */
package com.aldatra.jilinmamatong.tools;

import android.os.Build;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptTool {
	public static class SHA
	{
		/**
		 * Passing true as the optional flag keeps the case that bin2hex returns; otherwise the hex
		 * is lowercased. The text is encoded with the platform default charset, and any failure
		 * returns the literal "ERROR".
		 */
		public static String sha1(String data,boolean... is_uppercase) {
			try
			{
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.update(data.getBytes());
				byte[] bytes=md.digest();

				if(is_uppercase.length>0&&is_uppercase[0])
				return StringTool.bin2hex(bytes);
				else
					return StringTool.bin2hex(bytes).toLowerCase();

			} catch (Exception ex) {
				return "ERROR";
			}
		}
	}

	public static class MD5
	{

		/**
		 * size 32 returns all 32 hex characters, 16 returns the middle 16 (characters 8 to 23),
		 * and any other value throws RuntimeException.
		 */
		public static String md5(String text, int size) throws Exception {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get
				// a leading zero so each byte always takes two characters.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			String str = buf.toString();

			if (size == 32) {
				return str;
			} else if (size == 16) {
				return str.substring(8, 24);
			} else
				throw new RuntimeException();
		}

	}

	public static class RSA{

		private static String RSA_KEY_TYPE = "RSA";

		// 签名加密
		public static String signWithPrivateKey(String content,
												String n, String d) throws Exception {
			// The modulus and private exponent are read as base-16 text. The empty algorithm name
			// selects SHA1WithRSA, and the signature bytes come back as hex.
			int M = 16;
			RSAPrivateKey priKey = loadPrivateKey(n, d, M);
			// RFC 2437 Sha1Rsa 算法 签名
			return StringTool.bytesToHexString(SignatureUtil.signature(
					content.getBytes("utf-8"), priKey, ""));
		}

		// 验证签名
		public static boolean validWithPublicKey(String content, String signature,
												 String n) throws Exception {
			int M = 16;
			// The public exponent is always the hex string "10001". The hex signature is turned
			// back into bytes before it is verified.
			RSAPublicKey pubKey =  loadPublicKey(n, "10001", M);
			return SignatureUtil.signVerified(
					content.getBytes("utf-8"), StringTool.hex2bin(signature), pubKey, "");
		}

		// 加密
		public static String signWithPublicKey(String content,
											   String n) throws Exception {
			// Runs an RSA Cipher in ENCRYPT_MODE over the GBK bytes of the text instead of a
			// Signature, and returns the result as hex.
			int M = 16;
			RSAPublicKey pubKey =  loadPublicKey(n, "10001", M);
			// RFC 2437 密钥加密 PKCS1Padding
			return StringTool.bytesToHexString(SignatureUtil.signature("RSA", "ECB","PKCS1Padding", pubKey,
					content.getBytes("GBK")));
		}
		/**
		 * Returns raw cipher bytes. With PKCS1Padding the input can be at most the modulus length
		 * minus 11 bytes, for example 117 bytes for a 1024-bit key; anything longer makes doFinal
		 * throw.
		 */
		public static byte[] signWithPublicKey(byte[] content,
											   String n) throws Exception {
			int M = 16;
			RSAPublicKey pubKey =  loadPublicKey(n, "10001", M);
			// RFC 2437 密钥加密 PKCS1Padding
			return SignatureUtil.signature("RSA", "ECB","PKCS1Padding", pubKey,content);
		}

		public static byte[] decryptWithPublicKey( byte[] content,
												   String n) throws Exception {
			int M = 16;
			// Decrypting with a public key only recovers data that was encrypted with the matching
			// private key.
			RSAPublicKey pubKey =  loadPublicKey(n, "10001", M);
			// RFC 2437 密钥解密 PKCS1Padding
			return SignatureUtil.decrypt("RSA", "ECB","PKCS1Padding", pubKey,
					content);
		}

		public static byte[] encryptWithPublicKey( byte[] content,
												   String n) throws Exception {
			int M = 16;
			// Same steps as the byte version of signWithPublicKey, but it goes through
			// SignatureUtil.encrypt, whose body is the same.
			RSAPublicKey pubKey =  loadPublicKey(n, "10001", M);
			// RFC 2437 密钥加密 PKCS1Padding
			return SignatureUtil.encrypt("RSA", "ECB","PKCS1Padding", pubKey,
					content);
		}

		/**
		 *
		 * @param n
		 * @param d
		 * @param M 进位制
		 * @return PrivateKey
		 * @throws Exception
		 */
		public static RSAPrivateKey loadPrivateKey(String n, String d, int M)
				throws Exception {
			// Both strings are parsed in radix M, and every caller in this class passes 16. A
			// digit outside that radix throws NumberFormatException.
			BigInteger modulus = new BigInteger(n, M);
			BigInteger privateExponent = new BigInteger(d, M);
			RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulus,
					privateExponent);
			KeyFactory fac = KeyFactory.getInstance(RSA_KEY_TYPE);
			RSAPrivateKey ret = (RSAPrivateKey) fac.generatePrivate(keySpec);
			return ret;
		}

		/**
		 *
		 * @param n
		 * @param e
		 * @param M 进位制
		 * @throws Exception
		 */
		public static RSAPublicKey loadPublicKey(String n, String e, int M)
				throws Exception {
			BigInteger modulus = new BigInteger(n, M);
			// Holds the public exponent e, parsed in radix M.
			BigInteger privateExponent = new BigInteger(e, M);
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus,
					privateExponent);
			KeyFactory fac = KeyFactory.getInstance(RSA_KEY_TYPE);
			RSAPublicKey ret = (RSAPublicKey) fac.generatePublic(keySpec);
			return ret;
		}


		static class SignatureUtil {


			/**
			 * Used when the algorithm name is null or empty, which is the case for every caller in
			 * this class.
			 */
			private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

			static boolean signVerified(byte[] content, byte[] signString,
										RSAPublicKey key, String sigAlgName) throws Exception {
				Signature signetcheck = Signature
						.getInstance(sigAlgName == null || sigAlgName.equals("") ? SIGNATURE_ALGORITHM
								: sigAlgName);
				signetcheck.initVerify(key);
				signetcheck.update(content);
				return signetcheck.verify(signString);
			}

			/**
			 * 签名
			 */
			static byte[] signature(byte[] content, RSAPrivateKey key,
									String sigAlgName) throws Exception {
				Signature signet = Signature
						.getInstance(sigAlgName == null || sigAlgName.equals("") ? SIGNATURE_ALGORITHM
								: sigAlgName);
				signet.initSign(key);
				signet.update(content);
				return signet.sign();
			}

			/**
			 * 公钥加密
			 */
			static byte[] signature(String algorithm,String transformation,String paddingFillMode,
									RSAPublicKey key, byte[] content) throws Exception{
				// Each part of the transformation falls back on its own, so ("", "ECB", null)
				// builds "RSA/ECB/PKCS1Padding".
				Cipher cipherDefalt = Cipher
						.getInstance((algorithm == null || algorithm.equals("") ? "RSA"
								: algorithm) + "/"
								+ (transformation == null || transformation.equals("") ? "ECB"
								: transformation) + "/"
								+ (paddingFillMode == null || paddingFillMode.equals("") ? "PKCS1Padding"
								: paddingFillMode));

				cipherDefalt.init(Cipher.ENCRYPT_MODE, key);
				return cipherDefalt.doFinal(content);
			}

			/**
			 * 加密
			 */
			static byte[] encrypt(String algorithm,String transformation,String paddingFillMode,
								  RSAPublicKey key, byte[] content) throws Exception{
				Cipher cipherDefalt = Cipher
						.getInstance((algorithm == null || algorithm.equals("") ? "RSA"
								: algorithm) + "/"
								+ (transformation == null || transformation.equals("") ? "ECB"
								: transformation) + "/"
								+ (paddingFillMode == null || paddingFillMode.equals("") ? "PKCS1Padding"
								: paddingFillMode));

				cipherDefalt.init(Cipher.ENCRYPT_MODE, key);
				return cipherDefalt.doFinal(content);


			}

			/**
			 * 解密
			 */
			static byte[] decrypt(String algorithm,String transformation,String paddingFillMode,
								  RSAPublicKey  key, byte[] content)  throws Exception{
				Cipher cipherDefalt = Cipher
						.getInstance((algorithm == null || algorithm.equals("") ? "RSA"
								: algorithm) + "/"
								+ (transformation == null || transformation.equals("") ? "ECB"
								: transformation) + "/"
								+ (paddingFillMode == null || paddingFillMode.equals("") ? "PKCS1Padding"
								: paddingFillMode));

				// Java picks this overload over the one below by the key's parameter type; the
				// bodies are the same.
				cipherDefalt.init(Cipher.DECRYPT_MODE, key);
				return cipherDefalt.doFinal(content);
			}



			/**
			 * 解密
			 */
			static byte[] decrypt(String algorithm,String transformation,String paddingFillMode,
								  RSAPrivateKey key, byte[] content) throws  Exception{
				Cipher cipherDefalt = Cipher
						.getInstance((algorithm == null || algorithm.equals("") ? "RSA"
								: algorithm) + "/"
								+ (transformation == null || transformation.equals("") ? "ECB"
								: transformation) + "/"
								+ (paddingFillMode == null || paddingFillMode.equals("") ? "PKCS1Padding"
								: paddingFillMode));

				cipherDefalt.init(Cipher.DECRYPT_MODE, key);
				return cipherDefalt.doFinal(content);
			}
		}

	}

	public static class AES{
		/**
		 * AES加密
		 * @param data 需要加密的内容
		 * @param key  加密密码
		 */
		public static String encrypt(String data, String key) {
			try {
				// 获得字节数组，便于操作
				byte[] contentBytes = data.getBytes("UTF-8");
				byte[] keyBytes = key.getBytes("UTF-8");
				// 创建密钥对象
				SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
				// 创建密码器
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				// 初始化
				cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
				// 执行加密
				byte[] result = cipher.doFinal(contentBytes);
				// java.util.Base64 only exists from API level 26 (O). Older devices use
				// android.util.Base64 with NO_WRAP, so both branches produce standard Base64 on
				// one line.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					return Base64.getEncoder().encodeToString(result);
				}else {
					return new String(android.util.Base64.encode(result,android.util.Base64.NO_WRAP), "UTF-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * AES解密
		 * @param data 需要解密的内容
		 * @param key  解密密钥
		 */
		public static String decrypt(String data, String key){
			try {
				byte[] result;
				// Splits by API level the same way encrypt does. The DEFAULT flag tolerates line
				// breaks, but the java.util decoder throws on them, and that exception is caught
				// below and gives null.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// 将Base64字符串转成字节数组
					result = Base64.getDecoder().decode(data);
				}else {
					 result = android.util.Base64.decode(data,android.util.Base64.DEFAULT);
				}
				byte[]  keyBytes  =  key.getBytes("UTF-8");
				// 创建密钥对象
				SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
				// 创建密码器
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				// 初始化解密器
				cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
				// 解密
				byte[] decryResult = cipher.doFinal(result);
				String s = new String(decryResult, "UTF-8");
				return s;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

	}

	public static class DES3 {
		/**
		 * Triple-DES in ECB mode with PKCS5 padding, so no IV is used.
		 */
		public static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";
		private static final String Algorithm = "DESede";
		public static byte[] encrypt(byte[] input, String key) {
			try {
				byte[] inputBytes = input;
				byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
				// The key's UTF-8 bytes go straight into the spec. If the provider rejects that
				// length, init throws and the exception is caught below.
				SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, Algorithm);

				Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
				cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
				return cipher.doFinal(inputBytes);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}


		public static byte[] decrypt(byte[] input, String key) {
			try {

				byte[] inputBytes = input;
				byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
				SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, Algorithm);

				Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
				cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
				// A wrong key or damaged input typically fails the padding check in doFinal and
				// also returns null.
				return cipher.doFinal(inputBytes);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

}
