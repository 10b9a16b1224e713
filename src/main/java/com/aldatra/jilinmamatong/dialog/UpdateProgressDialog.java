/*
 * Shows a non-cancelable download progress dialog. setDownloadIndex drives its bar and percentage
 * text, and setIsFouce decides whether a cancel button is offered. Both setters store their value
 * and update the views only once onCreateView has created them.
 */
package com.aldatra.jilinmamatong.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.aldatra.jilinmamatong.R;

public class UpdateProgressDialog extends DialogFragment {

    private ProgressBar progressBar;
    private int downLoadIndex;
    private TextView downloadText;
    private AppCompatButton cancelBtn;
    private boolean isFocus;

    /**
     * The text appends a percent sign, so 45 sets the bar to 45 and shows "下载进度：45%". Before the
     * view exists, only the field changes.
     */
    public void setDownloadIndex(int progress) {
        this.downLoadIndex = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            downloadText.setText("下载进度：" + progress + "%");
        }

    }

    public UpdateProgressDialog setIsFouce(boolean isFocus) {
        this.isFocus = isFocus;
        if (cancelBtn != null) {
            // True hides cancel, which leaves the user no way to close the dialog, since it is
            // also non-cancelable; false shows the button.
            if (isFocus) {
                cancelBtn.setVisibility(View.GONE);
            } else {
                cancelBtn.setVisibility(View.VISIBLE);
            }
        }

        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_progress, null);

        progressBar = view.findViewById(R.id.progress_bar);
        downloadText = view.findViewById(R.id.tv_download);
        progressBar.setProgress(0);
        setCancelable(false);
        cancelBtn = view.findViewById(R.id.btn_cancel);
        if (isFocus) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog and tells the user the download continues in
                // the background; nothing here stops the download.
                Toast.makeText(getContext(), "新版本已进入后台下载", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        return view;
    }
}
