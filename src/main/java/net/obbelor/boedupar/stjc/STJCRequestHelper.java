/*
 * Sends one HTTP request to the address in uri and wraps the outcome in RequestResult. A 200 gives
 * the joined body and the response headers, any other status gives only that code, and any
 * exception gives null. The mobiletoken header comes from the static Token field, not a parameter,
 * so Token must be set before calling and applies to every later request.
 */
package net.obbelor.boedupar.stjc;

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

import net.obbelor.boedupar.url.RequestResult;

public class STJCRequestHelper {

    public static String UserName = "";
    public static String Password = "";
    /**
     * Shared by every caller; request reads it once at the start of each call.
     */
    public static String Token = "";

    public static RequestResult request(String uri, String url, String method, String json, boolean isSSP) {
        RequestResult result = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        String token = Token;
        try {
            URL url1 = new URL(uri);
            connection = (HttpURLConnection) url1.openConnection();
            connection.setRequestMethod(method);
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
                // Any other status, such as 500, gives RequestResult(500, null, null, null).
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

}
