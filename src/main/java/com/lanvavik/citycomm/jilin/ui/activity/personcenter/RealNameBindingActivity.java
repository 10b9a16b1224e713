/*
 * Shows, creates or removes the user's real-name certification. Opening the screen queries the
 * server only if the local "ifbingcert" flag is set. The query result switches the form between a
 * masked read-only view (initIsBinding) and an empty editable one (initNoBinding). The BindingType
 * field records which state the form is in, and onClick uses it to send either a bind or a cancel
 * request. All three requests go through the presenter and return to the matching Success/Faild
 * callbacks. A successful bind or cancel updates the local flag and closes the page, so the next
 * visit picks the right path.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.UserCertificationResponseBean;
import com.lanvavik.citycomm.jilin.contract.RealNameBindingContract;
import com.lanvavik.citycomm.jilin.dialog.CommonDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.presenter.RealNameBindingPresenterImpl;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.WebViewActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.IdentificationCardUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.lanvavik.citycomm.jilin.utils.UpperCaseLetters;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 实名绑定页面
 */
public class RealNameBindingActivity extends BaseActivity<RealNameBindingPresenterImpl> implements View.OnClickListener,RealNameBindingContract.View {
    CommonTitleBar title_common;
    EditText et_realname;
    EditText et_idno;
    Button btn_binding;
    CheckBox cb_agreement;
    LinearLayout ll_protocol;
    /**
     * Only initIsBinding and initNoBinding change this, so it stays false unless a server query
     * reports the user as certified.
     */
    boolean BindingType=false;/*true 为已经绑定状态，false 为没有绑定状态，进行绑定*/
    @Override
    protected void initEventAndData() {
        title_common.setActName("实名绑定");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this,true);
        //是否绑定了实名认证
        boolean ifbingcert=App.mSharedPref.getSharePrefBoolean("ifbingcert",false);
        // When the flag is false no query is made, and the form keeps its layout defaults with
        // BindingType false, ready to bind.
        if(ifbingcert){
            sendUserCertificationSearch();
        }

        // A TransformationMethod changes only what is drawn; getText still returns the typed text,
        // so idno is sent exactly as entered.
        et_idno.setTransformationMethod(new UpperCaseLetters());
        // The agreement starts checked, so the agreement check in sendUserCertificationBinding
        // passes unless the user unchecks it.
        cb_agreement.setChecked(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_real_name_binding;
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
        mPresenter=new RealNameBindingPresenterImpl();
    }

    @Override
    public void showError(String s, String s1) {
        ToastMgr.show(s1);
    }

