/*
 * Hosts a mini-program page inside the shared Weex activity base, and adds a right-side toolbar
 * menu and slide transitions. Intent flags read in setupWeexContainer decide two things: in
 * loadMpInfo, whether the mini-program info request runs or the page loads directly, and in
 * onCreate, whether the back item is hidden. setupRightMenu builds the menu container and one
 * shared click listener. addRightMenu and removeRightMenu then fill or empty that container. Each
 * click is forwarded to the page as the global event onRightMenuClicked, carrying the item's tag.
 */
package com.belvabex.zq.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.R;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.zq.widget.WXDividerPaddingLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;

/**
 * 小程序页面的容器Activity，主要功能：<br>
 * 1、右侧菜单加载<br>
 * 2、页面切换动画<br>
 */
public class WXHostActivity extends WXAbstractActivity {

	/**
	 * 是否为主页页面
	 */
	private boolean isIndexPage;
	/**
	 * 是否需要加载小程序信息
	 */
	private boolean loadMpInfoExtra;
	/** 顶部右侧菜单的容器，用于存放菜单项 */
	private WXDividerPaddingLinearLayout rightMenuContainer;
	/** 右侧菜单通用点击事件 */
	private RightMenuClickListener rightMenuListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag is read only after super.onCreate because it is assigned only in
		// setupWeexContainer; until that hook has run it keeps its default false and the back item
		// stays visible.
		if (isIndexPage) {
			// 隐藏左上角返回标志
			this.hideNavBarBackItem();
		}
	}

	@Override
	protected void setupWeexContainer() {
		super.setupWeexContainer();

		// 从Intent传递过来的参数
		this.isIndexPage = this.getIntent().getBooleanExtra("isIndexPage", false);
		// Both extras default to false when absent, so a plain launch loads the page directly
		// instead of requesting mini-program info.
		this.loadMpInfoExtra = this.getIntent().getBooleanExtra("loadMpInfo", false);
	}

	@Override
	protected void loadMpInfo() {
		// 加载小程序
		if (this.isIndexPage || this.loadMpInfoExtra) {
			super.loadMpInfo();
		} else {
			// 直接加载页面
			if (null != this.mWeexView) {
				this.mWeexView.loadPage();
			}
		}
	}

	/**
	 * 重写父类方法，用于添加右上角菜单的容器，菜单靠右并垂直居中显示
	 */
	@Override
	protected View setupRightMenu() {
		// One listener is created here and shared by every menu view added later; addRightMenu
		// depends on this method having run first, since it reads both rightMenuListener and
		// rightMenuContainer.
		this.rightMenuListener = new RightMenuClickListener();
		WXDividerPaddingLinearLayout actionMenu = new WXDividerPaddingLinearLayout(this);
		actionMenu.setOrientation(LinearLayout.HORIZONTAL);
		actionMenu.setGravity(Gravity.CENTER_VERTICAL);
		// Height follows the navbar icon size and width wraps the items, so with end gravity the
		// row stays against the right margin and extends leftward as items are added.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) this.getResources().getDimension(R.dimen.mpweex_navbar_icon_size));
		layoutParams.rightMargin = (int) this.getResources().getDimension(R.dimen.mpweex_navbar_divider_padding);
		layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		actionMenu.setLayoutParams(layoutParams);
		actionMenu.setDividerPaddingTop((int) this.getResources().getDimension(R.dimen.mpweex_navbar_divider_padding));
		actionMenu.setDividerPaddingBottom((int) this.getResources().getDimension(R.dimen.mpweex_navbar_divider_padding));
		// A 1x1 GradientDrawable serves as the divider between items and is kept in the inherited
		// mSplitDrawable field; the divider top and bottom padding set above inset it from the row
		// edges.
		this.mSplitDrawable = new GradientDrawable();
		this.mSplitDrawable.setSize(1, 1);
		actionMenu.setDividerDrawable(this.mSplitDrawable);
		this.mToolbarRootView.addView(actionMenu);
		// 可以用来后面添加菜单
		this.rightMenuContainer = actionMenu;
		return actionMenu;
	}

	/**
	 * 添加一个右侧菜单
	 * 
	 * @param itemInfo
	 *            item信息，以下为例<br>
	 *            【{"type":"text","value":"分享","tag":"0"}】
	 */
	public void addRightMenu(JSONObject itemInfo) {
		int padding = (int) this.getResources().getDimension(R.dimen.mpweex_navbar_divider_padding);
		// Only the "text" and "image" types create a view; any other or missing type adds nothing.
		// Example: {"type":"text","value":"分享","tag":"0"} adds a centered 16sp label, and clicking
		// it fires onRightMenuClicked with {"tag":"0"}.
		if ("text".equals(itemInfo.getString("type"))) {
			// 采用文字方式
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			AppCompatTextView textView = new AppCompatTextView(this);
			textView.setTextColor(getToolbarTintColor(this.mThemeParams, false));
			textView.setText(itemInfo.getString("value"));
			textView.setOnClickListener(this.rightMenuListener);
			textView.setTag(itemInfo.getString("tag"));
			textView.setPadding(padding, 0, padding, 0);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			this.rightMenuContainer.addView(textView, params);
		} else if ("image".equals(itemInfo.getString("type"))) {
			// 采用图片方式
			int imageSize = WXDialogProxy.dp2px(this, 30f);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
			AppCompatImageView imageView = new AppCompatImageView(this);
			imageView.setSupportImageTintList(getToolbarTintColor(this.mThemeParams, false));
			imageView.setOnClickListener(this.rightMenuListener);
			imageView.setTag(itemInfo.getString("tag"));
			imageView.setPadding(padding, 0, padding, 0);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			rightMenuContainer.addView(imageView, params);

			// 异步下载图片，下载成功后显示
			final AppCompatImageView iconImageView = imageView;
			// The value is treated as an image URL and passed through the Weex instance's URI
			// rewriting for the "image" type before download.
			Uri logoUrl = getWXSDKInstance().rewriteUri(Uri.parse(itemInfo.getString("value")), "image");
			IWXImgLoaderAdapter imgAdapter = getWXSDKInstance().getImgLoaderAdapter();
			// Without an image loader adapter no download starts, and the item stays an empty but
			// clickable view.
			if (null != imgAdapter) {
				WXImageStrategy strategy = new WXImageStrategy(getWXSDKInstance().getInstanceId());
				strategy.setImageDownloadListener(new WXImageStrategy.ImageDownloadListener() {
					@Override
					public void onImageFinish(String url, Bitmap bitmap, boolean result, Map extra) {
						// A failed download leaves the view empty; only a successful result sets
						// the bitmap.
						if (result) {
							iconImageView.setImageBitmap(bitmap);
						}
					}
				});
				imgAdapter.downloadImage(this, logoUrl.toString(), WXImageQuality.AUTO, strategy);
			}
		}
	}

	/**
	 * 删除所有右菜单
	 */
	public void removeRightMenu() {
		// 删除所有菜单
		this.rightMenuContainer.removeAllViews();
	}

	/**
	 * 控制点击右菜单时的传递数据
	 */
	final class RightMenuClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			// The tag sent is the string addRightMenu stored from the item's "tag" field, null
			// when that field was absent; no event is sent when there is no Weex instance.
			WXSDKInstance wxsdkInstance = getWXSDKInstance();
			if (null != wxsdkInstance) {
				Map<String, Object> params = new HashMap<>();
				params.put("tag", view.getTag());
				wxsdkInstance.fireGlobalEventCallback("onRightMenuClicked", params);
			}
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The transition is applied right after starting the activity, so the new page slides in
		// from the right while this one slides out to the left; finish uses the mirrored pair.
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
	public void finish() {
		// Applied after super.finish so the closing slide replaces the default transition.
		super.finish();

		// 添加动画，从左外滑出
		overridePendingTransition(R.anim.mpweex_slide_left_in, R.anim.mpweex_slide_right_out);
	}
}
