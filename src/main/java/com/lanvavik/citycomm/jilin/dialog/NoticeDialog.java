/*
 * Acknowledge-style notice dialog with a title, a body and a btn_know button from
 * dialog_payordnotice, shown in an overlay window. Both constructors inflate the layout, pass it
 * to ButterKnife.bind and install it with super.setContentView. onCreate then sets the window type
 * and a width of four fifths of the screen. The chained setters update the views when present, and
 * a click on btn_know is forwarded to OnConfirmListener along with the dialog.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.utils.DisplayHelper;

public class NoticeDialog extends Dialog implements View.OnClickListener {

    String mTitle;
    String mKnow;

    TextView mTitleView;
    TextView mConstant;
    TextView mKnowView;
    OnConfirmListener mListener;
    private static int mStyle = 2;
    public NoticeDialog(Context context) {
        super(context);
        initWidget();
    }

    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWidget();
    }

    /**
     * Receives the dialog itself, so the listener decides whether to dismiss it.
     */
    public interface OnConfirmListener {
        void onKnow(Dialog v);
    }

    private void initWidget(){
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_payordnotice, null);
        ButterKnife.bind(this, contentView);
        mKnowView.setOnClickListener(this);
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TYPE_SYSTEM_ALERT (TYPE_APPLICATION_OVERLAY on Android 8+) draws above other apps and needs the SYSTEM_ALERT_WINDOW permission.
        // It is set in onCreate, before the window is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Multiplying before dividing keeps integer rounding small: a 1080-pixel screen gives
        // 1080*4=4320, then 4320/5=864 pixels wide, with the height wrapping the content.
        getWindow().setLayout(DisplayHelper.screenW(App.getInstance()) * 4/5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Empty so that the inflated layout cannot be replaced.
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

    @Override
    public void onClick(View v) {
        // Only btn_know is handled, and with no listener set the click does nothing, so the dialog
        // stays open.
        switch (v.getId()) {
            case R.id.btn_know:
                if (mListener != null) {
                    mListener.onKnow(this);
                }
                break;
        }
    }

    public NoticeDialog setConfirmListener(OnConfirmListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Stores the title in mTitle and shows it only when mTitleView is bound, whereas setMsg keeps
     * no copy of its text.
     */
    public NoticeDialog setTitle(String title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(mTitle);
        }
        return this;
    }

    public NoticeDialog setMsg(String msg) {
        if (mConstant != null) {
            mConstant.setText(msg);
        }
        return this;
    }

    /**
     * Like setTitle, this keeps the text in mKnow and writes it to the button only when the view
     * is bound.
     */
    public NoticeDialog setKnow(String know) {
        mKnow = know;
        if (mKnowView != null) {
            mKnowView.setText(mKnow);
        }
        return this;
    }
}
