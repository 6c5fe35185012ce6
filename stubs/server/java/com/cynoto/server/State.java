/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the in-memory state that every method reads and writes. It starts as a fresh
 * copy of the seed file (server-seed.json on the class path) and keeps the tokens and client
 * secrets the server issues. The server calls the handlers one at a time while holding this
 * object's lock; a test that changes the state directly should hold it too (synchronized
 * (server.state()) { ... }).
 */
package com.cynoto.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class State {

    public static final String SEED_RESOURCE = "/server-seed.json";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonMap root;
    private final long startedAt = System.currentTimeMillis();

    public State(JsonMap root) {
        this.root = root;
        root.child("tokens");
    }

    /**
     * A fresh state from the seed on the class path.
     */
    public static State fromSeed() {
        InputStream in = State.class.getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            throw new IllegalStateException(SEED_RESOURCE + " is not on the class path (stubs/server/data)");
        }
        try {
            try {
                return new State(Json.parseMap(new String(readAll(in), StandardCharsets.UTF_8)));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed", e);
        }
    }

    /**
     * The whole state: users, routers, tokens and the rest as the seed file lays them out.
     */
    public JsonMap root() {
        return root;
    }

    public JsonList users() {
        return root.children("users");
    }

    public JsonList routers() {
        return root.children("routers");
    }

    public JsonMap user(String uid) {
        return users().find("uid", uid);
    }

    /**
     * The user whose mobile, email or user name is account.
     */
    public JsonMap userByAccount(String account) {
        if (account == null || account.length() == 0) {
            return null;
        }
        for (Object item : users()) {
            JsonMap user = (JsonMap) item;
            if (account.equals(user.str("mobile")) || account.equalsIgnoreCase(user.str("email"))
                    || account.equals(user.str("username"))) {
                return user;
            }
        }
        return null;
    }

    public JsonMap router(String rid) {
        return routers().find("rid", rid);
    }

    /**
     * The router with this MAC, in any of the forms the app writes (with or without colons, any
     * case).
     */
    public JsonMap routerByMac(String mac) {
        String wanted = plainMac(mac);
        if (wanted.length() == 0) {
            return null;
        }
        for (Object item : routers()) {
            if (wanted.equals(plainMac(((JsonMap) item).str("mac")))) {
                return (JsonMap) item;
            }
        }
        return null;
    }

    /**
     * A new login token for the user, valid for the seed's token_lifetime seconds.
     */
    public String issueToken(String uid) {
        String token = randomHex(32);
        long lifetime = root.num("token_lifetime", 2592000L);
        root.child("tokens").set(token, new JsonMap()
                .set("uid", uid)
                .set("expire_at", System.currentTimeMillis() + lifetime * 1000L));
        return token;
    }

    public long tokenLifetime() {
        return root.num("token_lifetime", 2592000L);
    }

    public void revokeToken(String token) {
        root.child("tokens").remove(token);
    }

    /**
     * The user the token belongs to. An empty token gives 303, an unknown one 407 and an expired
     * one 406: the codes on which the app logs out.
     */
    public JsonMap userByToken(String token) throws ApiError {
        if (token == null || token.length() == 0 || "null".equals(token)) {
            throw ApiError.request(ApiError.TOKEN_EMPTY, "token is empty");
        }
        JsonMap entry = root.child("tokens").map(token);
        JsonMap user = entry == null ? null : user(entry.str("uid"));
        if (user == null) {
            throw ApiError.request(ApiError.TOKEN_ERROR, "token is invalid");
        }
        if (entry.num("expire_at", 0) < System.currentTimeMillis()) {
            throw ApiError.request(ApiError.TOKEN_EXPIRED, "token has expired");
        }
        return user;
    }

    /**
     * Milliseconds since this state was made (for the routers' uptime).
     */
    public long runningMillis() {
        return System.currentTimeMillis() - startedAt;
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Upper case hex without separators: "d4:ee:07:10:00:01" gives "D4EE07100001".
     */
    public static String plainMac(String mac) {
        return mac == null ? "" : mac.replace(":", "").replace("-", "").trim().toUpperCase();
    }

    /**
     * Upper case with colons: "d4ee07100001" gives "D4:EE:07:10:00:01".
     */
    public static String colonMac(String mac) {
        String plain = plainMac(mac);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(plain, i, Math.min(i + 2, plain.length()));
        }
        return sb.toString();
    }

    /**
     * Lower case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
