/*
 * Shows one applied item passed in the launching intent together with its review status. When the
 * item is still unsubmitted, it also lets the user collect up to three proof photos. Tapping the
 * add tile opens a bottom dialog whose buttons check permissions and then start either the album
 * picker activity or the system camera, and both results come back through onActivityResult into
 * showPicture. Chosen paths are kept in allImagePathList, each with a thumbnail and a close button
 * in the row, and the shared add tile in view is moved so it always sits last.
 */
package net.obbelor.boedupar.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.ComprehensiveQualityAppliedBean;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.TitleAnLoading;

public class ComprehensiveQualityAppliedActivity extends Activity implements View.OnClickListener {

    private TextView appliedType;
    private TextView appliedTitle;
    private TextView appliedLevel;
    private TextView appliedPrise;
    private TextView appliedStatus;
    private TextView appliedText;
    private TextView stjcYuejuanTime;

    private TextView picText;
    private LinearLayout llScrollview;
    private Button btnSubmit;

    /**
     * Paths of every photo currently in the row, in the order added; close buttons remove entries
     * by equal path, and pickImage reads its size to limit further picks.
     */
    private List<String> allImagePathList = new ArrayList<>();

    /**
     * Paths returned by the album picker for the latest pick only.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Request codes that showPicture uses to tell an album result from a camera result; any code
     * other than the album one is handled as camera.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292; //拍照
    /**
     * Content URI of the camera's target file; it is set just before the camera starts and read
     * back when its result arrives.
     */
    private Uri imageUri;
    /**
     * Path returned by ImageHelper.saveBitmap for the last camera photo; it is also used as that
     * thumbnail's close-button tag.
     */
    String imagePath;

    /**
     * The add tile that opens the photo dialog; it is removed and re-added around new thumbnails
     * so it stays at the end of the row.
     */
    private View view;

