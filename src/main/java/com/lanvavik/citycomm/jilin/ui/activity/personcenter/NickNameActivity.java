/*
 * Lets a logged-in user change their nickname. A submit click reaches onClick, which calls
 * sendnickname. That method checks the field and the stored user id, then hands a UserInfoModify
 * parameter map to the presenter. The presenter answers through NickNameSuccess, NickNameFaild or
 * showError. On success the nickname is cached in shared preferences under "nickname" and the
 * screen closes.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.contract.NickNameContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.NickNamePresenterImpl;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 *   更改用户昵称
 * */
public class NickNameActivity extends BaseActivity<NickNamePresenterImpl> implements View.OnClickListener,NickNameContract.View {
    /**
     * Assigned by NickNameActivity_ViewBinding and set back to null by its unbind, so it is usable
     * only between those two calls.
     */
    CommonTitleBar title_common;
    EditText et_nickname;

    @Override
    protected void initEventAndData() {
        title_common.setActName("更改昵称");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this,true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_nick_name;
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
    protected void createPresenter() {
        mPresenter=new NickNamePresenterImpl();
    }

    /**
     * Only the message argument s1 is shown; the code in s is ignored, as in NickNameFaild.
     */
    @Override
    public void showError(String s, String s1) {
        ToastMgr.show(s1);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; a click from any other id does nothing.
        switch (v.getId()){
            case R.id.btn_submit:
                 sendnickname();
                break;
        }
    }
    private void sendnickname(){

        String strnickname=et_nickname.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so a nickname of just spaces
        // passes and is sent.
        if(TextUtils.isEmpty(strnickname)){
            ToastMgr.show("请填写昵称");
            return;
        }
        HashMap<String ,String> params=new HashMap<String ,String>();
        params.put("txncode","UserInfoModify");
        params.put("nickname",strnickname);

        // A missing stored userid means the user is not logged in, so a login prompt is shown and
        // no request is made.
        String mUserId=App.mSharedPref.getSharePrefString("userid",null);
        if(mUserId!=null){
            params.put("userid",mUserId);
        }else{
            ToastMgr.show(Constants.NoHttpLoginMsg);
            return;
        }
        mPresenterInstance().sendnickname(params);
    }

    @Override
    public void NickNameSuccess() {
        ToastMgr.show("昵称修改成功");

        // The field is read again here rather than reusing the sent value, so it stores whatever
        // the field holds when the reply arrives.
        App.mSharedPref.putSharePrefString("nickname",et_nickname.getText().toString());
        finish();
    }

    @Override
    public void NickNameFaild(String s, String s1) {
        ToastMgr.show(s1);
    }

    @Override
    public void ShowToast(String s) {
        ToastMgr.show(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void useNightMode(boolean isNight) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs, matching the
        // lifecycle calls below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
