/*
 * Adapter for a horizontal row of image slots in exam answers. Each row maps to a question through
 * getCurrentPost and shows that question's bitmap at the same index, or a camera placeholder when
 * there is none. Tapping a slot opens a bottom dialog to pick from an album or take a photo.
 * Either result goes to a crop activity, and the cropped file is decoded, recompressed and
 * appended to the question's bitmap list. Results arrive through showPicture with request codes
 * 291, 292 and then 100. Between steps, the question index travels as a string in UserInfoCache,
 * the camera URI in UserInfoCache, the crop output in mSmallUri, and the slot to replace in the
 * static replaceClickPos.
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
import android.provider.MediaStore;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ChoseAlbumActivity;
import net.obbelor.boedupar.bean.exam.ExamImageBean;
import net.obbelor.boedupar.bean.exam.ExamQuestionBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.utils.Constants;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.utils.ScreenUtils;

import org.apache.commons.io.FileUtils;

public class ExamHorizontalAdapter extends BaseAdapter {
    private Activity mBaseActivity;
    private List<ExamImageBean> adviceItems;//某个题目的图片集合
    private int screeWidth;
    private int screeHeight;
    private List<String> allImagePathList;
    /**
     * Request codes 291 and 292 start the album and camera activities, and showPicture tells their
     * results apart by them; the crop step uses the literal 100.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    private Uri imageUri;
    /**
     * Request code for the runtime permission requests made by showPermission and by the
     * take-photo button.
     */
    private final int REQUESTCODE = 1;
    /**
     * Holds -1 when no delete is pending. The close button sets it, deleteSelectedImage consumes
     * it and resets it to -1, and showPicture also clears it before handling any result.
     */
    private int  deleteSelectedPostion=-1;//删除选中的图片
    // Static because the result reaches the most recently bound row's adapter, not always the one
    // that was tapped.
    private static int replaceClickPos = -1;//slot replaced once the picked image has been cropped
    private int currentPosition;
    /**
     * Questions indexed by getCurrentPost of each image bean; each question owns the bitmap list
     * that rows display and that deletes and crops change.
     */
    private List<ExamQuestionBean.SubjectiveQuestionsBean> items;

    public ExamHorizontalAdapter(Activity mBaseActivity, List<ExamImageBean> adviceItems, List<ExamQuestionBean.SubjectiveQuestionsBean> items) {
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
    public Object getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //判断是否已经存在
        if (convertView == null) {
            convertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.iitem_scroll_image, null);
            holder = new ViewHolder();
            holder.imageClose = convertView.findViewById(R.id.image_close);
            holder.image = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The close listener below captures this question index, so it deletes from the question
        // this row showed when it was bound.
        final int currentPost = adviceItems.get(position).getCurrentPost();

        // Row i shows bitmap i of its question. For example, with two bitmaps, rows 0 and 1 show
        // images with a close button, while row 2 and later show the camera placeholder without
        // one.
        if(items.get(currentPost).getBitmapList()!=null&&items.get(currentPost).getBitmapList().size()>position) {
            holder.image.setImageBitmap(items.get(currentPost).getBitmapList().get(position));
            holder.imageClose.setVisibility(View.VISIBLE);
        }else {
            holder.image.setImageBitmap(null);
            holder.image.setBackgroundResource(R.drawable.caramer);
            holder.imageClose.setVisibility(View.GONE);
        }
        // The tag carries the row position, so after recycling the handler reads the index from
        // the view itself.
        holder.imageClose.setTag(position);
        holder.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              int currentPos = (int) v.getTag();
              // deleteSelectedImage reads the question index back from UserInfoCache, so it must
              // be stored before that call.
              UserInfoCache.getInstance().setImagePostion(currentPost+"");
              deleteSelectedPostion = currentPos;
              // Passing -1 selects the close-button path, which removes the slot held in
              // deleteSelectedPostion.
              deleteSelectedImage(-1);
                // The image count is unchanged, so after a removal the later images move one slot
                // left and the freed end slot shows the placeholder.
                notifyDataSetChanged();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPost = adviceItems.get(position).getCurrentPost();
                // Stored before any dialog opens so the later crop result in showPicture is
                // appended to this question.
                UserInfoCache.getInstance().setImagePostion(currentPost+"");
                Log.d("currentPosition1",currentPost+"");
                showPermission(position);
            }
        });

        return convertView;
    }

    /**
     * The dialog opens only when camera access is already granted. Otherwise both branches request
     * camera and storage access with REQUESTCODE and show nothing, so the user has to tap the slot
     * again.
     */
    public void showPermission(int position) {
        if (ContextCompat.checkSelfPermission(mBaseActivity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(mBaseActivity,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(mBaseActivity,
                        new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUESTCODE);

            } else {
                //首次申请权限
                ActivityCompat.requestPermissions(mBaseActivity,
                        new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUESTCODE);
            }
        } else {
            //已经有权限
            showDialog(position);
        }
    }

    private void showDialog(int position) {
        final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        //屏幕占底部
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Bottom gravity with zero decor padding, plus match-parent width, makes the dialog a
        // full-width sheet at the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        // The window never takes key input focus; taps on its buttons still arrive.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //屏幕占1/4
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        lp.width = layoutParams.width;
        lp.height = layoutParams.height;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Button listeners are bound after show, once the dialog's content view is in the window.
        dilogControlClick(dialog, window,position);
    }

    /**
     * clickPos is the tapped slot; only the album button keeps it for replacement.
     */
    private void dilogControlClick(final AlertDialog dialog, Window window, final int clickPos) {
        final Button btPickPhoto = window.findViewById(R.id.btn_pick_photo);
        btPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the question's image list is already full, the tapped slot is removed once
                // the cropped image arrives, so it takes its place instead of being added past the limit.
                replaceClickPos = clickPos;//删除是为了解决替换
                // The album result returns to showPicture with code 291; one image at most can be
                // chosen.
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        final Button btTakePhoto = window.findViewById(R.id.btn_take_photo);
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If camera access is missing, a new request is made only when a rationale is due.
                // Otherwise the user is sent toward the app settings, and no photo is taken in
                // either case.
                if (ContextCompat.checkSelfPermission(mBaseActivity,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mBaseActivity,
                            Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(mBaseActivity,
                                new String[]{Manifest.permission.CAMERA},
                                REQUESTCODE);

                    } else {
                        PermissionDialog.showDialogTipUserGoToAppSettting(mBaseActivity, 0, "在线考试");
                    }
                } else {

                    File file = null;
                    try {
                        // A unique temp file in the app pictures directory receives the full-size
                        // photo; if it cannot be created, the exception propagates out of the
                        // click handler.
                        file = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg",
                                mBaseActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }

                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (file != null) {
                        imageUri = FileProvider.getUriForFile(mBaseActivity,
                                "net.obbelor.boedupar.fileprovider", file);
                        // showPicture reads the camera URI back from UserInfoCache, not from the
                        // imageUri field.
                        UserInfoCache.getInstance().setImageUri(imageUri.toString());
                        // A new photo is always appended, so this cancels any replacement pending
                        // from an earlier album pick.
                        replaceClickPos = -1;
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // Code 292 routes the result to the camera branch of showPicture.
                        mBaseActivity.startActivityForResult(takePhotoIntent,REQUESTCODE_BT_TAKE_PHOTPO);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

        final Button btCancel = window.findViewById(R.id.btn_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void pickImage() {
        // ChoseAlbumActivity returns the chosen paths under select_result, and showPicture uses
        // only the first.
        Intent intent = new Intent(mBaseActivity, ChoseAlbumActivity.class);
        intent.putExtra("select_image_count", 1);
        mBaseActivity.startActivityForResult(intent,REQUESTCODE_BT_ALBUM);
    }

    /**
     * Album and camera results each start a crop; the crop result with code 100 becomes a bitmap
     * for the question index held in UserInfoCache. Results other than RESULT_OK and unknown
     * request codes are ignored.
     */
    public void showPicture(int requestCode, int resultCode, Intent data,ExamSubjectAdapter examSubjectAdapter) {
        //  选择图片
        deleteSelectedPostion = -1;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                List<String> list = data.getStringArrayListExtra("select_result");
                String url = list.get(0);
                // The path is matched to a MediaStore content URI by file name; with no match the
                // URI is null and cropPhoto does nothing.
                Uri tempUri = getMediaUriFromPath(url);
                cropPhoto(mBaseActivity,tempUri);

            } else if(requestCode == REQUESTCODE_BT_TAKE_PHOTPO){//拍照返回的
                Log.d("imageUri2",UserInfoCache.getInstance().getImageUri());
                Uri tempUri = Uri.parse(UserInfoCache.getInstance().getImageUri());
                cropPhoto(mBaseActivity,tempUri);
            }else if(requestCode==100){
                try {
                    int currentPosition = Integer.parseInt(UserInfoCache.getInstance().getImagePostion());
                    Log.d("currentPosition2",currentPosition+"");
                    // mSmallUri was set by cropPhoto on this instance, so the crop result must
                    // reach the adapter that started the crop.
                    Bitmap compressionBitmap = BitmapFactory.decodeStream(mBaseActivity.getContentResolver().openInputStream(mSmallUri));
                    compressionBitmap = compress(compressionBitmap);
                    // Removal comes after opening and compressing the crop file, so a failure
                    // there leaves the old image in place.
                    if (replaceClickPos != -1) {
                        deleteSelectedImage(replaceClickPos);
                        replaceClickPos = -1;
                    }

                    List<Bitmap> bitmapList = items.get(currentPosition).getBitmapList();
                    if(bitmapList==null){
                        bitmapList =new ArrayList<>();
                    }
                        // The new bitmap always goes to the end, even when replacing. For example,
                        // with image count 3, the list [a,b,c] and replaceClickPos 1, the list
                        // becomes [a,c] and then [a,c,d]; with only [a,b], nothing is removed and
                        // the result is [a,b,d].
                        bitmapList.add(compressionBitmap);
                    items.get(currentPosition).setBitmapList(bitmapList);
                    // The outer subject adapter is refreshed because the bitmap lists live in its
                    // question items.
                    examSubjectAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * From Android 10 (Q) on, the directory comes from Constants with a trailing separator;
     * earlier versions use a fixed folder under the external storage root, also ending in a slash.
     */
    public static String getDownloadPath(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Constants.SDCardConstants.getDir(mContext) + File.separator;

        } else {
            return Environment.getExternalStorageDirectory() + "/winetalk/";
        }
    }

    private void deleteSelectedImage(int clickPos) {
        // A missing or non-numeric question index in UserInfoCache throws NumberFormatException
        // here.
        int currentPosition = Integer.parseInt(UserInfoCache.getInstance().getImagePostion());
        List<Bitmap> bitmapList = items.get(currentPosition).getBitmapList();
        // Close-button path: the pending slot is removed only when it lies inside the list and the
        // list holds no more than the question's image count; the pending index is cleared either
        // way.
        if(clickPos==-1){
            if(deleteSelectedPostion!=-1){
                if(bitmapList!=null&&bitmapList.size()>deleteSelectedPostion) {
                    if (items.get(currentPosition).getImageCount() >= bitmapList.size()) {

                            bitmapList.remove(deleteSelectedPostion);

                        items.get(currentPosition).setBitmapList(bitmapList);
                    }
                }
            }
            deleteSelectedPostion = -1;
        }else {
            // Replacement path: the tapped slot is removed only when the list is exactly full. For
            // example, a count of 3 with 2 images removes nothing, so the new image is simply
            // added.
            if(deleteSelectedPostion==-1) {

                if(bitmapList!=null&&bitmapList.size()>0) {
                    if (items.get(currentPosition).getImageCount() == bitmapList.size()) {
                        // A slot index past the end of the list leaves the list unchanged.
                        if(clickPos<bitmapList.size()) {
                            bitmapList.remove(clickPos);
                        }
                        items.get(currentPosition).setBitmapList(bitmapList);
                    }
                }
            }else {
                // When a close-button index is still pending, it takes precedence over clickPos
                // and is cleared afterwards.
                if(bitmapList!=null&&bitmapList.size()>deleteSelectedPostion) {
                    if (items.get(currentPosition).getImageCount() >= bitmapList.size()) {
                        bitmapList.remove(deleteSelectedPostion);
                        items.get(currentPosition).setBitmapList(bitmapList);
                    }
                }
                deleteSelectedPostion = -1;
            }
        }
    }

    /**
     * 以JPEG质量60重新压缩图片
     */
    public static Bitmap compress(Bitmap image) {
        // The result keeps the input's pixel dimensions; only the quality-60 JPEG artifacts are
        // baked into it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG,60, baos);
        byte[] imageBytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length);
    }

    /**
     * Output URI of the last crop started by this instance, read by showPicture for request code
     * 100.
     */
    Uri mSmallUri;
    public void cropPhoto(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        String fileName;
            // The name is built from the current second plus cut.jpg, so two crops within one
            // second share a file name.
            fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "cut.jpg";
        // Before Q, the crop writes into this app cache file; from Q on it is replaced below.
        Uri destinationUri = Uri.fromFile(new File(activity.getExternalCacheDir(), fileName));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, the source is first copied into app storage, and the crop then reads and
            // writes that same copy through a FileProvider URI.
            File copy = uriToFileApiQ(uri, activity);
            // A copy that failed leaves nothing to crop, as a missing source does.
            if (copy == null) {
                return;
            }
            destinationUri = FileProvider.getUriForFile(activity,
                    "net.obbelor.boedupar.fileprovider", copy);
        }
            Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(destinationUri, "image/*");
            mSmallUri = destinationUri;
        } else {
            intent.setDataAndType(uri, "image/*");
            mSmallUri = destinationUri;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // 设置输出尺寸
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // With return-data false, the crop app writes to the output URI instead of returning a
        // bitmap in the result, and showPicture decodes the file at mSmallUri.
        intent.putExtra("return-data", false);
        intent.putExtra("output", destinationUri);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        try {
            // Code 100 selects the crop branch of showPicture. If no app handles the crop action,
            // the exception is only logged and no result comes back.
            activity.startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //把file或content类型的uri转换成文件
    public static File uriToFileApiQ(Uri uri, Context context) {
        // A file URI maps straight to its path without copying, and a content URI is copied into
        // the app pictures directory. Any other scheme, or a failed copy, yields null.
        File file = null;
        if (uri == null) {
            return null;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件保存到沙盒
            ContentResolver contentResolver = context.getContentResolver();
            // Two longs are added here, not concatenated: the current millis plus a value from
            // 1000 to 2000. For example, 5000 + round(1.25*1000) gives 6250, so the name is
            // 6250.jpg for image/jpeg.
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000)
                    + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));


            try {
                InputStream is = contentResolver.openInputStream(uri);
                File cacheFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), displayName);
                OutputStream os = new FileOutputStream(cacheFile);

                // The content stream is written into the new file, which is then returned in place
                // of the content URI.
                FileUtils.copyInputStreamToFile(is, cacheFile);
                file = cacheFile;

                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Builds a temp JPEG name from a timestamp in the app pictures directory, and returns null
     * when the file cannot be created.
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = mBaseActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Cached on each row through setTag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageView imageClose;
        private ImageView image;
    }

    // path -> uri
    public Uri getMediaUriFromPath(String path) {
        Context context = mBaseActivity.getBaseContext();
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The search uses the last path segment as the display name; for example,
        // /sdcard/DCIM/a.jpg is searched as a.jpg. When several images share that name, the first
        // row returned is used, whatever its folder.
        Cursor cursor = context.getContentResolver().query(mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[] {path.substring(path.lastIndexOf("/") + 1)}, null);

        Uri uri = null;
        // With no matching row, uri stays null.
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
        }

        cursor.close();
        return uri;
    }
}
