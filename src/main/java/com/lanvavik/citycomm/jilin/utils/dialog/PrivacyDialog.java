/*
 * A dialog with no title bar and the dialog_privacy layout. requestWindowFeature must run before
 * setContentView, and both back and outside taps are disabled.
 */
package com.lanvavik.citycomm.jilin.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.lanvavik.citycomm.jilin.R;

/**
 * 用户协议与隐私政策弹框（tv_privacy_tips 提示，btn_exit 不同意，btn_enter 同意）。
 * 构造时就装好布局，调用方在 show() 之前取控件；只能点按钮关闭。
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
