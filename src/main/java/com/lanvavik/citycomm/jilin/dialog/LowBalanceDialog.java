/*
 * Bottom-anchored dialog saying the account balance is too low to generate a QR code, with a
 * recharge button and a close icon from R.layout.dialog_lowbalance. The themed constructor sets
 * the message, places the window at the bottom and turns off both back-key and outside-touch
 * cancelling, so dismissal is left to the caller's close or recharge listener or to other code.
 * Content is installed through super.setContentView because the overrides do nothing.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;

public class LowBalanceDialog extends Dialog {

    private ImageView img_twocode;
    private ImageView img_close;
    private TextView tv_message;
    private Button btn_recharge;

    public LowBalanceDialog(Context context) {
        super(context);
    }

    public LowBalanceDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWidget();
        // With both flags off, neither back nor a touch outside closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initWidget(){
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_lowbalance, null);
        img_twocode = (ImageView) contentView.findViewById(R.id.img_twocode);
        btn_recharge = (Button) contentView.findViewById(R.id.btn_recharge);
        img_close = (ImageView) contentView.findViewById(R.id.img_close);

        tv_message = (TextView)contentView.findViewById(R.id.tv_message);
        // The message is fixed here; no setter in this class changes it.
        tv_message.setText("抱歉，您的账户余额不足，不能生成二维码");
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//显示在底部
        super.setContentView(contentView);
    }

    /**
     * Unlike setOnReChargeListener, this also shows the close icon, so without a close listener
     * the icon keeps its layout visibility.
     */
    public void setOnCloseListener(View.OnClickListener onCloseListener) {
        img_close.setVisibility(View.VISIBLE);
        img_close.setOnClickListener(onCloseListener);
    }
    public void setOnReChargeListener(View.OnClickListener onReChargeListener) {
        btn_recharge.setOnClickListener(onReChargeListener);
    }

    /**
     * Empty so that callers cannot replace the layout inflated in initWidget.
     */
    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public void setContentView(View view) {

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

    }


}
