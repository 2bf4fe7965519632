/*
 * One OkHttpClient is shared through the lazily created singleton returned by get(). download
 * enqueues an asynchronous call. OkHttp's callback thread then either reports failure or streams
 * the body into the file, reporting percent done after each chunk read. The write failure and the
 * success path both close the input stream, the output stream and the response in the finally
 * block.
 */
package net.obbelor.boedupar.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file in the background and reports progress, success or failure (on the worker
 * thread; the callers post to the UI themselves).
 * <p>
 * The file is written to the download folder of the primary storage, followed by the directory
 * the caller passes: getExternalStorageDirectory() + "/download" + saveDir + "/" + fileName.
 */
public class DownloadFileUtils {

    private static DownloadFileUtils sInstance;
    private final OkHttpClient mClient;

    public interface OnDownloadListener {

        void onDownloadSuccess();

        /** @param progress percent done, 0..100 */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private DownloadFileUtils() {
        mClient = new OkHttpClient();
    }

    public static synchronized DownloadFileUtils get() {
        if (sInstance == null) {
            sInstance = new DownloadFileUtils();
        }
        return sInstance;
    }

    public void download(Context context, String url, String saveDir, final String fileName,
                         final OnDownloadListener listener) {
        // saveDir is appended as is, so it needs a leading "/". For example, "/notice" gives
        // <storage>/download/notice.
        final File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/download" + saveDir);
        Request request = new Request.Builder().url(url).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status, or a folder that neither exists nor can be created, fails
                // before any writing. The response is closed here because the finally block below
                // is never reached on this path.
                if (!response.isSuccessful() || (!dir.isDirectory() && !dir.mkdirs())) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File file = new File(dir, fileName);
                byte[] buf = new byte[8192];
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = response.body().byteStream();
                    os = new FileOutputStream(file);
                    // contentLength is -1 when the server sends no length, and then every progress
                    // report is 0.
                    long total = response.body().contentLength();
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        // sum * 100 is computed in long, so large files do not overflow int. For
                        // example, 4096 of 8192 bytes gives 50.
                        listener.onDownloading(total > 0 ? (int) (sum * 100 / total) : 0);
                    }
                    os.flush();
                } catch (IOException e) {
                    // Removes the partly written file before reporting the failure.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                } finally {
                    close(is);
                    close(os);
                    response.close();
                }
                // Reached only after the finally block has closed both streams and the response.
                listener.onDownloadSuccess();
            }
        });
    }

    /**
     * Close errors are swallowed, so an error while closing never turns a finished download into a
     * failure.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }
}
