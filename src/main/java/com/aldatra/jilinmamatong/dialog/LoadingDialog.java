/*
 * Builds a loading dialog through the nested Builder, whose fields collect message, visibility,
 * cancel and dim options before create applies them to a new dialog themed with
 * DialogDefaultStyle. create() inflates the dialog_loading_default layout and fills its tip text.
 * create(View) uses a caller-supplied content view and ignores the message options. Each create
 * call returns a fresh dialog, so one builder can produce several.
 */
package com.aldatra.jilinmamatong.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.aldatra.jilinmamatong.R;

/**
 * 加载中对话框对象
 */
public class LoadingDialog extends Dialog {

    /**
     * Both constructors are private, so instances come only from the Builder.
     */
    private LoadingDialog(Context context) {
        super(context);
    }

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String message;
        /**
         * Defaults: the message is shown, the dialog can be cancelled neither by back press nor by
         * outside taps, and the usual dim behind the window is kept.
         */
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;
        private boolean isHiddenBackground = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set whether to display the message
         */
        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        /**
         * Set whether the dialog can be cancelled
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Set whether touching outside the dialog cancels it
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        /**
         * Set whether to hide the background
         */
        public Builder setHiddenBackground(boolean isHiddenBackground) {
            this.isHiddenBackground = isHiddenBackground;
            return this;
        }

        /**
         * Create the custom dialog
         */
        @SuppressLint("InflateParams")
        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams") View view = 
                    inflater.inflate(R.layout.dialog_loading_default, null);
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.DialogDefaultStyle);
            // A dim amount of 0 leaves the screen behind the dialog undarkened; failures here are
            // only printed, so creation continues.
            if (isHiddenBackground) {
                try {
                    Window window = loadingDialog.getWindow();
                    if (null != window) {
                        window.setDimAmount(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            TextView tipTextView = view.findViewById(R.id.tipTextView);
            // A null or empty message falls back to the loading_dialog_default_tips string, so
            // setMessage("") shows the default text. setShowMessage(false) hides the view whatever
            // the message is.
            if (isShowMessage) {
                // Sets the loading text
                tipTextView.setText(
                        TextUtils.isEmpty(message)
                                ? context.getResources().getString(R.string.loading_dialog_default_tips)
                                : message);
                // Displays tips
                tipTextView.setVisibility(View.VISIBLE);
            } else {
                // Hides the prompt
                tipTextView.setVisibility(View.GONE);
            }
            loadingDialog.setContentView(view);
            // The cancel flags are copied into each dialog at creation, so later builder changes
            // do not affect dialogs already created.
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;
        }

        /**
         * Create the custom dialog with the given view as its content
         */
        public LoadingDialog create(View view) {
            // Only the cancel and background options apply here; message and isShowMessage are not
            // read, since the caller's view is used as is.
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.DialogDefaultStyle);

            if (isHiddenBackground) {
                try {
                    Window window = loadingDialog.getWindow();
                    if (null != window) {
                        window.setDimAmount(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;
        }
    }
}
