/*
 * Base for screen controllers that manage a root view inside a FragmentActivity. initRootView
 * registers with EventBus, stores the activity and view, then calls the subclass's onUserInit.
 * recycleRootView reverses this: it unregisters EventBus, cancels tasks, releases the loading and
 * error holders and the broadcast receiver, calls onUserRecycle, and drops the references. In
 * between it offers a lazily created loading dialog, an optional error layout, a broadcast
 * receiver, and updateDataByTask, which runs a ThreadCallBack's doInBG in an AsyncTask and its UI
 * steps on the main thread. All tasks share the single registered callback and the mCancelTask
 * flag.
 */
package net.obbelor.boedupar.control.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.thread.AsyncTask;
import miky.android.common.util.GcMemoryUtil;
import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.function.error.ErrorHolder;
import net.obbelor.boedupar.function.loading.LoadingHolder;
import net.obbelor.boedupar.interfaces.EventBusCB;
import net.obbelor.boedupar.view.loading.LoadingView;

public abstract class BaseControl implements EventBusCB {

    /**
     * The runtime subclass's simple name; MulThreadTask uses it when it logs background
     * exceptions.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * broadcast action
     */
    protected interface BroadcastCallBack {

        void doAction(Context context, Intent intent);
    }

    /**
     * Holds only the receiver from the latest registBrocast call; recycleRootView unregisters that
     * one.
     */
    private BroadcastReceiver mBReceiver;

    /**
     * 父Activity
     */
    protected FragmentActivity mBaseActivity = null;

    /**
     * current control隶属于fragment
     */
    protected OnFragmentSelector mOnFragmentSelector;

    /**
     * 根布局
     */
    protected View mRootView = null;

    /**
     * Created on the first showLoading call and released in recycleRootView.
     */
    private LoadingHolder mLoadingHolder;

    /**
     * Only created by addErrorLayout; without it the show and hide error methods do nothing.
     */
    private ErrorHolder mErrorHolder;

    /**
     * 显示加载动画
     *
     * @param resourceId String resource id
     */
    protected final void showLoading(LoadingView.LoadingCB loadingCB, int resourceId) {
        if (null == mLoadingHolder) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(loadingCB, resourceId, mBaseActivity);
    }

    /**
     * 隐藏加载动画
     */
    protected final void hideLoading() {
        if (null != mLoadingHolder) {
            mLoadingHolder.hideLoading();
        }
    }

    /**
     * Reports false when showLoading has never been called or the holder was recycled.
     */
    protected final boolean isLoadingShowing() {
        if (null != mLoadingHolder) {
            return mLoadingHolder.isShowing();
        } else {
            return false;
        }
    }

    /**
     * cancel flag for pending tasks
     */
    private AtomicBoolean mCancelTask = new AtomicBoolean(false);

    /**
     * A null callback clears mCallBack and raises the cancel flag, so pending tasks skip both
     * doInBG and the UI steps. A non-null callback replaces the single shared one and lowers the
     * flag.
     */
    private final void registThreadCallBack(ThreadCallBack callBack) {
        if (null == callBack) {
            mCallBack = null;
            mCancelTask.set(true);
        } else {
            mCallBack = callBack;
            mCancelTask.set(false);
        }
    }

    /**
     * A single callback shared by every MulThreadTask, so a later updateDataByTask call redirects
     * tasks that are still running.
     */
    private ThreadCallBack mCallBack;

    /**
     * Call order for one task: showLoading on the calling thread, doInBG in the background, then
     * doInUI and hiddenLoading on the UI thread.
     */
    public interface ThreadCallBack {

        void showLoading(int taskType);

        TaskEntity doInBG(TaskEntity... taskEntities);

        void doInUI(TaskEntity taskEntity);

        void hiddenLoading(int taskType);
    }


    /**
     * show notice ui
     *
     * @param resourceId int resource id
     */
    protected final void showException(int resourceId) {
        if (null != mErrorHolder) {
            mErrorHolder.showError(resourceId);
        }
    }

    /**
     * hidden error layout
     */
    protected final void hiddenException() {
        if (null != mErrorHolder) {
            mErrorHolder.hiddenError();
        }
    }

    protected final void addErrorLayout(View errorView, ErrorHolder.ExceptionCB exceptionCB) {
        // A null errorView, or a holder that already exists, makes this call do nothing; to
        // install a different layout, recycle the current one first.
        if (null != errorView && null == mErrorHolder) {
            mErrorHolder = new ErrorHolder();
            mErrorHolder.onUserInit(errorView);
            mErrorHolder.registExceptionCB(exceptionCB);
        }
    }

    protected final ErrorHolder getErrorLayout(){
        return mErrorHolder;
    }

