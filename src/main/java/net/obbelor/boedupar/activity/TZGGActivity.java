/*
 * Message list screen driven by a TZGGControl created in addUserLayout and given the root view in
 * onUserInit. On back press it returns the control's unread count to the caller as an activity
 * result before closing.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.TZGGControl;

/**
 * 消息列表界面
 */
public class TZGGActivity extends BaseActivity {

    private TZGGControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View mContextView) {
        if (mControl != null) {
            mControl.initRootView(mContextView, this);
        }
    }


    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            // Created lazily; recycling nulls it, so a new control is built after teardown.
            mControl = new TZGGControl();
        }
        return R.layout.activity_tzgg;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    public void onBackPressed() {

        // 未读信息数量
        int unReadNum = mControl.getUnReadNum();

        // The count is nested twice, as int "XXTZ" inside a Bundle stored as extra "XXTZNum", so
        // the receiver must unwrap both layers; the result code is 1.
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("XXTZ", unReadNum);
        intent.putExtra("XXTZNum", bundle);
        // Must come before super.onBackPressed, which finishes the activity and so fixes the
        // result handed back.
        setResult(1, intent);

        super.onBackPressed();
        this.finish();

    }

    @Override
    public void scrollToFinishActivity() {
        // Closes without calling setResult, so the unread count that onBackPressed returns is not
        // sent on this path.
        this.finish();
    }
}
