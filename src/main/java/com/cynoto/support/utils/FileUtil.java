package com.cynoto.support.utils;

import java.util.Arrays;
import java.util.List;

/**
 * 文件：reading comes from support.uitl.FileUtil; the kind of a file from its type, its extension.
 */
public class FileUtil extends com.cynoto.support.uitl.FileUtil {

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> DOCUMENTS = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx",
            "ppt", "pptx");

    public static boolean isImage(String type) {
        return type != null && IMAGES.contains(type.toLowerCase());
    }

    public static boolean isDocument(String type) {
        return type != null && DOCUMENTS.contains(type.toLowerCase());
    }
}
