/*
 * Normalises, compares and steps MAC address strings. Comparison and emptiness checks strip colons
 * and ignore case, and fillColon puts colons back into a bare twelve-digit form. processMac and
 * processMacPlus step the last six hex digits down or up by one. They parse those digits with
 * toByteArray, combine the bytes with byteToInt2, add or subtract one, split the result with
 * intToBytes2, print it with toHexString and cut it back to six digits with trimHexString. The get
 * and process methods return an empty string for null or empty input, except getMacLast6, which
 * returns null.
 */
package com.cynoto.support.uitl;

import android.text.TextUtils;

/**
 * Mac地址工具类, 所有Mac地址处理都放这里
 *
 */
public class MacUtil {

    /**
     * Two empty or null addresses never count as equal; otherwise "aa:bb:cc:dd:ee:ff" matches
     * "AABBCCDDEEFF" once colons are stripped.
     */
    public static boolean macAEqualsMacB(String macA, String macB) {
        macA = getNoColonMac(macA);
        macB = getNoColonMac(macB);
        return !TextUtils.isEmpty(macA) && !TextUtils.isEmpty(macB) && macA.equalsIgnoreCase(macB);
    }

    /**
     * 得到没有冒号分隔符的Mac地址
     */
    public static String getNoColonMac(String mac) {
        return !TextUtils.isEmpty(mac) ? mac.replace(":", "").trim() : "";
    }

    /**
     * 得到每个字母都大写的Mac地址
     */
    public static String getMacToUpperCase(String mac) {
        return !TextUtils.isEmpty(mac) ? mac.toUpperCase() : "";
    }

    /**
     * 得到每个字母都大写并且没有冒号分隔符的Mac地址
     */
    public static String getNoColonMacToUpperCase(String mac) {
        return !TextUtils.isEmpty(mac) ? mac.replace(":", "").trim().toUpperCase() : "";
    }

    /**
     * 补全mac加上分割符（:）
     *
     * @param mac
     * @return
     */
    public static String fillColon(String mac) {
        // Only an exact twelve-character string is expanded, e.g. "AABBCCDDEEFF" becomes
        // "AA:BB:CC:DD:EE:FF"; any other input, null included, comes back unchanged.
        if (mac != null && mac.length() == 12) {
            StringBuilder macFull = new StringBuilder();
            for (int i = 0; i < 10; i += 2) {
                macFull.append(mac.subSequence(i, i + 2)).append(":");
            }
            macFull.append(mac.subSequence(10, 12));
            mac = macFull.toString();
        }
        return mac;
    }

    private final static String EMPTY_MAC = "000000000000";

    public static boolean isMacEmpty(String mac) {
        // Colons are stripped before comparing, so "00:00:00:00:00:00" also counts as empty.
        return TextUtils.isEmpty(mac) || EMPTY_MAC.equals(getNoColonMacToUpperCase(mac));
    }

    /**
     * 处理mac地址获取上一个mac地址
     *
     * @param mac
     * @return
     */
    public static String processMac(String mac) {
        String result = "";
        // Worked example: "AABBCCDDEE00" keeps the prefix "AABBCC" and parses "DDEE00" to
        // 0xDDEE00. It subtracts one to get 0xDDEDFF, prints that as "00ddedff", keeps "ddedff"
        // and returns "AABBCCDDEDFF". A tail of "000000" wraps round to "FFFFFF". Null input, or
        // input of six characters or fewer, gives an empty string.
        if (mac != null && mac.length() > 6) {
            mac = mac.trim();

            String lastMac_6 = mac.substring(mac.length() - 6);

            byte[] macBytes = MacUtil.toByteArray(lastMac_6);

            int lastMacInt = MacUtil.byteToInt2(macBytes);

            byte[] newMacBytes = MacUtil.intToBytes2(lastMacInt - 1);

            // intToBytes2 always yields four bytes, so the hex string has eight digits; only the
            // last six are kept to match the tail being replaced.
            lastMac_6 = trimHexString(MacUtil.toHexString(newMacBytes, newMacBytes.length));

            StringBuffer macStr = new StringBuffer(mac.substring(0, mac.length() - 6));

            macStr.append(lastMac_6);

            result = macStr.toString().toUpperCase();
        }
        return result;
    }

