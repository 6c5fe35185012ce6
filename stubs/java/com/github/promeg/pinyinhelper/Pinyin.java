/*
 * Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.Pinyin. A Chinese character gives its
 * pinyin in capitals without tones, through the platform's ICU "Han-Latin" transliteration; any
 * other character is returned as it is.
 */
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public class Pinyin {

    private static Transliterator hanToLatin;

    public static String toPinyin(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return String.valueOf(c);
        }
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        return hanToLatin.transliterate(String.valueOf(c));
    }
}
