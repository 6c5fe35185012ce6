/*
 * Implements ApiRepository by delegating to the static methods of ApiModule, which return RxJava
 * observables for POST, multi-request and file upload calls. The mapper variants add a map step
 * that turns the raw String or JSONObject into the caller's type. downloadFile instead checks
 * connectivity and then starts a FileDownloadTask.
 */
package com.cynoto.data.repository;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cynoto.data.exception.NetworkUnusableException;
import com.cynoto.data.net.api.ApiModule;
import com.cynoto.data.net.request.FileDownloadTask;
import com.cynoto.data.net.request.HWFApiConnection;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.mapper.ApiStringMapper;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.repository.ApiRepository;
import com.cynoto.domain.repository.DownloadCallback;

import java.io.File;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ApiDataRepository implements ApiRepository {


	@Override
	public Observable<String> requstForString(final RequestParams requestParams) {
		return ApiModule.requestPostForString(requestParams);
	}

	@Override
	public Observable<JSONObject> requstForJSONObject(RequestParams requestParams) {
		return ApiModule.requestPost(requestParams);
	}

	@Override
	public Observable<JSONObject> requstMulticForJSONObject(RequestParams... requestParams){
		return ApiModule.requestPost(requestParams);
	}

	/**
	 * string api
	 */
	@Override
	public <T> Observable<T> requstWithStringMapper(final RequestParams requestParams, final ApiStringMapper<T> mapper) {
		// With a null mapper the raw string is passed through by an unchecked cast. T must then be
		// String or a supertype, or the caller gets a ClassCastException where it uses the value.
		Func1<String, T> transformer = new Func1<String, T>() {
			@Override
			public T call(String s) {
				return mapper!=null? mapper.transform(s) : (T)s;
			}
		};
		return ApiModule.requestPostForString(requestParams).map(transformer);
	}

	/**
	 * Json api
	 */
	@Override
	public <T> Observable<T> requstWithMapper(final RequestParams requestParams,final ApiMapper<T> mapper){
		// Same pass-through rule as the string variant: a null mapper returns the JSONObject cast
		// to T.
		Func1<JSONObject, T> transformer = new Func1<JSONObject, T>() {
			@Override
			public T call(JSONObject jsonObject) {
				return mapper!=null? mapper.transform(jsonObject) : (T)jsonObject;
			}
		};
		return ApiModule.requestPost(requestParams).map(transformer);
	}

	/**
	 * Multi Api（query && compose）
	 */
	@Override
	public <T> Observable<T> requestMulticWithMapper(final ApiMapper<T> mapper,RequestParams... requestParams){
		// Here ApiModule receives the mapper and does the mapping itself, rather than this class
		// adding a map step.
		return ApiModule.requestPost(mapper,requestParams);
	}

	/**
	 * post file
	 */
	@Override
	public <T> Observable<T> postFile(final RequestParams requestParams,final ApiMapper<T> mapper){
		Func1<JSONObject, T> transformer = new Func1<JSONObject, T>() {
			@Override
			public T call(JSONObject jsonObject) {
				return mapper!=null? mapper.transform(jsonObject) : (T)jsonObject;
			}
		};
		// The upload goes through multiRequest instead of requestPost. Its response JSON is then
		// mapped the same way as in requstWithMapper.
		return ApiModule.multiRequest(requestParams).map(transformer);
	}

	/**
	 * download file
	 */
	@Override
	public AsyncTask downloadFile(String url, File targetFile, final DownloadCallback callback) {
		// The order of checks matters. When the device is offline, NetworkUnusableException is
		// reported through the callback, so callback must not be null then. An empty url or a null
		// file returns null without calling the callback at all, which means a null return covers
		// both cases.
		if(!HWFApiConnection.isNetConning()){
			callback.onFailure(new NetworkUnusableException());
			return null;
		}
		if(TextUtils.isEmpty(url) || targetFile==null){
			return null;
		}

		FileDownloadTask downloader = new FileDownloadTask(url,targetFile,callback);
		// execute runs the download on the AsyncTask executor. The task is returned so the caller
		// can cancel or track it.
		downloader.execute();
		return downloader;
	}


}
