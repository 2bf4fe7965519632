/*
 * Edits an existing leave request and sends the changes to the server. On init the form is filled
 * from the MyLeaveList.ResultBean passed as the Leave_detail intent extra. A worker thread
 * meanwhile fetches the student's head teacher and current school year and term into the shared
 * submitBean. The type and time pickers update both the visible labels and submitBean, and album
 * or camera images add paths to allImagePathList and thumbnails to a horizontal strip. Submitting
 * validates submitBean on a worker thread, builds an update URL, and either uploads the files or
 * posts. Each background outcome comes back as a numbered message to imageHandle, which hides the
 * loading view and shows toasts or navigates.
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
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ChoseAlbumActivity;
import net.obbelor.boedupar.activity.LeaveMainActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.GridViewAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.leave.LeaveApi;
import net.obbelor.boedupar.leave.LeaveRetrofitClient;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.MyLeaveList;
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
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.utils.ScreenUtils;

/**
 * The class is its own click listener, so one onClick handles the type label, both time labels and
 * the submit button, switching on view id.
 */
public class LeaveContentEditControl extends BaseControl implements View.OnClickListener {
    private CommonTitleHolder mCommonTitle;
    private TextView leaveSelectType, selectBeginTime, selectEndTime, selectAllTime, teacherName, teacherType;
    private final int REQUESTCODE = -1;
    private EditText inputLeaveReson;
    /**
     * Holds the path of every attached image in the order it was added. pickImage uses its size to
     * limit the album pick, and showReauest turns each path into a File for upload.
     */
    private List<String> allImagePathList = new ArrayList<String>();
    /**
     * Screen size in pixels, read once in initData. A third of the width sizes each square
     * thumbnail cell, and a quarter of the height sizes the photo chooser dialog.
     */
    int screeWidth;
    int screeHeight;
    /**
     * These are the request codes for startActivityForResult. showPicture tells an album result
     * from a camera result by them, so the two values must differ.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    private LinearLayout llScrollview;
    private ImageView teacherImage;
    /**
     * This is the camera placeholder cell. showPicture removes it and adds it again after the new
     * thumbnails, so it always stays the last cell in the strip.
     */
    private View view;
    private TimePickerView pvTime;
    private String selectTime;
    /**
     * The time labels are compared with this text to tell an unset time from a chosen one.
     */
    private String localString = "请点击选择";
    private Button leaveSubmit;
    private ArrayList<String> mSelectPath;
    /**
     * Collects every field of the update request. It is filled by showEditMsg,
     * requestHeadeTeacher, the pickers and onClick before showReauest reads it.
     */
    private SubmitBean submitBean = new SubmitBean();
    private TimePickerView pvTime1;
    private LeaveApi leaveApi;
    /**
     * Written by the worker thread in requestLeaveType before it sends message 10, and read by the
     * handler when that message arrives.
     */
    private TypeAndResult typeAndResult;
    /**
     * Both values are set together when a camera capture starts. takePhotoPath is read back in
     * showPicture once the camera returns.
     */
    private Uri imageUri;
    private String takePhotoPath;
    /**
     * Identifies the record being edited. It is copied from the intent in showEditMsg and sent
     * unchanged as leaveRecordNum in the update URL.
     */
    private String leaveRecordNum;

    @Override
    protected void onUserInit(View view) {
        // The title is set up first. initView then binds the views, starts the head-teacher
        // request and fills the form from the intent.
        initTitle();
        initView(view);
    }

