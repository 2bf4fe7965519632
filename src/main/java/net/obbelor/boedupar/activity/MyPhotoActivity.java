/*
 * Shows the signed-in user's face photo from the server and lets the user pick one replacement
 * image and upload it. onCreate queries the photo endpoint asynchronously with OkHttp. The parsed
 * reply fills allImagePathList, and initAdapter copies that list into the grid adapter. The bottom
 * button has two roles: when its label is the upload text, it uploads the entries marked -1 on a
 * worker thread; otherwise it checks permissions and opens the album picker. The worker stores the
 * parsed reply in imageInfo and signals imageHandle, which reports the result on the main thread.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.MyPhotoAdapter;
import net.obbelor.boedupar.bean.PhotoInfoBean;
import net.obbelor.boedupar.bean.PhotosForTeaOrStu;
import net.obbelor.boedupar.bean.SuccessBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.RequestHelperRepair;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的照片
 */
public class MyPhotoActivity extends Activity implements View.OnClickListener {

    // 标题
    private CommonTitleHolder mCommonTitle;
    // 照片数据
    private List<PhotoInfoBean> photoList;
    /**
     * Source list for the grid, paired with an examine state per entry. -1 marks a photo picked
     * locally and not yet uploaded. The query puts in one or two server entries: the original
     * first, then any replacement.
     */
    private List<PhotoInfoBean> allImagePathList;
    // 适配器
    MyPhotoAdapter myPhotoAdapter;
    // 屏幕高度
    int screeHeight;
    // 屏幕宽度
    int screeWidth;
    // 照片提示页面
    private LinearLayout photoLy;
    // 照片列表页面
    private RelativeLayout photoRy;
    // 照片提示信息
    private ImageView photoTips;
    // 照片显示列表
    private GridView dutyGirdview;
    // 上传按钮
    private RelativeLayout photoBtn;
    // 上传文字
    private TextView selectBtn;
    // 显示上传请求图片
    private List<File> imageString;
    // Uri
    private Uri imageUri;
    // 图片开始请求的标志
    private final int REQUESTCODE = 1;
    /**
     * Passed to the album picker in pickImage and matched in onActivityResult to recognise its
     * result.
     */
    private int REQUESTCODE_BT_ALBUM = 291;         // 选择相册照片button的RequestCode
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;       // 照相button的RequestCode
    // 所选图片地址
    private ArrayList<String> mSelectPath;
    // 进度条
    private TitleAndLoading titleAndLoading;

    private String TAG = MyPhotoActivity.class.getSimpleName();

    //0标识提交时从网络返回的数据，1标识提交时访问的是删除
    private int clickStatus = 0;


    // json解析
    SuccessBean imageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        // Loading overlay shown before an upload starts and hidden by imageHandle.
        titleAndLoading = new TitleAndLoading(this, "");
        // Must run before the query, because the query's callback calls mCommonTitle.setRight and
        // would fail on a null title holder.
        initTitle();
        // 获取屏幕宽高
        screeWidth = ScreenUtils.getScreenWidth(this);
        screeHeight = ScreenUtils.getScreenHeight(this);
        photoRy = findViewById(R.id.photo_ry);
        photoLy = findViewById(R.id.photo_ly);
        dutyGirdview = findViewById(R.id.duty_girdview);

        photoBtn = findViewById(R.id.photo_btn);
        selectBtn = findViewById(R.id.select_btn);
        photoBtn.setOnClickListener(this);

        // 所有上传照片的path
        allImagePathList = new ArrayList<PhotoInfoBean>();

