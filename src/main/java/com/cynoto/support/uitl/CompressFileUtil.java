/*
 * Unzips an archive into a folder, recreating its folders. Entries are read one at a time from a
 * ZipInputStream and each is copied into its own file through a shared 8 KB buffer.
 */
package com.cynoto.support.uitl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩文件工具
 */
public class CompressFileUtil {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Makes the folders the file will be written into.
     */
    public static void fileProber(File file) {
        // A null file or one without a parent folder is left alone.
        File parent = file == null ? null : file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Unzips zipFilePath into targetDirPath, keeping the folders inside the zip. Returns false
     * when reading or writing fails.
     */
    public static boolean zipUncompressing(String zipFilePath, String targetDirPath) {
        File targetDir = new File(targetDirPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new FileInputStream(zipFilePath));
            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry entry;
            // The trailing separator keeps a sibling such as /data/out2 from matching /data/out.
            String targetCanonical = targetDir.getCanonicalPath() + File.separator;
            while ((entry = zin.getNextEntry()) != null) {
                File outFile = new File(targetDir, entry.getName());
                // An entry whose path resolves outside the target folder, e.g. "../x", is skipped
                // and not written.
                if (!outFile.getCanonicalPath().startsWith(targetCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                // Entries can arrive without their folder entry first, so parent folders are made
                // here.
                fileProber(outFile);
                OutputStream out = new BufferedOutputStream(new FileOutputStream(outFile));
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole zip.
                    while ((len = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Files written before the failure remain in the target folder.
            return false;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
