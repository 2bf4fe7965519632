package net.obbelor.boedupar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Photo preparation before upload: shrink, save as JPEG, report the size, Base64-encode.
 */
public class ImageHelper {

    private static final int JPEG_QUALITY = 90;

    /**
     * Scales the bitmap down, keeping its proportions, until it fits within maxWidth x maxHeight,
     * e.g. 1200x900 within 600x600 becomes 600x450. A bitmap that already fits is returned as it
     * is; null gives null.
     */
    public static Bitmap compressImage(Bitmap bitmap, float maxWidth, float maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The smaller ratio makes both sides fit, e.g. 600/1200 = 0.5 and 600/900 ≈ 0.67 give 0.5.
        float scale = Math.min(maxWidth / width, maxHeight / height);
        if (scale >= 1f) {
            return bitmap;
        }
        // Never below 1 pixel, because createScaledBitmap rejects a zero size, as a very thin
        // picture could round to.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Saves the bitmap as a new JPEG file in the app's picture folder and returns its path. Fails
     * with an IOException when there is no bitmap or the file cannot be written, so a caller's
     * previous path stays as it was.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("no picture to save");
        }
        // External app storage can be unavailable and give null; internal storage is then used.
        File dir = context.getExternalFilesDir("upload");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "upload");
        }
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A unique name, so photos saved in one loop never overwrite each other.
        File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false, which is turned into the IOException
            // here.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("cannot encode " + file);
            }
            out.flush();
        }
        return file.getAbsolutePath();
    }

    /**
     * Size of the file in bytes, 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * Readable size for the logs, e.g. 512 gives "512B" and 1536 gives "1.50KB".
     */
    public static String toFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Each unit starts at 1024 of the one below, e.g. 1048576 gives "1.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * The bitmap as a JPEG in Base64 without line breaks, for JSON bodies; null gives "".
     */
    public static String getBase64FromImage(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // NO_WRAP leaves out the line breaks Base64.DEFAULT adds every 76 characters, which a JSON
        // string cannot hold raw.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
