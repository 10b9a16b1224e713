/*
 * Shows a mini-program page and chooses how it loads from the isIndexPage extra and the inherited
 * mIsVerifyMode flag. An index page outside verify mode requests mini-program info. On a JSON
 * success it records the access and stores the returned unique sequence for the MPID. Verify mode
 * loads the MPK directly, and other pages load the page directly. The index flag also hides the
 * back item, triggers the coupon check and picks the closing animation.
 */
package com.belvabex.zq.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.R;
import com.belvabex.mpweex.util.MPActivityStack;
import com.belvabex.mpweex.util.MPApiClient;

import java.util.Map;

/**
 * 对小程序进行页面显示和互动，主要功能：
 * 1、小程序信息及页面加载
 * 2、页面切换动画
 */
public class WXPageActivity extends WXAbstractActivity {
    private boolean isIndexPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isIndexPage is assigned only in setupWeexContainer, so it is read after super.onCreate;
        // getShareInfo runs for every page.
        if (isIndexPage) {
            // 隐藏左上角返回标志
            hideNavBarBackItem();

            // 检查优惠券
            checkCoupon();
        }

        // 获取分享信息
        getShareInfo();
    }

    @Override
    protected void loadMpInfo() {
        // 加载小程序，是否调用获取小程序信息接口
        if (isIndexPage && !mIsVerifyMode) {
            // 加载小程序信息
            super.loadMpInfo();
        } else {
            if (null != mWeexView) {
                if (mIsVerifyMode) {
                    // 直接加载小程序MPK
                    mWeexView.loadMpk();
                } else {
                    // 直接加载页面
                    mWeexView.loadPage();
                }
            }
        }
    }

    @Override
    protected void onLoadMpInfoFinished(boolean isSuccess, int responseCode, Object obj, Map<String, String> headers) {
        // Base handling runs first. The access record below is extra and happens only when all of
        // these hold: a non-verify index page, a JSONObject response, an MPID different from the
        // debug literal, and an opened account.
        super.onLoadMpInfoFinished(isSuccess, responseCode, obj, headers);

        // 主页且不是校验模式
        if (isIndexPage && !mIsVerifyMode) {
            if (isSuccess && obj instanceof JSONObject) {
                if (!"com.belvabex.zq.online.debug".equals(getMPID())) {
                    // 开户成功时，查询该小程序的唯一序列号
                    if (MPWeexSDK.getInstance().isOpenAccountOK()) {
                        MPApiClient.getInstance().recordMPAccess(getMPID(), 1, null, new MPWeexSDK.ResponseCallback() {

                            @Override
                            public final void onResponse(boolean isSuccess, int responseCode, Object obj, Map<String, String> headers) {
                                // A failed or non-JSON response stores nothing; on success the
                                // "uniquesequence" string, which may be null, is saved for the
                                // current MPID.
                                if (isSuccess && obj instanceof JSONObject) {
                                    JSONObject jsonObject = (JSONObject) obj;
                                    // 获取唯一序列号
                                    String mpiduk = jsonObject.getString("uniquesequence");
                                    // 保存mpid对应的唯一序列号
                                    MPActivityStack.updateUniqueSequence(getMPID(), mpiduk);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void setupWeexContainer() {
        super.setupWeexContainer();
        // 从Intent传递过来的参数
        isIndexPage = getIntent().getBooleanExtra("isIndexPage", false);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        // 添加动画，从右向左滑出
        overridePendingTransition(R.anim.mpweex_slide_right_in, R.anim.mpweex_slide_left_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // 添加动画，从右向左滑出
        overridePendingTransition(R.anim.mpweex_slide_right_in, R.anim.mpweex_slide_left_out);
    }

    @Override
    public void finish() {
        super.finish();

        // An index page closes with the scale-in and bottom-out pair, other pages with the
        // mirrored slide.
        if (isIndexPage) {
            // 添加动画，下移退出
            overridePendingTransition(R.anim.mpweex_scale_in, R.anim.mpweex_bottom_out);
        } else {
            // 仅添加动画，从左外滑出
            overridePendingTransition(R.anim.mpweex_slide_left_in, R.anim.mpweex_slide_right_out);
        }
    }
}
