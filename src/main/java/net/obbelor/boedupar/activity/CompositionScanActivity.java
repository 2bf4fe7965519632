/*
 * Lets a student answer a composition prompt by typing, or by photographing or picking a
 * handwritten page and having it recognised. The prompt's title, explanation, requirements and up
 * to three reference pictures come from DataHolder and are shown in a collapsible header. Photo
 * paths collected through the camera or album dialog are added via CompositionScanAdapter to
 * scanList; the image-submit button uploads them on a worker thread, uploadImage parses the reply
 * into imageInfo, and imageHandle fills the text box on the main thread. Save and publish both
 * open a confirmation dialog whose confirm button calls submitComposition, which posts the box
 * text, any recognised image URLs and the isDraft flag set by the button that was pressed.
 * imageInfo is the state shared between the upload thread and the UI thread.
 */
package net.obbelor.boedupar.activity;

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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.CompositionScanAdapter;
import net.obbelor.boedupar.adapter.CompositionScanResultAdapter;
import net.obbelor.boedupar.bean.CompositionScanBean;
import net.obbelor.boedupar.bean.CompositionScanResultBean;
import net.obbelor.boedupar.bean.CompostionResultBean;
import net.obbelor.boedupar.bean.CompostionTitleInfoBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.RequestHelperRepair;
import net.obbelor.boedupar.utils.DataHolder;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.MyGridView;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.ReceivingLinearLayout;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements View.OnClickListener itself, so the save, publish and image-submit buttons share one
 * onClick dispatcher keyed on view id.
 */
public class CompositionScanActivity extends Activity implements View.OnClickListener {

    private MyGridView scanGirdview;//拍照网格布局
    private MyListView scanResultListview;//结果显示的列表布局

    /**
     * Seeded in onCreate with one entry whose path and text are empty strings; at upload time only
     * entries with a non-empty file path are sent, so that placeholder is skipped.
     */
    private List<CompositionScanBean> scanList;//照片数据源
    private CompositionScanAdapter adapter;//照片适配器
    private CompositionScanResultAdapter resultAdapter; //结果显示的适配器
    /**
     * Rebuilt by refresh() from scanList's entries (the same objects are added, not copies) and
     * displayed by resultAdapter.
     */
    private List<CompositionScanBean> scanResultList;//扫描后的结果数据源
    /**
     * Written by uploadImage on a worker thread and read on the main thread by imageHandle and
     * submitComposition; while it is null, submission sends no image URLs.
     */
    CompositionScanResultBean imageInfo;

    private EditText compositionContent;//内容输入框
    private ReceivingLinearLayout receivingLy;//可收缩题目布局
    private TitleAndLoading titleAndLoading;
    /**
     * Request code for the camera plus storage permission request, matched in
     * onRequestPermissionsResult.
     */
    private final int REQUESTCODE = 1;
    /**
     * 1 when the save button opened the confirmation dialog, 0 for publish; sent as the isDraft
     * query parameter by submitComposition.
     */
    private int isDraft = 0;//提交草稿状态

    private static final int REQUEST_CODE_WRITTEN_TEXT = 140;
    /**
     * Set to true only in initAccessToken's success callback.
     */
    private boolean hasGotToken = false;//是否获取到了token

    private Button btnPublish, btnSave, btnImagePublish;//提交 保存按钮

    private TextView compositionTitle;//题目
    private TextView compositionAnalyse;//分析
    private TextView compositionAsk;//要求
    private TextView tvExpandIcon;
    private ImageView ivExpandIcon;


    /**
     * Replaced in onCreate by whatever DataHolder holds under "CompositionDetail"; onCreate
     * dereferences it at once, so that entry has to be stored before the activity starts.
     */
    private CompostionTitleInfoBean.DataBean comDataBean = new CompostionTitleInfoBean.DataBean();//题目信息

