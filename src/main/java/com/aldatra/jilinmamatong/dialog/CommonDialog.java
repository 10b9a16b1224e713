package com.aldatra.jilinmamatong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.databinding.DialogCommonBinding;
import com.aldatra.jilinmamatong.tools.DisplayHelper;

/**
 * iOS-style alert: optional title, a message and one or two buttons side by side. Use
 * new CommonDialog(ctx).builder(), chain the setters, then show(). The title, the negative button
 * and the line between the buttons stay hidden unless set; with no button set a single "确定"
 * closes the dialog. A button first dismisses the dialog and then calls its listener.
 */
public class CommonDialog {

    private final Context context;
    private Dialog dialog;
    private DialogCommonBinding binding;

    private boolean showTitle = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public CommonDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates dialog_common and creates the dialog, 85% of the screen wide. Must be called before
     * any setter.
     */
    public CommonDialog builder() {
        binding = DialogCommonBinding.inflate(LayoutInflater.from(context));
        binding.txtTitle.setVisibility(View.GONE);
        binding.btnNeg.setVisibility(View.GONE);
        binding.imgLine.setVisibility(View.GONE);
        binding.btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.DialogDefaultStyle);
        dialog.setContentView(binding.getRoot(), new ViewGroup.LayoutParams(
                (int) (DisplayHelper.screenW() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CommonDialog setTitle(String title) {
        showTitle = true;
        binding.txtTitle.setText(title);
        return this;
    }

    /**
     * Takes plain text or styled text (e.g. a SpannableStringBuilder with coloured parts).
     */
    public CommonDialog setMsg(CharSequence msg) {
        binding.txtMsg.setText(msg);
        return this;
    }

    public CommonDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CommonDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        binding.btnPos.setText(text);
        binding.btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public CommonDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        binding.btnNeg.setText(text);
        binding.btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Shows only the parts that were set: the title when given, the negative button when given,
     * the positive button when given or when no button was given at all, and the line only
     * between two buttons.
     */
    private void setLayout() {
        binding.txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        binding.btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        binding.btnPos.setVisibility(showPosBtn || !showNegBtn ? View.VISIBLE : View.GONE);
        binding.imgLine.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setLayout();
        dialog.show();
    }
}
