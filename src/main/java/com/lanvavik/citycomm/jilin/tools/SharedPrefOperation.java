package com.lanvavik.citycomm.jilin.tools;

import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;

public class SharedPrefOperation {

    public SharedPrefOperation() {
        super();
    }

    public void deleteUserData() {
        String xianlutag = (String) PreferencesUtil.get(App.getInstance(), "xianlu", "1");

        App.mSharedPref.putSharePrefString(SharedPrefConstant.userid, null);// 用户Id
        App.setRandnum(null);
        App.setAuthcode(null);

        PreferencesUtil.put(App.getInstance(), "xianlu", xianlutag);
    }

}
