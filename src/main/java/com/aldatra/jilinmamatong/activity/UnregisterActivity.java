/*
 * Shows the account-cancellation screen. It has agreement text with two tappable links to the
 * cancellation agreement page, a WebView that loads a fixed URL, and an unregister button. Tapping
 * the button checks the cached user's balance, then the agreement checkbox, and then asks for
 * confirmation in a CommonDialog. Only the confirming choice opens UnregisterDialog for the
 * verification-code step. initView reads the binding that layoutId inflates, so layoutId has to
 * run first.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityUnregisterBinding;
import com.aldatra.jilinmamatong.dialog.CommonDialog;
import com.aldatra.jilinmamatong.dialog.UnregisterDialog;

public class UnregisterActivity extends BaseActivity {

    /**
     * Assigned in layoutId; initView and every click listener below read it.
     */
    private ActivityUnregisterBinding binding;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UnregisterActivity.class);
        context.startActivity(intent);
    }

    private String zhuxiaoStr = "请您务必审慎阅读、充分理解《码码通APP注销协议》中相关条款内容，其中包括:\n1、与您约定免除或限制责任的条款;\n2、其他以粗体标识的重要条款。\n如您对本《码码通APP注销协议》有任何疑问，可拨打我们的客服热线00000进行咨询了解。\n\n\n【特别提示】当您按照注销页面提示、阅读并同意本《码码通APP注销协议》及相关条款与条件且\n完成全部注销程序后，即表示您已充分阅读、理解并接受本《码码通APP注销协议》的全部内容。\n阅读本《码码通APP注销协议》的过程中，如果您不同意相关任何条款和条件约定，请您立即停止账号注销程序。";
    /**
     * The link offsets in initView are counted on this text. The 《…》 title runs from character 21
     * to 32, so any change to the wording before or inside it moves the link.
     */
    private String zhuxiaoStr1 = "您在申请注销流程中点击同意前，应当认真阅读《码码通APP注销协议》。\n";

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityUnregisterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.tvZhuxiao3.setText(zhuxiaoStr);
        SpannableStringBuilder zhuxiaoSpannableStringBuilder = new SpannableStringBuilder(zhuxiaoStr1);
        ClickableSpan zhuxiaoSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.startActivity(UnregisterActivity.this, "销户协议", Constants.ZXXY_URL);
            }
        };
        // Indices 21 up to 33 (end exclusive) cover exactly 《码码通APP注销协议》. Flag 34 is
        // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        zhuxiaoSpannableStringBuilder.setSpan(zhuxiaoSpan, 21, 33, 34);
        // Without LinkMovementMethod the span is still drawn, but taps never reach its onClick.
        binding.tvZhuxiao2.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvZhuxiao2.setText(zhuxiaoSpannableStringBuilder);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("同意《码码通APP注销协议》");
        ClickableSpan used = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.startActivity(UnregisterActivity.this, "销户协议", Constants.ZXXY_URL);
            }
        };
        // In "同意《码码通APP注销协议》" index 2 is 《 and index 13 is 》, so the range 2 to 14 links the whole
        // title.
        spannableStringBuilder.setSpan(used, 2, 14, 34);
        binding.tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvUserAgreement.setText(spannableStringBuilder);
        // JavaScript and DOM storage are switched on, while file access, the app cache and
        // password saving are off. Wide viewport plus overview mode fits the page to the screen
        // width.
        WebSettings settings = binding.unregisterWebview.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        binding.unregisterWebview.setVerticalScrollBarEnabled(false);
        binding.unregisterWebview.setVerticalScrollbarOverlay(false);
        binding.unregisterWebview.setHorizontalScrollBarEnabled(false);
        binding.unregisterWebview.setHorizontalScrollbarOverlay(false);
        binding.unregisterWebview.loadUrl(Constants.YHXY_URL);


        binding.btnUnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断账户余额是否为0
                String balance = JieApplication.instance().getmUser().getBalance();
                // The balance is compared as a string, so only exactly "0" lets the flow go on.
                // For example, "0.00" is refused with the toast.
                if (!balance.equals("0")) {
                    showToast("账户仍有余额，不能注销账户");
                    return;
                }
                // This runs after the balance check, so a user who still has money sees only the
                // balance toast, even when the box is unticked.
                if (!binding.checkbox.isChecked()) {
                    showToast("请仔细阅读销户协议并勾选同意后再进行下一步操作");
                    return;
                }
                CommonDialog commonDialog = new CommonDialog(UnregisterActivity.this).builder().setCancelable(true).setMsg("注销账户后，您将无法使用").setTitle("账户注销确认");
                // The cancellation path sits on the negative button: "确认注销" opens the code dialog.
                // The positive "暂不注销" closes this whole screen, not just the dialog.
                commonDialog.setNegativeButton("确认注销", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCheckCodeView();
                    }
                }).setPositiveButton("暂不注销", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
            }
        });
    }

    /**
     * 显示验证码界面
     */
    private void showCheckCodeView() {
        // Each call builds a new dialog under the tag "unregister". This activity keeps no
        // reference to it.
        UnregisterDialog dialog = new UnregisterDialog(this);
        dialog.show(getSupportFragmentManager(), "unregister");
    }


}
