/*
 * Holds the shared state that every request reads: two OkHttp clients, the common headers, the
 * last seen network state, and the client version and language. init fills these once in a set
 * order, and checkNetStatus refreshes isNetOk and netType whenever it is called. Both clients use
 * 15-second connect and read timeouts and the SERVER_STAND_IN interceptor. The router client also
 * sets its TLS from the platform's default trust manager and hostname verifier. Everything lives
 * in static fields, so every caller sees the same clients and headers.
 */
package com.cynoto.api.init;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求连接的全局数据：http客户端、公共请求头、网络状态、客户端版本及语言。
 * init runs once from the application (gee.app.ApiConnection); checkNetStatus again on every
 * network change.
 */
public class HwfApiConnection {

    /**
     * In milliseconds; both clients use these for connect and read, which is 15 seconds each.
     */
    private static final int API_CONNECTION_TIMEOUT = 15000;
    private static final int API_READ_TIMEOUT = 15000;

    /**
     * Set to a base url such as "http://127.0.0.1:18080" to send every request of both clients to
     * a server stand-in on this machine.
     */
    private static final String PROPERTY_SERVER = "cynoto.server";

    public static String APP_SRC = "cynoto";

    /**
     * Both clients stay null until init runs.
     */
    public static OkHttpClient okhttpClient;//云端接口
    public static OkHttpClient okhttpShamClient;//路由器接口

    public static Headers commonHeaders;

    /**
     * Starts true, so requests made before the first checkNetStatus are treated as online.
     */
    public static boolean isNetOk = true;
    public static String netType = "WiFi";

    public static String APP_VERSION_CODE = "";
    public static String APP_VERSION_NAME = "";

    /**
     * Only read and written through getLanguage and setLanguage; init does not change it.
     */
    private static String language = "zh-CN";

    private static Context context;

    public static void init(Context context, String versionCode, String versionName) {
        // Stored first because checkNetStatus at the end of init returns early while context is
        // null. The application context is kept, not the caller's own context.
        HwfApiConnection.context = context.getApplicationContext();
        APP_VERSION_CODE = versionCode;
        APP_VERSION_NAME = versionName;
        // Must come after the version assignments, because the headers copy APP_VERSION_CODE and
        // APP_VERSION_NAME when they are built. Later changes to those fields do not reach
        // commonHeaders.
        initCommonHeaders();
        okhttpClient = createClient();
        okhttpShamClient = createShamClient();
        checkNetStatus();
    }

    /**
     * User-Agent and language are added per request (BaseRequest), so they are not here.
     */
    private static void initCommonHeaders() {
        commonHeaders = new Headers.Builder()
                .add("appname", "CynoTo")
                .add("appver", APP_VERSION_CODE)
                .add("vername", APP_VERSION_NAME)
                .add("App-src", APP_SRC)
                .add("Client-type", "android")
                .add("Client-ver", APP_VERSION_CODE)
                .build();
    }

    /**
     * A missing network info (no network reported yet) counts as usable; only a network that is
     * reported and not available sets isNetOk to false.
     */
    public static void checkNetStatus() {
        if (context == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, netType keeps whatever value it had before.
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "WiFi";
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = "mobile";
            } else {
                netType = "unknown";
            }
        }
        // For example, null info gives true, info that is present but not available gives false,
        // and info that is present and available gives true.
        isNetOk = !(networkInfo != null && !networkInfo.isAvailable());
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        HwfApiConnection.language = language;
    }

    private static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .readTimeout(API_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(API_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(SERVER_STAND_IN)
                .build();
    }

    private static OkHttpClient createShamClient() {
        X509TrustManager xtm = null;
        SSLContext sslContext = null;
        try {
            // A null KeyStore makes the factory load the platform's default trusted certificates;
            // the first X509TrustManager found is used below.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    xtm = (X509TrustManager) tm;
                    break;
                }
            }
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            // Any of these failures leaves sslContext, xtm, or both null.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(API_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(API_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .addInterceptor(SERVER_STAND_IN);
        // If either one is missing, for instance after one of the exceptions above, the client
        // keeps OkHttp's default TLS setup.
        if (sslContext != null && xtm != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), xtm);
        }
        return builder.build();
    }

    /**
     * With the system property cynoto.server set, sends the request to that scheme, host and
     * port, keeping path and query, and names the original host in X-Original-Host. Unset, the
     * request goes out unchanged.
     */
    public static final Interceptor SERVER_STAND_IN = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(PROPERTY_SERVER);
            // HttpUrl.parse returns null for a value that is not an http or https url, so a
            // malformed property leaves requests unchanged, the same as an unset one.
            HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
            if (serverUrl == null) {
                return chain.proceed(request);
            }
            // Only the scheme, host and port are replaced; the path, query, headers and body stay.
            // If the property names no port, HttpUrl gives the scheme's default: 80 for http or
            // 443 for https.
            HttpUrl url = request.url().newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
            // header() replaces any X-Original-Host already on the request rather than adding a
            // second one.
            return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.url().host()).build());
        }
    };
}
