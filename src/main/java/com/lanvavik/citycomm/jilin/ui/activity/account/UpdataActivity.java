/*
 * Offers a share screen whose title-bar button opens a bottom dialog with four targets: two WeChat
 * scenes, QQ and QZone. All four send the same title, summary and link from string resources.
 * onCreate binds the title bar, then creates the Tencent instance and registers the WeChat API
 * with the app IDs from Constants; the share methods depend on both. A phone-number dialog that
 * texts the link by SMS opens from the permission-result callback.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.lanvavik.citycomm.jilin.zxing.utils.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UpdataActivity extends Activity {
    @BindView(R.id.title_common)
    CommonTitleBar mCommon;


    /**
     * Set in onCreate; used for the installed-client check and to send the WeChat requests.
     */
    private IWXAPI api;
    private Tencent mTencent;

    private int shareType = 1;
    /**
     * Shared callback for both the QQ and QZone shares; every outcome is ignored, so the user gets
     * no result message.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_updata);
        // Binding must come before mCommon is used on the next line.
        ButterKnife.bind(this);

        mCommon.getTv_name().setText("分享下载");
        mCommon.getBtn_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCommon.getTv_more().setVisibility(View.VISIBLE);
        mCommon.getTv_more().setText("分享");
        mCommon.getTv_more().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InItDialog();
            }
        });
        mTencent = Tencent.createInstance(Constants.QQAppId, this);
        Log.e("测试一下WxAppId==", Constants.WxAppId);
        api = WXAPIFactory.createWXAPI(this, Constants.WxAppId, false);
        api.registerApp(Constants.WxAppId);
    }

    /**
     * 分享方式选择弹窗
     */
    private void InItDialog() {
        // Stretches the dialog content to the full screen width and pins the window to the bottom
        // with its animation style.
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.ll_bt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat buttons dismiss the dialog first and stop with a toast when the
                // client is absent. The QQ buttons share first and dismiss afterwards, without
                // such a check.
                bottomDialog.dismiss();
                if (!api.isWXAppInstalled()) {
                    ToastMgr.show("您还未安装微信客户端");
                    return;
                }
                // Button 1 passes scene 0 and button 2 passes scene 1 straight into req.scene.
                WXShare(0);
            }
        });
        contentView.findViewById(R.id.ll_bt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                if (!api.isWXAppInstalled()) {
                    ToastMgr.show("您还未安装微信客户端");
                    return;
                }
                WXShare(1);
            }
        });
        contentView.findViewById(R.id.ll_bt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQshare();
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.ll_bt4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZoneShare();
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }
    private void getMobile() {
        AlertDialog.Builder builder =new AlertDialog.Builder(UpdataActivity.this);
        View v = View.inflate(UpdataActivity.this,R.layout.dialog_mobile,null);
        final EditText et = (EditText) v.findViewById(R.id.et_mobile);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancle);

        builder.setView(v).create();
       // The dialog returned by show() is the one both buttons dismiss.
       final AlertDialog show = builder.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mobile = et.getText().toString().trim();
                // Only the trimmed length is checked; a 10-character entry shows the error toast
                // and leaves the dialog open.
                if (mobile.length()!=11){
                    ToastMgr.show("请输入正确的电话号码");
                    return;
                }
                sendMsg(mobile);
                show.dismiss();
            }
        });
    }

    private void sendMsg(String mobile) {
        try {
            String content = "乘公交就选——示例应用,示例应用下载地址"+getResources().getString(R.string.sharetext3);
            SmsManager smsManager = SmsManager.getDefault();
            //拆分短信
            List<String> parts = smsManager.divideMessage(content);
            // Each part goes out through its own sendTextMessage call with no sent or delivery
            // intents, so the toast below only means the calls returned.
            for (String part:parts){
                smsManager.sendTextMessage(mobile,null,part,null,null);
            }
            ToastMgr.show("短信发送成功");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享
     */
    private void WXShare(int type) {
        // Builds a webpage message with the link, title and description from string resources and
        // the app logo as its thumbnail.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getResources().getString(R.string.sharetext3);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getResources().getString(R.string.sharetext1);
        msg.description = getResources().getString(R.string.sharetext2);
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // The logo is scaled to 150 by 150 and the full-size bitmap recycled at once; only the
        // scaled copy becomes thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "webpage" followed by the current milliseconds; at time 123456 it would be
        // "webpage123456".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = type;
        api.sendReq(req);
    }


    private String buildTransaction(final String type) {
        // A null type yields just the milliseconds as text.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    private void QZoneShare() {
        // QZone takes imageUrl as a list holding the single Url.shareImageUrl, while QQshare
        // passes the same URL as a plain string.
        final Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 1);
        params.putString("title", getResources().getString(R.string.sharetext1));
        params.putString("summary", getResources().getString(R.string.sharetext2));
        params.putString("targetUrl", getResources().getString(R.string.sharetext3));
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(Url.shareImageUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(this, params, qqShareListener);
    }
    private void QQshare() {
        final Bundle params = new Bundle();
        params.putString("title", getResources().getString(R.string.sharetext1));
        params.putString("targetUrl", getResources().getString(R.string.sharetext3));
        params.putString("summary", getResources().getString(R.string.sharetext2));
        params.putString("imageUrl", Url.shareImageUrl);
        params.putString("targetUrl", getResources().getString(R.string.sharetext3));
        params.putString("appName", "示例应用");
        params.putString("cflag", "0");
        params.putString("req_type", "1"); //图文
        // The outcome goes to qqShareListener, which ignores it.
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the MobclickAgent.onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 1 and 2 behave the same; any other code is ignored.
        switch (requestCode){
            case 1:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before the first result is read.
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    getMobile();
                }else {
                    Toast.makeText(this,"您没有此权限！",Toast.LENGTH_SHORT).show();
                }
                break;

                case 2:
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    getMobile();
                }else {
                    Toast.makeText(this,"您没有此权限！",Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
}
