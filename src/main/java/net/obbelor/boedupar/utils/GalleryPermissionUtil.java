package net.obbelor.boedupar.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Whether a picture may be saved to the phone's gallery.
 */
public class GalleryPermissionUtil {

    /**
     * From Android 10 on, the gallery (MediaStore) takes new pictures without a permission; before
     * that, WRITE_EXTERNAL_STORAGE must have been granted. Only checks; asking is left to the
     * caller.
     */
    public static boolean checkSaveImagePermission(Context context) {
        // Q is API level 29. checkSelfPermission only reads the current grant and never shows a
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
