/*
 * Launch screen that gates entry on the user agreement. When no agreement version is stored, or
 * the stored one differs from the app's version code, it shows UserAgreementDialog and waits for
 * onClickSure or onClickCancel. Once the user has agreed, it initialises PandaMediaManager, passes
 * on the user's account number, requests an interstitial ad and starts a five-second timer. The
 * first of these events calls goToMainActivity, which opens MainActivity and closes this screen:
 * the ad rendering, the ad failing, the timer finishing, or a later resume with focus. The back
 * key is swallowed, so the flow cannot be left part-way.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityLaunchBinding;
import com.aldatra.jilinmamatong.dialog.UserAgreementDialog;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.tools.SPHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.listener.PandaInterActionListener;
import com.lanmevik.media.splash.PandaSplashManager;

public class LaunchActivity extends BaseActivity implements UserAgreementDialog.ClickAgreementListener {


    private ActivityLaunchBinding binding;

    private UserAgreementDialog mDialog;

    private PandaSplashManager pandaSplashManager;

    private boolean click = false;

    /**
     * Stays false until the first onResume completes, so the initial resume never navigates.
     */
    private boolean canJump = false;

    // 当前窗体是否有焦点
    private boolean focus = false;

    private Handler handler = new Handler(Looper.getMainLooper());

    private int countTime = 0;


    /**
     * Fallback timer with 5000 ms total and 1000 ms ticks. The ticks do nothing; only the finish
     * navigates. It is cancelled when the ad renders and when the activity is destroyed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // 五秒后仍未跳转则跳转主界面
            goToMainActivity();
        }
    };

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityLaunchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {

        // 检测用户协议及版本号
        if (SPHelper.contains(this, "lanvavik_agreement")) {
            // Versions are compared by version code. For example, a stored 3 against a current 4
            // shows the dialog again, so each upgrade asks for agreement anew. A missing key falls
            // through to the outer else.
            if (SPHelper.get("lanvavik_agreement", 0) != Utils.getVersionCode(this)) {
                mDialog = new UserAgreementDialog();
                mDialog.setAgreementClickListener(this);
                mDialog.show(getSupportFragmentManager(), "agreement");
            } else {
                // 记录已同意协议的版本号
                SPHelper.put("lanvavik_agreement", Utils.getVersionCode(this));
                PandaMediaManager.getInstance().init(getApplicationContext(), "mamatong", "YOUR_PANDA_APP_KEY");
                User user = JieApplication.instance().getmUser();
                String accno = "";
                // If getmUser returns null, the NullPointerException is swallowed and the empty
                // string is passed on.
                try {
                    if (!TextUtils.isEmpty(user.getAccno())) {
                        accno = user.getAccno();
                    }
                } catch (Exception e) {
                }
                PandaMediaManager.setBlackNum(accno);
                // 插屏加载
                loadInterAd("YOUR_INTERACTION_AD_ID");
                countDownTimer.start();
            }

        } else {
            mDialog = new UserAgreementDialog();
            mDialog.setAgreementClickListener(this);
            mDialog.show(getSupportFragmentManager(), "agreement");
        }


    }

    @Override
    public void onWindowFocusChanged(boolean focusChange) {
        // Stored for onResume, which only navigates while the window has focus.
        this.focus = focusChange;
        if (focusChange && click) {
            goToMainActivity();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //启动页不允许点击返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key so the launch flow cannot be left.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void loadInterAd(String adId) {
        JieApplication.instance().getPandaInteractionManager().loadInteractionAd(this, adId, new PandaInterActionListener() {
            @Override
            public void onFailed(String reason) {
                Log.e("MMT", "插屏onFailed: " + reason);
                // A failed load moves on at once instead of waiting out the timer.
                goToMainActivity();
            }

            @Override
            public void onAdClosed() {
                Log.e("MMT", "插屏onAdClosed: ");
                // Clears the static flag that the click and render callbacks set.
                JieApplication.isAdShowIng = false;
            }

            @Override
            public void onAdClicked() {
                Log.e("MMT", "插屏onAdClicked: ");
                JieApplication.isAdShowIng = true;
            }

            @Override
            public void onAdShow() {
                Log.e("MMT", "插屏onAdShow: ");
            }

            @Override
            public void onRenderSuccess() {
                Log.e("MMT", "插屏onRenderSuccess: ");
                // Cancelling first stops the timer from firing a second navigation. The flags are
                // static on JieApplication, so they outlive this activity.
                countDownTimer.cancel();
                JieApplication.isAdShowIng = true;
                JieApplication.isLoadAdSuccess = true;
                goToMainActivity();
            }
        });
    }


    private void loadSplashAd() {
    }


    private void goToMainActivity() {

        // Does nothing when the application already tracks a MainActivity, because several
        // callbacks here can each reach this method.
        if (!JieApplication.instance().containActivity(MainActivity.class)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入 onResume 不跳转，之后返回且有焦点时跳转主界面
        if (canJump && focus) {
            goToMainActivity();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 拒绝用户协议
     */
    @Override
    public void onClickCancel() {
        // Declining closes the launch screen without initialising ads.
        finish();
    }

    /**
     * 同意用户协议
     */
    @Override
    public void onClickSure() {

        // 记录已同意协议的版本号
        SPHelper.put("lanvavik_agreement", Utils.getVersionCode(this));
        // 存储第一次进入app的随机数
        SPHelper.put(Constants.APP_ONLY_DEVICEID, StringTool.randomStr(3));

        // Same setup as the agreed branch of initView, run here once the user accepts.
        PandaMediaManager.getInstance().init(getApplicationContext(), "mamatong", "YOUR_PANDA_APP_KEY");
        // 插屏加载
        loadInterAd("YOUR_INTERACTION_AD_ID");

        User user = JieApplication.instance().getmUser();
        String accno = "";
        try {
            if (!TextUtils.isEmpty(user.getAccno())) {
                accno = user.getAccno();
            }
        } catch (Exception e) {
        }
        PandaMediaManager.setBlackNum(accno);
        mDialog.dismiss();
        // The timer only starts after agreement, so a user still reading the dialog is never
        // pushed past it.
        countDownTimer.start();
    }


}
