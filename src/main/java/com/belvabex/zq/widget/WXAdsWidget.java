/*
 * Builds a vertical view that shows recommended entries fetched through MPWeexSDK, either as a
 * grid of one to three rows or as a horizontal scrolling strip. Callers adjust appearance with the
 * setters and then call setup. setup optionally adds a header and separator, works out how many
 * columns fit the screen, stacks error, loading and RecyclerView layers in one FrameLayout, and
 * calls refresh. refresh clears the shared items array, schedules the delayed loading view through
 * the handler and requests data. The response callback trims the list to fill the grid, appends a
 * "more" entry when needed, resizes the content height, and then hides the loader or shows the
 * error view, whose click retries.
 */
package com.belvabex.zq.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.R;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.zq.widget.ads.GridItemDecoration;
import com.belvabex.zq.widget.ads.GridLayoutManager;
import com.belvabex.zq.widget.ads.LinearItemDecoration;
import com.belvabex.zq.widget.ads.LinearLayoutManager;
import com.belvabex.zq.widget.ads.WXAdsAdapter;
import com.belvabex.zq.widget.clipview.RadiusImageView;

import java.util.Map;

import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.CSSShorthand;
import org.apache.weex.dom.WXImageQuality;
import org.apache.weex.ui.view.border.BorderDrawable;

/**
 * Configuration lives in fields that are read only while setup builds views, so setters affect
 * only views created afterwards. The host Context must be an Activity, because both the more
 * action and the data callback cast it.
 */
public class WXAdsWidget extends LinearLayout {

    /**
     * The values 1, 2 and 3 equal the number of grid rows, so applyRowHeight also accepts a
     * computed row count in place of a type.
     */
    public static final int TYPE_ROW_ONE = 1;
    public static final int TYPE_ROW_TWO = 2;
    public static final int TYPE_ROW_THREE = 3;
    public static final int TYPE_HORIZONTAL_SCROLL = 4;

    /**
     * Code for a delayed request that loads the loading icon and reveals the loading view;
     * hideLoading and showError remove any pending copy.
     */
    protected static final int MSG_SHOW_IMAGE = 0x100;

    protected boolean showHeader = true;
    protected boolean showMoreButton = false;
    protected View errorView = null;
    protected View loadingView = null;
    protected RadiusImageView loadingImage = null;
    protected WXAVLoadingIndicatorView loadingIndicator = null;
    protected AppCompatImageView errorImage = null;
    protected AppCompatTextView errorButton = null;
    protected AppCompatTextView titleView = null;
    protected View separatorView = null;
    protected FrameLayout contentLayout;
    protected RecyclerView recyclerView = null;
    /**
     * Created in setupContent, so refresh and the data callback need setup to have run first.
     */
    protected RecyclerView.Adapter adapter = null;
    protected GridLayoutManager gridLayoutManager;

    protected String title = null;
    protected int tintColor = Color.BLACK;
    protected int separatorColor = Color.BLACK;
    protected boolean separatorPadding = true;
    protected int loaderTintColor = Color.BLACK;
    protected int rowType = TYPE_ROW_ONE;
    protected MPWeexSDK.RecommendTag recommendTag = MPWeexSDK.RecommendTag.APP;
    protected int sourceType = 1;
    protected int textSize = 14;
    protected boolean moreIconHidden = false;
    protected int rowHeight;
    protected int columnWidth;
    protected int bottomPadding;
    protected int topPadding;

    /**
     * Passed to the adapter when it is created and changed in place; every change is followed by
     * notifyDataSetChanged.
     */
    protected JSONArray items = new JSONArray();
    /**
     * The default of 4 survives only for the horizontal scroll type; setup recomputes it for the
     * grid types.
     */
    protected int columnCount = 4;
    protected int rowSpacing = 8;


    public WXAdsWidget(Context context) {
        super(context);
        init(context);
    }

