package com.cynoto.support.uitl;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    /**
     * Returns null for an empty path or a file that can't be opened.
     */
    public static String readFile(String path) {

        if (!TextUtils.isEmpty(path)) {
            InputStream is;
            try {
                is = new FileInputStream(path);
                return readStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads with the platform default charset and always closes is; on a read error the text read
     * so far is returned.
     */
    public static String readStream(InputStream is) {

        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(is));
            char[] buff = new char[1024 * 4];
            int len;
            while ((len = br.read(buff)) != -1) {
                sb.append(buff, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Returns the last path segment, e.g. "/a/b/c.txt" gives "c.txt"; null for an empty path.
     */
    public static String getFileName(String filePath) {
        String fileName = null;

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null) {
                fileName = file.getName();
            }
        }

        return fileName;
    }
}
