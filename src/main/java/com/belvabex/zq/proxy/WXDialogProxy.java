/*
 * Builds and shows this module's modal UI: an alert or prompt dialog with an optional text field,
 * a progress dialog, a bottom-anchored login or phone-number dialog, and a single shared toast.
 * Dialogs report how they closed through DialogProxyListener, passing whether input was shown and
 * the field's text. The login path first fetches user info through MPApiClient and normalizes
 * nickname, avatar and gender on the response thread. It then switches to the activity's UI thread
 * to build the dialog. Backgrounds come from createBgDrawable, which turns a bitmask of ROUND_TYPE
 * corners into a rounded GradientDrawable, optionally wrapped in a pressed-state list. The dialog
 * and toast builders are static synchronized, so they share the class lock.
 */
package com.belvabex.zq.proxy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.R;
import com.belvabex.mpweex.util.MPApiClient;
import com.belvabex.mpweex.util.MPWeexUtils;
import com.belvabex.zq.widget.clipview.RadiusImageView;

import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;

public class WXDialogProxy {
    /**
     * One Toast is reused across calls, so a new message replaces the text of the current toast
     * instead of queuing another one. It is created lazily in createToastAndShow from the
     * application context.
     */
    private static Toast toast;

    /**
     * Corner bit flags for round_bits. Each is a distinct power of two so they combine with |,
     * e.g. 15 = all four corners, 5 = LEFT_TOP | RIGHT_TOP, 10 = both bottom corners.
     */
    public static final int ROUND_TYPE_LEFT_TOP = 1;
    public static final int ROUND_TYPE_LEFT_BOTTOM = 2;
    public static final int ROUND_TYPE_RIGHT_TOP = 4;
    public static final int ROUND_TYPE_RIGHT_BOTTOM = 8;

    /**
     * hasInput echoes the showInput argument and input is the edit field's text. The login dialog
     * always passes false and null.
     */
    public interface DialogProxyListener {
        void onSuccess(boolean hasInput, String input);
        void onCancel(boolean hasInput, String input);
    }

