/*
 * Signs txninfo by passing it to ServerHelper.getSignatureKey and returns that result unchanged.
 */
package com.lanvavik.citycomm.jilin.utils.jieyiutils;

import com.aldatra.jilinmamatong.server.ServerHelper;

/**
 * 报文签名：SHA1withRSA，私钥签 UTF-8 的 txninfo，十六进制输出（同新版本的 ServerHelper.getSignatureKey，同一把密钥）。
 */
public class SignatureUtil {

    public static String getSignatureKey(String txninfo) {
        return ServerHelper.getSignatureKey(txninfo);
    }
}
