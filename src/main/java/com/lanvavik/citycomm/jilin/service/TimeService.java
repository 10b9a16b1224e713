/*
 * A started service that, while it exists, registers a DataChangeReceiver for the minute-tick and
 * time-set broadcasts and unregisters it on destroy.
 */
package com.lanvavik.citycomm.jilin.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class TimeService extends Service {
	private DataChangeReceiver receiver;
	private IntentFilter mFilter;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("liujun", "后台进程被创建。。。");

		receiver = new DataChangeReceiver(getBaseContext());
		mFilter = new IntentFilter();
		// The system delivers TIME_TICK only to receivers registered in code, so the receiver must
		// be registered here for as long as the service lives.
		mFilter.addAction("android.intent.action.TIME_TICK"); // 每一分钟发送广播
		mFilter.addAction("android.intent.action.TIME_SET"); // 时间改变广播
		registerReceiver(receiver, mFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("=====", "启动了服务");
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		Log.i("=====", "后台进程被销毁了。。。");
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
