/*
 * Positioned popup that shows one message line; setMsg works before or after creation, because
 * msgContent keeps the text and onCreate applies it.
 */
package com.aldatra.jilinmamatong.view;

import android.content.Context;
import android.widget.TextView;

import com.aldatra.jilinmamatong.R;
import com.lxj.xpopup.core.PositionPopupView;

public class XpopTopMsgView extends PositionPopupView {

    private TextView topMsg;

    private String msgContent = "";

    public XpopTopMsgView(Context context) {
        super(context);

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        topMsg = findViewById(R.id.tv_top_msg);
        topMsg.setText(msgContent);
    }

    public void setMsg(String msg) {
        this.msgContent = msg;
        // topMsg is null before onCreate, so only the stored msgContent carries the text in that
        // case.
        if (topMsg != null) {
            topMsg.setText(msg);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_top_msg_xpop;
    }


}
