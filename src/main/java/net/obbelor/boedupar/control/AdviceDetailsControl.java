/*
 * Shows one advice item passed in by the starting intent. onUserInit reads the AdviceItem, sets up
 * the title bar and then fills four text views from the item. The item must be read before
 * initContent runs, because initContent uses it without a null check.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.AdviceItem;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * 投诉建议详情
 * Title: AdviceDetailsControl.java
 * Package net.obbelor.boedupar.control
 */
public class AdviceDetailsControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;

    private AdviceItem item;

    private TextView tvTitle, tvCreater, tvTime, tvContent;

    @Override
    public void onEventMainThread(Object msg) {
    }

    @Override
    protected void onUserInit(View contentView) {
        Intent intent = mBaseActivity.getIntent();
        // The key matches the extra AdviceListControl attaches when it starts
        // AdviceDetailsActivity. If the extra is missing, item stays null and initContent then
        // throws.
        item = (AdviceItem) intent.getSerializableExtra("activity_params");
        initTitle();
        initContent();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
        // Only the view references are dropped; the item and the title holder are kept.
        tvContent = null;
        tvCreater = null;
        tvTime = null;
        tvTitle = null;
    }

    private void initContent() {
        tvTitle = (TextView) mRootView.findViewById(R.id.advice_title);
        tvCreater = (TextView) mRootView.findViewById(R.id.advice_creater);
        tvTime = (TextView) mRootView.findViewById(R.id.advice_time);
        tvContent = (TextView) mRootView.findViewById(R.id.advice_content);

        tvTitle.setText(item.getSugtitle());

        // An isIncognito of 0 shows the poster's real name. Any other value, such as 1, shows the
        // anonymous label instead, each after the advice_put prefix.
        if (item.getIsIncognito() == 0) {
            tvCreater.setText(mBaseActivity.getString(R.string.advice_put)
                    + item.getRealName());
        } else {
            tvCreater.setText(mBaseActivity.getString(R.string.advice_put)
                    + mBaseActivity.getString(R.string.anonymity_send));
        }

        tvTime.setText(mBaseActivity.getString(R.string.put_time)
                + item.getCreatetime());

        tvContent.setText(item.getSugcontent());
    }

    // 初始化标题信息
    private void initTitle() {
        // The guard makes a repeat call reuse the existing holder. The left button closes the
        // activity by its scroll-to-finish.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.advice_title);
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
}
