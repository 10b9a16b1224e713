/*
 * Shows a waiting screen after an Alipay payment and polls the server for the order's state until
 * it is settled. initEventAndData reads the AliPayResult passed in the intent extra "data" and
 * sends the first OrderQuery. The presenter replies through sendOrdidQuerySuccess, which fills the
 * success panel, retries after one second, or switches to a VfcOrderQuery once ranglesendtag
 * reaches maxRangNum. A success also sends an AccountQuery, and its reply caches the new balance
 * in preferences. Each request needs the stored "userid"; without it only the login toast is
 * shown.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.AccountQueryResponseBean;
import com.lanvavik.citycomm.jilin.bean.AliPayResult;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.PayResultBean;
import com.lanvavik.citycomm.jilin.bean.PayResultListBean;
import com.lanvavik.citycomm.jilin.contract.RechargeWaitingContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.RechargeWaitingImpl;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import butterknife.BindView;

public class RechargeWaitingActivity extends BaseActivity<RechargeWaitingImpl> implements RechargeWaitingContract.View, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @BindView(R.id.title_common)
    CommonTitleBar title_common;

    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;

    @BindView(R.id.tv_cardno)
    TextView tv_cardno;

    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.ll_wait)
    LinearLayout ll_wait;
    @BindView(R.id.tv_ordid)
    TextView tv_ordid;
    @BindView(R.id.tv_ordamt)
    TextView tv_ordamt;
    @BindView(R.id.tv_txnamt)
    TextView tv_txnamt;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_ordstate)
    TextView tv_ordstate;
    @BindView(R.id.tv_ordtype)
    TextView tv_ordtype;
    @BindView(R.id.tv_paychn1)
    TextView tv_paychn1;

    /**
     * Counts the delayed OrderQuery retries already sent for an unpaid order. Only a channel-query
     * failure with code "8000" resets it to 0.
     */
    private int ranglesendtag = 0;
    /**
     * Retry limit before falling back to the channel query. With 3, the order is queried four
     * times in all: the first query plus three retries.
     */
    private int maxRangNum = 3;

    /**
     * Payment result from the caller. Its out_trade_no is the orderid that every OrderQuery sends,
     * so it must be non-null before sendOrdidQuery runs.
     */
    AliPayResult data;


    @Override
    protected int getLayout() {
        return R.layout.activity_recharge_waiting;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initEventAndData() {
        title_common.setActName("等待结果");
        title_common.setLeftTextview("主画面");
        title_common.setCanClickDestory(this, true);

        // Expects the intent to carry extras. If "data" is null, no query is sent and the waiting
        // panel stays up.
        data = (AliPayResult) getIntent().getExtras().getSerializable("data");

        Drawable drawablevalue = getResources().getDrawable(R.drawable.loading_animation);//根据传入的参数id寻找并创建drawable对象
        progressBar1.setIndeterminateDrawable(drawablevalue);//给控件设置设置定义好的图片

        // The card-number field shows the stored user id. It is left unset when there is none.
        String cardno = App.mSharedPref.getSharePrefString("userid");

        if (!TextUtils.isEmpty(cardno)) {
            tv_cardno.setText(cardno);
        }
        if (data != null) {
            sendOrdidQuery();

        }


    }

    @Override
    protected void createPresenter() {
        mPresenter = new RechargeWaitingImpl();
    }

    /**
     * Any presenter error ends the wait: the user is sent to MainActivity and this screen
     * finishes.
     */
    @Override
    public void showError(String errorMsg, String msg) {

        ToastMgr.show("交易订单查询失败，请稍后查询");
        startActivity(new Intent(RechargeWaitingActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void ShowToast(String info) {
        ToastMgr.show(info);
    }

    @Override
    public void sendOrdidQuerySuccess(BaseData data) {
        // Only the first entry of ordlist is used. An empty or missing list sends no further query
        // and leaves the waiting panel showing.
        PayResultListBean payResultListBean = (PayResultListBean) GsonParseUtil.getInstance().parseToBean(data.txninfo, PayResultListBean.class);
        if (payResultListBean.getOrdlist() != null && payResultListBean.getOrdlist().size() > 0) {
            PayResultBean payResultBean = payResultListBean.getOrdlist().get(0);
            if ("02".equals(payResultBean.getOrdstate())) {
                setPaySuccessdata(payResultBean);
            } else if ("01".equals(payResultBean.getOrdstate())) {

                // Trace with maxRangNum 3: the first reply finds ranglesendtag at 0 and schedules
                // a retry, which raises it to 1. Replies at 1 and 2 do the same. The reply at 3
                // calls sendAliOrderQuery instead.
                if (ranglesendtag < maxRangNum) {  //未支付时轮询
                    // Pending retries on mHandler are removed in onDestroy, so a closed screen
                    // sends no more queries.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOrdidQuery();
                            // The counter rises when the retry is sent, not when its reply
                            // arrives.
                            ranglesendtag++;
                        }
                    }, 1000);
                } else if (ranglesendtag == maxRangNum) { //轮询次数用完后改查支付渠道订单
                    sendAliOrderQuery();
                } else {   // 超时
                    ToastMgr.show("订单查询超时，请稍后前往订单页面查询");
                    finish();
                }
            } else if ("04".equals(payResultBean.getOrdstate())) {
                ToastMgr.show("已支付，系统处理中");
                finish();
            } else {
                ToastMgr.show("支付失败,请前往订单页面查询");
                finish();
            }


        }

    }

    @Override
    public void sendOrdidQueryFaild(String errorcode, String msg) {
        // A failed OrderQuery only shows the message. No retry is scheduled, so the waiting panel
        // stays.
        ToastMgr.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending retry runnables so none runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendAliOrderQuerySuccess(BaseData data) {
        // Uses the same state codes as sendOrdidQuerySuccess, but this is the final check: an
        // unpaid order now closes the screen instead of being polled again.
        PayResultListBean payResultListBean = (PayResultListBean) GsonParseUtil.getInstance().parseToBean(data.txninfo, PayResultListBean.class);
        if (payResultListBean.getOrdlist() != null && payResultListBean.getOrdlist().size() > 0) {
            PayResultBean payResultBean = payResultListBean.getOrdlist().get(0);
            if ("02".equals(payResultBean.getOrdstate())) {
                setPaySuccessdata(payResultBean);
            } else if ("01".equals(payResultBean.getOrdstate())) {
                ToastMgr.show("未支付");
                finish();

            } else if ("04".equals(payResultBean.getOrdstate())) {
                ToastMgr.show("已支付，系统处理中");
                finish();
            } else {
                ToastMgr.show("支付失败,请前往订单页面查询");
                finish();
            }

        }

    }

    /**
     * Swaps the waiting panel for the success panel and fills it from the order record. It first
     * sends an AccountQuery so the cached balance is refreshed.
     */
    private void setPaySuccessdata(PayResultBean payResultBean) {
        searchBalance();
        ll_success.setVisibility(View.VISIBLE);
        ll_wait.setVisibility(View.GONE);

        tv_ordid.setText(payResultBean.getOrdid());
        // Amounts arrive as strings in hundredths of a yuan, so "1500" becomes "15.0元". A
        // non-numeric string throws NumberFormatException.
        tv_ordamt.setText(Double.parseDouble(payResultBean.getOrdamt()) / 100 + "元");
        tv_txnamt.setText(Double.parseDouble(payResultBean.getTxnamt()) / 100 + "元");
        // The date and time strings are joined into one before formatting.
        String dateTime = DateTimeUtil.strToDateChinese(payResultBean.getOrdtxndate() + payResultBean.getOrdtxntime());
        tv_time.setText(dateTime);

        // A state code not listed here leaves the label's previous text.
        if ("01".equals(payResultBean.getOrdstate())) {
            tv_ordstate.setText("未支付");
        } else if ("02".equals(payResultBean.getOrdstate())) {
            tv_ordstate.setText("支付成功");
        } else if ("03".equals(payResultBean.getOrdstate())) {
            tv_ordstate.setText("支付失败");
        }

        if ("00".equals(payResultBean.getOrdtype())) {
            tv_ordtype.setText("充值");
        } else {
            tv_ordtype.setText("其他");
        }

        // A channel code not listed here leaves the label's previous text.
        if ("03".equals(payResultBean.getPaychnl())) {
            tv_paychn1.setText("微付充");
        } else if ("02".equals(payResultBean.getPaychnl())) {
            tv_paychn1.setText("微信");
        } else if ("01".equals(payResultBean.getPaychnl())) {
            tv_paychn1.setText("支付宝");
        }
    }


    @Override
    public void sendAliOrderQueryFaild(String errorcode, String msg) {

        // Code "8000" restarts polling: the counter returns to 0 and a fresh OrderQuery allows
        // maxRangNum more retries. Any other code only shows the message.
        if ("8000".equals(errorcode)) {
            ranglesendtag = 0;
            sendOrdidQuery();
        } else {
            ToastMgr.show(msg);
        }


    }

    @Override
    public void sendAccountQuerySuccess(BaseData data) {
        AccountQueryResponseBean queryResponseBean = (AccountQueryResponseBean) GsonParseUtil.getInstance().parseToBean(data.txninfo, AccountQueryResponseBean.class);
        String money = queryResponseBean.getAccountbal();

        if (!TextUtils.isEmpty(money)) {
            // Stores the balance in yuan as a double, so "2550" is saved as 25.5 under
            // "accountbalance". An empty balance keeps the old cached value.
            PreferencesUtil.put(this, "accountbalance", Double.parseDouble(money) / 100);
        }
    }

    @Override
    public void sendAccountQueryFaild(String errorcode, String msg) {
        ToastMgr.show(msg);
    }

    /**
     * Asks for the first page of up to 10 records keyed by the Alipay out_trade_no. The user id
     * fills both userid and accountno.
     */
    private void sendOrdidQuery() {
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "OrderQuery");
        String userId = App.mSharedPref.getSharePrefString("userid", null);
        if (userId != null) {
            map.put("userid", userId);
            map.put("accountno", userId);
            map.put("orderid", data.getAlipay_trade_app_pay_response().getOut_trade_no());
            map.put("pageseq", "0");
            map.put("pagerecnum", "10");
            mPresenterInstance().sendOrdidQuery(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }


    }

    /**
     * Queries by the two order ids held statically in Constants, not by the intent's trade number.
     * Its reply goes to sendAliOrderQuerySuccess or sendAliOrderQueryFaild.
     */
    private void sendAliOrderQuery() {
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "VfcOrderQuery");
        String userId = App.mSharedPref.getSharePrefString("userid", null);
        if (userId != null) {
            map.put("userid", userId);
            map.put("accountno", userId);
            map.put("ordid", Constants.vfcMyOrderid);
            map.put("vfcordid", Constants.vfcOrderid);
            map.put("pageseq", "0");
            map.put("pagerecnum", "10");
            map.put("ordtype", "01");
            mPresenterInstance().sendAliOrderQuery(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);

        }


    }

    /**
     * Requests the account balance of type Constants.accounttype. The reply lands in
     * sendAccountQuerySuccess, which caches it.
     */
    public void searchBalance() {

        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "AccountQuery");
        String userId = App.mSharedPref.getSharePrefString("userid", null);
        if (userId != null) {

            map.put("userid", userId);
            map.put("accountno", userId);
            map.put("accounttype", Constants.accounttype);
            ((RechargeWaitingImpl) mPresenter).sendAccountQuery(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }

    }

    @Override
    public void onClick(View v) {
        // The btn_sure click is wired in RechargeWaitingActivity_ViewBinding. Here it just closes
        // the screen.
        if (v.getId() == R.id.btn_sure) {
            finish();
        }
    }
}
