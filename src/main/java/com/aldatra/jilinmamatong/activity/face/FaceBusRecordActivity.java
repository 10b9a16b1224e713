/*
 * Shows the user's ride records in a paged list with pull-to-refresh and load-more. onRefresh
 * resets the zero-based page to 0 and re-enables load-more, onLoadMore increments it, and
 * queryOrderList posts a TxnDetailQuery (querytype "4", 15 records per page) for that page.
 * parseResponse replaces the list for page 0 and appends to it for later pages. Load-more is
 * switched off once the last page or an empty data list arrives. When a request fails, page is
 * stepped back so the next load-more asks for the same page again. Item clicks do nothing.
 */
package com.aldatra.jilinmamatong.activity.face;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.adapter.FaceBusRecordAdapter;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityFaceBusRecordBinding;
import com.aldatra.jilinmamatong.entity.BusRecord;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.LogUtils;
import com.aldatra.jilinmamatong.tools.RVHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class FaceBusRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener, OnItemClickListener {

    private ActivityFaceBusRecordBinding binding;
    private FaceBusRecordAdapter mAdapter;

    public static void startActivity(Context context) {

        context.startActivity(new Intent(context, FaceBusRecordActivity.class));
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityFaceBusRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Zero-based index of the page last requested. Callbacks use it to tell a refresh (0) from a
     * load-more (above 0).
     */
    private int page = 0;


    @Override
    protected void initView() {

        binding.commonHead.tvTitle.setText("乘车记录");

        RVHelper.initRecyclerViewStyle(this, binding.recycleView, LinearLayoutManager.VERTICAL);
        mAdapter = new FaceBusRecordAdapter(R.layout.adapter_bus_record);
        binding.recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mAdapter.setEmptyView(R.layout.list_empty_view3);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh calls onRefresh, so the first page loads as soon as the screen opens.
        binding.refreshLayout.autoRefresh();
    }

    private void queryOrderList() {

        User user = JieApplication.instance().getmUser();
        JSONObject json = new JSONObject();
        json.put("txncode", "TxnDetailQuery");
        json.put("imei", "");
        json.put("userid", user.getCardno());
        json.put("querytype", "4");
        json.put("pagerecnum", "15");
        json.put("pageseq", String.valueOf(page));
        // Both success and httpSuccessButError go to parseResponse, which checks the server's
        // responsecode itself.
        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(), ServerHelper.repDataOld(json), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String responseStr) {
                LogUtils.e("乘车记录", responseStr);
                parseResponse(responseStr);

            }

            @Override
            public void httpSuccessButError(int code, String response, String message, String msg) {
                LogUtils.e("乘车记录", response);
                parseResponse(response);
            }

            @Override
            public void error(int code, Exception e) {
                LogUtils.e("乘车记录", e.getMessage());
                // A transport failure on a later page undoes the increment from onLoadMore, so the
                // next load-more retries that page. On page 0 it only ends the refresh animation.
                if (page == 0) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.refreshLayout.finishLoadMore();
                    page = page - 1;
                }
            }
        });
    }

    private void parseResponse(String response) {
        // Ends whichever animation matches the request, refresh for page 0 and load-more
        // otherwise, before the body is parsed.
        if (page == 0) {
            binding.refreshLayout.finishRefresh();
        } else {
            binding.refreshLayout.finishLoadMore();
        }

        JSONObject obj = JSONObject.parseObject(response);
        JSONObject busObj = obj.getJSONObject("txninfo");
        String userCode = busObj.getString("responsecode");
        if ("000000".equals(userCode)) {
            JSONArray array = busObj.getJSONArray("datalist");
            // An empty or missing datalist ends loading more; on the first page it also empties
            // the list, so the empty view shows.
            if (array != null && array.size() > 0) {
                // pagetotal counts pages while page is zero-based, so the last page is totalPage -
                // 1. For example, with pagetotal "3", load-more turns off once page 2 arrives.
                // When pagetotal is empty, load-more stays on until an empty page comes back.
                String pageTotal = busObj.getString("pagetotal");
                if (!StringTool.isEmpty(pageTotal)) {
                    int totalPage = Integer.parseInt(pageTotal);
                    if (page == (totalPage - 1)) {
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                }
                Gson gson = new Gson();
                // Gson maps the datalist array into BusRecord objects.
                List<BusRecord> dataList = gson.fromJson(array.toString(), new TypeToken<List<BusRecord>>() {
                }.getType());
                if (page == 0) {
                    mAdapter.setList(dataList);
                } else {
                    mAdapter.addData(dataList);
                }
            } else {
                if (page == 0) {
                    mAdapter.setList(null);
                }
                binding.refreshLayout.setEnableLoadMore(false);
            }

        } else {
            // A non-success code undoes the load-more increment, as in the transport-error path,
            // then shows the server's description.
            if (page > 0) {
                page = page - 1;
            }

            showToast(busObj.getString("responsedesc"));
        }

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        queryOrderList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloading from the first page re-enables load-more in case an earlier last or empty page
        // turned it off.
        page = 0;
        binding.refreshLayout.setEnableLoadMore(true);
        queryOrderList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


    }
}
