/*
 * Shows one order's details from a PayResultBean passed in the launching intent's extras under
 * "PayResultBean". initEventAndData reads the bean once, formats the amount and timestamp, and
 * maps the state and type codes to labels. The bound confirm button closes the screen through
 * onClick. No presenter is used.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.PayResultBean;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;
import com.umeng.analytics.MobclickAgent;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_common)
    CommonTitleBar title_common;
    @BindView(R.id.tv_ordid)
    TextView tv_ordid;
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

    private PayResultBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }


    @Override
    protected void initEventAndData() {
        title_common.setActName("充值结果");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this, true);

        // The extras and the serialized bean must both be present, since both are dereferenced
        // right away.
        data = (PayResultBean) getIntent().getExtras().getSerializable("PayResultBean");
        tv_ordid.setText(data.getOrdid());
        // ordamt is divided by 100 before the suffix is appended: "2500" becomes 25.0 and shows as
        // "25.0" followed by the suffix.
        tv_txnamt.setText(Double.parseDouble(data.getOrdamt()) / 100 + "元");
        // The date and time strings are joined with no separator and formatted as one string.
        String time = DateTimeUtil.strToDateChinese(data.getOrdtxndate() + data.getOrdtxntime());
        tv_time.setText(time);
        // Codes other than "01", "02" and "03" leave the state view with its layout text.
        if ("01".equals(data.getOrdstate())) {
            tv_ordstate.setText("未支付");
        } else if ("02".equals(data.getOrdstate())) {
            tv_ordstate.setText("支付成功");
        } else if ("03".equals(data.getOrdstate())) {
            tv_ordstate.setText("支付失败");
        }
        if ("00".equals(data.getOrdtype())) {
            tv_ordtype.setText("充值");
        } else {
            tv_ordtype.setText("其他");
        }
        // The payment channel label is fixed here, not read from the bean.
        tv_paychn1.setText("支付宝");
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
    public void onClick(View v) {
        switch (v.getId()) {
            // btn_sure reaches this method through the view binding's click listener.
            case R.id.btn_sure:
                finish();
                break;
        }
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    public void showError(String ret_cod, String ret_msg) {

    }

    @Override
    public void useNightMode(boolean isNight) {
    }
}
