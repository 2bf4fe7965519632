package net.obbelor.boedupar.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * Deletes a file the app exported.
 */
public class DeleteUtil {

    /**
     * Deletes the file at path and tells the user the outcome; true only when the file is gone.
     */
    public boolean delete(String path, Context context) {
        File file = new File(path);
        // A directory counts as missing; only plain files are deleted.
        if (!file.exists() || !file.isFile()) {
            // Toasts need the main thread, so delete is called from there.
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (file.delete()) {
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            return true;
        }
        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
        return false;
    }
}
