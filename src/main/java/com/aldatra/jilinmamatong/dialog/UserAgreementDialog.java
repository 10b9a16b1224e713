/*
 * Shows a non-cancelable consent dialog: a top text block built from HTML, and a bottom sentence
 * whose two bracketed titles are tappable links that open web pages through CommonWebActivity. The
 * cancel and agree buttons only report to the ClickAgreementListener and do not dismiss the dialog
 * themselves, so the listener must close it. The listener is read at click time, so it can be set
 * before or after the view is created.
 */
package com.aldatra.jilinmamatong.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.activity.CommonWebActivity;

public class UserAgreementDialog extends DialogFragment {

    /**
     * Stays null until setAgreementClickListener is called, and clicks are silently ignored while
     * it is null.
     */
    private ClickAgreementListener mListener;

    TextView textView;

    TextView textView1;

    String content1 = "感谢您下载码码通！请您审慎阅读并充分理解“用户协议”和“隐私政策”，我们可能会对您的部分个人信息进行收集、使用和共享，了解我们对您个人信息的处理规则，包括但不限于：<br/><br/>";

    /**
     * The HTML line breaks here and in content1 become real line breaks only because the text goes
     * through Html.fromHtml.
     */
    String content2 = "我们如何收集和使用您的个人信息<br/>" +
            "我们如何使用Cookie和同类技术<br/>" +
            "我们如何共享、转让、公开您的个人信息<br/>" +
            "我们如何保护您的个人信息<br/>" +
            "您的权利<br/>" +
            "我们如何处理儿童的个人信息<br/>" +
            "我们可能向您提供与您更加相关的广告<br/>" +
            "本隐私权政策如何更新<br/>" +
            "如何联系我们<br/>";

    /**
     * The link spans below use fixed character offsets into this string, so any edit to its
     * wording must recompute them.
     */
    String content3 = "您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_agreement, null);

        textView = mView.findViewById(R.id.tv_user_agreement);
        textView1 = mView.findViewById(R.id.tv_user_agreement2);

        // With this off, neither back nor an outside tap closes the dialog, so the two buttons are
        // the only exits.
        setCancelable(false);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(content1 + content2));

        // Make 《用户协议》 and 《隐私政策》 in content3 clickable links
        SpannableStringBuilder style = new SpannableStringBuilder(content3);
        // Offsets 4 to 10 cover 《 at index 4 through 》 at index 9, because the end index is
        // exclusive; this is the user-agreement title.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebActivity.startActivity(getActivity(), "用户协议", Constants.YHXY_URL);
            }
        }, 4, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Offsets 11 to 17 cover the second bracketed title, 《 at index 11 through 》 at index 16.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebActivity.startActivity(getActivity(), "隐私政策", Constants.YSZC_URL);
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod on this view, taps would not reach the ClickableSpans.
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
        textView1.setText(style);

        // Reports cancel without dismissing; the listener decides what closes the dialog.
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickCancel();
                }
            }
        });

        mView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSure();
                }
            }
        });
        return mView;
    }


    public void setAgreementClickListener(ClickAgreementListener mListener) {
        this.mListener = mListener;
    }

    public interface ClickAgreementListener {

        void onClickCancel();

        void onClickSure();
    }

}
