/*
 * Shows an image encoded from a string by the zxing-based EncodingHandler, in a dialog fixed to
 * the bottom centre that back presses and outside taps cannot close. The owning code wires close
 * and refresh actions through the listener setters and calls createTwoCode to draw the image. It
 * can also read or reset the counter of how many images have been generated.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.zxing.encode.EncodingHandler;

import java.io.UnsupportedEncodingException;

public class TwoScanCodeDialog extends Dialog {

    private ImageView img_twocode;
    private TextView tv_refresh;
    private ImageView img_close;
    LinearLayout ll_NetWorkLoss;
    /**
     * Raised on every createTwoCode call, including calls where encoding throws. Only
     * setCurrentRefresh can lower it.
     */
    private int CurrentRefresh = 0;

    /**
     * This constructor skips initWidget, so the layout is never inflated and the view fields stay
     * null. The widget methods need the themed constructor.
     */
    public TwoScanCodeDialog(Context context) {
        super(context);
    }

    public TwoScanCodeDialog(Context context, int theme) {
        super(context, theme);
        initWidget();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化界面控件
     */
    private void initWidget() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_twoscancode, null);
        img_twocode = (ImageView) view.findViewById(R.id.img_twocode);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        img_close = (ImageView) view.findViewById(R.id.img_close);
        ll_NetWorkLoss = (LinearLayout) view.findViewById(R.id.ll_NetWorkLoss);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Calls the superclass directly because this class's own setContentView overrides do
        // nothing.
        super.setContentView(view);
    }

    public void setCurrentRefresh(int currentRefresh) {
        CurrentRefresh = currentRefresh;
    }

    public int getCurrentRefresh() {
        return CurrentRefresh;
    }

    /**
     * Both listener setters also make their view visible, so the close icon and refresh text
     * appear only after a listener is given.
     */
    public void setOnCloseListener(View.OnClickListener listener) {
        img_close.setVisibility(View.VISIBLE);
        img_close.setOnClickListener(listener);
    }


    public TextView getTv_refresh() {
        return tv_refresh;
    }

    public ImageView getImg_twocode() {
        return img_twocode;
    }

    public LinearLayout getll_NetWorkLoss() {
        return ll_NetWorkLoss;
    }

    public void setOnRefreshListener(View.OnClickListener listener) {
        tv_refresh.setVisibility(View.VISIBLE);
        tv_refresh.setOnClickListener(listener);
    }


    public void createTwoCode(String content) {
        createTwoCode(content, img_twocode);
    }

    /**
     * On WriterException or UnsupportedEncodingException, the stack trace is printed and the image
     * keeps its previous bitmap.
     */
    private void createTwoCode(String content, ImageView img) {
        CurrentRefresh++;
        try {
            img.setImageBitmap(EncodingHandler.create2Code(content, 900));
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * These empty overrides ignore any layout passed in, so callers cannot replace the layout
     * inflated in initWidget.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {

    }

    @Override
    public void setContentView(View view) {

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

    }
}
