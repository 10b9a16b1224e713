/*
 * Places a phone call when Weex JS asks for one. invoke stores the number and the JS callback,
 * then dials at once if CALL_PHONE is already held, or requests it and lets the permission
 * callbacks carry on from there. dial checks the number, starts an ACTION_CALL activity and sends
 * a map whose "result" is "success" or "error". Each result sent from dial or from a denial clears
 * the callback, so it answers once. destroy sends an error if a callback is still pending.
 */
package com.belvabex.zq.module.communication;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.belvabex.zq.R;
import com.belvabex.zq.easypermissions.EasyPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;

public class WXCallModule extends WXSDKEngine.DestroyableModule implements EasyPermissions.PermissionCallbacks {

    /**
     * Tag for the permission request; onPermissionsGranted dials only when the grant comes back
     * with this code.
     */
    private static final int REQUEST_CODE = 0x103;

    private String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    private String phoneNumber;
    /**
     * Pending JS callback from the latest invoke. A later invoke replaces it, and it is set to
     * null once dial or a denial has answered.
     */
    private JSCallback callback;

    @JSMethod(uiThread = true)
    public void invoke(String phoneNumber, JSCallback callback) {
        this.phoneNumber = phoneNumber;
        this.callback = callback;

        // The context is cast to AppCompatActivity to make the request, so when the permission is
        // missing the module must run inside such an activity.
        if (!EasyPermissions.hasPermissions(mWXSDKInstance.getContext(), permissions)) {
            EasyPermissions.requestPermissions((AppCompatActivity) mWXSDKInstance.getContext(), mWXSDKInstance.getContext().getResources().getString(R.string.mpweex_geo_perms), REQUEST_CODE, permissions);
        } else {
            dial();
        }
    }

    @Override
    public void destroy() {
        // A callback still set at teardown means no answer was sent yet, so JS gets an error with
        // message "unknown".
        if (callback != null) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("result", "error");
            dataMap.put("message", "unknown");
            callback.invoke(dataMap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // EasyPermissions routes the result back to onPermissionsGranted or onPermissionsDenied on
        // this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Rechecks the whole permission set instead of trusting perms, and ignores grants made
        // under other request codes.
        if ((EasyPermissions.hasPermissions(mWXSDKInstance.getContext(), this.permissions)) && requestCode == REQUEST_CODE) {
            dial();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (callback != null) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("result", "error");
            callback.invoke(dataMap);
            callback = null;
        }
    }

    private void dial() {
        // Example: "12ab" fails the pattern, so JS gets "illegal number" and no call is started.
        if (TextUtils.isEmpty(this.phoneNumber) || !isValidNumber(this.phoneNumber)) {
            if (callback != null) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("result", "error");
                dataMap.put("message", "illegal number");
                callback.invoke(dataMap);
                callback = null;
            }
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.phoneNumber));
            // NEW_TASK lets the call activity start from a context that need not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWXSDKInstance.getContext().startActivity(intent);
            if (callback != null) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("result", "success");
                callback.invoke(dataMap);
                callback = null;
            }
        } catch (Exception e) {
            // Any exception from starting the activity is reported with its message, and the
            // callback is cleared as on success.
            if (callback != null) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("result", "error");
                dataMap.put("message", e.getMessage());
                callback.invoke(dataMap);
                callback = null;
            }
        }
    }

    public static boolean isValidNumber(String number) {
        // An optional leading plus, then one or more digits, dashes, hashes, stars, dots or
        // parentheses. "+1(555)123-4567" passes; "+1 555" fails on the space.
        String pattern = "^\\+?[\\d\\-\\#\\*\\.\\(\\)]+$";
        return Pattern.compile(pattern).matcher(number).matches();
    }
}
