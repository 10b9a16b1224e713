/*
 * Lists the user's bus lines with whether each is open for face-based riding, and lets the user
 * open or close a line. onCreate builds the list, then initQuest posts a QueryLineForFace request
 * and loads the returned lines into mData. Tapping a row's status badge opens a confirmation
 * dialog. Confirming calls operation, which posts OpenLineForFace and shows a result dialog; that
 * dialog's OK button runs initQuest again to refresh the list. Both requests need a userid stored
 * in shared preferences, and without one the login screen is started and nothing is sent.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.CommonAdapter.CommonAdapter;
import com.lanvavik.citycomm.jilin.adapter.CommonAdapter.ViewHolder;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.base.XBaseActivity;
import com.lanvavik.citycomm.jilin.bean.BuslineBean;
import com.lanvavik.citycomm.jilin.dialog.BaseDialog;
import com.lanvavik.citycomm.jilin.dialog.OnBindViewListener;
import com.lanvavik.citycomm.jilin.dialog.OnViewClickListener;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * Title: BusLineOpenActivity
 * </p>
 * <p>
 * 功能描述：线路开通
 *
 */
public class BusLineOpenActivity extends XBaseActivity {

    /**
     * Built in initListView. The success callback of initQuest calls notifyDataSetChanged on it,
     * so it must exist before any response arrives.
     */
    private CommonAdapter<BuslineBean> mAdapter;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * The rows the adapter shows. initQuest refills this list in place rather than reassigning it,
     * because this is the list object handed to the adapter.
     */
    private List<BuslineBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.act_buslineopen);
        initTitleView();
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText("返回");
        tv_title.setText("线路开通");
        // initListView runs before initQuest so that mAdapter is already set when the query
        // response is handled.
        initListView();
        //查询所有线路开通情况
        initQuest();
    }

    /**
     * Sends the line query with the stored userid and, if phone-state permission is granted, the
     * device ID. A response with code "000000" replaces the whole list; any other outcome leaves
     * the list as it was and shows a toast.
     */
    private void initQuest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("txncode", "QueryLineForFace");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        // A missing userid means no session, so the login screen is started and no request is
        // sent.
        if (userid != null) {
            params.put("userid", userid);
        }else{
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
            return;
        }
        // The device ID is added only when READ_PHONE_STATE is granted. The + "" turns a null ID
        // into the text "null".
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String DEVICE_ID = tm.getDeviceId();
                params.put("imei", DEVICE_ID + "");
            } catch (SecurityException e) {
                // Not readable by this app on newer Android versions; imei is then absent.
            }
        }
        // The loading dialog is hidden in both callbacks, so every request path closes it.
        showDialog("请稍后");
        Api.oldHttp(Api.BaseUrl, params, new Api.HttpResult() {
            @Override
            public void success(int statusCode, String str) {
                hideDialog();
                try {
                    LogUtils.e("QueryLineForFace接口返回", str);
                    // The reply is an outer JSON object whose "txninfo" field is itself JSON text,
                    // so it is parsed twice before the fields are read.
                    JSONObject jsonObject = StringUtil.toJsonObject(str);
                    JSONObject txnInfo = StringUtil.toJsonObject(jsonObject.optString("txninfo"));
                    String responsecode = txnInfo.optString("responsecode");
                    // Only "000000" counts as success. Any other code is shown as its description
                    // followed by the code in full-width brackets.
                    if ("000000".equals(responsecode)) {
                        String linelistEntity = txnInfo.optString("linelistEntity");
                        // An empty line list string is reported as a data error, and the current
                        // rows stay on screen.
                        if (StringUtil.isEmpty(linelistEntity)) {
                            ToastMgr.show("数据异常，请稍后再试");
                            return;
                        }
                        mData.clear();
                        // A TypeToken is needed so that Gson builds a List of BuslineBean rather
                        // than a list of generic maps.
                        List<BuslineBean> linelistEntityS = Api.gson.fromJson(linelistEntity, new TypeToken<List<BuslineBean>>() {}.getType());
                        mData.addAll(linelistEntityS);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastMgr.show(txnInfo.optString("responsedesc") + "（" + responsecode + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                }
            }

            @Override
            public void error(int statusCode, Exception ex) {
                hideDialog();
                // The exception message is appended inside brackets so the toast shows the cause.
                ToastMgr.show("网络异常，请稍后再试（" + ex.getMessage() + "）");
                LogUtils.e("QueryLineForFace接口返回", "失败");
            }
        });
    }

    private void initListView() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Each row uses item_busline and shows the line name and a status badge styled from
        // openflag.
        mAdapter = new CommonAdapter<BuslineBean>(this, R.layout.item_busline, mData) {
            @Override
            protected void convert(ViewHolder holder, final BuslineBean bean, int position) {
                holder.setText(R.id.tv_title, bean.linename);
                TextView tv_type = (TextView) holder.getView(R.id.tv_type);
                // openflag 0 shows a grey "not opened" badge and 1 shows a yellow "opened" badge.
                if (bean.openflag == 0) {
                    tv_type.setBackground(getResources().getDrawable(R.drawable.bk_gray_bj_white5dp));
                    tv_type.setTextColor(getResources().getColor(R.color.gray2));
                    tv_type.setText("未开通");
                } else if (bean.openflag == 1){
                    tv_type.setText("已开通");
                    tv_type.setBackground(getResources().getDrawable(R.drawable.bk_yello_bj_white5dp));
                    tv_type.setTextColor(getResources().getColor(R.color.yellow2));
                }else{
                    tv_type.setText("未知");
                    tv_type.setBackground(getResources().getDrawable(R.drawable.bk_yello_bj_white5dp));
                    tv_type.setTextColor(getResources().getColor(R.color.yellow2));
                }
                // Only the badge is clickable, not the whole row. The listener is set again on
                // every bind, so it always captures the bean now shown in that row.
                holder.setOnClickListener(R.id.tv_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开通或关闭线路
                        inquiryDialog(bean);
                    }
                });
            }
        };
        rv_list.setAdapter(mAdapter);
    }

    /**
     * 询问框
     */
    private void inquiryDialog(final BuslineBean bean) {
        // The dialog is three quarters of the screen width; for example, a 1080 px screen gives
        // (int) 810.0 = 810 px.
        int width = (int) (StringUtil.getScreenWidth(this) * 0.75);
        // Confirmation dialog. The close icon only dismisses it, while OK dismisses it and then
        // sends the change through operation.
        new BaseDialog.Builder(getSupportFragmentManager())
                .setHasTitle(false)
                .setGravity(Gravity.CENTER)
                .setTag("bind")
                .setResId(R.layout.dialog_inquiry)
                .setDialogWidth(width)
                .setDimAmount(0.5f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(com.lanvavik.citycomm.jilin.dialog.ViewHolder viewHolder) {
                        TextView tv_text = (TextView) viewHolder.getView(R.id.tv_text);
                        // openflag 0 asks whether to open the line. Every other value, including
                        // unknown ones, asks whether to close it.
                        tv_text.setText((bean.openflag == 0)? "确定要开通“" + bean.linename + "”公交乘车线路吗？":
                                "确定要关闭“" + bean.linename + "”公交乘车线路吗？");
                    }
                }).addOnClickListener(R.id.iv_colse, R.id.tv_ok)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(com.lanvavik.citycomm.jilin.dialog.ViewHolder viewHolder, View view, BaseDialog baseDialog) {
                        switch (view.getId()) {
                            case R.id.iv_colse://关闭询问框
                                baseDialog.dismiss();
                                break;
                            case R.id.tv_ok:
                                baseDialog.dismiss();
                                operation(bean);
                                break;
                        }
                    }
                })
                .create().show();
    }

    /**
     * Sends OpenLineForFace for one line, with the same userid and device ID rules as initQuest.
     * It then reports the outcome in the result dialog rather than a toast, except when parsing
     * fails.
     */
    private void operation(final BuslineBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("txncode", "OpenLineForFace");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            params.put("userid", userid);
        }else{
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String DEVICE_ID = tm.getDeviceId();
                params.put("imei", DEVICE_ID + "");
            } catch (SecurityException e) {
                // Not readable by this app on newer Android versions; imei is then absent.
            }
        }
        // The requested operation is the opposite of the current state. openflag 0 sends
        // operatetype "1"; any other value, for example 1, sends "0".
        if(bean.openflag == 0){
            params.put("operatetype", "1");
        }else{
            params.put("operatetype", "0");
        }
        params.put("lineid", bean.lineid);
        showDialog("请稍后");
        Api.oldHttp(Api.BaseUrl, params, new Api.HttpResult() {
            @Override
            public void success(int statusCode, String str) {
                hideDialog();
                LogUtils.e("FaceAdd接口返回", str);
                try {
                    JSONObject jsonObject = StringUtil.toJsonObject(str);
                    JSONObject txnInfo = StringUtil.toJsonObject(jsonObject.optString("txninfo"));
                    String responsecode = txnInfo.optString("responsecode");
                    // The bean itself is never updated here. The success text is chosen from the
                    // pre-request openflag, and the list only changes when the result dialog's OK
                    // button runs initQuest.
                    if ("000000".equals(responsecode)) {
                        if(bean.openflag == 0){
                            inquiryDialog(bean, "1", "开通人脸乘车成功");
                        }else{
                            inquiryDialog(bean, "1", "关闭人脸乘车成功");
                        }
                    } else {
                        // For a failure code, the result dialog gets type "0" and a body of the
                        // description followed by the code.
                        String responsedesc = txnInfo.optString("responsedesc");
                        inquiryDialog(bean, "0", responsedesc + "（" + responsecode + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                }
            }

            @Override
            public void error(int statusCode, Exception ex) {
                hideDialog();
                // A network failure still opens the result dialog, as a failure with a fixed
                // message.
                inquiryDialog(bean, "0", "网络请求异常，请稍后再试");
            }
        });
    }

    /**
     * 结果提示框
     */
    private void inquiryDialog(final BuslineBean bean, final String type, final String tip) {
        int width = (int) (StringUtil.getScreenWidth(this) * 0.75);
        new BaseDialog.Builder(getSupportFragmentManager())
                .setHasTitle(false)
                .setGravity(Gravity.CENTER)
                .setTag("bind")
                .setResId(R.layout.item_faceresult)
                .setDialogWidth(width)
                .setDimAmount(0.5f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(com.lanvavik.citycomm.jilin.dialog.ViewHolder viewHolder) {
                        ImageView iv_img = (ImageView) viewHolder.getView(R.id.iv_img);
                        // openflag 0 gives the "open" verb and any other value gives "close",
                        // matching the wording of the confirmation dialog.
                        String msg = (bean.openflag == 0)? "开通":"关闭";
                        if (type.equals("0")) {
                            iv_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_failure));
                            viewHolder.setText(R.id.tv_title, msg + "失败");
                        } else {
                            iv_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                            viewHolder.setText(R.id.tv_title, msg + "成功");
                        }
                        viewHolder.setText(R.id.tv_text, tip);
                    }
                }).addOnClickListener(R.id.iv_colse, R.id.tv_ok)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(com.lanvavik.citycomm.jilin.dialog.ViewHolder viewHolder, View view, BaseDialog baseDialog) {
                        switch (view.getId()) {
                            case R.id.iv_colse://关闭提示框
                                baseDialog.dismiss();
                                break;
                            case R.id.tv_ok:
                                baseDialog.dismiss();
                                // Only OK refreshes the list from the server. Closing the dialog
                                // with the close icon leaves the old rows on screen.
                                initQuest();
                                break;
                        }
                    }
                })
                .create().show();
    }
}
