/*
 * Serializable pair of transaction info and signature; toString prints them as
 * BaseData{txninfo:'a', signcode:'b'}.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.io.Serializable;

public class BaseData implements Serializable {

    private static final long serialVersionUID = 1L;
    public String txninfo; //交易信息
    public String signcode; //签名信息


    @Override
    public String toString() {
        return "BaseData{" +
                "txninfo:'" + txninfo + '\'' +
                ", signcode:'" + signcode + '\'' +
                '}';
    }
}