    @Override
    protected void onUserRecycle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }


    @Override
    public void onEventMainThread(Object event) {


    }

    /**
     * The views must be found before initData adds the placeholder to llScrollview and before
     * showEditMsg writes into the labels.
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
        leaveSelectType.setOnClickListener(this);
        selectBeginTime.setOnClickListener(this);
        selectEndTime.setOnClickListener(this);
        leaveSelectType.setOnClickListener(this);
        leaveSubmit.setOnClickListener(this);
        leaveApi = LeaveRetrofitClient.getInstance().getLeaveApi();
        initData();
        // The loading view shown here is hidden when requestHeadeTeacher reports message 7 or 8.
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestHeadeTeacher();
            }
        }).start();


        // This runs on the main thread while the request is still in flight. Both showEditMsg and
        // the worker write the approver, year and term into submitBean, so whichever finishes
        // later decides the value that is sent.
        showEditMsg();
    }

    /**
     * Runs on a worker thread. It GETs the head teacher for the cached student id and copies the
     * fields that are present into submitBean. It then reports message 7, or message 8 when the
     * request fails.
     */
    private void requestHeadeTeacher() {
        String uuid = UserInfoCache.getInstance().getStudent_ID();
        // stuCode is stored before the request, so it is set even when the request fails.
        submitBean.setStuCode(uuid);
        String url = new LeaveUrl().getLeave_url() + "bglm/mobile/api/stu/headTeacher?stuUuid=" + uuid;
        RequestResult result = RequestHelper.request(url, null, "GET", null, false);
        // A response counts as a success only when the HTTP status is 200 and the result's
        // errorCode is also the string 200.
        if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
            String responseText = result.getResponseText();
            Gson gson = new Gson();
            SuperiorTeacherBean superTeacher = gson.fromJson(responseText, SuperiorTeacherBean.class);
            SuperiorTeacherBean.ResultBean resultBean = superTeacher.getResult();
            SuperiorTeacherBean.ResultBean.CurrentYearBean year_term = resultBean.getCurrentYear();
            SuperiorTeacherBean.ResultBean.HeadTeacherBean headeTeacher = resultBean.getHeadTeacher();
            if (headeTeacher.getTeacherName() != null) {
                submitBean.setApproverName(headeTeacher.getTeacherName());
            } else {
                // runs on a worker thread, so the toast is shown through the handler
                imageHandle.sendEmptyMessage(8);
            }
            if (headeTeacher.getTeacheruuid() != null) {
                submitBean.setApproverUuid(headeTeacher.getTeacheruuid());
            }
            // Each field is copied only when it is present, so a missing value leaves whatever
            // showEditMsg may already have put there.
            if (year_term.getSchoolTerm() != null) {
                submitBean.setSchoolTermName(year_term.getSchoolTerm());
            }
            if (year_term.getSchoolYear() != null) {
                submitBean.setSchoolYearName(year_term.getSchoolYear());
            }
            if (headeTeacher.getClassuuid() != null) {
                submitBean.setClassUuid(headeTeacher.getClassuuid());
            }
            // Message 7 is sent even after message 8 reported a missing teacher name. In that case
            // the handler receives both messages.
            imageHandle.sendEmptyMessage(7);
        } else {
            imageHandle.sendEmptyMessage(8);
        }
    }

    /**
     * The extra is cast straight to MyLeaveList.ResultBean, so the opening intent must carry that
     * type under Leave_detail.
     */
    public void showEditMsg() {
        final Intent open = mBaseActivity.getIntent();
        Serializable leaveMessage = open.getSerializableExtra("Leave_detail");
        MyLeaveList.ResultBean resultBean = (MyLeaveList.ResultBean) leaveMessage;
        leaveSelectType.setText(resultBean.getLeaveTypeValue());
        submitBean.setLeaveTypeId(resultBean.getLeaveTypeId());

        inputLeaveReson.setText(resultBean.getLeaveContent());
        // The millisecond timestamps are formatted to minutes in the same layout that getTime
        // produces. This lets showAllTime parse the labels back and keeps the text comparison in
        // showReauest valid.
        String beginTime  = transferLongToDate("yyyy-MM-dd HH:mm", resultBean.getBeginTime());
        String endTime = transferLongToDate("yyyy-MM-dd HH:mm",resultBean.getEndTime());
        selectBeginTime.setText(beginTime);
        selectEndTime.setText(endTime);
        // The times are stored without seconds, and showReauest appends :00 before sending.
        submitBean.setBeginTime(beginTime);
        submitBean.setEndTime(endTime);
        teacherName.setText(resultBean.getApproverName());
        // The duration label is computed from the raw milliseconds of the record, not from the
        // formatted text.
        String allTime = formatDuring((resultBean.getEndTime() - resultBean.getBeginTime()));
        selectAllTime.setText(allTime);
        submitBean.setSchoolTermName(resultBean.getSchoolTermName());
        submitBean.setSchoolYearName(resultBean.getSchoolYearName());
        submitBean.setApproverName(resultBean.getApproverName());
        submitBean.setApproverUuid(resultBean.getApproverUuid());
        submitBean.setLeaveTypeValue(resultBean.getLeaveTypeValue());
        leaveRecordNum = resultBean.getLeaveRecordNum();

    }

    //将毫秒传化成 小时和分钟
    public static String formatDuring(long mss) {
        // The method splits the value by integer division. For 90,061,000 ms, days = 1
        // (86,400,000), the remainder of 3,661,000 gives 1 hour, and 61,000 gives 1 minute. Only
        // days, hours and minutes appear in the returned text. A negative input gives negative
        // parts, because Java division truncates toward zero.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + " 天 " + hours + " 小时 " + minutes + " 分 ";
    }

    public String transferLongToDate(String dateFormat, Long millSec) {
        // The formatter uses the device's default locale and time zone. The same instant can
        // therefore show different text on devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // millSec is a boxed Long, so passing null throws NullPointerException when it is unboxed
        // here.
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    private void initData() {
        screeWidth = ScreenUtils.getScreenWidth(mBaseActivity);
        screeHeight = ScreenUtils.getScreenHeight(mBaseActivity);
        // Builds the camera placeholder cell, a square a third of the screen wide. A tap on it
        // opens the photo chooser.
        view = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
        ImageView imageView = view.findViewById(R.id.image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        Bitmap bitmap = BitmapFactory.decodeResource(mBaseActivity.getResources(), R.drawable.caramer);
        imageView.setImageBitmap(bitmap);
        view.setLayoutParams(layoutParams);
        // The click listener is attached before the cell is added, so the cell responds as soon as
        // it is visible.
        showPermission();
        llScrollview.addView(view);
    }

    /**
     * This only sets the placeholder's click listener. Permissions are checked later, in the
     * chooser buttons wired by dilogControlClick.
     */
    public void showPermission() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(mBaseActivity).create();
        // The dialog is shown before its window content is replaced. An AlertDialog builds its own
        // content when it is first shown, so setting the layout earlier would be overwritten.
        dlg.show();
        // at this point the "alert" takes over the full screen
        final Window window;
        window = dlg.getWindow();


        window.setContentView(R.layout.dialog_chose_photo);
        // set everything calculated now
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        dlg.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        //new a layoutParmas to set size
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        // set everything calculated now
        lp.width = layoutParams.width;
        // The height becomes a quarter of the screen height, for example 480 px on a 1920 px
        // screen. The width stays full width.
        lp.height = layoutParams.height;

        window.setAttributes(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();

        // control button click
        dilogControlClick(dlg, window);

    }


    /**
     * Wires the three buttons of the photo chooser. The dialog is closed after an album pick and
     * after a camera launch, and the cancel button just closes it.
     */
    private void dilogControlClick(final AlertDialog dlg, Window window) {
        Button btnPickPhoto = (Button) window.findViewById(R.id.btn_pick_photo);
        Button btnTakePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        Button btnCancle = (Button) window.findViewById(R.id.btn_cancel);
        btnPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // 判断权限
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.READ_MEDIA_IMAGES)
                        && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //没有权限  跳转权限提示页面
                    PermissionDialog.showDialogTipUserGoToAppSettting(mBaseActivity, 1, "学生请假");
                } else {
                    //有权限  直接访问空间
                    pickImage();
                }


                // The chooser closes whether the album opened or the settings prompt was shown.
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }

            }
        });


        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without camera permission the user is sent to the settings prompt, and the
                // chooser stays open.
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.CAMERA)
                ) {
                    PermissionDialog.showDialogTipUserGoToAppSettting(mBaseActivity, 0, "学生请假");
                } else {
                    File imageFile;
                    try {
                        // Creates a uniquely named empty file in the app's external pictures
                        // folder for the camera to write into. If getExternalFilesDir returns
                        // null, File.createTempFile falls back to the default temp directory.
                        imageFile = File.createTempFile(
                                "JPEG_" + System.currentTimeMillis() + "_",  /* 前缀 */
                                ".jpg",         /* 后缀 */
                                mBaseActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)     /* 文件夹 */
                        );
                    } catch (IOException e) {
                        // A failure to create the file is rethrown unchecked, so the click ends
                        // with an exception instead of launching the camera.
                        throw new RuntimeException(e);
                    }

                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (imageFile != null) {
                        // The camera app receives a FileProvider content URI rather than a file
                        // path. The authority string must match the provider that the app
                        // declares.
                        imageUri = FileProvider.getUriForFile(mBaseActivity, "net.obbelor.boedupar.fileprovider", imageFile);
                        takePhotoPath = imageFile.getAbsolutePath();
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        mBaseActivity.startActivityForResult(takePhotoIntent, REQUESTCODE_BT_TAKE_PHOTPO);

                        if (dlg != null && dlg.isShowing()) {
                            dlg.dismiss();
                        }
                    }


                }

            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
        });
    }

    /**
     * Asks the album screen to allow at most 3 minus the number of images already attached. For
     * example, with one image attached the album allows 2 more.
     */
    private void pickImage() {
        Intent intent = new Intent(mBaseActivity, ChoseAlbumActivity.class);
        intent.putExtra("select_image_count", allImagePathList != null ? (3 - allImagePathList.size()) : 3);
        mBaseActivity.startActivityForResult(intent, REQUESTCODE_BT_ALBUM);

    }

    /**
     * Handles the album and camera results that the hosting activity passes in. resultCode is not
     * checked here: LeaveContentEditActivity passes on only RESULT_OK results.
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        ImageView imageView;
        ImageView image_close_img;
        // This one LayoutParams instance is reused for every thumbnail cell added in this call.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        if (requestCode == REQUESTCODE_BT_ALBUM) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            // The placeholder is taken out first and added back after the loop, so new thumbnails
            // go in before it.
            llScrollview.removeView(view);
            for (int i = 0; i < mSelectPath.size(); i++) {
                allImagePathList.add(mSelectPath.get(i));
                // This local view shadows the placeholder field, so this.view below still refers
                // to the placeholder.
                final View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);

                ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                imageClose.setVisibility(View.VISIBLE);
                imageClose.bringToFront();
                // The tag holds the path that the close button removes. List.remove(Object) drops
                // only the first equal entry, so a path picked twice needs two closes.
                imageClose.setTag(mSelectPath.get(i));
                imageClose.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                allImagePathList.remove(v.getTag().toString());
                                llScrollview.removeView(view);
                            }
                        }
                );

                imageView = (ImageView) view.findViewById(R.id.image);
                // Picasso decodes the file off the main thread and center-crops it to the square
                // cell size.
                RequestCreator load = Picasso.get().load(new File(mSelectPath.get(i)));
                load.resize(screeWidth / 3, screeWidth / 3).centerCrop().into(imageView);
                view.setLayoutParams(layoutParams);
                llScrollview.addView(view);
            }
            llScrollview.addView(this.view);
        } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {

            // At this point view still means the placeholder field, because the local view is
            // declared inside the try block below.
            llScrollview.removeView(view);
            try {
                final View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);


                imageView = view.findViewById(R.id.image);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 2 decodes the image at half width and half height, a quarter
                // of the pixels, which is enough for a small thumbnail.
                options.inSampleSize = 2;
                // imageUri is a FileProvider content URI, so the real file path kept when the
                // photo file was created is used for both the thumbnail decode and the upload.
                String imagepath = takePhotoPath;
                // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                // decoded. In that case the cell shows no image, but the path is still added to
                // the list.
                Bitmap bitmap = BitmapFactory.decodeFile(imagepath, options);
                imageView.setImageBitmap(bitmap);
                view.setLayoutParams(layoutParams);
                llScrollview.addView(view);
                // The new thumbnail is added before the placeholder, so the placeholder stays the
                // last cell.
                llScrollview.addView(this.view);
                allImagePathList.add(imagepath);


                image_close_img = view.findViewById(R.id.image_close);
                image_close_img.setVisibility(View.VISIBLE);
                image_close_img.bringToFront();
                image_close_img.setTag(imagepath);
                image_close_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = v.getTag().toString();

                        llScrollview.removeView(view);
                        // The loop removes only the first entry equal to the tagged path, matching
                        // the album branch's remove(Object).
                        for (int i = 0; i < allImagePathList.size(); i++) {
                            if (path.equals(allImagePathList.get(i))) {
                                allImagePathList.remove(i);
                                break;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap fetches the leave types again, so the dialog shows the server's current
            // list.
            case R.id.leave_select_type:
                // The types are fetched as on the new-leave screen, on a worker thread that
                // answers through messages 10 or 11.
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        requestLeaveType();
                    }
                }).start();
                break;
            case R.id.select_begin_time:
                // A new picker is built on every tap and bound to the begin label or the end label
                // through its argument.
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
                // The text field and the cached user data are read on the main thread before the
                // worker starts, so showReauest reads only submitBean.
                final String leave_name = UserInfoCache.getInstance().getStuName();
                submitBean.setStuName(leave_name);
                submitBean.setOrgUuid(UserInfoCache.getInstance().getSchoolCode());
                String inputString = inputLeaveReson.getText().toString();
                submitBean.setLeaveContent(inputString);
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showReauest();
                    }
                }).start();
                break;

        }
    }

    /**
     * The same request as LeaveContentControl.requestLeaveType, with roleId 0. Message 10 opens
     * the type dialog, and message 11 says that no types were found.
     */
    public void requestLeaveType() {
        String url = new LeaveUrl().getLeave_url() + "bglm/mobile/api/commons/typeAndResult?roleId=" + 0;
        RequestResult requestResult = RequestHelper.request(url, null, "GET", null, false);
        if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
            typeAndResult = new Gson().fromJson(requestResult.getResponseText(), TypeAndResult.class);
            if (typeAndResult != null && typeAndResult.getResult() != null && typeAndResult.getResult().getLeaveType() != null && typeAndResult.getResult().getLeaveType().size() > 0) {
                imageHandle.sendEmptyMessage(10);
                return;
            }
        }
        imageHandle.sendEmptyMessage(11);
    }

    /**
     * Runs on a worker thread. The checks run in order, and the first one that fails sends its
     * message and returns without any network call. Only a form that passes every check is encoded
     * and sent.
     */
    public void showReauest() {
        List<File> files = new ArrayList<File>();
        if (allImagePathList != null) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                String url = allImagePathList.get(i);
                File file = new File(url);
                files.add(file);
            }
        }
        Integer leaveTypeId = submitBean.getLeaveTypeId();
        String leaveContent = submitBean.getLeaveContent();
        // Appends seconds to the minute-precision text, so a value ending in 08:30 becomes
        // 08:30:00.
        String beginTime = submitBean.getBeginTime() + ":" + "00";
        String endTime = submitBean.getEndTime() + ":" + "00";
        String stuCode = submitBean.getStuCode();
        String stuName = submitBean.getStuName();
        String orgUuid = submitBean.getOrgUuid();
        String schoolYearName = submitBean.getSchoolYearName();
        String schoolTermName = submitBean.getSchoolTermName();
        String approverUuid = submitBean.getApproverUuid();
        String approverName = submitBean.getApproverName();
        String classUuid = submitBean.getClassUuid();
        String leaveTypeValue = submitBean.getLeaveTypeValue();

        if (leaveTypeId == null) {
            imageHandle.sendEmptyMessage(2);
            return;
        }
        if (TextUtils.isEmpty(leaveContent)) {
            imageHandle.sendEmptyMessage(3);
            return;
        }
        // These checks use the raw bean fields. The local copies always end in :00 and so are
        // never empty.
        if (TextUtils.isEmpty(submitBean.getBeginTime())) {
            imageHandle.sendEmptyMessage(4);
            return;
        }
        if (TextUtils.isEmpty(submitBean.getEndTime())) {
            imageHandle.sendEmptyMessage(5);
            return;
        }
        if (submitBean.getBeginTime() == null && beginTime.equals(endTime)) {
            imageHandle.sendEmptyMessage(6);
            return;
        }

        if (TextUtils.isEmpty(approverName)) {
            imageHandle.sendEmptyMessage(9);
            return;
        }

        // both times share the "yyyy-MM-dd HH:mm:ss" layout, so text order is time order
        if (endTime.compareTo(beginTime) <= 0) {
            imageHandle.sendEmptyMessage(12);
            return;
        }
        try {
            // URLEncoder encodes the space as + and each colon as %3A. For example, 08:30:00
            // becomes 08%3A30%3A00.
            leaveContent = URLEncoder.encode(leaveContent, "UTF-8");
            beginTime = URLEncoder.encode(beginTime, "UTF-8");
            endTime = URLEncoder.encode(endTime, "UTF-8");
            stuCode = URLEncoder.encode(stuCode, "UTF-8");
            stuName = URLEncoder.encode(stuName, "UTF-8");
            orgUuid = URLEncoder.encode(orgUuid, "UTF-8");
            schoolYearName = URLEncoder.encode(schoolYearName, "UTF-8");
            schoolTermName = URLEncoder.encode(schoolTermName, "UTF-8");
            approverUuid = URLEncoder.encode(approverUuid, "UTF-8");
            approverName = URLEncoder.encode(approverName, "UTF-8");
            classUuid = URLEncoder.encode(classUuid, "UTF-8");
            leaveTypeValue = URLEncoder.encode(leaveTypeValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every field travels in the query string of the update URL. personLeave is always sent as
        // 0.
        final String result = new LeaveUrl().getLeave_url() + "bglm/mobile/api/stu/update/leaveRecord?" +
                "leaveTypeValue=" + leaveTypeValue +
                "&leaveRecordNum=" + leaveRecordNum +
                "&leaveContent=" + leaveContent +
                "&leaveTypeId=" + leaveTypeId +
                "&beginTime=" + beginTime +
                "&endTime=" + endTime +
                "&stuCode=" + stuCode +
                "&stuName=" + stuName +
                "&orgUuid=" + orgUuid +
                "&schoolYearName=" + schoolYearName +
                "&schoolTermName=" + schoolTermName +
                "&approverUuid=" + approverUuid +
                "&approverName=" + approverName +
                "&classUuid=" + classUuid +
                "&personLeave=" + "0";
        System.out.println("修改请假URL:" + result);
        // With attachments, the files are uploaded to the same URL, and only a response text of
        // exactly 1 counts as success. Without attachments, a POST with an empty body is judged by
        // status 200 and errorCode 200.
        if (files.size() > 0) {
            String str = RequestHelperRepair.uploadFile(files, result);
            Log.d("test", str);
            if (str.equals("1")) {
                imageHandle.sendEmptyMessage(0);
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        } else {
            RequestResult requestResult = RequestHelper.request(result, null, "POST", "", false);
            if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
                imageHandle.sendEmptyMessage(0);
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Created without an explicit Looper, this Handler posts to the looper of the thread that
     * constructs the control. Worker threads report here by message number, and each handled case
     * hides the loading view.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both success (0) and failure (1) return to LeaveMainActivity with the EDIT extra and
            // finish this screen. Only the toast differs between them.
            if (msg.what == 0) {
                Toast.makeText(mBaseActivity, "修改请假记录成功", Toast.LENGTH_SHORT).show();
                final Intent open = new Intent(mBaseActivity, LeaveMainActivity.class);
                open.putExtra("EDIT", "edit");
                mBaseActivity.startActivity(open);
                mBaseActivity.finish();
                hideLoading();
            } else if (msg.what == 1) {
                Toast.makeText(mBaseActivity, "修改请假记录失败", Toast.LENGTH_SHORT).show();
                final Intent open = new Intent(mBaseActivity, LeaveMainActivity.class);
                open.putExtra("EDIT", "edit");
                mBaseActivity.startActivity(open);
                mBaseActivity.finish();
                hideLoading();
            }
            if (msg.what == 2) {
                Toast.makeText(mBaseActivity, "请选择请假类型", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            if (msg.what == 3) {
                Toast.makeText(mBaseActivity, "请输入请假原因", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            if (msg.what == 4) {
                Toast.makeText(mBaseActivity, "请选择请假开始时间", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            if (msg.what == 5) {
                Toast.makeText(mBaseActivity, "请选择请假结束时间", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            if (msg.what == 6) {
                Toast.makeText(mBaseActivity, "请假开始时间不能等于结束时间，请重新选择。", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            if (msg.what == 7) {
                hideLoading();
            }
            if (msg.what == 8) {
                Toast.makeText(mBaseActivity, "查询班主任信息失败。", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            if (msg.what == 12) {
                Toast.makeText(mBaseActivity, "请假结束时间不能等于或小于请假开始时间。", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            // typeAndResult was stored by the worker before it sent message 10, so it holds the
            // list that was just checked as non-empty.
            if (msg.what == 10) {
                hideLoading();
                showTypeDialog(typeAndResult.getResult().getLeaveType());
            }
            if (msg.what == 11) {
                Toast.makeText(mBaseActivity, "未查询到请假类型。", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Recomputes the duration label once both times are chosen. submitBean always takes the chosen
     * times, so an end that is not after begin is reported when the form is submitted.
     */
    public void showAllTime() {
        String endTime;
        String beginTime;
        Date endTimeDate;
        Date beginTimeDate;

        // The method does nothing until both labels hold a chosen time.
        if (localString.equals(selectBeginTime.getText().toString())) {
            return;
        }
        if (localString.equals(selectEndTime.getText().toString())) {
            return;
        }
        try {
            endTime = selectEndTime.getText().toString();
            beginTime = selectBeginTime.getText().toString();
            // The pattern matches getTime and showEditMsg, so both labels parse back to
            // whole-minute instants.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            endTimeDate = sdf.parse(endTime);
            beginTimeDate = sdf.parse(beginTime);
            long from = endTimeDate.getTime();
            long to = beginTimeDate.getTime();
            // For example, a begin of 08:00 and an end of 17:30 on the same day give 34,200,000
            // ms. formatDuring renders that as 0 days, 9 hours and 30 minutes.
            long all_time = from - to;
            // A zero or negative span leaves the previous duration text unchanged.
            if (all_time > 0) {
                selectAllTime.setText(formatDuring(all_time));
            }
            submitBean.setBeginTime(beginTime);
            submitBean.setEndTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a fresh picker in dialog mode. The chosen date is written to the label named by the
     * argument, and the duration is recomputed once both times are set.
     */
    private void initTimePicker(final String typr) {
        pvTime = new TimePickerBuilder(mBaseActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                selectTime = getTime(date);

                if ("begin".equals(typr)) {
                    selectBeginTime.setText(selectTime);
                    // Changing the text color marks the label as holding a chosen value, as
                    // opposed to the placeholder text.
                    selectBeginTime.setTextColor(Color.parseColor("#524F4F"));

                } else if ("end".equals(typr)) {
                    selectEndTime.setText(selectTime);
                    selectEndTime.setTextColor(Color.parseColor("#524F4F"));
                }
                if (isSumTime()) {
                    showAllTime();
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .build();

        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // The picker container spans the full width and sits at the bottom of its dialog with
            // no side margins.
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }

    /**
     * Returns true only when neither time label still shows the placeholder text.
     */
    public boolean isSumTime() {
        String endTime = selectEndTime.getText().toString();
        String beginTime = selectBeginTime.getText().toString();
        if (endTime.equals(localString) || beginTime.equals(localString)) {
            return false;
        }
        return true;
    }


    /**
     * The format matches the layout parsed by showAllTime and the one written by showEditMsg. This
     * keeps picked and loaded times interchangeable.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);

    }

    /**
     * Uses the same window setup as the photo chooser, but centered. Each grid cell is one leave
     * type, and a tap writes the type's label, its id and its value before closing.
     */
    private void showTypeDialog(final List<TypeAndResult.ResultBean.LeaveTypeBean> typeresult) {
        final AlertDialog dlg = new AlertDialog.Builder(mBaseActivity).create();
        dlg.show();
        // at this point the "alert" takes over the full screen
        final Window window;
        window = dlg.getWindow();

        window.setContentView(R.layout.dialog_leave_type);
        // set everything calculated now
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView dialogClose;
        dialogClose = window.findViewById(R.id.dialog_close);

        GridView gridView = (GridView) window.findViewById(R.id.repairtype_addView);

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //背景透明
        gridView.setAdapter(new GridViewAdapter(mBaseActivity, typeresult));
        //GridView点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leaveSelectType.setText(typeresult.get(position).getDictValue());
                // dictCode becomes the numeric leaveTypeId. That id and dictValue are what the
                // update request sends for the type.
                submitBean.setLeaveTypeId(Integer.valueOf(typeresult.get(position).getDictCode()));
                submitBean.setLeaveTypeValue(typeresult.get(position).getDictValue());
                dlg.dismiss();
            }
        });
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

    }

    private void initTitle() {
        // The null check makes repeated calls do nothing once the title exists. mRootView must
        // already be set when onUserInit runs.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.leave_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    // The right title button goes back to LeaveMainActivity with the EDIT extra
                    // and finishes this screen, the same way a completed submit does.
                    final Intent open = new Intent(mBaseActivity, LeaveMainActivity.class);
                    open.putExtra("EDIT", "edit");
                    mBaseActivity.startActivity(open);
                    mBaseActivity.finish();
                }

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

}
