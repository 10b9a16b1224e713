/*
 * Shows the signed-in user's messages from a paged server query, with pull-to-refresh and
 * load-more. initEventAndData wires the refresh listener, creates the list and adapter, and sends
 * the first query. sendQueryMsg sends the current page through the presenter, which answers
 * through sendQueryMsgSuccess, sendQueryMsgFaild or showError. The page counter and isLoadMore
 * flag are shared between the listener and those callbacks: the flag decides whether a reply
 * replaces or extends mlist, and a failed load-more rolls page back. Some failure codes instead
 * log the user out or show a kicked-offline dialog.
 */
package com.lanvavik.citycomm.jilin.ui.activity.querydetailed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.AdapterMessageList;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.MessageListBean;
import com.lanvavik.citycomm.jilin.bean.MessageListdetailBean;
import com.lanvavik.citycomm.jilin.contract.MessageListContract;
import com.lanvavik.citycomm.jilin.dialog.CommonDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.MessageListPresenterImpl;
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
import java.util.Map;

/**
 * 消息
 */

public class MessageActivity extends BaseActivity<MessageListPresenterImpl> implements MessageListContract.View {

    /**
     * Set by MessageActivity_ViewBinding from the layout ids title_common, pulltorefresh and
     * lv_searchlist.
     */
    CommonTitleBar title_common;
    MaterialRefreshLayout pulltorefresh;
    ListViewInScrollView lv_searchlist;

    /**
     * Zero-based page sent as pageseq. Refresh resets it to 0 and load-more raises it by 1. A
     * failed load-more lowers it again, so going 2 to 3 and failing leaves 2, and the retry asks
     * for page 3 again.
     */
    private int page=0;
    private int pagerecnum=10;  //每页条数
    private boolean isRefresh; //是否刷新操作
    /**
     * Read by every callback to choose append or replace and the matching finish call. It stays
     * false for the first load from initEventAndData, so that reply is handled like a refresh.
     */
    private boolean isLoadMore; //是否加载更多操作
    private AdapterMessageList adapter;
    /**
     * Shared with the adapter and only changed in place, so notifyDataSetChanged shows the new
     * rows.
     */
    private List<MessageListdetailBean> mlist;
    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initEventAndData() {

        title_common.setActName("消息通知");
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
                // page was already raised above. This flag lets a failure undo that increment.
                isRefresh = false;
                isLoadMore = true; //加载更多操作
                sendQueryMsg();
            }
        });
        mlist = new ArrayList<>();
        adapter =new AdapterMessageList(this,mlist);
        lv_searchlist.setAdapter(adapter);

        // The first query runs with page 0 and isLoadMore false, so its reply replaces the empty
        // list.
        sendQueryMsg();
    }

    @Override
    public void showError(String type, String errorMsg) {
        ToastMgr.show(errorMsg);
        // Undoes the load-more page increment. The finish call must match the kind of pull that
        // started the request.
        if (isLoadMore) {
            page = page - 1;
            pulltorefresh.finishRefreshLoadMore();
        } else {
            pulltorefresh.finishRefresh();
        }
    }

    @Override
    protected void createPresenter() {
        mPresenter = new MessageListPresenterImpl();
    }

    @Override
    public void ShowToast(String msgCode) {
        ToastMgr.show(msgCode);
    }

    private void sendQueryMsg() {
        HashMap<String, String> queryMsgMap = new HashMap<>();
        queryMsgMap.put("txncode", "TxnDetailQuery");
        // Without a stored userid no request is sent. The user is told to log in and the login
        // screen opens.
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            queryMsgMap.put("userid", userid);
            queryMsgMap.put("querytype", "2"); //账户明细查询
            queryMsgMap.put("pageseq", page+"");
            queryMsgMap.put("pagerecnum", pagerecnum+"");
            queryMsgMap.put("imei", StringUtil.getImei());
            ((MessageListPresenterImpl) mPresenterInstance()).sendQueryMsg(queryMsgMap);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
        }
    }
    @Override
    public void sendQueryMsgSuccess(BaseData baseData) {
        // A null datalist in the parsed reply counts as an empty page in both branches.
        MessageListBean mlb = (MessageListBean) GsonParseUtil.getInstance().parseToBean(baseData.txninfo, MessageListBean.class);
        if (isLoadMore) {
            List<MessageListdetailBean> loadMores = new ArrayList<>();
            if (mlb.getDatalist() != null) {
                loadMores = mlb.getDatalist();
            }
            // A page shorter than pagerecnum is taken as the last one. With 10 per page, 4 items
            // hide load-more, while exactly 10 keep it shown even if nothing follows.
            if (loadMores.size() < pagerecnum) {
                //加载更多隐藏
                pulltorefresh.setLoadMore(false);
            } else {
                //显示加载更多
                pulltorefresh.setLoadMore(true);
            }
            // New items go after the rows already shown. The list is not cleared on load-more.
            mlist.addAll(loadMores);
            Log.i("=======","List"+mlist);
            adapter.notifyDataSetChanged();
            pulltorefresh.finishRefreshLoadMore();
        } else {
            MessageListBean data = mlb;
            mlist.clear();
            if (data.getDatalist() != null) {
                mlist.addAll(data.getDatalist());
            }
            // After the clear above, the list holds only the first page, so this is the same
            // last-page test as load-more uses.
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

        // ONLYLOGIN opens the kicked-offline dialog. The two close-account codes call App.exit and
        // open LoginActivity. Any other code is handled like showError.
        if (msgCode.equals(Constants.ONLYLOGIN)) {
            onlyLogin();
        } else if (msgCode.equals(Constants.CLOSEACCOUNT1)
                || msgCode.equals(Constants.CLOSEACCOUNT2)) { //销户状态 或 账户登出
            App.exit();
            Intent intent = new Intent();
            intent.setClass(MessageActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            ToastMgr.show(msgInfo);
            if (isLoadMore) {
                page = page - 1;
                pulltorefresh.finishRefreshLoadMore();
            } else {
                pulltorefresh.finishRefresh();
            }
        }
    }

    /**
     * 被踢下线
     */
    private void onlyLogin() {
        // Both buttons dismiss the dialog and call App.exit. The left one also opens LoginActivity
        // before finishing, and the right one only finishes this activity.
        final CommonDialog mDialog = new CommonDialog(MessageActivity.this, R.style.dialog);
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
                intent.setClass(MessageActivity.this, LoginActivity.class);
                MessageActivity.this.startActivity(intent);
                finish();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                mDialog.dismiss();
                App.exit();
                MessageActivity.this.finish();
            }
        });
        mDialog.show();
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can time this page.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
