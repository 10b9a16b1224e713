/*
 * Builds a fixed dialog layout in the constructor and offers setters for the icon, the two text
 * lines and the two button labels. Both button handlers are attached once and forward to whatever
 * DialogClickListener is set when the click happens. Neither handler dismisses the dialog; the
 * listener receives the dialog so it can close it.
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
 * 图标 + 两行文字 + 左右两个按钮的提示框（重复登录、安装权限等）。按钮点击交给 DialogClickListener，
 * 是否关闭由调用方决定。
 */
public class CommonDialog extends Dialog {

    private ImageView iv_icon;
    private TextView tv_content;
    private TextView tv_content2;
    private Button btn_left;
    private Button btn_right;
    private DialogClickListener mListener;

    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog);

        void onRightBtnClick(Dialog dialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The views exist once the constructor returns, so every setter can be called right after
        // construction, before show().
        initWidget();
    }

    private void initWidget() {
        // The parent is null because the dialog has no view yet, so the XML root's layout params
        // are dropped and the window decides the size.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_old, null);
        iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
        tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content2 = (TextView) contentView.findViewById(R.id.tv_content2);
        btn_left = (Button) contentView.findViewById(R.id.btn_left);
        btn_right = (Button) contentView.findViewById(R.id.btn_right);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.onLeftBtnClick(CommonDialog.this);
                }
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightBtnClick(CommonDialog.this);
                }
            }
        });
        setContentView(contentView);
    }

    public void setIcon(int resId) {
        iv_icon.setImageResource(resId);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setContent2(String content) {
        tv_content2.setText(content);
    }

    public void setLeftBtnText(String text) {
        btn_left.setText(text);
    }

    public void setRightBtnText(String text) {
        btn_right.setText(text);
    }

    public void setListener(DialogClickListener listener) {
        mListener = listener;
    }
}
