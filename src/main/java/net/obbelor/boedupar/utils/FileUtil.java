package net.obbelor.boedupar.utils;

import android.content.Context;

import java.io.File;

/**
 * Files of the composition scan.
 */
public class FileUtil {

    /**
     * The picture handed to the handwriting recognition: pic.jpg in the app's files folder.
     */
    public static File getSaveFile(Context context) {
        // The name is fixed, so a new scan written here replaces the previous one.
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
