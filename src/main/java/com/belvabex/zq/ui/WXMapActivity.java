/*
 * Shows a map page in a WebView so the user can pick a nearby address and return it to the caller
 * as an activity result. onCreate adds the WebView and shows a cancelable progress dialog. It then
 * configures the WebView and the point list, and loads the map page from the server base constant.
 * The page's script reports positions through the injected object, which calls onUpdatePosition to
 * fill the list. Choosing an entry asks for confirmation, and on confirm returnResult packs the
 * region fields and coordinates into an Intent with RESULT_OK and finishes. The Weex container is
 * left unset, and the WebView is torn down in onDestroy.
 */
package com.belvabex.zq.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belvabex.zq.R;
import com.belvabex.zq.model.MapJavascriptInterface;
import com.belvabex.zq.model.PositionResult;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.zq.ui.adapter.PoisAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.weex.utils.WXLogUtils;

/**
 * 地图页面，主要功能<br>
 * 1、获取地址<br>
 */
public class WXMapActivity extends WXHostActivity implements MapJavascriptInterface.OnUpdatePositionListener, PoisAdapter.OnPoiSelectedListener {
	private RelativeLayout webViewContainer;
	private RecyclerView poisRecyclerView;
	private WebView webView;
	private PoisAdapter poisAdapter;
	private MapJavascriptInterface jsInterface;
	/**
	 * Stays referenced after dismissal, which is why every dismiss first checks isShowing.
	 */
	Dialog progressDialog;
	/**
	 * Latest position reported by the page; onSelected reads its address component, so a selection
	 * needs at least one earlier onUpdatePosition.
	 */
	private PositionResult positionResult;

	@Override
	protected int getContentView() {
		return R.layout.mpweex_map;
	}

