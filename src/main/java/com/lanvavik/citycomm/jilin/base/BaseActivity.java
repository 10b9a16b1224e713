/*
 * Base activity that fixes the setup order every screen follows: optional transition animation, a
 * message handler, a pre-create hook, layout inflation, view binding, presenter creation and
 * attachment, registration with the App, then the subclass's own init. Subclasses supply the
 * layout, the presenter, the transition choice and the init step. onResume reattaches a missing or
 * detached presenter, and onDestroy detaches it, unbinds views, drops pending handler messages and
 * unregisters from the App.
 */
package com.lanvavik.citycomm.jilin.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;

import java.lang.ref.WeakReference;

/**
 * activity基类
 */

public abstract class BaseActivity<T extends BasePresenter> extends FragmentActivity
        implements BaseView {

    protected T mPresenter;
    protected Activity mContext;
    private Unbinder mUnbinder;
    protected JHandler mHandler;

    public enum TransitionMode {
        ANIM,
        BACK
    }

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Only when the subclass opts in; ANIM and BACK select different enter and exit animation
        // pairs.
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
        // Created before the pre-create hook so that hook can already post to it.
        mHandler = new JHandler(this);

        // Runs ahead of super.onCreate and setContentView, so whatever it configures is in place
        // before the layout is inflated.
        BeforeCreateSettings();

        super.onCreate(savedInstanceState);

        setContentView(getLayout());

        // Must follow setContentView, since binding looks up views in the inflated layout; the
        // Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);

        mContext = this;

        // createPresenter is expected to assign mPresenter; if it leaves it null no presenter is
        // attached here and onResume tries again.
        createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.attachContext(this);
        }

        App.getInstance().addActivity(this);


        initEventAndData();
    }

    public static class JHandler extends Handler {

        /**
         * Weak so a message still queued after the activity is gone does not keep it reachable;
         * such a message is then dropped.
         */
        WeakReference<BaseActivity> mActivitys;

        public JHandler(BaseActivity activity) {
            this.mActivitys = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivitys.get();
            if (activity != null) activity.handleMessage(msg);
        }

    }

    /**
     * Default ignores every message; subclasses override it to receive what JHandler delivers on
     * the main thread, where the handler was created.
     */
    protected void handleMessage(Message msg) {

    }

    protected void BeforeCreateSettings() {
    }

    protected void setStatusBar() {

    }

    /**
     * 获得布局
     */
    protected abstract int getLayout();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 获取到Presenter
     */
    protected abstract void createPresenter();

    /**
     * 进行数据绑定，进行注册订阅等操作
     */
    protected abstract void initEventAndData();

    @Override
    protected void onResume() {
        super.onResume();
        detectionView();
    }

    protected void detectionView() {
        if (mPresenter == null) {
            createPresenter();
        }
        // A presenter whose view is null was detached, for example by an earlier detachView, so it
        // is attached to this activity and context again.
        if (mPresenter!=null&&mPresenter.getView() == null) {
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
        mUnbinder.unbind();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);

        App.getInstance().removeActivity(this);
    }
}
