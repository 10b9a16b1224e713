/*
 * Builds a search screen over a list of customer-service Q&A entries. On setup it starts an
 * asynchronous fetch that fills customerMessageList, and as the user types, the text watcher
 * filters that list by title and shows the matches. Search terms are kept in a history list that
 * is saved through SPHelper under one key and shown as chips; tapping a chip refills the search
 * box, which runs the filter again. The search button or keyboard action only hides the keyboard,
 * shows a one-second loading dialog and records the term. Tapping a result records the term and
 * opens the detail screen.
 */
package com.aldatra.jilinmamatong.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.aldatra.jilinmamatong.adapter.SearchHistoryAdapter;
import com.aldatra.jilinmamatong.adapter.SearchShowAdapter;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivitySearchBinding;
import com.aldatra.jilinmamatong.entity.CustomerMessage;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.DisplayHelper;
import com.aldatra.jilinmamatong.tools.RVHelper;
import com.aldatra.jilinmamatong.tools.SPHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.weight.FlowLayoutManager;
import com.aldatra.jilinmamatong.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private ActivitySearchBinding binding;
    /**
     * Starts empty and is replaced as a whole by parseMessage, so anything typed before the
     * response arrives matches nothing.
     */
    private List<CustomerMessage> customerMessageList = new ArrayList<>();
    /**
     * Cleared and refilled in place by autoSearch and doSearch, then handed to showAdapter again
     * each time.
     */
    private List<CustomerMessage> searchShowList = new ArrayList<>();
    /**
     * Once handed to historyAdapter, this list is only changed in place (add or clear) and never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<String> searchHistory = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private SearchShowAdapter showAdapter;

    /**
     * Opens the screen with no extras; all of its data comes from the fetch and the saved history.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        // Keeps the binding in the field that every other method uses to reach views.
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // The request is asynchronous, so the listeners below are set up before any entries have
        // arrived.
        queryMessage();

        if (SPHelper.contains(this, "mamatong_search_history")) {
            // Reads back the list written by saveObject under the same key; if the key is absent,
            // the empty list from the field initializer is kept.
            searchHistory = (List<String>) SPHelper.getObject("mamatong_search_history");
        }
        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteHistory();
            }
        });
        // Every edit fires afterTextChanged, which filters the results live without needing a
        // button press.
        binding.editSearch.addTextChangedListener(editTextWatcher);
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
            }
        });
        binding.editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes only the search action; any other action returns false
                // so default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_text);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        binding.searchHistoryRecycle.setLayoutManager(flowLayoutManager);
        // Converts 5 dp to pixels for the gap between history chips.
        binding.searchHistoryRecycle.addItemDecoration(new SpaceItemDecoration(DisplayHelper.dip2px(5)));
        binding.searchHistoryRecycle.setAdapter(historyAdapter);
        historyAdapter.setNewData(searchHistory);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Setting the text fires the text watcher and therefore autoSearch; the selection
                // then puts the cursor at the end, for example at index 3 for "abc".
                String tvContent = (String) adapter.getItem(position);
                binding.editSearch.setText(tvContent);
                binding.editSearch.setSelection(tvContent.length());
            }
        });

        showAdapter = new SearchShowAdapter(R.layout.adapter_search_show);
        RVHelper.initRecyclerViewStyle(this, binding.searchRecycle, LinearLayoutManager.VERTICAL);
        binding.searchRecycle.setAdapter(showAdapter);
        // Shown when autoSearch leaves searchShowList empty while the list is visible.
        showAdapter.setEmptyView(R.layout.list_empty_view2);
        showAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Records the typed query, not the tapped entry's title, and adds it only if it is
                // not already in the history.
                String searchText = binding.editSearch.getText().toString();
                if (!searchHistory.contains(searchText)) {
                    searchHistory.add(searchText);
                    SPHelper.saveObject("mamatong_search_history", searchHistory);
                    historyAdapter.notifyDataSetChanged();
                }

                CustomerMessage customerMessage = (CustomerMessage) adapter.getItem(position);
                // Passes the tapped entry's title and content to the detail screen.
                CustomerDetailActivity.startActivity(SearchActivity.this, customerMessage.getTitle(), customerMessage.getContent());
            }
        });
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without any extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void deleteHistory() {
        // The positive button only dismisses the dialog; the negative button is the one that
        // actually clears the history.
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("是否确认要删除历史搜索内容")
                .setPositiveButton("暂不删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        // If nothing was ever saved under the key, there is no stored history, so
                        // the list and the store are left untouched.
                        if (SPHelper.contains(SearchActivity.this, "mamatong_search_history")) {
                            searchHistory.clear();
                            SPHelper.saveObject("mamatong_search_history", searchHistory);
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .show();
    }

    private void doSearch() {
        String searchText = binding.editSearch.getText().toString();
        // Empty input clears and hides the results and shows a toast, and nothing is added to the
        // history.
        if (StringTool.isEmpty(searchText)) {
            searchShowList.clear();
            showAdapter.setNewData(searchShowList);
            showAdapter.notifyDataSetChanged();
            binding.searchRecycle.setVisibility(View.GONE);
            showToast("请输入有效搜索文字");
            return;
        }

        hideKeyboard(binding.editSearch);
        showLoadingDialog();
        // Dismisses the loading dialog after a fixed 1000 ms. No request is made here; the visible
        // results come from autoSearch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                    }
                });
            }
        }, 1000);

        // Skips duplicates, so the history keeps the order in which each distinct term was first
        // used.
        if (!searchHistory.contains(searchText)) {
            searchHistory.add(searchText);
            SPHelper.saveObject("mamatong_search_history", searchHistory);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void autoSearch(String value) {
        // An empty box hides the result list instead of showing every entry.
        if (StringTool.isEmpty(value)) {
            searchShowList.clear();
            showAdapter.setNewData(searchShowList);
            showAdapter.notifyDataSetChanged();
            binding.searchRecycle.setVisibility(View.GONE);
            return;
        }
        // Uses a case-sensitive substring match on the title, so "pay" matches "payment help" but
        // not "Pay online".
        searchShowList.clear();
        for (CustomerMessage customerMessage : customerMessageList) {
            if (customerMessage.getTitle().contains(value)) {
                searchShowList.add(customerMessage);
            }
        }
        // The list is made visible even when nothing matched, so the empty view can appear.
        binding.searchRecycle.setVisibility(View.VISIBLE);
        showAdapter.setNewData(searchShowList);
        showAdapter.notifyDataSetChanged();
    }

    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the edit box directly, which holds the same text as the editable passed in.
            final String searchValue = binding.editSearch.getText().toString();
            autoSearch(searchValue);
        }
    };

    private void queryMessage() {
        JSONObject param = new JSONObject();
        // Requests the first page of 50 records; entries beyond that are never loaded, so they can
        // never be matched.
        param.put("instid", Constants.INSTID);
        param.put("currpage", 1);
        param.put("recnumperpage", 50);
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/customer/service/auto/qa/get/page"),
                ServerHelper.repData(param), new HttpTool.HttpResult() {
                    @Override
                    public void success(int status, String response) {
                        Log.e("TAG", "success: " + response);
                        parseMessage(response);
                    }

                    @Override
                    public void httpSuccessButError(int status, String response, String errorCode, String errorMsg) {
                        Log.e("TAG", "success: " + response);
                        parseMessage(response);
                    }

                    @Override
                    public void error(int errorCode, Exception e) {
                        // On a transport failure the entry list stays empty, so every later search
                        // shows the empty view.
                        hideLoadingDialog();
                    }
                });
    }

    private void parseMessage(String response) {
        JSONObject jsonObject = JSONObject.parseObject(response);
        // The entry list is replaced only when the result field equals the success constant;
        // otherwise the previous list is kept.
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            String data = jsonObject.getString("data");
            JSONObject jsonReps = JSONObject.parseObject(data);
            JSONArray listGroup = jsonReps.getJSONArray("pagelist");
            Gson gson = new Gson();
            // Replaces the list reference; results already on screen are not refreshed until the
            // text changes again.
            customerMessageList = gson.fromJson(listGroup.toString(), new TypeToken<List<CustomerMessage>>() {
            }.getType());
        }
    }
}
