// Stand-in for the FF ad SDK (com.dordevel.ffadsdk): opens an ad's landing page, here in the
// system browser.
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;

public class FFAdJumpMgr {
    private static final FFAdJumpMgr instance = new FFAdJumpMgr();

    private FFAdJumpMgr() {
    }

    public static FFAdJumpMgr getInstance() {
        return instance;
    }

    public void jump(Context context, FFAdClickModel clickModel) {
        jump(context, clickModel.getClickThrough());
    }

    public void jump(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
