/*
 * Posts request maps through IPost.login and reports each result to overridable hooks selected by
 * an int tag. Each call merges the common fields from RequestDataUtil with the caller's map and
 * transforms them with getRequestData. It then sends them to one of two base URLs, chosen by the
 * stored "xianlu" preference: "2" picks BASE_URL2 and anything else picks BASE_URL. A transport
 * error on the first route retries once on the other route and saves that route, and resendFlag
 * limits this to one switch per request. A parsed responsecode of "000000" goes to
 * getHttpDataSuccessType, other codes go to getHttpDataFaildType, and final transport errors go to
 * getHttpDataFaildType or onHttpError.
 */
package com.lanvavik.citycomm.jilin.base;

import android.util.Log;

import com.google.gson.Gson;
import com.lanvavik.citycomm.jilin.api.IPost;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.SubscribeUtils;
import com.lanvavik.citycomm.jilin.utils.jieyiutils.RequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every chain ends in observeOn(AndroidSchedulers.mainThread()), so all callbacks run on the
 * Android main thread. Subclasses receive results only by overriding the empty hooks at the
 * bottom.
 */
public class BasePresenterImpl {
    /**
     * Subscription of the latest request sent with tag 3. It is kept apart from mSubscription so
     * later requests do not overwrite it, and every send variant sets it.
     */
    public Subscription mSubscription_twocode;
    /**
     * Subscription of the most recently started request of any variant. Each new request replaces
     * it, so cancelhttp reaches only the latest one.
     */
    public Subscription mSubscription;
    /**
     * Optional progress dialog. Every use is null-checked, so a presenter without one still sends
     * requests; when present, each request's subscription is handed to it.
     */
    protected HttpProgressDialog mDialog;
    /**
     * Created on first use by subscriptionListinstance rather than at construction.
     */
    protected List<Subscription> subscriptionList;
    /**
     * Shared by all four send variants. False means the next transport error may still switch
     * routes; true means the request has already failed over once and the next error is final.
     */
    private boolean resendFlag = false;

    /**
     * Creates the list lazily so callers never receive null.
     */
    private List<Subscription> subscriptionListinstance() {
        if (subscriptionList == null) {
            subscriptionList = new ArrayList<>();
        }
        return subscriptionList;
    }

    /**
     * 网络请求
     */
    protected void sendOkhttp(final HashMap<String, String> mHashMap, final int tag, final Boolean showDialog) {
        // Reset here so a fresh request gets its one failover. The Org and Bak variants do not
        // reset it, which is what stops their retries from bouncing between routes.
        resendFlag = false;
        // The route defaults to "1" when unset. Only the exact string "2" selects the backup, so
        // any other stored value behaves like "1".
        String xianluString = (String) PreferencesUtil.get(App.getInstance(), "xianlu", "1");
        if (xianluString.equals("2")) {
            sendOkhttpBak(mHashMap, tag, showDialog);
        } else {
            sendOkhttpOrg(mHashMap, tag, showDialog);
        }
    }

    /**
     * Same route choice as sendOkhttp, but the chosen variants build the service from
     * AuthReqRetrofitInstance and report every final transport error through onHttpError.
     */
    protected void sendAuthReqOkhttp(final HashMap<String, String> mHashMap, final int tag, final Boolean showDialog) {
        resendFlag = false;
        String xianluString = (String) PreferencesUtil.get(App.getInstance(), "xianlu", "1");
        if (xianluString.equals("2")) {
            sendAuthReqOkhttpBak(mHashMap, tag, showDialog);
        } else {
            sendAuthReqOkhttpOrg(mHashMap, tag, showDialog);
        }
    }

