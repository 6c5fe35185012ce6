/*
 * Declares open-API requests in single and multi-request forms, each returning an Observable of a
 * ClientApiResponseModel, a JSONObject or a mapper-defined type.
 */
package com.cynoto.domain.repository;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.ClientApiResponseModel;
import com.cynoto.domain.model.request.RequestParams;

import org.json.JSONObject;

import rx.Observable;

/**
 * Open API请求接口
 */
public interface OpenApiRepository {
	Observable<ClientApiResponseModel> requstOpenApi(RequestParams params);
	<T> Observable<T> requstOpenApi(RequestParams params, ApiMapper<T> mapper);
	/**
	 * The multi-request forms take varargs, so they accept any number of RequestParams, including
	 * none.
	 */
	Observable<JSONObject> requstMultiOpenApi(RequestParams... params);
	Observable<ClientApiResponseModel> requstMultiOpenApiForResponseModel(RequestParams... params);
	<T> Observable<T> requstMultiOpenApiWithMapper(ApiMapper<T> mapper, RequestParams... params);	
	<T> Observable<T> multiApiComposeRequest(ApiMapper<T> mapper, RequestParams... params);	
}
