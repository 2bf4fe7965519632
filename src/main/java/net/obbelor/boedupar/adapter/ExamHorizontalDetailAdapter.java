/*
 * Shows a horizontal row of answer-image slots for subjective exam questions. Each slot is either
 * a Base64-decoded picture with a close button or a camera placeholder. Tapping an empty slot
 * checks camera permission and opens a bottom dialog for album or camera. The host activity must
 * forward results to showPicture, which sends album and camera images through a crop step (request
 * 100), then compresses, encodes and stores the crop in the clicked slot and posts the whole list
 * on a worker thread. Results return through handler codes 1–4. Slot and question positions pass
 * between these steps through UserInfoCache and several fields.
 */
package net.obbelor.boedupar.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ChoseAlbumActivity;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.bean.SubjectiveQuestion;
import net.obbelor.boedupar.bean.exam.ExamImageBean;
import net.obbelor.boedupar.bean.exam.ExamQuestionBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.utils.Constants;
import net.obbelor.boedupar.utils.DataHolder;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.TitleAndLoading;

import org.apache.commons.io.FileUtils;

/**
 * Each adviceItems entry is one visible slot, and its getCurrentPost() picks the question in items
 * whose image list the slot shows. The slot's own position is the index into that image list.
 */
public class ExamHorizontalDetailAdapter extends BaseAdapter {
    private List<String> allImagePathList;
    /**
     * Read once in the constructor; only the height is used, to size the picker dialog.
     */
    private int screeWidth, screeHeight;
    private Activity mBaseActivity;
    /**
     * One entry per slot; its size is the adapter's count.
     */
    private List<ExamImageBean> adviceItems;
    private int currentPosition;
    private TitleAndLoading titleAndLoading;
    /**
     * Question models indexed by getCurrentPost() and slectedPostion; their image lists are
     * replaced only after the server confirms a change.
     */
    private List<ExamQuestionBean.SubjectiveQuestionsBean> items;//简论题数据
    /**
     * Request payload built on the main thread, serialized by submitSubImage on a worker thread,
     * then read by the handler to copy the accepted image list back into the model.
     */
    private SubjectiveQuestion subjectiveQuestion;
    /**
     * Request codes 291 and 292 must match what the host activity passes to showPicture.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    /**
     * Request code for both permission requests; the grant result goes to the activity's callback,
     * not to this adapter.
     */
    private final int REQUESTCODE = 1;
    private Uri imageUri;
    private List<Bitmap> bitmapList;
    /**
     * Slot index marked for deletion, or -1 for none; set by the close button, read by handler
     * message 2 and by deleteSelectedImage, reset by showPicture.
     */
    private int deleteSelectedPostion = -1;
    /**
     * Kept from the last showPicture call so handler message 1 can refresh that adapter after a
     * successful upload.
     */
    private ExamSubjectDetailAdapter examSubjectDetailAdapter;
    private String base64Msg;
    /**
     * Question index parsed from UserInfoCache when the crop result arrives; the handler uses it
     * to update the same question.
     */
    private int slectedPostion;
    /**
     * Crop output URI, set by cropPhoto and read when result 100 arrives, so the crop must be
     * started by this instance.
     */
    Uri mSmallUri;

