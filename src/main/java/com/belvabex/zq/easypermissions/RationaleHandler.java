package com.belvabex.zq.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

/**
 * The buttons of a rationale dialog: positive asks the system for the permissions, negative tells
 * the callbacks they were denied.
 */
class RationaleHandler implements DialogInterface.OnClickListener {
    private final Object host;
    private final RationaleArgs args;
    private final EasyPermissions.PermissionCallbacks callbacks;
    private final EasyPermissions.RationaleCallbacks rationaleCallbacks;

    RationaleHandler(RationaleDialogFragmentCompat fragment, RationaleArgs args,
                     EasyPermissions.PermissionCallbacks callbacks, EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        this((Object) fragment, args, callbacks, rationaleCallbacks);
    }

    RationaleHandler(RationaleDialogFragment fragment, RationaleArgs args,
                     EasyPermissions.PermissionCallbacks callbacks, EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        this((Object) fragment, args, callbacks, rationaleCallbacks);
    }

    private RationaleHandler(Object host, RationaleArgs args,
                             EasyPermissions.PermissionCallbacks callbacks, EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        this.host = host;
        this.args = args;
        this.callbacks = callbacks;
        this.rationaleCallbacks = rationaleCallbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (rationaleCallbacks != null) {
                rationaleCallbacks.onRationaleAccepted(args.requestCode);
            }
            Activity activity = host instanceof RationaleDialogFragmentCompat
                    ? ((RationaleDialogFragmentCompat) host).getActivity()
                    : ((RationaleDialogFragment) host).getActivity();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, args.permissions, args.requestCode);
            }
        } else {
            if (rationaleCallbacks != null) {
                rationaleCallbacks.onRationaleDenied(args.requestCode);
            }
            if (callbacks != null) {
                callbacks.onPermissionsDenied(args.requestCode, Arrays.asList(args.permissions));
            }
        }
    }
}
