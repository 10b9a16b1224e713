/*
 * Result codes for ad responses, each a string code and a message read through getters.
 */
package com.alveren.advert.fetch.model.enums;

public enum  SytAdRespCodeEnum {

    SUCCESS("SYT0001","success"),
    NO_MATCH_AD("SYT0010","no match ad"),
    SIGN_ERROR("SYT0002","签名失败"),
    /**
     * The message has {0} and {1} placeholders for the bad parameter's name and value.
     */
    PARAM_ERROR("SYT0003","参数异常,invalid parameter[{0}={1}]."),
    BLACKLIST_ERROR("SYT0004","黑名单"),
    ACCOUNT_ERROR("SYT0005","账户异常"),
    MEDIA_PROHIBIT_ERROR("SYT0007","媒体封禁"),
    OTHER_ERROR("SYT0008","其他错误");

    private String code;
    private String msg;
    SytAdRespCodeEnum(String code,String msg){
        this.code=code;
        this.msg=msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
