/*
 * Turns a string into bytes in a given charset on any Android version.
 */
package com.cynoto.support.io;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringCodingUtils {
    public static byte[] getBytes(String src, Charset charSet) {
        byte[] chars;
        // String.getBytes(Charset) needs API level 9, so older releases look the charset up by
        // name, and an unsupported name returns null.
        if(Build.VERSION.SDK_INT < 9) {
            try {
                chars = src.getBytes(charSet.name());
            } catch (UnsupportedEncodingException e) {
                chars = null;
                e.printStackTrace();
            }
        } else {
            chars = src.getBytes(charSet);
        }
        return chars;
    }
}
