/*
 * Shows a camera preview for QR scanning and returns the decoded text to the caller. The preview
 * surface and capture area are looked up in initView and passed to QrcodeDecode, whose
 * handleDecode override puts the text under "scan_code_result", sets RESULT_OK and calls the
 * decoder's finish. onResume, onPause and onDestroy are forwarded to the decoder so it follows the
 * activity lifecycle.
 */
package com.aldatra.jilinmamatong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.tools.StatusBarUtil;
import com.rbj.zxing.decode.QrcodeDecode;

public class ScannerCodeActivity extends Activity {

    private QrcodeDecode qd;
    private ImageView ivBack;
    private RelativeLayout mContainter, mCaptureView;
    private SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        setStatusBar();
        // initView must run before the decoder is built, since it fills surfaceView and
        // mCaptureView.
        initView();

        qd = new QrcodeDecode(this, surfaceView, mCaptureView) {
            @Override
            public void handleDecode(Bundle bundle) {
                String result = bundle.getString("result");
                Intent intent = new Intent();
                intent.putExtra("scan_code_result", result);
                setResult(RESULT_OK, intent);
                qd.finish();
            }
        };
    }

    private void setStatusBar() {
        //透明状态栏
        StatusBarUtil.transparencyBar(this);
        //状态栏字体颜色
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        // Leaving by the back icon sets no result, so the caller gets the default cancelled
        // result.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mContainter = (RelativeLayout) findViewById(R.id.rl_containter);
        mCaptureView = (RelativeLayout) findViewById(R.id.rl_scan_capture);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
    }

    private void initScanerAnimation() {
        ScaleAnimation mAnimation = new ScaleAnimation(1.0f, 1.0f, 0, 1.0f);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(1200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        qd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qd.onPause();
    }

    @Override
    public void onDestroy() {
        // The decoder is released before the activity's own teardown.
        qd.onDestroy();
        super.onDestroy();
    }

}
