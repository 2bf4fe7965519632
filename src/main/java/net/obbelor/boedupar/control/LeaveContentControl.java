/*
 * Drives a student leave-request form: it loads the head teacher and the current school year and
 * term, lets the user pick a leave type and start and end times, attaches up to three photos, and
 * submits everything to the leave server. Network calls run on plain background threads and report
 * back only through integer codes sent to imageHandle, which shows toasts and updates views on the
 * handler's own thread. One SubmitBean collects field values as the user fills the form, and
 * showReauest validates it in a fixed order before uploading. After a successful submit,
 * refreshUIData clears the form and builds a new bean that is pre-filled from the cached teacher
 * and term fields. Photo results come back through showPicture, which expects the arguments of an
 * activity result callback.
 */
package net.obbelor.boedupar.control;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ChoseAlbumActivity;
import net.obbelor.boedupar.adapter.GridViewAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveApi;
import net.obbelor.boedupar.leave.LeaveRetrofitClient;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.ReaultRequestBean;
import net.obbelor.boedupar.leave.RequestHelperRepair;
import net.obbelor.boedupar.leave.SubmitBean;
import net.obbelor.boedupar.leave.SuperiorTeacherBean;
import net.obbelor.boedupar.leave.TypeAndResult;
import net.obbelor.boedupar.pickerview.builder.TimePickerBuilder;
import net.obbelor.boedupar.pickerview.listener.OnTimeSelectChangeListener;
import net.obbelor.boedupar.pickerview.listener.OnTimeSelectListener;
import net.obbelor.boedupar.pickerview.view.TimePickerView;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.utils.ScreenUtils;

/**
 * Form controller that is also the click listener for the type, time, submit and pick-up views;
 * the base class supplies mBaseActivity, showLoading and hideLoading.
 */
