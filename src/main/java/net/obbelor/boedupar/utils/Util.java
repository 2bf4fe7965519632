package net.obbelor.boedupar.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.evaluation.EvaluationBaseBen;

/**
 * Small helpers: dp conversion, the evaluation envelope, taking a photo with the camera, a toast.
 */
public class Util {

    /**
     * Request code of the camera started by selectPicFromCamera; the caller's onActivityResult
     * handles it and then reads cameraFile.
     */
    public static final int REQUEST_CODE_CAMERA = 10002;

    /**
     * Authority of the app's FileProvider, the same one the other camera screens use.
     */
    private static final String FILE_PROVIDER = "net.obbelor.boedupar.fileprovider";

    /**
     * The file the last camera capture writes to; null before the first one.
     */
    public static File cameraFile;

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.75 is 27.5 +
     * 0.5, giving 28 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same result as dip2px, under the other name.
     */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * The result of an evaluation answer whose status is "SUCCESS"; null for no answer or any
     * other status.
     */
    public static <T> T getResult(EvaluationBaseBen<T> bean) {
        if (bean != null && "SUCCESS".equals(bean.getStatus())) {
            return bean.getResult();
        }
        return null;
    }

    /**
     * Opens the camera to take one photo into a new cameraFile, with result code
     * REQUEST_CODE_CAMERA. Without a camera app or a place to store the photo the user is told so.
     */
    public static void selectPicFromCamera(Activity activity) {
        try {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir gives null when shared storage is not available. The app's
            // internal files dir is used then.
            if (dir == null) {
                dir = activity.getFilesDir();
            }
            // createTempFile adds a random part between prefix and suffix, so two captures in the
            // same millisecond still get different files. cameraFile only ever points at the
            // latest capture.
            cameraFile = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
            // Throws IllegalArgumentException if dir is outside the provider's configured paths.
            // That is caught below and shown as the camera-unavailable toast.
            Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The camera app gets access to the content URI only through these flags, so it can
            // write the photo there.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (IOException | ActivityNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            showToast(activity, activity.getString(R.string.camera_unavailable));
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
