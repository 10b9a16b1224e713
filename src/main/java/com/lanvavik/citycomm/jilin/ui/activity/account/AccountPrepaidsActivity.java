/*
 * Lets a logged-in user top up an account balance: pick or type an amount, see a fee computed from
 * server fee rates, then pay by WeChat through the Galnelin SDK or by Alipay. Start-up registers
 * with EventBus, configures the Galnelin signer, fills the preset amounts and asks for fee rates.
 * The fee reply fills FeeRatelist, which the amount watcher reads, and builds the pay-method list
 * whose selection sets payType. Pressing pay converts the yuan amount and fee to fen and sends
 * OrderReqNew through the presenter. WeChat then waits for a "VFCSuccess" event, while Alipay runs
 * PayTask on a worker thread and polls OrderQuery via mPayHandler until the order settles or
 * retries run out.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.AdapterBankcardpay;
import com.lanvavik.citycomm.jilin.adapter.viewholder.AccountPrepaidsViewHolder;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.base.recyclerview.ModelRecyclerAdapter;
import com.lanvavik.citycomm.jilin.bean.AccountBankBean;
import com.lanvavik.citycomm.jilin.bean.AccountPrepaidsCheck;
import com.lanvavik.citycomm.jilin.bean.AccountPrepaidsResponseBean;
import com.lanvavik.citycomm.jilin.bean.AliPayResult;
import com.lanvavik.citycomm.jilin.bean.AliPayResultDetail;
import com.lanvavik.citycomm.jilin.bean.AlipayResponseBean;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.FeeRateQueryListBean;
import com.lanvavik.citycomm.jilin.bean.FeeRateQuerydetailBean;
import com.lanvavik.citycomm.jilin.bean.PayResultBean;
import com.lanvavik.citycomm.jilin.bean.PayResultListBean;
import com.lanvavik.citycomm.jilin.contract.AccountPrepaidsContract;
import com.lanvavik.citycomm.jilin.dialog.CommonDialog;
import com.lanvavik.citycomm.jilin.dialog.HintDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.paymode.PayResult;
import com.lanvavik.citycomm.jilin.presenter.AccountPrepaidsImpl;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.LastInputEditText;
import com.lanvavik.citycomm.jilin.utils.EditextUtil;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;
import com.galnelin.paysdk.Galnelin.GalneLinFactory;
import com.galnelin.paysdk.Galnelin.Galnelin;
import com.galnelin.paysdk.Galnelin.GalnelinCallBack;
import com.galnelin.paysdk.Galnelin.GalnelinInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the contract's view callbacks; each Success callback receives BaseData whose txninfo
 * string is parsed here as JSON, and each Faild callback gets a message code that decides whether
 * to force a new login.
 */
public class AccountPrepaidsActivity extends BaseActivity<AccountPrepaidsImpl> implements View.OnClickListener, AccountPrepaidsContract.View {


    RecyclerView recycle_view;

    LastInputEditText et_recharge;

    private List<AccountPrepaidsCheck> datas;
    private ModelRecyclerAdapter adapter;
    Button btn_pay;

    TextView tv_balance;

    TextView tv_poundage;//手续费

    TextView tv_totalamount;//总金额

    ListView lv_bank;//支付方式列表


    /**
     * Created lazily in getAlipayResult, so every other use checks for null before hiding it.
     */
    HttpProgressDialog mProgressDialog;

