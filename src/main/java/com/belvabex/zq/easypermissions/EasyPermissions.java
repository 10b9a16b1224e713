package com.belvabex.zq.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belvabex.zq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests (with a rationale dialog when the system says one should
 * be shown) and the split of a result into granted and denied lists.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the host activity for the permissions. Held permissions are reported to the host at once
     * as granted; when the system wants a rationale, the rationale dialog asks first.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        if (hasPermissions(host, perms)) {
            int[] results = new int[perms.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
            host.onRequestPermissionsResult(requestCode, perms, results);
            return;
        }
        if (shouldShowRationale(host, perms)) {
            String ok = host.getString(R.string.mpweex_ok);
            String cancel = host.getString(R.string.mpweex_cancel);
            if (host instanceof FragmentActivity) {
                RationaleDialogFragmentCompat.newInstance(rationale, ok, cancel, requestCode, 0, perms)
                        .show(((FragmentActivity) host).getSupportFragmentManager(), RationaleDialogFragmentCompat.TAG);
            } else {
                RationaleDialogFragment.newInstance(ok, cancel, rationale, requestCode, 0, perms)
                        .show(host.getFragmentManager(), RationaleDialogFragment.TAG);
            }
        } else {
            ActivityCompat.requestPermissions(host, perms, requestCode);
        }
    }

    /**
     * Splits a permission result and tells every receiver that is a PermissionCallbacks: granted
     * permissions through onPermissionsGranted, denied ones through onPermissionsDenied (each only
     * when its list isn't empty).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /** True when the system no longer asks for one of the permissions ("don't ask again"). */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale(Activity host, String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }
}
