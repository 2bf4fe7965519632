/*
 * Shows the career list passed in the intent under "careerlist", such as the one
 * BSYCareerSearchControl puts there, with no server call of its own. The title's left button
 * closes the screen. Recycling releases only the title holder; the list view and adapter fields
 * are left as they are.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.BSYCarrerListAdapter;
import net.obbelor.boedupar.bsy.BSYCarrerList;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * 职业列表
 */
public class BSYCareerListControl extends BaseControl{
    private CommonTitleHolder mCommonTitle;
    private ListView view;
    private BSYCarrerListAdapter adapter;

    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    /**
     * 回收标题
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }
    /**
     * 初始化标题
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            // Uses the same title string as the search screen.
            mCommonTitle.setTitle(R.string.bsy_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }
    @Override
    protected void onUserInit(View rootView) {
        initTitle();
        // The list is found through the rootView argument rather than mRootView.
        view = (ListView) rootView.findViewById(R.id.list);
        // The whole career list object arrives as a Serializable extra.
        BSYCarrerList data = (BSYCarrerList) mBaseActivity.getIntent().getSerializableExtra("careerlist");

        // The adapter is given the inner data list of the career result.
        List<BSYCarrerList.DataBean> list = data.getData();
        adapter = new BSYCarrerListAdapter(mBaseActivity,list);
        view.setAdapter(adapter);
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
