/*
 * Shows scanned pictures as a grid of square cells and drives the flow that adds one. A picture is
 * picked from the album or taken with the camera, cropped, run through handwriting recognition,
 * then appended together with its text. The list keeps a blank item (empty file path) as its last
 * entry; it shows the add icon, and tapping it calls the activity's showIntent, while a filled
 * cell opens the picture viewer. Activity results go to showPicture, which hands album and camera
 * pictures to cropPhoto. cropPhoto records in mSmallUri where the crop will land, and the crop
 * result (request 100) reads that Uri back. After each change to the list the adapter notifies
 * itself and calls context.refresh().
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ChoseAlbumActivity;
import net.obbelor.boedupar.activity.CompositionScanActivity;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.bean.CompositionScanBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.service.RecognizeService;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.utils.ScreenUtils;

import org.apache.commons.io.FileUtils;

public class CompositionScanAdapter extends BaseAdapter {
    private CompositionScanActivity context;
    private List<CompositionScanBean> list;
    private int screeHeight, screenWidth;
    /**
     * Request code 291 marks album picks and 292 camera shots; showPicture acts only on these two
     * and on the crop code 100.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    private Uri imageUri;
    /**
     * Where the cropped image is written. cropPhoto sets it and showPicture reads it for request
     * 100; until cropPhoto has run it is null.
     */
    Uri mSmallUri;

    public CompositionScanAdapter(CompositionScanActivity context, List<CompositionScanBean> list) {
        this.context = context;
        this.list = list;
        screeHeight = ScreenUtils.getScreenHeight(context);
        // Each cell is a quarter of the screen width less 30 px; for example, a 1080 px wide
        // screen gives 1080/4 - 30 = 240 px squares.
        screenWidth = ScreenUtils.getScreenWidth(context)/4 - 30;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout attributes are not applied; the cell
            // size is set in code further down.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scan, null);
            holder = new ViewHolder();
            holder.imageClose = convertView.findViewById(R.id.image_close);
            holder.image = convertView.findViewById(R.id.image);
            holder.scanRy = convertView.findViewById(R.id.scan_ry);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Raised on each bind so the picture does not cover the close icon.
        holder.imageClose.bringToFront();
        // 无图片时不显示关闭按钮
        if (TextUtils.isEmpty(list.get(position).getFilePath())){
            holder.imageClose.setVisibility(View.GONE);
        }else{
            holder.imageClose.setVisibility(View.VISIBLE);
        }
        // 加载图片
        Picasso.get()
                .load(new File(list.get(position).getFilePath()))
                .error(R.drawable.btn_pic_add)
                .resize(100,100)
                .centerCrop()
                .into(holder.image);

        holder.image.setTag(position);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 图片为空时进入，点击选择拍照还是相册
                if (TextUtils.isEmpty(list.get(position).getFilePath())){
                    // The blank item acts as the add button, and its tap is handed to the
                    // activity's showIntent.
                    context.showIntent();
                }else{
                    // 进入图片浏览
                    Intent intent = new Intent(context, PictureActivity.class);
                    // The viewer receives the file path under the "HealthImage" extra.
                    intent.putExtra("HealthImage",list.get(position).getFilePath());
                    context.startActivity(intent);
                }
            }
        });
        holder.imageClose.setTag(position);
        holder.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the tag set at bind time. The blank item hides its close
                // icon, so only filled pictures can be removed here.
                int pos = (int)v.getTag();
                // 移除图片
                list.remove(pos);
                notifyDataSetChanged();
                // After the grid is rebuilt, context.refresh lets the activity react to the
                // shorter list.
                context.refresh();
            }
        });
        // The cast assumes scanRy sits in a LinearLayout within item_scan; width and height both
        // take screenWidth, which makes the cell square.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.scanRy.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        holder.scanRy.setLayoutParams(layoutParams);
        // FIT_XY stretches the picture to fill the square cell.
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }

    /**
     * Swaps the trailing blank item for the new picture, then adds a blank back at the end. If the
     * first item is blank, the list holds only that blank, so index 0 is removed; otherwise the
     * last item, which is the blank, is removed. For example, [blank] becomes [A, blank], and
     * adding B then gives [A, B, blank]. The list must not be empty, since get(0) would throw.
     */
    public void showPictureAndScanResult(String filePath,String msg){
        // 先移除空白项
        if (TextUtils.isEmpty(list.get(0).getFilePath())){
            list.remove(0);
        }else{
            list.remove(list.size() - 1);
        }
        // 将扫描结果加入数组中
        list.add(new CompositionScanBean(filePath, msg));
        // 添加空白项在最后
        list.add(new CompositionScanBean("",""));
        notifyDataSetChanged();
        context.refresh();
    }

    /**
     * Turns each half-width mark found in halfWidths into the character at the same index in
     * fullWidths, keeping all other characters. Arrays.toString yields text like "[a, ？, b]", and
     * the replace calls strip the separators and brackets. For example, "a?b" becomes "[a, ？, b]"
     * and then "a？b". Commas and square brackets in the text itself were already turned into
     * full-width marks, so the replacements do not remove them.
     */
    private String setMsg(String msg){
        char[] fullWidths = new char[]{'？','！', '@','#', '￥','%','^','&','*','（', '）','-','·','~','《','》','，','。','、','‘','“','：','；','【','】','{','}'};
        char[] halfWidths = new char[]{'?', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '`', '~', '<', '>', ',', '.', '/', '\'', '"', ':', ';', '[', ']', '{', '}'};
        char[] chars = msg.toCharArray();
        for(int i = 0; i < chars.length; ++i) {
            char current = chars[i];
            for(int j = 0; j < halfWidths.length; ++j) {
                if (current == halfWidths[j]) {
                    chars[i] = fullWidths[j];
                    break;
                }
            }
        }
        return Arrays.toString(chars).replace(", ","").replace("[","").replace("]","");
    }

    /**
     * Routes activity results: album picks and camera shots go to cropping, and the crop result
     * (100) is saved and sent to text recognition, and the picture joins the list with the text.
     */
    public void showPicture(int requestCode, int resultCode, Intent data){
        // Any result other than RESULT_OK, such as a cancelled picker or crop, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if ( requestCode == REQUESTCODE_BT_ALBUM) {
                // Only the first selected path is used.
                List<String> imageList = data.getStringArrayListExtra("select_result");
                // The path becomes a MediaStore content Uri; when no image matches, the Uri is
                // null and cropPhoto returns at once.
                Uri uri = getMediaUriFromPath(imageList.get(0));
                cropPhoto(context,uri);
            } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {
                Log.d("imageUri2", UserInfoCache.getInstance().getImageUri());
                // The camera's output Uri is read back from UserInfoCache, so it must have been
                // stored there before the photo was taken.
                Uri uri = Uri.parse(UserInfoCache.getInstance().getImageUri());
                cropPhoto(context,uri);
            } else if (requestCode == 100){
                try {
                    // Decodes the cropped image from mSmallUri, saves it through ImageHelper and
                    // sends the saved file to RecognizeService. Any failure here is caught and
                    // only printed, so no item is added.
                    Bitmap bitmap = BitmapFactory.decodeStream(context.
                            getContentResolver().openInputStream(mSmallUri));
                    final String filePath = ImageHelper.saveBitmap(context, bitmap);
                    RecognizeService.recWrittenText(context.getApplicationContext(), filePath,
                            new RecognizeService.ServiceListener() {
                                @Override
                                public void onResult(String result) {
                                    Log.d("扫描识别结果",result);
                                    // The list changes only when the recognition callback fires,
                                    // and the text first passes through setMsg for full-width
                                    // punctuation.
                                    showPictureAndScanResult(filePath, setMsg(result));
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 剪切功能
     *
     * @param toursUri 要剪切的图片的uri
     */
    public void cropPhoto(Activity activity , Uri toursUri) {

        // A null source, such as an album path with no MediaStore match, ends the crop flow before
        // the cropper starts.
        if (null == toursUri) {
            return;
        }

        //剪切后保存的文件
        String cropFileName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()) + "cut" + ".jpg";
        // The target file is named from the current time plus "cut.jpg" and placed in the app's
        // external cache directory.
        Uri imgUri = Uri.fromFile(new File(activity.getExternalCacheDir(), cropFileName));
        //androidQ及以上通过FileProvider共享原图的副本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File copy = uriToFileApiQ(toursUri, activity);
            // A copy that failed leaves nothing to crop, as a missing source does.
            if (copy == null) {
                return;
            }
            // From Q on, the FileProvider Uri of the copy is both the cropper's input and its
            // output, so the crop overwrites the copy. The authority has to match the provider
            // declared for the app.
            imgUri = FileProvider.getUriForFile(activity, "net.obbelor.boedupar.fileprovider",copy);
        }

        //调用系统剪切功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置要剪切的原图的uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(imgUri, "image/*");
            mSmallUri  = imgUri;
        } else {
            //androidQ以下
            intent.setDataAndType(toursUri, "image/*");
            // The cropper writes to the cache file, so the result is read back from there.
            mSmallUri  = imgUri;
        }
        // From N on, the read and write grants let the cropper open the Uri it is given and write
        // its result there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale",true);
        // With return-data false, the cropper writes to the output Uri instead of putting a bitmap
        // in the result, which is why showPicture reads mSmallUri.
        intent.putExtra("return-data",false);
        intent.putExtra("output",imgUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // Code 100 is the one showPicture treats as the crop result. If no activity handles
            // the crop action, the exception is printed and nothing else happens.
            activity.startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将uri转化成File，content类型的uri会先复制到应用目录
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            String type = contentResolver.getType(uri);
            String name = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            // The millis and a random number from 1000 to 2000 are added as numbers before
            // becoming text; for example, 5000 + 1234 gives "6234.jpg" for an image/jpeg type.
            name = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + name;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = contentResolver.openInputStream(uri);
                File copy = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), name);
                fos = new FileOutputStream(copy);
                // FileUtils writes the copy itself. file is assigned only after that succeeds, so
                // an IOException leaves it null.
                FileUtils.copyInputStreamToFile(is,copy);
                file = copy;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public Uri getMediaUriFromPath(String path) {
        // Looks the picture up only by display name, taken as the text after the last '/', and
        // builds the Uri from the first match's _ID; with no match it returns null.
        Uri photoUri = null;
        Context mContext = context.getBaseContext();
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = mContext.getContentResolver().query(
                mediaUri,
                null,
                MediaStore.Video.Media.DISPLAY_NAME+ "= ?",
                new String[] {path.substring(path.lastIndexOf("/") + 1)},
                null);
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            photoUri = ContentUris.withAppendedId(mediaUri , id);
        }
        cursor.close();
        return photoUri ;
    }

    private void pickImage() {
        Intent intent = new Intent(context, ChoseAlbumActivity.class);
        intent.putExtra("select_image_count", 1);
        context.startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    /**
     * Holds the views of one grid cell, reused through the cell's tag.
     */
    static class ViewHolder {
        private ImageView imageClose;
        private ImageView image;
        private RelativeLayout scanRy;
    }
}
