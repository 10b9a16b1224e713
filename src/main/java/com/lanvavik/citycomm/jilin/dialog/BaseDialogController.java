/*
 * Holds a dialog's final settings in private fields that have getters only; ControllerParams.apply
 * is the one way to fill them, copying each field across. ControllerParams keeps its fields public
 * so a builder can set them directly, and it carries the defaults. Title, message, theme, button
 * texts and their listeners, and isTransparent exist only in ControllerParams and are not copied.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * BaseDialog 的设置。Builder 先把设置收在 ControllerParams 里，create() 时 apply 到弹窗的 controller。
 */
public class BaseDialogController {

    private FragmentManager mFragmentManager;
    private int mResId;
    private View mView;
    private boolean hasTitle;
    private int dialogWidth;
    private int dialogHeight;
    private float dimAmount;
    private int gravity;
    private String mTag;
    private boolean isCancelable;
    private boolean isOutsideable;
    /**
     * Ids of views that get the click callback; null when the builder set none.
     */
    private int[] ids;
    private OnBindViewListener onBindViewListener;
    private OnViewClickListener onViewClickListener;

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public int getmResId() {
        return mResId;
    }

    public View getView() {
        return mView;
    }

    public boolean isHasTitle() {
        return hasTitle;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTag() {
        return mTag;
    }

    public boolean isCanacelable() {
        return isCancelable;
    }

    public boolean isOutsideable() {
        return isOutsideable;
    }

    public int[] getIds() {
        return ids;
    }

    public OnBindViewListener getOnBindViewListener() {
        return onBindViewListener;
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    /**
     * Builder 收集的设置；没有设置的项用这里的默认值：居中、背景半透明、可返回键和点外面关闭
     */
    public static class ControllerParams {
        public FragmentManager mFragmentManager;
        public int mResId;
        public View mView;
        public CharSequence title;
        public CharSequence messsage;
        public boolean hasTitle = false;
        public int theme;
        public int dialogWidth;
        public int dialogHeight;
        /**
         * 0.5 darkens the area behind the dialog by half; 0 leaves it clear and 1 makes it fully
         * dark.
         */
        public float dimAmount = 0.5f;
        public int gravity = Gravity.CENTER;
        /**
         * Used when the builder gives no tag, so all such dialogs share the same tag value.
         */
        public String mTag = "BaseDialog";
        public boolean isCancelable = true;
        public boolean isOutsideable = true;
        public String positiveString;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeString;
        public DialogInterface.OnClickListener negativeListener;
        public boolean isTransparent;
        public int[] ids;
        public OnBindViewListener onBindViewListener;
        public OnViewClickListener onViewClickListener;

        /**
         * Copies the fields one by one, so the controller shares the View, the ids array and the
         * listener references with the params; a later change to the array is seen by both.
         */
        public void apply(BaseDialogController controller) {
            controller.mFragmentManager = mFragmentManager;
            controller.mResId = mResId;
            controller.mView = mView;
            controller.hasTitle = hasTitle;
            controller.dialogWidth = dialogWidth;
            controller.dialogHeight = dialogHeight;
            controller.dimAmount = dimAmount;
            controller.gravity = gravity;
            controller.mTag = mTag;
            controller.isCancelable = isCancelable;
            controller.isOutsideable = isOutsideable;
            controller.ids = ids;
            controller.onBindViewListener = onBindViewListener;
            controller.onViewClickListener = onViewClickListener;
        }
    }
}
