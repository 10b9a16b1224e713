/*
 * Inflates its layout in the constructor and finds the card number text, the confirm button and
 * the close icon. The setters fill the card number and attach the caller's click handlers. No
 * handler is attached by default, so neither control closes the dialog unless the caller's
 * listener does.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;

/**
 * 注册成功提示：显示新用户的卡号，确定和关闭按钮的处理由调用方设置
 */
public class RegisterSuccessDialog extends Dialog {

    private TextView tv_cardno;
    private Button btn_confirm;
    private ImageView iv_close;

    public RegisterSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The parent is null because the dialog has no view yet, so the XML root's layout params
        // are ignored.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_register_success, null);
        tv_cardno = (TextView) contentView.findViewById(R.id.tv_cardno);
        btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        setContentView(contentView);
    }

    public void setCardNo(String cardNo) {
        tv_cardno.setText(cardNo);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        btn_confirm.setOnClickListener(listener);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        iv_close.setOnClickListener(listener);
    }
}
