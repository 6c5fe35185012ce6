/*
 * Helpers over the primary external storage: a mount check, its root directory, whether a file's
 * parent is somewhere other than the root, and the URI and free bytes of the cynoto/downloads
 * folder.
 */
package com.cynoto.support.utils;

import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.cynoto.app.compat.ClipboardHelper;

import java.io.File;

/**
 * SDCard 工具类
 */
public class SDCardUtil {
	/**
	 * 判断SDCard是否存在
	 */
	public static boolean isExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡根目录
	 */
	public static File getRootDir() {
		return Environment.getExternalStorageDirectory(); // 获取SD卡根目录
	}

	/**
	 * 文件是否应该可以点击返回
	 */
	public static boolean isSDFilecanClickBack(File file) {
		File tempFile = file.getParentFile();
		if (tempFile != null) {
			String selfParentPath=tempFile.getAbsolutePath();
			String parentPath=getRootDir().getAbsolutePath();
			// True only when a parent exists and is not the root, e.g. a file directly in the root
			// gives false.
			if (!selfParentPath.equals(parentPath)) {
				return true;
			}
		}
		return false;
	}

	public static Uri getDownloadUri() {
		return Uri.parse(Uri.fromFile(Environment.getExternalStorageDirectory().getAbsoluteFile()) + "/cynoto/downloads/");
	}

	/**
	 * 获取剩余空间
	 */
	public static long getAvaiableStore() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cynoto/downloads/");
		long blockSize = 0;
		long availableBlocks = 0;
		// Below API 18 the int getters are widened to long before the multiply, so the product
		// does not overflow int.
		if (ClipboardHelper.isApiAtLeast(18)) {
			blockSize = stat.getBlockSizeLong();
			availableBlocks = stat.getAvailableBlocksLong();
		} else {
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
		}
		return blockSize * availableBlocks;

	}

}
