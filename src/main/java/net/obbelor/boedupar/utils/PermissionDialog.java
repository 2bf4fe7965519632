/*
 * Shows a custom dialog explaining which missing permission a feature needs and offering to open
 * this app's system settings page. method_code picks the message. In the camera case, object_name
 * also chooses between the scan-login and the photo-upload text.
 */
package net.obbelor.boedupar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.obbelor.boedupar.R;

public class PermissionDialog {
    public static void showDialogTipUserGoToAppSettting(final Activity activity, int method_code, String object_name) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a custom view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_gengxin);
        TextView tv_name = (TextView) window.findViewById(R.id.dialog_title);
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tv_intent = (TextView) window.findViewById(R.id.tv_intent);
        // Codes 0 to 3 select the camera, album, phone and storage messages, and any other code
        // leaves the title empty; object_name is read only for code 0.
        if(method_code == 0){
            //相机权限
            if(object_name.contains("扫码")){
                tv_name.setText("您尚未设置相机权限,该权限将用于扫码登录云校园web端");
            }else{
                tv_name.setText("您尚未设置相机权限,该功能需要拍照上传图片到服务器");
            }
        }else if(method_code == 1){
            //相册权限
            tv_name.setText("您尚未设置相册(存储/媒体和文件/图片)权限,该权限将用于从相册选择照片上传到服务器功能");
        }else if(method_code == 2){
            tv_name.setText("您尚未设置电话权限,校园通讯录、值班安排表和联系客服功能需要电话权限，以方便教师互相联系或联系客服");
        }else if(method_code == 3){
            tv_name.setText("您尚未设置存储/媒体和文件/图片权限,该权限将用于保存图片到相册");
        }else{
            tv_name.setText("");
        }

        tv_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentSettings(activity);
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // FLAG_NOT_FOCUSABLE keeps the dialog from taking key focus, so key events such as back go
        // to the window behind it.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 往系统设置界面
     */
    private static void intentSettings(Activity activity){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Opens the settings screen for this package; request code 123 is what the activity
        // receives in onActivityResult when the user returns.
        activity.startActivityForResult(intent, 123);
    }

}
