/*
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils: sends a request with the platform's
 * HttpURLConnection on a thread of its own (timeouts from getHttpClient().getParams(), 15 s unless
 * set), the fields form-encoded in the body, and tells the callback of the body as text. It keeps
 * no cache, so every request goes out.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtils {

    private final Client client = new Client();

    public HttpUtils() {
        HttpConnectionParams.setConnectionTimeout(client.params, 15000);
        HttpConnectionParams.setSoTimeout(client.params, 15000);
        HttpConnectionParams.setSocketBufferSize(client.params, 8192);
    }

    /** The time a cached answer stays good; no answer is cached here. */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        // The expiry is ignored. In xUtils, this method sets how long GET answers are kept in its
        // cache.
        return this;
    }

    public Client getHttpClient() {
        return client;
    }

    /**
     * In xUtils, send returns an HttpHandler that can cancel the request. Here it returns nothing,
     * so a started request runs to its end. The callback only gets onSuccess or onFailure, never
     * the onStart or onLoading that xUtils also calls.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(method, url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params.getBodyParams()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(HttpConnectionParams.getConnectionTimeout(client.params));
            connection.setReadTimeout(HttpConnectionParams.getSoTimeout(client.params));
            connection.setRequestMethod(method.name());
            if (method != HttpRequest.HttpMethod.GET && form.length() > 0) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[HttpConnectionParams.getSocketBufferSize(client.params)];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The client's settings: timeouts and the socket buffer size (8 KB unless set). */
    public static class Client {
        private final HttpParams params = new BasicHttpParams();

        public HttpParams getParams() {
            return params;
        }
    }
}