	/**
	 * Runs before the content view is set; the flag keeps the screen on while this window is
	 * visible.
	 */
	@Override
	protected void beforeSetContentView() {
		// 不允许屏幕变暗
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.webViewContainer = (RelativeLayout) this.findViewById(R.id.mWebViewContainer);
		this.poisRecyclerView = (RecyclerView) this.findViewById(R.id.mRecyclerView);
		// The WebView is created in code and added to the layout container, so onDestroy can
		// detach and destroy it itself.
		this.webView = new WebView(this);
		this.webViewContainer.addView(this.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// Order matters. The dialog is shown before loadUrl so that onPageFinished can close it.
		// The clients and the JavaScript interface are set before the page loads, so its first
		// callbacks reach them.
		this.showCouponDialog();
		this.initWebView();
		this.initPoisList();
		this.webView.loadUrl(com.aldatra.jilinmamatong.Constants.SERVER + "/map.html");
	}

	/**
	 * 显示加载进度对话框
	 */
	private void showCouponDialog() {
		// The dialog is cancelable; pressing back while the map loads finishes the activity
		// instead of leaving an empty page.
		this.progressDialog = WXDialogProxy.createProgressDialogAndShow(this, "", true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// 进度对话框被取消（返回键），退出页面
				finish();
			}
		});
	}

	/**
	 * 初始化WebView
	 */
	@SuppressWarnings("deprecation")
	private void initWebView() {
		// 设置WebView属性
		final WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 设置应用缓存功能
		settings.setAppCacheEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(false);
		settings.setGeolocationEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setAllowFileAccess(false);
		// setMixedContentMode exists only from Lollipop, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// 禁止file协议页面跨域访问
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowUniversalAccessFromFileURLs(false);
		} else {
			try {
				Method allowUniversalAccessFromFileUrls = settings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
				if (null != allowUniversalAccessFromFileUrls) {
					allowUniversalAccessFromFileUrls.invoke(settings, false);
				}
			} catch (NoSuchMethodException e) {
				WXLogUtils.e("setAllowUniversalAccessFromFileURLs(NoSuchMethodException): " + e.getMessage());
			} catch (IllegalAccessException e) {
				WXLogUtils.e("setAllowUniversalAccessFromFileURLs(IllegalAccessException): " + e.getMessage());
			} catch (InvocationTargetException e) {
				WXLogUtils.e("setAllowUniversalAccessFromFileURLs(InvocationTargetException): " + e.getMessage());
			}
		}

		// 页面加载监听
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);

				// 页面加载完成，关闭进度对话框
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});

		// 网页弹框处理
		this.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
				// The page's alert text is shown in an app dialog. Returning true tells WebView
				// the alert is handled here, and the script continues once result.confirm() runs
				// on the positive action.
				WXDialogProxy.createDialogAndShow(WXMapActivity.this, "对话框", message, "确定", "", "地址获取", "", false, new WXDialogProxy.DialogProxyListener() {
					@Override
					public void onSuccess(boolean isCheck, String value) {
						// 确定
						result.confirm();
					}

					@Override
					public void onCancel(boolean isCheck, String value) {
					}
				});

				return true;
			}
		});

		this.jsInterface = new MapJavascriptInterface();
		this.jsInterface.setOnUpdatePositionListener(this);
		// 增加javascript接口
		this.webView.addJavascriptInterface(this.jsInterface, "injectedObject");
	}

	/**
	 * 初始化地址列表
	 */
	private void initPoisList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		this.poisRecyclerView.setLayoutManager(layoutManager);
		this.poisRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

		this.poisAdapter = new PoisAdapter();
		this.poisAdapter.listener = this;
		this.poisRecyclerView.setAdapter(this.poisAdapter);
	}

	@Override
	public void onUpdatePosition(PositionResult positionResult) {
		this.positionResult = positionResult;
		PoisAdapter adapter = this.poisAdapter;
		List<PositionResult.Pois> pois = positionResult.getRegeocode().getPois();
		// The list is created lazily, then cleared and refilled, so each update replaces the
		// previous points rather than appending; the view is then scrolled back to the first
		// entry.
		if (adapter.pois == null) {
			adapter.pois = new ArrayList<>();
		}
		adapter.pois.clear();
		adapter.pois.addAll(pois);
		adapter.notifyDataSetChanged();
		this.poisRecyclerView.scrollToPosition(0);
	}

	@Override
	public void onSelected(final PositionResult.Pois pois) {
		// The address component is captured when the entry is selected, so a position update
		// arriving while the dialog is open does not change the region fields returned.
		final PositionResult.Addresscomponent addresscomponent = positionResult.getRegeocode().getAddresscomponent();
		WXDialogProxy.createDialogAndShow(this, "", this.getString(R.string.mpweex_sure_current_address), this.getString(R.string.mpweex_ok), this.getString(R.string.mpweex_cancel), "", "", false, new WXDialogProxy.DialogProxyListener() {
			@Override
			public void onSuccess(boolean isCheck, String value) {
				// 确认
				returnResult(pois, addresscomponent);
			}

			@Override
			public void onCancel(boolean isCheck, String value) {
				// 取消
			}
		});
	}

	private void returnResult(PositionResult.Pois pois, PositionResult.Addresscomponent addresscomponent) {
		Intent intent = new Intent();
		intent.putExtra("province", addresscomponent.getProvince());
		intent.putExtra("city", addresscomponent.getCity());
		intent.putExtra("district", addresscomponent.getDistrict());
		intent.putExtra("town", addresscomponent.getTownship());
		intent.putExtra("address", pois.getAddress());
		// Location holds longitude at index 0 and latitude at index 1; for a point [116.40, 39.90]
		// the result carries lng 116.40 and lat 39.90.
		intent.putExtra("lng", pois.getLocation().get(0));
		intent.putExtra("lat", pois.getLocation().get(1));
		// 坐标系为GCJ－02
		intent.putExtra("locationType", "GCJ－02");
		// RESULT_OK is set before finish so the caller of startActivityForResult receives these
		// extras.
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Left empty, so no Weex container is set up and the inherited isIndexPage and loadMpInfoExtra
	 * flags keep their default false.
	 */
	@Override
	protected void setupWeexContainer() {
		// 地图显示不使用
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Forwards the lifecycle to the WebView so its processing pauses and resumes with the
		// activity.
		this.webView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		this.webView.onPause();
	}

	@Override
	protected void onDestroy() {
		if (null != this.webView) {
			// The WebView is removed from its parent first. Its content is then replaced with an
			// empty page, loading is stopped, the clients are cleared and destroy is called.
			// Finally the field is nulled so later code sees it gone.
			ViewGroup parent = (ViewGroup) this.webView.getParent();
			if (null != parent) {
				parent.removeView(this.webView);
			}

			// 回收WebView
			this.webView.removeAllViews();
			this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			this.webView.stopLoading();
			this.webView.setWebChromeClient(null);
			this.webView.setWebViewClient(null);
			this.webView.destroy();

			this.webView = null;
		}

		// A dialog still showing is dismissed before super.onDestroy, so it does not stay attached
		// to the destroyed activity's window.
		if (null != this.progressDialog && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}

		super.onDestroy();
	}
}
