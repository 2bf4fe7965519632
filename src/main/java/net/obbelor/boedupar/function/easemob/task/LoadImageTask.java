package net.obbelor.boedupar.function.easemob.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

import net.obbelor.boedupar.function.easemob.util.ImageCache;

/**
 * Decodes a chat image off the main thread and shows it: the thumbnail when it is on the device,
 * else the full-size picture scaled down to the screen. Parameters: thumbnail path, full-size
 * path, remote path, chat type, the ImageView, the activity. The image is kept in ImageCache under
 * the thumbnail path.
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {

    private String thumbnailPath;
    private ImageView iv;
    private Activity activity;

    @Override
    protected Bitmap doInBackground(Object... args) {
        // The remote path and chat type (args 2 and 3) are not read here.
        thumbnailPath = (String) args[0];
        String localFullSizePath = (String) args[1];
        iv = (ImageView) args[4];
        activity = (Activity) args[5];
        // The thumbnail is tried first, then the full-size file. With neither, nothing is decoded
        // and the view keeps its current picture.
        String path = exists(thumbnailPath) ? thumbnailPath : exists(localFullSizePath) ? localFullSizePath : null;
        if (path == null) {
            return null;
        }
        int size = activity.getResources().getDisplayMetrics().widthPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves while the halved width still reaches the screen width. Example: 4000 px on a 1080
        // px screen gives sample 2 and a 2000 px bitmap. An unreadable file leaves the sample at
        // 1.
        while (size > 0 && options.outWidth / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Nothing is shown or cached once the activity is finishing.
        if (bitmap != null && !activity.isFinishing()) {
            // Cached under the thumbnail path even when the full-size file was decoded.
            ImageCache.getInstance().put(thumbnailPath, bitmap);
            iv.setImageBitmap(bitmap);
            iv.setClickable(true);
        }
    }

    private static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
