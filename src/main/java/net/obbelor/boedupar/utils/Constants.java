package net.obbelor.boedupar.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * Storage places of the app.
     */
    public static class SDCardConstants {

        /**
         * The app's own picture folder on external storage (no permission needed); the internal
         * files folder when external storage is not mounted.
         */
        public static String getDir(Context context) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            // Created on first use, so callers can write into the returned path at once.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
    }
}
