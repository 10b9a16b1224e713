/*
 * Entry screen for face features. It sets its title bar and routes three buttons, through one
 * click handler, to the face list, line opening and ride record screens. It also holds a helper
 * that builds a centered, dimmed dialog sized from the screen width, with a close icon that
 * dismisses it.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.XBaseActivity;
import com.lanvavik.citycomm.jilin.dialog.BaseDialog;
import com.lanvavik.citycomm.jilin.dialog.OnBindViewListener;
import com.lanvavik.citycomm.jilin.dialog.OnViewClickListener;
import com.lanvavik.citycomm.jilin.dialog.ViewHolder;
import com.lanvavik.citycomm.jilin.utils.StringUtil;

/*
 * 人脸设置首页
 */
public class FaceSettingActivity extends XBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_facesetting);

        initTitleView();
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText("返回");
        tv_title.setText("人脸添加");
    }

    //提示对话框
    private void inquiryDialog() {
        // The width is three quarters of the screen; for a 1080-pixel screen this gives 810.0.
        double dialogWidth = StringUtil.getScreenWidth(FaceSettingActivity.this) * 0.75;
        BaseDialog.Builder builder = new BaseDialog.Builder(getSupportFragmentManager())
                .setHasTitle(false)// 不显示标题
                .setGravity(Gravity.CENTER)// 居中显示
                .setTag("bind")// Dialog的tag
                .setResId(R.layout.dialog_inquiry);// 设置视图布局文件id
        // The cast applies to dialogWidth before the multiplication, so the height is computed in
        // integer math: 810 * 6 / 4 gives 1215, which is 1.5 times the width.
        builder.setDialogWidth((int) dialogWidth).setDialogHeight((int) dialogWidth * 6 / 4)// 设置宽高
                .setDimAmount(0.5f)// 设置对话框以外的灰度值(0~1)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(ViewHolder viewHolder) {

                    }
                }).addOnClickListener(R.id.iv_colse)// 设置点击事件
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(ViewHolder viewHolder, View view, BaseDialog dialog) {
                        // Only the close icon is registered for clicks, so it is the only id this
                        // listener acts on.
                        switch (view.getId()) {
                            case R.id.iv_colse:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * Views are told apart by id; a click on any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bt1:
                //人脸增加
                gotoActivity(FaceListActivity.class);
                break;
            case R.id.ll_bt2:
                //线路开通
                gotoActivity(BusLineOpenActivity.class);
                break;
            case R.id.ll_bt3:
                //刷脸乘车
                gotoActivity(FaceOrderListActivity.class);
                break;
        }
    }
}
