/*
 * Computes a file's MD5 digest by streaming its bytes through MessageDigest in 8 KB chunks, then
 * turns the 16-byte result into 32 lower-case hex characters.
 */
package com.cynoto.support.uitl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件MD5
 */
public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the file's bytes, as 32 lower-case hex characters.
     */
    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wrap is not expected to run.
            throw new RuntimeException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            // Closing in finally releases the file even when a read throws; the IOException still
            // reaches the caller.
            in.close();
        }
        byte[] bytes = digest.digest();
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift takes the high nibble and the mask drops the sign bits: byte 0xA3 (-93)
            // gives (-93 >> 4) & 0x0f = 10, so 'a', then 3 gives '3'.
            hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(hex);
    }
}
