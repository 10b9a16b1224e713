/*
 * Shows the home tab: the latest spending and top-up records, a banner area, a feed ad and a
 * mini-program widget, plus tiles that open other screens. onActivityCreated starts four
 * independent loads. The banner is fetched at most once per calendar day and otherwise rebuilt
 * from the response cached in preferences. The home records load only for a logged-in user, while
 * the feed ad and the widget flag load for everyone. Every tile click passes through onClick,
 * which sends a user who is not logged in to the login screen instead.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.bean.BannerBean;
import com.lanvavik.citycomm.jilin.bean.HomeTxnBean;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.activity.account.AccountPrepaidsActivity;
import com.lanvavik.citycomm.jilin.ui.activity.account.TransactionRecordActivity;
import com.lanvavik.citycomm.jilin.ui.activity.face.FaceSettingActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.WebViewActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.DateUtils;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.belvabex.zq.widget.WXAdsWidget;
import com.stx.xhb.xbanner.XBanner;
import com.lanmevik.media.flow.PandaFlowManager;
import com.lanmevik.media.listener.PandaFlowListener;
import com.lanmevik.media.shop.PandaShopWebActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class FragmentHome extends Fragment implements View.OnClickListener {


    /**
     * Tapping this opens the common-questions web page through onClick.
     */
    @BindView(R.id.lin_message)
    LinearLayout lin_message;
    @BindView(R.id.ll_banner)
    RelativeLayout ll_banner;
    @BindView(R.id.title_common)
    CommonTitleBar title_common;

    @BindView(R.id.ll_outlets)
    LinearLayout ll_outlets;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;

    //自定义广告控件
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;

    /**
     * Time and amount of the latest spending record (recordtype "00"), filled by
     * searchorderdetails.
     */
    @BindView(R.id.tv_xftime)
    TextView tv_xftime;
    @BindView(R.id.tv_xfconstant)
    TextView tv_xfconstant;
    /**
     * Time and amount of the latest top-up record (recordtype "01"), filled by searchorderdetails.
     */
    @BindView(R.id.tv_cztime)
    TextView tv_cztime;
    @BindView(R.id.tv_czconstant)
    TextView tv_czconstant;

    /**
     * Visibility of this row and of adsWidget is set by initApplets and analysis.
     */
    @BindView(R.id.adsWidget_ll)
    LinearLayout adsWidget_ll;
    @BindView(R.id.mp_row_one)
    WXAdsWidget adsWidget;

    /**
     * Assigned in onActivityCreated and used by the home-info callback to call onlyLogin.
     */
    private MainActivity mActivity;

    /**
     * onStart and onStop change autoplay only while this is true and mBanner is non-null.
     */
    private boolean isBanner = false;
    /**
     * Set only when InItBannerView builds a carousel, so it stays null while the default image is
     * shown.
     */
    private XBanner mBanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // ButterKnife must bind before any field below is read.
        View view = inflater.inflate(R.layout.fragment_home_old, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adsWidget.setup(true, false, 1);

        title_common.setActName("码码通");
        title_common.setLeftNoDrawable("");
        //计算轮播图(是否已经请求 是 默认    其他  接口请求)
        String time = DateUtils.getCurrentTime("yyyyMMdd");
        if (time.equals(PreferencesUtil.get(getActivity(), "getBannerData", ""))) {
            //今天已请求过，显示缓存的
            initBannerView("1", "");
        } else {
            getBannerData();
        }

        // Assigned before the home-info request is sent, so the callback can call onlyLogin on it.
        mActivity = ((MainActivity) getActivity());
        //首页信息
        if (CommonUtil.hasUserId()) {
            searchorderdetails();
        }
        //请求小程序接口和广告
        initApplets();
        initAd();
    }

    /**
     * 获取首页信息
     */
    public void searchorderdetails() {
        // Asks the server for the first page (pageseq "0") of up to three records, with the user
        // id as both user and account number.
        HashMap<String, Object> map = new HashMap<>();
        map.put("txncode", "HomepageQuery");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        // A null id means no logged-in user, so no request is sent and only a toast is shown.
        if (userid != null) {
            map.put("userid", userid);
            map.put("accountno", userid);
            map.put("accounttype", Constants.accounttype);
            map.put("usertype", Constants.usertype);
            map.put("pageseq", "0");
            map.put("pagerecnum", "3");

            Api.oldHttp(Api.BaseUrl, map, new Api.HttpResult() {
                @Override
                public void success(int i, String s) {
                    LogUtils.e("获取首页信息成功", s);

                    JSONObject json = StringUtil.toJsonObject(s);
                    JSONObject txninfo = StringUtil.toJsonObject(json.optString("txninfo"));
                    String responsecode = txninfo.optString("responsecode");
                    // "000000" is the success code here and in initBannerView; any other code is
                    // either the login-elsewhere code or an error that is shown with its
                    // description.
                    if (responsecode.equals("000000")) {
                        JSONArray datalist = StringUtil.toJsonArray(txninfo.optString("datalist"));
                        if (StringUtil.isJSONArrayNotEmpty(datalist)) {
                            // datalist comes back as a JSON string, so it is re-serialised and
                            // mapped to HomeTxnBean through Gson.
                            List<HomeTxnBean> homeTxnBeans = Api.gson.fromJson(datalist.toString(), new TypeToken<List<HomeTxnBean>>() {
                            }.getType());
                            // Each record overwrites the matching pair of TextViews, so if two
                            // records share a type, the later one in the list is the one shown.
                            for (HomeTxnBean txnBean : homeTxnBeans) {
                                if (txnBean.recordtype.equals("00")) {//消费情况
                                    // Server times arrive as yyyyMMddHHmmss and are shown as
                                    // month, day, hour and minute.
                                    tv_xftime.setText(DateUtils.formatConversion(txnBean.txndatetime, "yyyyMMddHHmmss", "MM月dd日 HH:mm"));
                                    tv_xfconstant.setText("¥" + StringUtil.moneyFormat(txnBean.txnamt));
                                } else if (txnBean.recordtype.equals("01")) {//充值情况
                                    tv_cztime.setText(DateUtils.formatConversion(txnBean.txndatetime, "yyyyMMddHHmmss", "MM月dd日 HH:mm"));
                                    tv_czconstant.setText("¥" + StringUtil.moneyFormat(txnBean.txnamt));
                                }
                            }
                        }
                    } else if (responsecode.equals(Constants.ONLYLOGIN)) { //异地登入
                        // The host activity handles the case where the same account has logged in
                        // elsewhere.
                        mActivity.onlyLogin();
                    } else {
                        ToastMgr.show(txninfo.optString("responsedesc") + "(" + responsecode + ")");
                    }

                }

                @Override
                public void error(int i, Exception e) {
                    LogUtils.e("获取首页信息失败", "--");
                    ToastMgr.show("首页信息获取失败");
                }
            });
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }
    }


    private PandaFlowManager FlowManager;
    /**
     *  初始化广告
     */
    private void initAd() {
        // A new manager is created on each call, so every onActivityCreated requests a fresh ad.
        FlowManager = new PandaFlowManager(getActivity());
        FlowManager.requestFlowAd(getActivity(), "YOUR_FLOW_AD_ID", new PandaFlowListener() {
            @Override
            public void onAdLoaded(View adView) {
                // Existing children are cleared first so the container holds at most one ad view.
                fl_ad.removeAllViews();
                fl_ad.addView(adView);
            }

            @Override
            public void onAdFailedLoaded(String erromsg) {
                Log.e("onAdFailedLoaded: ",erromsg);
            }

            @Override
            public void onAdClose(View adView) {
                fl_ad.removeAllViews();
            }

            @Override
            public void onAdClick(View adView) {

            }

            @Override
            public void onAdExposure(View adView) {

            }

            @Override
            public void onAdRenderSuccess(View adView) {

            }
        });
    }
    /**
     *  初始化小程序
     */
    private void initApplets() {
        // A failed request hides both the widget and its row; a response is handed to analysis.
        OkHttpUtils.get().url(Url.choiceAppletsUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("tag", "广告返回;" + id);
                adsWidget.setVisibility(View.GONE);
                adsWidget_ll.setVisibility(View.GONE);
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("tag", "广告返回：" + "response==" + response + "id===" + id);
              analysis(response);
            }
        });
    }
    /**
     *请求小程序数据回调
     */
    private void analysis(String respons) {
        // getString throws when "flag" is absent; the empty catch then leaves both views as they
        // were.
        try {
            JSONObject json = StringUtil.toJsonObject(respons);
            // Only a flag whose string form is exactly "true" shows the widget; the surrounding
            // row is hidden in both branches.
            if ("true".equals(json.getString("flag"))) {
                adsWidget.setVisibility(View.VISIBLE);
                adsWidget_ll.setVisibility(View.GONE);
            } else {
                adsWidget.setVisibility(View.GONE);
                adsWidget_ll.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 开始轮播
     */
    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop so the carousel only turns while the fragment is visible.
        if (isBanner) {
            if (mBanner != null) {
                mBanner.startAutoPlay();
            }
        }
    }

    /**
     * 结束轮播
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isBanner) {
            if (mBanner != null) {
                mBanner.stopAutoPlay();
            }
        }
    }

    /**
     * 初始化轮播图
     *
     * @param type 0 接口  1使用缓存
     */
    public void initBannerView(String type, String data) {
        // With type "1" the data argument is ignored and replaced by the cached response, which is
        // "" if nothing has been cached yet.
        if (type.equals("1")) {
            data = (String) PreferencesUtil.get(getActivity(), "indexbanner", "");
        }
        // An empty response, or one that is missing, unparsable or not successful, shows the
        // default image.
        if (StringUtil.isEmpty(data)) {
            InItError();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // new JSONObject throws when txninfo is missing or not an object, which lands in
                // the catch and shows the default image.
                JSONObject txninfo = new JSONObject(jsonObject.optString("txninfo"));
                String responsecode = txninfo.optString("responsecode");
                if (responsecode.equals("000000")) {
                    String advert_type = txninfo.optString("advert_type");
                    // Only advert_type "2" is rendered; any other value leaves ll_banner without a
                    // child.
                    if (advert_type.equals("2")) {
                        // Types "1" and "4" build the carousel, types "2" and "3" show the default
                        // image, and any other value adds nothing.
                        switch (txninfo.optString("adslot_type")) {
                            case "1"://单张图片
                                InItBannerView(txninfo);
                                break;
                            case "2"://滚动图
                                InItError();
                                break;
                            case "3"://录屏视频
                                InItError();
                                break;
                            case "4"://轮播图
                                InItBannerView(txninfo);
                                break;
                        }
                    }
                } else {
                    InItError();
                }
            } catch (Exception e) {
                InItError();
            }
        }

    }

    /**
     * 请求轮播图数据
     */
    private void getBannerData() {
        // udid is the user id when logged in and Url.data otherwise.
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("os_type", "Android");
        postMap.put("os_version", StringUtil.getVerName(getActivity()));
        postMap.put("adslot_id", "1003");
        String userid = App.mSharedPref.getSharePrefString("userid", "");
        //udid字段：未登录时取Url.data，登录后取userid
        if (StringUtil.isEmpty(userid)) {
            postMap.put("udid", Url.data);
        } else {
            postMap.put("udid", userid);
        }
        Api.PostString(Url.advertUrl, postMap, new Api.HttpResult() {
            @Override
            public void success(int i, String s) {
                LogUtils.e("请求轮播图==", s);
                // The response is rendered before it is cached. It is cached and the day is marked
                // whatever its responsecode, so a non-success reply is reused until the date
                // changes.
                initBannerView("0", s);
                PreferencesUtil.put(getActivity(), "indexbanner", s);
                PreferencesUtil.put(getActivity(), "getBannerData", DateUtils.getCurrentTime("yyyyMMdd"));
            }

            @Override
            public void error(int i, Exception e) {
                // On a network failure the last cached response is shown, or the default image if
                // none exists.
                initBannerView("1", "");
            }
        });
    }

    /**
     * 显示默认布局
     */
    private void InItError() {
        // The default picture is appended to ll_banner without removing earlier children.
        View view = View.inflate(getActivity(), R.layout.layout_image, null);
        LinearLayout ll_qj = (LinearLayout) view.findViewById(R.id.ll_qj);
        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_img);
        iv_image.setImageDrawable(getResources().getDrawable(R.drawable.pic1));
        ll_banner.addView(view);
    }

    /**
     * 显示轮播图布局
     */
    private void InItBannerView(JSONObject jsonObject) {
        try {
            JSONArray materiallist = StringUtil.toJsonArray(jsonObject.optString("materiallist"));
            List<BannerBean> mBannerData = new ArrayList<>();
            if (StringUtil.isJSONArrayNotEmpty(materiallist)) {
                // The first material's height and width are parsed; a missing or non-numeric value
                // makes parseInt throw, which falls through to the default image.
                JSONObject jsonObject1 = materiallist.getJSONObject(0);
                int materialHeight = Integer.parseInt(jsonObject1.optString("material_height"));
                int materialWidth = Integer.parseInt(jsonObject1.optString("material_width"));
                LogUtils.e("测试参数width==", "" + materialWidth + "height==" + materialHeight);
                // Each element of materiallist becomes one BannerBean, and the carousel shows them
                // in list order.
                mBannerData = new Gson().fromJson(materiallist.toString(), new TypeToken<List<BannerBean>>() {
                }.getType());
                final List<BannerBean> finalMBannerData = mBannerData;
                // The carousel is appended to ll_banner and its XBanner is stored in mBanner for
                // onStart and onStop.
                View view = View.inflate(getActivity(), R.layout.layout_xbanner, null);
                ll_banner.addView(view);
                mBanner = (XBanner) view.findViewById(R.id.banner1);
                mBanner.setBannerData(R.layout.layout_fresco_imageview, finalMBannerData);
                // With a single image, autoplay stays off.
                mBanner.setAutoPlayAble(finalMBannerData.size() > 1);
                mBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        SimpleDraweeView draweeView = (SimpleDraweeView) view;
                        // Each page is a Fresco view that loads that material's URL.
                        Uri uri = Uri.parse(((BannerBean) model).getMaterial_url());
                        draweeView.setImageURI(uri);
                    }
                });
                if (finalMBannerData.size() > 0) {
                    mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            // 点击进行跳转
                            String click_url = finalMBannerData.get(position).click_url;
                            LogUtils.e("测试跳转地址==", click_url);
                            // "http" also matches "https". Web links report a click to
                            // win_notice_url and then open in WebViewActivity with the banner's
                            // window title.
                            if (click_url.startsWith("http")) {
                                // 请求统计接口
                                Api.statistics(finalMBannerData.get(position).win_notice_url);

                                Bundle bundle = new Bundle();
                                bundle.putString("type", "1");
                                bundle.putString("title", finalMBannerData.get(position).windowtitle);
                                bundle.putString("url", finalMBannerData.get(position).click_url);
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                try {
                                    Uri uri = Uri.parse(click_url);
                                    // Any other scheme goes to whatever app handles ACTION_VIEW;
                                    // if none does, the exception is caught and a toast is shown.
                                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastMgr.show("没有安装相关软件");
                                }
                            }
                        }
                    });
                }
                //请求展示统计接口
                Api.statistics(jsonObject.optString("win_show_notice_url"));

            }
        } catch (Exception e) {
            InItError();
        }

    }

    @Override
    public void onClick(View v) {
        // Stays false for any view id not listed, so such a click does nothing.
        boolean login = false;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lin_face://人脸核验
                intent.setClass(getActivity(), FaceSettingActivity.class);
                login = true;
                break;
            case R.id.lin_message://常见问题
                intent.setClass(getActivity(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title","常见问题");
                bundle.putString("url",Url.jltUrl+"cjwt.html");
                intent.putExtras(bundle);
                login = true;
                break;
            case R.id.ll_outlets://账户储值
                intent.setClass(getActivity(), AccountPrepaidsActivity.class);
                login = true;
                break;
            case R.id.ll_order://交易记录
                intent.setClass(getActivity(), TransactionRecordActivity.class);
                intent.putExtra("ischeck", "0");
                login = true;
                break;
            case R.id.lin_shop:
                intent.setClass(getActivity(), PandaShopWebActivity.class);
                login = true;
                break;
        }

        // CommonUtil.hasUserId decides between the chosen screen and the login screen.
        if (login) {
            if (CommonUtil.hasUserId()) {
                startActivity(intent);
            } else {
                ToastMgr.show(Constants.NoLoginMsg);
                // Only the target class changes, so extras already put on the intent (title, url,
                // ischeck) go to LoginActivity as well.
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        }


    }
}
