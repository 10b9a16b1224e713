// Stand-in for the Panda ad SDK (com.lanmevik.media): no ad service is contacted, every ad
// request answers "no ad".
package com.lanmevik.media;

import android.content.Context;

public class PandaMediaManager {

    /** The application context given to init. */
    public static Context mContext;

    private static String blackNum = "";
    private static final PandaMediaManager INSTANCE = new PandaMediaManager();

    private PandaMediaManager() {
    }

    public static PandaMediaManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        init(context, appId, null);
    }

    public void init(Context context, String appId, String appKey) {
        mContext = context.getApplicationContext();
    }

    /** Account that should see no ads. */
    public static void setBlackNum(String num) {
        blackNum = num == null ? "" : num;
    }
}
