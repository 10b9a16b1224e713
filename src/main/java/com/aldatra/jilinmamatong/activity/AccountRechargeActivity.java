/*
 * Runs an account top-up screen where the user picks one of four preset amounts and a payment
 * channel (WeChat, Alipay or a bank web page), sees the fee and total worked out from a server
 * rate list, and places an order. The rate list is read from an MMKV cache at start and refreshed
 * from the server; each channel hands the order to its SDK or a web page. Every channel ends the
 * same way: order status, then balance, then RechargeResultActivity. The fields selectIndex,
 * payType, orderAmts, orderId, mchntorderid, orderTime and payResult carry state between these
 * asynchronous steps.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.adapter.RechargeAmtAdapter;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityAccountRechargeBinding;
import com.aldatra.jilinmamatong.entity.AliPayResult;
import com.aldatra.jilinmamatong.entity.RateEntity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AccountRechargeActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {

    /**
     * The balance extra is only read once in initView to fill the balance label; an empty or
     * missing value leaves the layout's default text.
     */
    public static void startActivity(Context context,String balance) {
        Intent intent = new Intent(context,AccountRechargeActivity.class);
        intent.putExtra("account_balance",balance);
        context.startActivity(intent);
    }

    private ActivityAccountRechargeBinding binding;

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityAccountRechargeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private RechargeAmtAdapter amtAdapter;
    /**
     * Parallel to rechargeAmts by index: the adapter shows these labels, and the tapped position
     * picks the amount from rechargeAmts.
     */
    private String[] shows = {"20元","50元","100元","200元"};
    /**
     * Amounts in fen as strings, so index 0 is 20元 = "2000"; updateView parses them as doubles and
     * RechargeResultActivity receives the raw string.
     */
    private String[] rechargeAmts = {"2000","5000","10000","20000"};
    /**
     * -1 means no amount chosen yet; createRechargeOrder refuses to order and updateAmtViews does
     * nothing while it holds.
     */
    private int selectIndex = -1;

    private IWXAPI iwxapi;

    /**
     * orderId, mchntorderid and orderTime are filled by parseCreateOrder and read later by
     * queryOrderStatus and parseBalance; orderAmts is the fee-inclusive total in fen written by
     * updateView.
     */
    private String orderId;
    private String mchntorderid;
    private String orderAmts;

    /**
     * Channel used until a payment icon is tapped; it decides the fee rule, the payparams format
     * and how the result comes back.
     */
    private String payType = "wxpay";
    private List<RateEntity> rateEntitieLists;
    /**
     * Set when an order is placed with no rate list loaded, so parseRate knows to warn that the
     * fee may have changed.
     */
    private boolean isSecondRate = false;

    private MMKV mmkv;
    @Override
    protected void initView() {
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        // The app must be registered with this APP_ID before sendReq in wechatPay.
        iwxapi.registerApp(Constants.APP_ID);

        // Must run before MMKV.defaultMMKV below, which parseRate needs for its cache write.
        MMKV.initialize(this);

        binding.tvRecordList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeRecordActivity.startActivity(AccountRechargeActivity.this);
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        binding.rechargeRecycle.setLayoutManager(gridLayoutManager);
        amtAdapter = new RechargeAmtAdapter(R.layout.adapter_recharge_amt);
        binding.rechargeRecycle.setAdapter(amtAdapter);
        amtAdapter.setList(Arrays.asList(shows));
        amtAdapter.setOnItemClickListener(this);
        // The network reply arrives later; the cached rates parsed at the end of initView give the
        // fee rules something to use until then.
        queryRechargeRate();
        binding.btnRecharge.setOnClickListener(this);
        binding.ivAliPay.setOnClickListener(this);
        binding.ivWxPay.setOnClickListener(this);
        binding.ivNbankPay.setOnClickListener(this);
        String balance  = getIntent().getStringExtra("account_balance");
        if (!StringTool.isEmpty(balance)){
            binding.tvBalance.setText("¥"+ Utils.convertPennyToYuan(balance));
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.DYNAMICACTION);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity. From Android 13 it is marked not exported: the broadcast comes from this
        // app (WXPayEntryActivity), and Android 14 refuses an unmarked registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver,intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver,intentFilter);
        }
        mmkv = MMKV.defaultMMKV();

        // Replays the last successful rate response; an empty default makes parseRate return at
        // once.
        parseRate(mmkv.decodeString("mmkv_recharge_rate",""));
    }

    /**
     * Limits the bank-payment status check to one query per order: parseCreateOrder sets it to 0,
     * the first onResume afterwards raises it to 1.
     */
    private int checkCount;
    @Override
    protected void onResume() {
        super.onResume();
        // Bank payment runs in CommonWebActivity, so coming back to this screen is the only signal
        // that it may have finished; WeChat and Alipay report through the receiver and mHandler
        // instead.
        if (!StringTool.isEmpty(orderId) && !StringTool.isEmpty(mchntorderid) &&
                payType.equals(Constants.PAY_NBK)){
            if (checkCount == 0){
                checkCount++;
                queryOrderStatus();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // msg "0" counts as paid and is checked with the server; any other value skips that
            // check and reports failure (payResult 0) through queryBalance.
            if (intent.getAction().equals(Constants.DYNAMICACTION)) {
                String msg = intent.getStringExtra("msg");
                intent.getStringExtra("tranMsg");
                if ("0".equals(msg)){
                    queryOrderStatus();
                }else{
                    queryBalance(0);
                }

            }
        }
    };

    private long clickTime = 0;
    /**
     * Built on the main thread as a field, so Alipay results posted from the payment thread are
     * handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALIPAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    // An empty result string ends here with no status query and no result screen.
                    String resultInfo = payResult.getResult();
                    if (!TextUtils.isEmpty(resultInfo)){
                        JSONObject jsonObject = JSONObject.parseObject(resultInfo);
                        String code = jsonObject.getJSONObject("alipay_trade_app_pay_response").getString("code");
                        // Only code "10000" inside alipay_trade_app_pay_response leads to a server
                        // status check; any other code is reported as failure.
                        if ("10000".equals(code)){
                            queryOrderStatus();
                        }else{
                            queryBalance(0);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Asks the gateway for this order's state using the ids saved by parseCreateOrder. The loading
     * dialog shown here is hidden by parseOrderStatus or the error callback; a transport error
     * goes straight to queryBalance(0).
     */
    private void queryOrderStatus(){
        showLoadingDialog();
        JSONObject repObj=new JSONObject();
        repObj.put("instid", Constants.INSTID);
        repObj.put("mchntid", Constants.JLMACHTID);
        repObj.put("mchntorderid", mchntorderid);
        repObj.put("paytype", payType);
        repObj.put("orderid", orderId);
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/paygateway/jilin/payorder/preQueryOrder"),
                ServerHelper.repData(repObj), new HttpTool.HttpResult() {
                    @Override
                    public void success(int code, String result) {
                        parseOrderStatus(result,payType);
                    }

                    @Override
                    public void httpSuccessButError(int code, String error, String errorCode, String errorMsg) {
                        // Business errors carry a JSON body too, so they take the same parsing
                        // path and end as failure unless the result field says success.
                        parseOrderStatus(error,payType);
                    }

                    @Override
                    public void error(int code, Exception error) {
                        hideLoadingDialog();
                        queryBalance(0);
                    }
                });
    }

    private void parseOrderStatus(String json,String type){
        hideLoadingDialog();
        JSONObject repObj = JSONObject.parseObject(json);
        if(repObj.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)){
            JSONObject result = repObj.getJSONObject("data");
            String payStatus = result.getString("orderstatus");
            // Only orderstatus "99" is treated as paid (payResult 1); every other status, like a
            // failed response, reports 0.
            if (payStatus.equals("99")){
                queryBalance(1);
            }else{
                queryBalance(0);
            }
        }else{
            queryBalance(0);
        }
    }

    private int payResult;
    private void queryBalance(int result) {
        // Kept in a field because the balance reply comes back asynchronously and parseBalance
        // needs the flag to open the result screen.
        payResult = result;
        User user = JieApplication.instance().getmUser();
        JSONObject repObj = new JSONObject();
        repObj.put("instid",Constants.INSTID);
        repObj.put("mchntid",Constants.MACHTID);
        // The balance is looked up by the logged-in user's card number from JieApplication.
        repObj.put("cardno",user.getCardNo());//卡账号

        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/account/jilin/query/balance"),
                ServerHelper.repData(repObj), new HttpTool.HttpResult() {
                    @Override
                    public void success(int code, String result) {
                        parseBalance(result);
                    }

                    @Override
                    public void httpSuccessButError(int code, String error, String errorCode, String errorMsg) {
                        parseBalance(error);
                    }

                    @Override
                    public void error(int code, Exception error) {
                        hideLoadingDialog();
                    }
                });
    }

    private void parseBalance(String json) {
        JSONObject jsonObject = JSONObject.parseObject(json);
        if(jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)){
            JSONObject dataObj = jsonObject.getJSONObject("data");
            String balance = dataObj.getString("accountbal");
            binding.tvBalance.setText("¥"+ Utils.convertPenny(balance));
            // Opens the result screen only when the balance query succeeds; it passes the success
            // flag, new balance, saved order data and the chosen preset amount in fen (not the
            // fee-inclusive total).
            RechargeResultActivity.startActivity(this,payResult,balance,orderId,orderTime,payType,rechargeAmts[selectIndex]);
        }else{
            // On a failed query the label is reset and no result screen opens, so the user gets no
            // payment outcome.
            binding.tvBalance.setText("¥0.00");
        }
    }
    private String orderTime;
    private void createRechargeOrder(){
        long time = System.currentTimeMillis();
        // Taps within 2000 ms of the previous one are ignored. clickTime is updated before the
        // checks, so a tap rejected for a missing amount still blocks the next two seconds.
        if (time - clickTime < 2000){
            return;
        }
        clickTime = time;
        if (selectIndex == -1){
            showToast("请选择充值金额");
            return;
        }
        if (StringTool.isEmpty(orderAmts)){
            showToast("充值费率异常，请稍后重试");
            return;
        }
        // With no rate list loaded, rates are fetched again and the warning is armed, but the
        // order still goes ahead with the current orderAmts without waiting for the reply.
        if (StringTool.emptyList(rateEntitieLists)){
            isSecondRate = true;
            queryRechargeRate();
        }
        showLoadingDialog();
        User user = JieApplication.instance().getmUser();
        JSONObject repObj = new JSONObject();
        repObj.put("instid",Constants.INSTID);
        repObj.put("mchntid",Constants.JLMACHTID);
        repObj.put("payscene","apppay");
        repObj.put("paytype",payType);
        repObj.put("mobileno",user.getMobilePhoneInput());
        // orderAmts may hold a fractional total such as "5027.5" (5000 fen at 0.55%); the cast
        // drops the fraction, sending 5027.
        repObj.put("orderamt",(int)Double.valueOf(orderAmts).doubleValue());
        repObj.put("subject",user.getCardNo());
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/paygateway/jilin/payorder/preOrder"),
                ServerHelper.repData(repObj), new HttpTool.HttpResult() {
                    @Override
                    public void success(int code, String result) {
                        Log.e("MMT","success: "+ result);
                        parseCreateOrder(result,payType);
                    }

                    @Override
                    public void httpSuccessButError(int code, String error, String errorCode, String errorMsg) {
                        Log.e("MMT","httpSuccessButError: "+ error);
                        parseCreateOrder(error,payType);
                    }

                    @Override
                    public void error(int code, Exception error) {
                        Log.e("MMT","error: "+ error.getMessage());
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Each channel reads payparams differently: WeChat a JSON object of signing fields, Alipay the
     * bodystr string inside it, bank a plain string handed to CommonWebActivity. An unknown
     * payFlag launches nothing but still stores the order ids.
     */
    private void parseCreateOrder(String json,String payFlag) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(json);
        if(jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)){
            JSONObject dataObj = jsonObject.getJSONObject("data");
            if (payFlag.equals(Constants.PAY_WX)){
                JSONObject result = dataObj.getJSONObject("payparams");
                wechatPay(result);
            }else if (payFlag.equals(Constants.PAY_ALI)){
                JSONObject result = dataObj.getJSONObject("payparams");
                aliPay(result.getString("bodystr"));
            }else if (payFlag.equals(Constants.PAY_NBK)){
                // Re-arms the one-time status query that onResume runs when the user comes back
                // from the bank page.
                checkCount = 0;
                CommonWebActivity.startActivity(this,"",dataObj.getString("payparams"));
            }
            // Stored after the payment is launched, yet still in place before any result path
            // runs, because every result reaches this activity later on the main thread.
            orderId = dataObj.getString("orderid");
            mchntorderid = dataObj.getString("mchntorderid");
            orderTime = dataObj.getString("tradetime");
        }else{
            showToast(jsonObject.getString(Constants.RESULTDESC));
        }
    }

    private static final int SDK_ALIPAY_FLAG = 1;
    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread and hands
     * the result map back through mHandler as SDK_ALIPAY_FLAG.
     */
    private void aliPay(String payParam) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AccountRechargeActivity.this);
                Map<String, String> result = alipay.payV2(payParam, true);
                Message msg = new Message();
                msg.what = SDK_ALIPAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wechatPay(JSONObject payParam) {
        // Payment is sent only when the installed WeChat reports support at or above this level; 0
        // is treated as not installed, and anything else as unsupported.
        if (iwxapi.getWXAppSupportAPI() >= 0x22000001) {
            PayReq request = new PayReq();
            request.appId = Constants.APP_ID;
            request.partnerId = payParam.getString("partnerid");
            request.prepayId= payParam.getString("prepayid");
            // Fixed package value sent with every request; the other fields come from the server's
            // payparams.
            request.packageValue = "Sign=WXPay";
            request.nonceStr= payParam.getString("noncestr");
            request.timeStamp= payParam.getString("timestamp");
            request.sign= payParam.getString("sign");
            iwxapi.sendReq(request);
        }else if (iwxapi.getWXAppSupportAPI()==0){
            Toast.makeText(this,"请安装微信后重试", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this,"当前版本不支持", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests rates for busstype "02", the same type that updateAmtViews looks for; its error
     * path only hides the loading dialog.
     */
    private void queryRechargeRate(){
        JSONObject repObj = new JSONObject();
        repObj.put("instid",Constants.INSTID);
        repObj.put("mchntid",Constants.JLMACHTID);
        repObj.put("busstype","02");
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/paygateway/query/rate"),
                ServerHelper.repData(repObj), new HttpTool.HttpResult() {
                    @Override
                    public void success(int code, String result) {
                        Log.e("MMT","success: "+ result);
                        parseRate(result);
                    }

                    @Override
                    public void httpSuccessButError(int code, String error, String errorCode, String errorMsg) {
                        Log.e("MMT","success: "+ error);
                        parseRate(error);
                    }

                    @Override
                    public void error(int code, Exception error) {
                        hideLoadingDialog();
                    }
                });
    }

    private void parseRate(String json){
        if (StringTool.isEmpty(json)){
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(json);
        if(jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)){
            // Only successful responses are cached, so a failed reply never replaces the last good
            // rates.
            mmkv.encode("mmkv_recharge_rate",json);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONArray dataLists = dataObj.getJSONArray("datalist");
            // An empty datalist keeps the previous rate list and amounts as they are.
            if (dataLists != null && dataLists.size() > 0){
                rateEntitieLists = new Gson().fromJson(dataLists.toString(), new TypeToken<List<RateEntity>>(){}.getType());
                updateAmtViews();
                // Set only by the refetch in createRechargeOrder. The user is warned just for that
                // case, and the flag is cleared so later queries stay silent.
                if (isSecondRate){
                    isSecondRate = false;
                    if(!StringTool.emptyList(rateEntitieLists)){
                        showToast("充值金额费率有变化，请注意确认");
                    }
                }
            }
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position is also the index into rechargeAmts; the fee and total are recomputed
        // before the list redraws its selection mark.
        amtAdapter.setSelectPosition(position);
        selectIndex = position;
        updateAmtViews();
        amtAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the fee and total for the selected amount and channel, and sets orderAmts. WeChat and
     * Alipay start from a 0.6% default and replace it with the first rate entry for busstype "02"
     * and channel "03" (WeChat) or "01" (Alipay). Bank payment has no fee, and any other payType
     * leaves everything unchanged.
     */
    private void updateAmtViews(){
        if (selectIndex == -1){
            return;
        }
        if (payType.equals(Constants.PAY_WX)){
            updateView("2","0.6");
            if (rateEntitieLists != null && rateEntitieLists.size() >0){
                for (int i=0;i<rateEntitieLists.size();i++){
                    RateEntity rateEntity = rateEntitieLists.get(i);
                    if (rateEntity.getBusstype().equals("02") && rateEntity.getChnlid().equals("03")){
                        updateView(rateEntity.getFeetype(),rateEntity.getFeevalue());
                        break;
                    }
                }
            }
        }else if (payType.equals(Constants.PAY_ALI)){
            updateView("2","0.6");
            if (rateEntitieLists != null && rateEntitieLists.size() >0){
                for (int i=0;i<rateEntitieLists.size();i++){
                    RateEntity rateEntity = rateEntitieLists.get(i);
                    if (rateEntity.getBusstype().equals("02") && rateEntity.getChnlid().equals("01")){
                        updateView(rateEntity.getFeetype(),rateEntity.getFeevalue());
                        break;
                    }
                }
            }
        }else if (payType.equals(Constants.PAY_NBK)){
            updateView("0","0");
        }

    }
    /**
     * feeType "0" adds no fee, "1" adds feeRate as a fixed amount in fen, and "2" adds feeRate
     * percent. For example, 100元 with "2" and "0.6" gives 10000*0.6/100 = 60 fee and orderAmts
     * "10060.0". Any other feeType changes nothing.
     */
    private void updateView(String feeType,String feeRate){
        if (feeType.equals("0")){
            binding.tvRateAmts.setText("0.00元");
            binding.tvTotalAmts.setText(Utils.convertPenny(rechargeAmts[selectIndex]));
            // The raw preset string, with no decimal part, becomes the order amount here.
            orderAmts = rechargeAmts[selectIndex];
        }else if (feeType.equals("1")){
            //T+N 实际N+rate
            binding.tvRateAmts.setText(Utils.convertPenny(feeRate));
            double total = Double.parseDouble(feeRate) + Double.parseDouble(rechargeAmts[selectIndex]);
            orderAmts = String.valueOf(total);
            binding.tvTotalAmts.setText(Utils.convertPenny(String.valueOf(total)));
        }else if (feeType.equals("2")){
            //T+N% 实际N+N*（rate/100）
            double rateAmt = Double.parseDouble(rechargeAmts[selectIndex]) * Double.parseDouble(feeRate)/100;
            binding.tvRateAmts.setText(Utils.convertPenny(String.valueOf(rateAmt)));
            double total = rateAmt + Double.parseDouble(rechargeAmts[selectIndex]);
            orderAmts = String.valueOf(total);
            binding.tvTotalAmts.setText(Utils.convertPenny(String.valueOf(total)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_wx_pay:
                payType = Constants.PAY_WX;
                binding.ivAliPay.setImageResource(R.mipmap.icon_unselect2);
                binding.ivWxPay.setImageResource(R.mipmap.icon_select2);
                binding.ivNbankPay.setImageResource(R.mipmap.icon_unselect2);
                updateAmtViews();
                break;
            case R.id.iv_ali_pay:
                payType = Constants.PAY_ALI;
                binding.ivAliPay.setImageResource(R.mipmap.icon_select2);
                binding.ivWxPay.setImageResource(R.mipmap.icon_unselect2);
                binding.ivNbankPay.setImageResource(R.mipmap.icon_unselect2);
                updateAmtViews();
                break;
            case R.id.iv_nbank_pay:
                payType = Constants.PAY_NBK;
                binding.ivNbankPay.setImageResource(R.mipmap.icon_select2);
                binding.ivAliPay.setImageResource(R.mipmap.icon_unselect2);
                binding.ivWxPay.setImageResource(R.mipmap.icon_unselect2);
                updateAmtViews();
                break;
            case R.id.btn_recharge:
                // The WeChat and Alipay clients are checked before any order is created; bank
                // payment needs no app, so it goes straight to ordering.
                if (payType.equals(Constants.PAY_WX) && !iwxapi.isWXAppInstalled()){
                    showToast("未检测到微信客户端");
                    return;
                }
                if (payType.equals(Constants.PAY_ALI) && !Utils.isAliPayInstalled(this)){
                    showToast("未检测到支付宝客户端");
                    return;
                }
                createRechargeOrder();
                break;
        }
    }
}
