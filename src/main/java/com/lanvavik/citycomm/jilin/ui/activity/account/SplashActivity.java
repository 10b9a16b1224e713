/*
 * Shows a splash ad at launch and moves on to MainActivity once the ad is finished and the screen
 * is in the foreground. Two flags gate the move: readyJump is set when the ad closes or is
 * clicked, and needJumpMain is true while the activity is resumed. checkJump leaves only when both
 * are true. An ad failure leaves at once, and the ad manager receives the activity's lifecycle
 * calls.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;
import com.lanmevik.media.listener.PandaSplashListener;
import com.lanmevik.media.splash.PandaSplashManager;

public class SplashActivity extends Activity {

    private FrameLayout frameLayout;
    private PandaSplashManager pandaSplashAdManager;

    /**
     * True between onResume and onPause. jumpMain also clears it, so a later checkJump cannot
     * start MainActivity a second time.
     */
    private boolean needJumpMain = false;
    /**
     * Set when the ad closes or is clicked, and never cleared.
     */
    private boolean readyJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        frameLayout = (FrameLayout) findViewById(R.id.splash_container);
        pandaSplashAdManager = new PandaSplashManager(this);
        pandaSplashAdManager.requestSplashAd(this,frameLayout,"YOUR_SPLASH_AD_ID", new PandaSplashListener() {
            @Override
            public void onSplashDisplay() {
                //开屏广告展示
                Log.e("PandaSplashListener: ", "onSplashDisplay");
            }

            @Override
            public void onSplashClose() {
                //开屏广告结束回调
                Log.e("PandaSplashListener: ", "onSplashClose");
                readyJump = true;
                checkJump();
            }

            @Override
            public void onSplashClick() {
                //开屏广告点击回调
                Log.e("PandaSplashListener: ", "onSplashClick");
                // A click does not leave here. The move waits for a later onSplashClose or
                // onResume to call checkJump with both flags set.
                readyJump = true;
            }

            @Override
            public void onSplashFailed(String errorCode) {
                //开屏广告加载报错
                Log.e("PandaSplashListener: ", "onSplashFailed报错" + errorCode);
                // A failure ignores both flags and leaves at once, even when the activity is not
                // resumed.
                jumpMain();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume: ", "onResume");
        // After an ad click, this call makes the move when the screen comes back to the
        // foreground.
        needJumpMain = true;
        checkJump();
        if (pandaSplashAdManager != null) {
            pandaSplashAdManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop: ", "onStop");
        if (pandaSplashAdManager != null) {
            pandaSplashAdManager.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops onSplashClose from starting MainActivity while this screen is in the background.
        // The next onResume makes the move instead.
        needJumpMain = false;
        Log.e("onStop: ", "onStop");
        if (pandaSplashAdManager != null) {
            pandaSplashAdManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pandaSplashAdManager != null) {
            pandaSplashAdManager.onDestroy();
        }
    }

    private void checkJump() {
        if (needJumpMain && readyJump) {
            jumpMain();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home, so they do nothing here. Other keys get the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void jumpMain() {
        // Cleared first so that no later checkJump call starts MainActivity again.
        needJumpMain = false;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
