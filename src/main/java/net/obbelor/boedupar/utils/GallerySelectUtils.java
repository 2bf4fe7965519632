/*
 * A lazily created shared instance turns the Intent from a pick's activity result into a file
 * path. A file URI yields its path directly. Any other URI is queried through the activity's
 * content resolver for the image data column. The callback runs only when a path is found, so a
 * failed pick stays silent to the caller.
 */
package net.obbelor.boedupar.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

/**
 * Reads the picture a gallery or camera pick returned (AlbumPhotoControl): the path of the picked
 * picture goes to the PhotoCB; a cancelled pick or one without a readable picture gives nothing.
 */
public class GallerySelectUtils {

    private static GallerySelectUtils sInstance;

    public interface PhotoCB {
        void showPath(String imgPath);
    }

    public static synchronized GallerySelectUtils getInstance() {
        if (sInstance == null) {
            sInstance = new GallerySelectUtils();
        }
        return sInstance;
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data,
                                 Activity activity, PhotoCB cb) {
        // A result other than OK, a missing data URI or a missing callback ends here without
        // calling the callback.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || cb == null) {
            return;
        }
        String path = getPath(activity, data.getData());
        if (path != null) {
            cb.showPath(path);
        }
    }

    private String getPath(Activity activity, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first column of the first row is read. A null cursor or an empty result
            // falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A failing query is logged and then gives null, so no callback is made.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including the early return of the found
                // path.
                cursor.close();
            }
        }
        return null;
    }
}
