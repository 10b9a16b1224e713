/*
 * Builds the app's home screen from a server-described list of sections, each of which is rendered
 * into a header, a banner, a scrolling notice strip, button grids or a picture block. On creation
 * it first draws locally available section data so the screen is never blank, then asks the server
 * for the ordered section list and fetches each section's content in a separate request. Each
 * section response is parsed by its type code, drawn into a RelativeLayout stacked by view ids,
 * and saved through SPHelper under a per-type key. Button taps route to web pages, native screens
 * or a signed carbon-points request, and an EventBus event rebuilds the user's own button grid.
 */
package com.aldatra.jilinmamatong.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.activity.AccountRechargeActivity;
import com.aldatra.jilinmamatong.activity.CommonWebActivity;
import com.aldatra.jilinmamatong.activity.LoginActivity;
import com.aldatra.jilinmamatong.activity.MainActivity;
import com.aldatra.jilinmamatong.activity.NewsActivity;
import com.aldatra.jilinmamatong.activity.RealNameCerActivity;
import com.aldatra.jilinmamatong.activity.RealNameResultActivity;
import com.aldatra.jilinmamatong.activity.RechargeRecordActivity;
import com.aldatra.jilinmamatong.activity.SearchActivity;
import com.aldatra.jilinmamatong.adapter.HomeButtonAdapter;
import com.aldatra.jilinmamatong.databinding.FragmentHomeBinding;
import com.aldatra.jilinmamatong.entity.EventbusEntity;
import com.aldatra.jilinmamatong.entity.HomeAppEntity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.entity.home.BannerEntity;
import com.aldatra.jilinmamatong.entity.home.HeadEntity;
import com.aldatra.jilinmamatong.entity.home.HomeButtonGroup;
import com.aldatra.jilinmamatong.entity.home.HomePicEntity;
import com.aldatra.jilinmamatong.entity.home.HornEntity;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.DisplayHelper;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.SPHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;
import com.aldatra.jilinmamatong.view.HomeHornView;
import com.aldatra.jilinmamatong.view.HomePicView;
import com.aldatra.jilinmamatong.weight.BannerImageHolderView;
import com.lanmevik.media.interaction.YtAdWebviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the banner's item click listener, which is why updateView101 can pass this to
 * setOnItemClickListener.
 */
public class HomeFragment extends Fragment implements OnItemClickListener {

    /**
     * View binding created in onCreateView; every view update and parse method writes through it,
     * so they all assume onCreateView has already run.
     */
    private FragmentHomeBinding binding;
    private final static String TAG = "11111";
    /**
     * The single notice-strip view; it is destroyed before being replaced in updateView102 and
     * again in onDestroy so its scrolling work does not outlive it.
     */
    private HomeHornView homeHornView;
    private HomePicView picView;
    /**
     * Ordered section descriptors from the last home list response, cleared and refilled on each
     * parse so their positions become the 1-based sort indices.
     */
    private List<HomeAppEntity> homeAppList = new ArrayList<>();
    /**
     * Home layout version returned with the section list; queryHomeAppInfo sends it with every
     * section request, so it must be set before those requests start.
     */
    private String homeVersion;
    /**
     * Holds the one user-specific button grid so a rebuild can remove the old grid before adding a
     * new one, instead of stacking duplicates.
     */
    private RecyclerView myBtnRecycleview;
    private HomeButtonAdapter myBtnAdapter;
    /**
     * Sort index of the user-customizable button section, defaulting to 5 to match the slot the
     * locally drawn layout uses in onCreateView; event-driven refreshes rebuild the grid at this
     * position.
     */
    private int myBtnLayoutIndex = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // Registered here and unregistered in onDestroyView, so receiveEventBus only fires while
        // this view exists.
        EventBus.getDefault().register(this);

