/*
 * Shows the user's face-payment ride records as a paged list with pull-to-refresh and load-more. A
 * refresh resets to page 0 and clears the list, while load-more advances the page. Both call one
 * query method, which posts a paged TxnDetailQuery and appends the returned rows to the shared
 * mData list that the adapter displays. Each reply decides whether more pages may be loaded and
 * whether the empty-state view is shown. Without a stored user id, no query is sent and the login
 * screen is opened instead.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.CommonAdapter.CommonAdapter;
import com.lanvavik.citycomm.jilin.adapter.CommonAdapter.ViewHolder;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.base.XBaseActivity;
import com.lanvavik.citycomm.jilin.bean.FaceOrderBean;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.DateUtils;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 人脸乘车记录
 */
public class FaceOrderListActivity extends XBaseActivity {
    /**
     * Views assigned by FaceOrderListActivity_ViewBinding.
     */
    RecyclerView rv_list;
    LinearLayout ll_nodata;
    MaterialRefreshLayout pulltorefresh;
    /**
     * Backing list of the adapter; it only grows between refreshes and is cleared by onRefresh.
     */
    private List<FaceOrderBean> mData=new ArrayList<>();
    private CommonAdapter<FaceOrderBean> mAdapter;
    /**
     * Zero-based page index sent as pageseq; pagerecnum is the page size and is also used to
     * detect the last page.
     */
    private int page=0;
    private int pagerecnum=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_faceorderlist);

        initTitleView();
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText("返回");
        tv_title.setText("人脸乘车记录");

        initListView();
    }

    // isLoadMore 为 true 时由下拉刷新触发
    private void initQueryData(final boolean isLoadMore) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("txncode", "TxnDetailQuery");
        String userId = App.mSharedPref.getSharePrefString("userid", null);
        if (userId != null) {
            map.put("userid", userId);
            map.put("querytype", "4");
            map.put("pageseq", String.valueOf(page));
            map.put("pagerecnum", String.valueOf(pagerecnum));
            map.put("imei", StringUtil.getDeviceId(getApplication()));
            Api.oldHttp(Api.BaseUrl, map, new Api.HttpResult() {
                @Override
                public void success(int code, String str) {
                    LogUtils.e("查询列表", str);
                    // The flag picks which indicator to stop: true ends the refresh animation,
                    // false ends the load-more one.
                    if(isLoadMore){
                        pulltorefresh.finishRefresh();
                    }else{
                        pulltorefresh.finishRefreshLoadMore();
                    }
                    try {
                        JSONObject full = StringUtil.toJsonObject(str);
                        JSONObject body = StringUtil.toJsonObject(full.optString("txninfo"));
                        String responsecode = body.optString("responsecode");
                        if ("000000".equals(responsecode)) {
                            JSONArray jsonArray = StringUtil.toJsonArray(body.optString("datalist"));
                            if (StringUtil.isJSONArrayNotEmpty(jsonArray)) {
                                List<FaceOrderBean> listResult = Api.gson.fromJson(jsonArray.toString(),new TypeToken<List<FaceOrderBean>>(){}.getType());
                                mData.addAll(listResult);
                                mAdapter.notifyDataSetChanged();
                                // A short page means there is no more data. With pagerecnum 10, a
                                // reply of 7 rows disables load-more, while exactly 10 rows keeps
                                // it on even if nothing follows.
                                if(listResult.size()<pagerecnum){
                                    pulltorefresh.setLoadMore(false);
                                }else{
                                    pulltorefresh.setLoadMore(true);
                                }
                            }else{
                                // An empty or missing datalist also ends paging.
                                pulltorefresh.setLoadMore(false);
                            }
                            // The empty-state view depends on the whole accumulated list, not just
                            // this page, so a later empty page keeps earlier rows visible.
                            if(mData.size()==0){
                                ll_nodata.setVisibility(View.VISIBLE);
                            }else{
                                ll_nodata.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed load-more steps the page back so the next load-more asks
                            // for the same page again. Example: page 3 fails, page returns to 2,
                            // and the next pull sets it to 3 again.
                            if(!isLoadMore){
                                page--;
                            }
                            String responsedesc = body.optString("responsedesc");
                            ToastMgr.show(responsedesc + "（" + responsecode + "）");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastMgr.show("数据异常，请稍后再试");
                    }
                }

                @Override
                public void error(int code, Exception e) {
                    if(isLoadMore){
                        pulltorefresh.finishRefresh();
                    }else{
                        pulltorefresh.finishRefreshLoadMore();
                        // A network failure applies the same step-back, only for load-more; a
                        // refresh always starts from 0.
                        page--;
                    }
                    LogUtils.e( "查询列表", "失败");
                }
            });
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(FaceOrderListActivity.this);
        }
    }

    private void initListView() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<FaceOrderBean>(this,R.layout.item_faceorder,mData)
        {
            @Override
            protected void convert(ViewHolder holder, FaceOrderBean bean, int position) {
                holder.setText(R.id.tv_orderid,"订单号："+bean.txnid);
                // The amount is passed through StringUtil.moneyFormat and prefixed with the yuan
                // sign.
                holder.setText(R.id.tv_money,"¥"+ StringUtil.moneyFormat(bean.txnamt));
                // txndatetime is expected as yyyyMMddHHmmss and is shown with date and time
                // separators.
                holder.setText(R.id.tv_time,DateUtils.formatConversion(bean.txndatetime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                holder.setOnClickListener(R.id.ll_qj, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        };
        rv_list.setAdapter(mAdapter);

        pulltorefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting the page and clearing the rows before the query keeps a refresh from
                // appending to old data.
                page=0;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                initQueryData(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page++;
                initQueryData(false);
            }
        });
        // autoRefresh starts the first load when the screen opens.
        pulltorefresh.autoRefresh();
    }
}
