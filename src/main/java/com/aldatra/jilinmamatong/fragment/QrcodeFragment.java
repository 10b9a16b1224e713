/*
 * Shows a ride QR code and refreshes it. On create it blocks screenshots, shows a waiting gif,
 * requests a code and loads a flow ad. codeAuth chooses the path. For the ordinary code, it posts
 * the phone number for auth, then parseAuth calls codeGenerate, and parseQrcode draws the reply
 * through GenCodeTask. For another selected special code, it needs a certification level and calls
 * queryOldQrCode on the older endpoint. A success starts one Timer whose CodeTimerTask counts
 * timerLenth down from 60 and reruns codeAuth at zero. Hiding the fragment stops the timer;
 * showing it again clears data after an account change and reauthorizes.
 */
package com.aldatra.jilinmamatong.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.activity.AccountRechargeActivity;
import com.aldatra.jilinmamatong.activity.LoginActivity;
import com.aldatra.jilinmamatong.activity.RealNameCerActivity;
import com.aldatra.jilinmamatong.databinding.FragmentQrcodeBinding;
import com.aldatra.jilinmamatong.dialog.CommonDialog;
import com.aldatra.jilinmamatong.entity.SpecialCodeEntity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.LogUtils;
import com.aldatra.jilinmamatong.tools.QRCodeUtil;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.SysTool;
import com.aldatra.jilinmamatong.tools.XmUtils;
import com.aldatra.jilinmamatong.view.XPopBottomCodeView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lanmevik.media.flow.PandaFlowManager;
import com.lanmevik.media.listener.PandaFlowListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付二维码
 */
