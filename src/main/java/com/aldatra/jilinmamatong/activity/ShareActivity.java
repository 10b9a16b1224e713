/*
 * Shows a QR code for the share page and lets the user send that page to a WeChat chat or to
 * Moments. Setup registers the WeChat API under Constants.APP_ID, decodes the logo, and renders
 * the QR code on a background thread through GenCodeTask. The share button toggles a bottom popup
 * that dims the window. Each share icon builds a webpage message with title, description and logo
 * thumbnail, sends it through api and closes the popup, whose dismiss listener restores full
 * opacity.
 */
package com.aldatra.jilinmamatong.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityShareBinding;
import com.aldatra.jilinmamatong.tools.QRCodeUtil;
import com.aldatra.jilinmamatong.tools.WindowHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 邀请好友
 */
public class ShareActivity extends BaseActivity {

    private ActivityShareBinding binding;

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityShareBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Created in initView; share uses it without a null check, so it must exist before any share
     * click.
     */
    private IWXAPI api;
    private PopupWindow popupWindow;
    private String apkUrl = Constants.SERVER + "/download/mamatong.apk";
    /**
     * One URL is both encoded in the QR code and sent as the shared webpage link.
     */
    private String shareUrl = Constants.SERVER + "/h5/share.html";
    private Bitmap logo;

    @Override
    protected void initView() {

        // The third argument asks the SDK to check the app signature; registerApp must run before
        // sendReq can reach WeChat.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);

        logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

        // doInBackground runs off the main thread and onPostExecute runs on it, which is why the
        // image view can be set inside onReceived.
        new GenCodeTask(shareUrl, logo, new TaskResponse() {
            @Override
            public void onReceived(Bitmap bitmap) {
                binding.qrcode.setImageBitmap(bitmap);
            }
        }).execute();

        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopView();
            }
        });
    }

    @Override
    public void destroy() {

    }


    interface TaskResponse {
        void onReceived(Bitmap bitmap);
    }

    /**
     * Static, so it keeps only the code, logo and callback it is given.
     */
    private static class GenCodeTask extends AsyncTask<Void, Void, Bitmap> {
        private String code;
        private TaskResponse response;
        private Bitmap logo;

        public GenCodeTask(String code, Bitmap logo, TaskResponse response) {
            this.code = code;
            this.response = response;
            this.logo = logo;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Encodes the code as a 400×400 QR image with the logo passed to QRCodeUtil.
            Bitmap bitmap = QRCodeUtil.createImage(code, 400, 400, logo);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            response.onReceived(bitmap);
        }
    }


    /**
     * The scene picks the target, chat or Moments; the returned sendReq result is ignored by the
     * popup handlers.
     */
    public boolean shareUrl(String url, String title, Bitmap thumbPath, String description, int scene) {
        // 初始化一个 WXWebpageObject 对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        return share(webpage, title, thumbPath, description, scene);
    }

    /**
     * A null title or description leaves that message field unset. A thumbnail is converted to PNG
     * bytes, and the bitmap is recycled in the process.
     */
    private boolean share(WXMediaMessage.IMediaObject baseObj, String title, Bitmap thumbPath, String description, int scene) {
        WXMediaMessage msg = new WXMediaMessage(baseObj);
        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }

        // 设置缩略图
        if (thumbPath != null) {
            msg.thumbData = bmpToByteArray(thumbPath, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }

    // 将图片转换成二进制文件消息
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect. When needRecycle is true, the bitmap is
        // recycled afterwards and cannot be drawn or compressed again.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A showing popup is dismissed. Otherwise a brand-new popup is built and shown at the bottom
     * centre. The dismiss listener is attached on every call and restores window alpha 1.
     */
    private void initPopView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showPopView();
            popupWindow.showAtLocation(binding.btnShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupWindow.update();
        }

        /*窗口消失时，背景恢复透明*/
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowHelper.backgroundAlpha(ShareActivity.this, 1f);
                }
            });
        }
    }

    private void showPopView() {
        View popView = getLayoutInflater().inflate(R.layout.view_share_popview, null);
        // Full width and content height. Outside touches do not close it. Focusable lets it take
        // input focus while shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0xff, 0xff, 0x00, 0x00)));
        //填写下面这个属性就可以点击其他区域true让popwindow消失，false不让popwindow消失
        popupWindow.setOutsideTouchable(false);
        //填写下面这个属性，即使打开了popwindow侧滑键盘还是不会关闭popwindow
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // Dims the window to 0.6 before showing; only the dismiss listener set in initPopView
        // undoes this.
        WindowHelper.backgroundAlpha(this, 0.6f);

        // A separate decode for the thumbnail, shared by both share icons; bmpToByteArray recycles
        // it when a share is sent.
        Bitmap templogo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);


        popView.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUrl(shareUrl, "乘公交就选---码码通", templogo, "扫码乘车享优惠，码上出发吧！", SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();
            }
        });

        popView.findViewById(R.id.iv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUrl(shareUrl, "乘公交就选---码码通", templogo, "扫码乘车享优惠，码上出发吧！", SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });

        popView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
}
