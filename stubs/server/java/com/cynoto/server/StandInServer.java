/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): a plain HTTP server on 127.0.0.1 that answers the app's requests from
 * in-memory state seeded from server-seed.json. With the system property
 * cynoto.server=http://127.0.0.1:PORT the app sends every request here, keeping path and query,
 * with the host it named in the header X-Original-Host. Routes:
 *   POST .../router_info          the LAN router_info probe (client.openapi.* hosts)
 *   POST /call                    the cloud API (StApiEndpoint)
 *   POST /v1/call                 the router API (RomApiEndpoint); also /call on client.openapi.* hosts
 *                                 (the pages' and the USB camera's callOpenApi)
 *   GET  ?action=snapshot         the phone's LAN router's USB camera picture (IotMethods.snapshot)
 *   GET  /storage/..., /thumb/... a file on a router's disk, or its thumbnail (E1StoreMethods.diskFile)
 *   GET  on the host of the seed's "pictures"   an ad's picture or an avatar, any other path 404
 *                                 (AppClientMethods.picture)
 *   POST an older address (.../api/Ad/indexAd, .../api/Upgrade/checkClientUpgrade,
 *        .../router.php?a=add_android_push_token, .../app.checkbindwechat): the cloud method of the
 *                                 same job, in the older reply {code, msg, data} (OlderAddresses)
 *   POST / (multipart)            Qiniu's form upload of a torrent (DownloadMethods.qiniuUpload)
 *   GET  mlog.* hosts             the ROM call log: accepted and dropped
 *   GET  a path of the seed's "files"   a download (e.g. the upgrade APK)
 * Methods are answered by the groups in groups(); to add methods, add a MethodGroup there.
 * Start from the command line: java -cp <test-classes> com.cynoto.server.StandInServer [port]
 */
package com.cynoto.server;

