/*
 * Shows the profile tab: name, phone, avatar, balance, card number, and a menu list built from the
 * user's real-name certification level. All data comes from the User held by JieApplication, and
 * onResume and onHiddenChanged refresh it. With no stored card number, codeAuth asks the server
 * for one by mobile number, saves it on the shared User, then chains into queryBalance. With a
 * missing or "0" cert level, queryMember fetches the member and updateCerView rebuilds the menu.
 * Menu and header taps send users without a stored input phone to LoginActivity first.
 */
package com.aldatra.jilinmamatong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.activity.AccountRechargeActivity;
import com.aldatra.jilinmamatong.activity.AccountRefundActivity;
import com.aldatra.jilinmamatong.activity.LoginActivity;
import com.aldatra.jilinmamatong.activity.MainActivity;
import com.aldatra.jilinmamatong.activity.RealNameCerActivity;
import com.aldatra.jilinmamatong.activity.RealNameResultActivity;
import com.aldatra.jilinmamatong.activity.RechargeRecordActivity;
import com.aldatra.jilinmamatong.activity.ReportIssueActivity;
import com.aldatra.jilinmamatong.activity.SettingActivity;
import com.aldatra.jilinmamatong.activity.ShareActivity;
import com.aldatra.jilinmamatong.activity.UserInfoActivity;
import com.aldatra.jilinmamatong.adapter.ProfileItemAdapter;
import com.aldatra.jilinmamatong.databinding.FragmentUserProfileBinding;
import com.aldatra.jilinmamatong.entity.Member;
import com.aldatra.jilinmamatong.entity.ProfileItemEntity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.GlideTools;
import com.aldatra.jilinmamatong.tools.RVHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;

import java.util.List;

/**
 * binding and adapter are created in onCreateView, so the lifecycle callbacks and server replies
 * that use them rely on the view having been inflated first.
 */
public class UserProfileFragment extends Fragment implements View.OnClickListener {

