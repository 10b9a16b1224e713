/*
 * Shows a swipeable full-screen pager of the images whose paths arrive in the launching intent,
 * with a back button and an optional page indicator (dots, a fraction label, or none), all tinted
 * from intent extras. onCreate reads the extras, adjusts the indicator style and builds the
 * adapter. The adapter's loader draws each image through the Weex image adapter and wires tap and
 * long-press, and setupIndicators then builds the indicator views and jumps to the start page. A
 * long press stores the image in pendingUrl and opens a save sheet. Saving checks the storage
 * permission, possibly through the permission callbacks, then downloadImage fetches the image
 * through the shared imageStrategy, whose listener writes any bitmap it gets as a JPEG and shows a
 * toast.
 */
package com.belvabex.zq.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvabex.zq.R;
import com.belvabex.zq.easypermissions.EasyPermissions;
import com.belvabex.zq.module.actionsheet.WXActionSheet;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.zq.ui.adapter.PhotoPreviewAdapter;
import com.belvabex.mpweex.util.ImageSaver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;

/**
 * 图片浏览界面
 */
public class WXPhotoPreviewActivity extends WXAbstractActivity implements EasyPermissions.PermissionCallbacks {
    public static final String STYLE_INDICATOR_LABEL = "label";
    public static final String STYLE_INDICATOR_DOTS = "dots";
    public static final String STYLE_INDICATOR_NONE = "none";
    public static final String KEY_PATHS = "key_paths";
    public static final String KEY_START_INDEX = "key_start_index";
    public static final String KEY_INDICATOR_STYLE = "key_indicator_style";
    /**
     * Request code passed to EasyPermissions; onPermissionsGranted and onPermissionsDenied act
     * only on this code.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;
    /**
     * Result code used when opening the system app-details screen after a permanent denial.
     */
    private static final int REQUEST_APP_SETTINGS = 7534;
    /**
     * Looked up from the "wxInstanceId" extra and used only as the context for rewriting image
     * URIs.
     */
    WXSDKInstance sdkInstance;
    private String[] paths;
    private int startIndex;
    /**
     * Holds one of the STYLE_INDICATOR_* values, or null when the extra is absent; onCreate may
     * overwrite it before any indicator view is built.
     */
    String indicatorStyle;
    private ViewPager viewPager;
    PhotoPreviewAdapter adapter;
    /**
     * One blank ImageView per path, handed to the adapter as its page views.
     */
    private ArrayList<ImageView> imageViews;
    private int backgroundColor;
    private int tintColor;
    IWXImgLoaderAdapter imgLoaderAdapter;
    /**
     * One strategy shared by every page's setImage call and by downloadImage; each loadImage call
     * installs a fresh download listener on it.
     */
    WXImageStrategy imageStrategy;
    FrameLayout backContainer;
    private AppCompatImageView backButton;
    LinearLayout indicatorLayout;
    TextView labelView;
    /**
     * Path of the last long-pressed image; both the save action and the permission-granted
     * callback download this value, so it is set before the sheet opens.
     */
    String pendingUrl;

    /**
     * Defaults the indicator to the fraction label.
     */
    public static Intent obtainIntent(Activity activity, String[] paths, int startIndex) {
        return obtainIntent(activity, paths, startIndex, STYLE_INDICATOR_LABEL);
    }

