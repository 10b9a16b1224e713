/*
 * Presenter for a screen that requests new app authorization. It does not go through sendOkhttp.
 * Instead, sendAppAuthReqOkhttp builds the request itself: it merges the caller's parameters with
 * the shared request map, encodes them through RequestDataUtil into a single "data" form field,
 * and posts that field asynchronously with OkHttp. The response callback hides the progress
 * dialog, parses the reply and feeds it into the overridden getHttpDataSuccessType and
 * getHttpDataFaildType hooks, so the view sees sendAppAuthReqSuccess or sendAppAuthReqFaild.
 * mDialog is dereferenced when the dialog is enabled, so attachContext, which sets it here, must
 * come first.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.WebTwoCodeContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;
import com.lanvavik.citycomm.jilin.utils.jieyiutils.RequestDataUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class WebTwoCodePresenterImpl extends BasePresenterImpl implements WebTwoCodeContract.Presenter {

    private Context mContext;
    private WebTwoCodeContract.View mView;

    /**
     * The only tag handled. It travels through sendAppAuthReqOkhttp as Tag and is compared in both
     * switches.
     */
    private final int AppAuthReqTag = 1;

    @Override
    protected void onHttpError(String type, String msg) {
        super.onHttpError(type, msg);
        if (mView != null) {
            mView.showError(type, msg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int type) {
        super.getHttpDataSuccessType(baseData, type);
        switch (type) {
            case AppAuthReqTag:
                if (mView != null) {
                    mView.sendAppAuthReqSuccess(baseData);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean resCommonBean, int type) {
        super.getHttpDataFaildType(resCommonBean, type);
        switch (type) {
            case AppAuthReqTag:
                if (mView != null) {
                    mView.sendAppAuthReqFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
        }
    }

    @Override
    public void attachView(WebTwoCodeContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(mContext, mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void sendAppAuthReq(HashMap<String, String> params) {
        // Always shows the progress dialog, because showDialog is passed as true.
        sendAppAuthReqOkhttp(params, AppAuthReqTag, true);
    }

    /**
     * Tag and showDialog are final because the anonymous Callback reads them after this method has
     * returned.
     */
    protected void sendAppAuthReqOkhttp(HashMap<String, String> params, final int Tag, final Boolean showDialog) {    //申请新的app权限

        if (showDialog) {
            mDialog.showProgressDialog();
        }

        // The caller's parameters are copied in first, so a key that also appears in
        // RequestDataUtil.getRequestMap() ends up with that map's value. For example, if both maps
        // hold the same key, only the shared map's entry survives.
        HashMap<String, String> orderrequest = new HashMap<>();
        orderrequest.putAll(params);
        orderrequest.putAll(RequestDataUtil.getRequestMap());

        try {

            // The only call in the try block that can throw JSONException. If it does, the stack
            // trace is printed and no request is sent.
            String body = RequestDataUtil.getRequestresult(orderrequest);

            // A new client is built for each call, with 10-second connect, read and write timeouts
            // and a response cache of 10 * 1024 * 1024 = 10,485,760 bytes in the app's external
            // cache directory.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .cache(new Cache(App.getInstance().getExternalCacheDir(), 10 * 1024 * 1024))
                    .build();

            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("data", body);
            FormBody formBody = formBuilder.build();

            Request request = new Request.Builder()
                    .url(Url.appAuthReq_URL)
                    .post(formBody)
                    .build();

            // enqueue returns at once. onFailure and onResponse run later on an OkHttp worker
            // thread, not on the caller's thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mView != null) {
                        // Network failures go straight to the view with Constants.HttpError and a
                        // fixed message. This bypasses getHttpDataFaildType, so the base failure
                        // handling does not run for them.
                        mView.sendAppAuthReqFaild(Constants.HttpError, "网络请求失败");
                    }
                    if (showDialog) {
                        mDialog.hideProgressDialog();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only 2xx responses are parsed. Any other status goes to the view's failure callback.
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so this branch needs no
                        // separate close.
                        String resstr = response.body().string();
                        BaseData baseData = GsonParseUtil.getInstance().parseToBean(resstr, BaseData.class);
                        // The dialog is hidden before the reply is dispatched, so the view
                        // callbacks run after it has already been dismissed.
                        if (showDialog) {
                            mDialog.hideProgressDialog();
                        }
                        // The status lives inside txninfo, so that string is parsed a second time,
                        // into ResCommonBean.
                        ResCommonBean resCommonBean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, ResCommonBean.class);
                        // Because the literal is the receiver, a null responsecode takes the
                        // failure branch instead of throwing.
                        if ("000000".equals(resCommonBean.responsecode)) {
                            getHttpDataSuccessType(baseData, Tag);
                        } else {
                            getHttpDataFaildType(resCommonBean, Tag);
                        }
                    } else {
                        // The body is not read on this path, so closing the response releases its
                        // connection.
                        response.close();
                        if (showDialog) {
                            mDialog.hideProgressDialog();
                        }
                        if (mView != null) {
                            mView.sendAppAuthReqFaild(Constants.HttpError, "网络请求失败");
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