    //支付方式
    private int[] pay_icon = {R.mipmap.wechat_logo, R.mipmap.alipay_logo};
    /**
     * pay_icon, pay_name and pay_text_describe are parallel arrays read by the same index in
     * initPayType; index 0 is WeChat and index 1 Alipay, matching the payType values used in
     * onClick.
     */
    private String[] pay_name = {"微信支付", "支付宝"};
    private String[] pay_text_describe = {"手续费0.2%", "支付宝用户使用"};
    private List<AccountBankBean> list_paytype;
    private AdapterBankcardpay adapterBankcardpay;
    /**
     * Set only from a successful Alipay order reply and sent as the order key by getAlipayResult.
     */
    private String orderid;
    /**
     * Null until the fee-rate query succeeds; the amount watcher searches it on every change.
     */
    private List<FeeRateQuerydetailBean> FeeRatelist;//费率查询集合
    @Override
    protected int getLayout() {
        return R.layout.activity_account_prepaids;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void useNightMode(boolean isNight) {
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created and given its signing values in initEventAndData, before reqorder can use it for
     * WeChat orders.
     */
    private Galnelin galnelin;//微费充
    private HintDialog hintDialog;
    @Override
    protected void initEventAndData() {

        // Must be balanced by the unregister in onDestroy, or the bus keeps a reference to a
        // finished activity.
        EventBus.getDefault().register(this);// 注册EventBus
        galnelin=GalneLinFactory.createGalnelin(this);
        galnelin.setSign(Constants.privateExponent,Constants.privateModulus,Constants.publicModulus);



        setRecycleAdapter();//余额充值金额列表
        EditextUtil.setPricePoint(et_recharge);
       //充值金额输入框监听
        et_recharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is ignored here, so the fee and total labels keep their last
                // values.
                if (s != null && s.toString().length() > 0) {
                    //查找渠道03、业务类型02的费率
                    FeeRateQuerydetailBean FeeRate=null;
                    // The loop does not stop at a match, so when several entries match channel
                    // "03" and business type "02" the last one wins; a null list simply gives no
                    // match.
                    for (int i = 0; FeeRatelist != null && i < FeeRatelist.size(); i++) {
                        if("03".equals(FeeRatelist.get(i).getChnlid())&&"02".equals(FeeRatelist.get(i).getBusstype())){
                            FeeRate=FeeRatelist.get(i);
                        }
                    }
                    // Typing before the fee-rate reply arrives, or when no entry matches, shows
                    // this toast and leaves both labels unchanged.
                    if(FeeRate==null){
                        ToastMgr.show("找不到费率");
                        return;
                    }
                    String poundage="0";
                    //计算手续费---分
                    if (!TextUtils.isEmpty(s.toString())) {
                         poundage=initFeeRateCalculation(FeeRate,s.toString());
                    }
                    //变成元（四舍五入保留2位小数）
                    Double Poundage=Double.parseDouble(poundage)/100;
                    Double PoundageResult =  (double) (Math.round(Poundage*100))/100;

                    tv_poundage.setText(PoundageResult+"");

                    //计算输入总金额---分
                    Double sendmoney=Double.parseDouble(s.toString())*100;
                    Double aftmoney=sendmoney+Double.parseDouble(poundage);
                    //变成元（四舍五入保留2位小数）
                     Poundage=Double.parseDouble(aftmoney/100+"");
                     PoundageResult =  (double) (Math.round(Poundage*100))/100;
                    tv_totalamount.setText(PoundageResult+"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("输入结束执行该方法", "输入结束");
            }
        });
        // The balance is cached in preferences under "accountbalance", with "0.00" when nothing is
        // stored yet; onResume reads it again.
        String balance = (String) PreferencesUtil.get(this, "accountbalance", "0.00");
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.youth);
        tv_balance.setTypeface(typeface);
        tv_balance.setText(balance);
        // The query is asynchronous; the pay-method list is only built when
        // sendFeeRateQuerySuccess runs.
        FeeRateQuery();//查询费率
    }
    /**
     * Shown when the server returns Constants.ONLYLOGIN. Both buttons call App.exit() and close
     * this screen; only the left button also opens LoginActivity.
     */
    private void onlyLogin(){
        final CommonDialog mDialog = new CommonDialog(this, R.style.dialog);
        mDialog.setIcon(R.mipmap.jingao);
        mDialog.setContent(getResources().getString(R.string.jingao1));
        mDialog.setContent2(getResources().getString(R.string.jingao2));
        mDialog.setLeftBtnText("重新登录");
        mDialog.setRightBtnText("确定");
        mDialog.setListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                mDialog.dismiss();
                App.exit();
                //跳转到登录
                Intent intent = new Intent();
                intent.setClass(AccountPrepaidsActivity.this, LoginActivity.class);
                startActivity(intent);
                AccountPrepaidsActivity.this.finish();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                mDialog.dismiss();
                App.exit();
                AccountPrepaidsActivity.this.finish();
            }
        });
        mDialog.show();
    }
    //查询完费率，计算手续费
    private String  initFeeRateCalculation( FeeRateQuerydetailBean FeeRate,String feeprice){
        String poundage="0";
        Double sendmoney=Double.parseDouble(feeprice)*100;
        //费率类型   0:不收取手续费; 1:按笔数收取手续费; 2:按比例收取手续费
        if("0".equals(FeeRate.getFeetype())){
            //不收取手续费（分）
            poundage="0";
        }else if ("1".equals(FeeRate.getFeetype())) {
            //按笔数收取手续费(暂不处理)
        }else if ("2".equals(FeeRate.getFeetype())) {
            //按比例收取手续费
            Double d_feevalue=Double.parseDouble(FeeRate.getFeevalue());
            Double Poundage=(sendmoney*(d_feevalue/100));
            Double d_minamt=Double.parseDouble(FeeRate.getMinamt());
            // The percentage fee is used only when it reaches the minimum; otherwise the minimum
            // itself becomes the fee.
            if(Poundage>=d_minamt){
                poundage=Poundage+"";
            }else {
                poundage=d_minamt+"";
            }

        }
        return poundage;
    }
    @Override
    protected void onResume() {
        super.onResume();
        //sdk统计
        MobclickAgent.onResume(this);

        // Refreshes the balance each time the screen returns, for example after another screen has
        // updated the cached value; tv_balance is checked because the view may not be bound yet.
        String balance = (String) PreferencesUtil.get(this, "accountbalance", "0.00");
        if (tv_balance != null) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.youth);
            tv_balance.setTypeface(typeface);
            tv_balance.setText(balance);
        }

    }


    /**
     * Builds the four fixed preset amounts in yuan, shown in a two-column grid, with none selected
     * at first.
     */
    private void setRecycleAdapter() {
        datas = new ArrayList<>();
        AccountPrepaidsCheck model = new AccountPrepaidsCheck();
        model.setBalance("20");
        model.setIscheck(false);
        datas.add(model);

        AccountPrepaidsCheck model2 = new AccountPrepaidsCheck();
        model2.setBalance("50");
        model2.setIscheck(false);
        datas.add(model2);

        AccountPrepaidsCheck model3 = new AccountPrepaidsCheck();
        model3.setBalance("100");
        model3.setIscheck(false);
        datas.add(model3);

        AccountPrepaidsCheck model4 = new AccountPrepaidsCheck();
        model4.setBalance("200");
        model4.setIscheck(false);
        datas.add(model4);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);//两个一排

        recycle_view.setLayoutManager(gridLayoutManager);

        adapter = new ModelRecyclerAdapter<>(AccountPrepaidsViewHolder.class, datas);
        recycle_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new ModelRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View holder, int position) {
                // Keeps exactly one preset checked by clearing every other entry before the
                // adapter redraws.
                for (int i = 0; i < datas.size(); i++) {
                    if (i != position) {
                        datas.get(i).setIscheck(false);
                    }else
                        datas.get(i).setIscheck(true);
                }
                adapter.notifyDataSetChangedAdapter();

                // Writing the preset into the amount field fires the TextWatcher, so the fee and
                // total update just as they do for typed input.
                et_recharge.setText(datas.get(position).getBalance() + "");
            }
        });
    }

    /**
     * Runs only after a successful fee query, so pay_text_describe[0] already holds the fee text
     * taken from the server.
     */
    private void initPayType() {
        list_paytype = new ArrayList<>();
        for (int i = 0; i < pay_icon.length; i++) {
            AccountBankBean item = new AccountBankBean();
            item.setBank_image(pay_icon[i]);
            item.setBank_name(pay_name[i]);
            item.setBank_describe(pay_text_describe[i]);

            list_paytype.add(item);
        }
        // Pre-selecting entry 0 matches the initial payType of 0, so the highlighted method and
        // the one used on pay agree before any tap.
        list_paytype.get(0).setIscheck(true);// 默认选中第一个支付方式
        adapterBankcardpay = new AdapterBankcardpay(this, list_paytype);
        lv_bank.setAdapter(adapterBankcardpay);
        lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < list_paytype.size(); i++) {
                    if(i != position){
                        list_paytype.get(i).setIscheck(false);
                    }else{
                        list_paytype.get(i).setIscheck(true);
                    }
                }
                adapterBankcardpay.notifyDataSetChanged();
                // The list index becomes payType directly, so the order of the arrays decides
                // which order request onClick sends.
                payType=position;
            }
        });

    }

    @Override
    protected void createPresenter() {
        mPresenter = new AccountPrepaidsImpl();
    }

    @Override
    public void showError(String msg, String errorMessage) {
        // Also hides the progress dialog so a failed order query does not leave the spinner on
        // screen.
        ToastMgr.show(errorMessage);
        if (mProgressDialog != null) {
            mProgressDialog.hideProgressDialog();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();


        switch (id) {

            case R.id.btn_back:
                //返回按钮
                this.finish();
                break;
            case R.id.btn_pay:
                //下一步
                if (payType == 0) {
                    //微信下单请求
                    sendWFC();
                } else {
                    sendAlipay();//支付宝下单请求
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }


    @Override
    public void sendAcccountPrepaidsSuccess(BaseData baseData) {
        // aftamt is in fen; dividing by 100 stores the new balance in yuan, so "12345" is saved as
        // 123.45. An empty aftamt leaves the cached balance as it was.
        AccountPrepaidsResponseBean bean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, AccountPrepaidsResponseBean.class);
        if (!TextUtils.isEmpty(bean.getAftamt())) {
            PreferencesUtil.put(this, "accountbalance", Double.parseDouble(bean.getAftamt()) / 100);
        }
        //充值成功返回到我的账户界面
        ToastMgr.show("充值成功");
        this.finish();
    }

    @Override
    public void sendAcccountPrepaidsFaild(String msgcode, String msg) {
        // The same three-way routing appears in every Faild callback: a second-login code opens
        // the login dialog, the two closed-account codes exit and open LoginActivity, and any
        // other code just shows the server message.
        if (msgcode.equals(Constants.ONLYLOGIN)) {
            onlyLogin();
        } else if (msgcode.equals(Constants.CLOSEACCOUNT1)||msgcode.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            //跳转到登录
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else{
            ToastMgr.show(msg);
        }
    }


    @Override
    public void sendAlipaySuccess(BaseData baseData) {
        try {
            // txninfo must be a JSON object; a parse failure, or any other exception in this
            // block, ends in the generic network-data toast.
            JSONObject orderInfodata = new JSONObject(baseData.txninfo);

            Log.e("支付宝下单", baseData.txninfo);
            String responsecode = orderInfodata.optString("responsecode");
            if ("000000".equals(responsecode)) {
                // OrderQuery polls this order after payment.
                orderid = orderInfodata.optString("orderid");
                String orderInfo = orderInfodata.optString("orderstr");
                // payV2 waits for the Alipay flow to finish, so it runs on a new thread; its
                // result map is sent back through mPayHandler to be handled on the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(AccountPrepaidsActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mPayHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                String responsedesc = orderInfodata.optString("responsedesc");
                ToastMgr.show(responsedesc + "(" + responsecode + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastMgr.show("网络数据异常，请稍后再试");
        }


    }

    @Override
    public void sendAlipayFaild(String msgcode, String msg) {
        if (msgcode.equals(Constants.ONLYLOGIN)) {
            onlyLogin();
        } else if (msgcode.equals(Constants.CLOSEACCOUNT1)||msgcode.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            //跳转到登录
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else{
            ToastMgr.show(msg);
        }
    }


    /**
     * Message code that marks Alipay results inside mPayHandler.handleMessage.
     */
    private final int SDK_PAY_FLAG = 1;
    private final int AliPayTag = 0;

    /**
     * Built with the no-argument Handler constructor during field setup, so it is bound to the
     * thread that creates the activity. It also runs the delayed polling retries, which onDestroy
     * removes.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签校验
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Status "9000" starts a server-side order query for orderid; any other
                        // status only shows a failure toast and leaves the screen open for another
                        // try.
                        getAlipayResult();
                    } else {


                        ToastMgr.show("付款失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        //sdk统计
        MobclickAgent.onPause(this);

    }

    @Override
    public void sendWFCSuccess(BaseData baseData) {
        // The order id is kept in Constants.vfcMyOrderid because helloEventBus later needs it to
        // open the waiting screen.
        AlipayResponseBean model = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, AlipayResponseBean.class);
        Constants.vfcMyOrderid=model.getOrderid();
        reqorder(model);
    }

    @Override
    public void sendWFCFaild(String msgcode, String msg) {
        if (msgcode.equals(Constants.ONLYLOGIN)) {
            onlyLogin();
        } else if (msgcode.equals(Constants.CLOSEACCOUNT1)||msgcode.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            //跳转到登录
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else{
            ToastMgr.show(msg);
        }
    }

    /**
     * Same amount rules as sendAlipay: an empty field is refused, more than 1000 yuan is refused,
     * and both amount and fee are rounded to whole fen. Example: "50" with fee label "0.1" sends
     * txnamt 5000 and payamt 5010.
     */
    private void sendWFC() {
        String BALANCE=et_recharge.getText().toString();
        String POUNDAGE=tv_poundage.getText().toString();
        if (BALANCE==null||BALANCE.equals("")){
            ToastMgr.show("请输入交易金额");
            return;
        }
        Double balance=Double.parseDouble(BALANCE);
        if (balance>1000){
            ToastMgr.show("交易金额不能超过1000");
            return;
        }
        // Rounding after multiplying by 100 avoids floating-point drift; for example 19.99*100 is
        // not exactly 1999, but round gives 1999.
        Double Balance=(double) Math.round(balance*100);
        Double Poundage=(double) Math.round(Double.parseDouble(POUNDAGE)*100);
        //最终的支付金额(分)
        int sendaftmoney=Balance.intValue()+Poundage.intValue();
        //充值请求金额(分)
        int sendmoney=Balance.intValue();
        Log.e("费率====",Poundage+"");//金额（分）

        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "OrderReqNew");

        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid !=null) {

            map.put("userid", userid);
            map.put("accountno", userid);
            map.put("usertype", Constants.usertype);
            map.put("accounttype", Constants.accounttype);
            map.put("payamt",String.valueOf(sendaftmoney));
            map.put("txnamt", String.valueOf(sendmoney));
            // Channel "03" is the same channel id the amount watcher uses to pick the displayed
            // fee rate.
            map.put("paychnlid", "03");
            map.put("paymchntid", "120000010000001");
         ((AccountPrepaidsImpl) mPresenterInstance()).sendWFC(map);
        }else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }
    }



    @Override
    public void getAlipayResultSuccess(BaseData baseData) {
        // Only the first order in ordlist is examined; a missing or empty list leaves the screen
        // unchanged. State "02" opens PayResultActivity with that order.
        PayResultListBean bean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, PayResultListBean.class);
        if (bean.getOrdlist() != null && bean.getOrdlist().size() > 0) {
            PayResultBean dataBean = bean.getOrdlist().get(0);
            if ("02".equals(dataBean.getOrdstate())) {
                if (mProgressDialog != null) {
                    mProgressDialog.hideProgressDialog();
                }
            // 订单已完成---跳转到支付成功页面
                Intent intent = new Intent(this, PayResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PayResultBean", dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
                //充值成功返回到我的账户界面
                finish();
            } else if ("01".equals(dataBean.getOrdstate())) {
                // 待支付，1秒后重新查询
                if (ranglesendtag < 6) {
                    mPayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getAlipayResult();
                                    ranglesendtag++;
                                }
                            },
                            1000);
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.hideProgressDialog();
                    }
                    ToastMgr.show("订单查询超时，请稍后前往订单页面查询");
                    finish();
                }

            } else if ("04".equals(dataBean.getOrdstate())) {
                if (mProgressDialog != null) {
                    mProgressDialog.hideProgressDialog();
                }
                // 已支付，系统处理中
                ToastMgr.show("已支付，系统处理中");
                finish();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.hideProgressDialog();
                }
                //其他情况：支付失败
                ToastMgr.show("支付失败,请前往订单页面查询");
                finish();
            }

        }
    }

    /**
     * Starts at 0 for each activity instance and is only incremented by the polling retries.
     */
    private int ranglesendtag = 0;

    @Override
    protected void onDestroy()  {
        super.onDestroy();
        mHandler = null;
        // Dropping pending callbacks stops any scheduled OrderQuery retry from firing after the
        // activity is gone.
        mPayHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getAlipayResultFaild(String msgcode, String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.hideProgressDialog();
        }
        if (msgcode.equals(Constants.ONLYLOGIN)) {
            onlyLogin();
        } else if (msgcode.equals(Constants.CLOSEACCOUNT1)||msgcode.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            //跳转到登录
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else{
            ToastMgr.show(msg);
        }
    }


    /**
     * Index into the pay-method list; set by the list click handler and read by onClick.
     */
    int payType = 0; // 0：微信支付；1：支付宝

    @Override
    public void sendFeeRateQuerySuccess(BaseData baseData) {
        Log.e("测试异常==","111111");
        // Fills FeeRatelist for the amount watcher. Only the first entry drives the WeChat label,
        // while the watcher searches the whole list for channel "03" and business type "02".
        FeeRateQueryListBean bean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, FeeRateQueryListBean.class);
                FeeRatelist=bean.getDatalist();
                if (FeeRatelist != null && FeeRatelist.size() > 0) {
                    FeeRateQuerydetailBean FeeRate=FeeRatelist.get(0);
                    // 费率类型   0:不收取手续费; 1:按笔数收取手续费; 2:按比例收取手续费
                    if("0".equals(FeeRate.getFeetype())){
                        //不收取手续费
                        pay_text_describe[0] = "不收取手续费";
                    }else if("1".equals(FeeRate.getFeetype())){
                        //按笔数收取手续费
                        Double feevalue=Double.parseDouble(FeeRate.getFeevalue());
                        // The per-transaction fee value is in fen; dividing by 100 turns "50" into
                        // 0.5 yuan for the label.
                        Double Feevalue=feevalue/100;
                        pay_text_describe[0] = "收取"+Feevalue+"元手续费";
                    }else{
                        //按比例收取
                        pay_text_describe[0] = FeeRate.getFeevalue()+"%手续费";
                    }
            }
                // Called whether or not the list was empty, so the pay-method list appears after
                // any successful reply, with the default description if no rate came back.
                initPayType();//充值支付初始化界面
    }

    @Override
    public void sendFeeRateQueryFaild(String msgcode, String msg) {
        if (msgcode.equals(Constants.ONLYLOGIN)) {
            onlyLogin();
        } else if (msgcode.equals(Constants.CLOSEACCOUNT1)||msgcode.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            //跳转到登录
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else{
            ToastMgr.show(msg);
            // Unlike the other Faild callbacks, a generic failure here also closes the screen,
            // since no fee can be computed without rates.
            finish();
        }
    }

    /**
     * Requests rates for business type "02", the same type the amount watcher filters on; without
     * a stored userid only the not-logged-in message is shown and the pay methods never appear.
     */
    private void FeeRateQuery() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("txncode", "FeeRateQuery");
        String userid = App.mSharedPref.getSharePrefString("userid", null);

        if (userid != null) {

            map.put("userid", userid);
            map.put("busstype", "02");
            ((AccountPrepaidsImpl) mPresenterInstance()).sendFeeRateQuery(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }
    }

    /**
     * 支付宝下单请求
     */
    private void sendAlipay() {
        // Same amount and fee handling as sendWFC, but sends paychnlid "01"; the reply arrives in
        // sendAlipaySuccess.
        String BALANCE=et_recharge.getText().toString();
        String POUNDAGE=tv_poundage.getText().toString();
        if (BALANCE==null||BALANCE.equals("")){
            ToastMgr.show("请输入交易金额");
            return;
        }
        Double balance=Double.parseDouble(BALANCE);
        if (balance>1000){
            ToastMgr.show("交易金额不能超过1000");
            return;
        }
        Double Balance=(double) Math.round(balance*100);
        Double Poundage=(double) Math.round(Double.parseDouble(POUNDAGE)*100);
        //最终的支付金额(分)
        int sendaftmoney=Balance.intValue()+Poundage.intValue();
        //充值请求金额(分)
        int sendmoney=Balance.intValue();
        LogUtils.e("测试一下总和","sendaftmoney=="+sendaftmoney+"--atfrecargemoney=="+Poundage+"--sendmoney=="+sendmoney);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("txncode", "OrderReqNew");
        String userid = App.mSharedPref.getSharePrefString("userid", null);

        if (userid != null) {
            map.put("userid", userid);
            map.put("accountno", userid);
            map.put("usertype", Constants.usertype);
            map.put("accounttype", Constants.accounttype);
            map.put("payamt", sendaftmoney+"");
            map.put("txnamt", sendmoney+"");
            map.put("paychnlid", "01");

            map.put("paymchntid", "120000010000001");
            ((AccountPrepaidsImpl) mPresenterInstance()).sendAlipay(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }
    }

    /**
     * 查询订单支付结果（支付宝）
     */
    private void getAlipayResult() {
        // Asks for the first page, up to 10 records, of orders matching orderid;
        // getAlipayResultSuccess reads only the first one.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("txncode", "OrderQuery");
        String userid = App.mSharedPref.getSharePrefString("userid", null);

        if (userid != null) {

            map.put("userid", userid);
            map.put("accountno", userid);
            map.put("orderid", orderid);
            map.put("pageseq", "0");
            map.put("pagerecnum", "10");
            // The dialog is shown before each query, including retries, and hidden by the result
            // callbacks when the order settles, times out or fails.
            if (mProgressDialog == null) {
                mProgressDialog = new HttpProgressDialog(mContext);
            }
            mProgressDialog.showProgressDialog();
            ((AccountPrepaidsImpl) mPresenterInstance()).getAlipayResult(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }
    }

    //微信下单(微付充)
    private void reqorder(AlipayResponseBean bean) {
        // Hands the server-created order to the Galnelin SDK, which takes the user into WeChat;
        // the payment outcome comes back later as the "VFCSuccess" EventBus message.
        GalnelinInfo galnelinInfo=new GalnelinInfo();
        galnelinInfo.setInsId("12000001");
        galnelinInfo.setMchId("120000010000001");
        // payamt from the server is in fen and already includes the fee; it is used for both the
        // transaction and payment amounts. A non-integer value makes parseInt throw.
        int sendamt=Integer.parseInt(bean.getPayamt());
        galnelinInfo.setTxmamt(sendamt+"");//交易金额（单位分）
        galnelinInfo.setPayamt(sendamt+"");//支付金额（单位分 实际付款金额）
        galnelinInfo.setMchordid(bean.getOrderid());//商户订单号
        galnelinInfo.setNotifyurl(bean.getNotifyurl());//支付结果回调url
        galnelinInfo.setUrl(Url.galnelinUrl);//下单请求域名
        galnelinInfo.setPayamt(sendamt+"");//支付金额
        galnelinInfo.setBody("微付充一卡通充值");//支付说明
        galnelin.reqOrder(this,galnelinInfo,new GalnelinCallBack<String>(this){
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                switch (code){
                    // Code 317 shows the install-WeChat toast; every other error code is left to
                    // the superclass handler.
                    case 317:
                        ToastMgr.show("请安装微信客户端");
                        break;
                }
            }

            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                // The returned JSON is parsed back into GalnelinInfo, and its app id and order id
                // are kept in static Constants fields for use outside this screen.
                GalnelinInfo galnelinInfo=new Gson().fromJson(data,GalnelinInfo.class);
                Log.e("微信ID",galnelinInfo.getAppid());
                Constants.APPID=galnelinInfo.getAppid();//应用ID
                Constants.vfcOrderid= galnelinInfo.getOrdId();//订单号
            }
        });
    }
    /**
     * Runs on the main thread for any String posted to EventBus; only "VFCSuccess" is acted on,
     * and anything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if ("VFCSuccess".equals(message)) {
            AliPayResult AliPayResultModel = new AliPayResult();
            AliPayResultDetail response = new AliPayResultDetail();
            // Wraps the WeChat order id from sendWFCSuccess in an AliPayResult bean so
            // RechargeWaitingActivity receives the order number under the "data" key.
            response.setOut_trade_no(Constants.vfcMyOrderid);
            AliPayResultModel.setAlipay_trade_app_pay_response(response);
            // 跳转到充值等待页面
            Intent intent = new Intent(this, RechargeWaitingActivity.class);
            Bundle bundle = new Bundle();
            //传递订单号
            bundle.putSerializable("data", AliPayResultModel);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }
}
