/*
 * Initializes the IFLY ad SDK when WindMill sets up this custom network. It parses custom_info,
 * sets the download control and debug parameters, calls init and reports success. Any throwable is
 * printed and reported as an init failure with the adapter load error code.
 */
package com.lanmevik.media.custom;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.shu.priory.IFLYAdSDK;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class XFAdsConfigAdapterProxy extends WMCustomAdapterProxy {

    private static final String TAG = "XFAdsConfigAdapterProxy";

    @Override
    public void initializeADN(final Context context, Map<String, Object> extra) {

        try {
            /**
             * 从 extra 中获取 custom_info
             */
            String custom_info = (String) extra.get("custom_info");
            // Malformed JSON in custom_info throws, and the catch turns that into an init failure.
            JSONObject jsonObject = JSONObject.parseObject(custom_info); //custom_info
            IFLYAdSDK.setParameter("download_control", true);

            IFLYAdSDK.setParameter("debug_mode", true);

            //在此调用 SDK 初始化
            IFLYAdSDK.init(context);//传入Context

            callInitSuccess();  //初始化成功回调
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
        }
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return "";
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }
}
