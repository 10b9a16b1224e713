/*
 * Shows a paged list of opened bus lines, fetched through BusLineListPresenterImpl with the
 * OpenBusLineQuery transaction. initEventAndData wires pull-to-refresh, builds the adapter and
 * fires the first query; pull-down reloads from page 0 and pull-up asks for the next page. The
 * presenter calls back into sendQueryMsgSuccess, sendQueryMsgFaild or showError, which read the
 * shared page and isLoadMore fields to decide whether to replace or append rows and whether to
 * roll back the page counter.
 */
package com.lanvavik.citycomm.jilin.ui.activity.querydetailed;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.viewholder.BusLineHolder;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.base.recyclerview.ModelRecyclerAdapter;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.BusLineDetailBean;
import com.lanvavik.citycomm.jilin.bean.BusLineListBean;
import com.lanvavik.citycomm.jilin.contract.BusLineListContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.BusLineListPresenterImpl;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.ui.wedget.FullyLinearLayoutManager;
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
 * 已开通的公交线路列表
 */

public class BusLineQueryListActivity extends BaseActivity<BusLineListPresenterImpl> implements BusLineListContract.View {

    @BindView(R.id.title_common)
    CommonTitleBar title_common;
    @BindView(R.id.pulltorefresh)
    MaterialRefreshLayout pulltorefresh;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    /**
     * Zero-based page sent as pageseq; pagerecnum is both the page size asked for and the
     * threshold used to tell that the last page has arrived.
     */
    private int page = 0;
    private int pagerecnum = 10;
    /**
     * Same list instance the adapter shows, so it is only ever cleared and filled in place;
     * replacing it would leave the adapter on the old list.
     */
    private List<BusLineDetailBean> datas;
    private boolean isRefresh;
    /**
     * Set by the pull-up listener and cleared by pull-down; the response handlers use it to choose
     * between appending and replacing, and the failure handlers use it to undo the page step.
     */
    private boolean isLoadMore;
    private ModelRecyclerAdapter adapter;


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
        return R.layout.activity_busline_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initEventAndData() {
        title_common.setActName("已开通线路");
        title_common.setLeftTextview("返回");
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
                page++;
                isRefresh = false;
                isLoadMore = true;
                sendQueryMsg();
            }
        });
        // The adapter must exist before the first query so the success callback has a list and
        // adapter to fill.
        setRecycleAdapter();
        // First load runs with page 0 and isLoadMore false, so its response takes the replace
        // path.
        sendQueryMsg();
    }

    private void setRecycleAdapter() {
        datas = new ArrayList<>();
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        recycle_view.setLayoutManager(linearLayoutManager);
        // Rows are drawn by BusLineHolder, one per BusLineDetailBean in datas.
        adapter = new ModelRecyclerAdapter<BusLineDetailBean>(BusLineHolder.class, datas);
        recycle_view.setAdapter(adapter);

    }

    @Override
    protected void createPresenter() {
        mPresenter = new BusLineListPresenterImpl();
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    public void showError(String errorMsg, String errorCode) {
        // Undo the page++ from a failed pull-up so the next pull-up asks for the same page again,
        // e.g. page 2 fails, drops to 1, and the next pull-up requests 2; the page > 0 test keeps
        // the counter from going negative.
        if (isLoadMore && page > 0) {
            page--;
        }
        ToastMgr.show(errorCode);
        // Both indicators are stopped because either kind of request may have been running.
        pulltorefresh.finishRefresh();
        pulltorefresh.finishRefreshLoadMore();
    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void sendQueryMsgSuccess(BaseData result) {
        // The payload sits as JSON in result.txninfo; a missing datalist is treated as an empty
        // page in both branches below.
        BusLineListBean maodanBean = (BusLineListBean) GsonParseUtil.getInstance().parseToBean(result.txninfo, BusLineListBean.class);
        if (isLoadMore) {
            List<BusLineDetailBean> list = new ArrayList<>();
            if (maodanBean.getDatalist() != null) {
                list = maodanBean.getDatalist();
            }
            // Fewer rows than asked for marks the last page: 7 rows with pagerecnum 10 turn
            // pull-up off, while exactly 10 keep it on.
            if (list.size() < pagerecnum) {
                pulltorefresh.setLoadMore(false);
            } else {
                pulltorefresh.setLoadMore(true);
            }
            datas.addAll(list);
            Log.i("=======", "datas" + datas);
            adapter.notifyDataSetChanged();
            pulltorefresh.finishRefreshLoadMore();
        } else {
            // Refresh or first load: old rows are dropped, so the size check below compares just
            // this page with pagerecnum.
            datas.clear();
            if (maodanBean.getDatalist() != null) {
                datas.addAll(maodanBean.getDatalist());
            }
            if (datas.size() < pagerecnum) {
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
        if (isLoadMore && page > 0) {
            page--;
        }
        ToastMgr.show(resMsg);
        pulltorefresh.finishRefresh();
        pulltorefresh.finishRefreshLoadMore();
    }

    private void sendQueryMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "OpenBusLineQuery");
        // A null userid means no login is stored; then no request is sent and the user is sent to
        // the login screen instead.
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            map.put("userid", userid);
            // pageseq and pagerecnum go out as decimal strings built from the current field
            // values.
            map.put("pageseq", page + "");
            map.put("pagerecnum", pagerecnum + "");
            map.put("imei", StringUtil.getImei());
            ((BusLineListPresenterImpl) mPresenterInstance()).sendQueryMsg(map);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
