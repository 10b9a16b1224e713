/*
 * Shows the signed-in user's recharge records from a paged server query, with pull-to-refresh and
 * load-more. initEventAndData sets up the title, the refresh listener, the list and adapter, then
 * sends the first query. sendQueryMsg sends the current page through the presenter, whose reply
 * reaches sendQueryMsgSuccess, sendQueryMsgFaild or showError. The page counter and isLoadMore
 * flag are shared between the listener and those callbacks: the flag decides whether results
 * replace or extend mlist, and a failed load-more steps page back.
 */
package com.lanvavik.citycomm.jilin.ui.activity.querydetailed;

import android.os.Bundle;
import android.util.Log;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.AdapterRechargeList;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListBean;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListdetailBean;
import com.lanvavik.citycomm.jilin.contract.RechargeListContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.RechanrgeListPresenterImpl;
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
import java.util.Map;

/**
 * 充值记录
 */

public class RechargeListActivity extends BaseActivity<RechanrgeListPresenterImpl> implements RechargeListContract.View{
    /**
     * Set by RechargeListActivity_ViewBinding from the matching layout ids.
     */
    CommonTitleBar title_common;
    MaterialRefreshLayout pulltorefresh;
    ListViewInScrollView lv_searchlist;

    /**
     * Zero-based pageseq value. Refresh resets it to 0, load-more adds 1, and a failed load-more
     * subtracts 1, so the next attempt asks for the same page.
     */
    private int page=0;
    private int pagerecnum=10;  //每页条数
    private boolean isRefresh; //是否刷新操作
    /**
     * Stays false for the first load, so that reply replaces the list like a refresh. Every
     * callback reads it to pick the finish call.
     */
    private boolean isLoadMore; //是否加载更多操作
    private AdapterRechargeList adapter;
    /**
     * Filled and cleared in place because the adapter holds this same list.
     */
    private List<ConsumptionListdetailBean> mlist;
    @Override
    protected int getLayout() {
        return R.layout.activity_recharge_list;
    }

    @Override
    protected void initEventAndData() {
        title_common.setActName("充值记录");
        title_common.setLeftTextview("主画面");
        title_common.setCanClickDestory(this,true);

        pulltorefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 0; //重置页码数
                isRefresh = true;
                isLoadMore = false;
                sendQueryMsg();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //设置页码数加 1
                page = page + 1;
                isRefresh = false;
                isLoadMore = true; //加载更多操作
                sendQueryMsg();
            }
        });

        // The list and adapter exist before the first query below, so a reply always has somewhere
        // to go.
        mlist = new ArrayList<>();
        adapter =new AdapterRechargeList(this,mlist);
        lv_searchlist.setAdapter(adapter);

        sendQueryMsg();
    }

    @Override
    protected void createPresenter() {
        mPresenter = new RechanrgeListPresenterImpl();
    }

    @Override
    public void showError(String type, String errorMsg) {
        ToastMgr.show(errorMsg);
        // Rolls back the page raised in onRefreshLoadMore. A request that fails on page 1 leaves
        // page 0 for the retry.
        if (isLoadMore) {
            page = page - 1;
            pulltorefresh.finishRefreshLoadMore();
        } else {
            pulltorefresh.finishRefresh();
        }
    }

    @Override
    public void ShowToast(String msgCode) {
        ToastMgr.show(msgCode);
    }

    @Override
    public void sendQueryMsgSuccess(BaseData baseData) {
        ConsumptionListBean clb = (ConsumptionListBean) GsonParseUtil.getInstance().parseToBean(baseData.txninfo, ConsumptionListBean.class);
        if (isLoadMore) {
            List<ConsumptionListdetailBean> loadMores = new ArrayList<>();
            // A null datalist is treated as an empty page, which also hides load-more.
            if (clb.getDatalist() != null) {
                loadMores = clb.getDatalist();
            }
            // Fewer than pagerecnum items marks the last page. With 10 per page, 7 results hide
            // load-more, and a full 10 keeps it shown.
            if (loadMores.size() < pagerecnum) {
                //加载更多隐藏
                pulltorefresh.setLoadMore(false);
            } else {
                //显示加载更多
                pulltorefresh.setLoadMore(true);
            }
            // Appends after the existing rows. Only a refresh clears the list.
            mlist.addAll(loadMores);
            Log.i("=======","List"+mlist);
            adapter.notifyDataSetChanged();
            pulltorefresh.finishRefreshLoadMore();
        } else {
            ConsumptionListBean data = clb;
            mlist.clear();
            if (data.getDatalist() != null) {
                mlist.addAll(data.getDatalist());
            }
            // After the clear, the size equals the first page's size, so this matches the
            // load-more test.
            if (mlist.size() < pagerecnum) {
                //加载更多隐藏
                pulltorefresh.setLoadMore(false);
            } else {
                //显示加载更多
                pulltorefresh.setLoadMore(true);
            }
            pulltorefresh.finishRefresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void sendQueryMsgFaild(String msgCode, String msgInfo) {
        // Every failure code shows msgInfo and ends the pull. No logout or login handling happens
        // here, unlike MessageActivity.
        ToastMgr.show(msgInfo);
        if (isLoadMore) {
            page = page - 1;
            pulltorefresh.finishRefreshLoadMore();
        } else {
            pulltorefresh.finishRefresh();
        }
    }
    private void sendQueryMsg() {
        HashMap<String, String> queryMsgMap = new HashMap<>();
        queryMsgMap.put("txncode", "TxnDetailQuery");
        // A missing userid sends no request and opens the login screen instead.
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            queryMsgMap.put("userid", userid);
            // The request fields match MessageActivity except querytype, which is 9 here and 2
            // there.
            queryMsgMap.put("querytype", "9"); //账户明细查询
            queryMsgMap.put("pageseq", page+"");
            queryMsgMap.put("pagerecnum", pagerecnum+"");
            queryMsgMap.put("imei", StringUtil.getImei());
            ((RechanrgeListPresenterImpl) mPresenterInstance()).sendQueryMsg(queryMsgMap);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics can track this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