    /**
     * 处理mac地址获取下一个mac地址
     *
     * @param mac
     * @return
     */
    public static String processMacPlus(String mac) {
        String result = "";
        // A tail of "FFFFFF" becomes 0x1000000, printed as "01000000", so only "000000" is kept
        // and the carry is dropped; the first part of the address never changes.
        if (mac != null && mac.length() > 6) {
            mac = mac.trim();

            String lastMac_6 = mac.substring(mac.length() - 6);

            byte[] macBytes = MacUtil.toByteArray(lastMac_6);

            int lastMacInt = MacUtil.byteToInt2(macBytes);

            byte[] newMacBytes = MacUtil.intToBytes2(lastMacInt + 1);

            lastMac_6 = trimHexString(MacUtil.toHexString(newMacBytes, newMacBytes.length));

            StringBuffer macStr = new StringBuffer(mac.substring(0, mac.length() - 6));

            macStr.append(lastMac_6);

            result = macStr.toString().toUpperCase();
        }
        return result;
    }

    /**
     * Removes the spaces toHexString puts between bytes and keeps at most the last six digits,
     * e.g. "00 dd ed ff " becomes "ddedff".
     */
    private static String trimHexString(String str) {
        String ret = "";
        if (TextUtils.isEmpty(str)) {
            return ret;
        }
        //去掉空格
        str = str.replace(" ", "");

        if (TextUtils.isEmpty(str)) {
            return ret;
        } else {
            if (str.length() >= 6) {
                ret = str.substring(str.length() - 6);
            } else {
                ret = str;
            }
        }
        return ret;
    }

    public static byte[] toByteArray(String data) {
        byte digest_array[];

        if (data != null) {
            //1，转数字
            char mchars[] = new char[data.length()];
            char[] tmpdata = data.toCharArray();
            int j = 0;
            for (int i = 0; i < tmpdata.length; i++) {
                if (tmpdata[i] != ' ') {
                    mchars[j] = tmpdata[i];
                    j++;
                }
            }
            // An odd digit count is padded with one trailing zero nibble, so "A1B" reads as the
            // bytes 0xA1 and 0xB0.
            int len = (j % 2 == 0) ? j : (j + 1);

            if (len != 0) {
                int[] dd = new int[len];
                dd[len - 1] = 0;
                for (int i = 0; i < j; i++) {
                    // Digits and a-f or A-F map to their values; any other character is left as
                    // zero in dd.
                    if (mchars[i] >= 0x30 && mchars[i] <= 0x39) {
                        dd[i] = mchars[i] - 0x30;
                    } else if (mchars[i] >= 0x61 && mchars[i] <= 0x66) {
                        dd[i] = mchars[i] - 0x61 + 10;
                    } else if (mchars[i] >= 0x41 && mchars[i] <= 0x46) {
                        dd[i] = mchars[i] - 0x41 + 10;
                    }
                }

                //2，将数字转换为字节
                digest_array = new byte[len / 2];
                for (int i = 0; i < len / 2; i++) {

                    digest_array[i] = (byte) (dd[i * 2] * 16 + dd[i * 2 + 1]);

                }

            } else {
                digest_array = new byte[0];
            }

        } else {
            digest_array = new byte[0];
        }
        return digest_array;
    }

    public static int byteToInt2(byte[] b) {

        int intValue = 0;
        for (int i = 0; i < b.length; i++) {
            // Reads the bytes big-endian; with more than four bytes the early ones are shifted
            // out, so only the last four count. An empty array gives 0.
            intValue <<= 8;
            intValue |= b[i] & 0xFF;
        }

        return intValue;
    }

    public static byte[] intToBytes2(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    public static String toHexString(byte[] b, int byteCount) {
        String r = new String();
        if (b != null) {
            for (int i = 0; i < byteCount; i++) {
                // byteCount must not exceed b.length. Adding 256 to a negative byte gives 0-255,
                // which is padded to two lowercase digits and followed by a space, so {0x0A, 0xFF}
                // gives "0a ff ".
                String hex = Integer.toHexString(b[i] < 0 ? b[i] + 256 : b[i]);
                hex = hex.length() == 1 ? "0" + hex : hex;
                r += hex + " ";
            }
        } else {
            return r;
        }
        return r;
    }

    /**
     * 截取6位mac地址
     *
     * @param mac
     * @return
     */
    public static String getMacLast6(String mac) {
        // Returns everything after the first six characters, upper-cased, which for a colonless
        // twelve-character address is its last six digits; returns null when the input is empty or
        // no longer than six characters.
        return !TextUtils.isEmpty(mac) && mac.length() > 6 ? mac.substring(6).toUpperCase() : null;
    }
}