        // Fired last, after every view is bound, because the response callback touches photoBtn,
        // mCommonTitle and the grid.
        queryPhotosForTeaOrStu();

    }


    /**
     * 查询教师or学生头像照片
     */
    private void queryPhotosForTeaOrStu() {

        // Base URL from LeaveUrl plus the endpoint, with the student ID from UserInfoCache as
        // userUuid.
        String path = new LeaveUrl().getUuidUrl() + "bacs/faceEngine/getMyPhoto" + "?userUuid=" + UserInfoCache.getInstance().getStudent_ID();

        Log.d(TAG, "url:" + path);

        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(path).build();

        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp background thread, so each UI change is posted
        // with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //访问失败
                MyPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyPhotoActivity.this, "查询学生照片失败", Toast.LENGTH_SHORT).show();
                    }
                });


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //访问成功
                final String responseStr = response.body().string();

                Log.d(TAG, "url:" + responseStr);

                MyPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx reply is ignored with no message, leaving the empty tip panel
                        // on screen.
                        if (response.isSuccessful()) {
                            try {
                                PhotosForTeaOrStu obj = new Gson().fromJson(responseStr, PhotosForTeaOrStu.class);
                                // A reply without a code or with malformed JSON throws here, and
                                // the catch below swallows it.
                                if (obj.getCode().equals("0")) {//code="0"表示正确
                                    if(obj.getData() != null){
                                        PhotosForTeaOrStu.DataBean objData = obj.getData();
                                        // Replaced rather than appended, so the server's entries
                                        // become the full list.
                                        allImagePathList = new ArrayList<>();
                                        if (objData != null) {
                                            // Hidden because nothing local is waiting to upload.
                                            // onActivityResult shows the button again after a
                                            // pick.
                                            photoBtn.setVisibility(View.GONE);
                                            // The change action appears on the right of the title
                                            // only for audit states other than 1. clickRight then
                                            // opens the picker.
                                            if (objData.getAuditStatus() != 1) {
                                                mCommonTitle.setRight("更换");
                                            }
                                            //如果交替头像为空，直接显示原始头像
                                            if (TextUtils.isEmpty(objData.getFileUrlReplace())) {
                                                PhotoInfoBean itemBean = new PhotoInfoBean(objData.getFileUrl(), objData.getAuditStatus());
                                                allImagePathList.add(itemBean);
                                            } else {
                                                PhotoInfoBean itemBean1 = new PhotoInfoBean(objData.getFileUrl(), 0);
                                                allImagePathList.add(itemBean1);

                                                PhotoInfoBean itemBean2 = new PhotoInfoBean(objData.getFileUrlReplace(), objData.getAuditStatus());
                                                allImagePathList.add(itemBean2);
                                            }

                                            initAdapter();
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                //解析异常表示穿过来的数据有问题
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_btn:
                // The label works as a mode flag. initAdapter sets the upload text whenever the
                // grid has entries, and the album-prompt text when it is empty.
                if (!TextUtils.equals(selectBtn.getText().toString(), "上传照片")) {
                    // 从手机相册选择照片上传
                    getPermissions();
                } else {
                    // 上传照片
                    imageString = new ArrayList<>();
                    // 取出待上传照片的路径
                    for (int i = 0; i < allImagePathList.size(); i++) {
                        // Only locally picked entries (state -1) are sent. Server entries hold
                        // URLs, not file paths, and are skipped.
                        if (allImagePathList.get(i).getExamineState() == -1) {
                            String str = allImagePathList.get(i).getPhotoPath();
                            File files = new File(str);
                            imageString.add(files);
                            Log.d("imageString", files.getPath());
                        }
                    }
                    if (imageString.size() == 0) {
                        ToastUtils.show(this, "请选择照片");
                        return;
                    }
                    // The loading overlay is shown before the thread starts. Every path through
                    // submitResult ends in imageHandle, which hides it.
                    titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
                    // 提交
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            submitResult();
                        }
                    });
                    thread.start();
                }
                break;
        }
    }

    // 获取读取照片权限
    private void getPermissions() {
        // If either permission is already granted, the picker opens directly. Otherwise the
        // settings dialog is shown with REQUESTCODE, and no runtime permission request is made
        // here.
        if ((ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {

            if ((ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
                PermissionDialog.showDialogTipUserGoToAppSettting(this, REQUESTCODE, "我的照片");
            }

        } else {
            pickImage();
        }
    }

    //主线程
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            //解析josn文件
            if (imageInfo != null) {
                // On success the screen closes. On any other code, the server's msg is shown in a
                // dialog that offers to pick again.
                if (imageInfo.getCode().equals("0")) {// 成功
                    ToastUtils.show(MyPhotoActivity.this, "上传照片成功");
                    finish();
                } else {
                    //弹出弹窗提示原因
                    showDeleteDialog(imageInfo.getMsg());

                }

            } else {
                Toast.makeText(MyPhotoActivity.this, "上传照片失败", Toast.LENGTH_SHORT).show();
            }
            // Runs in every branch, so the overlay never stays up after a reply.
            titleAndLoading.hideLoading();
            super.handleMessage(msg);
        }
    };

    /**
     * 提交至服务器
     */
    private void submitResult() {
        String path = "";

        // orgUuid is the school code, userType is fixed at 1, and userUuid is the student ID,
        // matching the query in queryPhotosForTeaOrStu.
        path = new LeaveUrl().getUuidUrl() + "bacs/faceEngine/addFacePhoto" + "?orgUuid=" + UserInfoCache.getInstance().getSchoolCode() + "&userType=1&userUuid=" + UserInfoCache.getInstance().getStudent_ID();
        Log.e(TAG, "path:" + path);
        // The else branch still signals the handler, so the loading overlay is hidden even when
        // there is nothing to send.
        if (imageString.size() > 0) {
            List<File> file = new ArrayList<>();

            if (imageString != null) {
                try {
                    // 循环添加照片
                    for (int i = 0; i < imageString.size(); i++) {
                        // Each picked file is decoded, scaled down through ImageHelper within 900
                        // by 900, and saved as a new file. The saved copies are uploaded, not the
                        // originals.
                        Bitmap bmp = BitmapFactory.decodeFile(imageString.get(i).getAbsolutePath());
                        bmp = ImageHelper.compressImage(bmp, 900.0F, 900.0F);
                        String path2 = ImageHelper.saveBitmap(MyPhotoActivity.this, bmp);
                        File files = new File(path2);
                        Log.d("我的照片——图片大小", ImageHelper.toFileSize(ImageHelper.getFileSize(files)));
                        Log.d("我的照片——图片名称", path2);
                        file.add(files);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Synchronous upload on the worker thread that returns the reply text.
            String jsonObjData = RequestHelperRepair.uploadImageFile(file, path);
            Log.d("RequestHelperRepair", jsonObjData);
            //返回"0"时不解析成bean对象
            if (!jsonObjData.equals("0")) {
                imageInfo = new Gson().fromJson(jsonObjData, SuccessBean.class);
            }
            //返回状态
            imageHandle.sendEmptyMessage(0);
        } else {
            //返回状态
            imageHandle.sendEmptyMessage(0);

        }
    }


    /**
     * 提示上传失败原因，询问是否重新上传
     */
    public void showDeleteDialog(String msg) {
        final AlertDialog dialog_1 = new AlertDialog.Builder(this).create();
        // show() comes first so the dialog's window exists before the custom layout replaces the
        // default content.
        dialog_1.show();
        Window window_1 = dialog_1.getWindow();
        window_1.setContentView(R.layout.activity_approval_agree);
        window_1.getDecorView().setPadding(0, 0, 0, 0);
        // 设置窗口的大小及透明度
        window_1.setGravity(Gravity.CENTER);
        // A transparent window background with zero decor padding lets the layout's own shape
        // define the dialog's look.
        window_1.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl_1 = window_1.getAttributes();
        wl_1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl_1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window_1.setAttributes(wl_1);
        // Only the two buttons close the dialog.
        dialog_1.setCanceledOnTouchOutside(false);

        TextView cancle = window_1.findViewById(R.id.cancle_leave);
        TextView agree = window_1.findViewById(R.id.agree_leave);
        TextView tips = window_1.findViewById(R.id.dialog_tips);
        tips.setText(msg + "。是否重新上传?");
        //取消
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_1.dismiss();
            }
        });
        //同意
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_1.dismiss();
                // 重新上传前移除对应位置的照片数据
                if (allImagePathList.size() == 2) {
                    allImagePathList.remove(1);
                } else if (allImagePathList.size() == 1) {
                    allImagePathList.remove(0);
                }
                pickImage();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.log_D("MyPhotoActivity", "onActivityResult: " + resultCode);
        // 处理相册返回
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_BT_ALBUM) {  // 来自相册
                // Paths chosen in ChoseAlbumActivity, at most one because pickImage caps the
                // count.
                mSelectPath = data.getStringArrayListExtra("select_result");

                if (mSelectPath != null) {

                    // 更换时，上传的照片数量为1
                    if (allImagePathList.size() == 2) {
                        allImagePathList.remove(1);
                    }
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        PhotoInfoBean itemBean = new PhotoInfoBean(mSelectPath.get(i), -1);
                        allImagePathList.add(itemBean);
                    }
                } else {
                    // Returns before the button is shown, so a result with no paths changes
                    // nothing.
                    return;
                }
                // The button becomes visible again, and initAdapter sets its label to the upload
                // text, so the next press uploads.
                photoBtn.setVisibility(View.VISIBLE);
                initAdapter();
            }
        }
    }

    /**
     * Copies allImagePathList into a fresh photoList, switches between the empty tip panel and the
     * grid, and attaches a new adapter on every call.
     */
    private void initAdapter() {
        // 显示照片
        photoList = new ArrayList<PhotoInfoBean>();

        if (allImagePathList != null && allImagePathList.size() >= 0) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                PhotoInfoBean itemBean = new PhotoInfoBean(allImagePathList.get(i).getPhotoPath(), allImagePathList.get(i).getExamineState());
                photoList.add(itemBean);
            }
        }
        // For example, one entry shows the grid with the upload label, while zero entries show the
        // tip panel with the album-prompt label.
        if (photoList.size() > 0) {
            selectBtn.setText("上传照片");
            photoLy.setVisibility(View.GONE);
            dutyGirdview.setVisibility(View.VISIBLE);
        } else {
            selectBtn.setText("请从手机相册选择照片");
            photoLy.setVisibility(View.VISIBLE);
            dutyGirdview.setVisibility(View.GONE);
        }
        myPhotoAdapter = new MyPhotoAdapter(this, photoList);
        dutyGirdview.setAdapter(myPhotoAdapter);
        myPhotoAdapter.notifyDataSetChanged();
    }

    // 请求权限后回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for REQUESTCODE are handled.
        if (requestCode == REQUESTCODE) {
            // Reads two results, expecting the permission array to hold two entries in a fixed
            // order.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//两个权限都成功
                Toast.makeText(MyPhotoActivity.this, "获取权限成功", Toast.LENGTH_SHORT).show();
            } else {
                for (String permission : permissions) {
                    // When Android suggests a rationale, the flow starts again through
                    // getPermissions. Otherwise a toast points the user to the app's permission
                    // settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            // 再次提示用户去获取权限
                            getPermissions();
                        } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            // 再次提示用户去获取权限
                            getPermissions();
                        }
                    } else {//表示用户选择禁止后，再次请求权限显示的情况（当shouldShowRequestPermissionRationale()返回false时要判断是那种情况，符合一下情况就表明用户勾选了不再询问，
                        // 或者权限被禁止同时不推荐显示解释。我们可以根据这个状态，提示用户需要去权限设置界面，开启对应的权限。
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(MyPhotoActivity.this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(MyPhotoActivity.this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyPhotoActivity.this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

    }

    /**
     * 打开相册选择照片，最多选择一张
     */
    private void
    pickImage() {
        //自定义相册UI界面
        final int MAX_IMAGE_COUNT = 1;
        // The picker's limit is set to one image through "select_image_count". Its result arrives
        // in onActivityResult under REQUESTCODE_BT_ALBUM.
        final Intent intent = new Intent(this, ChoseAlbumActivity.class);
        intent.putExtra("select_image_count", MAX_IMAGE_COUNT);
        startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }


    // 显示标题
    public void initTitle() {
        // The null guard makes repeat calls do nothing, so the holder and its callbacks are set up
        // once.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("我的照片");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    // Opens the picker only when at least one photo is listed. Before the query
                    // fills the list, the user is told to upload first.
                    if (allImagePathList != null && allImagePathList.size() != 0) {
                        pickImage();
                    } else {
                        ToastUtils.show(MyPhotoActivity.this, "请先上传照片");
                    }

                }

                @Override
                public void clickLeft(View v) {
                    finish();
                }

            });
        }
    }
}