    protected final boolean hasErrorLayout(){
        if(null==mErrorHolder){
            return false;
        }else{
            return true;
        }
    }

    /**
     * remove error layout
     */
    private void recycleException() {
        // After this, addErrorLayout can create a new holder.
        if (null != mErrorHolder) {
            mErrorHolder.onUserRecycle();
            mErrorHolder = null;
        }
    }

    /**
     * register receiver by action
     *
     * @param callBack BroadcastCallBack
     * @param actions action string[]
     */
    protected final void registBrocast(final BroadcastCallBack callBack, String... actions) {
        // A null or empty actions array registers nothing.
        if (null != actions && actions.length > 0) {
            mBReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (null != callBack) {
                        callBack.doAction(context, intent);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            mBaseActivity.registerReceiver(mBReceiver, intentFilter);
        }
    }

    /**
     * 利于控制对象的回收
     */
    public final void recycleRootView() {
        // unregist EventBus
        EventBus.getDefault().unregister(this);

        // normal property
        mCancelTask.set(true);
        // The cancel flag is raised before the callback is cleared, so a task that checks either
        // one skips its work.
        mCallBack = null;

        if (null != mLoadingHolder) {
            mLoadingHolder.recycleLoading();
            mLoadingHolder = null;
        }

        recycleException();

        // remove broadcast receiver
        if (null != mBReceiver) {
            // Must happen before mBaseActivity is cleared below, since the receiver was registered
            // on that activity.
            mBaseActivity.unregisterReceiver(mBReceiver);
            mBReceiver = null;
        }

        mCallBack = null;

        // The subclass hook runs while mBaseActivity and mRootView are still set.
        onUserRecycle();

        // release memory
        GcMemoryUtil.clearMemorys(mRootView);
        // With mBaseActivity null, onPostExecute of a task that is still running posts nothing.
        mBaseActivity = null;
        mRootView = null;
        System.gc();
    }

    /**
     * 这句初始化触发了开辟控制器的上下文环境
     *
     * @param rootView - current layout
     * @param context - parent activity
     */
    public final void initRootView(View rootView, Context context) {
        // regist EventBus
        EventBus.getDefault().register(this);

        // normal property
        mBaseActivity = (FragmentActivity) context;
        mRootView = rootView;

        // The subclass hook runs last, so it can use mBaseActivity and mRootView.
        onUserInit(rootView);
    }

    public final void configChangedRootView(Configuration newConfig) {
        onUserConfigChanged(newConfig);
    }

    protected abstract void onUserInit(View rootView);

    protected abstract void onUserConfigChanged(Configuration newConfig);

    protected abstract void onUserRecycle();

    private class MulThreadTask extends AsyncTask<TaskEntity, Void, TaskEntity> {

        /**
         * The entity type this task was started with.
         */
        private final int mTaskType;

        MulThreadTask(int taskType) {
            mTaskType = taskType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TaskEntity doInBackground(TaskEntity... entities) {
            try {
                // Skipped once the task is cancelled or recycled. An exception is logged and
                // turned into a null result.
                if (!mCancelTask.get() && null != mCallBack) {
                    return mCallBack.doInBG(entities);
                } else {
                    return null;
                }
            } catch (Exception e) {
                LogUtil.log_E(TAG, e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(final TaskEntity result) {
            super.onPostExecute(result);
            // Null once recycleRootView has run, so a finished task has nowhere to post to.
            if (null != mBaseActivity) {
                mBaseActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Checked again on the UI thread because the control may be cancelled
                            // or recycled after doInBG returns.
                            if (!mCancelTask.get() && null != mCallBack) {
                                mCallBack.doInUI(result);
                                // A null result from doInBG falls back to the type the task
                                // was started with, so hiddenLoading is still called.
                                mCallBack.hiddenLoading(null != result ? result.getType() : mTaskType);
                            }
                        } catch (Exception e) {
                            LogUtil.log_E(mBaseActivity.getClass().getSimpleName(), e.toString());
                        }
                    }
                });
            }
        }
    }

    /**
     * The callback is registered even when entity is null, but then no task starts. With a
     * non-null entity of type 3, showLoading(3) runs at once, and hiddenLoading later gets 3 or
     * the type of the result returned by doInBG.
     */
    protected final void updateDataByTask(TaskEntity entity, ThreadCallBack callBack) {
        registThreadCallBack(callBack);
        if (null != entity && null != mCallBack && !mCancelTask.get()) {
            mCallBack.showLoading(entity.getType());
            (new MulThreadTask(entity.getType())).execute(entity);
        }
    }

    /**
     * Stores the selector in mOnFragmentSelector, where subclasses can read it.
     */
    public final void setRootFragmentSelector(OnFragmentSelector fragmentSelector) {
        this.mOnFragmentSelector = fragmentSelector;

    }
}
