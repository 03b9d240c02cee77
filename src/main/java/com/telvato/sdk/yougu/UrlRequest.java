package com.telvato.sdk.yougu;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;

/**
 * A plain HTTP GET for the game's order server.
 */
public class UrlRequest {

    private final static int TIMEOUT_MS = 10000;

    /**
     * Returns the reply's body. The query's values come raw, so each is encoded here to reach the
     * server intact. Throws when the server cannot be reached or answers with an error.
     */
    public static String request(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(encodeQuery(url)).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String encodeQuery(String url) throws IOException {
        int start = url.indexOf('?');
        if (start < 0) {
            return url;
        }
        StringJoiner query = new StringJoiner("&", url.substring(0, start + 1), "");
        for (String pair : url.substring(start + 1).split("&")) {
            int value = pair.indexOf('=') + 1;
            query.add(pair.substring(0, value) + URLEncoder.encode(pair.substring(value), "UTF-8"));
        }
        return query.toString();
    }
}
