/*
 * Pairs a File with a checked flag that starts false.
 */
package com.cynoto.fileselector.bean;

import java.io.File;

public class MyFile {
    public File file;
    public boolean checked = false;

}
