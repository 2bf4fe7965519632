/*
 * Lets a parent send a written suggestion, with up to three attached photos, to either the head
 * teacher or a subject teacher. On creation a background thread fetches the possible receivers;
 * its outcome comes back as a message code to the Handler, which may hide a radio option. Attached
 * photos come from an album picker or the camera, both started through the host activity, whose
 * results are handed back to showPicture. showPicture keeps a strip of thumbnails and the list of
 * image paths in step. On submit, the chosen receiver is looked up by receiverType and the paths
 * are compressed and uploaded on another thread; the Handler then reports the result and resets
 * the form.
 */
package net.obbelor.boedupar.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ChoseAlbumActivity;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.RequestHelperRepair;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.TitleAnLoading;

/**
 * Several methods share state here: receiverType is written by onCheckedChanged and read on
 * submit, resultBeanList is filled by the staff lookup, and allImagePathList and llScrollview must
 * stay in step for every attached image.
 */
public class AdviceAddFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The "add photo" camera tile built by initData. showPicture removes it and appends it again
     * after new thumbnails, so it always sits last in the strip.
     */
    private View view;
    private LinearLayout llScrollview; //附图
    private Button advicesugSubmit; //提交
    private EditText advicesugContent; //详细内容
    private EditText advicesugTitle;
    private RadioGroup adviceSelectGroup;
    private RadioButton adviceHeadermaster, adviceTaecher;
    /**
     * Holds 1 (subject teacher) or 2 (head teacher). It is sent as a URL parameter and used to
     * find the matching entry in resultBeanList.
     */
    int receiverType = 2; //默认2班主任
    /**
     * Stays null until the staff lookup succeeds. It is written on a worker thread and then read
     * on the Handler's thread after message 2.
     */
    private List<StaffBase.ResultBean> resultBeanList;
    private String userName;
    private TitleAnLoading titleAnLoading;
    /**
     * Read once, when the fragment is constructed. A later change in UserInfoCache is not seen by
     * this instance.
     */
    private String userUUid = UserInfoCache.getInstance().getStudent_ID();
    private String orgUUid = UserInfoCache.getInstance().getSchoolCode();

    /**
     * A no-argument Handler, bound to the looper of the thread that constructs the fragment.
     * Message codes: 0 means the submit succeeded, 1 that it failed, 2 that the staff list loaded,
     * and 3 that the staff lookup failed. Loading is hidden for every code.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                Toast.makeText(getActivity(), "新增家长建议成功", Toast.LENGTH_SHORT).show();
                // Resetting happens only on success, so after a failure the typed text and the
                // attached images are kept for a retry.
                refreshUIData();
            } else if (msg.what == 1) {
                Toast.makeText(getActivity(), "新增家长建议失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                Toast.makeText(getActivity(), "未查询到接收教师信息", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2) {
                // The radio buttons are only adjusted when exactly one receiver comes back. With
                // two or more entries both buttons stay visible. With one entry, the option it
                // does not match is hidden. This hides the button but does not change
                // receiverType directly; the visible option is checked so that onCheckedChanged
                // brings receiverType in step with it.
                if (resultBeanList != null && resultBeanList.size() == 1) {
                    if (resultBeanList.get(0).receiverType == 2) { //2是班主任
                        adviceHeadermaster.setVisibility(View.VISIBLE);
                        adviceTaecher.setVisibility(View.GONE);
                        adviceHeadermaster.setChecked(true);
                    } else { //1是科任老师
                        adviceHeadermaster.setVisibility(View.GONE);
                        adviceTaecher.setVisibility(View.VISIBLE);
                        adviceTaecher.setChecked(true);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * This code starts the camera, and showPicture checks for it to tell a camera result from an
     * album result.
     */
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;// 拍照
    /**
     * Compared against requestCode in onRequestPermissionsResult.
     */
    private final int REQUESTCODE = -1;
    /**
     * The path of the most recent camera image once it has been re-saved through ImageHelper. Its
     * close button uses it as a tag.
     */
    private String imagePath;
    /**
     * Set just before the camera starts, then read in showPicture when the camera returns. It
     * points to the temp file through a FileProvider URI.
     */
    private Uri imageUri; //拍的照片
    /**
     * Set in initData. Thumbnails are square with a side of screeWidth / 3: on a 1080-pixel-wide
     * screen that is 360.
     */
    private int screeWidth, screeHeight;
    /**
     * Paths of the attached images, in the order they were added. Every thumbnail's close button
     * removes its own path from here.
     */
    private List<String> allImagePathList = new ArrayList<>();
    private ArrayList<String> mSelectPath;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is inflated with a null parent, so root layout params from the XML are not
        // applied.
        View inflate = inflater.inflate(R.layout.fragment_advicesug_new, null);
        findViews(inflate);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Network calls cannot run on the main thread. The result comes back as message 2 or 3 to
        // imageHandle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                findStaffBaseInfo();
            }
        }).start();
        return inflate;
    }

    /**
     * Must run before any use of the view fields. initData also depends on llScrollview already
     * being found here.
     */
    private void findViews(View inflate) {
        llScrollview = (LinearLayout) inflate.findViewById(R.id.scrollview_linnear);
        advicesugSubmit = (Button) inflate.findViewById(R.id.advicesug_submit);

        advicesugContent = (EditText) inflate.findViewById(R.id.advicesug_content);
        advicesugTitle = (EditText) inflate.findViewById(R.id.advicesug_title);

        adviceSelectGroup = (RadioGroup) inflate.findViewById(R.id.advice_select_group);
        adviceHeadermaster = (RadioButton) inflate.findViewById(R.id.advice_headermaster);
        adviceTaecher = (RadioButton) inflate.findViewById(R.id.advice_taecher);

        advicesugSubmit.setOnClickListener(this);

        adviceSelectGroup.setOnCheckedChangeListener(this);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advicesug_submit:
                // Only the content box is checked for an empty value. The title field is never
                // read when building the request.
                if (TextUtils.isEmpty(advicesugContent.getText().toString())) {
                    ToastUtils.show(getActivity(), "请填写建议的详细内容");
                    return;
                }
                String receiverUuid = "";
                String receiverName = "";

                // Takes the first entry whose type equals receiverType. Example: with receiverType
                // 2 and entries of types [1, 2], the second entry is used. If the lookup has not
                // finished or failed, resultBeanList is null and the check below stops the submit.
                if (resultBeanList != null) {
                    for (int i = 0; i < resultBeanList.size(); i++) {
                        if (receiverType == resultBeanList.get(i).getReceiverType()) {
                            receiverUuid = resultBeanList.get(i).getUuid();
                            receiverName = resultBeanList.get(i).getName();
                            break;
                        }
                    }
                }

                // Stops the submit when no entry matches the selected type or the match has an
                // empty name or uuid.
                if (TextUtils.isEmpty(receiverUuid) || TextUtils.isEmpty(receiverName)) {
                    ToastUtils.show(getActivity(), "未查询到接收的教师信息");
                    return;
                }
                String proposalMessage = advicesugContent.getText().toString();
                userName = UserInfoCache.getInstance().getStuName();
                String userNameEncode = userName;
                String receiverNameEncode = receiverName;
                String proposalMessageEncode = proposalMessage;
                // If encoding throws, the raw values assigned above are sent unchanged. The ids
                // userUUid, orgUUid and receiverUuid are never encoded.
                try {
                    userNameEncode = URLEncoder.encode(userName, "UTF-8");
                    receiverNameEncode = URLEncoder.encode(receiverName, "UTF-8");
                    proposalMessageEncode = URLEncoder.encode(proposalMessage, "UTF-8");
                } catch (Exception e) {

                }
                //bpps / mobile / api / messageRecord / add： 新增家长建议
                final String url = new LeaveUrl().getLeave_url() + "bpps/mobile/api/messageRecord/add?"
                        + "userUuid=" + userUUid
                        + "&userName=" + userNameEncode
                        + "&orgUuid=" + orgUUid
                        + "&receiverName=" + receiverNameEncode
                        + "&receiverUuid=" + receiverUuid
                        + "&receiverType=" + receiverType
                        + "&proposalMessage=" + proposalMessageEncode
                        + "&anonymousness=0";
                // Only File objects are built here. Decoding and compressing happen later in
                // submitAdvice, off the main thread.
                final List<File> imageString = new ArrayList<>();

                if (allImagePathList != null) {
                    for (int i = 0; i < allImagePathList.size(); i++) {
                        String filePath = allImagePathList.get(i);
                        File file = new File(filePath);
                        imageString.add(file);
                    }
                }

                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        submitAdvice(url, imageString);
                    }
                }).start();
                break;
            default:
                break;
        }

    }

    /**
     * Runs on a worker thread. Each image is decoded, passed to ImageHelper.compressImage with 600
     * and 600, and saved again through ImageHelper.saveBitmap. The saved files are uploaded with
     * the URL, and only message 0 or 1 is sent to imageHandle.
     */
    public void submitAdvice(String url, List<File> files) {
        Log.d("submitAdvice", url);
        List<File> compressFileList = new ArrayList<>();
        if (files != null) {
            // One try wraps the whole loop. An exception on any image stops it, but the upload
            // still goes ahead with the images that were compressed before it. With no images, an
            // empty list is uploaded.
            try {
                for (int i = 0; i < files.size(); i++) {
                    Bitmap compressBitmap = ImageHelper.compressImage(
                            BitmapFactory.decodeFile(files.get(i).getAbsolutePath()),
                            600, 600);
                    String fileName = ImageHelper.saveBitmap(getActivity(), compressBitmap);
                    File file = new File(fileName);
                    String toFileSize = ImageHelper.toFileSize(ImageHelper.getFileSize(file));
                    Log.d("家长建议——图片大小", toFileSize);
                    Log.d("家长建议——图片名称", fileName);

                    compressFileList.add(file);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A response counts as success when it contains "SUCCESS" or is exactly "1". An empty or
        // any other response is reported as failure.
        String result = RequestHelperRepair.uploadFile(compressFileList, url);
        if (TextUtils.isEmpty(result)) {
            imageHandle.sendEmptyMessage(1);
        } else {
            if (result.contains("SUCCESS") || result.equals("1")) {
                imageHandle.sendEmptyMessage(0);
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Runs on the Handler's thread after a successful submit. Removing every view also removes the
     * camera tile, so initData must run afterwards to add a new one.
     */
    private void refreshUIData() {
        advicesugContent.setText("");
        advicesugContent.setHint("请您提出宝贵的建议");
        llScrollview.removeAllViews();
        allImagePathList.clear();
        (adviceHeadermaster.getVisibility() == View.VISIBLE ? adviceHeadermaster : adviceTaecher).setChecked(true);
        // Checks whichever radio button is visible, which brings receiverType back in step through
        // onCheckedChanged. Then the camera tile is rebuilt.
        initData();
    }

    /**
     * Runs on the worker thread started in onCreateView. A non-null result with HTTP 200 and error
     * code "200" is still needed before the JSON is parsed.
     */
    private void findStaffBaseInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        //老师基本信息
        String staffBaseUrl = new LeaveUrl().getLeave_url() + "bpps/mobile/api/staffBase/show?"
                + "userUuid=" + userUUid
                + "&orgUuid=" + orgUUid;

        Log.d("staffBase", staffBaseUrl);
        RequestResult requestResult = RequestHelper.request(staffBaseUrl, null,
                "GET", null, false);
        if (requestResult != null && requestResult.getStatusCode() == 200
                && requestResult.getErrorCode().equals("200")) {
            String responseText = requestResult.getResponseText();
            Gson gson = new Gson();
            StaffBase staffBase = null;
            try {
                // If parsing throws, staffBase stays null and message 3 is sent.
                staffBase = gson.fromJson(responseText, StaffBase.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Message 2 is sent even when the result list is null or empty. In that case the
            // Handler leaves both options visible, and the submit later reports that no teacher
            // was found.
            if (staffBase != null && staffBase.getStatus() != null && staffBase.getStatus().equals("SUCCESS")) {
                resultBeanList = staffBase.getResult();
                imageHandle.sendEmptyMessage(2);
            } else {
                imageHandle.sendEmptyMessage(3);
            }
        } else {
            imageHandle.sendEmptyMessage(3);
        }
    }

    /**
     * 加载缩略图
     */
    private void initData() {
        // Both sizes are cached here for thumbnails and the dialog height. showPicture relies on
        // this having run first.
        screeWidth = ScreenUtils.getScreenWidth(getActivity());
        screeHeight = ScreenUtils.getScreenHeight(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A new tile is inflated each time, so the old `view` reference is replaced. refreshUIData
        // has already removed the previous tile from the strip.
        view = inflater.inflate(R.layout.scroll_show_image, null);
        ImageView imageView = view.findViewById(R.id.image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.caramer));
        view.setLayoutParams(params);
        // Despite its name, this only attaches the click handler that opens the photo dialog.
        showPermission();
        llScrollview.addView(view);
    }

    public void showPermission() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * A bottom sheet-style dialog that fills the width, with its height set to a quarter of the
     * screen height.
     */
    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置布局文件
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //让对话框在底部显示
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wparams = window.getAttributes();
        wparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wparams);

        dialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus. Its buttons still
        // receive taps.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        wparams.width = params.width;
        wparams.height = params.height;
        window.setAttributes(wparams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The buttons are looked up after show(), because the content view was only set on the
        // window after the first show.
        dilogControlClick(dialog, window);
    }

    private void dilogControlClick(final AlertDialog dialog, final Window window) {
        // 找到dialog的布局文件对应的控件
        Button btnPhotoPick = (Button) window.findViewById(R.id.btn_pick_photo);
        btnPhotoPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either READ_MEDIA_IMAGES or WRITE_EXTERNAL_STORAGE is enough to open the picker.
                // Which one the system grants depends on the platform level.
                boolean hasReadImagePermission = ContextCompat.checkSelfPermission(getActivity(),
                        android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
                boolean hasReadExternalStoreagePermission = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (hasReadImagePermission || hasReadExternalStoreagePermission) {
                    //有权限，选择图片
                    pickImage();
                } else {
                    // Reached only when neither permission is granted, so this condition holds
                    // every time. The user is sent to app settings rather than given a runtime
                    // request.
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_MEDIA_IMAGES)
                            != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        PermissionDialog.showDialogTipUserGoToAppSettting(getActivity(), 1, "家长建议");
                    }
                }
                // The dialog is dismissed whether the picker opened or the settings prompt was
                // shown.
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Button btnPhotoTake = (Button) window.findViewById(R.id.btn_take_photo);
        btnPhotoTake.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without camera permission, no file is created and the dialog stays open.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 没有相机权限，提示用户前往设置
                    PermissionDialog.showDialogTipUserGoToAppSettting(getActivity(), 0, "家长建议");
                } else {

                    // 创建File对象，用于存储拍照后的图片
                    // 获得系统当期时间，并以该时间创建文件
                    String filename = "JPEG_" + System.currentTimeMillis() + "_";
                    File outFile = null;
                    try {
                        // The file name starts with a millisecond timestamp and is made unique by
                        // createTempFile. The file lives in the app's own external pictures
                        // folder. An IOException is rethrown unchecked.
                        outFile = File.createTempFile(filename, ".jpg", getActivity().getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (outFile != null) {
                        // The camera app writes to this content URI, and showPicture reads the
                        // image back through the same URI.
                        imageUri = FileProvider.getUriForFile(getActivity(), "net.obbelor.boedupar.fileprovider", outFile);
                        // 为拍摄的图片指定一个存储的路径
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // Started from the activity, not the fragment, so the result goes to the
                        // activity. The activity must forward it to showPicture with this request
                        // code.
                        getActivity().startActivityForResult(intent2, REQUESTCODE_BT_TAKE_PHOTPO);
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        Button btnPhotoCancle = (Button) window.findViewById(R.id.btn_cancel);
        btnPhotoCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当点击button时，dismiss掉dialog对话框
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * 选择相册
     */
    private void pickImage() {
        Intent intent = new Intent(getActivity(), ChoseAlbumActivity.class);
        // 最大图片选择数量
        int mMaxNumber = 3 - ((allImagePathList != null) ? allImagePathList.size() : 0);
        // The picker is limited to the slots left out of three. Example: with one image attached,
        // 3 - 1 = 2 more may be chosen.
        intent.putExtra("select_image_count", mMaxNumber);
        // Started from the host activity like the camera, so the result reaches the activity,
        // which passes it on to showPicture. Any code other than the camera code is treated as an
        // album result there.
        getActivity().startActivityForResult(intent, 100);
    }

    /**
     * Handles a two-permission request with code -1. The toasts treat index 0 as camera and index
     * 1 as storage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode是上面申请时的请求码，grantResults是申请结果
        if (requestCode == REQUESTCODE) {
            // Both entries must be granted to count as allowed. Anything else falls through to the
            // per-permission handling below.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) { // 同意
                Toast.makeText(getActivity(), "您允许了获取到相机权限", Toast.LENGTH_SHORT).show();
            } else { // 拒绝
                // Runs once per requested permission. When a rationale may still be shown, the
                // click handler is attached again. When "don't ask again" has been chosen, a toast
                // tells the user which permission to turn on in settings.
                for (String permission : permissions) {
                    boolean b = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
                    if (b) { // 点击了拒绝但未点击不在询问
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            //权限被拒绝
                            showPermission();
                        } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            //权限被拒绝
                            showPermission();
                        }
                    } else { // 不在询问被选中,给用户提示并手动开启权限
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        }
    }

    /**
     * 展示图片
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the strip is left as it was.
        if (resultCode == Activity.RESULT_OK) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
            // Any code other than the camera code is treated as an album result.
            if (requestCode != REQUESTCODE_BT_TAKE_PHOTPO) {
                mSelectPath = data.getStringArrayListExtra("select_result");

                // An empty selection returns before the camera tile is removed, so the strip is
                // left unchanged.
                if (mSelectPath == null || mSelectPath.size() == 0) {
                    return;
                }
                // The camera tile is taken out before the thumbnails are added and put back after
                // them, so it stays the last child.
                llScrollview.removeView(view);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    final View viewImage = inflater.inflate(R.layout.scroll_show_image, null);
                    final ImageView imageView1 = viewImage.findViewById(R.id.image_close);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.bringToFront();
                    // The path is kept as the tag, so the close button can find its own entry in
                    // allImagePathList.
                    imageView1.setTag(mSelectPath.get(i));
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag().toString();

                            //遍历list 根据构造进行删除操作
                            for (int i1 = 0; i1 < allImagePathList.size(); i1++) {
                                // Only the first equal path is removed. If the same path was added
                                // twice, each tile removes one copy.
                                if (tag.equals(allImagePathList.get(i1))) {
                                    allImagePathList.remove(i1);
                                    break;
                                }
                            }
                            llScrollview.removeView(viewImage);
                        }
                    });

                    ImageView imageView = viewImage.findViewById(R.id.image);
                    // Picasso loads and center-crops the file off the main thread to the square
                    // thumbnail size.
                    Picasso.get()
                            .load(new File(mSelectPath.get(i)))
                            .resize(screeWidth / 3, screeWidth / 3)
                            .centerCrop()
                            .into(imageView);
                    viewImage.setLayoutParams(params);
                    llScrollview.addView(viewImage);
                }
                llScrollview.addView(view);
            } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {
                // For a camera result, the thumbnail and the camera tile are added back in that
                // order before the image is saved. The tile therefore appears even if saving
                // fails.
                llScrollview.removeView(view);
                //拍照
                try {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    final View viewImage = inflater.inflate(R.layout.scroll_show_image, null);
                    ImageView imageView = viewImage.findViewById(R.id.image);
                    // The preview shows the camera's temp file directly, while the path added to
                    // the list is a copy re-saved through ImageHelper.
                    imageView.setImageURI(imageUri);
                    viewImage.setLayoutParams(params);
                    llScrollview.addView(viewImage);
                    llScrollview.addView(view);
                    // try-with-resources closes the stream whether decoding succeeds or not.
                    try (
                            InputStream in = getActivity().getContentResolver().openInputStream(imageUri);
                    ) {
                        //根据 Uri 从 ContentResolver 中获取图片的二进制流
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        String fileName = ImageHelper.saveBitmap(getActivity(), bitmap);
                        imagePath = fileName;
                        // A camera photo is appended without checking the three-image limit. Only
                        // the album picker applies that limit.
                        allImagePathList.add(imagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    final ImageView imageView1 = viewImage.findViewById(R.id.image_close);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.bringToFront();
                    // The tag is the re-saved path, so it matches the entry just added to
                    // allImagePathList.
                    imageView1.setTag(imagePath);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag().toString();
                            llScrollview.removeView(viewImage);
                            //遍历list 根据构造进行删除操作
                            for (int i1 = 0; i1 < allImagePathList.size(); i1++) {
                                if (tag.equals(allImagePathList.get(i1))) {
                                    allImagePathList.remove(i1);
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
    }

    /**
     * Also fires when the Handler or refreshUIData checks a button from code, which keeps
     * receiverType equal to the visible choice.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.advice_taecher: //老师
                receiverType = 1;
                break;

            case R.id.advice_headermaster: //班主任
                receiverType = 2;
                break;

        }
    }

    /**
     * Gson-style model of a submit response, with status, message and result all held as strings.
     * submitAdvice does not parse the response into it; it checks the raw text instead.
     */
    class AddRuseltBean {

        /**
         * status : SUCCESS
         * message : 新增家长建议成功
         * result : 1953
         */

        private String status;
        private String message;
        private String result;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * Gson target for the staff lookup response. Gson fills the fields by name; status must equal
     * "SUCCESS" for result to be used.
     */
    class StaffBase {

        private String status;
        private String message;
        private List<ResultBean> result;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One possible receiver. receiverType uses the same codes as the radio buttons: 1 for a
         * subject teacher and 2 for the head teacher.
         */
        public class ResultBean {

            private String name;
            /**
             * A primitive int, so it is 0 when the JSON field is missing. An entry with 0 matches
             * neither radio option.
             */
            private int receiverType;
            private String uuid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getReceiverType() {
                return receiverType;
            }

            public void setReceiverType(int receiverType) {
                this.receiverType = receiverType;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }
}
