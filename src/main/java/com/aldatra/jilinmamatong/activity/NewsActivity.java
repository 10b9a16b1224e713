/*
 * Reports a points event for the current user as soon as the screen is built. initView calls
 * tanJfenAddNews, which wraps the user's phone and the WATCH_INFO scene in a request envelope. It
 * signs the envelope with an uppercase 32-character MD5 over its fields in a fixed order and posts
 * it to the promotion endpoint. Replies are not read, and only the network-error callback touches
 * the UI, by hiding the loading dialog.
 */
package com.aldatra.jilinmamatong.activity;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityNewsBinding;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;

public class NewsActivity extends BaseActivity {

    private ActivityNewsBinding binding;

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityNewsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        tanJfenAddNews();
    }

    private void tanJfenAddNews() {
        // Needs a logged-in user: both the phone in the payload and the userId come from this
        // object.
        User user = JieApplication.instance().getmUser();

        JSONObject jsonDatas = new JSONObject();
        jsonDatas.put("phone",user.getMobilePhoneInput());
        jsonDatas.put("scene","WATCH_INFO");

        JSONObject json = new JSONObject();
        json.put("appId", "YOUR_APP_ID");
        json.put("appVersion", Utils.getVersionName(this));
        // The nested object goes into the signature through its JSON text, so the signed string
        // holds datas as something like {"phone":...,"scene":"WATCH_INFO"}.
        json.put("datas",  jsonDatas);
        json.put("deviceId", Utils.getIMEI(this));
        json.put("reqType", "MkScoreAdd");
        json.put("timestamp", System.currentTimeMillis());
        json.put("userId", user.getAccno());

        // Signature: parameters in fixed order, deviceId only when present, then the key
        String sig = "appId=" + json.get("appId");
        sig = sig + "&appVersion=" + json.get("appVersion");
        sig = sig + "&datas=" + json.get("datas");
        // If the device id is empty, for example "", the signed text jumps from &datas=...
        // straight to &reqType=..., yet the JSON body still carries the empty deviceId field.
        sig = StringTool.isEmpty(json.getString("deviceId")) ? sig : sig + "&deviceId=" + json.get("deviceId");
        sig = sig + "&reqType=" + json.get("reqType");
        sig = sig + "&timestamp=" + json.get("timestamp");
        sig = sig + "&userId=" + json.get("userId");
        sig = sig + "&key=YOUR_SIGN_KEY";

        try {
            // Produces 32 hex characters, which are upper-cased before storing. If hashing throws,
            // no sign field is added and the request is still posted.
            String md5 = EncryptTool.MD5.md5(sig, 32);
            String s = md5.toUpperCase();
            json.put("sign", s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonS = json.toString();

        JieApplication.instance().getHttpTool().post(Constants.SERVER + "/promotion", jsonS, new HttpTool.HttpResult() {
            @Override
            public void success(int requestCode, String result) {

            }

            @Override
            public void httpSuccessButError(int requestCode, String result, String errorCode, String errorMsg) {

            }

            @Override
            public void error(int requestCode, Exception exception) {
                hideLoadingDialog();
            }
        });
    }

}