    /**
     * Screen size in pixels, filled only by initData and so only in the unsubmitted case;
     * thumbnails use a third of the width and the dialog a quarter of the height.
     */
    int screeWidth;
    int screeHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive_quality_applied);

        new TitleAnLoading(this, "申报").initTitle();

        appliedType = findViewById(R.id.applied_type);
        appliedTitle = findViewById(R.id.applied_title);
        appliedLevel = findViewById(R.id.applied_level);
        appliedPrise = findViewById(R.id.applied_prise);
        appliedStatus = findViewById(R.id.applied_status);
        stjcYuejuanTime = findViewById(R.id.stjc_yuejuan_time);
        appliedText = findViewById(R.id.applied_text);
        picText = findViewById(R.id.pic_text);
        llScrollview = findViewById(R.id.scrollview_linnear);
        btnSubmit = findViewById(R.id.btn_submit);
        // Missing extras default to -1, which falls through to the pending status below.
        int position = getIntent().getIntExtra("position", -1);
        int submitStatus = getIntent().getIntExtra("submitStatus", -1);
        ComprehensiveQualityAppliedBean appliedBean = (ComprehensiveQualityAppliedBean) getIntent().getSerializableExtra("appliedBean");
        // Status 0 means not yet submitted, so the submit button, the upload prompts and the photo
        // row are shown; any other value shows a review result chosen by position.
        if (submitStatus == 0){
            btnSubmit.setVisibility(View.VISIBLE);
            picText.setText("请上传材料照片：");
            appliedStatus.setText("您还未上传证明材料");
            appliedStatus.setTextColor(Color.parseColor("#DC4136"));
            picText.setTextColor(Color.parseColor("#DC4136"));
            initData();

        }else {
            // Position 0 means approved and 1 means rejected; anything else, including the -1
            // default, means pending.
            if (position == 0){
                appliedStatus.setText("审批通过");
                appliedStatus.setTextColor(Color.parseColor("#78A355"));
            }else if (position == 1){
                appliedStatus.setText("审批拒绝");
                appliedStatus.setTextColor(Color.parseColor("#DC4136"));
            }else {
                appliedStatus.setText("待审批");
                appliedStatus.setTextColor(Color.parseColor("#5278F4"));
            }
        }


        // Both branches fill the text fields from the bean.
        appliedType.setText(appliedBean.getApplyType());
        appliedTitle.setText(appliedBean.getApplyTitle());
        appliedLevel.setText(appliedBean.getApplyLevel());
        appliedPrise.setText(appliedBean.getApplyPrise());
        appliedText.setText(appliedBean.getApplyText());

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shows a toast and sets the status label to the pending text and color; the collected
        // paths are not read here.
        if (v.getId() == R.id.btn_submit){
            ToastUtils.show(this,"上传成功");
            appliedStatus.setText("待审批");
            appliedStatus.setTextColor(Color.parseColor("#5278F4"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves the row unchanged.
        if (resultCode == RESULT_OK){
            showPicture(requestCode, resultCode,data);
        }
    }

    /**
     * Builds the add tile as a square one third of the screen width, for example 360 px on a 1080
     * px screen, showing the camera drawable, then wires its click and appends it to the row.
     */
    private void initData() {
        screeWidth = ScreenUtils.getScreenWidth(this);
        screeHeight = ScreenUtils.getScreenHeight(this);
        view = LayoutInflater.from(this).inflate(R.layout.scroll_show_image,null);
        ImageView imageView = view.findViewById(R.id.image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.caramer));
        view.setLayoutParams(params);
        // Attaches the click listener that opens the photo dialog; no permission is checked at
        // this point.
        showPermission();
        llScrollview.addView(view);
    }

    /**
     * 点击添加图片时弹出选择对话框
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
     * 显示 dialog
     */
    private void showDialog() {
        AlertDialog dialog;
        // The dialog is shown before its window is configured, because show installs the default
        // content and would replace a layout set earlier.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // 对话框高度为屏幕高度的四分之一
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, screeHeight/4);
        // This replaces the sizes set a few lines above: the width stays MATCH_PARENT and the
        // height becomes screeHeight/4, for example 600 px on a 2400 px screen.
        lp.width = rl.width;
        lp.height = rl.height;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The buttons are looked up in the dialog window, so this must run after setContentView on
        // that window.
        dilogControlClick(dialog, window);
    }
    /**
     * dialog 控件点击事件
     *
     * @param dialog 会操作的dialog
     * @param window dialog所在的窗口
     */
    private void dilogControlClick(final AlertDialog dialog, Window window) {
        Button btnPickPhoto = window.findViewById(R.id.btn_pick_photo);
        Button btnTakePhoto = window.findViewById(R.id.btn_take_photo);
        Button btnCancel = window.findViewById(R.id.btn_cancel);
        btnPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album opens only if either storage permission is already held; otherwise the
                // storage permission is requested and the dialog closes.
                if (ContextCompat.checkSelfPermission(ComprehensiveQualityAppliedActivity.this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(ComprehensiveQualityAppliedActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // When neither permission is held, the rationale checks pick which single
                    // permission to ask for; otherwise both are requested together, all under
                    // request code 1.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(ComprehensiveQualityAppliedActivity.this, "android.permission.READ_MEDIA_IMAGES")) {
                        ActivityCompat.requestPermissions(ComprehensiveQualityAppliedActivity.this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(ComprehensiveQualityAppliedActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ActivityCompat.requestPermissions(ComprehensiveQualityAppliedActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    } else {
                        ActivityCompat.requestPermissions(ComprehensiveQualityAppliedActivity.this, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    }
                } else {
                    pickImage();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the album, the camera permission is requested when it is not held; the
                // photo button then does nothing else.
                if (ContextCompat.checkSelfPermission(ComprehensiveQualityAppliedActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(ComprehensiveQualityAppliedActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // The photo file is created in the app's external pictures folder with a
                    // timestamp prefix; an IOException aborts the tap by being rethrown unchecked.
                    File outputImage = null;
                    try {
                        outputImage = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    if(outputImage != null) {
                        // 对目标文件的封装对象
                        imageUri = FileProvider.getUriForFile(
                                ComprehensiveQualityAppliedActivity.this,
                                "net.obbelor.boedupar.fileprovider", // 匹配在 AndroidManifest.xml 中声明的 authorities 属性
                                outputImage
                        );
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // 把原本调用系统相机拍摄的照片存储的路径由 key 为 MediaStore.EXTRA_OUTPUT 的 extra 改为我们程序自己定义的了。
                        startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);// 启动相机程序
                        // Only this path closes the dialog here; when the camera permission was
                        // requested instead, the dialog stays open.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        // At most three photos in total: the picker is told how many remain, for example 3 - 1 = 2
        // with one photo already in the row, and 0 once three are present.
        int selectCount = 3;
        Intent intent = new Intent(this, ChoseAlbumActivity.class);
        if (allImagePathList != null) {
            selectCount = selectCount - allImagePathList.size();
        }
        // The remaining count goes to ChoseAlbumActivity under select_image_count, and showPicture
        // expects the chosen paths back under select_result.
        intent.putExtra("select_image_count", selectCount);
        startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    public void showPicture(int requestCode, int resultCode, Intent data){
        if (resultCode == Activity.RESULT_OK) {
            // Every thumbnail uses the same square size as the add tile.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
            /**
             * 如果当前的 requestCode 等于 从选择相册返回的 requestCode
             */
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The add tile is taken out first and appended again after the loop, so new
                // thumbnails come before it.
                llScrollview.removeView(view);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    View viewImage = LayoutInflater.from(this).inflate(R.layout.scroll_show_image,null);
                    ImageView closeImage = viewImage.findViewById(R.id.image_close);
                    closeImage.setVisibility(View.VISIBLE);
                    closeImage.bringToFront();
                    // The path is stored as the close button's tag so the handler knows which list
                    // entry to drop.
                    closeImage.setTag(mSelectPath.get(i));
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String deleteImagePah = v.getTag().toString();
                            // Only the first equal path is removed, so a path picked twice leaves
                            // its other entry in the list.
                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (deleteImagePah.equals(allImagePathList.get(j))) {
                                    allImagePathList.remove(j);
                                    break;
                                }
                            }
                            llScrollview.removeView(viewImage);
                        }
                    });

                    ImageView imageView = viewImage.findViewById(R.id.image);
                    // Picasso loads the file scaled to the tile size and center-cropped to fill
                    // the square.
                    Picasso.get()
                            .load(new File(mSelectPath.get(i)))
                            .resize(screeWidth/3,screeWidth/3)
                            .centerCrop()
                            .into(imageView);
                    viewImage.setLayoutParams(params);
                    llScrollview.addView(viewImage);
                }
                llScrollview.addView(view);
            } else {
                // Any request code other than the album one lands here and is treated as a camera
                // result.
                llScrollview.removeView(view);
                //将拍摄的照片转换成bitmap并保存
                try (InputStream fileInputStream = getContentResolver().openInputStream(imageUri)){
                Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                imagePath = ImageHelper.saveBitmap(this, bitmap);
                allImagePathList.add(imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    View viewImage = LayoutInflater.from(this).inflate(R.layout.scroll_show_image,null);
                    ImageView imageView = viewImage.findViewById(R.id.image);
                    // The thumbnail shows the camera's temp file while its tag holds the saved
                    // copy's path, so closing it removes that saved path from the list.
                    imageView.setImageURI(imageUri);
                    viewImage.setLayoutParams(params);
                    llScrollview.addView(viewImage);
                    // The add tile goes back after the new thumbnail.
                    llScrollview.addView(view);
                    ImageView closeImage = viewImage.findViewById(R.id.image_close);
                    closeImage.setVisibility(View.VISIBLE);
                    closeImage.bringToFront();
                    closeImage.setTag(imagePath);
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String deleteImagePah = v.getTag().toString();
                            llScrollview.removeView(viewImage);
                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (deleteImagePah.equals(allImagePathList.get(j))) {
                                    allImagePathList.remove(j);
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
}
