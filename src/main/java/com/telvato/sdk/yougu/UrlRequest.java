package com.telvato.sdk.yougu;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A plain HTTP GET for the game's order server.
 */
public class UrlRequest {

    private final static int TIMEOUT_MS = 10000;

    /**
     * Returns the reply's body. The query's values come encoded by the caller. Throws when the
     * server cannot be reached or answers with an error.
     */
    public static String request(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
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
}