    private LinearLayout picLy;//图片布局
    private ImageView image1, image2, image3;
    /**
     * Request code for the camera intent; showPicture treats every other OK result as an album
     * pick.
     */
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    /**
     * Content URI of the temp file the camera writes into; set before the capture intent starts
     * and read back in showPicture when the result arrives.
     */
    private Uri imageUri;
    private List<String> allImagePathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_scan);
        titleAndLoading = new TitleAndLoading(this, "扫描提交");
        titleAndLoading.initTitle();

        scanGirdview = (MyGridView) findViewById(R.id.scan_girdview);
        scanResultListview = (MyListView) findViewById(R.id.scan_result_listview);
        btnPublish = (Button) findViewById(R.id.btn_publish);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnImagePublish = (Button) findViewById(R.id.btn_image_submit);
        compositionContent = (EditText) findViewById(R.id.composition_contnt);
        receivingLy = (ReceivingLinearLayout) findViewById(R.id.receiving_ly);

        compositionTitle = (TextView) findViewById(R.id.composition_title);
        compositionAnalyse = (TextView) findViewById(R.id.composition_analyse);
        compositionAsk = (TextView) findViewById(R.id.composition_ask);
        tvExpandIcon = (TextView) findViewById(R.id.tv_expand_icon);
        ivExpandIcon = (ImageView) findViewById(R.id.iv_expand_icon);


        // Title, explanation and requirement of the prompt feed the header TextViews; pictures
        // feeds the thumbnail row below.
        comDataBean = (CompostionTitleInfoBean.DataBean) DataHolder.getData("CompositionDetail");
        compositionTitle.setText(comDataBean.getTitleName());
        String analyse = comDataBean.getTitleExplain();
        String ask = comDataBean.getRequirement();
        // Explanation and requirement are rendered as HTML fragments; empty values leave the
        // TextViews with their layout text.
        if (!TextUtils.isEmpty(analyse)) {
            compositionAnalyse.setText(Html.fromHtml(analyse));
        }
        if (!TextUtils.isEmpty(ask)) {
            compositionAsk.setText(Html.fromHtml(ask));
        }

        receivingLy.bindExpandButton(ivExpandIcon, tvExpandIcon, R.drawable.ic_at_showall_normal, R.drawable.ic_at_showall_checked, 0);
        receivingLy.setLimitHeight(100);
        btnPublish.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnImagePublish.setOnClickListener(this);
        // Camera and storage permissions are requested up front, before any photo button is
        // tapped.
        getPermissions();
        scanList = new ArrayList<>();

        // A single placeholder entry with empty path and text; the grid adapter is built on this
        // same list, so its later showPictureAndScanResult calls work on scanList.
        scanList.add(new CompositionScanBean("", ""));
        adapter = new CompositionScanAdapter(this, scanList);
        scanGirdview.setAdapter(adapter);

        scanResultList = new ArrayList<>();
        resultAdapter = new CompositionScanResultAdapter(this, scanResultList);
        scanResultListview.setAdapter(resultAdapter);

        picLy = (LinearLayout) findViewById(R.id.pic_ly);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        // Comma-separated image names, each appended to the showImg endpoint as the imgUrl value.
        // Only counts of one to three are loaded: "a.jpg,b.jpg" fills image1 and image2 and leaves
        // image3 blank, while four or more names load nothing.
        String pic = comDataBean.getPictures();
        if (!TextUtils.isEmpty(pic)) {
            String[] mPic = pic.split(",");
            // Each thumbnail is a third of the screen width minus 50 px by a fixed 200 px,
            // centre-cropped; a 1080 px wide screen gives 1080 / 3 - 50 = 310 by 200.
            int screenWidth = ScreenUtils.getScreenWidth(this) / 3;
            int width = screenWidth - 50;
            int height = 200;
            LeaveUrl leaveUrl = new LeaveUrl();
            String baseUrl = leaveUrl.getUuidUrl() + "api/commons/showImg?imgUrl=";
            if (pic.split(",").length == 1) {
                Picasso.get().load(baseUrl + mPic[0]).resize(width, height).centerCrop().into(image1);
            } else if (pic.split(",").length == 2) {
                Picasso.get().load(baseUrl+mPic[0]).resize(width, height).centerCrop().into(image1);
                Picasso.get().load(baseUrl+mPic[1]).resize(width, height).centerCrop().into(image2);
            } else if (pic.split(",").length == 3) {
                Picasso.get().load(baseUrl+mPic[0]).resize(width, height).centerCrop().into(image1);
                Picasso.get().load(baseUrl+mPic[1]).resize(width, height).centerCrop().into(image2);
                Picasso.get().load(baseUrl+mPic[2]).resize(width, height).centerCrop().into(image3);
            }
            // Tapping a thumbnail opens PictureActivity with the full image URL under the
            // "PictureActivity" extra.
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CompositionScanActivity.this, PictureActivity.class);
                    intent.putExtra("PictureActivity", baseUrl + mPic[0]);
                    startActivity(intent);
                }
            });
            // The image2 and image3 listeners check the array length first, so tapping a slot with
            // no picture does nothing.
            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPic.length < 2) {
                        return;
                    }
                    Intent intent = new Intent(CompositionScanActivity.this, PictureActivity.class);
                    intent.putExtra("PictureActivity", baseUrl + mPic[1]);
                    startActivity(intent);
                }
            });
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPic.length < 3) {
                        return;
                    }
                    Intent intent = new Intent(CompositionScanActivity.this, PictureActivity.class);
                    intent.putExtra("PictureActivity", baseUrl + mPic[2]);
                    startActivity(intent);
                }
            });
        }
        // Both lists exist by now, so the result list can mirror the initial placeholder entry.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Type 0 shows the token-failure text; any other value shows the scan-error text, and when
     * type is 1 the button also reopens the photo chooser after dismissing.
     */
    public void showTipsDialog(int type) {
        AlertDialog alertDialog = new AlertDialog.Builder(CompositionScanActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tips);
        // Removing decor padding and using a transparent background lets the dialog_tips layout
        // define the visible shape.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Tapping outside does not close it, so the user has to press the button.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView agreeBtn = (TextView) window.findViewById(R.id.agree_leave);
        TextView dialogTips = (TextView) window.findViewById(R.id.dialog_tips);
        if (type == 0) {
            dialogTips.setText("licence方式获取token失败？");
        } else {
            dialogTips.setText("扫描识别出现异常，请您继续拍照进行扫描。");
        }

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (type == 1) {
                    showIntent();
                }
            }
        });
    }

    /**
     * type1 only chooses the prompt text, "confirm submit" for 0 and "confirm upload" otherwise;
     * confirm always calls submitComposition, which reads the isDraft value onClick set before
     * opening this dialog.
     */
    public void showSubmitDialog(int type1) {
        AlertDialog alertDialog = new AlertDialog.Builder(CompositionScanActivity.this).create();
        // show() runs before the custom content is set because AlertDialog installs its own
        // content on first show, which would replace a layout set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView cancleBtn = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agreeBtn = (TextView) window.findViewById(R.id.agree_leave);
        TextView dialogTips = (TextView) window.findViewById(R.id.dialog_tips);
        if (type1 == 0) {
            dialogTips.setText("确认提交?");
        } else {
            dialogTips.setText("确认上传?");
        }

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                submitComposition();
            }
        });
    }

    /**
     * Fetches the OCR SDK access token using the application context. On success it marks
     * hasGotToken and opens the photo chooser; on error it shows the type-0 tip dialog through
     * alertText, which posts to the UI thread whichever thread delivers the callback.
     */
    private void initAccessToken() {
        // 获取access token
        OCR.getInstance(getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
                                                                     @Override
                                                                     public void onResult(AccessToken accessToken) {
                                                                         accessToken.getAccessToken();
                                                                         hasGotToken = true;
                                                                         showIntent();
                                                                     }

                                                                     @Override
                                                                     public void onError(OCRError error) {
                                                                         error.printStackTrace();
                                                                         alertText("licence方式获取token失败", error.getMessage());
                                                                     }
                                                                 }, getApplicationContext());
    }

    //dialog选择拍照或相册
    public void showIntent() {
        showDialog();
    }

    /**
     * Builds a bottom-anchored chooser from dialog_chose_photo, full width and a quarter of the
     * screen tall; a 2400 px screen gives a 600 px dialog.
     */
    private void showDialog() {

        int screenHeight = ScreenUtils.getScreenHeight(this);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        // Keeps the dialog window from taking input focus; its buttons still receive touches.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                screenHeight / 4);//创建属性布局对象
        // lp is reused here: width is MATCH_PARENT again and the height becomes the quarter-screen
        // value from params.
        lp.width = params.width;
        lp.height = params.height;
        window.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dilogControlClick(dialog, window);
    }

    /**
     * Wires the chooser's three buttons; each path that proceeds or cancels dismisses the dialog
     * only if it is still showing.
     */
    private void dilogControlClick(AlertDialog dialog, Window window) {
        Button btnTakePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        Button btnPickPhoto = (Button) window.findViewById(R.id.btn_pick_photo);
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album opens if either READ_MEDIA_IMAGES or WRITE_EXTERNAL_STORAGE is
                // granted, covering both the newer and older storage permission models; otherwise
                // a type-1 prompt sends the user to app settings.
                if (ContextCompat.checkSelfPermission(CompositionScanActivity.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(CompositionScanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else if (ContextCompat.checkSelfPermission(CompositionScanActivity.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(CompositionScanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialog.showDialogTipUserGoToAppSettting(CompositionScanActivity.this, 1, "快乐作文");
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(CompositionScanActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // 打开相机
                    File file = null;
                    try {
                        // The capture target is a new uniquely named JPEG in the app's external
                        // Pictures directory, created on disk at once; an IOException is rethrown
                        // unchecked.
                        file = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (file != null) {
                        // The file is exposed through the FileProvider authority so the camera app
                        // can write to it via EXTRA_OUTPUT; the authority string has to match the
                        // provider declared for the app.
                        imageUri = FileProvider.getUriForFile(CompositionScanActivity.this, "net.obbelor.boedupar.fileprovider", file);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    // Type 0 selects the camera variant of the settings prompt.
                    PermissionDialog.showDialogTipUserGoToAppSettting(CompositionScanActivity.this, 0, "快乐作文");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    //跳转相册
    private void pickImage() {
        // Opens the in-app album limited to one selection; the result returns under request code
        // 100 with its paths in "select_result".
        Intent intent = new Intent(CompositionScanActivity.this, ChoseAlbumActivity.class);
        intent.putExtra("select_image_count", 1);
        startActivityForResult(intent, 100);
    }

    private void alertText(final String title, final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTipsDialog(0);
            }
        });
    }

    /**
     * Replaces scanResultList's contents with scanList's current entries and tells resultAdapter
     * to redraw.
     */
    public void refresh() {
        scanResultList.clear();
        for (int i = 0; i < scanList.size(); i++) {
            scanResultList.add(scanList.get(i));
        }
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Save sets the flag to 1 before the confirmation, so a confirmed
                // submitComposition sends isDraft=1; publish below sends 0.
                isDraft = 1;
                showSubmitDialog(1);
                break;
            case R.id.btn_publish:
                isDraft = 0;
                showSubmitDialog(0);
                break;
            case R.id.btn_image_submit:
                // Collects the photo files from scanList, skipping entries with an empty path such
                // as the initial placeholder; new File does not check that the file exists.
                final List<File> fileList = new ArrayList<>();
                File file = null;
                for (int i = 0; i < scanList.size(); i++) {
                    String filePath = scanList.get(i).getFilePath();
                    if (!TextUtils.isEmpty(filePath)) {
                        try {
                            file = new File(filePath);
                            fileList.add(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (fileList.size() > 0) {
                    titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
                    // The upload runs on a plain thread because RequestHelperRepair.uploadFile
                    // returns its result synchronously; the outcome reaches the UI through
                    // imageHandle.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImage(fileList);
                        }
                    }).start();
                } else {
                    ToastUtils.show(this, "请选择图片");
                }
                break;
        }
    }

    /**
     * 提交作文
     */
    public void submitComposition() {
        // The text comes only from the input box, whether typed or filled in by recognition.
        String contents = compositionContent.getText().toString();
        Log.d("submitComposition", contents);
        if (TextUtils.isEmpty(contents)) {
            ToastUtils.show(this, "没有可以上传的内容");
            return;
        }

        // Builds repeated imgUrls parameters: URLs [u1, u2] give "&imgUrls=u1&imgUrls=u2",
        // appended to the query.
        String imgStr = "";
        // 手动输入未识别图片时没有图片地址
        if (imageInfo != null && imageInfo.getData() != null && imageInfo.getData().getUrls() != null) {
            List<String> imageList = imageInfo.getData().getUrls();
            for (int i = 0; i < imageList.size(); i++) {
                imgStr += "&imgUrls=" + imageList.get(i);
            }
        }

        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        LeaveUrl leaveUrl = new LeaveUrl();
        // All fields except the content travel in the query string; words is the character count
        // of contents (350 for a 350-character text), and TermUuid is read from the intent that
        // started this activity.
        String baseUrl = leaveUrl.getUuidUrl() + "api/zwqbBaseInfo/addArticleInfo?resultUuid=&titleUuid=" + comDataBean.getTitleUuid() + "&articleTitle=" + comDataBean.getTitleName() + "&termUuid=" + getIntent().getStringExtra("TermUuid") + "&isDraft=" + isDraft + "&timeConsuming=&orgUuid=" + UserInfoCache.getInstance().getSchoolCode() + "&uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&words=" + contents.length() + imgStr;
        OkHttpClient client = new OkHttpClient();
        // The article text goes in a form-encoded POST body under the key content.
        RequestBody requestBody = new FormBody.Builder()
                .add("content", contents)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl)
                .post(requestBody)
                .build();

        // enqueue runs the call off the main thread; both callbacks switch to the UI thread before
        // touching the loading view or showing toasts.
        client.newCall(request).enqueue(new Callback() {
            //请求失败时调用的方法
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败字样 子线程  主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(CompositionScanActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            //请求成功调用的方法
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread, because reading it blocks and a
                // response body can be consumed only once.
                final String resbody = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Log.d("submitComposition", resbody);
                        try {
                            // Non-2xx responses only hide the loading view. A reply code of "0"
                            // shows the success toast and finishes the activity; any other code
                            // shows the server's msg.
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CompostionResultBean resultBean = gson.fromJson(resbody, CompostionResultBean.class);
                                if (resultBean != null && resultBean.getCode().equals("0")) {
                                    Toast.makeText(CompositionScanActivity.this, "提交成功，您可以在大约十秒后查看AI批阅结果", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(CompositionScanActivity.this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // Parse and handling errors are only logged, leaving the screen open
                            // with the loading view hidden.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled capture leaves scanList unchanged; the
        // empty temp file stays on disk.
        if (resultCode == RESULT_OK) {
            showPicture(requestCode, resultCode, data);
        }
    }

    /**
     * Turns a camera or album result into one file path and hands it to the grid adapter; an empty
     * path means nothing is added.
     */
    public void showPicture(int requestCode, int resultCode, Intent intent) {
        //选择照片Ok
        String pathImage = "";
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {
                // The inner condition repeats the outer test, so this block runs for every OK
                // camera result.
                if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {

                    // Decodes the full photo from imageUri and re-saves it through
                    // ImageHelper.saveBitmap; the path returned there is what later gets uploaded.
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // 图片对象
                        pathImage = ImageHelper.saveBitmap(this, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        pathImage = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any non-camera OK result is read as an album pick; only the first returned path
                // is used, which matches the selection count of 1.
                ArrayList<String> list = intent != null ? intent.getStringArrayListExtra("select_result") : null;
                if (list != null && list.size() > 0) {
                    pathImage = list.get(0);
                }
            }
        }
        if (!TextUtils.isEmpty(pathImage)) {
            // New entries start with empty scan text; the recognised text goes into the input box
            // instead.
            adapter.showPictureAndScanResult(pathImage, "");
        }
    }

    /**
     * Runs on the worker thread. A result of "0" from uploadFile is treated as failure and sends
     * message 1; anything else is parsed as JSON into imageInfo, which is assigned before message
     * 0 is sent.
     */
    private void uploadImage(List<File> fileList) {
        LeaveUrl leaveUrl = new LeaveUrl();
        String url = leaveUrl.getUuidUrl() + "api/zwqbBaseInfo/recognizeArticleImage";
        String result = RequestHelperRepair.uploadFile(fileList, url);
        Log.d("RequestHelperRepair", result);
        if (!result.equals("0")) {
            Gson gson = new Gson();
            imageInfo = gson.fromJson(result, CompositionScanResultBean.class);
            imageHandle.sendEmptyMessage(0);
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    /**
     * Created with the no-argument constructor during field initialisation, which happens on the
     * main thread when the activity is instantiated, so messages are handled on the main looper.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAndLoading.hideLoading();
            // The box is filled only for message 0 with a reply code of "0"; '#' marks line breaks
            // in the recognised text, so "para1#para2" becomes two lines. Every other case shows a
            // toast asking the user to retry or type the composition.
            if (msg.what == 0 && imageInfo != null && imageInfo.getCode().equals("0")) {
                compositionContent.setText(imageInfo.getData().getText().replaceAll("#", "\n"));
            } else {
                ToastUtils.show(CompositionScanActivity.this, "识别作文出现异常，请稍后重试或在输入框输入作文内容后提交");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requests camera and storage together whenever camera is not granted; both branches of the
     * rationale check make the same request, and storage alone is not checked here.
     */
    private void getPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取权限成功", Toast.LENGTH_SHORT).show();
            } else {
                for (String permission : permissions) {
                    // While the system still allows a rationale, the request is repeated once.
                    // Otherwise the user is told which permission to enable in the phone settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        if (grantResults.length > 0 &&
                                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            // Re-requesting goes through getPermissions, which asks again only if
                            // camera is still denied; break limits this to one re-request per
                            // result.
                            getPermissions();
                            break;
                        } else if (grantResults.length > 0 &&
                                grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            getPermissions();
                            break;
                        }
                    } else {
                        // The toast names camera when index 0 was denied and storage when index 1
                        // was, checking camera first.
                        if (grantResults.length > 0 &&
                                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        } else if (grantResults.length > 0 &&
                                grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

    }
}