    /**
     * Must run on the UI thread, since it inflates views and shows the dialog. Any empty title,
     * message or button text hides that view. Returns the dialog already showing.
     */
    public static synchronized Dialog createDialogAndShow(Context context,
                                                          String title, String message,
                                                          String positiveText, String negativeText,
                                                          final String inputText, final String inputHint,
                                                          final boolean showInput, final DialogProxyListener callback) {
        final Dialog dialog = new Dialog(context, R.style.mpweexDialogTheme);
        View rootView = LayoutInflater.from(context).inflate(R.layout.mpweex_dialog, null);
        dialog.setContentView(rootView);
        if (Build.VERSION.SDK_INT >= 16) {
            // 15 rounds all four corners, and with checkState false the drawable is the plain
            // dialog background color.
            rootView.setBackground(createBgDrawable(context, 15, false));
        } else {
            rootView.setBackgroundDrawable(createBgDrawable(context, 15, false));
        }

        TextView tvTitle = (TextView)rootView.findViewById(R.id.mpweexDialogTitle);
        TextView tvMessage = (TextView)rootView.findViewById(R.id.mpweexDialogMessage);
        Button btnCancel = (Button)rootView.findViewById(R.id.mpweexDialogCancelBtn);
        Button btnOK = (Button)rootView.findViewById(R.id.mpweexDialogOKBtn);
        final EditText editInput = (EditText)rootView.findViewById(R.id.mpweexDialogEdit);

        // Pressing Done on the keyboard counts as success, like OK, even when the OK button is
        // hidden. Returning false lets the editor's default handling still run.
        editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (callback != null) {
                        callback.onSuccess(showInput, editInput.getText().toString());
                    }
                    dialog.dismiss();
                }
                return false;
            }
        });

        if(!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        // With an empty label the button gets no listener. If both labels are empty, only the back
        // key, or Done when input is shown, can close the dialog.
        if(!TextUtils.isEmpty(positiveText)) {
            btnOK.setText(positiveText);
            btnOK.setVisibility(View.VISIBLE);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onSuccess(showInput, editInput.getText().toString());
                    }
                    dialog.dismiss();
                }
            });
        } else {
            btnOK.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(negativeText)) {
            btnCancel.setText(negativeText);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel(showInput, editInput.getText().toString());
                    }
                    dialog.dismiss();
                }
            });
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        // Only the outer bottom corners of the visible buttons are rounded, so they follow the
        // dialog's rounded bottom edge. With both buttons, OK gets the right-bottom corner and
        // Cancel the left-bottom. A lone button gets both bottom corners (2 | 8 = 10).
        if (btnOK.getVisibility() == View.VISIBLE) {
            if (btnCancel.getVisibility() == View.VISIBLE) {
                // setBackground needs API 16; older versions fall back to the deprecated
                // setBackgroundDrawable. The same split appears throughout the file.
                if (Build.VERSION.SDK_INT >= 16) {
                    btnOK.setBackground(createBgDrawable(context, ROUND_TYPE_RIGHT_BOTTOM, true));
                    btnCancel.setBackground(createBgDrawable(context, ROUND_TYPE_LEFT_BOTTOM, true));
                } else {
                    btnOK.setBackgroundDrawable(createBgDrawable(context, ROUND_TYPE_RIGHT_BOTTOM, true));
                    btnCancel.setBackgroundDrawable(createBgDrawable(context, ROUND_TYPE_LEFT_BOTTOM, true));
                }
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    btnOK.setBackground(createBgDrawable(context, ROUND_TYPE_LEFT_BOTTOM | ROUND_TYPE_RIGHT_BOTTOM, true));
                } else {
                    btnOK.setBackgroundDrawable(createBgDrawable(context, ROUND_TYPE_LEFT_BOTTOM | ROUND_TYPE_RIGHT_BOTTOM, true));
                }
            }
        } else if (btnCancel.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= 16) {
                btnCancel.setBackground(createBgDrawable(context, ROUND_TYPE_LEFT_BOTTOM | ROUND_TYPE_RIGHT_BOTTOM, true));
            } else {
                btnCancel.setBackgroundDrawable(createBgDrawable(context, ROUND_TYPE_LEFT_BOTTOM | ROUND_TYPE_RIGHT_BOTTOM, true));
            }
        }

        // Text and hint are set only when non-empty, so layout defaults stay otherwise. When the
        // field is hidden, callbacks still read and report its text.
        if (showInput) {
            if (!TextUtils.isEmpty(inputText)) {
                editInput.setText(inputText);
            }
            if (!TextUtils.isEmpty(inputHint)) {
                editInput.setHint(inputHint);
            }
            editInput.setVisibility(View.VISIBLE);
        } else {
            editInput.setVisibility(View.GONE);
        }

        // Back press arrives here. The button handlers call dismiss(), which does not fire this
        // listener, so each close produces exactly one callback.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel(showInput, editInput.getText().toString());
                }
                dialog.dismiss();
            }
        });
        // Outside touches are ignored, but the dialog stays cancelable, so the back key still
        // cancels.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The width is applied after show(), at 85% of the screen width, e.g. 1080px wide gives
        // lp.width = 918.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.85F);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * cancelable decides whether the back key can close the dialog, and a cancel is forwarded to
     * cancelListener when it is non-null. Nothing here dismisses the dialog otherwise, so the
     * caller keeps the returned Dialog and dismisses it.
     */
    public static synchronized Dialog createProgressDialogAndShow(Context context, String msg,
                                                                  boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.mpweexProgressDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.mpweex_progress_dialog, null);
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(createBgDrawable(context, 15, false));
        } else {
            view.setBackgroundDrawable(createBgDrawable(context, 15, false));
        }
        TextView tvMessage = (TextView)view.findViewById(R.id.mpweexDialogMessage);
        // An empty msg keeps the layout's default message text.
        if (!TextUtils.isEmpty(msg)) {
            tvMessage.setText(msg);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setContentView(view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialogInterface);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Returns at once; the dialog appears later, on the activity's UI thread.
     * instance.getContext() must be an Activity, or the cast throws ClassCastException.
     */
    public static synchronized void createLoginDialogAndShow(final WXSDKInstance instance, final boolean useGetPhoneNumber,
                                                                    final DialogProxyListener listener) {
        final Activity activity = (Activity)instance.getContext();

        String url = "/users/getuserinfo";
        MPApiClient.getInstance().kGet(url, null, new MPWeexSDK.ResponseCallback() {
            @Override
            public void onResponse(boolean result, int errorCode, Object data, Map<String, String> headers) {
                // On failure or non-JSONObject data, only a short bottom toast is shown, and the
                // listener is never called.
                if (result && data instanceof JSONObject) {
                    final JSONObject obj = (JSONObject)data;
                    // A missing nickname is replaced with the localized hint string, so the dialog
                    // always has a name to show.
                    obj.put("nickname", MPWeexUtils.getStringOptionOrDef(obj, "nickname",
                            activity.getResources().getString(R.string.mpweex_nickname_hint)));
                    String avatar = MPWeexUtils.getStringOptionOrDef(obj, "avatar", null);
                    if (!TextUtils.isEmpty(avatar)) {
                        if (!avatar.startsWith("mposs://")) {
                            avatar = "mposs://" + String.valueOf(avatar);
                        }
                        Uri uri = WXSDKManager.getInstance().getURIAdapter().rewrite(null, null, "image", Uri.parse(avatar));
                        obj.put("avatar", uri.toString());
                    }
                    // Gender defaults to 2 when missing and is clamped to 0..2, e.g. 5 or -1
                    // become 2.
                    int gender = MPWeexUtils.getIntOptionOrDef(obj, "gender", 2);
                    if (gender < 0 || gender > 2) {
                        gender = 2;
                    }
                    obj.put("gender", gender);
                    // The response callback is not assumed to be on the main thread, so all view
                    // work is posted to the activity's UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createLoginDialog(instance, obj, useGetPhoneNumber, listener);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                createToastAndShow(activity, Toast.LENGTH_SHORT, "bottom", activity.getResources().getString(R.string.mpweex_get_userinfo_failed));
                        }
                    });
                }
            }
        });
    }

    /**
     * The layout depends on the mode: phone-number mode shows userInfo's "phoneno", the other mode
     * shows avatar and nickname. Both show the mini program's name and logo from the instance
     * params. The buttons report onSuccess or onCancel with (false, null).
     */
    private static synchronized Dialog createLoginDialog(final WXSDKInstance instance, final JSONObject userInfo,
                                                         final boolean getPhoneNumberMode,
                                                         final DialogProxyListener listener) {
        final Context context = instance.getContext();

        final Dialog dialog = new Dialog(context, R.style.mpweexLoginDialogTheme);
        View rootView = null;
        if (getPhoneNumberMode) {
            rootView = LayoutInflater.from(context).inflate(R.layout.mpweex_getphonenumber_dialog, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.mpweex_login_dialog, null);
        }
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        if (Build.VERSION.SDK_INT >= 16) {
            // 5 = LEFT_TOP | RIGHT_TOP. Only the top corners are rounded because the window is
            // pinned to the bottom edge below.
            rootView.setBackground(createBgDrawable(context, 5, false));
        } else {
            rootView.setBackgroundDrawable(createBgDrawable(context, 5, false));
        }

        IWXImgLoaderAdapter adapter = WXSDKManager.getInstance().getIWXImgLoaderAdapter();
        RadiusImageView ivMPIcon = (RadiusImageView)rootView.findViewById(R.id.mpweexDialogMPIcon);
        AppCompatTextView tvMPName = (AppCompatTextView)rootView.findViewById(R.id.mpweexDialogMPName);

        // With no params, the name and icon keep whatever the layout defines.
        JSONObject mpInfo = instance.getParams();
        if (mpInfo != null) {
            tvMPName.setText(MPWeexUtils.getStringOptionOrDef(mpInfo, "mininame", ""));
            String mpIcon = MPWeexUtils.getStringOptionOrDef(mpInfo, "logo", null);
            if (mpIcon != null) {
                if (!mpIcon.startsWith("mposs://")) {
                    mpIcon = "mposs://" + String.valueOf(mpIcon);
                }
                Uri urlPath = WXSDKManager.getInstance().getURIAdapter().rewrite(null, null, "image", Uri.parse(mpIcon));
                if (adapter != null) {
                    WXImageStrategy imageStrategy = new WXImageStrategy();
                    adapter.setImage(context, urlPath.toString(), ivMPIcon, WXImageQuality.AUTO, imageStrategy);
                }
            }
        }

        View userInfoLayout = rootView.findViewById(R.id.mpweexDialogUserInfo);
        // A null userInfo hides the whole info block. From createLoginDialogAndShow it is never
        // null, since it passed the instanceof check.
        if (userInfo != null) {
            if (getPhoneNumberMode) {
                AppCompatTextView tvPhoneNo = (AppCompatTextView) rootView.findViewById(R.id.mpweexDialogPhoneNumber);
                if (!TextUtils.isEmpty(userInfo.getString("phoneno"))) {
                    tvPhoneNo.setText(userInfo.getString("phoneno"));
                }
            } else {
                RadiusImageView ivAvatar = (RadiusImageView) rootView.findViewById(R.id.mpweexDialogAvatar);
                AppCompatTextView tvNickName = (AppCompatTextView) rootView.findViewById(R.id.mpweexDialogNickName);

                // The avatar URI was already rewritten upstream. The placeholder image is used
                // when it is empty or no image loader is registered.
                if (!TextUtils.isEmpty(userInfo.getString("avatar")) && adapter != null) {
                    WXImageStrategy imageStrategy = new WXImageStrategy();
                    adapter.setImage(context, userInfo.getString("avatar"), ivAvatar, WXImageQuality.AUTO, imageStrategy);
                } else {
                    ivAvatar.setImageResource(R.drawable.mpweex_ic_noimage);
                }

                if (!TextUtils.isEmpty(userInfo.getString("nickname"))) {
                    tvNickName.setText(userInfo.getString("nickname"));
                }
            }
            userInfoLayout.setVisibility(View.VISIBLE);
        } else {
            userInfoLayout.setVisibility(View.GONE);
        }

        // Cancel, like OK, calls dismiss(), not cancel(), so the OnCancelListener below fires only
        // for the back key.
        Button btnCancel = (Button)rootView.findViewById(R.id.mpweexDialogCancelBtn);
        Button btnOK = (Button)rootView.findViewById(R.id.mpweexDialogOKBtn);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSuccess(false, null);
                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(false, null);
                }
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel(false, null);
                }
                dialog.dismiss();
            }
        });
        // Bottom gravity, full screen width (factor 1.0, e.g. 1080px stays 1080) and y = 0 keep
        // the dialog flush with the bottom edge. Unlike createDialogAndShow, the attributes are
        // set before show().
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 1.0F);
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        dialog.show();
        return dialog;
    }

    /**
     * gravity "center" centers the toast, "top" places it below the action bar, and any other
     * value, null included, places it at the bottom with a 32dp offset. The reused toast keeps the
     * application context from its first creation.
     */
    public static synchronized void createToastAndShow(Context context, int length, String gravity, String toastText) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), toastText, length);
        } else {
            toast.setDuration(length);
            toast.setText(toastText);
        }
        if ("center".equals(gravity)) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if ("top".equals(gravity)) {
            // The action bar height is read from the current theme and is 0 if the theme does not
            // define it. The TypedArray must be recycled after reading.
            int[] textSizeAttr = new int[] { android.R.attr.actionBarSize };
            int indexOfAttrTextSize = 0;
            TypedArray typedArray = context.obtainStyledAttributes(textSizeAttr);
            int actionbarSize = (int)typedArray.getDimension(indexOfAttrTextSize, 0);
            typedArray.recycle();
            // The top offset is the action bar height plus 32dp, e.g. a 168px bar on a 3x screen
            // gives y = 168 + 96 = 264.
            toast.setGravity(Gravity.TOP, 0, actionbarSize + dp2px(context, 32));
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, dp2px(context, 32));
        }
        toast.show();
    }

    /**
     * The int cast truncates toward zero, e.g. 32dp at density 2.75 gives 88px, and 1.5dp at
     * density 1.5 gives 2px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * GradientDrawable reads cornerRadii as (x, y) pairs in the order top-left, top-right,
     * bottom-right, bottom-left. So bottom-right is indices 4–5 and bottom-left is 6–7, e.g.
     * round_bits 10 fills indices 4 through 7.
     */
    private static GradientDrawable createCornerDrawable(Context context, int round_bits, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float radius = context.getResources().getDimension(R.dimen.mpweex_dialog_radius);
        float cornerRadii[] = new float[] {0, 0, 0, 0, 0, 0, 0, 0};
        if ((round_bits & ROUND_TYPE_LEFT_TOP) > 0) {
            cornerRadii[0] = cornerRadii[1] = radius;
        }
        if ((round_bits & ROUND_TYPE_RIGHT_TOP) > 0) {
            cornerRadii[2] = cornerRadii[3] = radius;
        }
        if ((round_bits & ROUND_TYPE_LEFT_BOTTOM) > 0) {
            cornerRadii[6] = cornerRadii[7] = radius;
        }
        if ((round_bits & ROUND_TYPE_RIGHT_BOTTOM) > 0) {
            cornerRadii[4] = cornerRadii[5] = radius;
        }
        drawable.setCornerRadii(cornerRadii);
        return drawable;
    }

    /**
     * With checkState false, it returns a flat background-color drawable. With true, it returns a
     * state list where the first matching entry wins, so the pressed entry must be added before
     * the plain enabled one. A disabled view matches neither entry and draws no background.
     */
    public static Drawable createBgDrawable(Context context, int round_bits, boolean checkState) {
        if (!checkState) {
            return createCornerDrawable(context, round_bits, context.getResources().getColor(R.color.mpweexDialogBgColor));
        } else {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, createCornerDrawable(context, round_bits, context.getResources().getColor(R.color.mpweexDialogPressedBgColor)));
            drawable.addState(new int[]{android.R.attr.state_enabled}, createCornerDrawable(context, round_bits, context.getResources().getColor(R.color.mpweexDialogBgColor)));
            return drawable;
        }
    }
}