public class QrcodeFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this class. The recharge button in the
     * low-balance dialog sets it, and onResume clears it and requests a fresh code when the user
     * comes back.
     */
    public static boolean isshowMessage = false;
    private FragmentQrcodeBinding binding;
    private PandaFlowManager pandaFlowManager;
    /**
     * Built on the first tap of the type selector and reused after that. It is set to null after
     * an account change so it is rebuilt with the new list.
     */
    private XPopBottomCodeView xPopBottomCodeView;

    /**
     * Once parsed, it holds the synthesized ordinary code at index 0 followed by the server's
     * special codes. While it is empty, parseAuth fetches it again and the selector refuses to
     * open.
     */
    private List<SpecialCodeEntity> specialCodeEntityList = new ArrayList<>();
    /**
     * null, or an entry with qrcode type JYQR0001, sends codeAuth down the ordinary auth path; any
     * other entry uses the older endpoint.
     */
    private SpecialCodeEntity selectSpecialEntity;

    /**
     * Seconds left until the automatic refresh. The timer thread decrements it, and it is reset to
     * 60 on every successful code and whenever it reaches zero.
     */
    private int timerLenth = 60;
    private CodeTimerTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FLAG_SECURE keeps the payment code out of screenshots and the recents preview; onPause
        // and hiding the fragment clear it again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        binding = FragmentQrcodeBinding.inflate(inflater, container, false);
        pandaFlowManager = new PandaFlowManager(getActivity());
        binding.layoutRefresh.setOnClickListener(this);
        binding.layoutSelectType.setOnClickListener(this);
        // The animated placeholder stays until GenCodeTask delivers the rendered bitmap.
        Glide.with(getActivity()).asGif().load(R.mipmap.ic_wait).into(binding.ivQrcode);
        codeAuth();
        loadAd();
        // Full brightness helps scanners read the code; onHiddenChanged passes -1f to give control
        // back.
        SysTool.setScreenBrightness(1f, getActivity());
        return binding.getRoot();
    }

    /**
     * 请求特种码
     */
    private void querySpecialCode() {
        // Reads the cardno that parseAuth stored, so this is only called after a successful auth.
        // It asks for page "0" with "3" as the record count.
        User user = JieApplication.instance().getmUser();
        JSONObject data = new JSONObject();
        data.put("txncode", "HomepageQuery");
        data.put("userid", user.getCardno());
        data.put("accountno", user.getCardno());
        data.put("accounttype", "0020");
        data.put("usertype", "00");
        data.put("pageseq", "0");
        data.put("pagerecnum", "3");

        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(), ServerHelper.repDataOld(data), new HttpTool.HttpResult() {
            @Override
            public void success(int reqCode, String data) {
                LogUtils.e("特种码", data);
                parseSpecialCodeResponse(data);
            }

            // Server-side error replies go to the same parser, which checks responsecode itself.
            @Override
            public void httpSuccessButError(int reqCode, String responseString, String errCode, String errMsg) {
                LogUtils.e("特种码", responseString);
                parseSpecialCodeResponse(responseString);
            }

            @Override
            public void error(int reqCode, Exception e) {
                // A failure is only logged. The list stays empty, so the next successful auth asks
                // again.
                LogUtils.e("特种码", e.getMessage());
            }
        });
    }

    /**
     * 解析特种码列表
     */
    private void parseSpecialCodeResponse(String data) {
        // Only responsecode "000000" counts as success; anything else leaves the current list
        // unchanged.
        JSONObject txninfo = JSONObject.parseObject(data).getJSONObject("txninfo");
        if ("000000".equals(txninfo.getString("responsecode"))) {
            JSONArray balanceinfoArray = txninfo.getJSONArray("balanceinfo");
            // A missing or empty array also leaves the list alone, so the selector keeps saying
            // there are no more types.
            if (balanceinfoArray != null && balanceinfoArray.size() > 0) {
                Gson gson = new Gson();
                // Replaces the list as a whole rather than appending, so repeated replies do not
                // duplicate entries.
                specialCodeEntityList = gson.fromJson(balanceinfoArray.toString(), new TypeToken<List<SpecialCodeEntity>>() {
                }.getType());
                // Prepends an ordinary entry (account type 0020, qrcode type JYQR0001, balance
                // from accountbal) so the picker can switch back. Example: two special codes from
                // the server give a size of 3 and the label "(3)".
                SpecialCodeEntity specialCodeEntity = new SpecialCodeEntity();
                specialCodeEntity.setAccountName("普通乘车码");
                specialCodeEntity.setAccountType("0020");
                specialCodeEntity.setAmountValid(txninfo.getString("accountbal"));
                specialCodeEntity.setQrcodeType("JYQR0001");
                specialCodeEntityList.add(0, specialCodeEntity);
                binding.tvChangeCode.setText("更换乘车码（" + specialCodeEntityList.size() + "）");
            }
        }
    }

    /**
     * 老系统生成二维码
     */
    private void queryOldQrCode(SpecialCodeEntity specialCodeEntity) {
        // Builds the AccountQrcodeGenerate request from the selected entry, sending its qrcode
        // type as the version.
        User user = JieApplication.instance().getmUser();
        JSONObject data = new JSONObject();
        data.put("txncode", "AccountQrcodeGenerate");
        data.put("userid", user.getCardno());
        data.put("accounttype", specialCodeEntity.getAccountType());
        data.put("txntype", "00");
        data.put("qrcodeversion", specialCodeEntity.getQrcodeType());
        data.put("imei", "");

        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(), ServerHelper.repDataOld(data), new HttpTool.HttpResult() {
            @Override
            public void success(int reqCode, String data) {
                LogUtils.e("老系统请码", data);
                parseOldCodeResponse(data);
            }

            @Override
            public void httpSuccessButError(int reqCode, String responseString, String errCode, String errMsg) {
                LogUtils.e("老系统请码", responseString);
                parseOldCodeResponse(responseString);
            }

            @Override
            public void error(int reqCode, Exception e) {
                LogUtils.e("老系统请码", e.getMessage());
                // On a network failure only the spinner stops; the previous image and the timer
                // stay as they were.
                stopAnimation();
            }
        });
    }

    private void parseOldCodeResponse(String response) {
        // The spinner stops first, whatever the outcome.
        stopAnimation();
        JSONObject responseValue = JSONObject.parseObject(response);
        JSONObject txninfo = responseValue.getJSONObject("txninfo");
        String respCode = txninfo.getString("responsecode");
        if ("000000".equals(respCode)) {
            binding.layoutError.setVisibility(View.GONE);
            String code = txninfo.getString("qrcodemsg");
            Bitmap logo = BitmapFactory.decodeResource(JieApplication.instance().getResources(), R.mipmap.icon_jilintong);
            // GenCodeTask renders the bitmap off the main thread and sets it on the image view in
            // onPostExecute.
            new GenCodeTask(code, logo, new TaskResponse() {
                @Override
                public void onReceived(Bitmap bitmap) {
                    binding.ivQrcode.setImageBitmap(bitmap);
                }
            }).execute();
            // Only one timer exists at a time; later successes just reset the counter below.
            if (timer == null) {
                timer = new Timer();
                task = new CodeTimerTask();
                timer.schedule(task, 1000, 1000);
            }
            // A successful code sets the counter back to 60. The timer task also resets it when it
            // reaches 0, so a failed refresh is tried again a minute later.
            timerLenth = 60;
        } else {
            // The error text is the description followed by the code in parentheses, e.g.
            // "desc(123456)".
            binding.layoutError.setVisibility(View.VISIBLE);
            binding.tvErrorMsg.setText(txninfo.getString("responsedesc") + "(" + respCode + ")");
        }
    }

    private void codeAuth() {
        User user = JieApplication.instance().getmUser();
        // The ordinary code is the default when nothing is selected or the ordinary entry is
        // picked again.
        if (selectSpecialEntity != null && !selectSpecialEntity.getQrcodeType().equals("JYQR0001")) {
            //不是普通乘车码，需已实名认证
            if (user.getUserMember() != null && !StringTool.isEmpty(user.getUserMember().getCertlevel()) && !user.getUserMember().getCertlevel().equals("0")) {
                // The certification level must be present and not "0" for a special code to be
                // requested.
                queryOldQrCode(selectSpecialEntity);
            } else {
                // Without certification, no request is made; the spinner stops and the user is
                // offered the certification screen.
                stopAnimation();
                showCerNameAlert();
            }
        } else {
            // Without a user or an entered phone number, the method returns without sending any
            // request.
            if (user == null || StringTool.isEmpty(user.getMobilePhoneInput())) {
                return;
            }
            JSONObject data = new JSONObject();
            data.put("instid", Constants.INSTID);
            data.put("mchntid", Constants.JLMACHTID);
            data.put("mobileno", user.getMobilePhoneInput());

            // The reply goes to parseAuth, which chains into codeGenerate.
            JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/code/jilin/auth"), ServerHelper.repData(data), new HttpTool.HttpResult() {
                @Override
                public void success(int reqCode, String data) {
                    parseAuth(data);
                }

                @Override
                public void httpSuccessButError(int reqCode, String responseString, String errCode, String errMsg) {
                    parseAuth(responseString);
                }

                @Override
                public void error(int reqCode, Exception e) {
                    // A network failure only stops the spinner.
                    stopAnimation();
                }
            });
        }
    }

    /**
     * 提示实名认证
     */
    private void showCerNameAlert() {
        // Confirming opens real-name certification. No code is requested here, so the user has to
        // pick the special code again afterwards.
        new XPopup.Builder(getContext())
                .asConfirm("温馨提示", "尚未进行实名认证，需实名认证后重新拉取特种码",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                RealNameCerActivity.startActivity(getContext());
                            }
                        })
                .show();
    }

    /**
     * Success means the result field equals Constants.RESULT_SUCCESS.
     */
    private void parseAuth(String authData) {
        JSONObject jsonObject = JSONObject.parseObject(authData);
        String result = jsonObject.getString(Constants.RESULT);
        if (result.equals(Constants.RESULT_SUCCESS)) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // A non-empty authcode is needed. The same data object, with cardno and authcode, is
            // passed to codeGenerate.
            if (!StringTool.isEmpty(dataObject.getString("authcode"))) {
                codeGenerate(dataObject);
                User user = JieApplication.instance().getmUser();
                // The cardno from auth is stored on the user. queryOldQrCode and querySpecialCode
                // read it through getCardno; the special code list is fetched after the first auth.
                user.setCardNo(dataObject.getString("cardno"));
                // Written back so that other readers of the application user see the new cardno.
                JieApplication.instance().setmUser(user);
                // The special code list is fetched only while it is empty, so later refreshes do
                // not repeat the request.
                if (StringTool.emptyList(specialCodeEntityList)) {
                    querySpecialCode();
                }
            } else {
                Toast.makeText(JieApplication.instance(), "获取授权码失败", Toast.LENGTH_SHORT).show();
                stopAnimation();
            }
        } else {
            // A failed auth shows the description with the result code and also toasts it.
            String resultDesc = jsonObject.getString(Constants.RESULTDESC);

            binding.layoutError.setVisibility(View.VISIBLE);
            binding.tvErrorMsg.setText(resultDesc + "(" + result + ")");
            Toast.makeText(JieApplication.instance(), resultDesc, Toast.LENGTH_SHORT).show();
            stopAnimation();
        }
    }

    /**
     * Sends the cardno and authcode from the auth reply to the generate endpoint; the reply goes
     * to parseQrcode.
     */
    private void codeGenerate(JSONObject data) {
        JSONObject codeData = new JSONObject();
        codeData.put("instid", Constants.INSTID);
        codeData.put("mchntid", Constants.JLMACHTID);
        codeData.put("cardno", data.getString("cardno"));
        codeData.put("authcode", data.getString("authcode"));

        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/code/jilin/generate"), ServerHelper.repData(codeData), new HttpTool.HttpResult() {
            @Override
            public void success(int reqCode, String data) {
                parseQrcode(data);
            }

            @Override
            public void httpSuccessButError(int reqCode, String responseString, String errCode, String errMsg) {
                parseQrcode(responseString);
            }

            @Override
            public void error(int reqCode, Exception e) {
                stopAnimation();
            }
        });
    }

    /**
     * Works like parseOldCodeResponse, but reads the result and data fields of the newer reply
     * format.
     */
    private void parseQrcode(String qrcode) {
        stopAnimation();
        JSONObject jsonObject = JSONObject.parseObject(qrcode);
        String result = jsonObject.getString(Constants.RESULT);
        if (result.equals(Constants.RESULT_SUCCESS)) {
            binding.layoutError.setVisibility(View.GONE);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String code = dataObject.getString("qrcodemsg");
            Bitmap logo = BitmapFactory.decodeResource(JieApplication.instance().getResources(), R.mipmap.icon_jilintong);
            new GenCodeTask(code, logo, new TaskResponse() {
                @Override
                public void onReceived(Bitmap bitmap) {
                    binding.ivQrcode.setImageBitmap(bitmap);
                }
            }).execute();
            if (timer == null) {
                timer = new Timer();
                task = new CodeTimerTask();
                timer.schedule(task, 1000, 1000);
            }
            timerLenth = 60;

        } else {
            String resultDesc = jsonObject.getString(Constants.RESULTDESC);
            // Insufficient balance is detected by comparing the exact description text.
            if (resultDesc.equals("账户余额不足")) {
                // When the fragment is detached there is no context for a dialog, so only a toast
                // is shown.
                if (getContext() == null) {
                    Toast.makeText(JieApplication.instance(), "账户余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                new CommonDialog(getContext()).builder()
                        .setTitle("温馨提示").setMsg("账户余额不足，不能使用乘车码").setNegativeButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("前往充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the user's stored balance to the recharge screen and sets the
                        // flag so onResume requests a new code on return.
                        String balance = JieApplication.instance().getmUser().getBalance();
                        AccountRechargeActivity.startActivity(getContext(), balance);
                        isshowMessage = true;
                    }
                }).show();
            } else {
                // Any other failure is shown in the error layout as description(result).
                binding.layoutError.setVisibility(View.VISIBLE);
                binding.tvErrorMsg.setText(resultDesc + "(" + result + ")");
            }
        }
    }

    /**
     * Requests a flow ad and places it in the ad layout. Only the load and close callbacks act;
     * the others are empty.
     */
    private void loadAd() {
        PandaFlowListener adListener = new PandaFlowListener() {

            @Override
            public void onAdLoaded(View adView) {
                // A null view is ignored, so the ad layout keeps its current visibility.
                if (adView != null) {
                    binding.layoutQrcodeAd.setVisibility(View.VISIBLE);
                    binding.layoutQrcodeAd.removeAllViews();
                    binding.layoutQrcodeAd.addView(adView);
                }
            }

            @Override
            public void onAdRenderSuccess() {
            }

            @Override
            public void onAdError(String errorMsg) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdExposed() {
            }

            @Override
            public void onAdClose() {
                // Closing the ad hides the layout and drops its view.
                binding.layoutQrcodeAd.setVisibility(View.GONE);
                binding.layoutQrcodeAd.removeAllViews();
            }
        };

        int screenWidth;
        Context context = getContext();
        // The width comes back in pixels and is converted to dp for the request; the height is
        // 100.
        screenWidth = XmUtils.initHW(context);

        // Recreated only if it is missing; onCreateView normally makes it first.
        if (pandaFlowManager == null) {
            pandaFlowManager = new PandaFlowManager(getActivity());
        }
        pandaFlowManager.requestFlowAd(getActivity(), "YOUR_AD_SLOT_ID",
                XmUtils.px2dip(context, screenWidth), (int) (100), adListener);
    }

    @Override
    public void onResume() {
        // Re-adds the flag that onPause cleared.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onResume();
        // True only after the recharge button was tapped, so returning from other screens does not
        // trigger a new request.
        if (isshowMessage) {
            isshowMessage = false;
            codeAuth();
            binding.layoutError.setVisibility(View.GONE);

        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag lets the next screen allow screenshots.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }


    /**
     * null means no automatic refresh is running. stopTimer sets it back to null so the next
     * success schedules a new one.
     */
    private Timer timer;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden, the refresh timer stops and the screen goes back to normal brightness and
        // screenshot rules.
        if (hidden) {
            stopTimer();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            SysTool.setScreenBrightness(-1f, getActivity());
        } else {
            // Showing the fragment again restores the placeholder and hides old errors before
            // requesting a fresh code.
            Glide.with(getActivity()).asGif().load(R.mipmap.ic_wait).into(binding.ivQrcode);
            binding.layoutError.setVisibility(View.GONE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            SysTool.setScreenBrightness(1f, getActivity());

            //切换账号，清空数据并重新请求
            if (LoginActivity.isChangeUser) {
                selectSpecialEntity = null;
                xPopBottomCodeView = null;
                specialCodeEntityList.clear();
                binding.tvChangeCode.setText("");
                binding.tvCodeType.setText("普通乘车码");
                LoginActivity.isChangeUser = false;
            }
            codeAuth();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        // Releases the ad manager along with the timer.
        pandaFlowManager.destory();
    }

    /**
     * Cancels the timer and its task and sets both to null, so a later success can schedule them
     * again.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        }
    }

    public void destroy() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A manual refresh uses the same codeAuth path as the timer.
            case R.id.layout_refresh:
                startAnimation();
                codeAuth();
                binding.tvRefresh.setText("二维码刷新中，请稍后");
                break;
            case R.id.layout_select_type:
                // The list only fills after a successful auth and a successful special-code reply.
                if (StringTool.emptyList(specialCodeEntityList)) {
                    Toast.makeText(getContext(), "暂无更多类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The picker keeps the list it was given here; the list object is only swapped by
                // parseSpecialCodeResponse.
                if (xPopBottomCodeView == null) {
                    xPopBottomCodeView = new XPopBottomCodeView(getContext());
                    xPopBottomCodeView.setDatas(specialCodeEntityList);
                    xPopBottomCodeView.setSpecialItemClickListener(new XPopBottomCodeView.OnSpecialItemClickListener() {
                        @Override
                        public void OnSpecialItemClicked(SpecialCodeEntity specialCodeEntity) {
                            // The entity is stored before codeAuth runs, because codeAuth reads it
                            // to choose the request path.
                            startAnimation();
                            selectSpecialEntity = specialCodeEntity;
                            codeAuth();
                            binding.tvCodeType.setText(specialCodeEntity.getAccountName());
                            xPopBottomCodeView.dismiss();
                        }
                    });
                }
                new XPopup.Builder(getContext())
                        .asCustom(xPopBottomCodeView)
                        .show();
                break;
        }
    }

    /**
     * Spins the refresh icon until stopAnimation clears it.
     */
    private void startAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_rotaterepeat);
        binding.ivRefresh.startAnimation(anim);
    }

    /**
     * Also puts back the normal hint text that the refresh actions replace.
     */
    private void stopAnimation() {
        binding.ivRefresh.clearAnimation();
        binding.tvRefresh.setText("乘车码每分钟自动刷新，也可手动刷新");
    }

    /**
     * Static, so the only link to the fragment is the callback passed in. It renders a 400x400
     * bitmap with the logo in the background and hands it over on the main thread.
     */
    private static class GenCodeTask extends AsyncTask<Void, Void, Bitmap> {
        private String code;
        private TaskResponse response;
        private Bitmap logo;

        public GenCodeTask(String code, Bitmap logo, TaskResponse response) {
            this.code = code;
            this.response = response;
            this.logo = logo;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return QRCodeUtil.createImage(code, 400, 400, logo);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            this.response.onReceived(bitmap);
        }
    }

    /**
     * Callback that receives the finished bitmap on the main thread.
     */
    interface TaskResponse {
        void onReceived(Bitmap bitmap);
    }

    /**
     * Runs on the Timer thread once a second after a one-second delay. Starting from 60, the count
     * reaches zero on the 60th tick, about one minute later.
     */
    private class CodeTimerTask extends TimerTask {
        @Override
        public void run() {
            timerLenth--;
            if (timerLenth == 0) {
                timerLenth = 60;
                // When the fragment is detached the refresh is skipped, but the counter is already
                // reset, so the next try comes a minute later.
                if (getActivity() != null) {
                    // UI updates and the request start are posted to the main thread, because this
                    // task runs on the Timer's own thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                            binding.tvRefresh.setText("二维码刷新中，请稍后");
                            codeAuth();
                        }
                    });
                }
            }
        }
    }


}
