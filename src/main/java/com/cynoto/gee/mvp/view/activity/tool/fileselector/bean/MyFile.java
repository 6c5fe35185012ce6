/*
 * Pairs a file with a checked flag, unchecked by default.
 */
package com.cynoto.gee.mvp.view.activity.tool.fileselector.bean;

import java.io.File;

public class MyFile {
	public File file;
	public boolean checked = false;
}
