package com.cynoto.domain.newrepository;

/**
 * 文件下载时回调接口
 * 
 */
public interface DownloadCallback {
	/**
	 * 下载任务执行前回调
	 */
	void onStart();

	/**
	 * 下载任务执行中回调，进度回调
	 * 
	 * @param progress
	 *            当前下载进度
	 * @param total
	 *            需要下载的文件总大小，单位字节
	 */
	void onProgress(int progress, long total);

	/**
	 * 下载任务完成回调
	 */
	void onDone();

	/**
	 * 下载任务失败回调
	 * 
	 * @param throwable
	 *            导致下载失败的异常
	 */
	void onFailure(Throwable throwable);
}
