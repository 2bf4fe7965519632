/*
 * Reads the body at a URL through URL.openStream, decoding it as UTF-8. Lines are joined with no
 * separator, so "a\nb" returns "ab". Any IOException, a malformed URL included, yields null, while
 * an empty body yields an empty string.
 */
package net.obbelor.boedupar.url;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class NetworkTool {

    public String getContentFromUrl(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        try {

            URL address = new URL(url);
            InputStream content = address.openStream();
            InputStreamReader in = new InputStreamReader(content, "utf-8");
            BufferedReader reader = new BufferedReader(in);
            String line;

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            content.close();
        } catch (IOException e) {
            return null;
        }

        return stringBuilder.toString();

    }

}