import com.cynoto.server.methods.AccountMethods;
import com.cynoto.server.methods.AppClientMethods;
import com.cynoto.server.methods.CheckMethods;
import com.cynoto.server.methods.DeviceMethods;
import com.cynoto.server.methods.DownloadMethods;
import com.cynoto.server.methods.E1DeviceMethods;
import com.cynoto.server.methods.E1RouterMethods;
import com.cynoto.server.methods.E1StoreMethods;
import com.cynoto.server.methods.E1UserMethods;
import com.cynoto.server.methods.E1SmartMethods;
import com.cynoto.server.methods.E2ExamMethods;
import com.cynoto.server.methods.E2Methods;
import com.cynoto.server.methods.FamilyMethods;
import com.cynoto.server.methods.IotMethods;
import com.cynoto.server.methods.E1IotMethods;
import com.cynoto.server.methods.PluginMethods;
import com.cynoto.server.methods.SafeMethods;
import com.cynoto.server.methods.SatelliteMethods;
import com.cynoto.server.methods.GuestWifiMethods;
import com.cynoto.server.methods.MainMethods;
import com.cynoto.server.methods.MessageMethods;
import com.cynoto.server.methods.OlderAddresses;
import com.cynoto.server.methods.QosMethods;
import com.cynoto.server.methods.RouterBindMethods;
import com.cynoto.server.methods.RouterConfigMethods;
import com.cynoto.server.methods.RouterSystemMethods;
import com.cynoto.server.methods.UserCenterMethods;
import com.cynoto.server.methods.UserMethods;
import com.cynoto.server.methods.VpnMethods;
import com.cynoto.server.methods.WifiMethods;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StandInServer {

    /**
     * Every group of methods the server answers. A new group is one more entry here.
     */
    static MethodGroup[] groups() {
        return new MethodGroup[]{
                new UserMethods(),
                new AppClientMethods(),
                new RouterBindMethods(),
                new RouterSystemMethods(),
                new RouterConfigMethods(),
                new UserCenterMethods(),
                new MessageMethods(),
                new AccountMethods(),
                new DeviceMethods(),
                new MainMethods(),
                new WifiMethods(),
                new GuestWifiMethods(),
                new QosMethods(),
                new CheckMethods(),
                new FamilyMethods(),
                new PluginMethods(), new SafeMethods(), new IotMethods(),
                new E1IotMethods(),
                new DownloadMethods(),
                new VpnMethods(),
                new E2Methods(),
                new E2ExamMethods(),
                new E1DeviceMethods(),
                new E1RouterMethods(),
                new E1StoreMethods(),
                new E1UserMethods(),
                new E1SmartMethods(),
                new SatelliteMethods(),
        };
    }

    private static final int MAX_CALLS_KEPT = 500;

    private final Registry registry = new Registry();
    private final StApiEndpoint stApi;
    private final RomApiEndpoint romApi;
    private final List<String> calls = new ArrayList<String>();
    private State state;
    private HttpServer server;
    private ExecutorService executor;

    public StandInServer() {
        for (MethodGroup group : groups()) {
            group.register(registry);
        }
        stApi = new StApiEndpoint(registry);
        romApi = new RomApiEndpoint(registry);
    }

    /**
     * Starts on 127.0.0.1:port (0 = a free port) with a fresh copy of the seed.
     */
    public synchronized StandInServer start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        state = State.fromSeed();
        synchronized (calls) {
            calls.clear();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    /**
     * The value for the app's cynoto.server setting, e.g. http://127.0.0.1:41234.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The live state (null before start). Lock it while changing it.
     */
    public State state() {
        return state;
    }

    public Registry registry() {
        return registry;
    }

    /**
     * The calls served so far, oldest first, as "ST method", "ROM method" or "GET host/path".
     */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("X-Original-Host");
            if (host == null) {
                host = exchange.getRequestHeaders().getFirst("Host");
            }
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            String verb = exchange.getRequestMethod();
            byte[] body = State.readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            State current = state;

            if (path.endsWith("/router_info")) {
                HttpForm form = HttpForm.parse(contentType, body);
                log("ST " + StApiEndpoint.ROUTER_INFO);
                synchronized (current) {
                    sendJson(exchange, stApi.routerInfo(current, form));
                }
            } else if ("POST".equals(verb) && ("/v1/call".equals(path) || "/call".equals(path) && host.startsWith("client.openapi."))) {
                Map<String, String> query = HttpForm.parseQuery(exchange.getRequestURI().getRawQuery());
                String json = new String(body, StandardCharsets.UTF_8);
                log("ROM " + romMethods(json));
                synchronized (current) {
                    sendJson(exchange, romApi.call(current, query, json));
                }
            } else if ("POST".equals(verb) && "/call".equals(path)) {
                HttpForm form = HttpForm.parse(contentType, body);
                log("ST " + ("1".equals(form.get("multicall")) ? "multicall" : form.get("method")));
                synchronized (current) {
                    sendJson(exchange, stApi.call(current, form));
                }
            } else if ("POST".equals(verb) && "/".equals(path) && contentType != null && contentType.startsWith("multipart/")) {
                // Qiniu's form upload: the app's Qiniu configuration sends it here with the setting on
                log("POST qiniu upload");
                JsonMap reply;
                synchronized (current) {
                    reply = DownloadMethods.qiniuUpload(current, HttpForm.parse(contentType, body));
                }
                exchange.getResponseHeaders().set("X-Reqid", State.randomHex(16));
                send(exchange, reply.containsKey("error") ? 401 : 200, "application/json",
                        Json.write(reply).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(verb) && "action=snapshot".equals(exchange.getRequestURI().getRawQuery())) {
                // a USB camera's picture from the router's camera service (IotMethods)
                log("GET " + host + path + "?action=snapshot");
                byte[] png;
                synchronized (current) {
                    png = IotMethods.snapshot(current);
                }
                send(exchange, png == null ? 503 : 200, "image/png", png == null ? new byte[0] : png);
            } else if ("GET".equals(verb) && path.matches("/(storage|thumb)/.+")) {
                // a file on a router's disk or its thumbnail (E1StoreMethods), by the router's ip
                log("GET " + host + path);
                byte[] file;
                synchronized (current) {
                    file = E1StoreMethods.diskFile(current, host, path);
                }
                sendFile(exchange, path, file);
            } else if ("GET".equals(verb) && AppClientMethods.isPicture(current, host, path)) {
                // an ad's picture or an avatar that the seed names (AppClientMethods)
                log("GET " + host + path);
                byte[] picture;
                synchronized (current) {
                    picture = AppClientMethods.picture(current, host, path);
                }
                sendFile(exchange, path, picture);
            } else if ("POST".equals(verb) && OlderAddresses.method(path, query(exchange)) != null) {
                // an older version's plain address, answered by the cloud method of the same job
                log("POST " + host + path);
                Map<String, String> query = query(exchange);
                synchronized (current) {
                    sendJson(exchange, OlderAddresses.call(current, registry, path, query, HttpForm.parse(contentType, body)));
                }
            } else if (host.startsWith("mlog.")) {
                log("GET " + host + path);
                sendJson(exchange, new JsonMap().set("code", 0).set("msg", ""));
            } else {
                JsonMap file;
                synchronized (current) {
                    file = current.root().child("files").map(path);
                    file = file == null ? null : (JsonMap) Json.copy(file);
                }
                if ("GET".equals(verb) && file != null) {
                    log("GET " + host + path);
                    send(exchange, 200, file.str("type", "application/octet-stream"), file.containsKey("bytes")
                            ? Base64.getDecoder().decode(file.str("bytes")) : file.str("text").getBytes(StandardCharsets.UTF_8));
                } else {
                    log(verb + " " + host + path + " (no route)");
                    send(exchange, 404, "text/plain; charset=utf-8",
                            ("no route for " + verb + " " + host + path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            // a fault of the stand-in itself: the app gets a reply it reads as a server error
            e.printStackTrace();
            sendJson(exchange, new JsonMap().set("code", 500).set("msg", "stand-in server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return HttpForm.parseQuery(exchange.getRequestURI().getRawQuery());
    }

    private static String romMethods(String json) {
        try {
            JsonMap request = Json.parseMap(json);
            if (!"1".equals(request.str("muticall"))) {
                return request.str("method");
            }
            StringBuilder sb = new StringBuilder();
            JsonList args = request.list("mutiargs");
            for (int i = 0; args != null && i < args.size(); i++) {
                JsonMap one = args.map(i);
                sb.append(i == 0 ? "" : "|").append(one == null ? "" : one.str("method"));
            }
            return sb.toString();
        } catch (RuntimeException e) {
            return "?";
        }
    }

    private void log(String call) {
        synchronized (calls) {
            calls.add(call);
            if (calls.size() > MAX_CALLS_KEPT) {
                calls.remove(0);
            }
        }
    }

    private static void sendJson(HttpExchange exchange, JsonMap reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** A file's bytes, typed by the path's ending, or 404 when there are none. */
    private static void sendFile(HttpExchange exchange, String path, byte[] bytes) throws IOException {
        String type = URLConnection.guessContentTypeFromName(path);
        send(exchange, bytes == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                bytes == null ? new byte[0] : bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /**
     * Starts on the port given as the first argument (default 0 = a free one), prints the base
     * URL and serves until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final StandInServer server = new StandInServer().start(port);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println("stand-in server on " + server.baseUrl()
                + " (set -Dcynoto.server=" + server.baseUrl() + ")");
        Object forever = new Object();
        synchronized (forever) {
            while (true) {
                forever.wait();
            }
        }
    }
}
