/*
 * Pairs a display name with its Locale; neither field has a setter, so both are fixed by the
 * constructor.
 */
package com.cynoto.domain.model;

import java.util.Locale;

/**
 * 可切换的App语言：显示名称及对应的Locale
 */
public class LanguageEntity {
    private String languageName;
    private Locale locale;

    public LanguageEntity(String languageName, Locale locale) {
        this.languageName = languageName;
        this.locale = locale;
    }

    public String getLanguageName() {
        return languageName;
    }

    public Locale getLocale() {
        return locale;
    }
}
