package net.obbelor.boedupar.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks a picture from the gallery for the avatar: showWindow opens the system picker with
 * request code {@link #REQUEST_GALLERY}; the host hands its activity result to onActivityResult,
 * which gives the file path of the chosen picture to the listener.
 */
public class GalleryObtainUtil {

    /** request code of the gallery pick (the avatar upload checks for it) */
    public static final int REQUEST_GALLERY = 40964;

    private static GalleryObtainUtil sInstance;
    private Context mContext;

    public interface OnMediaDecoderListener {

        void resultOk(Context context, String path);

        void resultCanceled(Context context);
    }

    public static synchronized GalleryObtainUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GalleryObtainUtil();
        }
        return sInstance;
    }

    public void showWindow(Activity activity) {
        // Keeps the application context rather than the activity, so the singleton holds no
        // finished screen; the listener receives this same context.
        mContext = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, OnMediaDecoderListener listener) {
        // Results of other requests, and calls without a listener, are ignored, so the host may
        // pass every activity result here.
        if (listener == null || requestCode != REQUEST_GALLERY) {
            return;
        }
        String path = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            path = getPath(data.getData());
        }
        // A pick with no readable path, whether cancelled or not, reaches the listener as
        // resultCanceled.
        if (path != null) {
            listener.resultOk(mContext, path);
        } else {
            listener.resultCanceled(mContext);
        }
    }

    private String getPath(Uri uri) {
        // file addresses carry the path themselves; content addresses are looked up in the media
        // store's DATA column.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // mContext is only set by showWindow; without it the content lookup cannot be made.
        if (mContext == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
