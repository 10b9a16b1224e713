// Stand-in for the FF ad SDK (com.dordevel.ffadsdk): what an ad click does, as the ad server
// describes it.
package com.dordevel.ffadsdk.Common.Model;

public class FFAdClickModel {
    /** 1 = landing page, 2 = download an app, 3 = deep link */
    private int adClickType;
    private String packageName;
    private String downUrl;
    private String clickThrough;
    private String deepLink;
    private String appName;

    public int getAdClickType() {
        return adClickType;
    }

    public void setAdClickType(int adClickType) {
        this.adClickType = adClickType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
