/*
 * Sends HTTP requests with HttpURLConnection in two forms. request sends an optional mobiletoken
 * header and wraps the outcome in RequestResult: a 200 gives the body and response headers,
 * another status gives only its code, and an exception gives null. getData sends no token header
 * and returns the body as a String, an empty string for a non-200 status, or null after an
 * exception. Both block the calling thread until the response arrives.
 */
package net.obbelor.boedupar.url;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class RequestHelper {

    public static String UserName = "";
    public static String Password = "";

    public static RequestResult request(String url, String token, String method, String json, boolean isSSP) {
        RequestResult result = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            connection.setRequestMethod(method);
            // Only a null token leaves the header out; any other value is sent as given.
            if (token != null) {
                connection.setRequestProperty("mobiletoken", token);
            }
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Only the exact string "POST" sends a body, and json must then be non-null; a null
            // json throws inside the try, so the call returns null.
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // Content-Length is counted from json.getBytes(), the same encoding written below,
                // so the declared length matches the bytes sent.
                connection.setRequestProperty("Content-Length", String.valueOf(json.getBytes().length));
                OutputStream os = connection.getOutputStream();
                os.write(json.getBytes());
                os.flush();
                os.close();
            }

            // getResponseCode sends the request if it has not been sent yet and waits for the
            // status line; network failures here fall through to the catch blocks.
            int ResponseCode = connection.getResponseCode();
            if (ResponseCode == 200) {
                String errorCode = connection.getResponseCode() + "";
                if (errorCode.equals("200")) {
                    is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so a body "a\nb" comes back as "ab".
                        stringBuilder.append(line);
                    }
                    reader.close();
                    is.close();
                    // Headers are read before the disconnect below and handed to the result with
                    // the body.
                    Map<String, List<String>> map = connection.getHeaderFields();
                    result = new RequestResult(200, errorCode, stringBuilder.toString(), map);

                    connection.disconnect();
                    return result;
                } else {
                    connection.disconnect();
                    return new RequestResult(200, errorCode, null, null);
                }
            } else {
                int resCode = connection.getResponseCode();
                connection.disconnect();
                // Any other status gives only its code; a 404, for example, yields
                // RequestResult(404, null, null, null).
                return new RequestResult(resCode, null, null, null);
            }
        } catch (SocketTimeoutException ex) {
            System.out.println("A" + ex);
        } catch (IOException e) {
            System.out.println(e);
        } catch (Exception e) {
            System.out.println(e);
        }

        // Reached only after a caught exception, so callers must check for null before using the
        // result.
        return null;
    }

    /**
     * Unlike request, this sends no token header and keeps line breaks: it appends "\n" after each
     * line, so a body of "a" then "b" returns "a\nb\n".
     */
    public static String getData(String url1, String method, String json) {
        HttpURLConnection connection = null;
        try {
            //新建一个URL对象
            URL url = new URL(url1);
            //打开一个HttpURLConnection连接
            connection = (HttpURLConnection) url.openConnection();
            //设置连接方式
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // For POST, a null or empty json sends no body at all, so null is tolerated here,
                // unlike in request.
                if (!TextUtils.isEmpty(json)){
                    //post请求的参数
                    connection.setRequestProperty("Content-Length", String.valueOf(json.getBytes().length));
                    OutputStream os = connection.getOutputStream();
                    os.write(json.getBytes());
                    os.flush();
                    os.close();
                }
            }
            //开始连接请求
            if (connection.getResponseCode() == 200) {
                String errorCode = connection.getResponseCode() + "";
                if (errorCode.equals("200")) {
                    //请求返回的状态
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    //请求返回的数据
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    return stringBuilder.toString();
                } else {
                    connection.disconnect();
                    return "";
                }
            } else {
                int resCode = connection.getResponseCode();
                connection.disconnect();
                // A non-200 status returns "", which a 200 with an empty body also returns, so
                // callers cannot tell these two apart by the string alone.
                return "";
            }
        } catch (SocketTimeoutException ex) {
            System.out.println("A" + ex);
        } catch (IOException e) {
            System.out.println(e);
        } catch (Exception e) {
            System.out.println(e);
        }
        // Null only after an exception, as distinct from "" for a non-200 status.
        return null;
    }

}
