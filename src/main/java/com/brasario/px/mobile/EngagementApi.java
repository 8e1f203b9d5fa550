package com.brasario.px.mobile;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's HTTP client for the guides service: a path is taken from the host the app chose (BrasarioPX.PXHost
 * or a URL), a full URL is used as it is. Each request carries the product key.
 */
class EngagementApi {

    private final String host;
    private final String apiKey;

    EngagementApi(String host, String apiKey) {
        this.host = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        this.apiKey = apiKey;
    }

    String url(String pathOrUrl) {
        // A path is appended as it stands, so it must begin with "/".
        return pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://") ? pathOrUrl : host + pathOrUrl;
    }

    ApiResponse get(String pathOrUrl, ApiResponse.RequestType type) throws IOException {
        HttpURLConnection connection = open(pathOrUrl, "GET");
        // getResponseCode() sends the request. A status of 400 or more reads the error stream,
        // which may be null.
        return new ApiResponse(connection, connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream(), null);
    }

    ApiResponse head(String pathOrUrl, ApiResponse.RequestType type) throws IOException {
        HttpURLConnection connection = open(pathOrUrl, "HEAD");
        // Waits for the status line; a HEAD reply has no body to keep.
        connection.getResponseCode();
        return new ApiResponse(connection, null, null);
    }

    /** A POST whose JSON body the caller writes to outputStream; close() sends it and reads the reply. */
    ApiResponse post(String pathOrUrl, ApiResponse.RequestType type) throws IOException {
        HttpURLConnection connection = open(pathOrUrl, "POST");
        // Opening the output stream does not finish the request. It is sent, and the reply read,
        // only in close().
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        return new ApiResponse(connection, null, connection.getOutputStream());
    }

    /** A request that sends a JSON body (the error log): a POST. */
    ApiResponse request(String pathOrUrl, ApiResponse.RequestType type) throws IOException {
        return post(pathOrUrl, type);
    }

    private HttpURLConnection open(String pathOrUrl, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(pathOrUrl)).openConnection();
        connection.setRequestMethod(method);
        // Waits at most 15 s to connect and 20 s between reads.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("X-Product-Key", apiKey);
        return connection;
    }

    /** One request: its connection, the reply stream (GET) or the body stream (POST), and the reply text. */
    static class ApiResponse implements Closeable {

        enum RequestType {
            SERVER_LOG, DOWNLOAD_REMOTE_VERSION, FETCH_ENGAGEMENTS, SYNC_ENGAGEMENTS, TRACK_EVENTS, FETCH_CONFIG
        }

        final HttpURLConnection connection;
        /**
         * GET holds the reply here. POST and HEAD leave it null.
         */
        final InputStream inputStream;
        final OutputStream outputStream;
        String responseBody;
        private boolean closed;

        ApiResponse(HttpURLConnection connection, InputStream inputStream, OutputStream outputStream) {
            this.connection = connection;
            this.inputStream = inputStream;
            this.outputStream = outputStream;
        }

        @Override
        public void close() throws IOException {
            // close() may be called more than once. The flag is set first, so a close that throws
            // is not run again.
            if (closed) {
                return;
            }
            closed = true;
            // Closing the body completes the POST. The reply, or the error reply for 400 and
            // above, is then read into responseBody; it stays null when no stream is given.
            if (outputStream != null) {
                outputStream.close();
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                responseBody = in == null ? null : read(in);
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }

        /**
         * Reads to the end and decodes the bytes as UTF-8. The stream is closed even when reading
         * fails.
         */
        private static String read(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        }
    }
}