public class LeaveContentControl extends BaseControl implements View.OnClickListener {
    private TypeAndResult typeAndResult;
    private TextView leaveSelectType;
    private EditText inputLeaveReson;
    private TextView selectBeginTime;
    private TextView selectEndTime;
    private TextView selectAllTime;
    private ImageView teacherImage;
    private TextView teacherName;
    private TextView teacherType;
    private TimePickerView pvTime;
    private Button leaveSubmit;
    private LinearLayout llScrollview;
    private ImageView addPic;
    private View view;
    private Uri imageUri;
    private String imagePath;
    /**
     * Equals the Android value of Activity.RESULT_OK (-1), so showPicture handles only results
     * that finished successfully.
     */
    private final int REQUESTCODE = -1;
    /**
     * Paths of every attached image, from both the album and the camera; its size limits how many
     * more images pickImage lets the user choose, and showReauest reads it to build the upload
     * list.
     */
    private List<String> allImagePathList = new ArrayList<>();
    /**
     * Request codes for the two photo sources; showPicture treats 291 as the album and any other
     * successful code as the camera.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    private ArrayList<String> mSelectPath;
    int screeWidth;
    /**
     * Placeholder text shown in the type and time fields until a value is chosen; isSumTime and
     * refreshUIData compare against or restore this exact string.
     */
    private String localString = "请点击选择";
    /**
     * Gathers the submission fields as the user fills the form; refreshUIData replaces it after
     * each successful submit.
     */
    private SubmitBean submitBean = new SubmitBean();
    int screeHeight;
    /**
     * Local copies of the head-teacher and term values from requestHeadeTeacher, kept so
     * refreshUIData can refill a fresh SubmitBean without querying the server again.
     */
    private String selectTime;
    private String approverName;
    private String schoolTermName;
    private String schoolYearName;
    private String approverUuid;
    private String classuuid;
    private LeaveApi leaveApi;
    private LinearLayout linearImage1,linearImage2;
    private TextView image1,image2;
    /**
     * Created with no explicit Looper, so it binds to the looper of the thread that builds this
     * object; background threads post only message codes here and all toasts and view updates run
     * on that thread.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message code, so whatever showLoading started before the request is
            // closed by any result, success or failure.
            hideLoading();
            if (msg.what == 0) {
                Toast.makeText(mBaseActivity, "新建请假记录成功", Toast.LENGTH_SHORT).show();
                refreshUIData();
            }
            // failedMessage is set by showReauest from the server's error body just before it
            // sends code 1; when it is empty a generic failure text is shown instead.
            if (msg.what == 1) {
                if(!TextUtils.isEmpty(failedMessage)){
                    Toast.makeText(mBaseActivity,failedMessage, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mBaseActivity, "提交请假失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
            if (msg.what == 2) {
                Toast.makeText(mBaseActivity, "请选择请假类型", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 3) {
                Toast.makeText(mBaseActivity, "请输入请假原因", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 4) {
                Toast.makeText(mBaseActivity, "请选择请假开始时间", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 5) {
                Toast.makeText(mBaseActivity, "请选择请假结束时间", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 6) {
                // Code 6 covers an empty start time, an empty end time, or start equal to end.
                Toast.makeText(mBaseActivity, "请假时间不能为空，或者请假开始时间不能等于或小于结束时间，请重新选择。", Toast.LENGTH_SHORT).show();
            }
            // Sent after the head-teacher query succeeds; it reads the name from submitBean, not
            // from the response, so it shows whatever requestHeadeTeacher stored there.
            if (msg.what == 7) {
                //填入上级审核教师
                teacherName.setText(submitBean.getApproverName());
            }
            if (msg.what == 8) {
                Toast.makeText(mBaseActivity, "查询班主任信息失败。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 9) {
                Toast.makeText(mBaseActivity, "未查询到班主任信息。", Toast.LENGTH_SHORT).show();
            }
            // typeAndResult was filled by requestLeaveType on the worker thread before code 10 was
            // sent, and that method sends code 10 only when the type list is non-empty.
            if (msg.what == 10) {
                //请假类型弹窗
                List<TypeAndResult.ResultBean.LeaveTypeBean> leaveTypeBeans = typeAndResult.getResult().getLeaveType();
                showTypeDialog(leaveTypeBeans);
            }
            if (msg.what == 11) {
                Toast.makeText(mBaseActivity, "未查询到请假类型。", Toast.LENGTH_SHORT).show();
            }
            //查询班主任信息失败。
            if (msg.what == 12) {
                Toast.makeText(mBaseActivity, "查询班主任信息失败。", Toast.LENGTH_SHORT).show();
            }
            //未返回学年、学期信息，不能提交请假。
            if (msg.what == 13) {
                Toast.makeText(mBaseActivity, "未返回学年、学期信息，不能提交请假。", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onUserInit(View v) {
        // Called by the base class with the inflated root view; all setup goes through initView.
        initView(v);
    }

    /**
     * Binds the form views and their listeners, builds the photo strip, and then starts the
     * head-teacher query; the views must be bound first because the handler later writes into
     * teacherName.
     */
    private void initView(View view) {
        leaveSelectType = view.findViewById(R.id.leave_select_type);
        inputLeaveReson = view.findViewById(R.id.input_leave_reson);
        selectBeginTime = view.findViewById(R.id.select_begin_time);
        selectEndTime = view.findViewById(R.id.select_end_time);
        selectAllTime = view.findViewById(R.id.select_all_time);
        teacherImage = view.findViewById(R.id.teacher_image);
        teacherName = view.findViewById(R.id.teacher_name);
        teacherType = view.findViewById(R.id.teacher_type);
        leaveSubmit = view.findViewById(R.id.leave_submit);
        llScrollview = view.findViewById(R.id.scrollview_linnear);
        addPic = view.findViewById(R.id.addPic);
        // The static add-picture icon is hidden; initData adds its own camera tile to the strip in
        // its place.
        addPic.setVisibility(View.GONE);
        inputLeaveReson.setTextColor(Color.parseColor("#524F4F"));
        selectAllTime.setTextColor(Color.parseColor("#524F4F"));
        leaveSelectType.setOnClickListener(this);
        selectBeginTime.setOnClickListener(this);
        selectEndTime.setOnClickListener(this);
        leaveSelectType.setOnClickListener(this);
        leaveSubmit.setOnClickListener(this);
        leaveApi = LeaveRetrofitClient.getInstance().getLeaveApi();
        linearImage1 = view.findViewById(R.id.linear_image1);
        image1 = view.findViewById(R.id.image1);
        linearImage2 = view.findViewById(R.id.linear_image2);
        image2 = view.findViewById(R.id.image2);
        linearImage1.setOnClickListener(this);
        linearImage2.setOnClickListener(this);
        // initData must run after llScrollview is bound, because it appends the add-photo tile to
        // it.
        initData();
        showLoading(null, R.string.loadingtext_prompt);
        // RequestHelper.request returns its result directly, so the query runs on a new thread and
        // reports back to imageHandle with code 7, 8 or 12.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取班主任转接口
                requestHeadeTeacher();
            }
        }).start();
    }

    /**
     * Fetches the student's head teacher, school year and term, and copies them both into
     * submitBean and into the cached fields. Results reach the UI only through message codes: 7 on
     * success, 8 on a missing response or non-200 status, 12 when the teacher name is missing.
     */
    private void requestHeadeTeacher() {
        //查询班主任信息，默认给班主任发消息
        String student_ID = UserInfoCache.getInstance().getStudent_ID();
        // The student ID is stored in the bean before the request, so it is set even when the
        // query fails.
        submitBean.setStuCode(student_ID);
        String controllers = "bglm/mobile/api/stu/headTeacher?stuUuid=" + student_ID;
        LeaveUrl leaveUrl = new LeaveUrl();
        String leave_url = leaveUrl.getLeave_url();
        String testUrl = leave_url + controllers;
        Log.d("headTeacher", testUrl);
        RequestResult requestResult = RequestHelper.request(testUrl, null, "GET", null, false);

        // 取得服务器返回的结果
        if (null != requestResult) {
            int statusCode = requestResult.getStatusCode();
            String errorCode = requestResult.getErrorCode();
            // Both the HTTP status and the server's own errorCode string must be "200" before the
            // body is parsed.
            if (200 == statusCode && errorCode.equals("200")) {
                String returnJson = requestResult.getResponseText();
                Gson gson = new Gson();
                SuperiorTeacherBean superiorTeacherBean = gson.fromJson(returnJson, SuperiorTeacherBean.class);
                SuperiorTeacherBean.ResultBean result = superiorTeacherBean.getResult();
                SuperiorTeacherBean.ResultBean.CurrentYearBean currentYear = result.getCurrentYear();
                SuperiorTeacherBean.ResultBean.HeadTeacherBean headTeacher = result.getHeadTeacher();
                // A missing teacher name sends code 12 but does not stop the method: the remaining
                // fields are still copied, and code 7 is still sent afterwards.
                if (headTeacher != null && !TextUtils.isEmpty(headTeacher.getTeacherName())) {
                    submitBean.setApproverName(headTeacher.getTeacherName());
                    approverName = headTeacher.getTeacherName();
                } else {
                    imageHandle.sendEmptyMessage(12);
                }
                if (headTeacher != null && !TextUtils.isEmpty(headTeacher.getTeacheruuid())) {
                    submitBean.setApproverUuid(headTeacher.getTeacheruuid());
                    approverUuid = headTeacher.getTeacheruuid();
                }
                if (currentYear != null && !TextUtils.isEmpty(currentYear.getSchoolTerm())) {
                    submitBean.setSchoolTermName(currentYear.getSchoolTerm());
                    schoolTermName = currentYear.getSchoolTerm();
                }
                // The school year only needs to be non-null here, while the term must be
                // non-empty; showReauest later rejects the submit with code 13 if either is empty.
                if (currentYear != null && currentYear.getSchoolYear() != null) {
                    submitBean.setSchoolYearName(currentYear.getSchoolYear());
                    schoolYearName = currentYear.getSchoolYear();
                }

                if(headTeacher != null && headTeacher.getClassuuid()!=null){
                    submitBean.setClassUuid(headTeacher.getClassuuid());
                    classuuid = headTeacher.getClassuuid();
                }
                imageHandle.sendEmptyMessage(7);
            } else {
                imageHandle.sendEmptyMessage(8);
            }
        } else {
            imageHandle.sendEmptyMessage(8);
        }
    }

    /**
     * Creates the camera tile that opens the photo-source dialog and appends it to the strip. Its
     * size is one third of the screen width, so on a 1080-pixel-wide screen it is 360 by 360,
     * which matches the image tiles showPicture adds.
     */
    private void initData() {
        screeWidth = ScreenUtils.getScreenWidth(mBaseActivity);
        screeHeight = ScreenUtils.getScreenHeight(mBaseActivity);

        //根据屏幕尺寸动态定义图片大小
        view = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
        ImageView imageView = view.findViewById(R.id.image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);//需要显示的图片宽度和高度的修改
        Bitmap defaultBitmap = BitmapFactory.decodeResource(mBaseActivity.getResources(), R.drawable.caramer);
        imageView.setImageBitmap(defaultBitmap);
        view.setLayoutParams(layoutParams);
        showPermission();
        llScrollview.addView(view);
    }

    /**
     * Attaches the tap handler that opens the photo-source dialog to the current add-photo tile.
     */
    public void showPermission() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * Shows a bottom-anchored, full-width dialog with album, camera and cancel buttons. The height
     * is first set to wrap content, then overwritten to a quarter of the screen height, so a
     * 1920-pixel-tall screen gives 480 pixels.
     */
    private void showDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        alertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE stops the dialog window from taking input focus.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        layoutParams.width = params.width;
        layoutParams.height = params.height;
        window.setAttributes(layoutParams);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The button lookups need the content view set above, so they are wired only after the
        // layout is in place.
        dilogControlClick(alertDialog, window);
    }

    /**
     * Wires the three dialog buttons. Every path dismisses the dialog except a denied camera
     * permission, which returns early and leaves the dialog open.
     */
    private void dilogControlClick(AlertDialog alertDialog, Window window) {
        Button choseAlbum = window.findViewById(R.id.btn_pick_photo);
        choseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不需要判断Android版本 判断权限即可
                if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialog.showDialogTipUserGoToAppSettting(mBaseActivity, 1, "学生请假");
                } else {
                    pickImage();
                }
                if (null != alertDialog && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        Button takePhoto = window.findViewById(R.id.btn_take_photo);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialog.showDialogTipUserGoToAppSettting(mBaseActivity, 0, "学生请假");
                    return;
                } else {
                    // 创建文件用于存储拍摄成功后的图片
                    File imagePath = null;
                    try {
                        // The temp file goes in the app's external pictures folder with a
                        // timestamped name; an IOException is rethrown unchecked.
                        imagePath = File.createTempFile("JPEG_" + String.valueOf(System.currentTimeMillis()) + "_", ".jpg", mBaseActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //判断文件是否创建成功
                    if (imagePath != null) {
                        //如果创建了文件，则继续创建一个Uri 调用FileProvider #getUriForFile()， 并传入该文件和权限；
                        //设置你要传递到相机应用的 Uri，并启动该应用的相机；
                        imageUri = FileProvider.getUriForFile(mBaseActivity, "net.obbelor.boedupar.fileprovider", imagePath);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        mBaseActivity.startActivityForResult(takePictureIntent, REQUESTCODE_BT_TAKE_PHOTPO);
                        if (null != alertDialog && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                }
            }
        });

        Button btn_cancel = window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != alertDialog && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the in-app album picker and passes how many more images may be chosen: 3 minus the
     * number already attached, so with one attached the picker allows 2.
     */
    private void pickImage() {
        Intent intent = new Intent(mBaseActivity, ChoseAlbumActivity.class);
        int selectPicNum = 3;
        if (allImagePathList != null) selectPicNum = 3 - allImagePathList.size();
        intent.putExtra("select_image_count", selectPicNum);
        mBaseActivity.startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    /**
     * Adds thumbnails for the photos returned by the album or the camera and records their paths
     * in allImagePathList. The add-photo tile is removed first and appended again last, so it
     * always stays at the end of the strip.
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        //只处理成功返回的结果
        if (resultCode == REQUESTCODE) {
            int targetWidth = screeWidth / 3;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(targetWidth, targetWidth);//单行模式下的宽和高
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                // The album screen returns its chosen file paths under the key "select_result".
                mSelectPath = data.getStringArrayListExtra("select_result");
                llScrollview.removeView(view);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    View viewImage = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
                    ImageView image_close = viewImage.findViewById(R.id.image_close);
                    image_close.setVisibility(View.VISIBLE);
                    image_close.bringToFront();
                    // Each close button carries its image path as a tag; tapping it removes the
                    // first list entry with that path and then the tile, so paths added twice are
                    // removed one at a time.
                    image_close.setTag(mSelectPath.get(i));
                    image_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag().toString();
                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (tag.equals(allImagePathList.get(j))) {
                                    allImagePathList.remove(j);
                                    break;
                                }
                            }
                            llScrollview.removeView(viewImage);
                        }
                    });
                    ImageView imageView = viewImage.findViewById(R.id.image);
                    // Picasso decodes the file off the main thread and center-crops it to the same
                    // third-of-width square as the tile.
                    Picasso.get().load(new File(mSelectPath.get(i))).resize(screeWidth / 3, screeWidth / 3).centerCrop().into(imageView);
                    viewImage.setLayoutParams(layoutParams);
                    llScrollview.addView(viewImage);
                }
                llScrollview.addView(view);
            } else {
                llScrollview.removeView(view);
                try {
                    View viewImage = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
                    ImageView image_close = viewImage.findViewById(R.id.image_close);
                    image_close.setVisibility(View.VISIBLE);
                    image_close.bringToFront();
                    image_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = String.valueOf(v.getTag());
                            llScrollview.removeView(viewImage);
                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (tag.equals(allImagePathList.get(j))) {
                                    allImagePathList.remove(j);
                                    break;
                                }
                            }
                        }
                    });
                    ImageView imageView = viewImage.findViewById(R.id.image);
                    // The preview reads the camera output directly through its content Uri.
                    imageView.setImageURI(imageUri);
                    viewImage.setLayoutParams(layoutParams);
                    llScrollview.addView(viewImage);
                    llScrollview.addView(view);
                    // The captured image is decoded and saved again through ImageHelper, and that
                    // saved path, not the camera file, is what goes into the list and the
                    // close-button tag. If this step throws, the tile stays visible but no path is
                    // recorded, and its close button removes only the view.
                    try (InputStream ins = mBaseActivity.getContentResolver().openInputStream(imageUri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(ins);
                        imagePath = ImageHelper.saveBitmap(mBaseActivity, bitmap);
                        allImagePathList.add(imagePath);
                        image_close.setTag(imagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Fetches the leave types for role 0 on the calling thread and reports back to imageHandle:
     * code 10 when the list has at least one entry, otherwise code 11, which also covers a failed
     * request and an empty or null body.
     */
    public void requestLeaveType() {
        int roleId = 0;
        String controllers = "bglm/mobile/api/commons/typeAndResult?roleId=" + roleId;
        LeaveUrl leaveUrl = new LeaveUrl();
        String leave_url = leaveUrl.getLeave_url();
        String testUrl = leave_url + controllers;
        System.out.print("请假类型：" + testUrl);
        RequestResult requestResult = RequestHelper.request(testUrl, null, "GET", null, false);

        if (null != requestResult) {
            int statusCode = requestResult.getStatusCode();
            String errorCode = requestResult.getErrorCode();
            // Like the head-teacher query, success requires both the HTTP status and the errorCode
            // string to be "200".
            if (200 == statusCode && errorCode.equals("200")) {
                String returnJson = requestResult.getResponseText();
                Gson gson = new Gson();
                typeAndResult = gson.fromJson(returnJson, TypeAndResult.class);
                if (typeAndResult != null) {
                    if (typeAndResult.getResult() != null && typeAndResult.getResult().getLeaveType() != null && typeAndResult.getResult().getLeaveType().size() > 0) {
                        imageHandle.sendEmptyMessage(10);
                    } else {
                        imageHandle.sendEmptyMessage(11);
                    }
                } else {
                    imageHandle.sendEmptyMessage(11);
                }
            } else {
                imageHandle.sendEmptyMessage(11);
            }
        } else {
            imageHandle.sendEmptyMessage(11);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.leave_select_type:
                //控制显示
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //获取请假类型接口
                        requestLeaveType();
                    }
                }).start();
                break;

            case R.id.select_begin_time:
                // A new picker is built on every tap so that its callback writes into the field
                // that was tapped.
                initTimePicker("begin");
                if (pvTime != null) {
                    pvTime.show();
                }
                break;

            case R.id.select_end_time:
                initTimePicker("end");
                if (pvTime != null) {
                    pvTime.show();
                }
                break;

            case R.id.leave_submit:
                // View text is read here on the UI thread and stored in the bean before the worker
                // thread starts, because showReauest only reads the bean.
                String stuName = UserInfoCache.getInstance().getStuName();
                submitBean.setStuName(stuName);
                submitBean.setOrgUuid(UserInfoCache.getInstance().getSchoolCode());
                System.out.print("机构orgUuid : "+ UserInfoCache.getInstance().getSchoolCode());
                String s = inputLeaveReson.getText().toString();
                submitBean.setLeaveContent(s);//inputLeaveReson
                String reaon = leaveSelectType.getText().toString();
                // The type name is taken from the field's displayed text. If no type was chosen it
                // still holds the placeholder, but the submit is then stopped by the null
                // leaveTypeId check.
                submitBean.setLeaveTypeValue(reaon);//leaveSelectType
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //提交请假
                        showReauest();
                    }
                }).start();
                break;

            //是否由班主任接送
            case R.id.linear_image1:
                image1.setBackgroundResource(R.drawable.selected);
                image2.setBackgroundResource(R.drawable.select);
                pickUp = 1;
                break;
            case R.id.linear_image2:
                image1.setBackgroundResource(R.drawable.select);
                image2.setBackgroundResource(R.drawable.selected);
                pickUp = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when neither time field still shows the placeholder text.
     */
    public boolean isSumTime() {
        String endTime = selectEndTime.getText().toString();
        String beginTime = selectBeginTime.getText().toString();
        if (!endTime.equals(localString) && !beginTime.equals(localString)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts at 0, so a submission made without touching either pick-up option sends pickUp=0.
     */
    int pickUp = 0;
    /**
     * Written by showReauest on the worker thread and read by the handler when it shows code 1.
     */
    private String failedMessage;

    /**
     * Validates the bean, builds the query URL, compresses the attached images and uploads them in
     * one request, running on a worker thread. Checks run in this order and stop at the first
     * failure: year or term (13), leave type (2), reason (3), times (6), approver name (9).
     */
    public void showReauest() {
        //处理成多张
        List<File> fileList = new ArrayList<>();
        if (allImagePathList != null) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                String strImageGet = allImagePathList.get(i);
                File imageGet = new File(strImageGet);
                fileList.add(imageGet);
            }
        }
        // 校验必填字段
        Integer leaveTypeId = submitBean.getLeaveTypeId();
        String s = submitBean.getLeaveContent();
        // The picker gives minutes only, so ":00" adds seconds; "08:30" becomes "08:30:00". The
        // appended copies are used only for the equality test and the URL, while the emptiness
        // test reads the raw bean values.
        String beginTime = submitBean.getBeginTime()+":00";
        String endTime = submitBean.getEndTime()+":00";
        String stuCode = submitBean.getStuCode();
        String stuName = submitBean.getStuName();
        String orgUuid = submitBean.getOrgUuid();
        String schoolYearName = submitBean.getSchoolYearName();
        String schoolTermName = submitBean.getSchoolTermName();
        String teacherUuidNMSL = submitBean.getApproverUuid();
        String teacherNameNMDSB = submitBean.getApproverName();
        String classUuid = submitBean.getClassUuid();
        String leaveTypeValue = submitBean.getLeaveTypeValue();
        //进行必填项校验
        if(TextUtils.isEmpty(schoolYearName) || TextUtils.isEmpty(schoolTermName)){

            imageHandle.sendEmptyMessage(13);
            return;
        }
        if (leaveTypeId == null) {
            imageHandle.sendEmptyMessage(2);
            return;
        }
        if (TextUtils.isEmpty(s)) {
            imageHandle.sendEmptyMessage(3);
            return;
        }
        if (TextUtils.isEmpty(submitBean.getBeginTime()) || TextUtils.isEmpty(submitBean.getEndTime()) || beginTime.equals(endTime)) {
            // Clearing the end time means the user must pick it again before the next submit can
            // pass this check.
            submitBean.setEndTime("");
            imageHandle.sendEmptyMessage(6);
            return;
        }
        if (TextUtils.isEmpty(teacherNameNMDSB)) {
            imageHandle.sendEmptyMessage(9);
            return;
        }
        //进行URLEncoder.encode编码操作
        try {
            s = URLEncoder.encode(s, "UTF-8");
            beginTime = URLEncoder.encode(beginTime, "UTF-8");
            endTime = URLEncoder.encode(endTime, "UTF-8");
            stuCode = URLEncoder.encode(stuCode, "UTF-8");
            stuName = URLEncoder.encode(stuName, "UTF-8");
            orgUuid = URLEncoder.encode(orgUuid, "UTF-8");

            schoolYearName = URLEncoder.encode(schoolYearName, "UTF-8");
            schoolTermName = URLEncoder.encode(schoolTermName, "UTF-8");
            teacherUuidNMSL = URLEncoder.encode(teacherUuidNMSL == null ? "" : teacherUuidNMSL, "UTF-8");
            teacherNameNMDSB = URLEncoder.encode(teacherNameNMDSB, "UTF-8");
            classUuid = URLEncoder.encode(classUuid == null ? "" : classUuid, "UTF-8");
            leaveTypeValue = URLEncoder.encode(leaveTypeValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // All form data travels in the query string; the request body carries only the image
        // files. personLeave is always sent as "0".
        String controllers = "bglm/mobile/api/stu/add/leaveRecord?leaveTypeId=" + leaveTypeId + "&leaveTypeValue=" + leaveTypeValue + "&leaveContent=" + s + "&beginTime=" + beginTime + "&endTime=" + endTime + "&stuCode=" + stuCode + "&stuName=" + stuName + "&orgUuid=" + orgUuid + "&schoolYearName=" + schoolYearName + "&schoolTermName=" + schoolTermName + "&teacherUuid=" + "&approverUuid=" + teacherUuidNMSL + "&approverName=" + teacherNameNMDSB + "&classUuid=" + classUuid + "&personLeave=" + "0" + "&pickUp=" + pickUp;
        LeaveUrl leaveUrl = new LeaveUrl();
        String leave_url = leaveUrl.getLeave_url();
        String testUrl = leave_url + controllers;
        System.out.println("提交请假URL:" + testUrl);
        //压缩文件
        List<File> files = new ArrayList<>();
        // Each image is decoded, passed through ImageHelper.compressImage with 600 by 600 bounds,
        // and saved to a new file, and those new files are uploaded. An exception stops the loop,
        // so only the files finished before it are sent.
        if (fileList.size() > 0) {
            try {
                for (int i = 0; i < fileList.size(); i++) {
                    Bitmap compressedBitmap = BitmapFactory.decodeFile(fileList.get(i).getAbsolutePath());
                    compressedBitmap = ImageHelper.compressImage(compressedBitmap, 600f, 600f);
                    String compressedFilePath = ImageHelper.saveBitmap(mBaseActivity, compressedBitmap);
                    File file = new File(compressedFilePath);
                    long fileSize = ImageHelper.getFileSize(file);
                    Log.d("学生请假——图片大小", ImageHelper.toFileSize(fileSize));
                    Log.d("学生请假——图片大小", compressedFilePath);
                    System.out.println("学生请假——图片大小" + ImageHelper.toFileSize(fileSize));
                    System.out.println("学生请假——图片大小" + compressedFilePath);
                    files.add(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The body counts as success if it contains "SUCCESS" or is exactly "1"; an empty body is
        // a failure with the generic message.
        String returnData = RequestHelperRepair.uploadFile(files, testUrl);
        Log.d("showReauest", returnData);
        if (TextUtils.isEmpty(returnData)) {
            imageHandle.sendEmptyMessage(1);
        }else{
            if(returnData.contains("SUCCESS") || returnData.equals("1")){
                imageHandle.sendEmptyMessage(0);
            }else{
                // Any other body is parsed for an error text to show in the toast. If parsing
                // fails, failedMessage keeps its earlier value.
                try{
                    Gson gson  = new Gson();
                    ReaultRequestBean readultOne = gson.fromJson(returnData,ReaultRequestBean.class);
                    failedMessage = readultOne.getResult();

                }catch(Exception e){
                    e.printStackTrace();
                }
                imageHandle.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Runs on the handler's thread after code 0 and resets the form to its placeholder state.
     * Every strip view is removed, and initData creates a new add-photo tile. The new bean is
     * pre-filled from the cached teacher and term fields and the student ID, so the next request
     * passes the year and term check without another query.
     */
    public void refreshUIData() {
        leaveSelectType.setText(localString);
        leaveSelectType.setTextColor(Color.parseColor("#a9adaf"));
        inputLeaveReson.setText("");
        selectBeginTime.setText(localString);
        selectBeginTime.setTextColor(Color.parseColor("#a9adaf"));
        selectEndTime.setText(localString);
        selectEndTime.setTextColor(Color.parseColor("#a9adaf"));
        selectAllTime.setText("");
        llScrollview.removeAllViews();
        allImagePathList.clear();
        initData();
        //刷新重新设置保存值
        submitBean = new SubmitBean();
        submitBean.setClassUuid(classuuid);
        submitBean.setApproverName(approverName);
        submitBean.setApproverUuid(approverUuid);
        submitBean.setSchoolYearName(schoolYearName);
        submitBean.setSchoolTermName(schoolTermName);
        String student_ID = UserInfoCache.getInstance().getStudent_ID();
        submitBean.setStuCode(student_ID);
    }


    /**
     * Parses both time fields and, only when the end is strictly after the start, shows the
     * duration and stores both times in the bean. While either field still shows the placeholder,
     * parsing throws ParseException, which is only logged, so nothing is stored until both times
     * are chosen.
     */
    public void showAllTime() {
        try {
            final String endTime = selectEndTime.getText().toString();
            final String beginTime = selectBeginTime.getText().toString();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dateStart = simpleDateFormat.parse(beginTime);
            Date dateEnd = simpleDateFormat.parse(endTime);
            long startTime = dateStart.getTime();
            long endTime1 = dateEnd.getTime();
            long millisDifference = endTime1 - startTime;
            // For example, 08:00 on one day to 10:30 the next day gives 95,400,000 ms, shown as "1
            // 天 2 小时 30 分 ". A zero or negative span clears the bean's end time and the duration
            // text instead.
            if (millisDifference > 0) {
                String during = formatDuring(millisDifference);
                selectAllTime.setText(during);
                final String endTime_iss = selectEndTime.getText().toString();
                final String beginTime_iss = selectBeginTime.getText().toString();
                submitBean.setBeginTime(beginTime_iss);
                submitBean.setEndTime(endTime_iss);
            } else {
                Toast.makeText(mBaseActivity, "结束时间不能小于或等于开始时间，请重新选择", Toast.LENGTH_SHORT).show();
                submitBean.setEndTime("");
                selectAllTime.setText("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog-mode date-time picker that shows year, month, day, hour and minute but no
     * seconds. The typr argument decides whether a selection fills the start or end field, and
     * every selection recomputes the duration through showAllTime.
     */
    private void initTimePicker(final String typr) {
        pvTime = new TimePickerBuilder(mBaseActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectTime = getTime(date);
                if ("begin".equals(typr)) {
                    selectBeginTime.setText(selectTime);
                    selectBeginTime.setTextColor(Color.parseColor("#524F4F"));
                } else if ("end".equals(typr)) {
                    selectEndTime.setText(selectTime);
                    selectEndTime.setTextColor(Color.parseColor("#524F4F"));
                }

                showAllTime();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})//显示年月日时分
                .isDialog(true)
                .build();
        // The picker's dialog is moved to the bottom, made full width and given a slide animation;
        // the style and gravity are set only if the window exists.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Uses the same "yyyy-MM-dd HH:mm" pattern that showAllTime parses, so the text written into
     * the time fields parses back exactly.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }

    /**
     * Splits a millisecond span into whole days, hours and minutes with integer division and
     * remainders. Any leftover seconds are dropped, so 95,400,000 ms gives 1 day, 2 hours and 30
     * minutes. The day divisor of 86,400,000 fits in an int, so the constants do not overflow.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + " 天 " + hours + " 小时 " + minutes + " 分 ";
    }

    /**
     * Shows the leave types in a centered grid dialog. Tapping an item writes its dictValue into
     * the field and its dictCode into the bean as leaveTypeId, which is the value showReauest
     * requires to be non-null.
     */
    private void showTypeDialog(List<TypeAndResult.ResultBean.LeaveTypeBean> typeresult) {
        AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_leave_type);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView dialogClose = window.findViewById(R.id.dialog_close);
        GridView repairTypeView = window.findViewById(R.id.repairtype_addView);
        repairTypeView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        repairTypeView.setAdapter(new GridViewAdapter(mBaseActivity, typeresult));

        repairTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // The position indexes the same list the adapter was given, so the text shown and
                // the ID stored come from the same entry.
                leaveSelectType.setText(typeresult.get(postion).getDictValue());
                submitBean.setLeaveTypeId(typeresult.get(postion).getDictCode());
                leaveSelectType.setTextColor(Color.parseColor("#524F4F"));
                alertDialog.dismiss();
            }
        });
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object event) {

    }
}
