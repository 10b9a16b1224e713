/*
 * Splash screen that starts the analytics SDK, then asks the FF ad SDK for a splash ad in
 * splash_container. Showing an ad sends a splash report. Closing the ad or failing to load it
 * opens MainActivity and finishes this screen, unless the container has already left the window.
 * isRemove, set by the detach listener, and hasGoMain guard against a late or second navigation.
 * The activity passes onResume, onPause and onStop on to the ad manager.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashManager;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.lanvavik.citycomm.jilin.R;
import com.beltezo.android.pandabusanalyss.BeltezoAnalyssConfig;

/**
 * 启动界面，广告之类
 */
public class SplashActivity extends AppCompatActivity {
    private FFSplashManager ffsplash;
    /**
     * Set once navigation starts, so repeated ad callbacks open MainActivity only once.
     */
    private Boolean hasGoMain = false;
    private boolean mForceGoMain;
    /**
     * Becomes true once the ad container is detached from its window, for example when the
     * activity's window goes away. Later ad callbacks then skip navigation.
     */
    private Boolean isRemove = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        FrameLayout fl = findViewById(R.id.splash_container);
        fl.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }
            @Override
            public void onViewDetachedFromWindow(View v) {
                isRemove = true;
            }
        });

        // init must run before the ad request, because the onAdDisplay report builds a PostModel
        // that reads the channel, version and device id that init sets.
        BeltezoAnalyssConfig beltezoAnalyssConfig=new BeltezoAnalyssConfig();
        beltezoAnalyssConfig.init(SplashActivity.this,"mamatong");

        ffsplash = new FFSplashManager(this);
        //请求广告
        ffsplash.requestAd(this    //上下文的对象
                ,"YOUR_FFAD_APP_ID"             // APPID
                ,"YOUR_FFAD_SLOT_ID"             // 广告位ID 。 APPID和广告位ID 必须是对应的，否则会请求不到广告
                ,fl
                ,new FFSplashAdListener() {       //广告状态回来会调用这4个方法
            @Override
            public void onAdDisplay() {
                FFAdLogger.i("FFSplashManager  .onAdDisplay");
                Log.i("FFAd", "onAdDisplay");
                // The type-1 report runs on its own thread, so this callback returns at once.
                BeltezoAnalyssConfig.showSplash();
            }

            @Override
            public void onAdClose() { //广告关闭时会走到这里
                // Skips navigation once the container is gone, so a close that arrives after this
                // screen is torn down does not start MainActivity.
                if (!isRemove){
                    Log.i("FFAd", "onAdClose");
                    goToMainActivity();
                }

            }

            @Override
            public void onAdClick()  //广告被点击时走到这里
            {
                FFAdLogger.i("FFSplashManager  .onAdClick");
                Log.i("FFAd", "onAdClick");
                // The returned click type is not used here.
                ffsplash.getClickType(); //这时候可以获取 点击类型
            }

            @Override
            public void onAdFailed(String arg0) { //广告加载错误 会走这里
                FFAdLogger.i("FFSplashManager  .onAdFailed" + arg0);
                if (!isRemove){
                    goToMainActivity();
                    Log.i("FFAd", "String");
                }
            }
        }, true);   //是否可以点击跳过
    }

    /**
     * 进入主界面
     */
    private void goToMainActivity() {
        // Stops onAdClose and onAdFailed, or one of them called twice, from starting MainActivity
        // more than once.
        if (!hasGoMain) {
            FFAdLogger.i("FFSplashManager  .跳转到首页");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            //退出全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hasGoMain = true;
            finish();
        }
    }

    //当前页面 onResume onPause onStop 三个方法中调用广告对应的方法
    @Override
    protected void onResume() {
        FFAdLogger.i("FFSplashManager  .onResume");
        // The ad SDK hears of the resume before the activity's own resume work, while pause and
        // stop are passed on after super.
        if (ffsplash != null) {
            ffsplash.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        FFAdLogger.i("FFSplashManager  .onPause");
        super.onPause();
        if (ffsplash != null) {
            ffsplash.onPause();
        }
    }

    @Override
    protected void onStop() {
        FFAdLogger.i("FFSplashManager  .onStop");
        super.onStop();
        if (ffsplash != null) {
            ffsplash.onStop();
        }
    }
}
