package net.obbelor.boedupar.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;

/**
 * Opens a downloaded or exported file (PDF, Office document, picture) in an app on the phone that
 * handles its type. The file is shared through the app's FileProvider.
 */
public class OpenFileUtil {

    /**
     * Must equal the authority of the declared FileProvider, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String FILE_PROVIDER = "net.obbelor.boedupar.fileprovider";

    /**
     * Starts the viewer for the file at path. A missing file, a file the provider cannot share or
     * a type no app opens is reported to the user instead.
     */
    public void openFileByPath(Context context, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            ToastUtils.show(context, R.string.open_file_missing);
            return;
        }
        try {
            // Also throws IllegalArgumentException for a file outside the provider's configured
            // paths; that is caught below.
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, getMimeType(file.getName()));
            // The read grant lets the viewer open the content address; NEW_TASK lets a context
            // that is not an activity start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtils.show(context, R.string.open_file_no_app);
        }
    }

    /**
     * MIME type from the file's extension, e.g. "a.pdf" gives "application/pdf"; any type when unknown.
     */
    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (type != null) {
                return type;
            }
        }
        // A name without a dot, or with an unknown extension, is offered to any app.
        return "*/*";
    }
}
