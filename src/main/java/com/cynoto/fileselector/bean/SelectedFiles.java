/*
 * Keeps one process-wide static map of files, null until assigned.
 */
package com.cynoto.fileselector.bean;

import java.io.File;
import java.util.HashMap;

public class SelectedFiles {
    public static HashMap<String, File> files = null;  //用于存储文件列表的静态HashMap

}
