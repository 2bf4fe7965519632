/*
 * Screen whose work is done by a CJDv1Control. It also asks for storage permissions. addUserLayout
 * creates the control, onUserInit binds the view and then checks the write permission, and onStart
 * forwards to the control. When the request comes back, a denial leads either to asking again or
 * to a toast that sends the user to the system settings.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CJDv1Control;

public class CJDActivity extends BaseActivity implements OnFragmentSelector {
    private CJDv1Control mControl;
    /**
     * Unused here; the permission request and its result check use REQUEST_EXTERNAL_STORAGE.
     */
    private final int REQUESTCODE = 1;

    @Override
    protected void onUserInit(View currentView) {
        // The view is bound first, then the permission check runs, and both are skipped if
        // addUserLayout has not created the control.
        if (mControl != null) {
            mControl.initRootView(currentView, this);
            verifyStoragePermissions(this);
        }
    }

    @Override
    public void onFragment(int fragmentIndex) {

    }


    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new CJDv1Control();
        }
        // Prints a fixed message to standard output each time the layout is requested.
        System.out.println("这是成绩单界面");
        return R.layout.activity_cjd_v1;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Clearing the field makes the later onStart and configuration hooks skip the control
            // until addUserLayout creates a new one.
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
    public void onStart() {
        super.onStart();
        // Forwarded after super.onStart so the base activity has started first, and only while a
        // control exists.
        if (mControl != null) {
            mControl.onStart();
        }
    }

    /**
     * 请求APP的部分权限
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Order matters: the result handler reads grantResults[0] as the read permission and
     * grantResults[1] as the write permission, following this array.
     */
    private static String[] PERMISSIONS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Only the write permission is checked, but when it is missing both are requested together
     * under code 1. Any exception is printed and then swallowed, so the caller carries on.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are passed to the base class only.
        if (requestCode != REQUEST_EXTERNAL_STORAGE) {
            return;
        }
        // The denial branch runs for an empty result (a cancelled request) or when either entry is
        // not granted; for example {GRANTED, DENIED} enters it because entry 1 is denied.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) { //权限没有成功授权
            // Each permission is handled in turn, so the user can get a toast once per permission,
            // but the request is repeated at most once.
            for (String permission : permissions) {
                //这个权限第一次请求时用户没有勾选不在提示，那么在用户拒绝后这个方法会返回true
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    // Once rationale may be shown, the first denied entry triggers a new request
                    // and the loop stops; an empty result matches neither case and does nothing
                    // here.
                    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        verifyStoragePermissions(this);
                        break;
                    } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        verifyStoragePermissions(this);
                        break;
                    }
                    //这个权限第一次请求时用户勾选了不再提示，那么在用户拒绝后这个方法会返回false
                } else {
                    // All three cases show the same settings toast, so an empty result also shows
                    // it once for each permission that takes this branch.
                    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                    } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
