package com.aldatra.jilinmamatong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.entity.Weixin;
import com.lanvavik.citycomm.jilin.bean.EventBusBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen (by its fixed name <package>.wxapi.WXEntryActivity) with the result of
 * a SendAuth request or a share. A granted authorization is posted on EventBus as
 * new Weixin(code) (AccountRefundActivity.onReceiveWeixin) and, for the older version, as
 * EventBusBean("FragmentPerson", "wxcode", code); refusals, cancels and share results
 * post nothing. The screen has no layout and closes itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // Not started by WeChat: nothing to deliver, so do not stay open as an empty screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new Weixin(((SendAuth.Resp) resp).code));
            // the older version's refund (FragmentPerson) takes the code as this event
            EventBus.getDefault().post(new EventBusBean("FragmentPerson", "wxcode", ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
