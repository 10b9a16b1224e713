/*
 * Lazily creates one shared DBOperate that guards device input and hands device storage and lookup
 * to DBManager.
 */
package com.beltezo.android.pandabusanalyss.DB;

import android.text.TextUtils;

public class DBOperate {
    private static DBOperate instance;
    public synchronized static DBOperate getInstance(){//懒汉式单例模式
        if (instance == null){
            synchronized (DBOperate.class){
                if (instance == null) instance = new DBOperate();
            }
        }
        return instance;
    }
    public boolean deviceAdd(String deviceId){
        // A null or empty id returns false without reaching DBManager.
        if(!TextUtils.isEmpty(deviceId)){
            return DBManager.getInstance().addDevice(deviceId);
        }
        return false;
    }

    /**
     * 查询设备数据库
     */
    public String queryDevice(){
        return DBManager.getInstance().queryDevice();
    }
}
