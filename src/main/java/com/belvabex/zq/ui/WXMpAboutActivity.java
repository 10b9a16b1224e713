/*
 * Displays a mini-program's detail page with the shared slide transitions and no right-side menu.
 * When the info request succeeds with a JSONObject, resumeOption is applied for the address,
 * cryptokey and hash keys against mParams. The title is then updated, and mParams, not the raw
 * response, is handed to the Weex view. On failure the raw result goes through unchanged.
 */
package com.belvabex.zq.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.R;

import java.util.Map;

/**
 * 小程序详情页面展示，主要功能：<br>
 * 1、部分参数使用本地已有的值覆盖后加载<br>
 * 2、不加载右侧菜单<br>
 */
public class WXMpAboutActivity extends WXAbstractActivity {
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);

		// 添加动画，从右向左滑出
		overridePendingTransition(R.anim.mpweex_slide_right_in, R.anim.mpweex_slide_left_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

		// 添加动画，从右向左滑出
		overridePendingTransition(R.anim.mpweex_slide_right_in, R.anim.mpweex_slide_left_out);
	}

	@Override
	protected void onLoadMpInfoFinished(boolean isSuccess, int responseCode, Object obj, Map<String, String> headers) {
		// Without a Weex view the response is dropped.
		if (null == mWeexView) {
			return;
		}

		// Success needs both the flag and a JSONObject; a successful non-JSON result takes the
		// failure branch.
		if (isSuccess && obj instanceof JSONObject) {
			JSONObject object = (JSONObject) obj;
			// 恢复部分字段
			resumeOption(object, this.mParams, "address");
			resumeOption(object, this.mParams, "cryptokey");
			resumeOption(object, this.mParams, "hash");

			// 更新页面Title
			this.updateTitle();
			// 开始解析
			this.mWeexView.processMpInfoResponse(isSuccess, responseCode, this.mParams, headers);
		} else {
			// 小程序信息加载失败
			this.mWeexView.processMpInfoResponse(isSuccess, responseCode, obj, headers);
		}
	}

	@Override
	public void finish() {
		super.finish();

		// 添加动画，从左外滑出
		overridePendingTransition(R.anim.mpweex_slide_left_in, R.anim.mpweex_slide_right_out);
	}

	@Override
	protected View setupRightMenu() {
		// 不添加右侧菜单
		return null;
	}
}
