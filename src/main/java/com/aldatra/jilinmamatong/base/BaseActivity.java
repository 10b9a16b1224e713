/*
 * Common base for the app's screens. onCreate applies a transparent status bar with light-mode
 * icons, installs the view returned by layoutId(), builds a cancelable loading dialog, calls
 * initView(), and finally registers the activity with the JieApplication instance. onDestroy and
 * onBackPressed undo that registration through removeActivity. Subclasses supply the layout and
 * the view setup, and the helpers below share the login check, navigation and toast display.
 */
package com.aldatra.jilinmamatong.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.activity.LoginActivity;
import com.aldatra.jilinmamatong.activity.MainActivity;
import com.aldatra.jilinmamatong.dialog.LoadingDialog;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.tools.StatusBarUtil;
import com.aldatra.jilinmamatong.tools.StringTool;

public abstract class BaseActivity extends AppCompatActivity {
    public static final String TAG = "MMT";
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // layoutId() must supply the root view here, before initView() runs, so that subclasses
        // can look up views inside initView().
        setContentView(layoutId());
        // Built before initView() so a subclass may show the dialog during view setup; the show
        // and hide helpers still check it for null.
        loadingDialog = new LoadingDialog.Builder(this).setMessage("请稍后...").setCancelable(true).create();
        initView();
        JieApplication.instance().addActivity(this);
    }

    protected abstract ViewGroup layoutId();

    protected abstract void initView();

    public void onBackClick(View view) {
        finish();
    }

    public void showLoadingDialog(){
        if (null != loadingDialog) {
            loadingDialog.show();
        }

    }
    public void hideLoadingDialog(){
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Logged in only when the application holds a User whose phone input is non-empty; a null user
     * or an empty phone both count as logged out.
     */
    public boolean isLogin() {
        User user = JieApplication.instance().getmUser();
        if (user == null) {
            return false;
        } else {
            if (StringTool.isEmpty(user.getMobilePhoneInput())) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void startLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Opens the main screen, then asks the application to finish this activity so it leaves the
     * back stack.
     */
    public void startMain(){
        MainActivity.startActivity(this);
        JieApplication.instance().finishActivity(this);
    }
    public void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        JieApplication.instance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Unregisters before the default back handling runs; onDestroy also calls removeActivity
        // for this activity.
        JieApplication.instance().removeActivity(this);
        super.onBackPressed();
    }
}
