package com.cynoto.domain.repository;

import android.os.AsyncTask;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.mapper.ApiStringMapper;
import com.cynoto.domain.model.request.RequestParams;

import java.io.File;

import org.json.JSONObject;

import rx.Observable;

/**
 * API请求接口
 */
public interface ApiRepository {
	/**
	 * 请求API并返回原串数据
	 * 
	 * @param params
	 *            请求参数对象
	 * @return 返回原串数据对象
	 */
	Observable<String> requstForString(RequestParams params);

	/**
	 * 请求API并返回已解析的Json对象数据
	 * 
	 * @param params
	 *            请求参数对象
	 * @return 返回已解析的Json对象数据
	 */
	Observable<JSONObject> requstForJSONObject(RequestParams params);
	
	/**
	 * 请求多个API并返回已解析的Json对象数据
	 * 
	 * @param params
	 *            请求参数对象数组
	 * @return 返回已解析的Json对象数据
	 */
	Observable<JSONObject> requstMulticForJSONObject(RequestParams... params);

	/**
	 * 请求API 并返回自定义的映射对象数据
	 * 
	 * @param params
	 *            请求参数对象
	 * @param mapper
	 *            结果映射map
	 * @return 返回自定义的映射对象数据
	 */
	<T> Observable<T> requstWithMapper(RequestParams params, ApiMapper<T> mapper);
	<T> Observable<T> requestMulticWithMapper(ApiMapper<T> mapper, RequestParams... params);
	<T> Observable<T> requstWithStringMapper(RequestParams params, ApiStringMapper<T> stringMapper);
	/**
	 * 上传文件
	 * @param params 上传文件请求参数对象
	 * @param mapper 上传后的API返回解析请求
	 * @return 返回自定义的映射对象数据
	 */
	<T> Observable<T> postFile(RequestParams params, ApiMapper<T> mapper);
	
	/**
	 * 异步下载网络文件
	 * 
	 * @param fileUrl
	 *            文件远程网络地址
	 * @param saveFile
	 *            文件保存的本地地址
	 * @param fileCallback
	 *            下载任务回调接口
	 * @return 一个任务 {@link AsyncTask} 对象
	 */
	AsyncTask downloadFile(String fileUrl, File saveFile, DownloadCallback fileCallback);
}
