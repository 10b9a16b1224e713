/*
 * Builds a drop-down popup from the options layout, three tenths of the screen wide, and routes
 * taps on its five rows to other screens or to a home-screen shortcut request. The constructor
 * inflates the view, binds each row and registers this class as their click listener. Both show
 * methods toggle, dismissing the popup when it is already showing. installShortCut keeps
 * noPremissionShortCut between calls to choose which toasts it shows.
 */
package com.lanvavik.citycomm.jilin.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.activity.account.TransactionRecordActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.NormalQuestionActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.WebViewActivity;
import com.lanvavik.citycomm.jilin.ui.activity.personcenter.CloseAccountActivity;
import com.lanvavik.citycomm.jilin.ui.activity.twocode.AccountScanCodeActivity;
import com.lanvavik.citycomm.jilin.utils.LauncherUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

/**
 * 更多选项弹窗
 * 交易记录,解绑帐户,常见问题,用户协议,创建快捷方式
 */
public class OptionPopWindow extends PopupWindow implements View.OnClickListener {
    private View conentView;
    private LinearLayout ll_record,ll_cancel_acc,ll_normal_question,ll_help,ll_createAc;

    /**
     * Set true after each shortcut broadcast; see installShortCut for how it changes later calls.
     */
    private boolean noPremissionShortCut = false;

    public OptionPopWindow(Activity context) {
        // Assigned first because the inflater and the width queries below read it.
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popwindow_options, null);
        ll_record=conentView.findViewById(R.id.ll_record);
        ll_cancel_acc = conentView.findViewById(R.id.ll_cancel_acc);
        ll_normal_question = conentView.findViewById(R.id.ll_normal_question);
        ll_help = conentView.findViewById(R.id.ll_help);
        ll_createAc = conentView.findViewById(R.id.ll_createAc);
        context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        // The division happens before the multiplication, so w = 1085 gives 108 * 3 = 324 rather
        // than 325.
        this.setWidth(w / 10 * 3);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The background is transparent (color 0); PopupWindow needs a non-null background for
        // outside-touch dismissal on older Android versions.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        ll_record.setOnClickListener(this);
        ll_cancel_acc.setOnClickListener(this);
        ll_normal_question.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        ll_createAc.setOnClickListener(this);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The x offset is half of the anchor's declared layout width: 100 px gives 50 px right
            // and 18 px down, while WRAP_CONTENT (-2) gives -1 and MATCH_PARENT (-1) gives 0.
            this.showAsDropDown(parent, parent.getLayoutParams().width/2, 18);
        } else {
            this.dismiss();
        }
    }

    /**
     * 显示在右侧的pop
     * @param parent 父视图
     * @param height 垂直偏移
     */
    public void showPopupWindowRight(View parent, int height){
        if (!this.isShowing()) {
            // The offset is measured from the anchor's left edge: with a 1080 px screen and a 324
            // px popup it is 726. The popup therefore ends 30 px from the right edge only when the
            // anchor starts at x = 0.
            this.showAsDropDown(parent, mContext.getWindowManager().getDefaultDisplay().getWidth() - getWidth()-30, height);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the unbind row dismisses the popup before starting its screen; the other rows leave
        // it open.
        switch (v.getId()){
            case R.id.ll_cancel_acc://解绑帐户
                dismiss();
                mContext.startActivity(new Intent(mContext,CloseAccountActivity.class));
                break;
            case R.id.ll_createAc://创建快捷键
            {
                // If this legacy launcher permission is not granted, the user only gets a toast
                // and no broadcast is sent.
                int checkSelfPermission = ContextCompat.checkSelfPermission(mContext, "com.android.launcher.permission.INSTALL_SHORTCUT");
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    ToastMgr.show("没有相关权限,请前去权限管理打开");
                } else {
                    Intent shortcutIntent = new Intent();
                    shortcutIntent.setClass(mContext, AccountScanCodeActivity.class);
                    installShortCut("交通码扫码" ,R.mipmap.logo, shortcutIntent);
                }
            }
                break;
            case R.id.ll_help://用户协议
            {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                // The screen's title and the agreement URL travel as string extras in the bundle.
                bundle.putString("url", Url.agreementUrl);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
                break;
            case R.id.ll_normal_question://常见问题
                mContext.startActivity(new Intent(mContext,NormalQuestionActivity.class));
                break;
            case R.id.ll_record://交易记录
            {
                mContext.startActivity(new Intent(mContext,TransactionRecordActivity.class).putExtra("ischeck", "0"));
            }
                break;
        }
    }

    /**
     * Sends the legacy launcher INSTALL_SHORTCUT broadcast for shortcutIntent unless LauncherUtil
     * finds a shortcut with the same title. shortcutIntent is modified in place.
     */
    public void installShortCut(String shortCutTitle, int shortCutResIconId, Intent shortcutIntent) {

        //判断快捷方式是否已经创建了一个,有就不创建了
        if (LauncherUtil.isShortCutExist(mContext,shortCutTitle)) {
            Toast.makeText(mContext, "快捷方式已存在", Toast.LENGTH_SHORT).show();
            return;
        }

        // Trace: the first call skips this block and shows only the creation toast. Every later
        // call that gets past the existence check shows this toast, then resets the flag, so the
        // creation toast also shows before the flag is set true again.
        if (noPremissionShortCut){//标注权限没打开的情况
            ToastMgr.show("快捷方式未生成,前往权限管理打开权限");
            noPremissionShortCut = false;
        }

        Intent addShortCutIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");  // 添加快捷方式
        // 不重复
        addShortCutIntent.putExtra("duplicate", false);
        // 快捷方式的标题
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutTitle);
        // 快捷方式的图标
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(mContext, shortCutResIconId);
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // MAIN with LAUNCHER makes the shortcut start the activity the way a launcher icon does,
        // and NEW_TASK is needed because the launcher starts it from outside the app's task.
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        //区别其他在应用执行的Activity的意图
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                shortcutIntent);
        // The broadcast gets no reply, so the creation toast below does not confirm that the
        // launcher added anything.
        mContext.sendBroadcast(addShortCutIntent);
        if (!noPremissionShortCut) {
            ToastMgr.show("创建快捷方式");
        }
        noPremissionShortCut = true;
    }


    /**
     * Typed as Activity because the constructor and showPopupWindowRight read its window manager.
     */
    private Activity mContext;
}
