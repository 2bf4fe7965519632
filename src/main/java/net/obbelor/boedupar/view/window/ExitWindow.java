/*
 * Shows a two-choice dialog: one choice logs the user out and opens the login screen, and the
 * other only exits. Both choices post an ExitApp SimpleEvent on the default EventBus, carrying the
 * user's role, then close the dialog. The dialog registers itself on the bus in initUserView and
 * unregisters in recycleView, so those two calls must stay paired.
 */
package net.obbelor.boedupar.view.window;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.interfaces.EventBusCB;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

public class ExitWindow extends BaseUserDialog implements View.OnClickListener, EventBusCB {

    private final int EDITWIDTH = 250;
    private final int EDITHEIGHT = 150;

    private RelativeLayout mExit;
    private RelativeLayout mClose;

    public ExitWindow(Context context) {
        super(context, R.style.CircleDialog);
    }

    @Override
    public void initUserView(View view) {
        // Registration here is undone in recycleView. EventBus throws if the same subscriber
        // registers twice, so initUserView must not run again without recycleView in between.
        EventBus.getDefault().register(this);
        mExit = (RelativeLayout) view.findViewById(R.id.windowexit_layout1);
        mClose = (RelativeLayout) view.findViewById(R.id.windowexit_layout2);
        mExit.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    public void recycleView() {
        EventBus.getDefault().unregister(this);
        if (mExit != null) {
            mExit.setOnClickListener(null);
            mExit = null;
        }
        if (mClose != null) {
            mClose.setOnClickListener(null);
            mClose = null;
        }
    }

    @Override
    public WindowLayout getWindowAttr() {
        WindowLayout ret = new WindowLayout();
        ret.mHeight = EDITHEIGHT;
        ret.mWidth = EDITWIDTH;
        return ret;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The role is read before the caches are cleared below, so the event carries the value
        // from before logout.
        int role = UserInfoCache.getInstance().getRole();
        switch (v.getId()) {
            case R.id.windowexit_layout1:
                // Logs out through HXSDKManager with no callback, then clears both caches before
                // starting LoginActivity.
                HXSDKManager.getInstance().logout(null);
                UserInfoCache.getInstance().clearUserInfo();
                StudentCache.getInstance().clearUserInfo();
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                // fall through: logging out also posts the exit event
            case R.id.windowexit_layout2:
                SimpleEvent event = new SimpleEvent();
                event.setCode(SimpleEvent.UserEventType.ExitApp);
                event.setMsg(role);
                EventBus.getDefault().post(event);
                break;
            default:
                break;
        }
        // Closes the dialog after any click, including ids outside the switch.
        dismiss();
    }

    @Override
    public int addUserLayout() {
        return R.layout.window_exit;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void onEventMainThread(Object event) {
    }

}
