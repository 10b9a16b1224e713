/*
 * Centered popup that reports the result of a face check. An initType of "1" shows the success
 * icon and an acknowledge label. Any other value, null included, shows the failure icon and a
 * retry label. setDatas can run before or after the views exist: the fields it stores are applied
 * in onCreate, and they are applied at once if the views are already found. The main button passes
 * initType back to the listener, and the close button dismisses the popup.
 */
package com.aldatra.jilinmamatong.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.aldatra.jilinmamatong.R;
import com.lxj.xpopup.core.CenterPopupView;

public class XPopFaceStatusView extends CenterPopupView {

    private Context mContext;
    private ImageButton btnClosed;
    private ImageView imageView;
    private TextView faceStatus;
    private TextView faceStatusDetail;
    /**
     * Null until setOnClickListener is called; presses of the main button do nothing while it is
     * null.
     */
    public onStatusClickListener mListener;
    private String initType;
    private String title;
    private String content;
    private AppCompatButton subBtn;

    public XPopFaceStatusView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        btnClosed = findViewById(R.id.iv_close);
        imageView = findViewById(R.id.iv_face_status);
        faceStatus = findViewById(R.id.tv_face_status);
        faceStatusDetail = findViewById(R.id.tv_face_status_detail);
        subBtn = findViewById(R.id.btn_face_status);
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the current initType, so the listener can tell a success
                    // acknowledgement from a retry request.
                    mListener.onClickSubBtn(initType);
                }
            }
        });
        btnClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Same branching as in setDatas; the two places must change together to stay consistent.
        if ("1".equals(initType)) {
            imageView.setImageResource(R.mipmap.icon_success);
            subBtn.setText("知道了");
        } else {
            imageView.setImageResource(R.mipmap.icon_open_fail);
            subBtn.setText("返回重试");
        }
        faceStatus.setText(title);
        faceStatusDetail.setText(content);
    }

    public void setDatas(String initType, String title, String content) {
        this.initType = initType;
        this.title = title;
        this.content = content;
        // imageView stays null until onCreate has found the views; here it stands for all of them,
        // since onCreate looks them all up together.
        if (imageView != null) {
            if ("1".equals(initType)) {
                imageView.setImageResource(R.mipmap.icon_success);
                subBtn.setText("知道了");
            } else {
                imageView.setImageResource(R.mipmap.icon_open_fail);
                subBtn.setText("返回重试");
            }
            faceStatus.setText(title);
            faceStatusDetail.setText(content);
        }
    }


    /**
     * This overload takes onStatusClickListener rather than View.OnClickListener, so it does not
     * replace the view's own click listener.
     */
    public void setOnClickListener(onStatusClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_xpop_face_status;
    }

    public interface onStatusClickListener {
        void onClickSubBtn(String initType);
    }
}
