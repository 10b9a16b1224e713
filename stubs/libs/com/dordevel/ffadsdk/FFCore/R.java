// Stand-in for the FF ad SDK's resource ids (com.dordevel.ffadsdk.FFCore.R): its no-WiFi dialog's
// OK button is played by the app's own confirm button id.
package com.dordevel.ffadsdk.FFCore;

public final class R {
    public static final class id {
        public static final int dialog_ok = com.aldatra.jilinmamatong.R.id.btn_sure;
    }
}
