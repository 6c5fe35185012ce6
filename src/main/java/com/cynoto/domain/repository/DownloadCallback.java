package com.cynoto.domain.repository;

/**
 * 文件下载时回调接口. The same callback as the new repositories' one, so either download task can
 * report to it.
 */
public interface DownloadCallback extends com.cynoto.domain.newrepository.DownloadCallback {
	/**
	 * 下载任务执行前回调
	 */
	public void onStart();

	/**
	 * 下载任务执行中回调，进度回调
	 * 
	 * @param progress 当前下载进度
	 * @param total 需要下载的文件总大小，单位字节
	 */
	public void onProgress(int progress, long total);

	/**
	 * 下载任务完成回调
	 */
	public void onDone();
	
	/**
	 * 下载任务失败回调
	 * 
	 * @param throwable 导致下载失败的异常
	 */
	public void onFailure(Throwable throwable);
}