    /**
     * Only paths, start index and style are added here; the instance id and colors that onCreate
     * also reads must be added by the caller, otherwise a black background and white tint apply.
     */
    public static Intent obtainIntent(Activity activity, String[] paths, int startIndex, String indicatorStyle) {
        Intent intent = new Intent(activity, WXPhotoPreviewActivity.class);
        intent.putExtra(KEY_PATHS, paths);
        intent.putExtra(KEY_START_INDEX, startIndex);
        intent.putExtra(KEY_INDICATOR_STYLE, indicatorStyle);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.mpweex_photo_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNavBarBackItem();
        hideNavBarIndicator();
        Intent intent = getIntent();
        // The paths extra is a precondition, since paths.length is read below without a null
        // check.
        if (intent.hasExtra(KEY_PATHS))
            paths = intent.getStringArrayExtra(KEY_PATHS);
        if (intent.hasExtra(KEY_START_INDEX))
            startIndex = intent.getIntExtra(KEY_START_INDEX, 0);
        if (intent.hasExtra(KEY_INDICATOR_STYLE))
            indicatorStyle = intent.getStringExtra(KEY_INDICATOR_STYLE);
        //暂时所有图片数量大于9时，不能显示滑动条
        if (paths.length > 9 && TextUtils.equals(indicatorStyle, STYLE_INDICATOR_DOTS))
            indicatorStyle = STYLE_INDICATOR_LABEL;
        // A single image gets no indicator, overriding any requested style, including the label
        // chosen just above.
        if (paths.length == 1)
            indicatorStyle = STYLE_INDICATOR_NONE;
        imgLoaderAdapter = WXSDKManager.getInstance().getIWXImgLoaderAdapter();
        imageStrategy = new WXImageStrategy();
        sdkInstance = WXSDKManager.getInstance().getSDKInstance(getIntent().getStringExtra("wxInstanceId"));
        // Colors arrive as packed ARGB ints and feed the back-button tint, the dots and the label.
        backgroundColor = getIntent().getIntExtra("backgroundColor", Color.BLACK);
        tintColor = getIntent().getIntExtra("tintColor", Color.WHITE);
        //1.root
        findViewById(R.id.mpweex_photo_preview_root).setBackgroundColor(backgroundColor);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        //2.add imageView for preview
        adapter = new PhotoPreviewAdapter(paths);
        adapter.imageLoader = new PhotoPreviewAdapter.ImageLoader2() {
            @Override
            public void loadImage(final String imagePath, final ImageView image) {
                if (imgLoaderAdapter != null) {
                    // Rewrites the path through the Weex URI adapter with type "image", so
                    // relative paths resolve against the instance; downloadImage repeats the same
                    // rewrite, so a save fetches the same URL that was shown.
                    Uri wxRewriteUri = WXSDKManager.getInstance().getURIAdapter().rewrite(sdkInstance, null, "image", Uri.parse(imagePath));
                    imgLoaderAdapter.setImage(WXPhotoPreviewActivity.this, wxRewriteUri.toString(), image, WXImageQuality.AUTO, imageStrategy);
                    // The listener saves only when a non-null bitmap arrives; the file name is the
                    // current millisecond count plus ".jpg", which keeps repeated saves distinct.
                    imageStrategy.setImageDownloadListener(new WXImageStrategy.ImageDownloadListener() {
                        @Override
                        public void onImageFinish(String s, Bitmap bitmap, boolean b, Map map) {
                            if (bitmap != null) {
                                String name = System.currentTimeMillis() + ".jpg";
                                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                                try {
                                    boolean success = ImageSaver.saveBitmap(WXPhotoPreviewActivity.this, bitmap, ImageSaver.createImageUri(WXPhotoPreviewActivity.this, name, "image/jpeg"), format);
                                    // A save that returns false without throwing shows the failure
                                    // toast.
                                    if (success)
                                        WXDialogProxy.createToastAndShow(WXPhotoPreviewActivity.this, Toast.LENGTH_SHORT, "bottom", getString(R.string.mpweex_save_photo_success));
                                    else
                                        WXDialogProxy.createToastAndShow(WXPhotoPreviewActivity.this, Toast.LENGTH_SHORT, "bottom", getString(R.string.mpweex_save_photo_fail));
                                } catch (IOException e) {
                                    WXDialogProxy.createToastAndShow(WXPhotoPreviewActivity.this, Toast.LENGTH_SHORT, "bottom", getString(R.string.mpweex_save_photo_fail));
                                }
                            }
                        }
                    });
                    // The tap and long-press handlers, like the listener above, are attached only
                    // when an image loader adapter exists.
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleControls();
                        }
                    });
                    image.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Records which page was long-pressed before the sheet opens, because
                            // the sheet's callback only sees the position of the chosen item.
                            pendingUrl = imagePath;
                            createOptionActionSheet();
                            return true;
                        }
                    });
                }
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // With dots, only the child at the selected index stays enabled, and the enabled
                // state draws the brighter dot; e.g. selecting page 2 of 4 enables only child 2.
                if (TextUtils.equals(indicatorStyle, STYLE_INDICATOR_DOTS)) {
                    for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
                        indicatorLayout.getChildAt(j).setEnabled(j == i);
                    }
                } else if (TextUtils.equals(indicatorStyle, STYLE_INDICATOR_LABEL)) {
                    // Formats the one-based position and the adapter count; selecting index 2 of 5
                    // pages passes 3 and 5.
                    labelView.setText(String.format(getString(R.string.mpweex_fraction), i + 1, adapter.getCount()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //3.back button
        backButton = (AppCompatImageView) findViewById(R.id.iv_back);
        //Color State List
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, // pressed
                new int[]{android.R.attr.state_enabled} // enabled
        };
        // Keeps the RGB bits and caps alpha at 0x6F; white (0xFFFFFFFF) becomes 0x6FFFFFFF, about
        // 44% opaque. ColorStateList takes the first matching row, so the pressed row is listed
        // first and gets this dimmer color, and a plain enabled button gets the full tint.
        int disabledColor = tintColor & 0x6FFFFFFF;
        int[] colors = new int[]{disabledColor, tintColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        backButton.setSupportImageTintList(colorStateList);
        backContainer = (FrameLayout) findViewById(R.id.fl_back);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
        // Runs after indicatorLayout and the adapter are assigned, since it fills the first and
        // hands views to the second.
        setupIndicators();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupIndicators() {
        imageViews = new ArrayList<>();
        // Dots are built one per path; the label branch below builds a single view after the loop.
        for (int i = 0; i < paths.length; i++) {
            ImageView imageView = new ImageView(this);
            imageViews.add(imageView);
            if (TextUtils.equals(indicatorStyle, STYLE_INDICATOR_DOTS)) {
                AppCompatImageView dot = new AppCompatImageView(this);
                GradientDrawable selectDrawable = new GradientDrawable();
                selectDrawable.setShape(GradientDrawable.OVAL);
                // Alpha is capped at 0x47 for the fallback drawable and at 0xE3 for the enabled
                // one, so white gives a faint 0x47FFFFFF dot and a near-opaque 0xE3FFFFFF dot.
                int unselectedColor = tintColor & 0x47FFFFFF;
                selectDrawable.setColor(unselectedColor);
                GradientDrawable normalDrawable = new GradientDrawable();
                normalDrawable.setShape(GradientDrawable.OVAL);
                int selectedColor = tintColor & 0xE3FFFFFF;
                normalDrawable.setColor(selectedColor);
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
                // The empty state set matches any state, so it is added after the enabled entry;
                // in the other order it would always win.
                drawable.addState(new int[]{}, selectDrawable);
                dot.setImageDrawable(drawable);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WXDialogProxy.dp2px(this, 8), WXDialogProxy.dp2px(this, 8));
                // Every dot but the first gets a 4dp left gap, spacing 8dp dots evenly.
                if (i != 0) {
                    params.leftMargin = WXDialogProxy.dp2px(this, 4);
                }
                dot.setLayoutParams(params);
                indicatorLayout.addView(dot);
                // Only the start page's dot begins enabled, matching what onPageSelected keeps up
                // later.
                dot.setEnabled(i == startIndex);
                indicatorLayout.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.equals(indicatorStyle, STYLE_INDICATOR_LABEL)) {
            labelView = new TextView(this);
            labelView.setText(String.format(getString(R.string.mpweex_fraction), startIndex + 1, paths.length));
            labelView.setTextColor(getResources().getColor(android.R.color.white));
            labelView.setTextSize(14);
            // Overrides the white set two lines up, so the label follows tintColor.
            labelView.setTextColor(tintColor);
            indicatorLayout.addView(labelView);
            indicatorLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(indicatorStyle, STYLE_INDICATOR_NONE)) {
            indicatorLayout.setVisibility(View.GONE);
        }
        // The views are assigned and the adapter notified before setCurrentItem, so the pager
        // already has its pages when it jumps to startIndex.
        adapter.images = imageViews;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(startIndex);
    }

    /**
     * This screen shows no toolbar, Weex container or menus, so these hooks do nothing, and the
     * right-menu hook returns no view.
     */
    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void setupWeexContainer() {
    }

    @Override
    protected void setupLeftMenu() {
    }

    @Override
    protected View setupRightMenu() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Resumes the save that was waiting on the permission, using the image remembered in
            // pendingUrl.
            downloadImage(imgLoaderAdapter, pendingUrl, imageStrategy);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Only a permanent denial gets the settings dialog; an ordinary denial is dropped, and
            // the user can ask to save again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                WXDialogProxy.createDialogAndShow(this, getString(R.string.mpweex_title_settings_dialog),
                        getString(R.string.mpweex_rationale_ask_again), getString(R.string.mpweex_ok),
                        getString(R.string.mpweex_cancel), null, null, false, new WXDialogProxy.DialogProxyListener() {
                            @Override
                            public void onSuccess(boolean isPositive, String editText) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.fromParts("package", getPackageName(), null));
                                // Opens this app's details page, where the user can grant storage
                                // by hand.
                                startActivityForResult(intent, REQUEST_APP_SETTINGS);
                            }

                            @Override
                            public void onCancel(boolean isPositive, String editText) {

                            }
                        });
            }
        }
    }

    @Override
    protected void createOptionActionSheet() {
        WXActionSheet.ActionSheetBuilder builder = WXActionSheet.createBuilder(this);
        List<Map<String, Object>> buttons = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map2 = new HashMap<>();
        // Item 0 is the save action and item 1 is cancel; onItemClick acts only on position 0.
        map1.put("type", 0);
        map1.put("message", getResources().getString(R.string.mpweex_save_photo));
        map2.put("type", 1);
        map2.put("message", getResources().getString(R.string.mpweex_cancel));
        buttons.add(map1);
        buttons.add(map2);
        builder.items = buttons;
        builder.listener = new WXActionSheet.ActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onItemClick(int position, String message) {
                if (position == 0) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Downloads at once when storage permission is already held; otherwise the
                    // request's result arrives in onPermissionsGranted.
                    if (EasyPermissions.hasPermissions(WXPhotoPreviewActivity.this, perms)) {
                        downloadImage(imgLoaderAdapter, pendingUrl, imageStrategy);
                    } else {
                        EasyPermissions.requestPermissions(WXPhotoPreviewActivity.this, getString(R.string.mpweex_save_photo_perms), REQUEST_STORAGE_PERMISSION, perms);
                    }
                }
            }

            @Override
            public void onInput(String text) {
            }
        };
        builder.show();

    }

    private void downloadImage(IWXImgLoaderAdapter imgLoaderAdapter, String imagePath, WXImageStrategy imageStrategy) {
        // Uses the same instance-relative rewrite as loadImage; the downloaded bitmap reaches the
        // listener stored on imageStrategy.
        Uri wxRewriteUri = WXSDKManager.getInstance().getURIAdapter().rewrite(sdkInstance, null, "image", Uri.parse(imagePath));
        imgLoaderAdapter.downloadImage(this, wxRewriteUri.toString(), WXImageQuality.AUTO, imageStrategy);
    }

    private void toggleControls() {
        // Back button and indicator hide together; when shown again, the indicator returns only if
        // the style has one.
        if (backContainer.getVisibility() == View.VISIBLE) {
            backContainer.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        } else {
            backContainer.setVisibility(View.VISIBLE);
            if (!indicatorStyle.equals(STYLE_INDICATOR_NONE))
                indicatorLayout.setVisibility(View.VISIBLE);
        }
    }
}
