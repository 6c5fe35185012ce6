package com.cynoto.gee.mvp.view.activity.tool.fileselector.util;

import java.io.File;
import java.io.FileFilter;

/**
 * 文件过滤: leaves out hidden entries and empty files; folders stay, empty or not, so they can
 * be opened.
 */
public class EmptyFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return !file.isHidden() && (file.isDirectory() || file.length() > 0);
    }
}
