/*
 * Shows a prompt that the login credentials have expired. Confirming logs out of the chat SDK,
 * clears the cached user and student data, starts LoginActivity and calls
 * AppManager.finishOthersActivity with LoginActivity. The window is created lazily and reused
 * while it exists. Its dismiss listener recycles its view and nulls the field, so the next call
 * builds a fresh window.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import net.obbelor.boedupar.AppManager;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.view.window.SimpleInfoWindow;

public class RelandingDialog {

    private SimpleInfoWindow mWindow;

    public void showDialog(final Context context) {
        if (mWindow == null) {
            mWindow = new SimpleInfoWindow(context, new SimpleInfoWindow.SimplenfoWindowCB() {
                @Override
                public void onPositiveClick(Context context) {
                    //退出环信
                    HXSDKManager.getInstance().logout(null);
                    //清除数据
                    UserInfoCache.getInstance().clearUserInfo();
                    StudentCache.getInstance().clearUserInfo();
                    //跳转至登陆
                    context.startActivity(new Intent(context, LoginActivity.class));
                    //删除掉其他页面
                    AppManager.getInstance().finishOthersActivity(LoginActivity.class);
                    // Dismissing here fires the dismiss listener set below, which releases the
                    // window.
                    mWindow.dismiss();
                }

                @Override
                public void onNegativeClick(Context context) {
                }
            });
        }
        // Set again on every call, including when an existing window is reused.
        mWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mWindow.recycleView();
                mWindow = null;
            }
        });
        mWindow.setContent("登录凭证过期，请重新登录");
        mWindow.show();
        mWindow.setVisibility();
    }
}
