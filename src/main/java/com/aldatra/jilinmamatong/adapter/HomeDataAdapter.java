/*
 * Builds the home page as a multi-type list in which each HomeDataBean carries a type from 1 to 5
 * and a JSON content string. Type 1 fills a carousel banner, types 2 and 3 each fill a button
 * grid, type 4 fills a horn view, and type 5 fills a picture view that also hosts a flow ad. Each
 * init method first parses content with fastjson or Gson and does nothing when content is empty.
 * The banner, the picture view and the ad throttle are kept in fields across binds. Clicks from
 * the banner, the button grids and the picture view are forwarded to three separate listeners set
 * from outside, and each click is dropped while its listener is null.
 */
package com.aldatra.jilinmamatong.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.home.BannerEntity;
import com.aldatra.jilinmamatong.entity.home.HomeButtonGroup;
import com.aldatra.jilinmamatong.entity.home.HomeDataBean;
import com.aldatra.jilinmamatong.entity.home.HomePicEntity;
import com.aldatra.jilinmamatong.entity.home.HornEntity;
import com.aldatra.jilinmamatong.tools.DisplayHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.XmUtils;
import com.aldatra.jilinmamatong.view.HomeHornView;
import com.aldatra.jilinmamatong.view.HomePicView;
import com.aldatra.jilinmamatong.weight.BannerImageHolderView;
import com.lanmevik.media.flow.PandaFlowManager;
import com.lanmevik.media.listener.PandaFlowListener;

import java.util.ArrayList;
import java.util.List;

public class HomeDataAdapter extends BaseMultiItemQuickAdapter<HomeDataBean, BaseViewHolder> implements OnItemClickListener, com.chad.library.adapter.base.listener.OnItemClickListener, HomePicView.OnHomePicDataClickListener {
    /**
     * Holds the last list passed to setAdapterData; the adapter's own data list is given through
     * the constructor and setNewData.
     */
    public List<HomeDataBean> homeDataBeanList = new ArrayList<>();
    private PandaFlowManager pandaFlowManager;
    public OnHomeDataBtnClickListener mHDBListener;

    /**
     * Type 1 uses the banner layout; types 2 to 5 share a layout whose empty_home FrameLayout
     * receives a child view built at bind time. A bean of any other type has no layout registered
     * here.
     */
    public HomeDataAdapter(Activity activity, List<HomeDataBean> data) {
        super(data);
        this.activity = activity;
        this.pandaFlowManager = new PandaFlowManager(activity);
        addItemType(1, R.layout.item_home_banner);
        addItemType(2, R.layout.view_empty_home);
        addItemType(3, R.layout.view_empty_home);
        addItemType(4, R.layout.view_empty_home);
        addItemType(5, R.layout.view_empty_home);
    }


    /**
     * Created once, on the first bind of a type 1 item, and reused after that.
     */
    private ConvenientBanner banner;
    private CBViewHolderCreator cbViewHolderCreator;
    /**
     * Current banner items; onItemClick(int) indexes into this list, so it must match the pages on
     * screen.
     */
    private List<BannerEntity> bannerEntities;

    private String bannerBackColor;

    public void setBannerBackColor(String bannerBackColor) {
        this.bannerBackColor = bannerBackColor;
    }

    /**
     * setNewData already rebinds the list; notifyDataSetChanged then refreshes every row once
     * more.
     */
    public void setAdapterData(List<HomeDataBean> data) {
        this.homeDataBeanList = data;
        setNewData(data);
        notifyDataSetChanged();
    }

