/*
 * Shows a fixed FAQ screen. During setup, the title bar gets its title and back text and is
 * allowed to close the activity. initData then builds eight NormalQuestionBean entries, each
 * holding one question and a one-item answer list, and hands them to AdapterNormalQuestion for the
 * expandable list. No presenter is created, and errors and night mode are ignored. Resume and
 * pause are reported to MobclickAgent.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.AdapterNormalQuestion;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.NormalQuestionBean;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class NormalQuestionActivity extends BaseActivity {

    @BindView(R.id.title_common)
    CommonTitleBar title_common;
    @BindView(R.id.elv)
    ExpandableListView elv;

    /**
     * Built over the same list instance that initData fills, so both are set together and only
     * once per setup.
     */
    private AdapterNormalQuestion adapter;
    private List<NormalQuestionBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty because the content is hard-coded and nothing is requested.
     */
    @Override
    protected void createPresenter() {

    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_normal_question;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void showError(String errorCode, String errorMsg) {

    }

    @Override
    protected void initEventAndData() {

        title_common.setActName("常见问题");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this, true);

        // initData uses the bound elv, so it must run after views are bound.
        initData();

    }

    private void initData() {

        // Every entry follows the same steps: a new bean, a one-element answer list whose text
        // starts with four spaces as indentation, the question title, then an append. The order of
        // the appends is the order the adapter receives.
        list = new ArrayList<>();
        NormalQuestionBean bean1 = new NormalQuestionBean();

        List<String> datalist = new ArrayList<>();
        datalist.add("    扫码乘车是一种可以用来乘坐公共交通工具的乘车码，开通后，只需出示乘车码即可乘车，从此享受更加便捷的出行体验。");
        bean1.setDatalist(datalist);
        bean1.setQuestion("一、什么是扫码乘车？");
        list.add(bean1);

        NormalQuestionBean bean2 = new NormalQuestionBean();
        List<String> datalist2 = new ArrayList<>();
        datalist2.add("    乘车费用会根据当地的实际情况制定，后期乘车优惠会告知客户。");
        bean2.setDatalist(datalist2);
        bean2.setQuestion("二、 车费算法规则");
        list.add(bean2);

        NormalQuestionBean bean3 = new NormalQuestionBean();
        List<String> datalist3 = new ArrayList<>();
        datalist3.add("    目前乘车码只是针对城市的公交系统，对于新增线路我们会陆续告知用户，希望用户关注我们的公众号获取最新资讯。");
        bean3.setDatalist(datalist3);
        bean3.setQuestion("三、 对于部分城市开通地铁可以用该乘车码吗？");
        list.add(bean3);

        NormalQuestionBean bean4 = new NormalQuestionBean();
        List<String> datalist4 = new ArrayList<>();
        datalist4.add("    乘车码是跟个人财产相关联的支付码，请勿将该信息传播给他人使用，由此产生的资金风险由本人承担。");
        bean4.setDatalist(datalist4);
        bean4.setQuestion("四、 乘车码截屏、拍照给他人使用等操作引发的问题");
        list.add(bean4);

        NormalQuestionBean bean5 = new NormalQuestionBean();
        List<String> datalist5 = new ArrayList<>();
        datalist5.add("    33线车辆不能扫码支付；44线、418线、468线、218线的车辆扫码支付不能享受换乘优惠。");
        bean5.setDatalist(datalist5);
        bean5.setQuestion("五、是否吉林市所有公交车都能扫码乘车？");
        list.add(bean5);

        NormalQuestionBean bean6 = new NormalQuestionBean();
        List<String> datalist6 = new ArrayList<>();
        datalist6.add("    开通码码通账户的用户的账户资金暂不支持退款以及暂不支持提现到微信、支付宝、银行卡等。");
        bean6.setDatalist(datalist6);
        bean6.setQuestion("六、充值后能否提现？");
        list.add(bean6);

        NormalQuestionBean bean7 = new NormalQuestionBean();
        List<String> datalist7 = new ArrayList<>();
        datalist7.add("    码码通APP扫码支付享受普通卡的乘车待遇。");
        bean7.setDatalist(datalist7);
        bean7.setQuestion("七、使用码码通APP乘车是否有优惠？");
        list.add(bean7);

        NormalQuestionBean bean8 = new NormalQuestionBean();
        List<String> datalist8 = new ArrayList<>();
        datalist8.add("    码码通APP支付是一人一码，不能带人乘车。");
        bean8.setDatalist(datalist8);
        bean8.setQuestion("八、码码通APP扫码乘车能够带人乘车？");
        list.add(bean8);

        // The list is complete before the adapter is created, so all eight entries are present
        // from the first display.
        adapter = new AdapterNormalQuestion(this, list);
        elv.setGroupIndicator(null);//去掉分组指示箭头
        elv.setAdapter(adapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This call is paired with the one in onPause so that MobclickAgent sees each period the
        // screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
