/*
 * Combines a common title bar and a loading view for one activity. The constructor builds the
 * title straight away, and its left button finishes the activity. The loading holder is created on
 * the first showLoading call and reused afterwards.
 */
package net.obbelor.boedupar.view;

import android.app.Activity;
import android.view.View;

import net.obbelor.boedupar.function.loading.LoadingHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.loading.LoadingView;

public class TitleAndLoading {

    private Activity context;
    private String title;
    private CommonTitleHolder mCommonTitle;
    private LoadingHolder mLoadingHolder;

    public TitleAndLoading(Activity context, String title) {
        this.context = context;
        this.title = title;
        // Because the title is set here, later initTitle calls find mCommonTitle set and do
        // nothing.
        initTitle();
    }

    public final void showLoading(LoadingView.LoadingCB cb, int flag) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        // The activity passed to the constructor is the context for every loading call.
        mLoadingHolder.showLoading(cb, flag , context);
    }

    public final void hideLoading() {
        if (mLoadingHolder != null) {
            // Does nothing if showLoading has never been called.
            mLoadingHolder.hideLoading();
        }
    }

    public void initTitle(){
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
