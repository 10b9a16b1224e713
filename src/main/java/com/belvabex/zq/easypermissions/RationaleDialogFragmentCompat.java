/*
 * An AndroidX AppCompatDialogFragment counterpart of RationaleDialogFragment. It stores the
 * rationale arguments through RationaleArgs and collects permission and rationale callbacks from
 * the parent fragment or the host context in onAttach. In onCreateDialog it builds a WXDialogProxy
 * dialog whose confirm and cancel become BUTTON_POSITIVE and BUTTON_NEGATIVE clicks on a
 * RationaleHandler. It needs no API-level guards and clears both callbacks on detach.
 */
package com.belvabex.zq.easypermissions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.belvabex.zq.proxy.WXDialogProxy;

public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {
    public static final String TAG = "RationaleDialogFragmentCompat";

    private EasyPermissions.PermissionCallbacks permissionCallbacks;
    private EasyPermissions.RationaleCallbacks rationaleListener;

    /**
     * Create a new instance of this dialog fragment to display the rationale.
     */
    public static RationaleDialogFragmentCompat newInstance(String rationale, String positiveButton,
                                                            String negativeButton, int requestCode, int theme,
                                                            String[] permissions) {
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
        // The factory takes the rationale first, but RationaleArgs expects the labels first, so
        // the arguments are reordered here.
        RationaleArgs args = new RationaleArgs(positiveButton, negativeButton, rationale, requestCode, theme, permissions);
        fragment.setArguments(args.toBundle());
        return fragment;
    }

    private void showSafely(FragmentManager manager, String tag) {
        // The AndroidX manager always offers isStateSaved, so no API check or local flag is
        // needed; if state is saved, the dialog is quietly not shown.
        if (!manager.isStateSaved()) {
            show(manager, tag);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof EasyPermissions.PermissionCallbacks) {
                permissionCallbacks = (EasyPermissions.PermissionCallbacks) getParentFragment();
            }
            if (getParentFragment() instanceof EasyPermissions.RationaleCallbacks) {
                rationaleListener = (EasyPermissions.RationaleCallbacks) getParentFragment();
            }
        }

        // Checked after the parent fragment, so a host context that implements these interfaces
        // replaces the parent's callbacks.
        if (context instanceof EasyPermissions.PermissionCallbacks) {
            permissionCallbacks = (EasyPermissions.PermissionCallbacks) context;
        }
        if (context instanceof EasyPermissions.RationaleCallbacks) {
            rationaleListener = (EasyPermissions.RationaleCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        permissionCallbacks = null;
        rationaleListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so the user has to press a button, and that press reaches the handler.
        setCancelable(false);

        final RationaleArgs args = new RationaleArgs(getArguments());
        // Captures the callbacks current at creation; clearing them later in onDetach does not
        // change what this handler holds.
        final RationaleHandler handler = new RationaleHandler(this, args, permissionCallbacks, rationaleListener);
        return WXDialogProxy.createDialogAndShow(getContext(), null, args.rationale, args.positiveButton,
                args.negativeButton,
                null, null, false, new WXDialogProxy.DialogProxyListener() {
                    @Override
                    public void onSuccess(boolean hasInput, String input) {
                        handler.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    }

                    @Override
                    public void onCancel(boolean hasInput, String input) {
                        handler.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                    }
                });
    }
}
