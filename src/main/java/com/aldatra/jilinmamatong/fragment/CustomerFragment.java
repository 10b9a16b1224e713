/*
 * Shows a paged set of automatic customer-service answers in a two-column grid and cycles through
 * the pages on demand. onCreateView binds the layout, installs the adapter and listeners and sends
 * the first request. queryMessage spins the refresh icon and posts the current page, and both
 * reply callbacks hand the body to parseMessage. parseMessage stops the spin, moves the shared
 * page counter on or back to 1, and swaps in the new list, which tapping a cell reads from to open
 * CustomerDetailActivity.
 */
package com.aldatra.jilinmamatong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.activity.CustomerDetailActivity;
import com.aldatra.jilinmamatong.activity.SearchActivity;
import com.aldatra.jilinmamatong.adapter.CustomerItemAdapter;
import com.aldatra.jilinmamatong.databinding.FragmentCustomerBinding;
import com.aldatra.jilinmamatong.entity.CustomerMessage;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.StringTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能客服页面
 */
public class CustomerFragment extends Fragment {

    private FragmentCustomerBinding binding;

    private int page = 1;//请求页码
    private int pageSize = 6;//请求页数量

    private CustomerItemAdapter mAdapter;
    /**
     * Starts empty, so a tap before the first reply matches nothing. parseMessage replaces it with
     * the same list it gives the adapter, which keeps grid positions and list indices aligned.
     */
    private List<CustomerMessage> customerMessageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCustomerBinding.inflate(inflater, container, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        binding.recycleview.setLayoutManager(gridLayoutManager);
        mAdapter = new CustomerItemAdapter(R.layout.adapter_item_customer);
        binding.recycleview.setAdapter(mAdapter);
        // parseMessage uses binding and mAdapter, so both must be assigned before this first
        // request.
        queryMessage();


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (position < customerMessageList.size()) {
                    CustomerMessage message = customerMessageList.get(position);
                    CustomerDetailActivity.startActivity(getActivity(), message.getTitle(), message.getContent());
                }
            }
        });
        binding.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryMessage();
            }
        });

        binding.layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(getActivity());
            }
        });
        return binding.getRoot();
    }


    private void queryMessage() {
        startAnimation();
        JSONObject obj = new JSONObject();
        obj.put("instid", Constants.INSTID);
        obj.put("currpage", page);
        obj.put("recnumperpage", pageSize);
        // Posts instid, currpage and recnumperpage; the reply arrives in one of the three
        // callbacks below.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/customer/service/auto/qa/get/page"), ServerHelper.repData(obj), new HttpTool.HttpResult() {

            @Override
            public void success(int i, String s) {
                parseMessage(s);
            }

            @Override
            public void httpSuccessButError(int i, String s, String s1, String s2) {
                // A reply marked as an error still goes to parseMessage, whose result-code check
                // decides whether anything changes.
                parseMessage(s);
            }

            @Override
            public void error(int i, Exception e) {
                // Only the spin stops and page is untouched, so the next refresh retries the same
                // page.
                stopAnimation();
            }
        });
    }

    private void parseMessage(String result) {
        stopAnimation();
        JSONObject jsonObject = JSONObject.parseObject(result);
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            //成功
            JSONObject dataObj = JSONObject.parseObject(jsonObject.getString("data"));
            JSONArray array = dataObj.getJSONArray("pagelist");
            List<CustomerMessage> newMsgList = new Gson().fromJson(array.toString(), new TypeToken<List<CustomerMessage>>() {
            }.getType());
            if (!StringTool.emptyList(newMsgList)) {
                // With pageSize 6, page 1 returning 6 items moves the counter to 2. Page 2 then
                // returning 3 items resets it to 1, so refreshes cycle through the pages. A first
                // page of fewer than 6 items hides the refresh button.
                if (newMsgList.size() >= pageSize) {//还有下一页
                    page++;
                } else {
                    if (page == 1) {
                        binding.tvRefresh.setVisibility(View.GONE);
                    } else {
                        page = 1;
                    }
                }
                customerMessageList = newMsgList;
                mAdapter.setNewData(newMsgList);
            } else {
                // An empty later page sends the counter back to 1 and requests it at once.
                if (page != 1) {
                    page = 1;//有可能是某一个页别没有数据了，切换到第一页
                    queryMessage();
                } else {
                    binding.tvRefresh.setVisibility(View.GONE);
                }
            }
        }
    }

    private void startAnimation() {
        Animation refreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_rotaterepeat);
        binding.ivRefresh.startAnimation(refreshAnimation);
    }

    private void stopAnimation() {
        binding.ivRefresh.clearAnimation();
    }
}
