package net.obbelor.boedupar.utils;

import android.content.Context;

import java.io.File;

/**
 * Wipes the app's stored data when a new version is first started (SplashControl): the internal
 * and external caches, the private files and the databases. The preferences are left to the
 * caches' own clearUserInfo, which the caller runs next.
 */
public class DataCleanManager {

    /**
     * 清除本应用的缓存、文件和数据库
     */
    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        // Null while external storage is unavailable; deleteChildren skips it.
        deleteChildren(context.getExternalCacheDir());
        deleteChildren(context.getFilesDir());
        String[] databases = context.databaseList();
        // Each database is deleted with its own files through deleteDatabase.
        if (databases != null) {
            for (String name : databases) {
                context.deleteDatabase(name);
            }
        }
    }

    /**
     * Deletes everything inside dir, keeping dir itself; a missing dir is skipped.
     */
    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children first, since File.delete removes a directory only when it is empty.
            deleteChildren(child);
            child.delete();
        }
    }
}
