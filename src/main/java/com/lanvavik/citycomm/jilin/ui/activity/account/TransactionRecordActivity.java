/*
 * Shows the signed-in user's transaction records as a paged list that can switch between two query
 * kinds. The mode string ischeck starts from the launching intent and is reset by the radio group.
 * It picks the view holder for the adapter and which of the two request methods builds the
 * parameters. Both methods send through the presenter. The contract-view callbacks then replace or
 * extend the shared mlist, guided by page and isLoadMore, which are set just before each request.
 * They also close the matching spinner on the refresh layout.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.viewholder.ConsumptionQueryViewHolder;
import com.lanvavik.citycomm.jilin.adapter.viewholder.RechargeQueryViewHolder;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.base.recyclerview.ModelRecyclerAdapter;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListBean;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListdetailBean;
import com.lanvavik.citycomm.jilin.contract.TransactionRecordContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.TransactionRecordPresenterImpl;
import com.lanvavik.citycomm.jilin.tools.RecyclerViewSpacesItemDecoration;
import com.lanvavik.citycomm.jilin.ui.wedget.FullyLinearLayoutManager;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransactionRecordActivity extends BaseActivity<TransactionRecordPresenterImpl> implements TransactionRecordContract.View {

    @BindView(R.id.btnback)
    ImageView btnback;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_recharge)
    RadioButton rb_recharge;
    @BindView(R.id.rb_consumption)
    RadioButton rb_consumption;
    @BindView(R.id.pulltorefresh)
    MaterialRefreshLayout pulltorefresh;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    /**
     * Current mode: "0" selects the consumption holder and request, "1" the recharge ones.
     * setRecycleAdapter acts only on these two values, while the refresh listeners send the
     * recharge request for anything but "0".
     */
    private String ischeck;
    /**
     * One backing list shared by every adapter built in setRecycleAdapter. It is cleared in place
     * rather than replaced, so the current adapter sees each later addition.
     */
    private List<ConsumptionListdetailBean> mlist;
    private ModelRecyclerAdapter adapter;
    private boolean isRefresh;
    /**
     * Read by the callbacks to choose between appending and replacing, and to decide whether a
     * failure must step page back.
     */
    private boolean isLoadMore;
    /**
     * Zero-based index sent as pageseq. A refresh resets it to 0, a load-more increments it before
     * the request, and a failed load-more decrements it again. After two successful load-mores and
     * a failed third, it is back at 2.
     */
    private int page = 0;
    /**
     * Page size sent as pagerecnum and also the paging threshold: a response with at least 10 rows
     * keeps load-more enabled, and fewer rows disables it.
     */
    private int pagerecnum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_transaction_record;
    }

    @Override
    protected void initEventAndData() {

        // Must be read before setRecycleAdapter below, which compares it with "0" and "1" to
        // choose the first list shown.
        ischeck = getIntent().getStringExtra("ischeck");
        //返回
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Added once here; setRecycleAdapter replaces only the layout manager and adapter, so
        // switching tabs does not stack extra spacing.
        recycle_view.addItemDecoration(new RecyclerViewSpacesItemDecoration(10));

        // Builds the adapter for the intent's mode and sends the request for page 0.
        setRecycleAdapter();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Either tab resets paging to a fresh page-0 load, so the success callback clears
                // mlist instead of appending. It then rebuilds the adapter with the other view
                // holder before requesting.
                switch (i) {
                    case R.id.rb_consumption:
                        ischeck = "0";
                        page = 0;
                        isRefresh = true;
                        isLoadMore= false;
                        setRecycleAdapter();
                        break;
                    case R.id.rb_recharge:
                        ischeck = "1";
                        page = 0;
                        isRefresh = true;
                        isLoadMore= false;
                        setRecycleAdapter();
                        break;
                }
            }
        });

        pulltorefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down always restarts at page 0 in the current mode; the success callback
                // then replaces the list contents.
                page = 0;
                isRefresh = true;
                isLoadMore = false;
                if (ischeck.equals("0")) {
                    sendConsumptionQuery();
                } else {
                    sendRechargeQuery();
                }
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Advanced before sending so the request carries the next page. From page 0 this
                // asks for pageseq 1, and a failure callback steps it back to 0.
                page++;
                isRefresh = false;
                isLoadMore = true;
                if (ischeck.equals("0")) {
                    sendConsumptionQuery();
                } else {
                    sendRechargeQuery();
                }
            }
        });
    }

    private void setRecycleAdapter() {
        // Clearing the same list object empties the display right away while the new request is
        // pending.
        if (mlist == null) {
            mlist = new ArrayList<>();
        } else {
            mlist.clear();
        }
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(TransactionRecordActivity.this);
        recycle_view.setLayoutManager(fullyLinearLayoutManager);

        // Each branch also highlights the selected button's text and sends the first request for
        // that mode. The adapter field is assigned before the request, so the callbacks notify
        // this same instance.
        if (ischeck.equals("0")) {
            adapter = new ModelRecyclerAdapter(ConsumptionQueryViewHolder.class, mlist);
            rb_recharge.setTextColor(getResources().getColor(R.color.black));
            rb_consumption.setTextColor(getResources().getColor(R.color.main_backColor));
            sendConsumptionQuery();
        } else if (ischeck.equals("1")) {
            adapter = new ModelRecyclerAdapter(RechargeQueryViewHolder.class, mlist);
            rb_recharge.setTextColor(getResources().getColor(R.color.main_backColor));
            rb_consumption.setTextColor(getResources().getColor(R.color.black));
            sendRechargeQuery();
        }
        recycle_view.setAdapter(adapter);
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected void createPresenter() {
        mPresenter = new TransactionRecordPresenterImpl();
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
    public void ShowToast(String message) {
    }

    @Override
    public void showError(String errorMsg, String ecdoe) {
        // A failed load-more undoes the page increment so the next pull retries the same page; the
        // two query-failure callbacks below do the same.
        if (isLoadMore) {
            page--;
            pulltorefresh.finishRefreshLoadMore();
        } else {
            pulltorefresh.finishRefresh();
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

    @Override
    public void getRechargeQuerySuccess(BaseData data) {
        // Both success callbacks parse data.txninfo into ConsumptionListBean and follow identical
        // steps.
        ConsumptionListBean bean = (ConsumptionListBean) GsonParseUtil.getInstance().parseToBean(data.txninfo, ConsumptionListBean.class);
        if (isLoadMore) {
            List<ConsumptionListdetailBean> list = new ArrayList<>();
            // A null datalist counts as an empty page, which turns load-more off.
            if (bean.getDatalist() != null) {
                list = bean.getDatalist();
            }
            // With pagerecnum 10, a 10-row page keeps load-more on, while a 7-row page marks it as
            // the last one.
            if (list.size() >= pagerecnum) {
                pulltorefresh.setLoadMore(true);
            } else {
                pulltorefresh.setLoadMore(false);
            }
            mlist.addAll(list);
            Log.i("=======", "List" + mlist);
            adapter.notifyDataSetChanged();
            pulltorefresh.finishRefreshLoadMore();
        } else {
            // In this branch, mlist holds only this page after the clear, so the size check
            // matches the load-more case.
            mlist.clear();
            if (bean.getDatalist() != null) {
                mlist.addAll(bean.getDatalist());
            }
            if (mlist.size() >= pagerecnum) {
                pulltorefresh.setLoadMore(true);
            } else {
                pulltorefresh.setLoadMore(false);
            }
            pulltorefresh.finishRefresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getRechargeQueryFaild(String errorMsg, String ecdoe) {
        // The toast shows the ecdoe argument, not errorMsg.
        ToastMgr.show(ecdoe);
        if (isLoadMore) {
            page--;
            pulltorefresh.finishRefreshLoadMore();
        } else {
            pulltorefresh.finishRefresh();
        }
    }

    @Override
    public void getConsumptionQuerySuccess(BaseData data) {
        ConsumptionListBean bean = (ConsumptionListBean) GsonParseUtil.getInstance().parseToBean(data.txninfo, ConsumptionListBean.class);
        if (isLoadMore) {
            List<ConsumptionListdetailBean> list = new ArrayList<>();
            if (bean.getDatalist() != null) {
                list = bean.getDatalist();
            }
            if (list.size() >= pagerecnum) {
                pulltorefresh.setLoadMore(true);
            } else {
                pulltorefresh.setLoadMore(false);
            }
            mlist.addAll(list);
            Log.i("=======", "List" + mlist);
            adapter.notifyDataSetChanged();
            pulltorefresh.finishRefreshLoadMore();
        } else {
            mlist.clear();
            if (bean.getDatalist() != null) {
                mlist.addAll(bean.getDatalist());
            }
            if (mlist.size() >= pagerecnum) {
                pulltorefresh.setLoadMore(true);
            } else {
                pulltorefresh.setLoadMore(false);
            }
            pulltorefresh.finishRefresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void geConsumptionQueryFaild(String errorMsg, String ecdoe) {
        ToastMgr.show(ecdoe);
        if (isLoadMore) {
            page--;
            pulltorefresh.finishRefreshLoadMore();
        } else {
            pulltorefresh.finishRefresh();
        }
    }

    /**
     * 充值查询
     */
    private void sendRechargeQuery() {
        // Only querytype differs from the parameters built in sendConsumptionQuery.
        HashMap<String, String> params = new HashMap<>();
        params.put("txncode", "TxnDetailQuery");
        // Without a stored userid, no request is sent; the login message is shown and the login
        // screen opened instead.
        String userId = App.mSharedPref.getSharePrefString("userid", null);
        if (userId != null) {
            params.put("userid", userId);
            params.put("querytype", "9"); //充值查询
            params.put("pageseq", "" + page); //起始页
            params.put("pagerecnum", "" + pagerecnum); //每页记录数
            // imei is added only when READ_PHONE_STATE is granted. The "" + prefix turns a null
            // device id into the text "null".
            if (ContextCompat.checkSelfPermission(TransactionRecordActivity.this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager TelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    String szImei = TelephonyMgr.getDeviceId();
                    String imei = "" + szImei;
                    params.put("imei", imei);
                } catch (SecurityException e) {
                    // Not readable by this app on newer Android versions; imei is then absent.
                }
            }
            mPresenterInstance().sendRechargeQuery(params);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(TransactionRecordActivity.this);
        }
    }

    /**
     * 消费查询
     */
    private void sendConsumptionQuery() {
        // Same parameter set as sendRechargeQuery apart from querytype, sent through the
        // presenter's consumption request.
        HashMap<String, String> params = new HashMap<>();
        params.put("txncode", "TxnDetailQuery");
        String userId = App.mSharedPref.getSharePrefString("userid", null);
        if (userId != null) {
            params.put("userid", userId);
            params.put("querytype", "0"); //消费查询
            params.put("pageseq", "" + page); //起始页
            params.put("pagerecnum", "" + pagerecnum); //每页记录数
            if (ContextCompat.checkSelfPermission(TransactionRecordActivity.this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager TelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    String szImei = TelephonyMgr.getDeviceId();
                    String imei = "" + szImei;
                    params.put("imei", imei);
                } catch (SecurityException e) {
                    // Not readable by this app on newer Android versions; imei is then absent.
                }
            }
            mPresenterInstance().sendConsumptionQuery(params);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(TransactionRecordActivity.this);
        }
    }

}
