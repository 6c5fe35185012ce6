/*
 * Sorts files so that directories come before regular files, and orders each group by name,
 * ignoring case.
 */
package com.cynoto.gee.mvp.view.activity.tool.fileselector.util;

import java.io.File;
import java.util.Comparator;

/**
 * 文件比较类（文件夹优先，然后按名称排序）<br/>
 * 
 */
public class FileComparator implements Comparator<File> {
	@Override
	public int compare(File lFile, File rFile) {
		// Example: directory "zip" against file "Apple.txt" gives -1. Entries that are neither
		// directory nor file fall through to the name comparison.
		if (lFile.isDirectory() && rFile.isDirectory()) {
			// 都是文件夹
			return lFile.getName().compareToIgnoreCase(rFile.getName());
		} else if (lFile.isDirectory() && rFile.isFile()) {
			// lFile是文件夹，rFile是文件
			return -1;
		} else if (lFile.isFile() && rFile.isDirectory()) {
			// lFile是文件，rFile是文件夹
			return 1;
		} else {
			// 都是文件
			return lFile.getName().compareToIgnoreCase(rFile.getName());
		}
	}
}
