/*
 * Request body for analytics posts: fastjson serialises the public fields, with event details
 * nested under datas. sign stores a signature that HFSignUtils computes from this object.
 */
package com.beltezo.android.pandabusanalyss;

import java.io.Serializable;

public class PostModel implements Serializable{

    public String cityCode;
    public final String reqType="CommonSdkCount";
    /**
     * Field initializers run at construction and read BeltezoAnalyssConfig state, so
     * BeltezoAnalyssConfig.init must have run first.
     */
    public final String deviceId= Utils.getDeviceId(BeltezoAnalyssConfig.mContext,BeltezoAnalyssConfig.getDeviceId());
    public final String appVersion="1.0.6";
    public final String deviceBrand=Utils.getDeviceBrand();
    public final String deviceModel=Utils.getDeviceModel();
    /**
     * Set when the object is built, not when it is sent, so the signature covers construction
     * time.
     */
    public long timestamp=System.currentTimeMillis();
    public double lat=0;
    public double lng=0;
    public int from=1;
    public String sign;
    public String userId;
    public DataBean datas=new DataBean();

    public void sign(){
        sign= HFSignUtils.getSign(this);
    }

    public class DataBean implements Serializable{
        public String versionName;
        public int type;
    }
}
