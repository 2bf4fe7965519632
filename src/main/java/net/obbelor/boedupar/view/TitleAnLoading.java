/*
 * Combines a common title bar and a loading view for one activity, creating each helper lazily on
 * first use and reusing it afterwards. initTitle must be called explicitly to set up the title.
 * Its left button finishes the activity and its right button does nothing.
 */
package net.obbelor.boedupar.view;

import android.app.Activity;
import android.view.View;

import net.obbelor.boedupar.function.loading.LoadingHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.loading.LoadingView;

//Loading 和 CommonTitle
public class TitleAnLoading {

    private Activity context;
    private String title;
    private CommonTitleHolder mCommonTitle;

    private LoadingHolder mLoadingHolder;

    public TitleAnLoading(Activity context, String title) {
        this.context = context;
        this.title = title;
    }

    public final void showLoading(LoadingView.LoadingCB cb, int flag) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        // The activity passed to the constructor is the context for every loading call.
        mLoadingHolder.showLoading(cb, flag , context);
    }

    public final void hideLoading() {
        // Does nothing if showLoading has never been called.
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    public void initTitle(){
        // The guard makes repeated calls harmless, because the title is built only once.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(context);
            mCommonTitle.setTitle(title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View v) {
                    context.finish();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }
}
