/*
 * Shows the signed-in user's account number, account type and balance. When initEventAndData runs,
 * it sets up the title bar and builds an AccountQuery request from the user id stored in shared
 * preferences, then passes it to the presenter. The presenter answers through
 * sendAccountQuerySuccess, sendAccountQueryFaild or showError. On success, the reply's txninfo is
 * parsed into a bean, its fields fill the three text views, and the balance is also saved to
 * preferences.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.AccountQueryResponseBean;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.contract.AccountBalanceContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.AccountBalancePresenterImpl;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AccountBalanceActivity extends BaseActivity<AccountBalancePresenterImpl> implements View.OnClickListener, AccountBalanceContract.View {

    @BindView(R.id.tv_accountno)
    TextView tv_accountno;
    @BindView(R.id.tv_accounttype)
    TextView tv_accounttype;
    @BindView(R.id.tv_accountbal)
    TextView tv_accountbal;
    @BindView(R.id.title_common)
    CommonTitleBar title_common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account_balance;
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
        title_common.setActName("账户查询");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this,true);

        // The query runs as soon as the screen is initialised, so the figures are fetched each
        // time the activity is created.
        searchBalance();
    }

    private void searchBalance() {
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "AccountQuery");
        // The stored user id is sent as both userid and accountno. If no id is stored, no request
        // is made and only the login message is toasted.
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            map.put("userid", userid);
            map.put("accountno", userid);
            map.put("accounttype", Constants.accounttype);
            mPresenterInstance().sendAccountQuery(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void createPresenter() {
        mPresenter = new AccountBalancePresenterImpl();
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void sendAccountQuerySuccess(BaseData data) {
        AccountQueryResponseBean bean = (AccountQueryResponseBean) GsonParseUtil.getInstance().parseToBean(data.txninfo, AccountQueryResponseBean.class);
        tv_accountno.setText(bean.getAccountno());
        // Only type code "01" gets the first label. Any other code, including null, gets the
        // second label.
        if ("01".equals(bean.getAccounttype())) {
            tv_accounttype.setText("基本资金账户");
        } else {
            tv_accounttype.setText("其他类型账户");
        }
        // If the reply has no balance, the balance view keeps its layout text and nothing is
        // saved.
        if(bean.getAccountbal()!=null) {
            // The reply amount is divided by 100: "1234" parses to 1234.0 and becomes 12.34, which
            // setText shows as "12.34".
            Double balance = Double.parseDouble(bean.getAccountbal())/100;
            tv_accountbal.setText(""+balance);
            // The value persisted under "accountbalance" is the already divided Double, not the
            // raw reply string.
            PreferencesUtil.put(AccountBalanceActivity.this, "accountbalance", balance);
        }
    }

    @Override
    public void sendAccountQueryFaild(String ret_cod, String ret_msg) {
        ToastMgr.show(ret_msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call pairs with MobclickAgent.onPause below, so the analytics library can time the
        // visible period of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void showError(String ret_cod, String ret_msg) {
        ToastMgr.show(ret_msg);
    }
}
