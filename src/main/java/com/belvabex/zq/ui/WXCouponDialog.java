/*
 * Shows a coupon card dialog that flips from a front face with a receive button to a back face
 * showing the amount. newInstance packs the activity info JSON into the fragment arguments, and
 * onCreate parses it back. onCreateView binds the views and picks texts from activitytype and
 * isfollow. A receive click runs openOrClose, which starts a two-stage flip and reports the
 * activity id to the listener only if a flip actually started. The host drives the back face
 * through setMoney and openWallet, and the listener's onDismiss runs on every dismissal.
 */
package com.belvabex.zq.ui;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.R;
import com.belvabex.zq.util.anim.FlipAnimation;
import com.belvabex.zq.util.anim.ShineAnimation;

import java.math.BigDecimal;

public class WXCouponDialog extends DialogFragment {

    /**
     * Argument key under which newInstance stores the activity info as a JSON string and onCreate
     * reads it back.
     */
    private static final String activityInfoKey = "activityInfoJSONString";

    public static WXCouponDialog newInstance(JSONObject activityInfo) {
        WXCouponDialog dialog = new WXCouponDialog();
        Bundle args = new Bundle();
        // Stored as a string in the arguments, so the info can be rebuilt from the Bundle when the
        // fragment is recreated.
        args.putString(activityInfoKey, activityInfo.toJSONString());
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Host callbacks: onReceiveCoupon gets the activityid after a receive click starts a flip, and
     * onDismiss runs on each dismissal.
     */
    public interface OnReceiveClickListener {
        void onReceiveCoupon(int activityId);
        void onDismiss();
    }

    private JSONObject activityInfo;
    private OnReceiveClickListener clickListener;

    RelativeLayout rlContent;
    RelativeLayout cardFrontContainer;
    private TextView frontTitle;
    private TextView frontTip;
    TextView receiveButton;
    RelativeLayout cardBackContainer;
    private TextView moneyText;
    private TextView backTip;
    private FrameLayout backTop;
    ImageView coinImage;

    /**
     * Length in milliseconds of each half of a flip, so a whole flip takes twice this.
     */
    int animDuration = 500;
    /**
     * Flip pivot, recomputed from rlContent's size on each openOrClose call.
     */
    int centerX;
    int centerY;
    private FlipAnimation toFrontAnim;
    private FlipAnimation toBackAnim;
    /**
     * Set when a flip toward the back starts, not when it ends, so it always names the target
     * face.
     */
    private boolean isFlipped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            activityInfo = JSONObject.parseObject(bundle.getString(activityInfoKey));
        }
        // setStyle is called in onCreate, before the dialog is built, which DialogFragment needs
        // for the style to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.mpweexCouponDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mpweex_dialog_coupon, container, false);

        rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        cardFrontContainer = (RelativeLayout) view.findViewById(R.id.card_front_container);
        frontTitle = (TextView) view.findViewById(R.id.tv_front_title);
        frontTip = (TextView) view.findViewById(R.id.tv_coupon_front_tip);
        receiveButton = (TextView) view.findViewById(R.id.tv_receive);
        cardBackContainer = (RelativeLayout) view.findViewById(R.id.card_back_container);
        moneyText = (TextView) view.findViewById(R.id.tv_money);
        backTip = (TextView) view.findViewById(R.id.tv_coupon_back_tip);
        backTop = (FrameLayout) view.findViewById(R.id.mBackTop);
        coinImage = (ImageView) view.findViewById(R.id.iv_coin);

        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);

        // activityInfo is read here without a null check, so the dialog must be created through
        // newInstance.
        if (1 == activityInfo.getIntValue("activitytype")) {
            // 营销主题类型：1乘车码
            frontTip.setText(R.string.mpweex_coupon_front_tip_by_bus);
            backTip.setText(R.string.mpweex_coupon_back_tip_by_bus);
        }

        if (1 == activityInfo.getIntValue("isfollow")) {
            // 关注：1关注才能领取
            frontTitle.setText(R.string.mpweex_coupon_front_title_with_follow);
            receiveButton.setText(R.string.mpweex_receive_coupon_with_follow);
        } else {
            frontTitle.setText(R.string.mpweex_coupon_front_title);
            receiveButton.setText(R.string.mpweex_receive_coupon);
        }

        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing the flag before and after shows whether openOrClose really started a
                // flip; a click during a running flip changes nothing and reports nothing.
                boolean wasFlipped = isFlipped;
                openOrClose();
                if (clickListener != null && wasFlipped != isFlipped) {
                    clickListener.onReceiveCoupon(activityInfo.getIntValue("activityid"));
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing while allowing state loss lets the close button work even after the
                // activity state is saved; onDismiss below still runs.
                dismissAllowingStateLoss();
            }
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, so the listener hears about closes from the close button as
        // well as from any other path.
        super.onDismiss(dialog);
        if (clickListener != null) {
            clickListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //需要透明背景
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        window.setWindowAnimations(R.style.mpweexCouponDialogAnimation);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // make full screen
            View decorView = window.getDecorView();
            // Stable layout, fullscreen layout and sticky immersive flags let the content draw
            // behind the system bars; they are set only from KitKat on, the level these flags
            // need.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // set windows size
        DisplayMetrics dm = new DisplayMetrics();
        // The window is made as wide as the display, as tall as its parent, and anchored to the
        // bottom.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = dm.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void openOrClose() {
        // The pivot comes from the content's current size, but both animations are built only
        // once, on the first call, with the pivot as it is at that moment.
        centerX = rlContent.getWidth() / 2;
        centerY = rlContent.getHeight() / 2;
        if (toBackAnim == null) {
            initToBackAnimation();
            initToFrontAnimation();
        }

        // The two in-progress checks turn a call during a running flip into a no-op that leaves
        // isFlipped unchanged.
        if (toBackAnim.hasStarted() && !toBackAnim.hasEnded()) {
            return;
        }
        if (toFrontAnim.hasStarted() && !toFrontAnim.hasEnded()) {
            return;
        }
        if (isFlipped) {
            rlContent.startAnimation(toFrontAnim);
        } else {
            rlContent.startAnimation(toBackAnim);
        }
        isFlipped = !isFlipped;
    }

    private void initToBackAnimation() {
        // First half of the flip to the back runs from 0 to 90 around the pivot with acceleration;
        // fill-after holds its end state until the second half replaces it.
        toBackAnim = new FlipAnimation(0, 90, centerX, centerY);
        toBackAnim.setDuration(animDuration);
        toBackAnim.setFillEnabled(true);
        toBackAnim.setFillAfter(true);
        toBackAnim.setInterpolator(new AccelerateInterpolator());
        toBackAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the midpoint the faces are swapped and the receive button is made
                // unclickable, so it can't start another flip while the back is shown.
                cardFrontContainer.setVisibility(View.GONE);
                receiveButton.setClickable(false);
                cardBackContainer.setVisibility(View.VISIBLE);

                // Second half runs from 270 to 360 with deceleration and brings the back face in.
                FlipAnimation rotation = new FlipAnimation(270, 360, centerX, centerY);
                rotation.setDuration(animDuration);
                rotation.setFillEnabled(true);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                rlContent.startAnimation(rotation);

                // The coin shine starts 200 ms later and lasts 1600 ms per cycle; a repeat count
                // of -1 keeps it going until openWallet clears it.
                ShineAnimation shine = new ShineAnimation();
                shine.setStartOffset(200);
                shine.setDuration(1600);
                shine.setRepeatCount(-1);
                shine.setInterpolator(new LinearInterpolator());
                coinImage.startAnimation(shine);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initToFrontAnimation() {
        // Mirror of the flip to the back: it runs from 360 to 270, then from 90 to 0 after the
        // faces are swapped back.
        toFrontAnim = new FlipAnimation(360, 270, centerX, centerY);
        toFrontAnim.setDuration(animDuration);
        toFrontAnim.setFillEnabled(true);
        toFrontAnim.setFillAfter(true);
        toFrontAnim.setInterpolator(new AccelerateInterpolator());
        toFrontAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardFrontContainer.setVisibility(View.VISIBLE);
                // The receive button becomes clickable again once the front is showing.
                receiveButton.setClickable(true);
                cardBackContainer.setVisibility(View.GONE);
                FlipAnimation rotation = new FlipAnimation(90, 0, centerX, centerY);
                rotation.setDuration(animDuration);
                rotation.setFillEnabled(true);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                rlContent.startAnimation(rotation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void openWallet() {
        // Slides the back top panel 1000 px upward over 420 ms and keeps it there, while the
        // coin's shine is stopped and the coin hidden.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -1000);
        translateAnimation.setDuration(420);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        backTop.setAnimation(translateAnimation);
        translateAnimation.start();
        coinImage.clearAnimation();
        coinImage.setVisibility(View.GONE);
    }

    public void setMoney(int money) {
        String moneyFormat = getActivity().getString(R.string.mpweex_coupon_value);
        // The formatted text holds the amount in yuan; for example, 1234 fen becomes "12.34".
        String text = String.format(moneyFormat, moneyFenToYuan(money));
        SpannableString spanText = new SpannableString(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(30, true);
        // The first four characters of the text are drawn at 30, and the true flag makes that size
        // density-independent.
        spanText.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        moneyText.setText(spanText);
    }

    public String moneyFenToYuan(Integer fen) {
        // Dividing an integer by 100 at scale 2 is always exact, so floor rounding never changes
        // the value: 1999 gives "19.99", 5 gives "0.05" and -105 gives "-1.05". A null argument
        // fails when it is unboxed.
        BigDecimal yuan = new BigDecimal(fen).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_FLOOR);
        return yuan.toString();
    }

    public void setOnReceiveClickListener(OnReceiveClickListener receiveClickListener) {
        clickListener = receiveClickListener;
    }
}
