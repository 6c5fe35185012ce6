/*
 * Stateless static helpers: BigDecimal division rounded half-up, fixed two-decimal text, an
 * in-place Float sort, a random hex string, MD5 hex digests, turning a byte-per-second rate into a
 * number and unit, and rounding a numeric string to a whole number.
 */
package com.cynoto.support.uitl;

import android.text.TextUtils;

import com.cynoto.support.log.Logger;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 一些统计运算的工具方法
 */
public class MathUtil {
    /**
     * Quotient rounded half-up to two decimals, e.g. 1 / 3 gives 0.33; Double.toString keeps the
     * printed decimal value, and a zero divisor throws ArithmeticException.
     */
    public static double get2Double(double num1, double num2) {
        BigDecimal bg1 = new BigDecimal(Double.toString(num1));
        BigDecimal bg2 = new BigDecimal(Double.toString(num2));
        if (bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_UP).doubleValue() != 0) {
            return bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            return 0;
        }
    }

    /**
     * Same division rounded to one decimal, e.g. 2 / 3 gives 0.7.
     */
    public static double get1Double(double num1, double num2) {
        BigDecimal bg1 = new BigDecimal(Double.toString(num1));
        BigDecimal bg2 = new BigDecimal(Double.toString(num2));
        return bg1.divide(bg2, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String m2(double d) {
        // At least one integer digit and exactly two decimals, e.g. 2 gives "2.00"; the decimal
        // separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    /**
     * Bubble sort ascending, done in place, so the returned list is the argument itself; a null
     * element throws in compareTo.
     */
    public static ArrayList<Float> sortArrayList(ArrayList<Float> list) {
        Float temp;
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 1; j < list.size() - i; j++) {
                if (list.get(j - 1).compareTo(list.get(j)) > 0) {
                    temp = list.get(j - 1);
                    list.set(j - 1, list.get(j));
                    list.set(j, temp);
                }
            }
        }
        return list;
    }

    public static String randEightSexa() {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            // d lies in [0, 16): integer parts 0–9 map to '0'–'9' and 10–15 to 'a'–'f', e.g. 12.7
            // gives 'c'.
            double d = Math.random() * 16;
            int tmp;
            if (d < 10) {
                tmp = (int) d + '0';
            } else {
                tmp = (int) d + 'a' - 10;
            }
            s.append((char) tmp);
        }
        return s.toString();
    }

    public static String md5_32_1(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("md5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        // toString(16) drops leading zeros, so the result can be shorter than 32 characters.
        return new BigInteger(1, hash).toString(16);
    }


    public static String md5_32_2(String plainText) {
        StringBuffer buf = new StringBuffer("");

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();


            int i;

            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];

                // A signed byte of -1 becomes 255, and values under 16 get a leading zero, e.g. 10
                // gives "0a", so the string is 32 characters long.
                if (i < 0)
                    i += 256;

                if (i < 16)
                    buf.append("0");

                buf.append(Integer.toHexString(i));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    /**
     * 取32位MD5十六进制串的中间16位
     */
    public static String md5_16(String plainText) {
        StringBuffer buf = new StringBuffer("");

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            int i;
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];

                if (i < 0)
                    i += 256;

                if (i < 16)
                    buf.append("0");

                buf.append(Integer.toHexString(i));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return buf.toString().substring(8, 24);
    }


    /**
     * 格式化流量
     */
    public static String[] formatFlow(long value) {
        // Two iterations leave base at 100.
        int len = 3;
        long base = 1;
        int i = 1;
        while (i < len) {
            i++;
            base *= 10;
        }
        String num = String.valueOf(value);
        String unit[] = {"B/s", "KB/s", "MB/s", "GB/s", "TB/s", "PB/s"};
        int unitIndex = 0;
        long upload = value;
        // Divides by 1024 until the value is within 1 MiB, e.g. 2,000,000 becomes 1953 with
        // unitIndex 1.
        while (upload > 1024 * 1024) {
            upload = upload >> 10;
            unitIndex++;
        }
        if ((upload > 1024) || (unitIndex == 0)) {
            // One decimal in the next unit: 1953 / 102.4 rounds to 19, giving 1.9 MB/s, while 500
            // gives 0.5 KB/s.
            num = String.valueOf(Math.round(upload / 102.4) / 10.0);
            unitIndex++;
        }
        upload = upload >> 10;

        // Three or more integer digits drop the decimal, e.g. 200,000 gives 195.3 above and then
        // "195" KB/s here.
        if (upload >= base) {
            num = String.valueOf(upload);
        }
        String unitName = unitIndex > unit.length ? "" : unit[unitIndex];

        if (num.equals("0.0")) {// 能出现0.0的为0（去除掉0.0）
            num = "0";
        }

        return new String[]{num, unitName};
    }

    public static String spliteQos(String qos) {
        try {
            // Null or empty input becomes "0"; a string with a dot is rounded, e.g. "3.6" gives
            // "4"; any other string is returned unchanged.
            if (!TextUtils.isEmpty(qos)) {
                if (qos.contains(".")) {
                    qos = String.valueOf(Math.round(Float.parseFloat(qos)));
                    Logger.log("qos", qos);
                }
            } else {
                qos = "0";
            }
        } catch (Exception e) {
            // A parse failure also yields "0".
            e.printStackTrace();
            qos = "0";
        }
        return qos;
    }
}
