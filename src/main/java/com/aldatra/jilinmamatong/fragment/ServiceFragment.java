/*
 * Lets the user browse all service buttons, keep a personal list of chosen buttons, edit that
 * list, and open a button's target. Two adapters of the same type share this fragment as click
 * listener. mainAdapter shows the groups from the all-buttons endpoint, and myAppAdapter shows a
 * single group built from the user's saved buttons. Toggling edit mode switches both adapters;
 * while editing, addItem and deletItem change myServiceList in place. Leaving edit mode posts the
 * new order and, on success, sends an EventbusEntity flagged isRefreshHomeBtn. Item clicks
 * dispatch on the button's skip type and skip address to a web page, a native screen or the signed
 * promotion request.
 */
package com.aldatra.jilinmamatong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.aldatra.jilinmamatong.activity.face.FaceHomeActivity;
import com.aldatra.jilinmamatong.adapter.ServiceMainAdapter;
import com.aldatra.jilinmamatong.databinding.FragmentServiceBinding;
import com.aldatra.jilinmamatong.entity.ButtonGroupTest;
import com.aldatra.jilinmamatong.entity.EventbusEntity;
import com.aldatra.jilinmamatong.entity.ServiceGroup;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.RVHelper;
import com.aldatra.jilinmamatong.tools.SPHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;
import com.lanmevik.media.interaction.YtAdWebviewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceFragment extends Fragment implements ServiceMainAdapter.OnServiceItemClickListener {

    private FragmentServiceBinding binding;
    private ServiceMainAdapter mainAdapter;
    /**
     * Groups from the all-buttons endpoint. The field is set only after a successful parse.
     */
    private List<ServiceGroup> allServiceList;
    /**
     * True while the edit button shows "完成". It is toggled by the tvAddService click and forced
     * back to false when login is required.
     */
    private boolean isEditStatus;
    private ServiceMainAdapter myAppAdapter;
    /**
     * Holds one ServiceGroup named "我的" whose button list is the user's chosen buttons. It stays
     * null until queryMyService parses a success, and addItem and saveEditBtn return early while
     * it is null.
     */
    private List<ServiceGroup> myServiceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentServiceBinding.inflate(inflater, container, false);
        RVHelper.initRecyclerViewStyle(getContext(), binding.mainRecycleview, RecyclerView.VERTICAL);
        mainAdapter = new ServiceMainAdapter(R.layout.adapter_main_service);
        binding.mainRecycleview.setAdapter(mainAdapter);
        mainAdapter.setServiceItemClickListener(this);

        RVHelper.initRecyclerViewStyle(getContext(), binding.myRecycle, RecyclerView.VERTICAL);
        // myServiceList is still null at this point. The adapter gets real data later from
        // parseMyAppList.
        myAppAdapter = new ServiceMainAdapter(R.layout.adapter_main_service, myServiceList);
        binding.myRecycle.setAdapter(myAppAdapter);
        myAppAdapter.setServiceItemClickListener(this);
        binding.tvAddService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEditStatus = !isEditStatus;
                editStatus(isEditStatus);
            }
        });
        // Both queries are sent here without waiting on each other. Each result is parsed in its
        // own callback.
        queryAllService();
        queryMyService();
        return binding.getRoot();
    }

    /**
     * Entering edit mode requires login. Without it, the flag is reset so the next tap tries
     * again, and LoginActivity opens. Leaving edit mode saves the list.
     */
    private void editStatus(boolean isEditStatus) {
        if (isEditStatus) {
            if (!isLogin()) {
                this.isEditStatus = false;
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            binding.tvAddService.setText("完成");

            mainAdapter.setEditStatus(true);
            myAppAdapter.setEditStatus(true);
        } else {
            binding.tvAddService.setText("编辑");
            mainAdapter.setEditStatus(false);
            myAppAdapter.setEditStatus(false);
            saveEditBtn();
        }
    }

    /*
     * 保存编辑的按钮
     * */
    public void saveEditBtn() {
        // Nothing can be saved until the personal list has loaded.
        if (myServiceList == null) {
            return;
        }
        User user = JieApplication.instance().getmUser();
        JSONObject reqData = new JSONObject();
        reqData.put("instid", Constants.INSTID);
        reqData.put("userid", user.getAccno());
        JSONArray array = new JSONArray();
        // Sort values are 1-based positions in the current list order; for example, buttons [A, B,
        // C] are sent with sort 1, 2 and 3.
        for (int i = 0; i < myServiceList.get(0).getButtonlist().size(); i++) {
            ServiceGroup.ButtonGroup group = myServiceList.get(0).getButtonlist().get(i);
            ButtonGroupTest buttonGroupTest = new ButtonGroupTest();
            buttonGroupTest.setButtonid(group.getButtonid());
            buttonGroupTest.setSort(i + 1);
            array.add(buttonGroupTest);
        }
        reqData.put("buttonlist", array);
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/app/apply/edit/my/button"), ServerHelper.repData(reqData), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String httpContent) {
                EventbusEntity entity1 = new EventbusEntity();
                entity1.isRefreshHomeBtn = true;
                // When the saved list is empty, the posted event also carries isClearMyHomeBtn.
                if (myServiceList.get(0).getButtonlist().size() == 0) {
                    entity1.isClearMyHomeBtn = true;
                }
                EventBus.getDefault().post(entity1);
            }

            @Override
            public void httpSuccessButError(int code, String httpContent, String result, String resultdesc) {
                // The callback can arrive after the fragment is detached, when getContext()
                // returns null, so the toast is skipped in that case.
                if (getContext() != null) {
                    Toast.makeText(getContext(), StringTool.isEmpty(resultdesc) ? "保存失败" : resultdesc, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(int code, Exception e) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A user counts as logged in only if one exists and has a non-empty mobile phone input.
     */
    public boolean isLogin() {
        User user = JieApplication.instance().getmUser();
        if (user != null && !StringTool.isEmpty(user.getMobilePhoneInput())) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 查询所有服务
     * */
    private void queryAllService() {
        JSONObject reqData = new JSONObject();
        reqData.put("instid", Constants.INSTID);
        // Sends the stored "home_btn_version" preference, or an empty string if none is stored.
        reqData.put("homeversion", SPHelper.get("home_btn_version", ""));
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/app/apply/get/button"), ServerHelper.repData(reqData), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String httpContent) {
                parseAllService(httpContent);
            }

            @Override
            public void httpSuccessButError(int code, String httpContent, String result, String resultdesc) {
                parseAllService(httpContent);
            }

            @Override
            public void error(int code, Exception e) {

            }
        });
    }

    /*
     * 解析所有服务
     * */
    private void parseAllService(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        // When the result is not RESULT_SUCCESS, the server's description is shown in a toast. The
        // toast uses the application context, which does not depend on this fragment being
        // attached.
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("grouplist");
            allServiceList = new Gson().fromJson(jsonArray.toString(),
                    new TypeToken<List<ServiceGroup>>() {
                    }.getType());
            mainAdapter.setNewData(allServiceList);
        } else {
            Toast.makeText(JieApplication.instance(), jsonObject.getString(Constants.RESULTDESC), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * 查询我的服务
     * */
    private void queryMyService() {
        User user = JieApplication.instance().getmUser();
        JSONObject reqData = new JSONObject();
        reqData.put("instid", Constants.INSTID);
        reqData.put("userid", user.getAccno());
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/app/apply/get/my/button"), ServerHelper.repData(reqData), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String httpContent) {
                parseMyAppList(httpContent);
            }

            @Override
            public void httpSuccessButError(int code, String httpContent, String result, String resultdesc) {
                parseMyAppList(httpContent);
            }

            @Override
            public void error(int code, Exception e) {

            }
        });
    }

    private void parseMyAppList(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("buttonlist");
            List<ServiceGroup.ButtonGroup> buttonGroupList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ServiceGroup.ButtonGroup>>() {
            }.getType());
            // Drops every button whose id is "999" before the group is built. The iterator lets
            // items be removed during the walk without a ConcurrentModificationException.
            Iterator<ServiceGroup.ButtonGroup> it = buttonGroupList.iterator();
            while (it.hasNext()) {
                ServiceGroup.ButtonGroup tmpBomb = it.next();
                // 过滤掉 id 为 999 的按钮
                if (tmpBomb.getButtonid().equals("999")) {
                    it.remove();
                }
            }
            // Wraps the flat button list in a single group so the same group-based adapter can
            // render it. addItem, deletItem and saveEditBtn all read index 0.
            myServiceList = new ArrayList<>();
            ServiceGroup group = new ServiceGroup();
            group.setGroupname("我的");
            group.setButtonlist(buttonGroupList);
            myServiceList.add(group);
            myAppAdapter.setNewData(myServiceList);
            myAppAdapter.notifyDataSetChanged();
            // The personal list view is hidden when it has no buttons and shown otherwise. addItem
            // and deletItem repeat this check after changing the list.
            if (StringTool.emptyList(myServiceList.get(0).getButtonlist())) {
                binding.myRecycle.setVisibility(View.GONE);
            } else {
                binding.myRecycle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void addItem(BaseQuickAdapter<?, ?> adapter, int position) {
        ServiceGroup.ButtonGroup buttonGroup = (ServiceGroup.ButtonGroup) adapter.getItem(position);
        if (myServiceList == null) {
            return;
        }
        List<ServiceGroup.ButtonGroup> myList = myServiceList.get(0).getButtonlist();
        boolean isExist = false;
        // Duplicates are detected by button id, so adding the same button twice keeps one copy.
        // Changes stay local until editing ends and saveEditBtn posts them.
        for (int i = 0; i < myList.size(); i++) {
            if (myList.get(i).getButtonid().equals(buttonGroup.getButtonid())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            myList.add(buttonGroup);
            myServiceList.get(0).setButtonlist(myList);
            myAppAdapter.setNewData(myServiceList);
            myAppAdapter.notifyDataSetChanged();
        }
        if (StringTool.emptyList(myServiceList.get(0).getButtonlist())) {
            binding.myRecycle.setVisibility(View.GONE);
        } else {
            binding.myRecycle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deletItem(BaseQuickAdapter<?, ?> adapter, int position) {
        ServiceGroup.ButtonGroup buttonGroup = (ServiceGroup.ButtonGroup) adapter.getItem(position);
        // Removes the first button whose id matches. The loop breaks right after the removal, so
        // the index shift caused by remove never affects the walk.
        List<ServiceGroup.ButtonGroup> myList = myServiceList.get(0).getButtonlist();
        for (int i = 0; i < myList.size(); i++) {
            ServiceGroup.ButtonGroup group = myList.get(i);
            if (group.getButtonid().equals(buttonGroup.getButtonid())) {
                myList.remove(group);
                myServiceList.get(0).setButtonlist(myList);
                myAppAdapter.setNewData(myServiceList);
                myAppAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (StringTool.emptyList(myServiceList.get(0).getButtonlist())) {
            binding.myRecycle.setVisibility(View.GONE);
        } else {
            binding.myRecycle.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClickListener(BaseQuickAdapter<?, ?> adapter, int position) {
        ServiceGroup.ButtonGroup buttonGroup = (ServiceGroup.ButtonGroup) adapter.getItem(position);
        // Skip type "01" opens skipaddress as a web page, except "integral", which goes through
        // the login and permission checks in skipTanJfen. Skip type "03" requires login and maps
        // skipaddress to a native screen; an address with no matching case does nothing.
        if (buttonGroup.getSkiptype().equals("01")) {
            if (buttonGroup.getSkipaddress().equals("integral")) {
                skipTanJfen();
            } else {
                CommonWebActivity.startActivity(getActivity(), buttonGroup.getButtontitle(), buttonGroup.getSkipaddress());
            }
        } else if (buttonGroup.getSkiptype().equals("02")) {

        } else if (buttonGroup.getSkiptype().equals("03")) {
            if (!isLogin()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
            User user = JieApplication.instance().getmUser();
            switch (buttonGroup.getSkipaddress()) {
                case "qrcode":
                    // Casts the host activity to MainActivity, then switches to tab 3 and the
                    // "QrcodeFragment" screen.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.changeTab(3);
                    activity.changeFragment("QrcodeFragment");
                    break;
                case "recharge":
                    AccountRechargeActivity.startActivity(getContext(),user.getBalance());
                    break;
                case "realinfo":
                    Intent intent = new Intent(getActivity(), NewsActivity.class);
                    startActivity(intent);
                    break;
                case "realName":
                    // A user whose member cert level is present, non-empty and not "0" is sent to
                    // the result screen. Every other user starts certification.
                    if (user.getUserMember() != null && !StringTool.isEmpty(user.getUserMember().getCertlevel()) && !user.getUserMember().getCertlevel().equals("0")) {
                        RealNameResultActivity.startActivity(getContext());
                    } else {
                        RealNameCerActivity.startActivity(getActivity());
                    }
                    break;
                case "orderList":
                    RechargeRecordActivity.startActivity(getActivity());
                    break;
                case "facebus":
                    FaceHomeActivity.startActivity(getContext());
                    break;
                case "mall":
                    Intent wb =new Intent(getActivity(), YtAdWebviewActivity.class);
                    // The mall URL is built on Constants.SERVER, and the title passed with it is
                    // empty.
                    wb.putExtra("url",Constants.SERVER + "/h5/mall.html");
                    wb.putExtra("title","");
                    startActivity(wb);
                    break;
            }
        }
    }

    /*
     * 跳转碳积分
     * */
    private void skipTanJfen() {
        // Login is checked first because skipTanJfen2 reads the user's phone and account number.
        if (!isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        checkPermisstion2();
    }

    private void checkPermisstion2() {
        XXPermissions.with(getActivity())
                .permission("android.permission.READ_PHONE_STATE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Continues only when every requested permission was granted.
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
     * Builds the promotion request and signs it. The fields are joined as key=value pairs in
     * alphabetical key order, with the key parameter appended last. The uppercase 32-character MD5
     * of that string is sent as "sign".
     */
    private void skipTanJfen2() {
        User user = JieApplication.instance().getmUser();
        JSONObject reqData = new JSONObject();
        reqData.put("phone", user.getMobilePhoneInput());
        JSONObject reqObj = new JSONObject();
        reqObj.put("appId", "YOUR_APP_ID");
        reqObj.put("appVersion", Utils.getVersionName(getContext()));
        reqObj.put("datas", reqData);
        reqObj.put("deviceId", Utils.getIMEI(getContext()));
        reqObj.put("reqType", "MkScoreH5");
        reqObj.put("timestamp", System.currentTimeMillis());
        reqObj.put("userId", user.getAccno());
        StringBuilder builder = new StringBuilder();
        //排序
        builder.append("appId=" + reqObj.get("appId"));
        builder.append("&appVersion=" + reqObj.get("appVersion"));
        builder.append("&datas=" + reqObj.get("datas"));
        // An empty deviceId is left out of the signed string but is still sent in the body.
        if (!StringTool.isEmpty(reqObj.getString("deviceId")))
            builder.append("&deviceId=" + reqObj.get("deviceId"));
        builder.append("&reqType=" + reqObj.get("reqType"));
        builder.append("&timestamp=" + reqObj.get("timestamp"));
        builder.append("&userId=" + reqObj.get("userId"));
        builder.append("&key=YOUR_SIGN_KEY");
        try {
            // If hashing throws, the stack trace is printed and the request goes out without a
            // sign field.
            String signResult = EncryptTool.MD5.md5(builder.toString(), 32);
            reqObj.put("sign", signResult.toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is the plain JSON text and is not passed through ServerHelper.repData, unlike
        // the other requests here.
        JieApplication.instance().getHttpTool().post(Constants.SERVER + "/promotion", reqObj.toString(), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String httpContent) {
                parseTanJfen(httpContent);
            }

            @Override
            public void httpSuccessButError(int code, String httpContent, String result, String resultdesc) {
                parseTanJfen(httpContent);
            }

            @Override
            public void error(int code, Exception e) {

            }
        });
    }

    private void parseTanJfen(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        // A msgCode of 1000 opens results.scoreH5Url in the web screen titled "碳积分". Any other
        // code shows the server's msg in a toast.
        if (jsonObject.getIntValue("msgCode") == 1000) {
            JSONObject dataObj = jsonObject.getJSONObject("results");
            String url = dataObj.getString("scoreH5Url");
            CommonWebActivity.startActivity(getContext(), "碳积分", url);
        } else {
            Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
        }

    }
}