    public PandaFlowManager getPandaFlowManager() {
        return pandaFlowManager;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeDataBean item) {
        // The view type decides which init method parses the item's content.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 1:
                initBanner(holder, item.getContent());
                break;
            case 2:
                initBaseBtn(holder, item.getContent());
                break;
            case 3:
                initCommonBtn(holder, item.getContent());
                break;
            case 4:
                initHomeHorn(holder, item.getContent());
                break;
            case 5:
                initHomePic(holder, item.getContent(), item.getCols());
                break;
        }
    }

    /**
     * 首页轮播图
     */
    private void initBanner(BaseViewHolder holder, String content) {
        if (StringTool.isEmpty(content))
            return;
        FrameLayout layout_head1 = holder.getView(R.id.layout_head1);
        // bannerBackColor must be in a form Color.parseColor accepts, because it is parsed on
        // every banner bind when it is set.
        if (!StringTool.isEmpty(bannerBackColor))
            layout_head1.setBackgroundColor(Color.parseColor(bannerBackColor));

        JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(content);
        // Only the bannerlist array inside content is used; if it is missing or empty, the banner
        // keeps its current pages.
        JSONArray bannerlist = jsonObject.getJSONArray("bannerlist");
        if (bannerlist == null || bannerlist.size() <= 0)
            return;
        Gson gson = new Gson();
        List<BannerEntity> bannerEntityList = gson.fromJson(bannerlist.toJSONString(), new TypeToken<List<BannerEntity>>() {
        }.getType());

        // The field is replaced before the pages are set, so a click position always refers to the
        // list now on screen.
        bannerEntities = bannerEntityList;

        // The first bind sets up the holder creator, indicator icons, alignment and 3000 ms
        // auto-turning; later binds only replace the pages and the click listener.
        if (banner == null) {
            banner = holder.getView(R.id.jy_ad_banner);

            cbViewHolderCreator = new CBViewHolderCreator() {
                @Override
                public BannerImageHolderView createHolder(View itemView) {
                    return new BannerImageHolderView(getContext(), itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.view_local_image;
                }
            };
            banner.setPages(cbViewHolderCreator, bannerEntities).setOnItemClickListener(this)
                    .setPageIndicator(new int[]{R.mipmap.ic_indicator_normal, R.mipmap.ic_indicator_selected})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(3000);
        } else {
            banner.setPages(cbViewHolderCreator, bannerEntityList).setOnItemClickListener(this);
        }
    }

    /**
     * Unlike initCommonBtn, the span count here is the button count, capped at 5: three buttons
     * give a 3-column row, while eight buttons give 5 columns and two rows.
     */
    private void initBaseBtn(BaseViewHolder holder, String content) {
        if (StringTool.isEmpty(content))
            return;
        Gson gson = new Gson();
        List<HomeButtonGroup> btnGroups = gson.fromJson(content, new TypeToken<List<HomeButtonGroup>>() {
        }.getType());

        // A new RecyclerView is built on each bind, and the container is cleared first, so a
        // rebound row never shows two grids.
        RecyclerView recycle = new RecyclerView(getContext());
        recycle.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        recycle.setPadding(DisplayHelper.dip2px(2), DisplayHelper.dip2px(12), DisplayHelper.dip2px(2), DisplayHelper.dip2px(12));
        if (btnGroups.size() > 5) {
            recycle.setLayoutManager(new GridLayoutManager(getContext(), 5));
        } else {
            recycle.setLayoutManager(new GridLayoutManager(getContext(), btnGroups.size()));
        }
        recycle.setNestedScrollingEnabled(false);

        HomeButtonAdapter mAdapter = new HomeButtonAdapter(R.layout.adapter_home_button_big);
        recycle.setAdapter(mAdapter);
        mAdapter.setNewData(btnGroups);
        mAdapter.setOnItemClickListener(this);
        ((FrameLayout) holder.getView(R.id.empty_home)).removeAllViews();
        ((FrameLayout) holder.getView(R.id.empty_home)).addView(recycle);

    }

    /**
     * Always uses 5 columns and the smaller button layout, whatever the button count.
     */
    private void initCommonBtn(BaseViewHolder holder, String content) {
        if (StringTool.isEmpty(content))
            return;
        Gson gson = new Gson();
        List<HomeButtonGroup> btnGroups = gson.fromJson(content, new TypeToken<List<HomeButtonGroup>>() {
        }.getType());

        RecyclerView recycle = new RecyclerView(getContext());
        recycle.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        recycle.setPadding(DisplayHelper.dip2px(2), DisplayHelper.dip2px(12), DisplayHelper.dip2px(2), DisplayHelper.dip2px(12));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recycle.setLayoutManager(gridLayoutManager);
        recycle.setNestedScrollingEnabled(false);

        HomeButtonAdapter mAdapter = new HomeButtonAdapter(R.layout.adapter_home_button);
        recycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setNewData(btnGroups);
        ((FrameLayout) holder.getView(R.id.empty_home)).removeAllViews();
        ((FrameLayout) holder.getView(R.id.empty_home)).addView(recycle);


    }

    /**
     * A new HomeHornView replaces the container's child on each bind, and only then receives the
     * parsed list.
     */
    private void initHomeHorn(BaseViewHolder holder, String content) {
        if (StringTool.isEmpty(content))
            return;
        Gson gson = new Gson();
        List<HornEntity> dataList = gson.fromJson(content, new TypeToken<List<HornEntity>>() {
        }.getType());

        HomeHornView homeHornView = new HomeHornView(getContext());
        ((FrameLayout) holder.getView(R.id.empty_home)).removeAllViews();
        ((FrameLayout) holder.getView(R.id.empty_home)).addView(homeHornView);
        homeHornView.setDatas(dataList);
    }

    /**
     * Created once and added to the first type 5 container; later binds only give it new data.
     */
    private HomePicView picView;

    /**
     * Does nothing until a type 5 item has been bound and has created picView.
     */
    public void updatePicView() {
        if (picView != null) {
            picView.loadSmallWeb();
        }
    }

    /**
     * The container is not cleared here, so picView is added only on the first bind; every later
     * bind reuses it.
     */
    private void initHomePic(BaseViewHolder holder, String content, int cols) {
        if (StringTool.isEmpty(content))
            return;
        Gson gson = new Gson();
        List<HomePicEntity> dataList = gson.fromJson(content, new TypeToken<List<HomePicEntity>>() {
        }.getType());
        if (picView == null) {
            picView = new HomePicView(getContext());
            ((FrameLayout) holder.getView(R.id.empty_home)).addView(picView);
            picView.setHomePicDataClickListener(this);
        }
        // Called on every bind, but loadAd's 10-second throttle limits the actual requests.
        loadAd();
        picView.setDatas(dataList, cols);
    }

    private Activity activity;
    /**
     * Starts at 0, so the first call is always far past the 10-second window and sends a request.
     */
    private long lastLoadAd = 0;

    /**
     * Without a picView there is nowhere to show an ad, so no request is sent and the throttle
     * clock stays unchanged.
     */
    public void loadAd() {
        if (picView == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long diff = currentTimeMillis - lastLoadAd;
        // at most one ad request every 10 seconds
        if (diff < 10 * 1000) {
            return;
        }
        lastLoadAd = currentTimeMillis;

        PandaFlowListener pandaFlowListener = new PandaFlowListener() {
            @Override
            public void onAdLoaded(View view) {
                // A loaded ad view is added only when both the picture view and the ad view exist.
                if (picView != null && view != null) {
                    picView.addAdView(view);
                }
            }

            @Override
            public void onAdError(String msg) {
            }

            @Override
            public void onAdClose() {
                // Closing the ad hides the ad area inside picView, which itself stays in place.
                if (picView != null) {
                    picView.setAdGone();
                }
            }

            @Override
            public void onAdRenderSuccess() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdExposed() {

            }
        };
        Context context = getContext();
        // The height from XmUtils.initHW is in pixels; it is turned into dp before it goes to
        // requestFlowAd.
        int initHW = XmUtils.initHW(context);
        int heightpx = initHW;
        int heightdp = XmUtils.px2dip(context, heightpx);
        pandaFlowManager.requestFlowAd(activity, "YOUR_AD_SLOT_ID", heightdp, 100, pandaFlowListener);
    }

    /**
     * Banner click from ConvenientBanner; the position indexes bannerEntities, which is always set
     * before the banner is given its pages.
     */
    @Override
    public void onItemClick(int position) {
        Log.e("TAG", "onItemClick: 点击banner");
        if (bannerClickListener != null) {
            bannerClickListener.OnHomeBannerClick(bannerEntities.get(position));
        }

    }

    public OnHomeBannerClickListener bannerClickListener;

    public void setHomeBannerClickListener(OnHomeBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public interface OnHomeBannerClickListener {
        void OnHomeBannerClick(BannerEntity bannerEntity);
    }

    public OnHomePicDataClickListener mPicListener;

    public void setHomePicDataListener(OnHomePicDataClickListener picListener) {
        this.mPicListener = picListener;
    }

    /**
     * Relays picView's clicks unchanged to the outside listener, if one is set.
     */
    @Override
    public void OnHomePicDataClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (mPicListener != null) {
            mPicListener.OnHomePicDataClick(adapter, view, position);
        }
    }

    public interface OnHomePicDataClickListener {
        void OnHomePicDataClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    /**
     * Button-grid clicks from both initBaseBtn and initCommonBtn arrive here, so the listener gets
     * the inner HomeButtonAdapter rather than this adapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Log.e("TAG", "onItemClick: recycleview的点击事件");
        if (mHDBListener != null) {
            mHDBListener.OnHomeDataBtnClick(adapter, view, position);
        }
    }

    public void setHomeDataBtnClickListener(OnHomeDataBtnClickListener listener) {
        this.mHDBListener = listener;
    }

    public interface OnHomeDataBtnClickListener {
        void OnHomeDataBtnClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

}
