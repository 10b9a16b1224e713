/*
 * Shows the user's consumption records page by page, sending the TxnDetailQuery transaction with
 * querytype 0 through ConsumptionListPresenterImpl and showing rows with AdapterConsumptionList in
 * a ListViewInScrollView. initEventAndData sets up pull-to-refresh and the first query; pull-down
 * restarts at page 0, pull-up moves to the next page, and the presenter's callbacks use the shared
 * page and isLoadMore fields to replace or append rows. Failure replies carrying the ONLYLOGIN or
 * account-closed codes bypass the list and call App.exit with a way back to login, the first
 * through a dialog.
 */
package com.lanvavik.citycomm.jilin.ui.activity.querydetailed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.AdapterConsumptionList;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListBean;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListdetailBean;
import com.lanvavik.citycomm.jilin.contract.ConsumptionListContract;
import com.lanvavik.citycomm.jilin.dialog.CommonDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.ConsumptionListPresenterImpl;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.ui.wedget.ListViewInScrollView;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;

/**
 * 消费明细
 */

public class ConsumptionListActivity extends BaseActivity<ConsumptionListPresenterImpl> implements ConsumptionListContract.View {

    @BindView(R.id.title_common)
    CommonTitleBar title_common;
    @BindView(R.id.pulltorefresh)
    MaterialRefreshLayout pulltorefresh;
    @BindView(R.id.lv_searchlist)
    ListViewInScrollView lv_searchlist;
    /**
     * Zero-based page sent as pageseq; pagerecnum is the page size and also the last-page
     * threshold.
     */
    private int page = 0;
    private int pagerecnum = 10;
    /**
     * Shared with the adapter, so it is cleared and filled in place and never reassigned.
     */
    private List<ConsumptionListdetailBean> mlist;
    private boolean isRefresh;
    private boolean isLoadMore;
    private AdapterConsumptionList adapter;


    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_consumption_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        title_common.setActName("消费记录");
        title_common.setLeftTextview("主画面");
        title_common.setCanClickDestory(this, true);
        pulltorefresh.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 0;
                isRefresh = true;
                isLoadMore = false;
                sendQueryMsg();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Step to the next page before the query; on failure the page is stepped back so a
                // retry asks for it again.
                page++;
                isRefresh = false;
                isLoadMore = true;
                sendQueryMsg();
            }
        });

        // The list and adapter are created before the first query so the success callback has
        // something to fill.
        mlist = new ArrayList<>();
        adapter = new AdapterConsumptionList(this, mlist);
        lv_searchlist.setAdapter(adapter);
        sendQueryMsg();
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ConsumptionListPresenterImpl();
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    public void showError(String errorMsg, String errorCode) {
        ToastMgr.show(errorCode);
        // Only a pull-up moved the page forward, so only then is it stepped back, e.g. page 3
        // fails and returns to 2; each branch stops just the indicator that was running.
        if (isLoadMore) {
            page--;
            pulltorefresh.finishRefreshLoadMore();
        } else {
            pulltorefresh.finishRefresh();
        }
    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void sendQueryMsgSuccess(BaseData result) {
        // The page arrives as JSON in result.txninfo; a null datalist counts as an empty page.
        ConsumptionListBean maodanBean = (ConsumptionListBean) GsonParseUtil.getInstance().parseToBean(result.txninfo, ConsumptionListBean.class);
        if (isLoadMore) {
            List<ConsumptionListdetailBean> list = new ArrayList<>();
            if (maodanBean.getDatalist() != null) {
                list = maodanBean.getDatalist();
            }
            // Fewer rows than asked for mean no more pages: 4 rows against pagerecnum 10 turn
            // pull-up off.
            if (list.size() < pagerecnum) {
                pulltorefresh.setLoadMore(false);
            } else {
                pulltorefresh.setLoadMore(true);
            }
            mlist.addAll(list);
            Log.i("=======", "List" + mlist);
            adapter.notifyDataSetChanged();
            pulltorefresh.finishRefreshLoadMore();
        } else {
            // Refresh path: old rows go, so the check below measures only this first page.
            mlist.clear();
            if (maodanBean.getDatalist() != null) {
                mlist.addAll(maodanBean.getDatalist());
            }
            if (mlist.size() < pagerecnum) {
                pulltorefresh.setLoadMore(false);
            } else {
                pulltorefresh.setLoadMore(true);
            }
            pulltorefresh.finishRefresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void sendQueryMsgFaild(String resCode, String resMsg) {
        // resCode is dereferenced here, so the presenter must pass a non-null code.
        if (resCode.equals(Constants.ONLYLOGIN)) {
            onlyLogin();
        } else if (resCode.equals(Constants.CLOSEACCOUNT1) || resCode.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            Intent intent = new Intent();
            intent.setClass(ConsumptionListActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            ToastMgr.show(resMsg);
            if (isLoadMore) {
                page--;
                pulltorefresh.finishRefreshLoadMore();
            } else {
                pulltorefresh.finishRefresh();
            }
        }
    }

    private void sendQueryMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "TxnDetailQuery");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            map.put("userid", userid);
            map.put("imei", StringUtil.getImei());
            // Same txncode as CreditscoreActivity, which sends querytype 3; querytype is the only
            // request value that differs between the two screens.
            map.put("querytype", "0");
            map.put("pageseq", page + "");
            map.put("pagerecnum", pagerecnum + "");
            map.put("imei", StringUtil.getImei());
            ((ConsumptionListPresenterImpl) mPresenterInstance()).sendQueryMsg(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
        }
    }

    /**
     * Shown for the ONLYLOGIN reply; mDialog is final so the click listener can dismiss it. Both
     * buttons dismiss and call App.exit, but only the left one also opens LoginActivity.
     */
    public void onlyLogin() {
        final CommonDialog mDialog = new CommonDialog(ConsumptionListActivity.this, R.style.dialog);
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
                Intent intent = new Intent();
                intent.setClass(ConsumptionListActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                mDialog.dismiss();
                App.exit();
            }
        });
        mDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
