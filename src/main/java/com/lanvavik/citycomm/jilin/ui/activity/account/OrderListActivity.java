/*
 * Shows the user's orders as a paged, pull-to-refresh list. Each fetch builds an OrderQuery
 * request from the stored user id and the current page, and hands it to the presenter. The
 * presenter replies through getAlipayResultSuccess, getAlipayResultFaild or showError. These
 * callbacks share page, isLoadMore and mlist. A pull-down resets to page 0 and replaces the list,
 * a pull-up moves on one page and appends, and a failed pull-up steps page back. The ONLYLOGIN
 * code opens a warning dialog, and either CLOSEACCOUNT code calls App.exit and starts
 * LoginActivity.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.AdapterOrderList;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.PayResultBean;
import com.lanvavik.citycomm.jilin.bean.PayResultListBean;
import com.lanvavik.citycomm.jilin.contract.OrderListContract;
import com.lanvavik.citycomm.jilin.dialog.CommonDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.OrderListPresenterImpl;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.ui.wedget.ListViewInScrollView;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends BaseActivity<OrderListPresenterImpl> implements OrderListContract.View {
    @BindView(R.id.title_common)
    CommonTitleBar title_common;
    @BindView(R.id.pulltorefresh)
    MaterialRefreshLayout pulltorefresh;
    @BindView(R.id.lv_searchlist)
    ListViewInScrollView lv_searchlist;

    /**
     * mlist is shared with the adapter and is only changed in place (clear, addAll), each time
     * followed by notifyDataSetChanged.
     */
    private AdapterOrderList adapter;
    private List<PayResultBean> mlist;
    /**
     * page is the zero-based page index sent as pageseq. pagerecnum is the page size and also the
     * threshold that decides whether more pages may follow.
     */
    private int page = 0;
    private int pagerecnum = 10;
    private boolean isRefresh;
    /**
     * isLoadMore decides whether a reply or error is handled as an append or as a full reload. It
     * is false for the first load.
     */
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recharge_list;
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
        title_common.setActName("订单查询");
        title_common.setLeftTextview("主画面");
        title_common.setCanClickDestory(this, true);

        pulltorefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 0;
                isRefresh = true;
                isLoadMore = false;
                getAlipayResult();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // page is advanced before the request, so it names the page being fetched. The
                // error paths undo this step.
                page = page + 1;
                isRefresh = false;
                isLoadMore = true;
                getAlipayResult();
            }
        });
        mlist = new ArrayList<>();
        adapter = new AdapterOrderList(this, mlist);
        lv_searchlist.setAdapter(adapter);
        // The first load runs with page 0 and isLoadMore false, so its reply takes the replace
        // branch.
        getAlipayResult();

    }


    @Override
    protected void createPresenter() {
        mPresenter = new OrderListPresenterImpl();
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    public void showError(String ret_cod, String ret_msg) {
        ToastMgr.show(ret_msg);
        // Rolling page back keeps a retried pull-up on the page that failed. For example, at page
        // 2 a failed load of page 3 returns page to 2, so the next pull-up asks for page 3 again.
        if (isLoadMore) {
            page = page - 1;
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
    public void getAlipayResultSuccess(BaseData data) {
        List<PayResultBean> list;
        PayResultListBean bean = (PayResultListBean) GsonParseUtil.getInstance().parseToBean(data.txninfo, PayResultListBean.class);
        if (isLoadMore) {
            list = new ArrayList<>();
            // A null ordlist counts as an empty page, which also turns pull-up off.
            if (bean.getOrdlist() != null) {
                list = bean.getOrdlist();
            }
            // A short page marks the end. With pagerecnum 10, a reply of 7 orders disables
            // pull-up, while exactly 10 keeps it on.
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
            // A refresh drops all earlier rows before adding the reply. The end check then uses
            // the whole list size, which is the first page's size.
            mlist.clear();
            if (bean.getOrdlist() != null) {
                mlist.addAll(bean.getOrdlist());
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
    public void getAlipayResultFaild(String err_code, String err_msg) {
        if (err_code.equals(Constants.ONLYLOGIN)) {
            onlyLogin();
        } else if (err_code.equals(Constants.CLOSEACCOUNT1) || err_code.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            Intent intent = new Intent();
            intent.setClass(OrderListActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            ToastMgr.show(err_msg);
            if (isLoadMore) {
                page = page - 1;
                pulltorefresh.finishRefreshLoadMore();
            } else {
                pulltorefresh.finishRefresh();
            }
        }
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

    /**
     * Both buttons dismiss the dialog, call App.exit and finish. Only the left button also opens
     * LoginActivity.
     */
    private void onlyLogin() {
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
                Intent intent = new Intent();
                intent.setClass(OrderListActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                mDialog.dismiss();
                App.exit();
                finish();
            }
        });
        mDialog.show();
    }


    private void getAlipayResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "OrderQuery");
        // If no user id is stored, only a toast is shown and no presenter callback follows.
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            map.put("userid", userid);
            map.put("accountno", userid);
            map.put("pageseq", page + "");
            // The literal "10" matches pagerecnum, which the success handler compares reply sizes
            // against.
            map.put("pagerecnum", "10");
            mPresenterInstance().getAlipayResult(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }
    }

}
