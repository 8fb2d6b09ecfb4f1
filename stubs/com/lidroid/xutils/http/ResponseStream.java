/*
 * Stand-in for xUtils 2's ResponseStream (not served by a registry): the body of a response.
 */
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResponseStream {

    private final InputStream body;
    private final String charset;

    public ResponseStream(InputStream body, String charset) {
        this.body = body;
        this.charset = charset;
    }

    public String readString() throws IOException {
        try (InputStream in = body) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        }
    }
}
