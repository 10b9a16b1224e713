/*
 * Shows one piece of text, passed through newInstance, in a single TextView. The base-class hooks
 * are left empty.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseFragment;

public class FragmentCommon extends BaseFragment {
    @BindView(R.id.textView)
    TextView textView;

    /**
     * The text is stored in the arguments Bundle under the key "text", which survives fragment
     * recreation; onCreateView reads it back.
     */
    public static FragmentCommon newInstance(String text) {
        FragmentCommon fragmentFront = new FragmentCommon();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragmentFront.setArguments(bundle);
        return fragmentFront;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        // Binding must happen before textView is used, otherwise the field is still null.
        ButterKnife.bind(this, view);

        textView.setText(getArguments().getString("text"));
        return view;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void createPresenter() {
    }

    @Override
    public void useNightMode(boolean isNight) {
    }

    @Override
    public void showError(String code, String msg) {
    }
}
