package com.aldatra.jilinmamatong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldatra.jilinmamatong.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen (by its fixed name <package>.wxapi.WXPayEntryActivity) with the result
 * of a PayReq. The result is passed on as the broadcast Constants.DYNAMICACTION, which
 * AccountRechargeActivity receives: extra "msg" is "0" for success, otherwise the WeChat error code
 * ("-1" error, "-2" cancelled); extra "tranMsg" is WeChat's error text. The screen has no layout
 * and closes itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(Constants.DYNAMICACTION);
            intent.putExtra("msg", resp.errCode == BaseResp.ErrCode.ERR_OK ? "0" : String.valueOf(resp.errCode));
            intent.putExtra("tranMsg", resp.errStr);
            sendBroadcast(intent);
        }
        finish();
    }
}
