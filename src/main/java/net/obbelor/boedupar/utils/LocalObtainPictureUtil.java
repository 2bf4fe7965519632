package net.obbelor.boedupar.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;

/**
 * The long-press menu of a shown picture: save it to the phone's photo album.
 */
public class LocalObtainPictureUtil {

    private static LocalObtainPictureUtil mInstance;

    private LocalObtainPictureUtil() {
    }

    public static synchronized LocalObtainPictureUtil getInstance() {
        if (mInstance == null) {
            mInstance = new LocalObtainPictureUtil();
        }
        return mInstance;
    }

    /**
     * Shows the menu for the picture in imageView; context must be an activity. "保存到相册" stores
     * the picture as it is shown and tells the user whether that worked.
     */
    public void showWindow(final Context context, final ImageView imageView) {
        String[] items = {context.getString(R.string.picture_save)};
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu has one item, so which is not looked at.
                        dialog.dismiss();
                        savePicture(context, imageView);
                    }
                })
                .setNegativeButton(R.string.picture_cancel, null)
                .show();
    }

    private void savePicture(Context context, ImageView imageView) {
        // A picture still loading, or a drawable without a size, gives no bitmap and ends in the
        // failure toast.
        Bitmap bitmap = getBitmap(imageView.getDrawable());
        String uri = null;
        if (bitmap != null) {
            try {
                // insertImage returns null when the media store does not store the picture. That,
                // and a thrown RuntimeException, both lead to the failure toast.
                uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        "IMG_" + System.currentTimeMillis(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        ToastUtils.show(context, uri != null ? R.string.picture_saved : R.string.picture_save_failed);
    }

    /**
     * The picture as a bitmap; null while nothing (or nothing with a size) is shown.
     */
    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable already holds the picture, so it is returned without drawing it again.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size, such as a plain colour, report -1 and cannot be drawn into a
        // bitmap.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds must come before draw, or the drawable paints into its previous bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
