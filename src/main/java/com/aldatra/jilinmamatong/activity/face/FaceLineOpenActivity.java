/*
 * Lists the bus lines that can be used for face-based riding and lets the user open or close each
 * one. initView calls autoRefresh, whose onRefresh runs queryOpenList; the parsed list goes to
 * both the adapter and busLineEntityList. Tapping a row's tv_type shows a confirm dialog, and
 * confirming sends OpenLineForFace with an operatetype taken from the line's openflag. The result
 * appears in a popup, and a success triggers another refresh so the flags are reloaded from the
 * server. Each server reply counts as a success only when txninfo.responsecode is "000000".
 */
package com.aldatra.jilinmamatong.activity.face;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.adapter.FaceBusLineAdapter;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityFaceLineOpenBinding;
import com.aldatra.jilinmamatong.dialog.CommonDialog;
import com.aldatra.jilinmamatong.entity.BusLineEntity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.LogUtils;
import com.aldatra.jilinmamatong.tools.RVHelper;
import com.aldatra.jilinmamatong.view.XPopFaceStatusView;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 线路开通界面
 */
public class FaceLineOpenActivity extends BaseActivity implements OnRefreshLoadMoreListener, OnItemChildClickListener {
    private ActivityFaceLineOpenBinding binding;
    private FaceBusLineAdapter mAdapter;
    /**
     * Holds the same data given to the adapter and is indexed by the click position in
     * onItemChildClick; it stays null until the first successful load.
     */
    private List<BusLineEntity> busLineEntityList;
    private XPopFaceStatusView xPopFaceStatusView;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FaceLineOpenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityFaceLineOpenBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.commonHead.tvTitle.setText("线路开通");
        RVHelper.initRecyclerViewStyle(this, binding.recycleView, 1);
        mAdapter = new FaceBusLineAdapter(R.layout.adapter_face_bus_line);
        binding.recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        // Only views registered here raise onItemChildClick, so the status label in each row is
        // the sole trigger.
        mAdapter.addChildClickViewIds(R.id.tv_type);
        // The first load goes through the refresh path: autoRefresh fires onRefresh, which calls
        // queryOpenList.
        binding.refreshLayout.autoRefresh();
        xPopFaceStatusView = new XPopFaceStatusView(this);
    }

    /**
     * 查询可开通列表
     */
    private void queryOpenList() {
        User user = JieApplication.instance().getmUser();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("txncode", "QueryLineForFace");
        jsonObject.put("userid", user.getCardno());
        jsonObject.put("imei", "");

        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(),
                ServerHelper.repDataOld(jsonObject), new HttpTool.HttpResult() {
                    @Override
                    public void success(int requestID, String result) {
                        LogUtils.e("线路开通", result);
                        parseLinesResponse(result);
                    }

                    @Override
                    public void httpSuccessButError(int requestID, String result, String errorCode, String errorMessage) {
                        LogUtils.e("线路开通", result);
                        parseLinesResponse(result);
                    }

                    @Override
                    public void error(int requestID, Exception error) {
                        LogUtils.e("线路开通", error.getMessage());
                        // Ends the refresh animation on a transport failure; the list keeps
                        // whatever it showed before.
                        binding.refreshLayout.finishRefresh();
                    }
                });
    }

    private void parseLinesResponse(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        JSONObject txninfo = jsonObject.getJSONObject("txninfo");
        String responsecode = txninfo.getString("responsecode");
        // The refresh is finished before the code is checked, so the spinner also stops on a
        // business failure, which leaves the list unchanged and shows nothing.
        binding.refreshLayout.finishRefresh();
        if ("000000".equals(responsecode)) {
            JSONArray linelistEntity = txninfo.getJSONArray("linelistEntity");
            Gson gson = new Gson();
            // Gson turns the fastjson array's JSON text into typed BusLineEntity objects.
            List<BusLineEntity> data = gson.fromJson(linelistEntity.toString(), new TypeToken<List<BusLineEntity>>() {
            }.getType());
            // Stored so that the row positions passed to onItemChildClick can be mapped back to
            // entities.
            busLineEntityList = data;
            mAdapter.setList(data);
        }
    }

    private void openOrCloseLines(final BusLineEntity busLineEntity) {
        showLoadingDialog();
        User user = JieApplication.instance().getmUser();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("txncode", "OpenLineForFace");
        jsonObject.put("userid", user.getCardno());
        jsonObject.put("imei", "");
        // Openflag "0" gets the "开通" (open) prompt in onItemChildClick, so it sends operatetype
        // "1"; any other flag sends "0" to close the line.
        if (busLineEntity.getOpenflag().equals("0")) {
            jsonObject.put("operatetype", "1");
        }else {
            jsonObject.put("operatetype", "0");
        }
        jsonObject.put("lineid", busLineEntity.getLineid());

        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(),
                ServerHelper.repDataOld(jsonObject), new HttpTool.HttpResult() {
                    @Override
                    public void success(int requestID, String result) {
                        LogUtils.e("操作线路", result);
                        // The entity is captured so the parser knows which action was requested
                        // for which line.
                        parseUpdateLines(result, busLineEntity);
                    }

                    @Override
                    public void httpSuccessButError(int requestID, String result, String errorCode, String errorMessage) {
                        LogUtils.e("操作线路", result);
                        parseUpdateLines(result, busLineEntity);
                    }

                    @Override
                    public void error(int requestID, Exception error) {
                        LogUtils.e("操作线路", error.getMessage());
                        hideLoadingDialog();
                    }
                });

    }

    /**
     * The entity's openflag still holds its value from before the request, because the list only
     * changes on a refresh, so the titles below match the action that was sent.
     */
    private void parseUpdateLines(String result, BusLineEntity busLineEntity) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(result);
        JSONObject txninfo = jsonObject.getJSONObject("txninfo");
        String responsecode = txninfo.getString("responsecode");
        binding.refreshLayout.finishRefresh();
        if ("000000".equals(responsecode)) {
            if (busLineEntity.getOpenflag().equals("0")) {
                showStatusView("1", "开通成功", "恭喜您，乘车线路开通成功");
            } else {
                showStatusView("1", "关闭成功", "恭喜您，乘车线路关闭成功");
            }
            // Re-queries after a success so each row shows its new open state; the popup opened
            // just above stays on top.
            binding.refreshLayout.autoRefresh();
        } else {
            // A failure gives status "2", the title chosen by the attempted action and the
            // server's responsedesc as the message.
            showStatusView("2", busLineEntity.getOpenflag().equals("0") ? "开通失败" : "关闭失败", txninfo.getString("responsedesc"));
        }
    }

    /**
     * Unlike the delete screen, the returned status is ignored here and the button only dismisses
     * the popup.
     */
    private void showStatusView(String status, String title, String msg) {
        xPopFaceStatusView.setDatas(status, title, msg);
        xPopFaceStatusView.setOnClickListener(new XPopFaceStatusView.onStatusClickListener() {
            @Override
            public void onClickSubBtn(String status) {
                xPopFaceStatusView.dismiss();
            }
        });
        new XPopup.Builder(this).asCustom(xPopFaceStatusView).show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        queryOpenList();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.tv_type) {
            // Guards against a position outside the stored list; with three lines loaded, position
            // 3 returns without acting.
            if (position >= busLineEntityList.size()) {
                return;
            }
            final BusLineEntity busLineEntity = busLineEntityList.get(position);

            String msg;
            // The prompt wording follows the same openflag rule that openOrCloseLines uses to
            // choose operatetype.
            if (busLineEntity.getOpenflag().equals("0")) {
                msg = "确定要开通“" + busLineEntity.getLinename() + "”公交乘车线路吗？";
            } else {
                msg = "确定要关闭“" + busLineEntity.getLinename() + "”公交乘车线路吗？";
            }
            // Cancel does nothing, and only the confirm button sends the request for the captured
            // line.
            new CommonDialog(this).builder()
                    .setTitle("温馨提示")
                    .setMsg(msg)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openOrCloseLines(busLineEntity);
                        }
                    }).show();
        }

    }
}