    /**
     * Primary-route request against Url.BASE_URL. On a first transport error it hands the same
     * arguments to sendOkhttpBak.
     */
    protected void sendOkhttpOrg(final HashMap<String, String> mHashMap, final int tag, final Boolean showDialog) {
        if (showDialog && mDialog != null) {
            mDialog.showProgressDialog();
        }

        // Common fields go in first and the caller's map second, so a caller key with the same
        // name replaces the common value.
        HashMap<String, String> map1 = new HashMap<>();
        map1.putAll(RequestDataUtil.getRequestMap());
        map1.putAll(mHashMap);
        try {
            // If this throws JSONException, the catch below only prints the stack trace: no
            // request is sent and no hook is called.
            HashMap<String, String> map = RequestDataUtil.getRequestData(map1);

            // The base URL is set before the service is created from the Retrofit instance, so the
            // request goes to this route.
            App.changeUrl(Url.BASE_URL);
            IPost post = App.RetrofitInstance().create(IPost.class);
            Subscriber subscriber = new Subscriber<BaseData>() {
                @Override
                public void onCompleted() {
                    if (showDialog && mDialog != null) {
                        mDialog.hideProgressDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // First transport error: the original caller map is resent on the backup route
                    // and "2" is stored, so later sendOkhttp calls start on the backup directly.
                    // The retry rebuilds its own merged map from mHashMap.
                    if (!resendFlag) {
                        resendFlag = true;
                        sendOkhttpBak(mHashMap, tag, showDialog);
                        //重新配置请求路线
                        PreferencesUtil.put(App.getInstance(), "xianlu", "2");
                    } else {
                        // The second transport error is final. Tags 9928 to 9931 get a synthetic
                        // ResCommonBean whose responsecode is the tag as text, passed to
                        // getHttpDataFaildType; for example, tag 9930 gives responsecode "9930"
                        // with its fixed message. Any other tag goes to onHttpError.
                        if (tag == 9928) {
                            ResCommonBean resCommonBean = new ResCommonBean();
                            resCommonBean.responsecode = "" + tag;
                            resCommonBean.responsedesc = "更新检查失败";
                            getHttpDataFaildType(resCommonBean, tag);
                        } else if (tag == 9929) {
                            ResCommonBean resCommonBean = new ResCommonBean();
                            resCommonBean.responsedesc = "手动刷新失败";
                            resCommonBean.responsecode = "" + tag;
                            getHttpDataFaildType(resCommonBean, tag);
                        } else if (tag == 9930) {
                            ResCommonBean resCommonBean = new ResCommonBean();
                            resCommonBean.responsedesc = "二维码获取失败";
                            resCommonBean.responsecode = "" + tag;
                            getHttpDataFaildType(resCommonBean, tag);
                        } else if (tag == 9931) {
                            ResCommonBean resCommonBean = new ResCommonBean();
                            resCommonBean.responsedesc = "二维码获取失败";
                            resCommonBean.responsecode = "" + tag;
                            getHttpDataFaildType(resCommonBean, tag);
                        } else {
                            onHttpError(Constants.HttpError, "网络请求失败");
                        }
                        if (showDialog && mDialog != null) {
                            mDialog.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void onNext(BaseData data) {
                    if (showDialog && mDialog != null) {
                        mDialog.hideProgressDialog();
                    }
                    LogUtils.e("请求数据返回成功", data.txninfo);
                    // txninfo is parsed into ResCommonBean only to read responsecode; the success
                    // hook still receives the whole BaseData.
                    ResCommonBean resCommonBean = (ResCommonBean) GsonParseUtil.getInstance().parseToBean(data.txninfo,
                            ResCommonBean.class);
                    // Only the exact code "000000" counts as success. Any other value, including a
                    // missing code, reaches getHttpDataFaildType with the parsed bean.
                    if ("000000".equals(resCommonBean.responsecode)) {
                        getHttpDataSuccessType(data, tag);
                    } else {
                        getHttpDataFaildType(resCommonBean, tag);
                    }
                }
            };
            // Network work runs on a new thread and callbacks run on the main thread. The chained
            // assignment records the subscription in mSubscription as well as in the local.
            Subscription subscription = mSubscription = post.login(map).subscribeOn(Schedulers.newThread()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(subscriber);
            if (mDialog != null) {
                mDialog.setSubscription(subscription);
            }
            // Tag 3 requests are also kept in mSubscription_twocode so they stay reachable after
            // other requests replace mSubscription.
            if (tag == 3) {
                mSubscription_twocode = subscription;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Backup-route mirror of sendOkhttpOrg against Url.BASE_URL2. Its first transport error falls
     * back to sendOkhttpOrg and stores route "1".
     */
    protected void sendOkhttpBak(final HashMap<String, String> mHashMap, final int tag, final Boolean showDialog) {
        if (showDialog && mDialog != null) {
            mDialog.showProgressDialog();
        }

        HashMap<String, String> map1 = new HashMap<>();
        map1.putAll(RequestDataUtil.getRequestMap());
        map1.putAll(mHashMap);
        LogUtils.e("请求++", map1.toString());
        try {
            HashMap<String, String> map = RequestDataUtil.getRequestData(map1);

            App.changeUrl(Url.BASE_URL2);
            IPost post = App.RetrofitInstance().create(IPost.class);
            Log.e("测试地址URL", "url:" + App.RetrofitInstance().baseUrl().url().url().toString() + "\n请求："
                    + new Gson().toJson(map).toString());
            Subscriber subscriber = new Subscriber<BaseData>() {
                @Override
                public void onCompleted() {
                    if (showDialog && mDialog != null) {
                        mDialog.hideProgressDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Mirror of the primary failover: retry on BASE_URL and store "1". Whichever
                    // route was tried first, an error there switches the saved route to the other
                    // one.
                    if (!resendFlag) {
                        resendFlag = true;
                        sendOkhttpOrg(mHashMap, tag, showDialog);
                        //重新配置请求路线
                        PreferencesUtil.put(App.getInstance(), "xianlu", "1");
                    } else {
                        LogUtils.e("参数====", "" + tag);
                        if (tag == 9928) {
                            ResCommonBean resCommonBean = new ResCommonBean();
                            resCommonBean.responsecode = "" + tag;
                            resCommonBean.responsedesc = "更新检查失败";
                            getHttpDataFaildType(resCommonBean, tag);
                        } else if (tag == 9929) {
                            ResCommonBean resCommonBean = new ResCommonBean();
                            resCommonBean.responsedesc = "手动刷新失败";
                            resCommonBean.responsecode = "" + tag;
                            getHttpDataFaildType(resCommonBean, tag);
                        } else if (tag == 9930) {
                            ResCommonBean resCommonBean = new ResCommonBean();
                            resCommonBean.responsedesc = "二维码获取失败";
                            resCommonBean.responsecode = "" + tag;
                            getHttpDataFaildType(resCommonBean, tag);
                        } else if (tag == 9931) {
                            ResCommonBean resCommonBean = new ResCommonBean();
                            resCommonBean.responsedesc = "二维码获取失败";
                            resCommonBean.responsecode = "" + tag;
                            getHttpDataFaildType(resCommonBean, tag);
                        } else if (tag == 1) {
                            onHttpError(Constants.HttpError, "网络请求失败");
                            if (showDialog && mDialog != null) {
                                mDialog.hideProgressDialog();
                            }
                        } else {
                            onHttpError(Constants.HttpError, "网络请求失败");
                        }
                        if (showDialog && mDialog != null) {
                            mDialog.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void onNext(BaseData data) {
                    if (showDialog && mDialog != null) {
                        mDialog.hideProgressDialog();
                    }
                    LogUtils.e("请求数据返回成功", data.txninfo);
                    ResCommonBean resCommonBean = (ResCommonBean) GsonParseUtil.getInstance().parseToBean(data.txninfo,
                            ResCommonBean.class);
                    if ("000000".equals(resCommonBean.responsecode)) {
                        getHttpDataSuccessType(data, tag);
                    } else {
                        getHttpDataFaildType(resCommonBean, tag);
                    }
                }
            };
            Subscription subscription = mSubscription = post.login(map).subscribeOn(Schedulers.newThread()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(subscriber);
            if (mDialog != null) {
                mDialog.setSubscription(subscription);
            }
            if (tag == 3) {
                mSubscription_twocode = subscription;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Primary-route request built from AuthReqRetrofitInstance. Unlike sendOkhttpOrg, it builds no
     * tag-specific failure beans.
     */
    protected void sendAuthReqOkhttpOrg(final HashMap<String, String> mHashMap, final int tag, final Boolean showDialog) {
        LogUtils.e("参数===", "" + tag);
        if (showDialog && mDialog != null) {
            mDialog.showProgressDialog();
        }

        HashMap<String, String> map1 = new HashMap<>();
        map1.putAll(RequestDataUtil.getRequestMap());
        map1.putAll(mHashMap);
        try {
            App.changeUrl(Url.BASE_URL);
            HashMap<String, String> map = RequestDataUtil.getRequestData(map1);
            IPost post = App.AuthReqRetrofitInstance().create(IPost.class);
            LogUtils.e("old网络请求地址：", App.AuthReqRetrofitInstance().baseUrl().url().url().toString());
            LogUtils.e("old网络请求报文：", new Gson().toJson(map).toString());
            Subscriber subscriber = new Subscriber<BaseData>() {
                @Override
                public void onCompleted() {
                    if (showDialog && mDialog != null) {
                        mDialog.hideProgressDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("old网络请求", "失败");
                    // The first transport error fails over to sendAuthReqOkhttpBak and stores
                    // route "2". The second reports onHttpError whatever the tag.
                    if (!resendFlag) {
                        resendFlag = true;
                        sendAuthReqOkhttpBak(mHashMap, tag, showDialog);
                        //重新配置请求路线
                        PreferencesUtil.put(App.getInstance(), "xianlu", "2");
                    } else {
                        onHttpError(Constants.HttpError, "网络请求失败");
                        if (showDialog && mDialog != null) {
                            mDialog.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void onNext(BaseData data) {
                    if (showDialog && mDialog != null) {
                        mDialog.hideProgressDialog();
                    }
                    LogUtils.e("old网络请求返回：", data.toString());
                    ResCommonBean resCommonBean = (ResCommonBean) GsonParseUtil.getInstance().parseToBean(data.txninfo,
                            ResCommonBean.class);
                    if ("000000".equals(resCommonBean.responsecode)) {
                        getHttpDataSuccessType(data, tag);
                    } else {
                        getHttpDataFaildType(resCommonBean, tag);
                    }
                }
            };
            Subscription subscription = mSubscription = post.login(map).subscribeOn(Schedulers.newThread()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(subscriber);
            if (mDialog != null) {
                mDialog.setSubscription(subscription);
            }
            if (tag == 3) {
                mSubscription_twocode = subscription;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Backup-route mirror of sendAuthReqOkhttpOrg against Url.BASE_URL2. Its first transport error
     * retries on the primary route and stores route "1".
     */
    protected void sendAuthReqOkhttpBak(final HashMap<String, String> mHashMap, final int tag, final Boolean showDialog) {
        LogUtils.e("参数===", "" + tag);
        if (showDialog && mDialog != null) {
            mDialog.showProgressDialog();
        }

        HashMap<String, String> map1 = new HashMap<>();
        map1.putAll(RequestDataUtil.getRequestMap());
        map1.putAll(mHashMap);
        try {
            App.changeUrl(Url.BASE_URL2);
            HashMap<String, String> map = RequestDataUtil.getRequestData(map1);
            IPost post = App.AuthReqRetrofitInstance().create(IPost.class);
            LogUtils.e("old网络请求地址：", App.AuthReqRetrofitInstance().baseUrl().url().url().toString());
            LogUtils.e("old网络请求报文：", new Gson().toJson(map).toString());
            Subscriber subscriber = new Subscriber<BaseData>() {
                @Override
                public void onCompleted() {
                    if (showDialog && mDialog != null) {
                        mDialog.hideProgressDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e("old网络请求返回：", "失败");
                    if (!resendFlag) {
                        resendFlag = true;
                        sendAuthReqOkhttpOrg(mHashMap, tag, showDialog);
                        //重新配置请求路线
                        PreferencesUtil.put(App.getInstance(), "xianlu", "1");
                    } else {
                        onHttpError(Constants.HttpError, "网络请求失败");
                        if (showDialog && mDialog != null) {
                            mDialog.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void onNext(BaseData data) {
                    if (showDialog && mDialog != null) {
                        mDialog.hideProgressDialog();
                    }
                    LogUtils.e("old网络请求返回：", data.toString());
                    ResCommonBean resCommonBean = (ResCommonBean) GsonParseUtil.getInstance().parseToBean(data.txninfo,
                            ResCommonBean.class);
                    if ("000000".equals(resCommonBean.responsecode)) {
                        getHttpDataSuccessType(data, tag);
                    } else {
                        getHttpDataFaildType(resCommonBean, tag);
                    }
                }
            };
            Subscription subscription = mSubscription = post.login(map).subscribeOn(Schedulers.newThread()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(subscriber);
            if (mDialog != null) {
                mDialog.setSubscription(subscription);
            }
            if (tag == 3) {
                mSubscription_twocode = subscription;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook for final transport errors. The tag here is an error type string such as
     * Constants.HttpError, not the request tag.
     */
    protected void onHttpError(String tag, String msg) {

    }

    /**
     * 取消网络请求
     */

    protected void cancelhttp() {
        // Passes only the latest request's subscription to SubscribeUtils.unSubscribe. A tag 3
        // request held in mSubscription_twocode is cancelled here only if it is still the latest
        // request.
        SubscribeUtils.unSubscribe(mSubscription);
    }

    /**
     * @param tag 接口标记
     */
    protected void getHttpDataSuccessType(BaseData data, int tag) {
    }

    /**
     * Empty hook for server codes other than "000000" and for the synthetic beans built for tags
     * 9928 to 9931. Subclasses override it, as they do getHttpDataSuccessType.
     */
    protected void getHttpDataFaildType(ResCommonBean resp, int tag) {

    }

}
