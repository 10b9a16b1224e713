/*
 * Shows the installed version and runs a version check on demand through the presenter. A click
 * builds a request map, the presenter sends it, and the result comes back through
 * sendVersionUpdateSuccess or sendVersionUpdateFaild. On success the reply's txninfo is parsed,
 * and the server's version number is compared with the installed version code to choose between an
 * update dialog and a toast. Views are found by id in initEventAndData, so they can be used only
 * after it has run.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.VersionUpdateResponseBean;
import com.lanvavik.citycomm.jilin.contract.AboutUsContract;
import com.lanvavik.citycomm.jilin.presenter.AboutUsPresenterImpl;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.AppDownLoadUtil;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 关于我们：显示当前版本，点"版本更新"发 VersionUpdate，有新版本时弹出下载（updateflag "1" 强制更新）。
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenterImpl> implements AboutUsContract.View {

    CommonTitleBar title_common;
    TextView tv_version;
    LinearLayout ll_version;

    @Override
    protected int getLayout() {
        return R.layout.activity_about_old;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new AboutUsPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        // Views are looked up by hand here; the layout must contain these three ids, or the calls
        // below throw NullPointerException.
        title_common = (CommonTitleBar) findViewById(R.id.title_common);
        tv_version = (TextView) findViewById(R.id.tv_version);
        ll_version = (LinearLayout) findViewById(R.id.ll_version);

        title_common.setActName("关于我们");
        title_common.setLeftTextview("返回");
        // true makes the title bar's back area close this activity.
        title_common.setCanClickDestory(this, true);
        // Prefixes the version name with "v": a version name of 2.1.0 shows as v2.1.0.
        tv_version.setText("v" + StringUtil.getVerName(this));
        ll_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVersionUpdate();
            }
        });
    }

    private void doVersionUpdate() {
        // The request carries only the transaction code and the device identifier; each click
        // sends a new request.
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "VersionUpdate");
        map.put("imei", StringUtil.getImei());
        mPresenterInstance().sendVersionUpdate(map);
    }

    @Override
    public void sendVersionUpdateSuccess(BaseData data) {
        // data.txninfo is parsed into the version fields used below.
        VersionUpdateResponseBean responseBean = GsonParseUtil.getInstance().parseToBean(data.txninfo, VersionUpdateResponseBean.class);
        // 两边都是整数版本号，服务端的更大才有新版本
        if (responseBean.getCurversion() != null
                && CommonUtil.getVersionCode(this) < Integer.parseInt(responseBean.getCurversion())) {
            // Example: installed code 12 and curversion "13" give 12 < 13, so the dialog shows;
            // "12" or a null curversion gives the toast. A non-numeric curversion makes parseInt
            // throw NumberFormatException. updateflag "1" makes force true; any other value, or
            // null, makes it false.
            boolean force = "1".equals(responseBean.getUpdateflag());
            // force goes to the downloader and also picks the dialog text.
            AppDownLoadUtil appDownLoadUtil = new AppDownLoadUtil(this, responseBean.getDownurl(), force);
            appDownLoadUtil.showUpdateNoticeDialog("版本更新", force ? "有重大更新，请立即下载" : "发现新版本");
        } else {
            ToastMgr.show("当前已是最新版本");
        }
    }

    @Override
    public void sendVersionUpdateFaild(String topErrorMsg, String bottomErrorMsg) {
        // Only the bottom message is shown; topErrorMsg is not used here.
        ToastMgr.show(bottomErrorMsg);
    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void showError(String code, String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void useNightMode(boolean isNight) {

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
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
