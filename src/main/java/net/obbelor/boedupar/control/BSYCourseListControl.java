/*
 * Shows the majors found by BSYCourseControl as a list. At init it reads the BSYCourseList that
 * the search screen put under "courselist" in the starting intent and passes its data to
 * BSYCourseListAdapter. The title bar's left button closes the activity.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.BSYCourseListAdapter;
import net.obbelor.boedupar.bsy.BSYCourseList;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class BSYCourseListControl extends BaseControl {
    private ListView listView;
    private CommonTitleHolder mCommonTitle;
    private BSYCourseListAdapter adapter;

    /**
     * Builds the title bar once; later calls do nothing until onUserRecycle clears it.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.bsy_title);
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

    /**
     * 初始化控制器
     *
     * @param view
     */
    @Override
    protected void onUserInit(View view) {
        initTitle();
        listView = (ListView) view.findViewById(R.id.list);
        // The starting intent must carry "courselist". It is read only at init, so the list shows
        // the results as they were when the search returned.
        Intent intent = mBaseActivity.getIntent();
        BSYCourseList course = (BSYCourseList) intent.getSerializableExtra("courselist");
        List<BSYCourseList.DataBean> dataBeen = course.getData();
        adapter = new BSYCourseListAdapter(mBaseActivity, dataBeen);
        listView.setAdapter(adapter);
    }

    /**
     * 配置改变时
     *
     * @param newConfig
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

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
    public void onEventMainThread(Object event) {

    }
}
