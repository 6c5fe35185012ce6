/*
 * Sorts directories before regular files, and sorts within each group by name, ignoring case.
 */
package com.cynoto.fileselector.util;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File file1, File file2) {
        if (file1.isDirectory() && file2.isDirectory()) {
            return file1.getName().compareToIgnoreCase(file2.getName());
        }
        if (file1.isDirectory() && file2.isFile()) {
            return -1;
        }
        if (file1.isFile() && file2.isDirectory()) {
            return 1;
        }
        // This line is also reached when either entry is neither a directory nor a file, such as a
        // missing path, so that pair sorts by name.
        return file1.getName().compareToIgnoreCase(file2.getName());
    }
}
