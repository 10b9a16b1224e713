/*
 * Confirmation dialog with a title, a message and confirm and cancel buttons from
 * R.layout.dialog_hint. The themed constructor inflates the layout, caches the views and installs
 * them with super.setContentView, because the class's own setContentView overrides do nothing. The
 * setters write straight into the cached views, and each listener setter also makes its button
 * visible.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;

public class HintDialog extends Dialog {

    private TextView tv_titel;
    private TextView tv_message;
    private Button btn_cancel;
    private Button btn_confirm;

    public HintDialog(Context context) {
        super(context);
    }

    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWidget();
    }

    private void initWidget(){
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_hint, null);
        tv_titel = (TextView) contentView.findViewById(R.id.tv_hint_title);
        tv_message = (TextView) contentView.findViewById(R.id.tv_hint_message);
        btn_cancel = (Button) contentView.findViewById(R.id.btn_hint_cancel);
        btn_confirm = (Button) contentView.findViewById(R.id.btn_hint_confirm);
        super.setContentView(contentView);
    }

    public void setTitle(String titleString) {
        tv_titel.setText(titleString);
    }

    public void setMessage(String messageString) {
        tv_message.setText(messageString);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp), so 16 means 16sp.
     */
    public void setMessage(String messageString,int textSize) {
        tv_message.setText(messageString);
        tv_message.setTextSize(textSize);
    }

    public void setConfirmText(String confirmText) {
        btn_confirm.setText(confirmText);
    }

    public void setCancelText(String cancelText) {
        btn_cancel.setText(cancelText);
    }

    /**
     * A button whose listener is never set keeps whatever visibility the layout gives it.
     */
    public void setOnConfirmListener(View.OnClickListener onConfirmListener) {
        btn_confirm.setVisibility(View.VISIBLE);
        btn_confirm.setOnClickListener(onConfirmListener);
    }

    public void setOnCancelListener(View.OnClickListener onCancelListener) {
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(onCancelListener);
    }

    /**
     * Empty so that callers cannot swap out the dialog_hint layout.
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
