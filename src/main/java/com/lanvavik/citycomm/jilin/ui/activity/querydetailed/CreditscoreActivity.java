/*
 * Lists credit score records page by page, sending TxnDetailQuery with querytype 3 through
 * CreditscoreListPresenterImpl and showing rows with AdapterCreditscoreList. initEventAndData sets
 * up pull-to-refresh, the adapter and the first query; pull-down restarts at page 0 and pull-up
 * asks for the next page. The presenter's callbacks read the shared page and isLoadMore fields to
 * replace or append rows, to turn pull-up off after a short page, and to step the page back after
 * a failed pull-up.
 */
package com.lanvavik.citycomm.jilin.ui.activity.querydetailed;

import android.os.Bundle;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.AdapterCreditscoreList;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.CreditscoreListBean;
import com.lanvavik.citycomm.jilin.bean.CreditscoreListdetailBean;
import com.lanvavik.citycomm.jilin.contract.CreditscoreListContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.CreditscoreListPresenterImpl;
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
 *信用查询
 */

public class CreditscoreActivity extends BaseActivity<CreditscoreListPresenterImpl> implements CreditscoreListContract.View {

	@BindView(R.id.title_common)
	CommonTitleBar title_common;
	@BindView(R.id.pulltorefresh)
	MaterialRefreshLayout pulltorefresh;
	@BindView(R.id.lv_searchlist)
	ListViewInScrollView lv_searchlist;
	/**
	 * Zero-based page sent as pageseq; pagerecnum is both the page size and the last-page
	 * threshold.
	 */
	private int page = 0;
	private int pagerecnum = 10;
	/**
	 * The adapter holds this same list, so it is only cleared and appended to in place.
	 */
	private List<CreditscoreListdetailBean> mlist;
	private boolean isRefresh;
	private boolean isLoadMore;
	private AdapterCreditscoreList adapter;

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
		return R.layout.activity_creditscore;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
		title_common.setActName("信用评分");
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
				// Advance before sending; the failure handlers undo this step.
				page++;
				isRefresh = false;
				isLoadMore = true;
				sendQueryMsg();
			}
		});

		mlist = new ArrayList<>();
		adapter = new AdapterCreditscoreList(this, mlist);
		lv_searchlist.setAdapter(adapter);
		// Initial load: page 0 and isLoadMore false, so the reply replaces the still empty list.
		sendQueryMsg();
    }

    @Override
    protected void createPresenter() {
        mPresenter = new CreditscoreListPresenterImpl();
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

	@Override
	public void showError(String errorMsg, String errorCode) {
		ToastMgr.show(errorCode);
		// Only a pull-up advanced the page, so only then is it stepped back: page 2 fails, returns
		// to 1, and the next pull-up asks for 2 again.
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
		// Rows come as JSON in result.txninfo; a null datalist is handled as an empty page.
		CreditscoreListBean maodanBean = (CreditscoreListBean) GsonParseUtil.getInstance().parseToBean(result.txninfo, CreditscoreListBean.class);
		if (isLoadMore) {
			List<CreditscoreListdetailBean> list = new ArrayList<>();
			if (maodanBean.getDatalist() != null) {
				list = maodanBean.getDatalist();
			}
			// A short page ends paging: 3 rows against pagerecnum 10 turn pull-up off, while a
			// full 10 keep it on.
			if (list.size() < pagerecnum) {
				pulltorefresh.setLoadMore(false);
			} else {
				pulltorefresh.setLoadMore(true);
			}
			mlist.addAll(list);
			adapter.notifyDataSetChanged();
			pulltorefresh.finishRefreshLoadMore();
		} else {
			// Refresh: old rows are dropped, so the size check below sees just the first page.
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
        ToastMgr.show(resMsg);
        if (isLoadMore) {
            page--;
            pulltorefresh.finishRefreshLoadMore();
        } else {
            pulltorefresh.finishRefresh();
        }
    }

	private void sendQueryMsg() {
		HashMap<String, String> map = new HashMap<>();
		map.put("txncode", "TxnDetailQuery");
		// Without a stored userid no request is sent and the login screen is opened instead.
		String userid = App.mSharedPref.getSharePrefString("userid", null);
		if (userid != null) {
			map.put("userid", userid);
			map.put("querytype", "3");
			map.put("pageseq", page + "");
			map.put("pagerecnum", pagerecnum + "");
			map.put("imei", StringUtil.getImei());
			((CreditscoreListPresenterImpl) mPresenterInstance()).sendQueryMsg(map);
		} else {
			ToastMgr.show(Constants.NoHttpLoginMsg);
			CommonUtil.StartLoginActivity(this);
		}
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
