/*
 * Shows the signed-in user's registered face record, fetched with a FaceQuery request. A success
 * with a userid fills the info panel; every other outcome shows the no-data panel instead. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy. While registered, an
 * event named "FaceListActivity" with type "undata" runs the query again. The buttons open
 * AddFaceActivity in "open" or "updata" mode, or open FaceMoveActivity with part of the fetched
 * record as JSON. Adding a face first needs the camera permission.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.base.XBaseActivity;
import com.lanvavik.citycomm.jilin.bean.EventBusBean;
import com.lanvavik.citycomm.jilin.bean.FaceBean;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.ui.wedget.RoundImageView;
import com.lanvavik.citycomm.jilin.utils.BitmapUtils;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.DateUtils;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * <p>
 * Title: FaceListActivity
 * </p>
 * <p>
 * 功能描述：人脸列表
 *
 */
public class FaceListActivity extends XBaseActivity {
    @BindView(R.id.iv_head)
    RoundImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_facestatus)
    TextView tv_facestatus;
    @BindView(R.id.ll_faceinfo)
    LinearLayout ll_faceinfo;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /**
     * Holds the fields copied from the latest successful FaceQuery. The remove button builds its
     * payload from these values.
     */
    private FaceBean mFace = new FaceBean();

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.act_facelist);
        // Registration comes before the query, so a refresh event can be delivered as soon as the
        // screen exists.
        EventBus.getDefault().register(this);
        initTitleView();
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText("返回");
        tv_title.setText("人脸查询");
        //查询信息
        initData();
    }

    /**
     * Delivered on the main thread because initData shows dialogs and changes views. Events for
     * other screens or with other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(EventBusBean bean) {
        if (bean.name.equals("FaceListActivity")) {
            switch (bean.type) {
                case "undata":
                    //查询信息
                    initData();
                    break;
            }
        }
    }

    /**
     * 查询人脸数据
     */
    private void initData() {
        // Uses the same request setup as the other screens: a userid is required, and a device ID
        // is added only when phone-state permission is granted.
        HashMap<String, String> params = new HashMap<>();
        params.put("txncode", "FaceQuery");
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
        showDialog("请稍后");
        Api.oldHttp(Api.BaseUrl, params, new Api.HttpResult() {
            @Override
            public void success(int statusCode, String str) {
                hideDialog();
                LogUtils.e("FaceQuery接口返回", str);
                try {
                    JSONObject jsonObject = StringUtil.toJsonObject(str);
                    JSONObject txnInfo = StringUtil.toJsonObject(jsonObject.optString("txninfo"));
                    String responsecode = txnInfo.optString("responsecode");
                    if ("000000".equals(responsecode)) {
                        // A success reply with no userid means no face is registered, so the
                        // no-data panel is shown.
                        if (StringUtil.isEmpty(txnInfo.optString("userid"))) {
                            ll_nodata.setVisibility(View.VISIBLE);
                            ll_faceinfo.setVisibility(View.GONE);
                        } else {
                            ll_nodata.setVisibility(View.GONE);
                            ll_faceinfo.setVisibility(View.VISIBLE);
                            mFace.userid = txnInfo.optString("userid");
                            mFace.facestatus = txnInfo.optString("facestatus");
                            mFace.personname = txnInfo.optString("personname");
                            mFace.time = txnInfo.optString("entrytime");
                            mFace.personid = txnInfo.optString("personid");
                            mFace.mobileno = txnInfo.optString("mobileno");
                            mFace.image = txnInfo.optString("image");
                            // The image is Base64 text decoded to a bitmap. If it is empty,
                            // iv_head keeps whatever it showed before.
                            if (!StringUtil.isEmpty(mFace.image)) {
                                Bitmap bitmap = BitmapUtils.base64ToBitmap(mFace.image);
                                iv_head.setImageBitmap(bitmap);//头像
                            }
                            tv_name.setText(mFace.personname);//姓名
                            // Converts the compact 14-digit entry time into dashed date and
                            // colon-separated time.
                            tv_time.setText(DateUtils.formatConversion(mFace.time, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                            String facestatus;
                            // optString returns "" for a missing field, so a missing status falls
                            // to the default case and shows "unknown".
                            switch (mFace.facestatus) {
                                case "1"://1：缺少信息
                                    facestatus = "缺少信息";
                                    break;
                                case "2"://2：未审核
                                    facestatus = "未审核";
                                    break;
                                case "3"://3：审核中
                                    facestatus = "审核中";
                                    break;
                                case "4"://4：未通过
                                    facestatus = "未通过";
                                    break;
                                case "5"://5：已生效
                                    facestatus = "已生效";
                                    break;
                                default://未知
                                    facestatus = "未知";
                                    break;
                            }
                            tv_facestatus.setText(facestatus);
                        }
                    } else {
                        // Any non-"000000" code shows its description and code, then switches to
                        // the no-data panel.
                        ToastMgr.show(txnInfo.optString("responsedesc") + "（" + responsecode + "）");
                        ll_nodata.setVisibility(View.VISIBLE);
                        ll_faceinfo.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                    ll_nodata.setVisibility(View.VISIBLE);
                    ll_faceinfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int statusCode, Exception ex) {
                LogUtils.e("FaceQuery接口返回", ex.getMessage());
                hideDialog();
                ToastMgr.show("网络请求异常，请稍后再试");
                // A network failure hides the info panel, so earlier data is not left on screen.
                ll_nodata.setVisibility(View.VISIBLE);
                ll_faceinfo.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_addface, R.id.ll_update, R.id.ll_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_addface://新增人脸
                // Adding needs the camera. Without permission, a request is made with code 11100,
                // and onRequestPermissionsResult handles that code.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "open");
                    gotoActivity(bundle, AddFaceActivity.class);
                } else {
                    ToastMgr.show("请同意系统拍照权限");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 11100);
                }
                break;
            case R.id.ll_update://更新人脸
                // Opens the same AddFaceActivity, but in "updata" mode.
                Bundle bundle = new Bundle();
                bundle.putString("type", "updata");
                gotoActivity(bundle, AddFaceActivity.class);
                break;
            case R.id.ll_remove://撤销人脸
                Bundle bundle1 = new Bundle();
                // Only mobileno, personname and personid are copied into a fresh FaceBean, so
                // mFace's image and status are not put into the "data" JSON.
                FaceBean faceBean = new FaceBean();
                faceBean.mobileno = mFace.mobileno;
                faceBean.personname = mFace.personname;
                faceBean.personid = mFace.personid;
                bundle1.putString("data", Api.gson.toJson(faceBean));
                gotoActivity(bundle1, FaceMoveActivity.class);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11100:
                // Checks the permission again instead of reading grantResults. If it was granted,
                // nothing else happens and the user taps add again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ToastMgr.show("请同意系统拍照权限");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so EventBus stops delivering
        // events to the destroyed activity and drops its reference to it.
        EventBus.getDefault().unregister(this);
    }
}
