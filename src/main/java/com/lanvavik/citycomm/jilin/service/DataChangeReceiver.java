/*
 * Listens for system time broadcasts and, when a minute tick falls exactly on midnight, posts the
 * sign-in event on the default EventBus if a user id is stored.
 */
package com.lanvavik.citycomm.jilin.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.tools.SharedPrefConstant;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class DataChangeReceiver extends BroadcastReceiver {
	private Context mContext;
	private boolean flag;

	public DataChangeReceiver(Context context) {
		mContext = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("========", "时间发生变化。。。");

		if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
			Log.i("========", "每过一分钟 触发");
			Calendar c = Calendar.getInstance();
			// Minutes since midnight: at 00:00 this is 0*60+0 = 0 and at 13:05 it is 13*60+5 =
			// 785, so only a tick read at 00:00 matches.
			int minutes = c.get(Calendar.HOUR_OF_DAY)*60 + c.get(Calendar.MINUTE);
			// 每天零点发送签到事件
			if (minutes == 0) {
				Log.i("========", "在指定时间内执行");
				String userid = App.mSharedPref.getSharePrefString(SharedPrefConstant.userid);
				// A null or empty user id means no one is logged in, so no event is posted.
				if(!TextUtils.isEmpty(userid)) {
					EventBus.getDefault().post(Constants.sendsignin);
				}
			} else {
				Log.i("========", "不在指定时间");
			}
		} else {
			// Any other action, such as the time-set broadcast that TimeService also registers,
			// only flips flag.
			if (flag == true) {
				flag = false;
			} else {
				flag = true;
			}
		}
	}
}
