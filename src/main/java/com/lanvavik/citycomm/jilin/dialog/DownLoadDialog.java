/*
 * Download progress dialog with a title, progress text, a ProgressBar and two buttons from
 * R.layout.dialog_download_old. The themed constructor inflates the layout, caches its views,
 * installs them through super.setContentView and swallows the back key. All three setContentView
 * overrides are empty, so callers cannot replace the layout. Callers fill in text through the
 * setters and drive the bar that getProgressBar returns.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;

public class DownLoadDialog extends Dialog {

    private TextView tv_titel;
    private TextView tv_progress;
    private Button btn_cancel;
    private Button btn_confirm;
    private ProgressBar progressBar;

    public DownLoadDialog(Context context) {
        super(context);
    }

    public DownLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWidget();
        // keylistener is a field initialiser, which runs before this constructor body, so it is
        // already non-null here.
        setOnKeyListener(keylistener);;
    }

    /**
     * 屏蔽返回键
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes every back key event with a repeat count of 0, so a back press never
            // cancels the dialog; other keys fall through to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    private void initWidget(){
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_download_old, null);
        tv_titel = (TextView) contentView.findViewById(R.id.tv_hint_title);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb);
        tv_progress = (TextView) contentView.findViewById(R.id.tv_progress);
        btn_cancel = (Button) contentView.findViewById(R.id.btn_hint_cancel);
        btn_confirm = (Button) contentView.findViewById(R.id.btn_hint_confirm);
        // Calls super directly because this class's own setContentView overrides discard their
        // arguments.
        super.setContentView(contentView);
    }

    public void setTitle(String titleString) {
        tv_titel.setText(titleString);
    }
    public void setTv_progress(String progress) {
        tv_progress.setText(progress);
    }

    public ProgressBar getProgressBar() {
        return  progressBar;
    }

    public void setConfirmText(String confirmText) {
        btn_confirm.setText(confirmText);
    }

    public void setCancelText(String cancelText) {
        btn_cancel.setText(cancelText);
    }

    /**
     * Also makes the button visible, so a button whose listener is never set keeps the visibility
     * from the layout.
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
     * Left empty so the layout built in initWidget cannot be replaced.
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
