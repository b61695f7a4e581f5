/*
 * Sends a GET with five-second connect and read timeouts and returns the body stream only on HTTP
 * 200.
 */
package com.misatia.xstd.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    // GET url，返回响应内容；无正常响应时返回null
    public static InputStream getXML(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Any other status, a bad URL or a network error gives null, so callers must check for
            // null before reading.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
