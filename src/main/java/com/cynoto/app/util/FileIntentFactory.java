package com.cynoto.app.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.cynoto.model.file.FileInfo;

/**
 * 打开文件：a view intent for the file's address, typed by its name's extension.
 */
public class FileIntentFactory {

    /**
     * Null when the extension names no known type, e.g. "a.xyz".
     */
    public static Intent createIntent(FileInfo file) {
        String name = file.getName();
        String extension = name == null ? "" : MimeTypeMap.getFileExtensionFromUrl(Uri.encode(name)).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(file.getUrl()), type);
        return intent;
    }
}
