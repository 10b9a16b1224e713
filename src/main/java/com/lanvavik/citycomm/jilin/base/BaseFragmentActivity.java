/*
 * Base activity with the setup order of BaseActivity minus the pre-create hook: optional
 * transition, layout, view binding, a main-thread Handler, presenter creation and attachment, App
 * registration, then the subclass init. showToast posts through that Handler, so it can be called
 * from any thread once onCreate has run. onResume recreates or reattaches the presenter, and
 * onDestroy detaches it, unbinds views and unregisters from the App.
 */
package com.lanvavik.citycomm.jilin.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

/**
 * activity基类
 */
public abstract class BaseFragmentActivity<T extends BasePresenter> extends FragmentActivity implements BaseView {

    protected T mPresenter;
    protected Activity mContext;
    protected Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (toggleOverridePendingTransition()) {
            switch (getOverridePendingTransitionMode()) {
                case ANIM:
                    overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                    break;
                case BACK:
                    overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                    break;
            }
        }

        super.onCreate(savedInstanceState);

        setContentView(getLayout());

        mUnbinder = ButterKnife.bind(this);

        mContext = this;

        // Created on the main thread in onCreate, so runnables posted to it run there.
        handler = new Handler();

        createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.attachContext(this);
        }

        App.getInstance().addActivity(this);

        initEventAndData();
    }

    private Unbinder mUnbinder;

    protected void showToast(final String errorString) {
        // Posting lets background callers show a toast; a call before onCreate would find handler
        // still null.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastMgr.show(errorString);
            }
        });
    }

    /**
     * 获得布局
     */
    protected abstract int getLayout();

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();

    /**
     * 获取到Presenter
     */
    protected abstract void createPresenter();

    /**
     * 进行数据绑定，进行注册订阅等操作
     */
    protected abstract void initEventAndData();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter == null) {
            createPresenter();
        }
        // A null view means the presenter was detached, so it is bound to this activity again.
        if (mPresenter!= null&&mPresenter.getView() == null) {
            mPresenter.attachView(this);
            mPresenter.attachContext(this);
        }
    }

    protected T mPresenterInstance() {
        if (mPresenter == null) {
            createPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // mUnbinder is set in onCreate, so this relies on onCreate having completed.
        mUnbinder.unbind();

        App.getInstance().removeActivity(this);
    }


    /**
     * Separate from BaseActivity.TransitionMode; subclasses of this class return this enum from
     * getOverridePendingTransitionMode.
     */
    public enum TransitionMode {
        ANIM,
        BACK
    }

}