    @Override
    public void useNightMode(boolean isNight) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_binding:
                if(BindingType){
                    sendUserCertificationCancel();
                }else{
                    sendUserCertificationBinding();
                }
                break;
            // Opens the user agreement in WebViewActivity, passing title and url extras in a
            // Bundle.
            case R.id.tv_register_agreement:
                Intent i = new Intent(this,WebViewActivity.class);
                Bundle bd = new Bundle();
                bd.putString("title","用户协议");
                bd.putString("url", Url.agreementUrl);
                i.putExtras(bd);
                startActivity(i);
                break;
        }
    }
    @Override
    public void ShowToast(String s) {
        ToastMgr.show(s);
    }

    @Override
    public void sendUserCertificationSearchSuccess(BaseData baseData) {
        UserCertificationResponseBean ucrb = (UserCertificationResponseBean) GsonParseUtil.getInstance().parseToBean(baseData.txninfo, UserCertificationResponseBean.class);
        // Only the exact string "1" counts as certified; any other value, including null, leads to
        // the unbound form.
        if("1".equals(ucrb.getIfcertified())){
            initIsBinding(ucrb);
        }else{
            initNoBinding();
        }
    }

    /**
     * 没有绑定初始化界面
     * */
    private void initNoBinding(){
        // Protocol row is shown again and both fields are cleared and made focusable, so the user
        // can type a new name and id.
        ll_protocol.setVisibility(View.VISIBLE);
        BindingType=false;
        et_realname.setText("");
        et_realname.setFocusable(true);
        et_idno.setText("");
        et_idno.setFocusable(true);
        btn_binding.setText("绑定");
    }

    /**
     * 绑定了初始化界面
     * */
    private void initIsBinding(UserCertificationResponseBean ucrb){
        ll_protocol.setVisibility(View.GONE);
        et_realname.setFocusable(false);
        String truename="";
        // The mask keeps the first character and writes one * for each of the others, so "张三"
        // shows as "张*". Requires a non-empty name.
        String pre = ucrb.getName().substring(0,1);
        for(int n = 1; n < ucrb.getName().length(); ++n){
            truename = truename + "*";
        }
        et_realname.setText(pre+truename);
        et_idno.setFocusable(false);
        // Keeps all but the last four characters and needs an id of at least four characters; for
        // example "123456789012345678" shows as "12345678901234****".
        String idnoHead = ucrb.getIdno().substring(0,ucrb.getIdno().length()-4);
        et_idno.setText(idnoHead+"****");
        btn_binding.setText("解绑");
        // The button text is set, but the button is then hidden, so no bind or cancel click can be
        // made from the bound view.
        btn_binding.setVisibility(View.GONE);
        BindingType=true;
        cb_agreement.setChecked(true);
    }
    @Override
    public void sendUserCertificationSearchFaild(String errorCode, String errorMsg) {
        // Three outcomes: session conflict shows the re-login dialog; either closed-account code
        // exits the app state and opens login; anything else shows the message.
        if(errorCode.equals(Constants.ONLYLOGIN)){
            onlyLogin();
        }else{
            if(errorCode.equals(Constants.CLOSEACCOUNT1)||errorCode.equals(Constants.CLOSEACCOUNT2)){
                App.exit();
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }else{
                ToastMgr.show(errorMsg);
                // Unlike the bind and cancel failures below, a failed query closes the page, since
                // the form state is unknown.
                finish();
            }
        }
    }

    /**
     * 实名绑定成功结果
     * */
    @Override
    public void sendUserCertificationBindingSuccess(BaseData baseData) {
        UserCertificationResponseBean ucrb = (UserCertificationResponseBean) GsonParseUtil.getInstance().parseToBean(baseData.txninfo, UserCertificationResponseBean.class);
        ToastMgr.show(ucrb.getResponsedesc());
        // Setting the flag makes the next opening of this page run the server query and show the
        // masked view.
        App.mSharedPref.putSharePrefBoolean("ifbingcert",true);
        RealNameBindingActivity.this.finish();
    }

    /**
     * 实名绑定失败result
     * */

    @Override
    public void sendUserCertificationBindingFaild(String errorCode, String errorMsg) {
        if(errorCode.equals(Constants.ONLYLOGIN)){
            onlyLogin();
        }else{
            if(errorCode.equals(Constants.CLOSEACCOUNT1)||errorCode.equals(Constants.CLOSEACCOUNT2)){
                App.exit();
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }else{
                ToastMgr.show(errorMsg);
            }
        }
    }

    /**
     * 实名解绑成功result
     * */
    @Override
    public void sendUserCertificationCancelSuccess(BaseData baseData) {
        UserCertificationResponseBean ucrb = (UserCertificationResponseBean) GsonParseUtil.getInstance().parseToBean(baseData.txninfo, UserCertificationResponseBean.class);
        ToastMgr.show(ucrb.getResponsedesc());
        // Clearing the flag means the next opening skips the query and shows the empty bind form.
        App.mSharedPref.putSharePrefBoolean("ifbingcert",false);
        RealNameBindingActivity.this.finish();
    }

    /**
     * 实名解绑失败result
     * */
    @Override
    public void sendUserCertificationCancelFaild(String errorCode, String errorMsg) {
        if(errorCode.equals(Constants.ONLYLOGIN)){
            onlyLogin();
        }else{
            if(errorCode.equals(Constants.CLOSEACCOUNT1)||errorCode.equals(Constants.CLOSEACCOUNT2)){
                App.exit();
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }else{
                ToastMgr.show(errorMsg);
            }
        }
    }

    /**
     * 实名认证查询
     * */
    public void sendUserCertificationSearch(){
        // All three requests share txncode, userid and idtype, and they differ by opertype: "0"
        // here queries, "1" binds and "2" cancels.
        HashMap<String,String> params = new HashMap();
        params.put("txncode","UserCertification");
        String userid = App.mSharedPref.getSharePrefString("userid",null);
        if(userid == null){
            ToastMgr.show(Constants.NoHttpLoginMsg);
            return;
        }
        params.put("userid",userid);
        // The stored user id is sent both as userid and as accountno.
        params.put("accountno",userid);
        params.put("opertype","0");
        params.put("idtype","0");
        params.put("usertype","00");
        mPresenterInstance().sendUserCertificationSearch(params);
    }


    /**
     * 实名绑定交易
     */
    public void sendUserCertificationBinding() {
        // The checks run in order: name, id number, agreement, then login. A logged-out user
        // therefore sees the login message only after the form fields pass.
        if(TextUtils.isEmpty(et_realname.getText().toString())){
            ToastMgr.show("请输入真实姓名");
            return;
        }
        // An id number that IdentificationCardUtil.validateIdCard rejects stops the request here,
        // with a toast.
        if(!IdentificationCardUtil.validateIdCard(et_idno.getText().toString())){
            ToastMgr.show("请输入正确的身份证号");
            return;
        }
        if(!cb_agreement.isChecked()){
            ToastMgr.show("请点击同意用户协议");
            return;
        }
        HashMap<String, String> params = new HashMap();
        params.put("txncode", "UserCertification");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid == null) {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            return;
        }
        params.put("userid",userid);
        params.put("accountno",userid);
        params.put("opertype","1");
        params.put("idtype","0");
        params.put("name",et_realname.getText().toString());
        params.put("idno",et_idno.getText().toString());
        params.put("usertype","00");
        mPresenterInstance().sendUserCertificationBinding(params);
    }

    /**
     * 实名解绑交易
     * */
    public void sendUserCertificationCancel(){
        HashMap<String, String> params = new HashMap();
        params.put("txncode", "UserCertification");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid == null) {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            return;
        }
        params.put("userid",userid);
        params.put("accountno",userid);
        params.put("opertype","2");
        params.put("idtype","0");
        params.put("usertype","00");
        mPresenterInstance().sendUserCertificationCancel(params);
    }
    /**
     * 提示用户重新登录
     */
    private void onlyLogin() {
        // Both buttons dismiss the dialog, call App.exit and finish this page; only the left one
        // also opens LoginActivity.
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
                Intent intent = new Intent();
                intent.setClass(RealNameBindingActivity.this, LoginActivity.class);
                startActivity(intent);
                RealNameBindingActivity.this.finish();
            }
            @Override
            public void onRightBtnClick(Dialog dialog) {
                mDialog.dismiss();
                App.exit();
                RealNameBindingActivity.this.finish();
            }
        });
        mDialog.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
