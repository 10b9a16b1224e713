/*
 * Shows the account settings screen. It fills nickname, user id and phone from App.mSharedPref,
 * shows the cache size, and sends each row click through onClick to logout, cache clearing,
 * account closing or another screen. SettingsActivity_ViewBinding assigns the view fields and
 * wires every clickable row to onClick. EventBus registration lasts from onCreate to onDestroy,
 * and during that time an EventBusBean named "SettingsActivity" closes the screen. onResume
 * re-reads the profile text each time, but it reuses the islogin value taken once in onCreate.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.XBaseActivity;
import com.lanvavik.citycomm.jilin.bean.EventBusBean;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.ChangeLoginPwdActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.DataCleanManager;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.belvabex.zq.MPWeexSDK;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：设置
 */
public class SettingsActivity extends XBaseActivity implements View.OnClickListener {

    CommonTitleBar title_common;//自定义标题
    Button btn_exitlogin;//退出登录按钮
    TextView tv_datasize;//缓存结果
    TextView tv_nickname;//昵称
    TextView tv_cardnum;//用户id
    TextView tv_phonenum;//绑定手机号码

    private boolean islogin;//是否登陆登陆

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Paired with unregister in onDestroy; without that, the default bus would keep holding
        // and delivering to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        initTitleView();
        title_common.setActName("设置");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this, true);

        //判断是否登陆
        islogin = CommonUtil.isLogin(this, false);
        // Must run after islogin is set, because the logout button's visibility comes from that
        // value.
        isloginButton();

        // getTotalCacheSize can throw; the exception is only printed, and tv_datasize keeps its
        // layout text.
        try {
            tv_datasize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread whatever thread posted the event, so finish() is called there;
     * events with any other name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventBusBean message) {
        if (message.name.equals("SettingsActivity")) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //MobclickAgent 数据统计
        MobclickAgent.onResume(this);
        // Re-reads the stored profile values each time the screen becomes visible again.
        isloginButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能描述：判断是否显示退出登录按钮---并显示名字
     */
    private void isloginButton() {
        // A view is overwritten only when its stored value is non-empty, so a missing key leaves
        // the existing text. The nickname is read only when logged in, while user id and phone are
        // shown in either state.
        if (islogin) {
            btn_exitlogin.setVisibility(View.VISIBLE);
            String nickName = App.mSharedPref.getSharePrefString("nickname", null);
            if (!TextUtils.isEmpty(nickName)) {
                tv_nickname.setText(nickName);
            }
        } else {
            btn_exitlogin.setVisibility(View.GONE);
        }

        String userId = App.mSharedPref.getSharePrefString("userid", null);
        if (!TextUtils.isEmpty(userId)) {
            tv_cardnum.setText(userId);
        }
        String phone = App.mSharedPref.getSharePrefString("phone", null);
        if (!TextUtils.isEmpty(phone)) {
            tv_phonenum.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //退出登陆
            case R.id.btn_exitlogin:
                // Logout happens only from the positive button, which dismisses, calls MPWeexSDK
                // onLogout, then App.exit, then finishes; the negative button only dismisses.
                new AlertDialog.Builder(this)
                        .setMessage("确定退出登陆吗？")
                        .setTitle("退出提示")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                MPWeexSDK.getInstance().onLogout();
                                App.exit();
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
                break;
            //修改头像
            case R.id.ll_photo:

                break;
            //修改昵称
            case R.id.ll_nickname:
                intent = new Intent();
                intent.setClass(this, NickNameActivity.class);
                startActivity(intent);
                break;
            //修改绑定手机号
            case R.id.ll_changphone:

                break;
            //修改登陆密码
            case R.id.ll_loginpassword:
                intent = new Intent();
                intent.setClass(this, ChangeLoginPwdActivity.class);
                startActivity(intent);
                // This screen is finished after launching the password change, so going back from
                // there does not return here.
                finish();
                break;
            //清除缓存
            case R.id.ll_clearcache:
                // The size is measured again right after clearing so the label shows what remains;
                // if measuring fails, the old size stays shown.
                DataCleanManager.clearAllCache(this);
                try {
                    tv_datasize.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //注销账户
            case R.id.ll_closeaccount:
                // The balance is read as text, defaulting to "0.0" when the key is absent. Only
                // the exact string "0.0" lets the user continue; a stored "0" or "0.00" shows the
                // toast instead.
                String amount = (String) PreferencesUtil.get(this, "accountbalance", "0.0");
                LogUtils.e("测试金额", amount);
                if (amount.equals("0.0")) {
                    gotoActivity(CloseAccountActivity.class);
                } else {
                    ToastMgr.show("账户余额不为0，无法发起注销");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //MobclickAgent 数据统计
        MobclickAgent.onPause(this);
    }
}
