/*
 * Hosts the app's main screen through a MainControl and listens for a local message broadcast,
 * whose message and extras it logs. Lifecycle steps, key presses and activity results go to the
 * control, and a key press is consumed when the control reports it handled. Permission results for
 * request codes 321 and 123 start the control's upgrade when granted; otherwise they show a
 * go-to-settings dialog or close the screen. The receiver is registered on init and unregistered
 * in onDestroy.
 */
package net.obbelor.boedupar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.MainControl;
import net.obbelor.boedupar.utils.ExampleUtil;

public class MainActivity extends BaseActivity implements OnFragmentSelector {

    /**
     * Public and static but never written in this class, so its value is shared state that other
     * classes read or set.
     */
    public static boolean isForeground = false;
    private MainControl mControl;
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    private MessageReceiver mMessageReceiver;

    /**
     * Only logs. It builds text from the message and, when the extras are non-empty, a second line
     * with them, for example "message : hi\nextras : {...}\n".
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading the intent is caught and ignored, so the broadcast is
            // simply not logged.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    Log.d("MainManager_JPUSH", showMsg.toString());
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onUserInit(View mRootView) {
        // The receiver is registered before the null check, so it is in place even when no control
        // exists.
        registerMessageReceiver();
        if (null != mControl) {
            mControl.initRootView(mRootView, this);
        }
    }

    public void registerMessageReceiver() {
        // Unregistering the previous receiver first stops repeated calls from leaving two
        // receivers registered, which would log each broadcast twice.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy. Setting the field to null lets a later
        // registerMessageReceiver skip its unregister step.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected int addUserLayout() {
        setDrag(false);
        // Always creates a fresh MainControl, replacing any earlier one.
        mControl = new MainControl();
        return R.layout.activity_main;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The control sees each key first. Only keys it does not consume fall through to the
        // default handling, such as Back closing the screen.
        if (null != mControl && mControl.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1 starts the upgrade, and that same result is then also
        // passed to the control below.
        if (resultCode == RESULT_OK && requestCode == 1) {
            mControl.doUpgrade();
        }
        // Every result also goes to the control, which hands it on to the tabs (the "My" tab's photo).
        mControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragment(int fragmentIndex) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission is examined. The length check guards against an empty result,
        // which the platform returns when the request was interrupted.
        if (requestCode == 321 && grantResults.length > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED://允许权限
                    //有权限，处理业务逻辑
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                    mControl.doUpgrade();
                    break;
                default://禁止权限
                    // Separates a plain denial (true, so the screen closes) from a denial with
                    // "don't ask again" (false, so the settings dialog is shown).
                    boolean mbShowRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    // 用户选择了"不再提示"时返回false
                    if (!mbShowRequestPermission) {
                        mControl.showDialogTipUserGoToAppSettting();
                    } else {
                        finish();
                    }
                    break;
            }
        }

        // Request 123 rechecks the permission directly instead of reading grantResults. Any value
        // other than PERMISSION_GRANTED counts as denied.
        if (requestCode == 123 && permissions.length > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断选择记住后按的是允许还是拒绝
            int check = ContextCompat.checkSelfPermission(MainActivity.this, permissions[0]);
            // 权限被拒绝
            if (check != PackageManager.PERMISSION_GRANTED) {
                mControl.showDialogTipUserGoToAppSettting();
                //权限被允许
            } else {
                //有权限，处理业务逻辑
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                mControl.doUpgrade();
            }
        }
    }

}