    /**
     * Screen size is captured here, so later rotation does not change the dialog height.
     */
    public ExamHorizontalDetailAdapter(Activity mBaseActivity, List<ExamImageBean> adviceItems, List<ExamQuestionBean.SubjectiveQuestionsBean> items) {
        titleAndLoading = new TitleAndLoading(mBaseActivity, "在线考试");
        this.adviceItems = adviceItems;
        this.mBaseActivity = mBaseActivity;
        this.items = items;
        screeWidth = ScreenUtils.getScreenWidth(mBaseActivity);
        screeHeight = ScreenUtils.getScreenHeight(mBaseActivity);
    }

    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return adviceItems.get(position);
    }

    /**
     * Reuses the row view through ViewHolder and rebinds the image, placeholder and both click
     * listeners on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.iitem_scroll_image, null);
            holder = new ViewHolder();
            holder.imageClose = convertView.findViewById(R.id.image_close);
            holder.image = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: if slot 2 belongs to a question whose images are ["a", ""], size 2 is not
        // greater than 2, so the camera placeholder is shown.
        int pos = adviceItems.get(position).getCurrentPost();
        final List<String> imagelist = items.get(pos).getQuestionAnswer().getImages();
        if ((imagelist != null && imagelist.size() != 0)) {
            // An empty string marks a cleared slot, so it is drawn as a placeholder with the close
            // button hidden.
            if ((imagelist.size() > position) && (!TextUtils.isEmpty(imagelist.get(position)))) {
                byte[] base64UrlByte;
                try {
                    base64UrlByte = Base64.decode(imagelist.get(position), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(base64UrlByte, 0, base64UrlByte.length);
                    holder.image.setImageBitmap(bitmap);
                    holder.imageClose.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.image.setImageDrawable(null);
                holder.image.setBackgroundResource(R.drawable.caramer);
                holder.imageClose.setVisibility(View.GONE);
            }
        } else {
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(R.drawable.caramer);
            holder.imageClose.setVisibility(View.GONE);
        }


        // The position is stored in the tag so the shared listener reads the index of the slot
        // that was actually tapped.
        holder.imageClose.setTag(position);
        holder.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                deleteSelectedPostion = tag;
                // The list is copied so the model stays unchanged until the server accepts the
                // deletion. The slot is set to "" rather than removed so later slots keep their
                // indices.
                List<String> dataList = items.get(pos).getQuestionAnswer().getImages();
                List<String> base64List = new ArrayList<>();
                base64List.addAll(dataList);
                base64List.set(deleteSelectedPostion, "");

                subjectiveQuestion = new SubjectiveQuestion(
                        adviceItems.get(deleteSelectedPostion).getMajorQuestionID(),
                        adviceItems.get(deleteSelectedPostion).getMinorQuestionID(),
                        items.get(slectedPostion).getTestCode(),
                        base64List);

                // The request runs off the main thread; type 0 makes the handler report with
                // delete codes 2 or 4.
                titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        submitSubImage(0);
                    }
                }).start();
            }
        });
        holder.image.setTag(position);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped slot index is kept as a string because the crop result arrives later
                // through the activity and needs it to know which slot to fill.
                UserInfoCache.getInstance().setImageClickPostion(v.getTag().toString());
                // A filled slot opens the viewer; its Base64 string goes through DataHolder
                // instead of an intent extra.
                if ((imagelist != null && imagelist.size() != 0)) {
                    if ((imagelist.size() > position) && (!TextUtils.isEmpty(imagelist.get(position)))) {
                        Intent intent = new Intent(mBaseActivity, PictureActivity.class);
                        DataHolder.setData("CheckDetail", imagelist.get(position));
                        mBaseActivity.startActivity(intent);
                        return;
                    }
                }
                // The question index is cached for showPicture and deleteSelectedImage, which run
                // after other activities return.
                int currentPost = adviceItems.get(position).getCurrentPost();
                UserInfoCache.getInstance().setImagePostion(currentPost + "");
                Log.d("currentPosition1",currentPost+"");
                showPermission(position);
            }
        });

        return convertView;
    }

    /**
     * When the camera permission is missing, both branches request camera and storage permissions
     * and return without showing the dialog; only an already granted permission opens it.
     */
    public void showPermission(int position) {
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(mBaseActivity,
                Manifest.permission.CAMERA);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mBaseActivity, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
                return;
            } else {
                ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
                return;
            }
        } else {//有权限直接调用系统相机拍照
            showDialog(position);
        }
    }

    /**
     * show() runs first so the dialog's window exists before its content and attributes are
     * replaced.
     */
    private void showDialog(int position) {
        final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        dialog.show();
        final Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);

        // The second attribute pass overrides the height to a quarter of the screen; for example,
        // a 2000 px screen gives a 500 px dialog.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        attributes.width = params.width;
        attributes.height = params.height;
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dilogControlClick(dialog, window, position);
    }

    /**
     * Wires the three dialog buttons. The album path adjusts the cached bitmap list and then
     * launches the picker. The camera path needs the camera permission again because it can change
     * while the dialog is open.
     */
    private void dilogControlClick(final AlertDialog dialog, Window window, int clickPos) {
        Button chosePhoto = (Button) window.findViewById(R.id.btn_pick_photo);
        chosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal runs before the picker starts, so the bitmap list is changed even if the
                // user cancels the picker.
                deleteSelectedImage(clickPos);
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

        Button takePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用相机
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(mBaseActivity,
                        Manifest.permission.CAMERA);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    // With a rationale it requests only the camera permission. Otherwise it points
                    // the user to the app settings, because the system will not ask again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mBaseActivity, Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.CAMERA}, REQUESTCODE);
                        return;
                    } else {
                        PermissionDialog.showDialogTipUserGoToAppSettting(mBaseActivity, 0, "在线考试");
                        return;
                    }
                } else {//有权限直接调用系统相机拍照
                    // 创建File对象，用于存储拍照后的图片
                    File outputImage = null;
                    try {
                        // The photo goes into the app's own pictures directory. A failure here is
                        // rethrown as an unchecked exception instead of returning.
                        outputImage = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", mBaseActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (outputImage != null) {
                        // The authority must match the manifest's FileProvider. The URI is also
                        // cached because showPicture reads it from UserInfoCache, not from this
                        // field.
                        imageUri = FileProvider.getUriForFile(mBaseActivity, "net.obbelor.boedupar.fileprovider", outputImage);
                        UserInfoCache.getInstance().setImageUri(imageUri.toString());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        mBaseActivity.startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Limits the album picker to one image; the result returns with code 291.
     */
    private void pickImage() {
        Intent intent = new Intent(mBaseActivity, ChoseAlbumActivity.class);
        intent.putExtra("select_image_count", 1);//选择图片张数
        mBaseActivity.startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    /**
     * Entry point for the host activity's onActivityResult. Album and camera results only start a
     * crop, and the crop result (code 100) does the upload. Each request code matches at most one
     * block because the codes differ. Non-OK results are ignored, though the pending delete marker
     * is still cleared.
     */
    public void showPicture(int requestCode, int resultCode, Intent data,  ExamSubjectDetailAdapter examSubjectDetailAdapter) {
        deleteSelectedPostion = -1;
        if (resultCode == Activity.RESULT_OK) {//RESULT_OK=-1,成功


            if (requestCode == REQUESTCODE_BT_ALBUM) {//从相册选择照片
                // Only the first selected path is used, resolved to a MediaStore URI by file name;
                // a name with no match gives null and cropPhoto returns.
                ArrayList<String> selectedImagePathList = data.getStringArrayListExtra("select_result");
                String handPathString = selectedImagePathList.get(0);
                Uri photoUri = getMediaUriFromPath(handPathString);
                cropPhoto(mBaseActivity, photoUri);//裁剪

            }
            if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {//从相机返回图片
                // The camera result is read from the URI saved in UserInfoCache when the capture
                // starts, because the result may reach another row's adapter.
                String imagePathUri= UserInfoCache.getInstance().getImageUri();
                Log.d("imageUri2",UserInfoCache.getInstance().getImageUri());
                Uri photoUri = Uri.parse(imagePathUri);
                cropPhoto(mBaseActivity, photoUri);//裁剪

            }
            if (requestCode == 100) {//裁减返回的照片

                try {
                    // Example of the padding below: with images ["x"] and clicked slot 2, the list
                    // becomes ["x", "", ""] and then ["x", "", <new>].
                    slectedPostion=Integer.parseInt(UserInfoCache.getInstance().getImagePostion());
                    Log.d("currentPosition2",slectedPostion+"");
                    // mSmallUri points at the crop output on every version.
                    Bitmap bitmap = BitmapFactory.decodeStream(mBaseActivity.getContentResolver().openInputStream(mSmallUri));
                    // The bitmaps are encoded before the worker thread recycles them, so recycling
                    // cannot affect the payload.
                    Bitmap smallbitmap = compress(bitmap);
                    this.examSubjectDetailAdapter = examSubjectDetailAdapter;
                    base64Msg = bitmapToBase64(smallbitmap);
                    List<String> dataList = items.get(slectedPostion).getQuestionAnswer().getImages();//选中图片集合

                    List<String> base64List = new ArrayList<>();
                    if (dataList != null) {
                        base64List.addAll(dataList);
                    }
                    // Missing slots up to the clicked one are added as empty strings, so the
                    // clicked slot can be filled.
                    int clickIndex = Integer.parseInt(UserInfoCache.getInstance().getImageClickPostion());
                    while (base64List.size() <= clickIndex) {
                        base64List.add("");
                    }
                    base64List.set(clickIndex, base64Msg);

                    subjectiveQuestion = new SubjectiveQuestion(
                            items.get(slectedPostion).getMajorQuestionID(),
                            items.get(slectedPostion).getMinorQuestionID(),
                            items.get(slectedPostion).getTestCode(),
                            base64List);
                    titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            bitmap.recycle();
                            smallbitmap.recycle();
                            submitSubImage(1);

                        }
                    }).start();
                } catch (Exception e) {

                    e.printStackTrace();
                }


            }

        }
    }

    /**
     * Succeeds only when the HTTP status is 200, the error code is "200" and the response text is
     * exactly "1". Every other outcome posts a failure code: 4 for a delete (type 0) and 3 for an
     * upload. It runs on a worker thread, so it touches the UI only through the handler.
     */
    private void submitSubImage(int type) {

        // The URL is the cached exam base address with "SubjectiveQuestion" appended; the cached
        // exam token goes with the request.
        String questionUrl = UserInfoCache.getInstance().getExamUrl() + "SubjectiveQuestion";
        String body = new Gson().toJson(subjectiveQuestion);
        Log.d("ExamURL_data", body);
        RequestResult requestResult1 = RequestHelper.request(questionUrl, UserInfoCache.getInstance().getExamToken(), "POST", body, false);
        if (requestResult1 != null && requestResult1.getStatusCode() == 200) {
            if (requestResult1.getErrorCode().equals("200")) {
                String submitResult = requestResult1.getResponseText();
                if (!TextUtils.isEmpty(submitResult) && submitResult.equals("1")) {
                    if (type == 0) {//删除成功，需要刷新
                        handler.sendEmptyMessage(2);

                    } else {//提交成功刷新
                        handler.sendEmptyMessage(1);
                    }


                } else {
                    if (type == 0) {//删除失败
                        handler.sendEmptyMessage(4);

                    } else {//提交失败
                        handler.sendEmptyMessage(3);
                    }
                }

            } else {
                if (type == 0) {//删除失败
                    handler.sendEmptyMessage(4);

                } else {//提交失败
                    handler.sendEmptyMessage(3);
                }
            }
        } else {
            if (type == 0) {//删除失败
                handler.sendEmptyMessage(4);

            } else {//提交失败
                handler.sendEmptyMessage(3);
            }
        }

    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the adapter, and it hides
     * the loading view for every message code.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            titleAndLoading.hideLoading();
            if (msg.what == 1) {
                ToastUtils.show(mBaseActivity, "提交成功");
                // The model gets the image list that was just accepted, so a failed upload leaves
                // the old images in place.
                items.get(slectedPostion).getQuestionAnswer().setImages(subjectiveQuestion.getImages());
                if (examSubjectDetailAdapter != null) {
                    examSubjectDetailAdapter.notifyDataSetChanged();
                }

            } else if (msg.what == 2) {
                ToastUtils.show(mBaseActivity, "删除成功");
                // The slot marked for deletion is mapped back to its question before that
                // question's images are replaced.
                int currentPost=adviceItems.get(deleteSelectedPostion).getCurrentPost();
                items.get(currentPost).getQuestionAnswer().setImages(subjectiveQuestion.getImages());
                notifyDataSetChanged();

            } else if (msg.what == 3) {   //提交失败
                ToastUtils.show(mBaseActivity, "提交失败,请稍后重试");
            } else if (msg.what == 4) {   //删除失败
                ToastUtils.show(mBaseActivity, "删除失败，请稍后重试");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns "" for a null bitmap. It downsizes only when both sides are at least 1024: 1200x900
     * is encoded as it is, while 2000x1500 first goes through compressImage with a 1024 bound.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = "";
        if (bitmap != null) {
            if (bitmap.getHeight() < 1024 || bitmap.getWidth() < 1024) { //文件较少时
                result = ImageHelper.getBase64FromImage(bitmap);
            } else {
                //压缩部分图片
                Bitmap prevatBitmap = ImageHelper.compressImage(bitmap, 1024, 1024);
                result = ImageHelper.getBase64FromImage(prevatBitmap);
            }

        }
        return result;
    }

    /**
     * From Android 10 on, it uses the directory from Constants; below that, a fixed folder under
     * external storage. Both results end with a separator.
     */
    public static String getDownloadPath(Context context) {
        String downloadPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadPath = Constants.SDCardConstants.getDir(context) + File.separator;
        } else {
            downloadPath = Environment.getExternalStorageDirectory() + "/winetalk/";
        }
        return downloadPath;
    }

    /**
     * 删除选中图片
     *
     * @param clickPos
     */
    private void deleteSelectedImage(int clickPos) {
        int postion = Integer.parseInt(UserInfoCache.getInstance().getImagePostion());
        List<Bitmap> bitmapList = items.get(postion).getBitmapList();

        if (clickPos == -1) {//添加图片时调用

            if (deleteSelectedPostion != -1) {
                if (bitmapList != null && bitmapList.size() > deleteSelectedPostion) {
                    if (items.get(postion).getImageCount() >= bitmapList.size()) {
                        bitmapList.remove(deleteSelectedPostion);
                        items.get(postion).setBitmapList(bitmapList);
                    }
                }
            }

            deleteSelectedPostion = -1;
        } else {//重新选择图片时调用

            //增加时  已经添加时，再次添加
            if (deleteSelectedPostion == -1) {
                if (bitmapList != null && bitmapList.size() > 0) {

                    if (items.get(postion).getImageCount() == bitmapList.size()) {
                        if (clickPos < bitmapList.size()) {
                            bitmapList.remove(clickPos);
                        }
                        items.get(postion).setBitmapList(bitmapList);
                    }
                }
            } else {
                //修改数据时时不为0
                if (bitmapList != null && bitmapList.size() > deleteSelectedPostion) {
                    if (items.get(postion).getImageCount() >= bitmapList.size()) {
                        bitmapList.remove(deleteSelectedPostion);
                        items.get(postion).setBitmapList(bitmapList);
                        deleteSelectedPostion = -1;
                    }
                }
            }

        }
    }

    /**
     * 压缩文件
     *
     * @param bmp
     * @return
     */
    public static Bitmap compress(Bitmap bmp) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //压缩bitmap到输出流中
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, bos);
        byte[] byteArray = bos.toByteArray();
        //将byteArray变为Bitmap 也可以decodeFile(String path)
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * The crop result is always read from mSmallUri, never from intent data, because return-data
     * is false. A null source or a failed Android 10+ copy returns without starting a crop.
     */
    public void cropPhoto(Activity context, Uri uri) {
        if (uri == null) {
            return;
        }
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String saveName = df.format(new Date()) + "cut.jpg";
        // Below Android 10, this file URI is only the crop output, and the result is read back
        // from it through mSmallUri.
        Uri outUri = Uri.fromFile(new File(context.getExternalCacheDir(), saveName));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File copy = uriToFileApiQ(uri, context);
            // A copy that failed leaves nothing to crop, as a missing source does.
            if (copy == null) {
                return;
            }
            // From Android 10 on, the crop reads and writes the same private copy through its
            // FileProvider URI, so the copy is overwritten with the cropped image.
            outUri = FileProvider.getUriForFile(context, "net.obbelor.boedupar.fileprovider", copy);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(outUri, "image/*");
            mSmallUri = outUri;
        } else {
            intent.setDataAndType(uri, "image/*");
            mSmallUri = outUri;
        }

        //Android 7.0 动态给地址赋读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The grant flags let the crop activity read the source and write the output URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra("crop", "true");//可裁剪
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);//传入目标文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        try {
            // If no activity handles the crop action, the exception is only printed and no result
            // arrives.
            context.startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the two image views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageView image, imageClose;
    }

    /**
     * 传一个uri返回一个file
     *
     * @param uri
     * @return
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        }
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件拷贝到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            // Both leading operands are numbers, so they are added before the "." is appended.
            // Example: a random value of 0.5 adds round(1.5 × 1000) = 1500 to the millisecond
            // time, and the MIME type supplies the extension.
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            try {

                InputStream inputStream = contentResolver.openInputStream(uri);
                File cache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), displayName);
                FileOutputStream fileOutputStream = new FileOutputStream(cache);
                FileUtils.copyInputStreamToFile(inputStream, cache);
                file = cache;
                fileOutputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    //创建照片的名字
    private File createImageFile() {
        File image = null;

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        //设置文件的名字
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = mBaseActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            //利用上面设置的路径,创造一个file 相当于一个路径
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Matches only the last path segment against DISPLAY_NAME. For example, "/a/b/IMG_1.jpg"
     * queries "IMG_1.jpg". If several images share the name, the first row decides. No match
     * returns null.
     */
    public Uri getMediaUriFromPath(String path) {

        Uri mediaUri = null;
        Cursor cursor = mBaseActivity.getBaseContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[]{path.substring(path.lastIndexOf("/") + 1)},
                null);
        if (cursor.moveToFirst()) { // 判断游标是否为空
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // 获取图片的uri
            mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        cursor.close();
        return mediaUri;
    }

}
