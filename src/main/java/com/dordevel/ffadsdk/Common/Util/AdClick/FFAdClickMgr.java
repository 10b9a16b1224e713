/*
 * Sends an ad click to one of three handlers, chosen by the model's click type. Type 1 opens the
 * landing page through FFAdJumpMgr, type 2 goes to FFAdDownMgr, and type 3 goes to
 * FFAdDeeplinkMgr. Any other type is only logged.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

/**
 * 广告落地页管理类
 *
 */

public class FFAdClickMgr {
    private static volatile FFAdClickMgr instance;

    private FFAdClickMgr() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance on later calls.
     */
    public static FFAdClickMgr getInstance() {
        if (instance == null) {
            instance = new FFAdClickMgr();
        }

        return instance;
    }

    public void click(Context context, FFAdClickModel clickModel) {
        click(context, clickModel, null);
    }

    public void click(Context context, FFAdClickModel clickModel, View.OnClickListener onClickListener) {
        switch (clickModel.getAdClickType()) {
            case 1://页面点击
                if (onClickListener != null) {
                    // The listener always receives null as its view, so implementations must not
                    // use that argument.
                    onClickListener.onClick(null);
                }
                FFAdJumpMgr.getInstance().jump(context, clickModel);
                break;
            case 2://下载应用
                // The listener is passed on rather than called here, because the download path may
                // delay it until the user confirms a dialog.
                FFAdDownMgr.getInstance().down(context, clickModel, onClickListener);
                break;
            case 3://唤起应用
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
                FFAdDeeplinkMgr.getInstance().deepLink(context, clickModel);
                break;
            default:
                FFAdLogger.e(clickModel.getAdClickType() + "广告类型不存在");
                break;
        }
    }

}