    public WXAdsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WXAdsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WXAdsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs before any setter, so the defaults set here (60dp row height, 72dp column width, 8dp
     * spacing, all passed through dp2px) can be overridden before setup.
     */
    private void init(Context context) {
        title = getResources().getString(R.string.mpweex_recommend);
        tintColor = Color.parseColor("#555555");
        separatorColor = Color.parseColor("#F2F2F2");
        loaderTintColor = Color.parseColor("#CCCCCC");
        textSize = 13;
        rowHeight = WXDialogProxy.dp2px(context, 60);
        columnWidth = WXDialogProxy.dp2px(context, 72);
        int padding = WXDialogProxy.dp2px(context, 8);
        // Top padding, bottom padding and row spacing start equal and diverge only through the
        // setters.
        topPadding = bottomPadding = rowSpacing = padding;
        setOrientation(VERTICAL);
    }

    public void setupOneRow() {
        setup(false, false, TYPE_ROW_ONE);
    }

    public void setupTwoRow() {
        setup(false, false, TYPE_ROW_TWO);
    }

    public void setupThreeRow() {
        setup(false, false, TYPE_ROW_THREE);
    }

    /**
     * WXAdsWidget setup
     *
     * @param showHeader   是否显示组件头,包括：icon title more
     * @param showMoreButton   是否显示more按钮，要求showHeader必须为true
     * @param rowType      指定推荐小程序显示的行数  TYPE_ROW_ONE TYPE_ROW_TWO TYPE_ROW_THREE TYPE_HORIZONTAL_SCROLL
     */
    public void setup(boolean showHeader, boolean showMoreButton, int rowType) {
        // Each call adds another content layer to this layout, and another header when showHeader
        // is true.
        int padding = WXDialogProxy.dp2px(getContext(), 8);
        this.showMoreButton = showMoreButton;
        this.showHeader = showHeader;
        if (showHeader) {
            setupHeader();
        }
        this.rowType = rowType;
        // Out-of-range types fall back to one row; for example, 0 or 5 both become TYPE_ROW_ONE.
        if (rowType <= 0 || rowType > TYPE_HORIZONTAL_SCROLL) {
            this.rowType = TYPE_ROW_ONE;
        }
        // Grid types fit as many columns as the screen width allows; the horizontal strip scrolls
        // instead, so it keeps the default count.
        if (this.rowType != TYPE_HORIZONTAL_SCROLL){
            int lp = 0, rp = 0;
            // If the widget has no layout params yet, for example before it is added to a parent,
            // both margins count as zero.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                lp = margin.leftMargin;
                rp = margin.rightMargin;
            }
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Example: on a 1080px screen with no margins or padding, a 24px spacing and a 216px
            // columnWidth, (1080 - 48) / 240 = 4 columns after integer division.
            int count = (screenWidth - lp - rp - paddingLeft - paddingRight - padding * 2) / (columnWidth + padding);
            this.columnCount = count;
        }
        // FrameLayout draws later children on top, so the RecyclerView added by setupContent sits
        // above the error and loading layers.
        FrameLayout contentLayout = new FrameLayout(getContext());
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        setupErrorAndLoaderView(contentLayout);
        setupContent(contentLayout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp = applyRowHeight(this.rowType, lp);
        addView(contentLayout, lp);
        this.contentLayout = contentLayout;

        // refresh calls notifyDataSetChanged on the adapter, so it must come after setupContent
        // has created that adapter.
        refresh();
    }

    /**
     * Sets the content height for a row type or row count. Example: rowHeight 180, rowSpacing 24
     * and paddings of 24 give 180*2 + 24 + 48 = 432px for two rows. A null lp reuses
     * contentLayout's params, which requires setup to have run. Other values leave the height
     * unchanged.
     */
    protected final LinearLayout.LayoutParams applyRowHeight(int rowType, LinearLayout.LayoutParams lp) {
        if (lp == null) {
            lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        }
        switch (rowType) {
            case TYPE_ROW_ONE:
                lp.height = rowHeight + topPadding + bottomPadding;
                break;
            case TYPE_ROW_TWO:
                lp.height = rowHeight * 2 + rowSpacing + topPadding + bottomPadding;
                break;
            case TYPE_ROW_THREE:
                lp.height = rowHeight * 3 + rowSpacing * 2 + topPadding + bottomPadding;
                break;
            case TYPE_HORIZONTAL_SCROLL:
                lp.height = rowHeight + topPadding + bottomPadding;
                break;
        }
        return lp;
    }

