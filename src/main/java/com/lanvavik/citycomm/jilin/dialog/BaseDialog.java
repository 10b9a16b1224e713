/*
 * Builds and shows a DialogFragment whose content, window size, dim, gravity, cancel behaviour and
 * click wiring come from settings gathered by the nested Builder. Builder setters store values in
 * a ControllerParams, and create makes a new dialog and calls apply to pass those params into that
 * dialog's controller. show then adds the fragment to the Builder's FragmentManager under the
 * Builder's tag. In the lifecycle, onCreateView picks the content view and bindView wires clicks
 * and the bind callback, onViewCreated sets the cancel flags, and onStart sizes and places the
 * window, all reading from controller.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanvavik.citycomm.jilin.R;

/**
 * 这个类封装的活动的Dialog的弹窗
 * 但是尽量不要对任何控件的属性值进行直接设定
 * 而是通过findviewby(id) 拿到控件之后 在activity中完成
 */

public class BaseDialog extends DialogFragment{
    private boolean mOutCancel=true;
    private View mView;
    /**
     * Filled only through Builder.create via apply; every callback below reads its settings from
     * here, so a BaseDialog made with plain new runs on the controller's own defaults.
     */
    final BaseDialogController controller =new BaseDialogController();
    private String TAG=BaseDialog.class.getSimpleName();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
   }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //主题
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
        // The Builder's settings and listeners are not saved, so a dialog the system recreates
        // would be empty; it is closed instead.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to come before content is set on the dialog, which
        // DialogFragment does only after onCreateView returns, so this is the point to drop the
        // title.
        if(!controller.isHasTitle()){
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            //消除掉Dialog原生的标题栏
        }
            //dialog 内容
            if(controller.getmResId()==0&&controller.getView()!=null){
                //采用view对象
                mView=controller.getView();
            }else if(controller.getmResId()!=0){
                // A non-zero layout id takes precedence over a supplied View, which is used only
                // when the id is 0; passing container with attachToRoot false keeps the root's
                // layout params without attaching it, and with neither set mView stays as it was,
                // null for a new dialog.
                mView = inflater.inflate(controller.getmResId(), container, false);
            }
        // Listeners are wired here, before the view is returned and shown.
        bindView(mView);
        return mView;
    }

    /**
     * Wraps the content view in a ViewHolder created with this dialog, passes each id from
     * Builder.addOnClickListener to the holder's addOnClickListener, and then hands the holder to
     * the caller's OnBindViewListener; a null or empty id array skips the loop.
     */
    private void bindView(View view) {
        int [] ids;
       final ViewHolder viewHolder = ViewHolder.create(view,this);
        //设定监听器
        if(controller.getIds()!=null&&controller.getIds().length>0){
            ids=controller.getIds();
            for (int id : ids) {
                viewHolder.addOnClickListener(id);
            }
        }
       // Runs after the ids are added, so the bind callback receives a holder that already carries
       // them.
       if(controller.getOnBindViewListener()!=null){
           controller.getOnBindViewListener().bindView(viewHolder);
       }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog() exists by now, so the cancel flags can be applied; initParams applies the
        // same cancelable value again in onStart.
        final Dialog dialog = getDialog();
        dialog.setCancelable(controller.isCanacelable());
        dialog.setCanceledOnTouchOutside(controller.isOutsideable());

    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so these attributes are applied to a window that is
        // already live.
        initParams();
    }

    /**
     * Adds this fragment under the Builder's tag and commits with state loss allowed, so calling
     * it after the host has saved state does not throw, but the addition can be lost on restore;
     * the dialog must come from Builder.create so controller holds a FragmentManager. Returns this
     * for chaining.
     */
    public BaseDialog show(){
        Log.d(TAG, "show");
        final FragmentTransaction fragmentTransaction = controller.getFragmentManager().beginTransaction();
        fragmentTransaction.add(this,controller.getTag());
        fragmentTransaction.commitAllowingStateLoss();
        return this;

    }
    /**
     * 控件的设定一些Dialog的参数值设定
     */
    private void initParams(){
        // Width and height each fall back to WRAP_CONTENT when the stored value is zero or
        // negative, so MATCH_PARENT (-1) cannot be passed through; for example, a width of 600
        // gives a 600-pixel window and a width of 0 wraps the content.
        Window window = getDialog().getWindow();
        if(window!=null){
            WindowManager.LayoutParams params = window.getAttributes();
            //width
            if(controller.getDialogWidth()>0){
                params.width=controller.getDialogWidth();
            }else{
                params.width= WindowManager.LayoutParams.WRAP_CONTENT;
            }
            //height
            if(controller.getDialogHeight()>0){
                params.height=controller.getDialogHeight();
            }else{
                params.height= WindowManager.LayoutParams.WRAP_CONTENT;
            }
            //背景 透明度
            params.dimAmount=controller.getDimAmount();
            //gravity
            params.gravity=controller.getGravity();
            // setAttributes is what makes the window lay out again with the edited params.
            window.setAttributes(params);
        }
        // DialogFragment.setCancelable records the flag on the fragment as well as on the dialog.
        setCancelable(controller.isCanacelable());
    }
    /**
     * Each setter only stores its value and returns this; nothing reaches a dialog until create,
     * and each create call builds a fresh BaseDialog from the same params.
     */
    public static class Builder{
        public final BaseDialogController.ControllerParams mDialogcontroller;

        /**
         * show begins its transaction on this FragmentManager, so it must be the manager of the
         * host that will show the dialog.
         */
        public Builder(FragmentManager mFragmentManage) {
            mDialogcontroller=new BaseDialogController.ControllerParams();
            mDialogcontroller.mFragmentManager=mFragmentManage;
        }

        /**
         * 传入一个Inflate出来的View对象
         * @param mView
         * @return builder
         */
        public Builder setView(View mView){
            mDialogcontroller.mView =mView;
            return this;
        }

        /**
         * 传入的直接是布局文件id
         * @param mResId
         * @return builder
         */
        public Builder setResId(int mResId){
            // A non-zero id overrides any View given to setView.
            mDialogcontroller.mResId=mResId;
            return this;
        }
        public Builder setTitle(CharSequence title) {
            mDialogcontroller.title =title;
            return this;
        }
        public Builder setMessage(CharSequence messsage){
            mDialogcontroller.messsage=messsage;
            return this;
        }

        public Builder setHasTitle(boolean hasTitle) {
            mDialogcontroller.hasTitle =hasTitle;
            return this;
        }
        public Builder setTheme(int theme) {
            mDialogcontroller.theme = theme;
            return this;
        }
        /**
         * Pixels; zero or less leaves the height at WRAP_CONTENT in initParams.
         */
        public Builder setDialogHeight(int dialogHeight) {
            mDialogcontroller.dialogHeight = dialogHeight;
            return this;
        }
        /**
         * Pixels; zero or less leaves the width at WRAP_CONTENT in initParams.
         */
        public Builder setDialogWidth(int dialogWidth){
            mDialogcontroller.dialogWidth=dialogWidth;
            return this;
        }
        /**
         * Written straight into the window's dimAmount in initParams.
         */
        public Builder setDimAmount(float dimAmount) {
            mDialogcontroller.dimAmount = dimAmount;
            return this;
        }
        public Builder setTag(String mTag){
            mDialogcontroller.mTag=mTag;
            return this;
        }
        /**
         * Used as the window gravity in initParams, for example Gravity.BOTTOM.
         */
        public Builder setGravity(int gravity) {
            mDialogcontroller.gravity = gravity;
            return this;
        }
        public Builder setCancelable(boolean isCancelable) {
            mDialogcontroller.isCancelable = isCancelable;
            return this;
        }
        public Builder setCancelOutSideable(boolean isOutsideable) {
            mDialogcontroller.isOutsideable = isOutsideable;
            return this;
        }
        /**********************************************
         * for alertdialog
         **********************************************/
        public Builder setPositiveString(String positiveString) {
            mDialogcontroller.positiveString = positiveString;
            return this;
        }
        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            mDialogcontroller.positiveListener=listener;
            return this;
        }

        public Builder setNegativeString(String negativeString) {
            mDialogcontroller.negativeString = negativeString;
            return this;
        }
        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            mDialogcontroller.negativeListener=listener;
            return this;
        }
        public Builder setIsTransparentDialog( boolean isTransparent){
            mDialogcontroller.isTransparent =isTransparent;
            return this;
        }

        /**
         * bind 的接口
         * @param onBindViewListener
         * @return builder
         */
        public Builder setOnBindViewListener(OnBindViewListener onBindViewListener) {
            mDialogcontroller.onBindViewListener = onBindViewListener;
            return this;
        }
        /**
         * Replaces any ids from an earlier call instead of adding to them.
         */
        public Builder addOnClickListener(@IdRes int ...ids){
            mDialogcontroller.ids=ids;
            return this;
        }
        public Builder setOnViewClickListener(OnViewClickListener onViewClickListener) {
            mDialogcontroller.onViewClickListener=onViewClickListener;
            return this;
        }
        public BaseDialog create(){
            final BaseDialog baseDialog = new BaseDialog();
            mDialogcontroller.apply(baseDialog.controller);
            return baseDialog;
        }

    }


    /**
     * Exposes the Builder's click listener through the fragment, so code holding the dialog can
     * reach it; bindView passes this dialog to ViewHolder.create.
     */
    public OnViewClickListener getOnViewClickListener(){
        return controller.getOnViewClickListener();
    }

}
