/*
 * Base callback: subclasses override whichever of onComplete, onError or onProgress they need;
 * defaults do nothing.
 */
package com.galnelin.paysdk.Galnelin;

import android.content.Context;

public abstract class GalnelinCallBack<T> {
	public Context context;

	public GalnelinCallBack(Context context) {
		this.context = context;
	}

	/**
	 * 处理完成
	 */
	public void onComplete(T t) {
	}

	/**
	 * 处理错误
	 */
	public void onError(int code, String message) {
	}

	/**
	 * 进度
	 */
	public void onProgress(int progress) {
	}
}
