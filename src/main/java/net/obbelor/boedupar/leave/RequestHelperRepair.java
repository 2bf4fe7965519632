package net.obbelor.boedupar.leave;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart uploads for the forms that carry photos (leave requests, advice, health records,
 * composition scans, face photos). The form values travel in the URL's query string, the files as
 * "file" parts of a multipart POST.
 * <p>
 * Every call blocks, so callers run it on a worker thread. The answer is the response body of an
 * HTTP 200 as text (callers look for "SUCCESS", "成功", "1" or parse it as JSON); any other status
 * or a failed connection gives "0", which callers treat as "no usable response". The result is
 * never null, because callers log it directly.
 */
public class RequestHelperRepair {

    /**
     * Returned when the server gave no usable answer.
     */
    private static final String NO_RESPONSE = "0";

    private static final MediaType TYPE_FILE = MediaType.parse("application/octet-stream");
    private static final MediaType TYPE_IMAGE = MediaType.parse("image/jpeg");

    /**
     * Uploads any files. An empty list still sends the request, with an empty body, so a form
     * without photos is submitted the same way.
     */
    public static String uploadFile(List<File> files, String url) {
        return upload(files, url, TYPE_FILE);
    }

    /**
     * Uploads compressed photos (JPEG) with the form in the URL.
     */
    public static String uploadImages(List<File> files, String url) {
        return upload(files, url, TYPE_IMAGE);
    }

    /**
     * Uploads photo files; the same request as uploadImages, used by the face-photo screen.
     */
    public static String uploadImageFile(List<File> files, String url) {
        return upload(files, url, TYPE_IMAGE);
    }

    private static String upload(List<File> files, String url, MediaType type) {
        RequestBody body;
        if (files == null || files.isEmpty()) {
            // MultipartBody.build() throws when there are no parts, so an empty list is sent as a
            // zero-byte body instead.
            body = RequestBody.create(null, new byte[0]);
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : files) {
                // Every part is named "file", in list order. A file that cannot be read fails
                // while the body is written, which ends in the catch and gives "0".
                builder.addFormDataPart("file", file.getName(), RequestBody.create(type, file));
            }
            body = builder.build();
        }
        // A new client is built on each call. Each 30 s timeout applies per operation, not to the
        // whole upload.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        // try-with-resources closes the response for every status, which frees the connection.
        try (Response response = client.newCall(request).execute()) {
            if (response.code() == 200 && response.body() != null) {
                return response.body().string();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        // Reached for any status other than 200, including 201 and 204, and for a failed call.
        return NO_RESPONSE;
    }
}
