package com.galnelin.paysdk.Galnelin;

import android.content.Context;

import com.galnelin.paysdk.a.g;

public class GalneLinFactory {

	/**
	 * 创建支付处理器对象
	 * 
	 * @param context
	 *            上下文对象
	 * @return 支付处理器对象
	 */
	public static Galnelin createGalnelin(Context context) {
		// Delegates entirely to g.a with the given context; this method adds no checks of its own.
		return g.a(context);
	}
}
