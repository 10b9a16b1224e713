/*
 * Exposes two methods to JavaScript in a WebView; each turns the call into a Message carrying an
 * action code and posts it to a DsHandler. JavaScript-interface calls do not run on the UI thread,
 * so posting through the handler moves the work onto the handler's thread, and the call returns an
 * empty string at once.
 */
package com.aldatra.jilinmamatong.ds;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    /**
     * Used as Message.what, so receivers branch on these values.
     */
    public static final int BACKACTION = 1002;
    public static final int SCANCODE = 1014;

    private DsHandler mHandler;

    public JsApi(DsHandler handler) {
        this.mHandler = handler;
    }

    @JavascriptInterface
    public String backAction(Object msg) {
        // The JavaScript argument is ignored; the message always carries an empty parameter string
        // and no completion handler.
        sendMsg(null, null, BACKACTION);
        return "";
    }

    @JavascriptInterface
    public String scanCode(Object msg) {
        sendMsg(null, null, SCANCODE);
        return "";
    }

    /**
     * Always puts a respParamsStr entry in the bundle, empty when msg is null, so receivers can
     * read it without a null check; obj is set only when a completion handler is supplied.
     */
    private void sendMsg(Object msg, CompletionHandler handler, int action) {
        Bundle bundle = new Bundle();
        if (msg != null){
            bundle.putString("respParamsStr",msg.toString());
        } else {
            bundle.putString("respParamsStr","");
        }
        Message sendMsg = new Message();
        if (handler != null){
            sendMsg.obj = handler;
        }
        sendMsg.what = action;
        sendMsg.setData(bundle);
        mHandler.sendMessage(sendMsg);
    }

}
