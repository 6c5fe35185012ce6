package com.cynoto.domain.model.funcfilter;

/**
 * Base of the version conditions of a function: compares two versions part by part.
 */
public abstract class Condition {

    /**
     * Compares dotted versions by the number at the start of each part, so "1.10" is above "1.9"
     * and "2" equals "2.0". A missing part or one without a leading number counts as 0.
     *
     * @return below 0, 0 or above 0 as version is below, equal to or above target
     */
    public int compareVersion(String version, String target) {
        String[] versionParts = version.split("\\.");
        String[] targetParts = target.split("\\.");
        int length = Math.max(versionParts.length, targetParts.length);
        for (int i = 0; i < length; i++) {
            long v = i < versionParts.length ? leadingNumber(versionParts[i]) : 0;
            long t = i < targetParts.length ? leadingNumber(targetParts[i]) : 0;
            if (v != t) {
                return v < t ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        String trimmed = part.trim();
        while (end < trimmed.length() && end < 18 && Character.isDigit(trimmed.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(trimmed.substring(0, end));
    }
}
