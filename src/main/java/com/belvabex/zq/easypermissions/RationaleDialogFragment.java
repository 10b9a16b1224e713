/*
 * A framework DialogFragment that shows a permission-rationale prompt built by WXDialogProxy,
 * whose confirm and cancel actions become BUTTON_POSITIVE and BUTTON_NEGATIVE clicks on a
 * RationaleHandler. newInstance packs the labels, rationale, request code, theme and permissions
 * into arguments through RationaleArgs. onAttach gathers callbacks from the parent fragment or the
 * host context, and onCreateDialog hands them, together with the unpacked arguments, to the
 * handler. stateSaved records onSaveInstanceState for showSafely.
 */
package com.belvabex.zq.easypermissions;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.belvabex.zq.proxy.WXDialogProxy;

public class RationaleDialogFragment extends DialogFragment {

    public static final String TAG = "RationaleDialogFragment";

    /**
     * Set to true in onSaveInstanceState and never reset here, so once state has been saved,
     * showSafely will not show this instance.
     */
    public boolean stateSaved = false;
    private EasyPermissions.PermissionCallbacks permissionCallbacks;
    private EasyPermissions.RationaleCallbacks rationaleListener;

    /**
     * Create a new instance of this dialog fragment to display the rationale.
     */
    public static RationaleDialogFragment newInstance(String positiveButton, String negativeButton,
                                                      String rationale, int requestCode, int theme,
                                                      String[] permissions) {
        RationaleDialogFragment fragment = new RationaleDialogFragment();
        // In this factory the positive and negative labels come before the rationale, which
        // matches the order RationaleArgs takes; the compat variant takes the rationale first.
        RationaleArgs args = new RationaleArgs(positiveButton, negativeButton, rationale, requestCode, theme, permissions);
        fragment.setArguments(args.toBundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // getParentFragment exists only from API 17, so parent callbacks are read under this
        // guard. A host context that implements the same interfaces is checked afterwards and
        // replaces them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getParentFragment() != null) {
                if (getParentFragment() instanceof EasyPermissions.PermissionCallbacks) {
                    permissionCallbacks = (EasyPermissions.PermissionCallbacks) getParentFragment();
                }
                if (getParentFragment() instanceof EasyPermissions.RationaleCallbacks) {
                    rationaleListener = (EasyPermissions.RationaleCallbacks) getParentFragment();
                }
            }
        }

        if (context instanceof EasyPermissions.PermissionCallbacks) {
            permissionCallbacks = (EasyPermissions.PermissionCallbacks) context;
        }
        if (context instanceof EasyPermissions.RationaleCallbacks) {
            rationaleListener = (EasyPermissions.RationaleCallbacks) context;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    private void showSafely(FragmentManager manager, String tag) {
        // isStateSaved exists only from API 26, and showing after state is saved would throw, so
        // either the manager's flag or the local stateSaved flag cancels the show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isStateSaved()) {
            return;
        }
        if (stateSaved) {
            return;
        }
        show(manager, tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the permission callbacks are cleared; rationaleListener stays referenced after
        // detach.
        permissionCallbacks = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        final RationaleArgs args = new RationaleArgs(getArguments());
        final RationaleHandler handler = new RationaleHandler(this, args, permissionCallbacks, rationaleListener);
        return WXDialogProxy.createDialogAndShow(getActivity(), null, args.rationale, args.positiveButton,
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
