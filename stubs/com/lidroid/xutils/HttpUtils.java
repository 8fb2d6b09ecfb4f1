/*
 * Stand-in for xUtils 2's HttpUtils (not served by a registry): only what this app calls,
 * a real synchronous request over HttpURLConnection.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final int timeout;
    private final String userAgent;
    private String responseTextCharset = "UTF-8";

    public HttpUtils(int connTimeout, String userAgent) {
        this.timeout = connTimeout;
        this.userAgent = userAgent;
    }

    public HttpUtils configResponseTextCharset(String charSetName) {
        responseTextCharset = charSetName;
        return this;
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return new ResponseStream(connection.getInputStream(), responseTextCharset);
    }
}
