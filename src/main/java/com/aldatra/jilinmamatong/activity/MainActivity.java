package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityMainBinding;
import com.aldatra.jilinmamatong.dialog.VersionUpdateDialog;
import com.aldatra.jilinmamatong.entity.AppVersion;
import com.aldatra.jilinmamatong.entity.EventBusSpecialCode;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.fragment.CustomerFragment;
import com.aldatra.jilinmamatong.fragment.HomeFragment;
import com.aldatra.jilinmamatong.fragment.QrcodeFragment;
import com.aldatra.jilinmamatong.fragment.ServiceFragment;
import com.aldatra.jilinmamatong.fragment.UserProfileFragment;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.service.UpdateService;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、服务、乘车码、客服、我的 五个标签。Fragments are shown and hidden, never replaced,
 * because several of them react in onHiddenChanged.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMainBinding binding;
    private final Fragment[] fragments = {new HomeFragment(), new ServiceFragment(), new QrcodeFragment(),
            new CustomerFragment(), new UserProfileFragment()};
    private ImageView[] tabIcons;
    private TextView[] tabTexts;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        tabIcons = new ImageView[]{binding.ivTab1, binding.ivTab2, binding.ivTab3, binding.ivTab4, binding.ivTab5};
        tabTexts = new TextView[]{binding.tvTab1, binding.tvTab2, binding.tvTab3, binding.tvTab4, binding.tvTab5};
        View[] tabs = {binding.tbLayout1, binding.tbLayout2, binding.tbLayout3, binding.tbLayout4, binding.tbLayout5};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        EventBus.getDefault().register(this);
        changeTab(1);
        changeFragment(HomeFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        int index = v.getId() == R.id.tb_layout1 ? 1 : v.getId() == R.id.tb_layout2 ? 2
                : v.getId() == R.id.tb_layout3 ? 3 : v.getId() == R.id.tb_layout4 ? 4 : 5;
        changeTab(index);
        changeFragment(fragments[index - 1].getClass().getSimpleName());
    }

    /**
     * 切换底部标签的选中状态，index 从 1 开始
     */
    public void changeTab(int index) {
        for (int i = 0; i < tabIcons.length; i++) {
            boolean selected = i == index - 1;
            tabIcons[i].setSelected(selected);
            tabTexts[i].setTextColor(ContextCompat.getColor(this, selected ? R.color.tab_select_color : R.color.tab_normal_color));
        }
    }

    /**
     * 显示类名为 simpleName 的页面，其余隐藏；页面第一次显示时才添加
     */
    public void changeFragment(String simpleName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(fragments[i].getClass().getSimpleName());
            if (restored != null) {
                fragments[i] = restored;
            }
            Fragment fragment = fragments[i];
            if (fragment.getClass().getSimpleName().equals(simpleName)) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.fl_container, fragment, simpleName);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 查询新版本，有新版本时提示升级，由 UpdateService 下载安装
     */
    public void queryNewVersion() {
        User user = JieApplication.instance().getmUser();
        JSONObject repJson = new JSONObject();
        repJson.put("instid", Constants.INSTID);
        repJson.put("devicetype", "1");
        if (user != null && !StringTool.isEmpty(user.getAccno())) {
            repJson.put("userid", user.getAccno());
        }
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/app/version/get/new"), ServerHelper.repData(repJson), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                JSONObject dataJson = JSONObject.parseObject(s).getJSONObject("data");
                if (dataJson == null || dataJson.getJSONObject("appversion") == null) {
                    return;
                }
                AppVersion version = dataJson.getJSONObject("appversion").toJavaObject(AppVersion.class);
                String netVersion = version.getVersionseq();
                String currentVersion = Utils.getVersionName(MainActivity.this);
                if (Utils.compareVersion(netVersion, currentVersion) > 0) {
                    showUpdateView(version);
                }
            }

            @Override
            public void httpSuccessButError(int i, String s, String s1, String s2) {
            }

            @Override
            public void error(int i, Exception e) {
            }
        });
    }

    private void showUpdateView(AppVersion version) {
        VersionUpdateDialog updateDialog = new VersionUpdateDialog();
        updateDialog.setUpdateListener(new VersionUpdateDialog.OnVersionUpdateClickListener() {
            @Override
            public void onClickUpdate(boolean isFoucs) {
                UpdateService.startService(MainActivity.this, version.getDownurl(), version.getVersiondesc());
            }

            @Override
            public void onClickCancel() {
            }
        });
        updateDialog.setContent(version.getVersiondesc()).setIsFoucs("1".equals(version.getUpdateflag()))
                .setUpdateText("立即更新").show(getSupportFragmentManager(), "version");
    }

    /**
     * 登录失效（SB9800-SB9803）：清除用户并重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecialCode(EventBusSpecialCode specialCode) {
        JieApplication.instance().setmUser(new User());
        showToast(specialCode.getErrorMsg());
        startLogin();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
