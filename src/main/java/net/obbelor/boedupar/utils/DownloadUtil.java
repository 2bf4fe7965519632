package net.obbelor.boedupar.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;

/**
 * Downloads notice and answer attachments through the system download manager, into the public
 * Download folder, with a notification that shows progress and opens the file when done.
 */
public class DownloadUtil {

    private static DownloadUtil mInstance;

    private DownloadUtil() {
    }

    public static synchronized DownloadUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadUtil();
        }
        return mInstance;
    }

    /**
     * Queues the download of url as fileName; title heads the notification, followed by the file
     * name. An address the download manager cannot take is reported to the user.
     */
    public void downloadFile(Context context, String url, String title, String fileName) {
        try {
            // The Request constructor throws IllegalArgumentException for a scheme other than http
            // or https; that and other runtime errors end in the toast.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(title + fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    TextUtils.isEmpty(fileName) ? Uri.parse(url).getLastPathSegment() : fileName);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns at once; the system download manager carries out the transfer and
            // its notification.
            manager.enqueue(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtils.show(context, R.string.download_failed);
        }
    }
}