        binding.layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.startActivity(getActivity());
            }
        });


        // Draws the locally available data in the fixed order header, banner, base buttons, notice
        // strip, user buttons, pictures, using sort indices 1 to 6 so each view stacks below the
        // previous one.
        updateView100(1, HeadEntity.getHeadData(getContext()));
        updateView101(2, BannerEntity.getBannerData(getContext()));
        updateView104(3, HomeButtonGroup.getHomeBtnData(getContext()), "0");
        updateView102(4, HornEntity.getHomeHornData(getContext()));
        updateView104(5, HomeButtonGroup.getHomeBtnData1(getContext()), "1");
        updateView105(6, HomePicEntity.getHomeHotRecData(getContext()), 2);

        // Runs after the local layout is drawn; when the response succeeds, parseHomeAppList
        // clears the content area and rebuilds it from the server's section list.
        queryHomeList();


        return binding.getRoot();
    }

    /************************************* 天气请求/解析 *********************************/

    private void queryWeather(String cityName) {
        // The city name is appended to the query string exactly as stored in the header data.
        String url = Constants.SERVER + "/weather_mini?city=" + cityName;
        HashMap<String, String> params = new HashMap<>();
        JieApplication.instance().getHttpTool().get(url, params, new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                Log.e(TAG, "success: " + s);
                // Both the success and the server-error callbacks hand the body to parseWeather,
                // so the same parsing runs whatever status the server reports.
                parseWeather(s);
            }

            @Override
            public void httpSuccessButError(int i, String s, String s1, String s2) {
                Log.e(TAG, "httpSuccessButError: " + s);
                // A server-error body is parsed like a normal one; parseWeather only changes the
                // UI when a non-empty data object is present.
                parseWeather(s);
            }

            @Override
            public void error(int i, Exception e) {

            }
        });
    }

    private void parseWeather(String s) {
        // Nothing is shown unless the response has a non-empty data object; the icon is taken from
        // the first forecast entry and the temperature from data.wendu.
        JSONObject object = JSONObject.parseObject(s);
        JSONObject dataData = object.getJSONObject("data");
        if (dataData != null && dataData.size() > 0) {
            JSONArray forecast = dataData.getJSONArray("forecast");
            if (forecast != null && forecast.size() > 0) {
                // Only the first forecast entry drives the icon; low and high are read but the
                // icon depends on type alone.
                JSONObject forecast0 = forecast.getJSONObject(0);
                String type = forecast0.getString("type");
                String low = forecast0.getString("low");
                String high = forecast0.getString("high");

                if (!StringTool.isEmpty(type)) {
                    binding.ivCityWeather.setVisibility(View.VISIBLE);
                    // Maps the forecast type text to one of the weather icons, with two type
                    // values sharing the cloudy icon and two sharing the heavy-rain icon.
                    if (type.equals("晴")) {
                        binding.ivCityWeather.setImageResource(R.mipmap.ic_sun);
                    } else if (type.equals("小雨")) {
                        binding.ivCityWeather.setImageResource(R.mipmap.icon_weather_xiaoyu);
                    } else if (type.equals("阴") || type.equals("多云")) {
                        binding.ivCityWeather.setImageResource(R.mipmap.icon_weather_duoyun);
                    } else if (type.equals("中雨")) {
                        binding.ivCityWeather.setImageResource(R.mipmap.icon_weather_zhongyu);
                    } else if (type.equals("大雨") || type.equals("暴雨")) {
                        binding.ivCityWeather.setImageResource(R.mipmap.icon_weather_dayu);
                    } else {
                        // Any other type containing the snow character reuses the light-rain icon;
                        // types that match nothing hide the icon entirely.
                        if (type.contains("雪")) {
                            //雨夹雪 阵雪 雷雨夹雪 阵雪
                            binding.ivCityWeather.setImageResource(R.mipmap.icon_weather_xiaoyu);
                        } else {
                            binding.ivCityWeather.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.ivCityWeather.setVisibility(View.GONE);
                }
            }
            // The temperature is read even when the forecast array is missing, so the text can
            // show without an icon.
            String wendu = dataData.getString("wendu");


            if (!StringTool.isEmpty(wendu)) {
                binding.tvCityWeather.setVisibility(View.VISIBLE);
                binding.tvCityWeather.setText(wendu + "℃");
            } else {
                // INVISIBLE rather than GONE keeps the text's space in the header when no
                // temperature is given.
                binding.tvCityWeather.setVisibility(View.INVISIBLE);
            }
        }

    }
    /************************************* 服务器首页请求/解析 *********************************/
    //首页功能列表查询
    private void queryHomeList() {
        // The request identifies the institution, app version and channel so the server can return
        // a section list for this client.
        JSONObject object = new JSONObject();
        object.put("instid", Constants.INSTID);
        object.put("appversion", Utils.getVersionName(getContext()));
        object.put("reqchnl", "android");
        // The body is wrapped by ServerHelper.repData before posting; success and server-error
        // results both go to parseHomeAppList, which checks the result code itself.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/app/homepage/get/homeTypeList"), ServerHelper.repData(object), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                Log.e("111", "success: " + s);
                parseHomeAppList(s);
            }

            @Override
            public void httpSuccessButError(int i, String s, String s1, String s2) {
                Log.e("111", "httpSuccessButError: " + s);
                parseHomeAppList(s);
            }

            @Override
            public void error(int i, Exception e) {

            }
        });
    }


    private void parseHomeAppList(String s) {
        JSONObject object = JSONObject.parseObject(s);
        // Only a success result code rebuilds the screen; any other result leaves the locally
        // drawn layout in place.
        if (object.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONObject objectData = object.getJSONObject("data");
            JSONArray objectTypeList = objectData.getJSONArray("typelist");
            // Clearing first keeps sort indices in step with the new response, so position i in
            // typelist always becomes sort index i + 1.
            homeAppList.clear();
            for (int i = 0; i < objectTypeList.size(); i++) {
                JSONObject typeObj = objectTypeList.getJSONObject(i);
                HomeAppEntity entity = new HomeAppEntity();
                // Sort index starts at 1 so the first section's view id is 1 and each later
                // section is laid out below id sortIndex - 1; for example the third entry gets id
                // 3 and sits below id 2.
                entity.setSortIndex(i+1);
                entity.setIndex(typeObj.getString("index"));
                entity.setType(typeObj.getString("type"));
                entity.setImghttpheader(typeObj.getString("imghttpheader"));
                entity.setUpdateflag(typeObj.getString("updateflag"));
                entity.setUri(typeObj.getString("uri"));
                homeAppList.add(entity);
            }
            // Stored before the per-section requests below, because queryHomeAppInfo reads this
            // field for each request.
            homeVersion = objectData.getString("homeversion");
            SPHelper.put("home_btn_version", homeVersion);

            //清空内容
            binding.layoutContent.removeAllViews();
            // One request per section, all issued at once; responses can return in any order, and
            // the id-based layout rules still stack them by sort index.
            for (HomeAppEntity appEntity : homeAppList) {
                queryHomeAppInfo(appEntity);
            }
        }
    }

    private void queryHomeAppInfo(HomeAppEntity appEntity) {
        JSONObject object = new JSONObject();
        object.put("instid", Constants.INSTID);
        // Each section request carries the home version, type code and index from its descriptor,
        // and it is posted to the descriptor's own uri.
        object.put("homeversion", homeVersion);
        object.put("type", appEntity.getType());
        object.put("reqchnl", "android");
        object.put("index", appEntity.getIndex());
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl2(appEntity.getUri()), ServerHelper.repData(object), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                // The callbacks capture appEntity, so each response is parsed with the descriptor
                // that produced it even when responses arrive out of order.
                Log.e("type="+appEntity.getType(), "index="+appEntity.getIndex() + "===success:===" + s);
                parseAppInfo(s, appEntity);
            }

            @Override
            public void httpSuccessButError(int i, String s, String s1, String s2) {
                parseAppInfo(s, appEntity);
            }

            @Override
            public void error(int i, Exception e) {

            }
        });
    }

    private void parseAppInfo(String s, HomeAppEntity appEntity) {

        // Responses can arrive after the fragment has left its activity, so parsing stops when
        // there is no context to build views with.
        if (getContext() == null) return;
        JSONObject object = JSONObject.parseObject(s);
        if (!object.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) return;

        JSONObject objectData = object.getJSONObject("data");
        // Dispatches on the section type code: 100 header, 101 banner, 102 notice strip, 104
        // button grid, 105 pictures; any other code is ignored and not saved.
        if (appEntity.getType().equals("100")) {
            HeadEntity headEntity = new Gson().fromJson(objectData.toString(), new TypeToken<HeadEntity>() {
            }.getType());
            updateView100(appEntity.getSortIndex(), headEntity);
            //save
            SPHelper.saveObject("mmt_home_head_data", headEntity);
        } else if (appEntity.getType().equals("101")) {
            JSONArray objectBannerList = objectData.getJSONArray("bannerlist");
            List<BannerEntity> list = new Gson().fromJson(objectBannerList.toString(), new TypeToken<List<BannerEntity>>() {
            }.getType());
            updateView101(appEntity.getSortIndex(), list);
            //save
            SPHelper.saveObject("mmt_home_banner_data", list);
        } else if (appEntity.getType().equals("102")) {
            JSONArray objectHornList = objectData.getJSONArray("hornlist");
            List<HornEntity> list = new Gson().fromJson(objectHornList.toString(), new TypeToken<List<HornEntity>>() {
            }.getType());
            updateView102(appEntity.getSortIndex(), list);
            //save
            SPHelper.saveObject("mmt_home_horn_data", list);
        } else if (appEntity.getType().equals("104")) {
            JSONArray objectButtonList = objectData.getJSONArray("buttonlist");
            List<HomeButtonGroup> list = new Gson().fromJson(objectButtonList.toString(), new TypeToken<List<HomeButtonGroup>>() {
            }.getType());
            // userbutton decides which grid builder updateView104 uses and which storage key the
            // list is saved under.
            String userbutton = objectData.getString("userbutton");// 是否用户自定义按钮 1-是、0-否
            updateView104(appEntity.getSortIndex(), list, userbutton);

            if (userbutton.equals("1")) {//我的常用按钮，如果已登录，再查询用户的常用按钮
                // Remembers where the user grid lives so a later EventBus refresh rebuilds it at
                // the same position.
                myBtnLayoutIndex = appEntity.getSortIndex();
                if (isLogin()) {
                    queryMyService(appEntity.getSortIndex());
                }
                //save
                SPHelper.saveObject("mmt_home_func_data", list);
            } else {
                //save
                SPHelper.saveObject("mmt_home_base_func_data", list);
            }
        } else if (appEntity.getType().equals("105")) {
            JSONArray objectPicList = objectData.getJSONArray("piclist");
            List<HomePicEntity> list = new Gson().fromJson(objectPicList.toString(), new TypeToken<List<HomePicEntity>>() {
            }.getType());
            // The column count comes from the server and is passed straight to HomePicView with
            // the picture list.
            int cols = objectData.getInteger("cols");
            updateView105(appEntity.getSortIndex(), list, cols);
            //save
            SPHelper.saveObject("mmt_home_recommed_data", list);
        }
    }

    private void queryMyService(int sortIndex) {
        // Callers check isLogin first, so the current user is expected to be non-null here; the
        // account number is sent as the user id.
        User user = JieApplication.instance().getmUser();
        JSONObject object = new JSONObject();
        object.put("instid", Constants.INSTID);
        object.put("userid", user.getAccno());
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/app/apply/get/my/button"), ServerHelper.repData(object), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                parseMyAppList(s, sortIndex);
            }

            @Override
            public void httpSuccessButError(int i, String s, String s1, String s2) {
                parseMyAppList(s, sortIndex);
            }

            @Override
            public void error(int i, Exception e) {

            }
        });
    }

    private void parseMyAppList(String s, int sortIndex) {
        if (getContext() == null) return;
        JSONObject object = JSONObject.parseObject(s);
        if (object.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONObject data = object.getJSONObject("data");
            JSONArray obButtonList = data.getJSONArray("buttonlist");

            List<HomeButtonGroup> list = new Gson().fromJson(obButtonList.toString(), new TypeToken<List<HomeButtonGroup>>() {
            }.getType());
            // A non-null list replaces the section's default user grid, since updateView104_1
            // removes the previous grid; a failed or empty response keeps the defaults.
            if (list != null) {
                updateView104_1(sortIndex, list);
            }
        }
    }

    /**************************************首页view更新相关****************************************/
    //头部
    private void updateView100(int index, HeadEntity headEntity) {

        //天气请求
        queryWeather(headEntity.getCityname());
        //头部城市
        binding.tvHeadCity.setText(headEntity.getCityname());
        //搜索框
        binding.tvSearchText.setText(headEntity.getTitle());

        //头部bg 背景色
        binding.layoutHead.setBackgroundColor(Color.parseColor(headEntity.getBgcolor()));
        // Both header layouts take the same background colour, which must be a string
        // Color.parseColor accepts, such as "#RRGGBB".
        binding.layoutHead1.setBackgroundColor(Color.parseColor(headEntity.getBgcolor()));
    }

    //轮播图
    private void updateView101(int index, List<BannerEntity> datas) {
        // Each banner page is built by BannerImageHolderView inside R.layout.view_local_image; the
        // banner shows centred page indicators and auto-advances every 3000 ms.
        binding.jyAdBanner.setPages(new CBViewHolderCreator() {
            @Override
            public BannerImageHolderView createHolder(View itemView) {
                return new BannerImageHolderView(getContext(), itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.view_local_image;
            }
        }, datas)
                .setOnItemClickListener(this)
                .setPageIndicator(new int[]{R.mipmap.ic_indicator_normal, R.mipmap.ic_indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3000);
    }

    //跑马灯
    private void updateView102(int index, List<HornEntity> datas) {
        // The old strip is destroyed before a new one is created, so only one strip's scrolling
        // keeps running.
        if (homeHornView != null) homeHornView.destroy();
        homeHornView = new HomeHornView(getContext());
        homeHornView.setId(index);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places this view below the sibling whose id is one less; with index 4 it goes below the
        // view with id 3.
        lp.addRule(RelativeLayout.BELOW, index - 1);
        binding.layoutContent.addView(homeHornView, lp);
        homeHornView.setDatas(datas);
    }


    //104例如四宫格等（包括基础服务和常用服务）
    private void updateView104(int index, List<HomeButtonGroup> buttonGroups, String status) {
        // "0" means fixed buttons that are shown as given; any other value builds the single
        // replaceable user grid.
        if (status.equals("0")) {//不是用户自定义，直接显示
            updateView104_0(index, buttonGroups);
        } else {
            updateView104_1(index, buttonGroups);
        }
    }

    private void updateView104_0(int index, List<HomeButtonGroup> buttonGroups) {
        // An empty list adds no view, which also avoids creating a grid with zero columns.
        if (StringTool.emptyList(buttonGroups)) return;
        RecyclerView recycleview = new RecyclerView(getContext());
        recycleview.setBackgroundColor(getResources().getColor(R.color.white));
        recycleview.setId(index);
        recycleview.setPadding(DisplayHelper.dip2px(2), DisplayHelper.dip2px(12), DisplayHelper.dip2px(2), DisplayHelper.dip2px(12));
        GridLayoutManager layoutManager;
        // Columns are the button count capped at 5: three buttons give one row of three, while
        // eight give rows of five and three.
        if (buttonGroups.size() > 5) {
            layoutManager = new GridLayoutManager(getContext(), 5);
        } else {
            layoutManager = new GridLayoutManager(getContext(), buttonGroups.size());
        }
        recycleview.setLayoutManager(layoutManager);
        //解决滑动不流畅
        recycleview.setNestedScrollingEnabled(false);
        HomeButtonAdapter adapter = new HomeButtonAdapter(R.layout.adapter_home_button_big);
        recycleview.setAdapter(adapter);
        adapter.setNewData(buttonGroups);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                HomeButtonGroup itemData = (HomeButtonGroup) baseQuickAdapter.getItem(i);
                // skiptype "01" opens a web page, except the "integral" address, which starts the
                // carbon-points flow; "02" does nothing; "03" runs a native action.
                if (itemData.getSkiptype().equals("01")) {
                    //跳转H5
                    if (itemData.getSkipaddress().equals("integral")) {
                        skipTanJfen();
                    } else {
                        CommonWebActivity.startActivity(getActivity(), itemData.getButtontitle(), itemData.getSkipaddress());
                    }
                } else if (itemData.getSkiptype().equals("02")) {
                    //原生页面
                } else if (itemData.getSkiptype().equals("03")) {
                    // Every native action needs a logged-in user, so the login screen opens
                    // instead and no action runs.
                    if (!isLogin()) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    User user = JieApplication.instance().getmUser();
                    //操作
                    String skipaddress = itemData.getSkipaddress();
                    switch (skipaddress) {
                        case "recharge":// 充值（对应平台的充值缴费）
                            AccountRechargeActivity.startActivity(getContext(), user.getBalance());
                            break;
                        case "realName":// 实名认证
                            // A non-empty certification level other than "0" counts as verified
                            // and shows the result page; a missing member or a level of "0" opens
                            // the certification screen.
                            if (user.getUserMember() != null && !StringTool.isEmpty(user.getUserMember().getCertlevel()) && !user.getUserMember().getCertlevel().equals("0")) {
                                RealNameResultActivity.startActivity(getContext());
                            } else {
                                RealNameCerActivity.startActivity(getActivity());
                            }
                            break;
                        case "qrcode":// 个人中心-二维码（售票）
                            // Assumes the host is MainActivity; it switches to tab 3 and shows the
                            // fragment by its simple class name.
                            MainActivity main = (MainActivity) getActivity();
                            main.changeTab(3);
                            main.changeFragment(QrcodeFragment.class.getSimpleName());
                            break;
                        case "realinfo":// 出行咨询
                            startActivity(new Intent(getActivity(), NewsActivity.class));
                            break;
                        case "mall":// 积分商城
                            Intent intent = new Intent(getActivity(), YtAdWebviewActivity.class);
                            intent.putExtra("url", Constants.SERVER + "/h5/mall.html");
                            intent.putExtra("title", "");
                            startActivity(intent);
                            break;
                        case "orderList":// 消费记录（对应平台充值记录）
                            RechargeRecordActivity.startActivity(getActivity());
                            break;
                        default:
                            break;
                    }
                }
            }
        });


        //放到哪一行
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed below the sibling with id index - 1, the same stacking rule used by every section
        // view.
        lp2.addRule(RelativeLayout.BELOW, index - 1);
        binding.layoutContent.addView(recycleview, lp2);
    }


    private void updateView104_1(int index, List<HomeButtonGroup> buttonGroups) {
        if (StringTool.emptyList(buttonGroups)) return;
        // Only the grid held in myBtnRecycleview is replaced, so the fixed base grid added by
        // updateView104_0 is left alone.
        if (myBtnRecycleview != null) {
            //防止重复绘制，如果不为空，先移除，然后更新
            binding.layoutContent.removeView(myBtnRecycleview);
        }
        myBtnRecycleview = new RecyclerView(getContext());
        myBtnRecycleview.setBackgroundColor(getResources().getColor(R.color.white));
        // The new grid takes the section's sort index as its id, so views stacked below it keep
        // their anchor after a rebuild.
        myBtnRecycleview.setId(index);
        myBtnRecycleview.setPadding(DisplayHelper.dip2px(2), DisplayHelper.dip2px(12), DisplayHelper.dip2px(2), DisplayHelper.dip2px(12));
        // The user grid always uses five columns and the smaller button layout, unlike the base
        // grid, which shrinks its columns to the button count.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        myBtnRecycleview.setLayoutManager(layoutManager);
        //解决滑动不流畅
        myBtnRecycleview.setNestedScrollingEnabled(false);
        myBtnAdapter = new HomeButtonAdapter(R.layout.adapter_home_button);
        myBtnRecycleview.setAdapter(myBtnAdapter);
        myBtnAdapter.setNewData(buttonGroups);
        myBtnAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                HomeButtonGroup itemData = (HomeButtonGroup) baseQuickAdapter.getItem(i);
                // Button id "999" is the "more" entry; it opens the services tab (tab 2) instead
                // of following skiptype.
                if (itemData.getButtonid().equals("999")) {
                    //选择了更多
                    MainActivity main = (MainActivity) getActivity();
                    main.changeTab(2);
                    main.changeFragment(ServiceFragment.class.getSimpleName());
                } else {
                    if (itemData.getSkiptype().equals("01")) {
                        //跳转H5
                        if (itemData.getSkipaddress().equals("integral")) {
                            skipTanJfen();
                        } else {
                            CommonWebActivity.startActivity(getActivity(), itemData.getButtontitle(), itemData.getSkipaddress());
                        }
                    } else if (itemData.getSkiptype().equals("02")) {
                        //原生页面
                    } else if (itemData.getSkiptype().equals("03")) {
                        if (!isLogin()) {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        User user = JieApplication.instance().getmUser();
                        //操作
                        String skipaddress = itemData.getSkipaddress();
                        switch (skipaddress) {
                            case "recharge":// 充值（对应平台的充值缴费）
                                AccountRechargeActivity.startActivity(getContext(), user.getBalance());
                                break;
                            case "realName":// 实名认证
                                if (user.getUserMember() != null && !StringTool.isEmpty(user.getUserMember().getCertlevel()) && !user.getUserMember().getCertlevel().equals("0")) {
                                    RealNameResultActivity.startActivity(getContext());
                                } else {
                                    RealNameCerActivity.startActivity(getActivity());
                                }
                                break;
                            case "qrcode":// 个人中心-二维码（售票）
                                MainActivity main = (MainActivity) getActivity();
                                main.changeTab(3);
                                main.changeFragment(QrcodeFragment.class.getSimpleName());
                                break;
                            case "realinfo":// 出行咨询
                                startActivity(new Intent(getActivity(), NewsActivity.class));
                                break;
                            case "mall":// 积分商城
                                Intent intent = new Intent(getActivity(), YtAdWebviewActivity.class);
                                intent.putExtra("url", Constants.SERVER + "/h5/mall.html");
                                intent.putExtra("title", "");
                                startActivity(intent);
                                break;
                            case "orderList":// 消费记录（对应平台充值记录）
                                RechargeRecordActivity.startActivity(getActivity());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });

        //放到哪一行
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, index - 1);
        binding.layoutContent.addView(myBtnRecycleview, lp);
    }


    /**
     * Logged in means there is a current user with a non-empty mobile phone value; a null user or
     * an empty phone both count as logged out.
     */
    public boolean isLogin() {
        User user = JieApplication.instance().getmUser();
        if (user != null && !StringTool.isEmpty(user.getMobilePhoneInput())) {
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    //图片
    private void updateView105(int index, List<HomePicEntity> datas, int cols) {
        // The picture view gets its data and column count before being added below the view with
        // id index - 1.
        picView = new HomePicView(getContext());
        picView.setDatas(datas, cols);
        picView.setId(index);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, index - 1);
        binding.layoutContent.addView(picView, lp);
    }

    /**
     * Delivered on the main thread so the grid can be rebuilt directly; only events with
     * isRefreshHomeBtn set are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventbusEntity obj) {
        // A logged-in user gets their own buttons from the server; otherwise the grid is rebuilt
        // from the default user-button data at the same position.
        if (obj != null && obj.isRefreshHomeBtn) {
            if (isLogin()) {
                queryMyService(myBtnLayoutIndex);
            } else {
                updateView104_1(myBtnLayoutIndex, HomeButtonGroup.getHomeBtnData1(getContext()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop once the view is gone while
        // the fragment itself may still exist.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notice strip is released here as well, since it may have been created after the last
        // replacement in updateView102.
        if (homeHornView != null) homeHornView.destroy();
    }

    @Override
    public void onItemClick(int position) {

    }



    /**************************************碳积分请求***********************************************/

    private void skipTanJfen() {
        //未登录
        if (!isLogin()) {
            // The carbon-points flow needs a logged-in user, so without one only the login screen
            // opens.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        //已登录
        checkPermisstion2();


    }

    /**
     * Requests READ_PHONE_STATE because skipTanJfen2 reads the device IMEI; the flow continues
     * only when the permission is granted, and a denial does nothing.
     */
    private void   checkPermisstion2() {
        //检查并获取电话权限

        XXPermissions.with(getActivity())
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when every requested permission was granted; a
                        // partial grant stops the flow.
                        if (isAll) {
                            skipTanJfen2();

                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });

    }

    /**
     * Builds a JSON request with app, device, user and phone fields, signs it and posts it to the
     * promotion endpoint; parseTanJfen opens the returned page.
     */
    private void skipTanJfen2() {

        User user = JieApplication.instance().getmUser();

        String appId = "YOUR_APP_ID";
        String appVersion = Utils.getVersionName(getContext());
        String deviceId = Utils.getIMEI(getContext());
        String reqType = "MkScoreH5";
        String key = "YOUR_SIGN_KEY";
        long timestamp = System.currentTimeMillis();
        String userId = user.getAccno();

        JSONObject datas = new JSONObject();
        datas.put("phone", user.getMobilePhoneInput());


        JSONObject obj = new JSONObject();
        obj.put("appId", appId);
        obj.put("appVersion", appVersion);
        obj.put("datas", datas);
        obj.put("deviceId", deviceId);
        obj.put("reqType", reqType);
        obj.put("timestamp", timestamp);
        obj.put("userId", userId);


        // The sign string lists fields in alphabetical key order as key=value pairs joined by "&",
        // with the signing key appended last, for example
        // appId=A&appVersion=1.0&datas={"phone":"P"}&reqType=MkScoreH5&timestamp=T&userId=U&key=K.
        String temp = "appId=" + obj.get("appId");
        temp += "&appVersion=" + obj.get("appVersion");
        temp += "&datas=" + obj.get("datas");
        // An empty device id is left out of the sign string, though the deviceId field is still
        // sent in the body.
        if (!StringTool.isEmpty(obj.getString("deviceId"))) {
            temp += "&deviceId=" + obj.get("deviceId");
        }
        temp += "&reqType=" + obj.get("reqType");
        temp += "&timestamp=" + obj.get("timestamp");
        temp += "&userId=" + obj.get("userId");
        temp += "&key=" + key;

        try {
            // The sign is the 32-character MD5 hex of the string, upper-cased; if hashing throws,
            // the exception is printed and the request is still sent without a sign field.
            String sign = EncryptTool.MD5.md5(temp, 32).toUpperCase();
            obj.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is the raw JSON string, not wrapped by ServerHelper.repData; success and
        // server-error bodies both go to parseTanJfen.
        JieApplication.instance().getHttpTool().post(Constants.SERVER + "/promotion", obj.toString(), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String data) {
                Log.e("TAG", "success: " + data);
                parseTanJfen(data);
            }

            @Override
            public void error(int code, Exception e) {
                Log.e("TAG", "error: " + e.getMessage());
            }

            @Override
            public void httpSuccessButError(int code, String data, String requestUrl, String httpApi) {
                Log.e("TAG", "httpSuccessButError: " + data);
                parseTanJfen(data);
            }
        });
    }

    private void parseTanJfen(String data) {
        JSONObject object = JSONObject.parseObject(data);
        // msgCode 1000 marks success, and the page at results.scoreH5Url opens in the common web
        // screen; any other code shows the server's msg as a short toast.
        if (object.getIntValue("msgCode") == 1000) {
            JSONObject results = object.getJSONObject("results");
            String scoreH5Url = results.getString("scoreH5Url");
            CommonWebActivity.startActivity(getContext(), "碳积分", scoreH5Url);
        } else {
            Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }


}
