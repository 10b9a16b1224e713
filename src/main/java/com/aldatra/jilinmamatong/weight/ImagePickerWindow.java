package com.aldatra.jilinmamatong.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.databinding.ViewActionSheetBinding;

/**
 * Bottom action sheet "拍照 / 从相册选择 / 取消" (layout view_action_sheet). A choice closes the
 * sheet and reports 0 (camera) or 1 (album) to the OnItemListener; cancel only closes it.
 * Closing the sheet in any way restores the activity's background alpha to 1.
 */
public class ImagePickerWindow extends PopupWindow {

    private final ViewActionSheetBinding binding;
    private OnItemListener onItemListener;

    public ImagePickerWindow(final Activity activity) {
        super(activity);
        binding = ViewActionSheetBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.popwindow_anim_style);

        binding.tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemListener != null) {
                    onItemListener.onItemSelected(0);
                }
            }
        });
        binding.tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemListener != null) {
                    onItemListener.onItemSelected(1);
                }
            }
        });
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        binding.tvCancel.setOnClickListener(cancelListener);
        binding.linearCancel.setOnClickListener(cancelListener);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * Dims (alpha below 1) or restores (1) the activity window behind the sheet.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Shows the sheet at the bottom of the activity's window.
     */
    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        /**
         * @param index 0 相机, 1 相册
         */
        void onItemSelected(int index);
    }
}
