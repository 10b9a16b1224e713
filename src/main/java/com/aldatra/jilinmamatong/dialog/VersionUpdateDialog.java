/*
 * Shows an update prompt whose content text, update-button label and decline-button visibility can
 * be set before or after the view exists. Each setter stores its value and also applies it to the
 * view when the view is already built, and onCreateView replays the stored values. showDialog
 * keeps the same instance from being added twice, and onDestroy clears that guard so the instance
 * can be shown again. Either button dismisses the dialog first and then notifies
 * OnVersionUpdateClickListener.
 */
package com.aldatra.jilinmamatong.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.aldatra.jilinmamatong.R;

public class VersionUpdateDialog extends DialogFragment {

    private Context mContext;

    /**
     * When true, the decline button is hidden, so update is the only way to close the dialog.
     */
    private boolean isFoucs;

    private TextView contentText;
    private TextView versionText;
    private TextView updateText;
    private TextView noUpdateText;

    private String versionName;
    private String mcontent;
    private String updateTextName;

    // Set as soon as show() is requested, before the add transaction has run.
    private boolean showRequested;


    /**
     * Setters return this so calls can be chained before showDialog.
     */
    public VersionUpdateDialog setContent(String string) {
        mcontent = string;
        if (contentText != null) {
            contentText.setText(mcontent);
        }
        return this;
    }

    public VersionUpdateDialog setIsFoucs(boolean foucs) {
        isFoucs = foucs;
        if (noUpdateText != null) {
            if (isFoucs) {
                noUpdateText.setVisibility(View.GONE);
            } else {
                noUpdateText.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public VersionUpdateDialog setUpdateText(String string) {
        updateTextName = string;
        if (updateText != null) {
            updateText.setText(updateTextName);
        }
        return this;
    }

    public void showDialog(FragmentManager manager, String tag) {
            // show() only schedules a fragment transaction, so isAdded() stays false until it
            // runs; the showRequested flag covers that gap and stops two quick calls from adding
            // the dialog twice.
            if (!showRequested && !isAdded() && !isVisible()) {
                showRequested = true;
                show(manager, tag);
            }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title and makes the window background transparent so only the inflated
        // layout is drawn.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_transparent)));
        View mView = inflater.inflate(R.layout.view_version_update, container, false);
        contentText = mView.findViewById(R.id.tv_content);
        versionText = mView.findViewById(R.id.tv_version);
        updateText = mView.findViewById(R.id.tv_update);
        noUpdateText = mView.findViewById(R.id.tv_update_no);
        // Replays values stored by setters called before the views existed; at that time those
        // setters saw null views and only saved the value.
        setIsFoucs(isFoucs);
        setUpdateText(updateTextName);
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, and allows state loss so a click after the activity
                // has saved its state does not throw.
                VersionUpdateDialog.this.dismissAllowingStateLoss();
                if (mListener != null) {
                    // Passes the current isFoucs so the listener knows whether the decline option
                    // was hidden.
                    mListener.onClickUpdate(isFoucs);
                }
            }
        });

        noUpdateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionUpdateDialog.this.dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onClickCancel();
                }
            }
        });
        setContent(mcontent);
        // Back and outside taps cannot close the dialog; only the two buttons do.
        setCancelable(false);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the guard so a later showDialog on this same instance can show it again.
        showRequested = false;
    }

    public OnVersionUpdateClickListener mListener;

    public void setUpdateListener(OnVersionUpdateClickListener listener) {
        this.mListener = listener;
    }

    public interface OnVersionUpdateClickListener{
        void onClickUpdate(boolean isFocus);
        void onClickCancel();
    }
}
