/*
 * Home-screen block that holds an ad container, a grid of picture items and a small embedded
 * WebView. The web page loads once during construction, and only if the application already has a
 * location; latitude and longitude are added as query parameters. setDatas builds the grid's
 * layout manager, spacing and adapter on the first call only and afterwards just swaps the list.
 * Because of that, the column count from the first call stays in place. Taps on grid items go to
 * this view, which passes them to an optional OnHomePicDataClickListener. The ad container becomes
 * visible when a view is added and is hidden when it is cleared.
 */
package com.aldatra.jilinmamatong.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.adapter.HomePicAdapter;
import com.aldatra.jilinmamatong.entity.home.HomePicEntity;
import com.aldatra.jilinmamatong.tools.DisplayHelper;
import com.aldatra.jilinmamatong.weight.SpaceItemDecoration;

import java.util.List;

public class HomePicView extends LinearLayout implements OnItemClickListener {

    private RecyclerView recyclerView;
    private Context mContext;
    private HomePicAdapter picAdapter;
    private List<HomePicEntity> picEntityList;
    /**
     * Null until setHomePicDataClickListener is called; item taps are dropped while it is null.
     */
    public OnHomePicDataClickListener mHPDListener;
    private FrameLayout adLayout;
    private WebView smallWebView;

    public interface OnHomePicDataClickListener {
        void OnHomePicDataClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public HomePicView(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    public void setAdGone() {
        adLayout.setVisibility(GONE);
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_pic, this);
        adLayout = view.findViewById(R.id.layout_ad);
        recyclerView = view.findViewById(R.id.recycleview);
        smallWebView = view.findViewById(R.id.home_small_webview);
        // Runs during construction, when the application may have no location yet; the method is
        // public, so callers can call it again later.
        loadSmallWeb();
    }

    public void loadSmallWeb() {
        if (smallWebView == null) {
            return;
        }
        // With no location the WebView stays empty, and its settings and client are not configured
        // either.
        if (JieApplication.instance().getBdLocation() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://gongjiao.xiaojukeji.com/transit/web_h5/?nobar=1");
            stringBuilder.append("&lat=").append(JieApplication.instance().getBdLocation().getLatitude());
            stringBuilder.append("&lng=").append(JieApplication.instance().getBdLocation().getLongitude());
            // These fixed parameters and the '#' fragment must stay at the end, since anything
            // appended after the fragment would not reach the server as a query parameter.
            stringBuilder.append("&refer=OpenAPI_APP_mamatongmini&miniType=three&stream=1&redirect=weixin%3A%2F%2Fdl%2Fbusiness%2F%3Ft%3DLAcT5JdAxPe#/nearby-station-mini");
            WebSettings webSettings = smallWebView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setDefaultTextEncodingName("utf-8");
            // This client keeps navigation inside the WebView instead of handing every link to an
            // outside browser.
            smallWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("111111", "shouldOverrideUrlLoading: "+url );
                    if (url.startsWith("weixin://")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    // Every other URL loads in this same WebView; returning true tells the WebView
                    // that loadUrl has already handled it.
                    view.loadUrl(url);
                    return true;
                }
            });
            Log.e("onReceiveLocation", "loadSmallWeb: "+stringBuilder.toString() );
            smallWebView.loadUrl(stringBuilder.toString());
        }

    }

    public FrameLayout getAdView() {
        return adLayout;
    }

    /**
     * Clearing the container first keeps at most one ad child in it, so repeated calls replace the
     * ad instead of stacking ads.
     */
    public void addAdView(View view) {
        adLayout.setVisibility(VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(view);
    }

    /**
     * Overrides LinearLayout.removeView. Whatever view is passed, it empties and hides the ad
     * container instead of removing that view from this layout.
     */
    @Override
    public void removeView(View view) {
        adLayout.setVisibility(GONE);
        adLayout.removeAllViews();
    }

    /**
     * 设置数据
     *
     * @param list
     * @param col  每一行展示多少列
     */
    public void setDatas(List<HomePicEntity> list, int col) {
        this.picEntityList = list;
        // One-time setup: a later call with a different col still uses the grid and spacing from
        // the first call.
        if (picAdapter == null) {
            GridLayoutManager manager = new GridLayoutManager(mContext, col);
            recyclerView.setLayoutManager(manager);
            recyclerView.setNestedScrollingEnabled(false);
            // A single column gets no spacing decoration; two or more columns get a 5dp gap
            // through SpaceItemDecoration.
            if (col > 1) {
                //如果有多列，就添加间距
                SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DisplayHelper.dip2px(5.0F));
                recyclerView.addItemDecoration(itemDecoration);
            }
            picAdapter = new HomePicAdapter(R.layout.view_local_image2);
            picAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(picAdapter);

        }
        // Runs on every call, including the first, so the adapter always shows the newest list.
        picAdapter.setList(list);
        picAdapter.notifyDataSetChanged();
    }


    public void setHomePicDataClickListener(OnHomePicDataClickListener listener) {
        mHPDListener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (mHPDListener != null) {
            mHPDListener.OnHomePicDataClick(adapter, view, position);
        }
    }
}
