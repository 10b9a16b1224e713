/*
 * Shows a user's paged record list in a pull-to-refresh view and fetches each page from the
 * account-detail endpoint. Refresh resets the page counter to zero and load-more adds one to it
 * before queryList posts the request. parseRecordList then replaces the adapter data when the
 * counter is zero and appends to it otherwise. pageNum is the state these steps share, and it is
 * rolled back by one on failure so the next load-more asks for the same page again. The "type_id"
 * argument from newInstance picks the query type sent with every request.
 */
package com.aldatra.jilinmamatong.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.adapter.RecordListAdapter;
import com.aldatra.jilinmamatong.databinding.FragemntRecordListBinding;
import com.aldatra.jilinmamatong.entity.RecordEntity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.RVHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RecordListFragment extends Fragment implements OnRefreshLoadMoreListener {

    private FragemntRecordListBinding binding;
    private RecordListAdapter mAdapter;
    /**
     * Zero-based page sequence sent as "pageseq". The value 0 means the first page, so
     * parseRecordList uses it to choose between replacing and appending.
     */
    private int pageNum = 0;
    /**
     * Sent as "pagerecnum". A reply with fewer rows than this is taken as the last page and turns
     * load-more off.
     */
    private int pageSize = 10;
    /**
     * Copied from the "type_id" argument. A value of 0 sends querytype "9", and any other value
     * sends "0".
     */
    private int currentIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragemntRecordListBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // Requires the arguments set by newInstance. Bundle.getInt returns 0 when the key is
        // absent, which selects querytype "9".
        currentIndex = getArguments().getInt("type_id");
        RVHelper.initRecyclerViewStyle(getContext(), binding.recordListRecycle, RecyclerView.VERTICAL);
        mAdapter = new RecordListAdapter(R.layout.adapter_record_list);
        binding.recordListRecycle.setAdapter(mAdapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter.setEmptyView(R.layout.list_empty_view);
        // Starts the first load after a 200 ms delay by firing onRefresh through the listener
        // registered above, so no direct queryList call is needed.
        binding.refreshLayout.autoRefresh(200);
    }

    /**
     * Builds the request from the current pageNum and currentIndex, so callers set pageNum first:
     * onRefresh sets it to 0 and onLoadMore adds 1. It reads the logged-in user's card number, so
     * a user must be present.
     */
    public void queryList() {
        User user = JieApplication.instance().getmUser();
        JSONObject reqData = new JSONObject();
        reqData.put("instid", Constants.INSTID);
        reqData.put("mchntid", Constants.JLMACHTID);
        reqData.put("cardno", user.getCardNo());
        if (currentIndex == 0) {
            reqData.put("querytype", "9");
        } else {
            reqData.put("querytype", "0");
        }
        reqData.put("pageseq", pageNum);
        Log.e("111", "queryList请求分页: " + pageNum);
        reqData.put("pagerecnum", pageSize);
        // A clean success and a business error both go to parseRecordList, which checks the result
        // code itself. Only transport failures take the error branch.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/account/jilin/query/detail"), ServerHelper.repData(reqData), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String httpContent) {
                Log.e("111", "success: " + httpContent);
                parseRecordList(httpContent);
            }

            @Override
            public void httpSuccessButError(int code, String httpContent, String result, String resultdesc) {
                Log.e("111", "httpSuccessButError: " + httpContent);
                parseRecordList(httpContent);
            }

            @Override
            public void error(int code, Exception e) {
                // Undoes the increment from onLoadMore so the next load-more retries the failed
                // page; for example, a failure on page 2 sets pageNum back to 1. Both finish calls
                // stop whichever spinner is running.
                if (pageNum > 0) {
                    pageNum = pageNum - 1;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    private void parseRecordList(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        // Only a result equal to RESULT_SUCCESS reads the list. Any other result rolls the page
        // back, as a network error does.
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("datalist");
            if (jsonArray != null && jsonArray.size() > 0) {
                List<RecordEntity> entities = new Gson().fromJson(jsonArray.toString(),
                        new TypeToken<List<RecordEntity>>() {
                        }.getType());
                // Page 0 comes from a refresh and replaces all rows, while later pages append.
                if (pageNum == 0) {
                    binding.refreshLayout.finishRefresh();
                    mAdapter.setNewData(entities);
                } else {
                    binding.refreshLayout.finishLoadMore();
                    mAdapter.addData(entities);
                }
                // With pageSize 10, a page of 7 rows means nothing is left, so load-more stays off
                // until onRefresh enables it again.
                if (entities.size() < pageSize) {
                    binding.refreshLayout.setEnableLoadMore(false);
                }

            } else {
                // An empty first page clears the old rows so the empty view set in initView
                // appears. An empty later page keeps what is already shown.
                if (pageNum == 0) {
                    mAdapter.setNewData(new ArrayList<>());
                }
                binding.refreshLayout.setEnableLoadMore(false);
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.finishRefresh();
            }
        } else {
            if (pageNum > 0) {
                pageNum = pageNum - 1;
            }
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
        }
    }


    /**
     * Stores typeId under "type_id", the key that initView reads.
     */
    public static RecordListFragment newInstance(int typeId) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_id", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 0;
        // A short page turned load-more off; a new first page may have more again.
        binding.refreshLayout.setEnableLoadMore(true);
        queryList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page. The parse or error callback subtracts one again if the request
        // fails.
        pageNum = pageNum + 1;
        queryList();
    }
}
