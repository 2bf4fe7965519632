/*
 * Intro page of a test, whose single button opens BSYDetermineSecondActivity. Every extra of the
 * starting intent is copied onto the new intent, so the next page receives the same data this page
 * got. The title bar's left button closes this activity. Unlike the begin page, this page stays
 * open when the next one starts.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYDetermineSecondActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class BSYDetermineFirstControl extends BaseControl {

    private TextView nextTV;

    /**
     * 标题
     */
    private CommonTitleHolder mCommonTitle;

    /**
     * Builds the title bar once; the null check makes repeat calls do nothing until onUserRecycle
     * clears it.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.bsy_determine_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    @Override
    protected void onUserInit(View mRootView) {
        initTitle();
        // This button is the page's only action.
        nextTV = (TextView) mRootView.findViewById(R.id.bt_next);
        nextTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mBaseActivity, BSYDetermineSecondActivity.class);
                // The test this intro leads to (requestId, testName) goes on with it.
                intent.putExtras(mBaseActivity.getIntent());
                // This activity is not finished here, so going back from the next page returns to
                // this one.
                mBaseActivity.startActivity(intent);
            }
        });
    }

    @Override
    protected void onUserRecycle() {
        // Nulling the title lets initTitle build a new one if this control is set up again.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }


}
