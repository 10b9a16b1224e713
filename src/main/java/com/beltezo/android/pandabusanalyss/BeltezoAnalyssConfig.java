/*
 * Sets up launch analytics. init stores the context and channel in static fields and reads the app
 * version. It then loads a saved device id from the database, and the first time it creates a
 * random UUID and saves it. If database access throws, the id comes from Utils.getPhoneIMEI3
 * instead. A launch report is then sent on a background thread, but only from the process whose
 * name equals the package name. showSplash sends a type-1 report with the same static channel and
 * version, so it depends on init having run.
 */
package com.beltezo.android.pandabusanalyss;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.beltezo.android.pandabusanalyss.DB.DBManager;
import com.beltezo.android.pandabusanalyss.DB.DBOperate;

import java.util.List;
import java.util.UUID;

public class BeltezoAnalyssConfig {
    /**
     * Lazily created holder returned by getInstance; init writes only static fields, so every
     * instance shares the same state.
     */
    private static BeltezoAnalyssConfig PAC;
    private static boolean debug=true;
    private static int lastPid;
    public static String DevicePath;
    public static boolean isInit=false;
    public static String DeviceId="";
    public static Context mContext;
    private static String channel;
    private static String versionName="";

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        BeltezoAnalyssConfig.debug = debug;
    }

    public static String getDeviceId() {
        return DeviceId;
    }

    public static BeltezoAnalyssConfig getInstance(){
        // Double-checked creation: the outer test skips the lock once PAC is set, and the inner
        // test stops two threads that both passed the first check from each building an instance.
        if (PAC==null) {
            synchronized (BeltezoAnalyssConfig.class) {
                if (PAC == null) {
                    PAC = new BeltezoAnalyssConfig();
                }
                return PAC;
            }
        }
        return PAC;
    }
    /**
     * 初始化函数
     */
    public void init(Context context,String channel1){
        mContext=context;
        channel=channel1;
        versionName=Utils.getAppVersion(mContext);
        try{
            DBManager.getInstance().init(mContext);
            DeviceId= DBOperate.getInstance().queryDevice();
            // A missing or empty stored id leads to a new UUID, which is saved so later launches
            // reuse the same value.
            if(DeviceId==null||TextUtils.isEmpty(DeviceId)){
                DeviceId= UUID.randomUUID().toString();
                DBOperate.getInstance().deviceAdd(DeviceId);
            }
        }catch(Exception e){
            DeviceId= Utils.getPhoneIMEI3(mContext);
        }
        final String packageName = context.getPackageName();
        final String processName = getProcessName(context, android.os.Process.myPid());
        // Other processes of the app also run init, and only the process named like the package
        // reports the launch. If the process lookup returns null, the names differ and no report
        // is sent.
        if (!packageName.equals(processName)) { //防止多进程重复统计
            return;
        }
        uploadLauncherToBeltezo();
    }


    private static void uploadLauncherToBeltezo(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.uploadLaunch(channel,versionName);
            }
        }).start();
    }

    public static void showSplash(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.showSplash(channel,versionName,1);
            }
        }).start();
    }

    /**
     * Returns the name of the running process with the given pid. Returns null when the activity
     * manager, the process list or a matching entry is absent.
     */
    public String getProcessName(Context context, int pid) {
        //获取应用管理器
        ActivityManager mActivityManage = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(mActivityManage==null){
            return null;
        }
        //获得所有进程的列表： getRunningAppProcesses返回的是当前正在运行的进程列表
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManage.getRunningAppProcesses();
        //遍历所有的进程列表: 与传过来的当前PID 进行PID匹配
        //如果找到相匹配的那么就可以获取到此正在运行进程的进程名
        if(list!=null&&!list.isEmpty()){
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid ==pid) {
                    //将当前的进程名称返回
                    return info.processName;
                }
            }
        }
        //如果没有则返回空
        return null;
    }

}
