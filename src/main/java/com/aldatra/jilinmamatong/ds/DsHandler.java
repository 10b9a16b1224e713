/*
 * Delivers messages to a HandleMsgListener only while a weakly held Context is still alive. The
 * weak reference keeps queued messages from holding the context in memory, and once the context is
 * collected, messages are dropped without reaching the listener.
 */
package com.aldatra.jilinmamatong.ds;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DsHandler extends Handler {

    /**
     * Blocks construction without a Context, which would leave mOuter null and make handleMessage
     * fail.
     */
    private DsHandler(){

    }

    public DsHandler(Context context) {
        mOuter = new WeakReference<Context>(context);
    }

    protected WeakReference<Context> mOuter;

    public HandleMsgListener listener;
    @Override
    public void handleMessage(Message msg) {
        Context context = mOuter.get();
        if (context != null) {
            if (listener != null){
                // Passes msg.what separately as the action code, such as the JsApi constants.
                listener.handleMsg(msg,msg.what);
            }
        }
    }

    public HandleMsgListener getListener() {
        return listener;
    }

    public void setListener(HandleMsgListener listener) {
        this.listener = listener;
    }

    public interface HandleMsgListener {
        void handleMsg(Message msg, int action);
    }
}
