package com.cynoto.support.pay.alipay;

/**
 * Base64编码 (standard alphabet, with padding, no line breaks).
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
