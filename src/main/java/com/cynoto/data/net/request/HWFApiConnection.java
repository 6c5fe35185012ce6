/*
 * Holds process-wide static network state: version strings, common headers, two OkHttp clients,
 * the current network status and a per-router cache of open-API parameters. init must run first,
 * because it fills the version strings that initRequestCommHeaders copies into commHeaders and
 * builds the plain client. The second client is built lazily in getShamClient with its own SSL
 * setup, and newOpenApiCall executes requests on it synchronously. getClientOpenApiFixedParameter
 * builds parameters from RouterManager data and caches them by rid until clearFixedParameter drops
 * them.
 */
package com.cynoto.data.net.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.data.net.clientopenapi.OpenApiFixedParameter;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.domain.model.router.SystemConfig;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HWFApiConnection {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Both clients use 15000 ms for their connect and read timeouts.
     */
    private static final int API_CONNECTION_TIMEOUT = 15000;
    private static final int API_READ_TIMEOUT = 15000;

    /**
     * Set only by createClient; it stays null until init or createClient has run.
     */
    public static OkHttpClient okHttpClient;

    /**
     * Built on first use inside getShamClient under a lock on the class, so concurrent first calls
     * create it once.
     */
    public static OkHttpClient shamClient;

    /**
     * Every HWFRequest.buildRequst copies these headers, so they must be built before any request
     * is made.
     */
    public static Headers commHeaders;

    public static OpenApiFixedParameter parameter;

    public static X509TrustManager xtm;

    public static SSLContext sslContext = null;

    public static HostnameVerifier hostnameVerifier;

    public static String APP_SRC = "cynoto";

    /**
     * Empty until init reads the package info; headers built before that carry empty version
     * values.
     */
    public static String CLIENT_VERSION_CODE = "";
    public static String CLIENT_VERSION_NAME = "";

    /**
     * Cache keyed by rid; it is guarded by the synchronized static methods that read and write it.
     */
    private static HashMap<String, OpenApiFixedParameter> fixedParameters = new HashMap<>();

    /**
     * Takes the current CLIENT_VERSION_CODE and CLIENT_VERSION_NAME, so calling it before init
     * puts empty strings in appver, vername, Client-ver and User-Agent.
     */
    public static void initRequestCommHeaders() {
        commHeaders = new Headers.Builder()
                .add("appname", "CynoTo")
                .add("appver", CLIENT_VERSION_CODE)
                .add("vername", CLIENT_VERSION_NAME)
                .add("App-src", APP_SRC)
                .add("Client-type", "android")
                .add("Client-ver", CLIENT_VERSION_CODE)
                .add("language", "zh")
                .add("User-Agent", "App/Android CynoTo/" + CLIENT_VERSION_CODE).build();
    }

    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context rather than the passed one, so isNetConning can re-check
        // the network later without holding an activity.
        appContext = context.getApplicationContext();
        // If the package lookup fails, the exception is only printed and the version strings stay
        // empty, but header and client setup still run.
        try {
            CLIENT_VERSION_CODE = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            CLIENT_VERSION_NAME = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initRequestCommHeaders();
        createClient();
        checkNetStatus(context);
    }

    /**
     * Stores both the network type and whether the network is available. With no active network
     * the type keeps its last value (initially "WiFi") and only the status becomes false.
     */
    public static void checkNetStatus(Context context) {
        //检查网络状态
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                setNetType("WiFi");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                setNetType("mobile");
            } else {
                setNetType("unknown");
            }
        }
        // A network that exists but is not available still counts as down.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            setNetStatus(false);
        } else {
            setNetStatus(true);
        }
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from building a
     * second client.
     */
    public static OkHttpClient getShamClient() {
        if (shamClient == null) {
            synchronized (HWFApiConnection.class) {
                if (shamClient == null) {
                    // 获取SSL上下文
                    initSSLEnvire();
                    OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
                    shamClient = okBuilder
                            .readTimeout(API_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                            .connectTimeout(API_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                            .sslSocketFactory(sslContext.getSocketFactory(), xtm)
                            .hostnameVerifier(hostnameVerifier)
                            .addInterceptor(HwfApiConnection.SERVER_STAND_IN)
                            .build();
                }
            }
        }
        return shamClient;
    }

    /**
     * Each call builds a new client and replaces the static one; earlier references still point to
     * the old client.
     */
    public static OkHttpClient createClient() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        return okHttpClient = okBuilder
                .readTimeout(API_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(API_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(HwfApiConnection.SERVER_STAND_IN)
                .build();
    }

    /**
     * Initialising the factory with a null KeyStore loads the platform's default trust store, and
     * the first X509TrustManager it offers is kept in xtm. On a caught exception the error is only
     * printed, so sslContext can stay null or uninitialised.
     */
    private static void initSSLEnvire() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    xtm = (X509TrustManager) tm;
                    break;
                }
            }
            // The context trusts only xtm, and a fresh SecureRandom seeds it.
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{xtm},
                    new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // Runs even when the SSL setup above threw, so the verifier is always set.
        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Blocks the calling thread until the response arrives; the caller owns the returned Response
     * and its body.
     */
    public static Response newOpenApiCall(HWFRequest hwfRequest) throws IOException {
        return getShamClient().newCall(hwfRequest.buildRequst()).execute();
    }

    public static void cancleRequest(HWFRequest hwfRequest) {
    }

    public static void cancleRequest(String tag) {
    }

    /**
     * Returns the cached entry when present; otherwise it builds one from either a known router
     * with stored auth or the system config whose MAC equals rid. A router without auth, or an rid
     * that matches neither case, gives null and caches nothing, so the next call tries again. The
     * result is also written to the static parameter field.
     */
    public synchronized static OpenApiFixedParameter getClientOpenApiFixedParameter(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return null;
        }
        parameter = fixedParameters.get(rid);
        if (parameter == null) {
            Router router = RouterManager.sharedInstance().getRouterById(rid);
            if (router != null) {
                RouterAuth auth = RouterManager.sharedInstance().getAuthByRid(rid);
                if (auth != null) {
                    // Known-router case: the owner's user id, the auth's client secret and its
                    // local-token flag, with rpt false and a timeout of "30".
                    parameter = new OpenApiFixedParameter();
                    parameter.setMac(router.getMac());
                    parameter.setRpt(false);
                    parameter.setClientSecret(auth.getClientSecret());
                    String userId = router.getOwnerUserId();
                    String clientID = UserManager.buildClientId();
                    parameter.setUid(userId);
                    parameter.setClientId(clientID);
                    parameter.setTimeOut("30");
                    parameter.setUseLocalToken(auth.isLocalAuth());
                    fixedParameters.put(rid, parameter);
                }
            } else {
                SystemConfig systemConfig = RouterManager.sharedInstance().getSystemConfig();
                if (systemConfig != null && rid.equals(systemConfig.getMac())) {
                    // System-config case: rpt is true, the client secret is empty, no uid is set
                    // and the local token is off.
                    parameter = new OpenApiFixedParameter();
                    parameter.setMac(systemConfig.getMac());
                    parameter.setRpt(true);
                    parameter.setClientSecret("");
                    String clientID = UserManager.buildClientId();
                    parameter.setClientId(clientID);
                    parameter.setTimeOut("30");
                    parameter.setUseLocalToken(false);
                    fixedParameters.put(rid, parameter);
                }
            }
        }
        return parameter;
    }

    /**
     * Drops the cached entry so the next getClientOpenApiFixedParameter call rebuilds it from
     * current router and auth data; an unknown rid is ignored.
     */
    public synchronized static void clearFixedParameter(String rid) {
        if (fixedParameters != null) {
            fixedParameters.remove(rid);
        }
    }

    /**
     * Default true so callers see the network as up before any check has run.
     */
    private static boolean netStatus = true;
    private static String netType = "WiFi";

    public static boolean isNetConning() {
        // Read again on each call, so a network that comes up after the start counts.
        if (appContext != null) {
            checkNetStatus(appContext);
        }
        return netStatus;
    }

    public static void setNetStatus(boolean netStatus) {
        HWFApiConnection.netStatus = netStatus;
    }

    public static void setNetType(String netType) {
        HWFApiConnection.netType = netType;
    }

    public static String getNetType() {
        return netType;
    }

    /**
     * True for any one of eight client-binding or secret error codes from HWFServerCode.
     */
    public static boolean isNeedReAuth(int code) {
        return code == HWFServerCode.ClientUnbind ||
                code == HWFServerCode.ClientSecretLost ||
                code == HWFServerCode.SigncheCkeckError ||
                code == HWFServerCode.ClientNotBindedYet ||
                code == HWFServerCode.ClientNotFound ||
                code == HWFServerCode.ClientSecretAuthFailed ||
                code == HWFServerCode.ClientSecretInvalid ||
                code == HWFServerCode.ClientSecretNotValid;
    }

    public static boolean isNeedUpgradePlugin(int code) {
        return code == HWFServerCode.UnInited;
    }

    /**
     * Both an expired token (406) and an empty token (303) count as expired.
     */
    public static boolean isTokenExpired(int code) {
        return code == HWFServerCode.TokenExpire ||
                code == HWFServerCode.TokenEmpty;
    }
}
