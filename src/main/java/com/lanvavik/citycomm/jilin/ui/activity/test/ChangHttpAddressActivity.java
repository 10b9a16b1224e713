/*
 * Lets a tester edit three address and post pairs (the online request, the authorization request
 * and the H5 page) plus an auth request type, then writes them into the static fields of Url and
 * Constants. initView fills the fields with the current Url values. The confirm button runs
 * initConfirm, which takes each field or falls back to its stored value, checks each joined URL
 * against Patterns.WEB_URL, and stops at the first pair that fails. Once all three pass, the full
 * URLs are rebuilt, the base one is normalised through URI and handed to App.changeUrl, and the
 * activity closes.
 */
package com.lanvavik.citycomm.jilin.ui.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;

/**
 *  修改联机请求
 *
 */
public class ChangHttpAddressActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    CommonTitleBar title_bar;
    @BindView(R.id.et_address1)
    EditText et_address1;
    @BindView(R.id.et_address2)
    EditText et_address2;
    @BindView(R.id.et_address3)
    EditText et_address3;
    @BindView(R.id.et_post1)
    EditText et_post1;
    @BindView(R.id.et_post2)
    EditText et_post2;
    @BindView(R.id.et_post3)
    EditText et_post3;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_app)
    RadioButton rb_app;
    @BindView(R.id.rb_pt)
    RadioButton rb_pt;

    /**
     * Auth request type copied into Constants.TxnAuthReq on confirm; it starts as "appAuthReq",
     * the same value rb_app sets, and the radio listener overwrites it.
     */
    String TxnAuthReq = "appAuthReq";

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_changehttpaddress);
        // Binding must come before initView, which dereferences the bound views; the Unbinder is
        // kept so onDestroy can release them.
        mUnbinder = ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        title_bar.setActName("修改请求");
        title_bar.setLeftTextview("返回");
        title_bar.setCanClickDestory(this, true);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the ids of rb_app and rb_pt change the value; any other checked id,
                // including -1 when the group is cleared, leaves the last value in place.
                if (rb_app.getId() == checkedId) {
                    TxnAuthReq = "appAuthReq";
                }
                if (rb_pt.getId() == checkedId) {
                    TxnAuthReq = "serverAuthReq";
                }
            }
        });

        // Prefilling with the stored values means confirming without edits keeps every pair as it
        // was.
        et_address1.setText(Url.BASE_address);
        et_post1.setText(Url.BASE_post);
        et_address2.setText(Url.appAuthReq_address);
        et_post2.setText(Url.appAuthReq_post);
        et_address3.setText(Url.html_address);
        et_post3.setText(Url.html_post);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only btn_confirm is routed here, through the click listener the generated binding
        // attaches.
        switch (v.getId()) {
            case R.id.btn_confirm:
                initConfirm();
                break;
        }
    }

    private void initConfirm() {

        String address1 = "";
        String post1 = "";
        String address2 = "";
        String post2 = "";
        String address3 = "";
        String post3 = "";

        // An empty field falls back to the stored value: leaving et_address1 blank and typing a
        // new post builds the URL from the old Url.BASE_address and the new post.
        if (!TextUtils.isEmpty(et_address1.getText().toString())) {
            address1 = et_address1.getText().toString();
        } else {
            address1 = Url.BASE_address;
        }
        if (!TextUtils.isEmpty(et_post1.getText().toString())) {
            post1 = et_post1.getText().toString();
        } else {
            post1 = Url.BASE_post;
        }
        String BASE_URL = Url.URL_1 + address1 + Url.URL_2 + post1 + Url.URL_3;
        // matches() requires the whole joined string to be a web URL, not just to contain one.
        Matcher matcher = Patterns.WEB_URL.matcher(BASE_URL);
        if (!matcher.matches()) {
            ToastMgr.show("联机请求地址不规范");
            return;
        } else {
            // Stored before the next pair is checked, so if pair two or three fails, this pair
            // stays changed while the full URLs below are not rebuilt.
            Url.BASE_address = address1;
            Url.BASE_post = post1;
        }

        if (!TextUtils.isEmpty(et_address2.getText().toString())) {
            address2 = et_address2.getText().toString();
        } else {
            address2 = Url.appAuthReq_address;
        }
        if (!TextUtils.isEmpty(et_post2.getText().toString())) {
            post2 = et_post2.getText().toString();
        } else {
            post2 = Url.appAuthReq_post;
        }
        String appAuthReq_URL = Url.URL_1 + address2 + Url.URL_2 + post2 + Url.URL_3;
        Matcher matcher2 = Patterns.WEB_URL.matcher(appAuthReq_URL);
        if (!matcher2.matches()) {
            ToastMgr.show("授权请求地址不规范");
            return;
        } else {
            Url.appAuthReq_address = address2;
            Url.appAuthReq_post = post2;
        }

        if (!TextUtils.isEmpty(et_address3.getText().toString())) {
            address3 = et_address3.getText().toString();
        } else {
            address3 = Url.html_address;
        }
        if (!TextUtils.isEmpty(et_post3.getText().toString())) {
            post3 = et_post3.getText().toString();
        } else {
            post3 = Url.html_post;
        }
        String htmlurl = Url.URL_1 + address3 + Url.URL_2 + post3 + Url.URL_3;
        Matcher matcher3 = Patterns.WEB_URL.matcher(htmlurl);
        if (!matcher3.matches()) {
            ToastMgr.show("h5地址不规范");
            return;
        } else {
            Url.html_address = address3;
            Url.html_post = post3;
        }

        //拼接地址
        Url.appAuthReq_URL = Url.URL_1 + Url.appAuthReq_address + Url.URL_2 + Url.appAuthReq_post + Url.URL_3;
        // Each full URL is rebuilt from the stored fields, which now hold the validated values, so
        // it equals the string checked above.
        Url.BASE_URL = Url.URL_1 + Url.BASE_address + Url.URL_2 + Url.BASE_post + Url.URL_3;
        Url.htmlurl = Url.URL_1 + Url.html_address + Url.URL_2 + Url.html_post + Url.URL_3;

        // Reached only after all three pairs pass validation.
        Constants.TxnAuthReq = TxnAuthReq;

        try {
            // Round trip through URI: the multi-argument constructor quotes characters not allowed
            // in a URI, and the null fragment drops any # part; if parsing throws, BASE_URL keeps
            // the plain joined string.
            URL url = new URL(Url.BASE_URL);
            Url.BASE_URL = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), null).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        App.getInstance();
        // Only the base URL is passed on here; the other two full URLs stay in the Url fields.
        App.changeUrl(Url.BASE_URL);

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
