/*
 * Shows photos with their review status and picks each image source from the item's photoPath. The
 * literal value "path" marks an empty slot that shows the camera drawable, and a path containing
 * "http" is loaded through Picasso. Anything else is read as a local file, decoded and turned
 * upright using its EXIF orientation. rotateBitmapByDegree and getBitmapDegree serve that local
 * branch, and views are recycled through a ViewHolder in each row's tag.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.PhotoInfoBean;
import net.obbelor.boedupar.utils.ScreenUtils;

public class MyPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhotoInfoBean> items;
    int screeWidth;
    int screeHeight;
    public MyPhotoAdapter(Context context,List<PhotoInfoBean> items) {
        this.mContext=context;
        this.items=items;
        screeWidth = ScreenUtils.getScreenWidth(context);
        screeHeight = ScreenUtils.getScreenHeight(context);

    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PhotoInfoBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_photo,null);
            viewHolder=new ViewHolder();
            viewHolder.photoView= (ImageView) convertView.findViewById(R.id.photo_view);
            viewHolder.photoFlag= (ImageView) convertView.findViewById(R.id.photo_flag);
            viewHolder.imageStatus= (TextView) convertView.findViewById(R.id.image_status);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // examineState 1 shows in review, 0 and 2 show approved, and 3 shows rejected, each in its
        // own colour. Any other value leaves the reused label's text as it was.
        if (items.get(position).getExamineState()==1){
            viewHolder.imageStatus.setText("审核中...");
            viewHolder.imageStatus.setTextColor(Color.parseColor("#eb9830"));
        }else if(items.get(position).getExamineState()==2||items.get(position).getExamineState()==0){
            viewHolder.imageStatus.setText("审核通过");
            viewHolder.imageStatus.setTextColor(Color.parseColor("#6FC315"));
        }else if (items.get(position).getExamineState()==3){
            viewHolder.imageStatus.setText("审核拒绝");
            viewHolder.imageStatus.setTextColor(Color.parseColor("#FF0000"));
        }
        // Visibility is set apart from the text, so -1 hides the label and every other value shows
        // it.
        if (items.get(position).getExamineState()==-1){
            viewHolder.imageStatus.setVisibility(View.GONE);
        }else {
            viewHolder.imageStatus.setVisibility(View.VISIBLE);
        }

        // photoPath must not be null, since contains is called on it. Any path without "http"
        // other than "path" is taken as a local file.
        if (!TextUtils.equals(items.get(position).getPhotoPath(),"path")&&!items.get(position).getPhotoPath().contains("http")){
            File imgFile = new  File(items.get(position).getPhotoPath());
            // The file is decoded in full on every bind. If it cannot be decoded, the bitmap is
            // null, rotation returns null and the view is left empty.
            Bitmap bit = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            bit = rotateBitmapByDegree(bit, getBitmapDegree(items.get(position).getPhotoPath()));
            viewHolder.photoView.setImageBitmap(bit);
            // Clearing the background removes the camera drawable that a reused row may still show
            // from the "path" case.
            viewHolder.photoView.setBackgroundResource(0);

        }else if(items.get(position).getPhotoPath().contains("http")){
            viewHolder.photoView.setBackgroundResource(0);
            Picasso.get().load(items.get(position).getPhotoPath()).placeholder(R.drawable.img_loading)
                    .into(viewHolder.photoView);
        }else if(TextUtils.equals(items.get(position).getPhotoPath(),"path")){
            // A pending network load is cancelled first so it cannot land in this slot after the
            // slot is cleared.
            Picasso.get().cancelRequest(viewHolder.photoView);
            viewHolder.photoView.setImageDrawable(null);
            viewHolder.photoView.setBackgroundResource(R.drawable.caramer);
        }

        // Logs the path on every bind under the tag PATH.
        Log.d("PATH",items.get(position).getPhotoPath());

        return convertView;
    }

    class ViewHolder{
        private ImageView photoView;
        private ImageView photoFlag;
        private TextView imageStatus;

    }

    /**
     * 旋转Bitmap
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degress) {
        // 图片无法解码时不做旋转
        if (bitmap == null) {
            return null;
        }
        // The matrix rotates by the given degrees, and filtering is on so the rotated pixels are
        // smoothed.
        Matrix matrix = new Matrix();
        matrix.postRotate(degress);
        Bitmap resultBitmap = null;
        try {
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        // If memory runs out while rotating, the unrotated source is returned instead.
        if (resultBitmap == null) {
            resultBitmap = bitmap;
        }
        // When createBitmap hands back the source itself, this check keeps it from being recycled.
        // Otherwise the source is recycled, so callers must not use the bitmap they passed in
        // afterwards.
        if (bitmap != resultBitmap) {
            bitmap.recycle();
        }
        return resultBitmap;
    }

    /**
     * 获取图片的旋转角度
     * @param path 图片的路径
     * @return 角度
     */
    private int getBitmapDegree(String path) {
        // Stays 0 for normal, flipped or missing orientations, and also when the file cannot be
        // read.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            // For example, ORIENTATION_ROTATE_90 gives 90, which rotateBitmapByDegree then
            // applies.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

}
