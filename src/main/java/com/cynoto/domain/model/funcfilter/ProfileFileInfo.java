package com.cynoto.domain.model.funcfilter;

/**
 * The function profile file the server offers: its url and md5.
 */
public class ProfileFileInfo {

    private String file;
    private String md5;

    public String getFile() {
        return file;
    }

    public ProfileFileInfo setFile(String file) {
        this.file = file;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public ProfileFileInfo setMd5(String md5) {
        this.md5 = md5;
        return this;
    }
}
