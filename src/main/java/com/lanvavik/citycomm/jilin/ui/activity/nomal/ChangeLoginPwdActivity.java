/*
 * Lets a logged-in user change the login password. The submit click validates the three inputs,
 * encrypts the old and new passwords with the stored phone number, and hands a request map to the
 * presenter, which answers through changeLoginPwdSuccess or changeLoginPwdFaild. On server code
 * 010004 the request is sent once more with the old password encrypted by the other helper, and
 * the passwordverification flag limits that retry to one per click. Success calls App.exit and
 * opens the login screen.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.contract.ChangeLoginPwdContract;
import com.lanvavik.citycomm.jilin.dialog.CommonDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.ChangeLoginPwdPresenterImpl;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.lanvavik.citycomm.jilin.utils.newutils.PassWordUtilNEW;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import butterknife.BindView;
import lanvavik.tools.util.PassWordUtil;

public class ChangeLoginPwdActivity extends BaseActivity<ChangeLoginPwdPresenterImpl> implements View.OnClickListener, ChangeLoginPwdContract.View {

    @BindView(R.id.et_phonenumber)
    EditText et_oldpassword;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_sure_password)
    EditText et_sure_password;
    @BindView(R.id.mlogin_btn)
    Button mbtn_login;
    @BindView(R.id.title_common)
    CommonTitleBar title_common;
    /**
     * True while the single allowed retry is still available; cleared just before the retry is
     * sent.
     */
    private boolean passwordverification = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        title_common.setActName("更改密码");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this, true);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ChangeLoginPwdPresenterImpl();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void useNightMode(boolean isNightMode) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_login_pwd;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mlogin_btn) {
            // Resetting the flag here gives each fresh click its own single retry on code 010004.
            passwordverification = true;
            doUserInfo(0);
        }
    }

    private void doUserInfo(int passwordFlage) {
        String oldPWD = et_oldpassword.getText().toString();
        String newPWD = et_new_password.getText().toString();
        String confimPWD = et_sure_password.getText().toString();
        // The stored phone number is the key argument to both encryption helpers and is also sent
        // as mobileno.
        String phone = App.mSharedPref.getSharePrefString("phone", null);
        // Checks run in order and stop at the first failure with a toast, so each click shows at
        // most one message.
        if (TextUtils.isEmpty(oldPWD)) {
            ToastMgr.show("请输入旧密码");
            return;
        }
        if (newPWD == null || newPWD.equals("")) {
            ToastMgr.show("请输入新密码");
            return;
        } else {
            char c[] = newPWD.toCharArray();
            // Any single Chinese character rejects the whole password; for example, a 7-character
            // entry containing one such character stops here.
            for (int i = 0; i < c.length; i++) {
                if (StringUtil.isChinese(c[i])) {
                    ToastMgr.show("登录密码不能为中文");
                    return;
                }
            }
            // Length bounds are inclusive: 6 and 12 characters pass, while 5 or 13 are rejected.
            if (newPWD.length() < 6 || newPWD.length() > 12) {
                ToastMgr.show("新密码长度应在6到12位数");
                return;
            }
            if (!newPWD.equals(confimPWD)) {
                ToastMgr.show("两次密码不一致");
                return;
            }
            if (oldPWD.equals(newPWD)) {
                ToastMgr.show("原登陆密码和新密码重复");
                return;
            }
            HashMap<String, String> paramet = new HashMap<>();
            paramet.put("txncode", "UserInfoModify");
            String srcloginPWD = null;
            String loginPWD = null;
            // Mode 0, used by a normal click, encrypts the old password with PassWordUtil; any
            // other mode, used only by the retry, uses PassWordUtilNEW. The new password below
            // always uses PassWordUtilNEW.
            if (passwordFlage==0){
                try {
                    srcloginPWD = PassWordUtil.getPasswordThreeDesOne(phone,oldPWD);

                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }else {
                try {
                    srcloginPWD = PassWordUtilNEW.getPasswordThreeDesOne(phone,oldPWD);

                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // A thrown exception only prints its trace, so the value stays null and is put into
            // the map as null.
            paramet.put("srcloginpasswd", srcloginPWD);
            try {
                loginPWD = PassWordUtilNEW.getPasswordThreeDesOne(phone, newPWD);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();


            } catch (Exception e) {
                e.printStackTrace();
            }
            paramet.put("loginpasswd", loginPWD);
            // User id and phone are checked only after encryption; a missing value shows a toast
            // and nothing is sent.
            String UserId = App.mSharedPref.getSharePrefString("userid", null);
            if (UserId != null) {
                paramet.put("userid", UserId);
            } else {
                ToastMgr.show(Constants.NoHttpLoginMsg);
                return;
            }
            if (phone != null) {
                paramet.put("mobileno", phone);
            } else {
                ToastMgr.show("手机号错误，请重新登录");
                return;
            }

            mPresenter.changeLoginPwd(paramet);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }


    //跳出对话框，只能在此处登陆或者退出
    private void onlyLogin() {
        // Builds a warning dialog whose two buttons both dismiss it and call App.exit; only the
        // left button then opens LoginActivity before finishing.
        final CommonDialog mDialog = new CommonDialog(this, R.style.dialog);
        mDialog.setIcon(R.mipmap.jingao);
        mDialog.setContent(getResources().getString(R.string.jingao1));
        mDialog.setContent2(getResources().getString(R.string.jingao2));
        mDialog.setLeftBtnText("重新登录");
        mDialog.setRightBtnText("确定");
        mDialog.setListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                mDialog.dismiss();
                App.exit();
                Intent mIntent = new Intent();
                mIntent.setClass(ChangeLoginPwdActivity.this, LoginActivity.class);
                startActivity(mIntent);
                finish();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                mDialog.dismiss();
                App.exit();
                finish();
            }
        });
        mDialog.show();
    }

    @Override
    public void changeLoginPwdSuccess() {
        ToastMgr.show("登陆密码修改成功");
        // App.exit runs before CommonUtil opens the login screen, and then this activity closes.
        App.exit();
        CommonUtil.StartLoginActivity(this);
        finish();
    }

    @Override
    public void changeLoginPwdFaild(String code, String msg) {
        // Worked case: the first click sends mode 0 and the server returns 010004 while the flag
        // is true, so the flag drops to false and mode 1 is sent. A second 010004 then falls
        // through to the branches below.
        if ("010004".equals(code)&& passwordverification){
            passwordverification = false;
            //旧密码改用新的加密方式再请求一次
            doUserInfo(1);
        }else {
            // Constants.ONLYLOGIN opens the onlyLogin dialog; any other code just shows the server
            // message.
            if (code.equals(Constants.ONLYLOGIN)) {
                onlyLogin();
            } else {
                ToastMgr.show(msg);
            }
        }
    }

    /**
     * Errors reported through showError are not shown to the user.
     */
    @Override
    public void showError(String code, String msg) {
    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }
}
