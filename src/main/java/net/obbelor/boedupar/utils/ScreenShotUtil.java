/*
 * Saves a bitmap as a JPEG at quality 90, named by the current time, under Pictures/Composition.
 * On Android 10 and later it inserts a MediaStore row and streams the image into it. On earlier
 * versions it writes a file in the public pictures folder and asks the media scanner to index it.
 * Any failure, including a thrown exception, is returned as false.
 */
package net.obbelor.boedupar.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a screenshot of a view (a composition card) to the phone's gallery.
 */
public class ScreenShotUtil {

    private static final String ALBUM = "Composition";

    /**
     * Writes the bitmap as a JPEG into Pictures/Composition and makes it visible in the gallery.
     * Runs on any thread. Returns false when the picture could not be written.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM);
                ContentResolver resolver = context.getContentResolver();
                // A null URI means the store created no row, so nothing is written.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // A null stream or a failed encoding gives false. The try-with-resources
                    // closes the stream before the result is returned.
                    return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            // Before Android 10 this route writes to shared storage directly, which needs the
            // write-storage permission on those versions.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM);
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    return false;
                }
            }
            // Without this broadcast the new file may not appear in the gallery until a later
            // media scan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
