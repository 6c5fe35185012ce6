/*
 * Adds a mapped file upload and an asynchronous file download to the shared request contract.
 */
package com.cynoto.domain.newrepository;

import android.os.AsyncTask;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;

import java.io.File;

import rx.Observable;

/**
 * 星际服务请求接口
 */
public interface StApiRepository extends BaseApiRepository {

	<T> Observable<T> postFile(RequestParams params, ApiMapper<T> mapper);

	/**
	 * Takes this package's callback type, which the older repository DownloadCallback extends, so
	 * either kind can be passed.
	 */
	AsyncTask downloadFile(String fileUrl, File saveFile, DownloadCallback fileCallback);

}
