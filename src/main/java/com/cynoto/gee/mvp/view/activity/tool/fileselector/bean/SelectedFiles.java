/*
 * One static map of string keys to files, null until assigned.
 */
package com.cynoto.gee.mvp.view.activity.tool.fileselector.bean;

import java.io.File;
import java.util.HashMap;

public class SelectedFiles {
	public static HashMap<String, File> files = null;
}
