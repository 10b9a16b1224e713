package net.galdaza.yicrypto;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/*障白盒模块
*/
public class YiWhiteBox
{
	/**
	 * Zero means no native object. Both constructors throw when native setup returns 0, so a
	 * constructed instance always holds a nonzero handle.
	 */
	protected long handle = 0; // 障白盒模块句柄
	
	/**
	 * 使用static w buffer建立障白盒对象
	 * @param am 应用AssetManager
	 * @param bmpName static w buffer 资源名
	 * @throws YiCryptoException 
	 */
	public YiWhiteBox(AssetManager am, String bmpName) throws YiCryptoException
	{
		if(am == null 
			|| TextUtils.isEmpty(bmpName))
		{
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		}
		
		// The asset is looked up by name through the AssetManager, so a wrong name shows up as a
		// zero handle, not an exception.
		handle = NativeSupport._wbsms4SetupByBmp(am, bmpName);
		
		if(handle == 0)
		{
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ALGORITHM_INIT_FAILED);
		}
	}
	
	/**
	 * 根据数据资源和256字节密钥初始化障白盒模块.
	 */
	public YiWhiteBox(AssetManager am, String dataName, byte[] key) throws YiCryptoException
	{
		// The key must be exactly 256 bytes; any other length is rejected before the native call.
		if(am == null 
			|| TextUtils.isEmpty(dataName) 
			|| key == null 
			|| key.length != 256)
		{
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		}
		
		handle = NativeSupport._wbsms4Setup(am, dataName, key);
		
		if(handle == 0)
		{
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ALGORITHM_INIT_FAILED);
		}
	}
	
	/**释放实体
	 * 
	 */
	@Override
	protected void finalize() throws Throwable
	{
		// The finalizer can also run on an instance whose constructor threw; handle is still 0
		// then, and this guard skips destroy.
		if(handle != 0)
			NativeSupport._wbsms4Destroy(handle);
		
		// Native resources are released before the superclass finalizer runs.
		super.finalize();
	}
	
	/**
	 * wbsms4加密。
	 * @param bPadding 是否做分组补齐，true：做分组补齐；false：不做分组补齐
	 * @param text 明文对应的内存块。
	 * @return 加密后的字节串。
	 * @throws YiCryptoException
	 */
	public byte[] wbsms4Encrypt(boolean bPadding, byte[] text) throws YiCryptoException
	{
		if(text == null || text.length <=0 || handle == -1)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		// 根据分组补齐要求不同，决定明文输入长度检查
		if(bPadding == false && text.length % 16 != 0)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_INPUT);
		
		// Without padding the length must be a multiple of 16 (32 passes, 33 is rejected); with
		// padding any nonzero length is accepted.
		return YiCrypto.checkResult(NativeSupport._wbsms4Encrypt(handle, text, bPadding));
	}
	
	/**
	 * Wbsms4解密。
	 * @param bPadding 是否做分组补齐，true：做分组补齐；false：不做分组补齐
	 * @param text 待解密的内存块。
	 * @return 解密后的字节串。
	 * @throws YiCryptoException
	 */
	public byte[] wbsms4Decrypt(boolean bPadding, byte[] text) throws YiCryptoException
	{
		if(text == null || text.length <=0 || handle == -1)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		// 密文长度要求
		if(text.length % 16 != 0)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_INPUT);
		
		// Ciphertext must be a multiple of 16 bytes whatever the padding flag, e.g. 48 passes and
		// 50 is rejected.
		return YiCrypto.checkResult(NativeSupport._wbsms4Decrypt(handle, text, bPadding));
	}
	
	/**
	 * CBC模式加密数据。
	 * @param text 待加密的数据。
	 * @return 加密后的字符串。
	 * @throws UnsupportedEncodingException
	 * @throws YiCryptoException
	 */
	public String whiteBoxEncrypt(byte[] text) throws UnsupportedEncodingException, YiCryptoException
	{
		if(text == null || text.length <=0 || handle == -1)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		// The white-box and black-box pairs share one native call; only the last flag differs
		// (true here, false in the black-box pair). The native result is returned as ASCII text.
		return new String(YiCrypto.checkResult(NativeSupport._cbcEncypt(handle, text, true)), "ASCII");
	}
	
	/**
	 * 根据CBC模式解密数据。
	 * @param data 待解密的数据。
	 * @return 解密后的数据。
	 * @throws UnsupportedEncodingException
	 * @throws YiCryptoException
	 */
	public byte[] whiteBoxDecrypt(String data) throws UnsupportedEncodingException, YiCryptoException
	{
		if(TextUtils.isEmpty(data) || handle == -1)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		// The ASCII encoding reverses the one used in whiteBoxEncrypt; characters outside ASCII
		// become '?' and would corrupt the input.
		byte[] cData = data.getBytes("ASCII");
		return YiCrypto.checkResult(NativeSupport._cbcDecrypt(handle, cData, true));
	}
	
	/**
	 * 黑盒模式加密数据。
	 * @param data 待加密的数据。
	 * @return 加密后的字符串。
	 * @throws UnsupportedEncodingException
	 * @throws YiCryptoException
	 */
	public String blackBoxEncrypt(byte[] data) throws UnsupportedEncodingException, YiCryptoException
	{
		if(data == null || data.length <=0 || handle == -1)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		return new String(YiCrypto.checkResult(NativeSupport._cbcEncypt(handle, data, false)), "ASCII");
	}
	
	/**
	 * 根据黑盒模式解密数据。
	 * @param data 需要解密的数据。
	 * @return 解密后的明文。
	 * @throws UnsupportedEncodingException
	 * @throws YiCryptoException
	 */
	public byte[] blackBoxDecrypt(String data) throws UnsupportedEncodingException, YiCryptoException
	{
		if(TextUtils.isEmpty(data) || handle == -1)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		byte[] cData = data.getBytes("ASCII");
		return YiCrypto.checkResult(NativeSupport._cbcDecrypt(handle, cData, false));
	}
	
	/**
	 * 获取配置。
	 * @param type 参数类型。
	 * @return 参数对应的数据。
	 * @throws YiCryptoException
	 */
	public String getConfig(int type) throws YiCryptoException
	{
		if(handle == -1)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		// Any failure, including one raised by checkResult, is rethrown as ERR_ILLEGAL_PARAMS, so
		// the original error code is lost.
		try
		{
			return new String(YiCrypto.checkResult(NativeSupport._wbsms4GetConfig(handle, type)), "ASCII");
		}
		catch(Exception e)
		{
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		}
		
	}
	
	/**
	 * 对数据进行安全性签名。
	 * @param privateKey 签名私钥。
	 * @param userName 用户名。
	 * @param userId 用户id。
	 * @param protectNetId 是否保护网络id。
	 * @return 签名后的数据。
	 * @throws UnsupportedEncodingException
	 * @throws YiCryptoException
	 */
	public String safeSign(YiCryptoKey privateKey, String userName, byte[] userId, boolean protectNetId) throws UnsupportedEncodingException, YiCryptoException
	{
		// The checks run in order (key, then name, then handle and userId), and each maps to its
		// own error code.
		if(privateKey == null || privateKey.isInvalidForSign())
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_KEY);
		
		if(TextUtils.isEmpty(userName))
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_INPUT);
		
		if(handle == -1 || userId == null)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		// The name is sent as UTF-8 bytes, while the signature is handled as ASCII text.
		byte[] name = userName.getBytes("UTF-8");
		
		return new String(YiCrypto.checkResult(NativeSupport._sm2SafeSign(privateKey.handle, handle, name, userId, protectNetId)), "ASCII");
	}
	
	/**
	 * 为游客签名。
	 * @param userName 游客名字。
	 * @return 签名后的字符串。
	 * @throws UnsupportedEncodingException
	 * @throws YiCryptoException
	 */
	
	public String safeSignTourist(String userName) throws UnsupportedEncodingException, YiCryptoException
	{
		if(TextUtils.isEmpty(userName))
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_INPUT);
		
		if(handle == -1)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		// The tourist form passes a key handle of -1, a null userId and false for network-id
		// protection.
		byte[] name = userName.getBytes("UTF-8");
		
		// -1 表示不使用密钥
		return new String(YiCrypto.checkResult(NativeSupport._sm2SafeSign(-1L, handle, name, null, false)), "ASCII");
	}
	
	/**
	 * 数据安全性验签
	 * @param publicKey 验签公钥。
	 * @param userName 用户名。
	 * @param userId 用户id。
	 * @param useProtectedNetId 是否保护网络id。
	 * @param sign 签名后的数据。
	 * @return 签名是否验证成功。
	 * @throws UnsupportedEncodingException
	 * @throws YiCryptoException
	 */
	public boolean safeVerify(YiCryptoKey publicKey, String userName, byte[] userId, boolean useProtectedNetId, String sign) throws UnsupportedEncodingException, YiCryptoException
	{
		if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(sign))
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_INPUT);
		
		if(publicKey == null || publicKey.isInvalidForVerify())
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_KEY);
		
		if(handle == -1 || userId == null)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		byte[] name = userName.getBytes("UTF-8");
		byte[] cSign = sign.getBytes("ASCII");
		
		// Only a native result of 0 counts as verified; every other value returns false instead of
		// throwing.
		return (NativeSupport._sm2SafeVerify(publicKey.handle, handle, name, userId, useProtectedNetId, cSign) == 0);
	}
	
	/**
	 * 为游客身份验签。
	 * @param userName 用户名字。
	 * @param sign 签名后的字符串。
	 * @return 验签是否成功。
	 * @throws UnsupportedEncodingException
	 * @throws YiCryptoException
	 */
	
	public boolean safeVerifyTourist(String userName, String sign) throws UnsupportedEncodingException, YiCryptoException
	{
		if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(sign))
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_INPUT);
		
		if(handle == -1)
			throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
		
		byte[] name = userName.getBytes("UTF-8");
		byte[] cSign = sign.getBytes("ASCII");
				
		// This uses the same tourist conventions as safeSignTourist, so its signatures are checked
		// with matching arguments.
		return (NativeSupport._sm2SafeVerify(-1L, handle, name, null, false, cSign) == 0);
	}
	
}
