/*
 * Contract between a presenter and its view: attach view and context, detach, report view.
 */
package com.lanvavik.citycomm.jilin.base;

import android.content.Context;

/**
 * Presenter基类
 */

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void attachContext(Context context);

    void detachView();

    BaseView getView();
}
