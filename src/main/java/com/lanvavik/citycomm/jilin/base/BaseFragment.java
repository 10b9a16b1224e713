/*
 * Base fragment that creates and attaches a presenter when its view is created and turns lifecycle
 * and visibility-hint calls into visibility callbacks for subclasses. onFirstUserVisibility fires
 * only once both the view exists and the first visible hint has arrived, whichever comes last.
 * Later visible hints, and resumes while hinted visible, call onUserVisibility; hidden hints and
 * pauses call the invisibility callbacks. It also keeps at most one progress dialog and detaches
 * the presenter when the view is destroyed.
 */
package com.lanvavik.citycomm.jilin.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

/**
 * fragment基类
 */

public abstract class BaseFragment<T extends BasePresenter> extends Fragment
        implements BaseView {

    private boolean mIsFirstResume = true;
    private boolean mIsFirstVisiable = true;
    private boolean mIsFirstInVisiable = true;

    protected T mPresenter;
    protected boolean mInitView;
    protected ProgressDialog mDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.attachContext(getActivity());
        }
        // If the first visible hint came earlier, onFirstUserVisibility runs here, after
        // createPresenter.
        initViewComplete();
        initEventAndData();
    }

    @Override
    public void onResume() {
        super.onResume();
        detectionView();
        // The first resume is skipped because first visibility is reported through
        // initViewComplete; later resumes, such as returning from another screen, report
        // visibility only if the hint is set.
        if (mIsFirstResume) {
            mIsFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisibility();
        }
    }

    protected void detectionView() {
        if (mPresenter == null) {
            createPresenter();
        }
        if (mPresenter!=null&&mPresenter.getView() == null) {
            mPresenter.attachView(this);
            mPresenter.attachContext(getActivity());
        }
    }

    protected T mPresenterInstance() {
        if (mPresenter == null) {
            createPresenter();
        }
        return mPresenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment currently hinted visible reports going invisible, matching the check in
        // onResume.
        if (getUserVisibleHint()) {
            onUserInVisibility();
        }
    }

    /**
     * 获取到Presenter
     */
    protected abstract void createPresenter();

    /**
     * 进行数据绑定，进行注册订阅等操作
     */
    protected abstract void initEventAndData();

    /**
     * 在Fragment可见的时候会执行
     */
    protected void onUserVisibility() {
    }

    /**
     * 第一次可见的时候会执行
     */
    protected void onFirstUserVisibility() {
    }

    /**
     * 在Fragment第一次对用户不可见的时候执行
     */
    protected void onFirstUserInVisibility() {
    }

    /**
     * 在Fragment对用户不可见的时候执行
     */
    protected void onUserInVisibility() {
    }


    protected void hideDialog() {
        try {
            if (mDialog != null) mDialog.dismiss();
        }catch (Exception e){}
    }

    protected void showDialog(String msg) {
        // Dismisses any earlier dialog first so mDialog refers only to the latest one.
        hideDialog();
        mDialog = ProgressDialog.show(getActivity(), "", msg);
        mDialog.show();
    }

    /**
     * 视图创建和首次可见都到达后才触发onFirstUserVisibility
     */
    private synchronized void initViewComplete(){
        // Example: a true hint arrives before the view, so setUserVisibleHint makes the first call
        // and sets mInitView; onViewCreated then makes the second call and fires the callback. If
        // the view comes first the two roles swap.
        if (mInitView){
            onFirstUserVisibility();
        }else {
            mInitView=true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first true hint does not call onUserVisibility; it counts as one of the two
            // calls initViewComplete waits for.
            if (mIsFirstVisiable) {
                mIsFirstVisiable = false;
                initViewComplete();
            } else {
                onUserVisibility();
            }
        } else {
            // The first false hint goes only to onFirstUserInVisibility, every later one only to
            // onUserInVisibility.
            if (mIsFirstInVisiable) {
                mIsFirstInVisiable = false;
                onFirstUserInVisibility();
            } else {
                onUserInVisibility();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Dialog and presenter are released with the view; a recreated view attaches the presenter
        // again in onViewCreated.
        hideDialog();
        if (mPresenter != null) mPresenter.detachView();
        super.onDestroyView();
    }
}