    /**
     * Icon sizes derive from the 8dp padding. Example: padding 24px gives iconSize 72, a 60px logo
     * (72 - 12) and a 48px arrow (72 - 24).
     */
    private void setupHeader(){
        int padding = WXDialogProxy.dp2px(getContext(), 8);
        int iconSize = padding * 3;
        int iconTopMargin = padding / 2;
        LinearLayout headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setBackgroundColor(Color.TRANSPARENT);
        AppCompatImageView logo = new AppCompatImageView(getContext());
        logo.setImageResource(R.drawable.mpweex_ic_logo);
        // Reads title and tintColor at build time, so setTitle and setTintColor must be called
        // before setup to appear in the header.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize - iconTopMargin, iconSize - iconTopMargin);
        lp.leftMargin = lp.rightMargin = padding;
        headerLayout.addView(logo, lp);
        titleView = new AppCompatTextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(tintColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the title take the remaining width and pushes the more text and arrow to
        // the right edge.
        lp.weight = 1;
        headerLayout.addView(titleView, lp);
        // The text and the arrow both route to onMoreClicked, so either one is a tap target.
        if (showMoreButton) {
            AppCompatTextView more = new AppCompatTextView(getContext());
            more.setText(R.string.mpweex_view_more);
            more.setTextColor(loaderTintColor);
            more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMoreClicked();
                }
            });
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = padding;
            headerLayout.addView(more, lp);
            AppCompatImageView arrow = new AppCompatImageView(getContext());
            arrow.setImageResource(R.drawable.mpweex_ic_right_arrow);
            lp = new LinearLayout.LayoutParams(iconSize - padding, iconSize - padding);
            lp.rightMargin = iconTopMargin;
            headerLayout.addView(arrow, lp);
            arrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMoreClicked();
                }
            });
        }
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding;
        addView(headerLayout, lp);
        View separatorView = new View(getContext());
        separatorView.setBackgroundColor(separatorColor);
        // A 0.5dp line; separatorPadding insets it by the padding on both sides.
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, WXDialogProxy.dp2px(getContext(), 0.5f));
        lp.topMargin = padding;
        if (separatorPadding) {
            lp.rightMargin = lp.leftMargin = padding;
        }
        addView(separatorView, lp);
        this.separatorView = separatorView;
    }

    /**
     * Both inflated views start GONE and show only through showLoadingProgress or showError.
     */
    protected void setupErrorAndLoaderView(FrameLayout contentLayout) {
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.mpweex_errorview_h, null);
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.mpweex_loadview_h, null);
        RadiusImageView loadingImage = (RadiusImageView) loadingView.findViewById(R.id.mpweexLoadingImg);
        this.loadingView = loadingView;
        this.loadingImage = loadingImage;
        // The white background copies the image's four corner radii so that it follows the rounded
        // outline of RadiusImageView.
        BorderDrawable drawable = new BorderDrawable();
        drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_TOP_LEFT, loadingImage.getRadiusLeftTop());
        drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_TOP_RIGHT,loadingImage.getRadiusRightTop());
        drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_BOTTOM_LEFT,loadingImage.getRadiusLeftBottom());
        drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_BOTTOM_RIGHT,loadingImage.getRadiusRightBottom());
        drawable.setColor(Color.WHITE);
        // setBackground exists only from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            loadingImage.setBackground(drawable);
        } else {
            loadingImage.setBackgroundDrawable(drawable);
        }
        WXAVLoadingIndicatorView indicatorView = (WXAVLoadingIndicatorView) loadingView.findViewById(R.id.mpweexLoadingIdt);
        indicatorView.setIndicatorColor(loaderTintColor);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        loadingIndicator = indicatorView;
        errorImage = (AppCompatImageView) errorView.findViewById(R.id.mpweexErrorImg);
        errorButton = (AppCompatTextView) errorView.findViewById(R.id.mpweexErrorBtn);
        // Tapping anywhere on the error view retries the whole load through refresh.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WXAdsWidget.this.refresh();
            }
        });
        contentLayout.addView(errorView);
        contentLayout.addView(loadingView);

        this.loadingView = loadingView;
        this.errorView = errorView;
    }

    /**
     * Clears old entries first so they vanish while loading; this call sequence needs setup to
     * have created the adapter.
     */
    public void refresh() {
        items.clear();
        adapter.notifyDataSetChanged();
        showLoadingProgress();
        loadData();
    }

    /**
     * Casts the context, so the widget must be hosted by an Activity.
     */
    public void onMoreClicked() {
        MPWeexSDK.getInstance().jumpToPage((Activity) getContext(), MPWeexSDK.MPPage.PAGE_INDEX);
    }

    protected void setupContent(FrameLayout contentLayout) {
        int padding = WXDialogProxy.dp2px(getContext(), 8);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        // Recycler margins use topPadding and bottomPadding, which is why applyRowHeight adds both
        // to the content height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topPadding;
        layoutParams.bottomMargin = bottomPadding;
        layoutParams.rightMargin = layoutParams.leftMargin = padding;
        contentLayout.addView(recyclerView, layoutParams);
        this.recyclerView = recyclerView;
        // Both branches build the same adapter; they differ in layout manager and item decoration.
        // The grid uses the columnCount computed in setup, which runs before this method.
        if (rowType == TYPE_HORIZONTAL_SCROLL) {
            adapter = new WXAdsAdapter(getContext(), items, tintColor, textSize, columnWidth, rowHeight);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new LinearItemDecoration(getContext()));
        } else {
            adapter = new WXAdsAdapter(getContext(), items, tintColor, textSize, columnWidth, rowHeight);
            recyclerView.setAdapter(adapter);
            gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new GridItemDecoration(getContext(), WXDialogProxy.dp2px(getContext(), 8)));
        }

        // The mark appears only when the header is hidden and hideMoreIcon was not called. It is a
        // 5×padding square pinned to the bottom-right corner above the list.
        if (!showHeader && !moreIconHidden){
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            AppCompatImageView imageView = new AppCompatImageView(getContext());
            imageView.setImageResource(R.drawable.mpweex_ic_zqmark);
            int iconSize = padding * 5;
            RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(iconSize, iconSize);
            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout.addView(imageView, rll);
            contentLayout.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The 300ms delay means the loading view appears only for loads that take longer; a faster
     * response removes the pending message in hideLoading or showError before it fires.
     */
    public void showLoadingProgress() {
        if (errorView != null && loadingView != null) {
            errorView.setVisibility(GONE);
            // Skips posting when the loading view is already showing.
            if (loadingView.getVisibility() != View.VISIBLE) {
                Message message = handler.obtainMessage(MSG_SHOW_IMAGE, "mposs://" + MPWeexSDK.getInstance().getSystemMPIcon());
                handler.sendMessageDelayed(message, 300);
            }
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the widget, so
     * handleMessage touches views on that thread.
     */
    protected Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_IMAGE) {
                String path = (String) msg.obj;
                if (!TextUtils.isEmpty(path) && loadingImage != null) {
                    // The path goes through Weex's URI adapter as an "image" URI before loading,
                    // so registered URI rewrites apply.
                    Uri imgUri = WXSDKManager.getInstance().getURIAdapter().rewrite(null, null, "image", Uri.parse(path));
                   loadImage(imgUri);
                }
                // The loading view becomes visible even when the path is empty or loadingImage is
                // null; only the icon load is skipped.
                loadingView.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * Does nothing when no Weex image loader is registered; otherwise it loads into loadingImage
     * with a placeholder resource.
     */
    protected void loadImage(Uri uri) {
        IWXImgLoaderAdapter loader = WXSDKManager.getInstance().getIWXImgLoaderAdapter();
        if (loader != null) {
            WXImageStrategy strategy = new WXImageStrategy();
            strategy.placeHolderResource = R.drawable.mpweex_ic_noimage;
            loader.setImage(getContext(), uri.toString(), loadingImage, WXImageQuality.AUTO, strategy);
        }
    }

    public void setRecommendTag(MPWeexSDK.RecommendTag tag) {
        this.recommendTag = tag;
    }

    /**
     * Requests one entry more than the grid holds. Example: 4 columns and two rows give limit 9;
     * the horizontal strip always asks for 12.
     */
    public void loadData() {
        int offset = 0, limit;
        if (rowType == TYPE_ROW_ONE) {
            limit = columnCount + 1;
        } else if (rowType == TYPE_ROW_TWO) {
            limit = columnCount * 2 + 1;
        } else if (rowType == TYPE_ROW_THREE) {
            limit = columnCount * 3 + 1;
        } else {
            limit = 12;
        }
        MPWeexSDK.getInstance().getRecommendList(offset, limit, recommendTag.getTag(), sourceType, new MPWeexSDK.ResponseCallback() {
            @Override
            public void onResponse(final boolean success, int code, final Object data, Map<String, String> headers) {
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success && data instanceof JSONArray){
                            JSONArray array = (JSONArray) data;
                            // Here limit becomes the number of visible cells; the fallback of 4
                            // applies only if rowType matches no branch.
                            int limit = 4;
                            if (rowType == TYPE_ROW_ONE) {
                                limit = columnCount;
                                // The +1 counts the trailing "more" cell. Example: 4 columns with
                                // 3 results in two-row mode gives ceil(4/4) = 1, and min(2, 1) = 1
                                // shrinks the content to one row; 7 results give ceil(8/4) = 2
                                // rows.
                                int row = Math.min(1, (int) Math.ceil((array.size() + 1) * 1.0f / columnCount));
                                LinearLayout.LayoutParams layoutParams = applyRowHeight(row, null);
                                contentLayout.setLayoutParams(layoutParams);
                            } else if (rowType == TYPE_ROW_TWO) {
                                limit = columnCount * 2;
                                int row = Math.min(2, (int) Math.ceil((array.size() + 1) * 1.0f / columnCount));
                                LinearLayout.LayoutParams layoutParams = applyRowHeight(row, null);
                                contentLayout.setLayoutParams(layoutParams);
                            } else if (rowType == TYPE_ROW_THREE) {
                                limit = columnCount * 3;
                                int row = Math.min(3, (int) Math.ceil((array.size() + 1) * 1.0f / columnCount));
                                LinearLayout.LayoutParams layoutParams = applyRowHeight(row, null);
                                contentLayout.setLayoutParams(layoutParams);
                            } else if (rowType == TYPE_HORIZONTAL_SCROLL) {
                                // For the strip, limit - 1 equals the result size, so every
                                // returned entry is kept.
                                limit = array.size() + 1;
                            }

                            JSONArray newArray = new JSONArray(limit);
                            // Copies at most limit - 1 entries, keeping the last cell free for the
                            // final slot filled below.
                            for (int i = 0; i < limit - 1 && i <= array.size() - 1; i ++){
                                newArray.add(array.get(i));
                            }
                            // When the mark is hidden or the header already has a more button, the
                            // final slot takes the next real result if one exists. Otherwise it
                            // takes a synthetic "more" entry.
                            if (moreIconHidden || (showHeader && showMoreButton)) {
                                if (array.size() > newArray.size()){
                                    newArray.add(array.get(newArray.size()));
                                }
                            } else {
                                boolean hasMoreInfo = false;
                                // The synthetic entry always carries the same fixed mpid; only its
                                // name, logo and uselocal flag vary.
                                JSONObject more = new JSONObject();
                                more.put("mpid", "MPAAABbIOm47QOm36thkOc");
                                more.put("uselocal", false);
                                JSONObject mp = MPWeexSDK.getInstance().getSystemMPInfo();
                                if (mp != null){
                                    // Expects mpdesc to be a JSON string with a "more" object
                                    // holding mininame and logo. A null, malformed or incomplete
                                    // value throws and is swallowed, leaving hasMoreInfo false.
                                    try {
                                        String desc = mp.getString("mpdesc");
                                        JSONObject json = JSONObject.parseObject(desc);
                                        JSONObject moreJson = json.getJSONObject("more");
                                        more.put("mininame", moreJson.getString("mininame"));
                                        more.put("logo", moreJson.getString("logo"));
                                        hasMoreInfo = !TextUtils.isEmpty(more.getString("mininame")) && !TextUtils.isEmpty(more.getString("logo"));
                                    }catch (Exception e){}
                                }
                                // fall back to the bundled "more" entry when no remote name/logo is available
                                if (!hasMoreInfo) {
                                    more.put("mininame", getContext().getResources().getString(R.string.mpweex_more));
                                    more.put("mpid", "MPAAABbIOm47QOm36thkOc");
                                    // Here logo holds an int drawable id and uselocal is true,
                                    // while the remote case stores a string logo with uselocal
                                    // false.
                                    more.put("logo", R.drawable.mpweex_ic_more);
                                    more.put("uselocal", true);
                                }
                                newArray.add(more);
                            }

                            // Replaces the contents in place instead of reassigning, so the array
                            // passed to the adapter stays the one being updated.
                            items.clear();
                            items.addAll(newArray);
                            adapter.notifyDataSetChanged();
                            hideLoading();
                        } else {
                            items.clear();
                            adapter.notifyDataSetChanged();
                            showError();
                        }
                    }
                });
            }
        });

    }

    /**
     * INVISIBLE keeps the loading view's layout space, while showError uses GONE.
     */
    protected final void hideLoading() {
        if (loadingView != null) {
            handler.removeMessages(MSG_SHOW_IMAGE);
            loadingView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Requires setupErrorAndLoaderView to have run, since errorImage and errorButton come from the
     * inflated error view.
     */
    protected final void showError() {
        if (loadingView != null && errorView != null) {
            handler.removeMessages(MSG_SHOW_IMAGE);
            loadingView.setVisibility(GONE);
            errorImage.setImageResource(R.drawable.mpweex_ic_nonetwork);
            errorButton.setText(R.string.mpweex_click_retry);
            errorView.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the title only; an existing header is not updated, so call this before setup.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置标题及文字颜色
     * @param tintColor
     */
    public void setTintColor(@ColorInt int tintColor) {
        this.tintColor = tintColor;
    }
    /**
     * 设置文字大小
     * @param textSize
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置分割线颜色
     * @param separatorColor
     */
    public void setSeparatorColor(@ColorInt int separatorColor) {
        this.separatorColor = separatorColor;
    }

    /**
     * 设置分割线是否带padding，default is true
     * @param separatorPadding
     */
    public void setSeparatorPadding(boolean separatorPadding) {
        this.separatorPadding = separatorPadding;
    }

    /**
     * 设置LoaderView加载动画颜色
     * @param loaderTintColor
     */
    public void setLoaderTintColor(@ColorInt int loaderTintColor) {
        this.loaderTintColor = loaderTintColor;
    }

    /**
     * 隐藏标记mark及更多入口
     */
    public void hideMoreIcon() {
        this.moreIconHidden = true;
    }

    /**
     * 设置icon和text占的高度，default is 60dp
     * @param rowHeight
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /**
     * 设置icon和text占的宽度，default is 72dp
     * @param columnWidth
     */
    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * 设置顶部Padding，取值不能小于3dp
     * @param topPadding
     */
    public void setTopPadding(int topPadding) {
        // Clamps to at least 3dp. Example: if 3dp is 9px, passing 0 or 9 stores 9, and passing 20
        // stores 20.
        int top = WXDialogProxy.dp2px(getContext(), 3);
        if (topPadding > top) {
            this.topPadding = topPadding;
        } else {
            this.topPadding = top;
        }
    }

    /**
     * 设置底部Padding，取值不能小于3dp
     * @param bottomPadding
     */
    public void setBottomPadding(int bottomPadding) {
        // Same 3dp floor as setTopPadding, applied to the bottom margin of the recycler and to the
        // computed height.
        int top = WXDialogProxy.dp2px(getContext(), 3);
        if (bottomPadding > top) {
            this.bottomPadding = bottomPadding;
        } else {
            this.bottomPadding = top;
        }
    }
}
