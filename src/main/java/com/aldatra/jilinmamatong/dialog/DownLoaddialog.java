/*
 * Shows a non-cancelable download confirmation dialog. The confirm button forwards to the
 * registered onClickDialogBtnListener, and the cancel button dismisses the dialog.
 */
package com.aldatra.jilinmamatong.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.aldatra.jilinmamatong.R;

public class DownLoaddialog extends DialogFragment {
    public onClickDialogBtnListener mListener;
    private TextView buttonSure, buttonCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download, container, false);
        // Back presses and outside taps are disabled, so the dialog closes only through the cancel
        // button or code that calls dismiss.
        setCancelable(false);
        buttonSure = view.findViewById(R.id.btn_sure);
        buttonCancel = view.findViewById(R.id.btn_cancel);
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: 同意下载");
                // Confirming does not dismiss; the listener, if one was set before the click,
                // decides what happens next, and with none set the click only logs.
                if (mListener != null) {
                    mListener.onClickDialogBtn();
                }

            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    public void setListener(onClickDialogBtnListener listener) {
        this.mListener = listener;
    }

    public interface onClickDialogBtnListener {
        void onClickDialogBtn();
    }
}
