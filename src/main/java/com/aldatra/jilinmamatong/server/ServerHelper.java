/*
 * Builds signed JSON request strings from business data in two formats. repData wraps the data in
 * an envelope and signs a concatenation of four envelope fields. The envelope holds the
 * institution id, a random serial, request date and time, device id, app version, channel, and the
 * logged-in user's account and token. repDataOld writes an older set of fields into the caller's
 * object, serializes it with Gson as txninfo, and signs that exact text through getSignatureKey.
 * getSignatureKey loads RSA keys from Constants and uses signature to sign and signVerified to
 * check. Both builders read app-wide state from Constants and JieApplication.
 */
package com.aldatra.jilinmamatong.server;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;
import com.aldatra.securitylib.SecuritySDK;

import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static helpers and keeps no state of its own.
 */
public class ServerHelper
{

    /**
     * 新版本 加密链接
     */
    public static String repData(JSONObject data)
    {
        // The caller's data is nested under "data" and left unchanged. A failure while filling the
        // envelope is only printed, and whatever was filled is still signed and returned.
        JSONObject temp = new JSONObject();
        try
        {
            temp.put("joininstid", Constants.JOININSTID);
            // Each call gets a fresh four-character random serial, which is also part of the
            // signed string.
            temp.put("joininstssn", StringTool.randomStr(4));
            temp.put("reqdate", StringTool.getNowTimeStr("yyyyMMdd"));
            temp.put("reqtime", StringTool.getNowTimeStr("HHmmss"));
            temp.put("deviceid", Utils.getIMEI(JieApplication.instance()));
            temp.put("version", Utils.getVersionName(JieApplication.instance()));
            temp.put("chnnlid", "android");
            User user = JieApplication.instance().getmUser();
            // When no user is logged in, or the account is empty, keyid and token are sent as
            // empty strings instead of being omitted.
            if (user == null || StringTool.isEmpty(user.getAccno()))
            {
                temp.put("keyid","");
                temp.put("token", "");
            }else {
                temp.put("keyid", user.getAccno());
                temp.put("token", user.getToken());
            }
            temp.put("data", data);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        try
        {
            // Keys and values are joined with no separators in this fixed order: joininstid,
            // joininstssn, reqdate, reqtime. For example, an id X and serial ab12 begin the string
            // joininstidXjoininstssnab12reqdate….
            String sign = "joininstid" + temp.get("joininstid");
            sign += "joininstssn" + temp.get("joininstssn");
            sign += "reqdate" + temp.get("reqdate");
            sign += "reqtime" + temp.get("reqtime");

            // The joined string is hashed with SHA-1, then signed with the key value read from
            // SecuritySDK. If any step throws, "sign" is left out and the unsigned envelope is
            // still returned.
            String sign1 = EncryptTool.RSA.signWithPublicKey(EncryptTool.SHA.sha1(sign), SecuritySDK.getValue("KEY_HTTP_RSA_MODULE"));

            temp.put("sign", sign1);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return temp.toString();
    }

    /**
     * 旧版本 加密链接
     */
    public static String repDataOld(JSONObject data)
    {
        // Writes directly into the caller's data object, so these fields replace any the caller
        // set under the same keys.
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        data.put("instid", Constants.instid);
        data.put("mchntid", Constants.mchntid);
        data.put("syssesq", StringTool.randomStr(4));
        data.put("txndate", StringTool.getNowTimeStr("yyyyMMdd"));
        data.put("txntime", StringTool.getNowTimeStr("HHmmss"));
        data.put("usertype", "00");
        data.put("city", "1320");//城市代码
        // The same serialized string is both sent as txninfo and signed, so the signature covers
        // exactly the bytes the server receives.
        String txninfo = gson.toJson(data);
        params.put("txninfo", txninfo);
        // 用私钥获取签名密钥
        String signcode = getSignatureKey(txninfo);
        params.put("signcode", signcode);

        return gson.toJson(params);
    }

    /**
     * Used whenever the algorithm argument to signature or signVerified is null or "".
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    public static String getSignatureKey(String templateIdMapping)
    {
        // Both keys are built from hex strings in Constants (radix 16). The public key is built
        // with "10001" as its exponent.
        String pub0 = Constants.modulus;
        String prv0 = Constants.modulus;
        String prv1= Constants.exponent;
        String sign = null;
        try
        {
            RSAPublicKey publicKey = (RSAPublicKey) EncryptTool.RSA.loadPublicKey(pub0, "10001",16);

            RSAPrivateKey privateKey = (RSAPrivateKey) EncryptTool.RSA.loadPrivateKey(prv0, prv1,16);
            System.out.println("publicKey:"+publicKey.toString());

            //私钥签名
            byte[] signed = signature(templateIdMapping.getBytes("utf-8"), privateKey, "");
            // The signature bytes are returned as a hex string. If anything throws, sign stays
            // null and null is returned.
            String hexSign = StringTool.bytesToHexString(signed);
            sign = hexSign;


            //公钥验签
            boolean verifyResult= signVerified(templateIdMapping.getBytes("utf-8"), signed, publicKey, "");
            System.out.println("验签结果=[" + verifyResult + "]");

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return sign;
    }

    // 签名
    public static byte[] signature(byte[] data, RSAPrivateKey privateKey,
                                   String signatureAlgorithm) throws Exception
    {
        // A null or empty algorithm name falls back to SHA1WithRSA; any other name goes to
        // Signature.getInstance unchanged. initSign, update and sign must run in this order for a
        // Signature object.
        Signature s = Signature.getInstance(signatureAlgorithm == null || signatureAlgorithm.equals("") ? SIGNATURE_ALGORITHM
                : signatureAlgorithm);

        s.initSign(privateKey);
        s.update(data);
        return s.sign();
    }

    // 验签
    public static boolean signVerified(byte[] data, byte[] sign,
                                       RSAPublicKey publicKey, String signatureAlgorithm) throws Exception
    {
        // Chooses the algorithm the same way as signature. It returns true only if sign was
        // produced over the same data with the matching private key.
        Signature s = Signature.getInstance(signatureAlgorithm == null || signatureAlgorithm.equals("") ?
                SIGNATURE_ALGORITHM : signatureAlgorithm);
        s.initVerify(publicKey);
        s.update(data);
        return s.verify(sign);
    }

}