    private FragmentUserProfileBinding binding;
    private List<ProfileItemEntity> profileItemEntityList;
    private ProfileItemAdapter adapter;
    /**
     * Last balance string from the server, passed to the recharge and refund screens. It is
     * null until a balance query succeeds, and is cleared again on logout or a failed query.
     */
    private String accountBalance;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentUserProfileBinding.inflate(inflater, container, false);
        // initView runs after binding is assigned, since it reads the recycler view and header
        // views from it.
        initView();
        return binding.getRoot();
    }

    /**
     * 初始化View
     */
    private void initView() {
        RVHelper.initRecyclerViewStyle(getContext(), binding.recycleview, 1);
        // An empty level label builds the uncertified menu, and onResume later swaps in the user's
        // real level through updateCerView.
        profileItemEntityList = ProfileItemEntity.getProfileItems("");
        adapter = new ProfileItemAdapter(R.layout.adapter_profile_item, profileItemEntityList);
        binding.recycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Every item tap requires isLogin, so a logged-out user reaches the login screen
                // whatever row they pick.
                if (!isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Positions are tied to the order of the list that getProfileItems builds, so
                // reordering that list reroutes these taps.
                switch (i) {
                    case 0://实名认证
                        User user = JieApplication.instance().getmUser();
                        // With no mobile phone, or a cert level that is missing, empty or "0", the
                        // certification form opens. Levels such as "1" or "3" open the result
                        // screen instead.
                        if (user == null || StringTool.isEmpty(user.getMobilephone())) {
                            RealNameCerActivity.startActivity(getActivity());
                        } else {
                            if (user.getUserMember() == null
                                    || StringTool.isEmpty(user.getUserMember().getCertlevel())
                                    || user.getUserMember().getCertlevel().equals("0")) {
                                RealNameCerActivity.startActivity(getActivity());
                            } else {
                                RealNameResultActivity.startActivity(getActivity());
                            }
                        }
                        break;
                    case 1://充值记录
                        RechargeRecordActivity.startActivity(getActivity());
                        break;
                    case 2://客服
                        // Assumes the host is MainActivity; it switches tab 4 and the shown
                        // fragment inside the host rather than starting a new screen.
                        MainActivity activity = (MainActivity) getActivity();
                        activity.changeTab(4);
                        activity.changeFragment("CustomerFragment");
                        break;
                    case 3://设置
                        SettingActivity.startActivity(getActivity());
                        break;
                    case 4://问题反馈
                        Intent intent = new Intent(getActivity(), ReportIssueActivity.class);
                        startActivity(intent);
                        break;
                    case 5://分享
                        Intent intent1 = new Intent(getActivity(), ShareActivity.class);
                        startActivity(intent1);
                        break;
                }
            }
        });
        // The name, avatar and both account buttons share the onClick handler below.
        binding.tvLoginName.setOnClickListener(this);
        binding.ivHead.setOnClickListener(this);
        binding.tvRecharge.setOnClickListener(this);
        binding.tvRefund.setOnClickListener(this);
    }

    /**
     * True only when a User exists and its getMobilePhoneInput is non-empty; onResume branches on
     * getMobilephone instead, so the two checks read different fields.
     */
    public boolean isLogin() {
        User user = JieApplication.instance().getmUser();
        if (user == null || StringTool.isEmpty(user.getMobilePhoneInput())) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = JieApplication.instance().getmUser();
        // Logged-out branch: every header field goes back to placeholders so nothing from a
        // previous session stays on screen.
        if (user == null || StringTool.isEmpty(user.getMobilephone())) {
            binding.tvLoginName.setText("注册/登录");
            binding.tvPhone.setText("登录查看更多");
            accountBalance = null;
            binding.tvAccountBalance.setText("¥-,--");
            binding.tvAccountCardno.setText("**** **** **** ****");
            binding.ivHead.setImageResource(R.mipmap.icon_user_avatar);
            // A fresh Member is passed so updateCerView rebuilds the menu list; a member whose
            // level is empty or "0" gets the uncertified items.
            updateCerView(new Member());
        } else {
            binding.tvPhone.setText(user.getMobilephone());
            if (user.getUserMember() == null
                    || StringTool.isEmpty(user.getUserMember().getCertlevel())
                    || user.getUserMember().getCertlevel().equals("0")) {
                // A cached level that says uncertified is re-queried rather than shown, and the
                // menu updates later when parseMember runs.
                queryMember(user);
            } else {
                updateCerView(user.getUserMember());
            }
            // Nickname and avatar are set only when a member is cached; otherwise the views keep
            // whatever they showed before.
            if (user.getUserMember() != null) {
                binding.tvLoginName.setText(user.getUserMember().getNickname());
                GlideTools.loadImageCirCle(getContext(), user.getUserMember().getHeadpic(),
                        binding.ivHead, getContext().getResources().getDrawable(R.mipmap.icon_user_avatar));
            }
            // A cached card number skips the auth round trip; without one, codeAuth fetches it and
            // then calls queryBalance itself.
            if (!StringTool.isEmpty(user.getCardNo())) {
                queryBalance(user.getCardNo());
            } else {
                codeAuth();
            }
            // The static flag is reset before the version check so the check runs once per
            // successful login, not on every resume.
            if (LoginActivity.isLoginSuccess) {
                LoginActivity.isLoginSuccess = false;
                ((MainActivity) getActivity()).queryNewVersion();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show transactions call this instead of onResume, so only the balance and card
        // number are refreshed here, not name, avatar or certification.
        if (!hidden) {
            User user = JieApplication.instance().getmUser();
            if (user == null || StringTool.isEmpty(user.getMobilePhoneInput())) {
                return;
            }
            if (!StringTool.isEmpty(user.getCardNo())) {
                queryBalance(user.getCardNo());
            } else {
                codeAuth();
            }
        }
    }

    /**
     * Looks up the card number bound to the user's input mobile phone, sending the user to login
     * if none is stored.
     */
    private void codeAuth() {
        User user = JieApplication.instance().getmUser();
        if (user == null || StringTool.isEmpty(user.getMobilePhoneInput())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        com.alibaba.fastjson.JSONObject postJson = new com.alibaba.fastjson.JSONObject();
        postJson.put("instid", Constants.INSTID);
        postJson.put("mchntid", Constants.MACHTID);
        postJson.put("mobileno", user.getMobilePhoneInput());
        // Business errors are parsed like successes, so parseAuth decides from the body; transport
        // errors are ignored and the screen keeps its current values.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/code/jilin/auth"),
                ServerHelper.repData(postJson), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                parseAuth(s);
            }

            @Override
            public void httpSuccessButError(int b, String s, String s1, String s2) {
                parseAuth(s);
            }

            @Override
            public void error(int i, Exception e) {
            }
        });
    }

    /**
     * Only a non-empty data object is used; its cardno is stored on the shared User so later
     * resumes go straight to queryBalance.
     */
    private void parseAuth(String s) {
        JSONObject object = JSONObject.parseObject(s);
        JSONObject data = object.getJSONObject("data");
        if (data != null && data.size() > 0) {
            User user = JieApplication.instance().getmUser();
            user.setCardNo(data.getString("cardno"));
            JieApplication.instance().setmUser(user);
            queryBalance(data.getString("cardno"));
        }
    }

    /**
     * cardno is final so the callbacks can pass it on to parseBalance for display.
     */
    private void queryBalance(final String cardno) {
        com.alibaba.fastjson.JSONObject postJson = new com.alibaba.fastjson.JSONObject();
        postJson.put("instid", Constants.INSTID);
        postJson.put("mchntid", Constants.MACHTID);
        postJson.put("cardno", cardno);
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/account/jilin/query/balance"),
                ServerHelper.repData(postJson), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                parseBalance(s, cardno);
            }

            @Override
            public void httpSuccessButError(int b, String s, String s1, String s2) {
                parseBalance(s, cardno);
            }

            @Override
            public void error(int i, Exception e) {
            }
        });
    }

    private void parseBalance(String s, String cardno) {
        JSONObject jsonObject = JSONObject.parseObject(s);
        // Success is judged by the RESULT field equalling RESULT_SUCCESS; the accountbal string is
        // saved on the field and the shared User, and shown after "¥" via Utils.convertPenny.
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            String balance = dataObj.getString("accountbal");
            accountBalance = balance;
            User user = JieApplication.instance().getmUser();
            user.setBalance(balance);
            JieApplication.instance().setmUser(user);
            binding.tvAccountBalance.setText("¥" + Utils.convertPenny(balance));
            binding.tvAccountCardno.setText(cardno);
        } else {
            // Any other result masks both balance and card number and clears accountBalance, so
            // the recharge and refund screens receive null.
            accountBalance = null;
            binding.tvAccountBalance.setText("¥-,--");
            binding.tvAccountCardno.setText("**** **** **** ****");
        }
    }

    /**
     * Maps the member's cert level to a label that selects the menu list; for example "2" gives
     * the level-two label, passed to getProfileItems.
     */
    private void updateCerView(Member userMember) {
        String cerLevel = "";
        // Missing or "0" levels take the early return with the uncertified list; a level outside
        // "1" to "4" leaves cerLevel empty and reaches the same empty-label list by the later
        // path.
        if (StringTool.isEmpty(userMember.getCertlevel()) || userMember.getCertlevel().equals("0")) {
            profileItemEntityList = ProfileItemEntity.getProfileItems("");
            // setNewData swaps the adapter's backing list so the recycler view redraws with the
            // new items.
            adapter.setNewData(profileItemEntityList);
            return;
        }
        switch (userMember.getCertlevel()) {
            case "1":
                cerLevel = "一级认证";
                break;
            case "2":
                cerLevel = "二级认证";
                break;
            case "3":
                cerLevel = "三级认证";
                break;
            case "4":
                cerLevel = "四级认证";
                break;
        }
        profileItemEntityList = ProfileItemEntity.getProfileItems(cerLevel);
        adapter.setNewData(profileItemEntityList);
    }

    /**
     * Fetches member details by the user's accno with queryflag "0"; the reply is handled by
     * parseMember whether it is a success or a business error.
     */
    private void queryMember(User user) {
        com.alibaba.fastjson.JSONObject postJson = new com.alibaba.fastjson.JSONObject();
        postJson.put("instid", Constants.INSTID);
        postJson.put("queryflag", "0");
        postJson.put("memberno", user.getAccno());
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/info/queryMember"),
                ServerHelper.repData(postJson), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                parseMember(s);
            }

            @Override
            public void httpSuccessButError(int b, String s, String s1, String s2) {
                parseMember(s);
            }

            @Override
            public void error(int i, Exception e) {
            }
        });
    }

    private void parseMember(String s) {
        JSONObject jsonObject = JSONObject.parseObject(s);
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            // data is read as a string and parsed again, then Gson maps it onto a Member.
            JSONObject dataObj = JSONObject.parseObject(jsonObject.getString("data"));
            Member userMember = new Gson().fromJson(dataObj.toString(), new TypeToken<Member>() {
            }.getType());
            User user = JieApplication.instance().getmUser();
            // Storing the member on the shared User lets the next onResume show its level directly
            // and skip this query when it is not "0".
            user.setUserMember(userMember);
            JieApplication.instance().setmUser(user);
            updateCerView(userMember);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the name text and the avatar open user info when logged in, or login otherwise.
        switch (v.getId()) {
            case R.id.tv_login_name:
            case R.id.iv_head:
                if (isLogin()) {
                    UserInfoActivity.startActivity(getContext());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_recharge:
                if (!isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // accountBalance may still be null here if no balance query has succeeded yet.
                AccountRechargeActivity.startActivity(getActivity(), accountBalance);
                break;
            case R.id.tv_refund:
                if (!isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                AccountRefundActivity.startActivity(getActivity(), accountBalance);
                break;
        }
    }
}
