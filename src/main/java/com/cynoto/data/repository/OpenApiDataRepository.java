/*
 * Implements OpenApiRepository on top of OpenApiModule, which supplies observables of JSONObject
 * for single and multiple open API requests. Depending on the method, that stream is returned as
 * is, mapped to ClientApiResponseModel through ApiJsonMapper, or mapped with the caller's
 * ApiMapper. multiApiComposeRequest passes the mapper to OpenApiModule instead.
 */
package com.cynoto.data.repository;

import com.cynoto.data.entity.mapper.ApiJsonMapper;
import com.cynoto.data.net.clientopenapi.OpenApiModule;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.ClientApiResponseModel;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.repository.OpenApiRepository;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class OpenApiDataRepository implements OpenApiRepository {

	@Override
	public Observable<ClientApiResponseModel> requstOpenApi(RequestParams params) {
		// Each emitted JSON object becomes one ClientApiResponseModel, while errors in the stream
		// pass through map unchanged.
		return OpenApiModule.request(params).map(new Func1<JSONObject, ClientApiResponseModel>() {
			@Override
			public ClientApiResponseModel call(JSONObject jsonObject) {
				return ApiJsonMapper.transformJsonToApiModel(jsonObject);
			}
		});
	}

	@Override
	public Observable<JSONObject> requstMultiOpenApi(RequestParams... requestParams) {
		return OpenApiModule.requestMultiApi(requestParams);
	}

	@Override
	public Observable<ClientApiResponseModel> requstMultiOpenApiForResponseModel(RequestParams... requestParams) {
		return OpenApiModule.requestMultiApi(requestParams).map(new Func1<JSONObject, ClientApiResponseModel>() {
			@Override
			public ClientApiResponseModel call(JSONObject jsonObject) {
				return ApiJsonMapper.transformJsonToApiModel(jsonObject);
			}
		});
	}

	@Override
	public <T> Observable<T> requstOpenApi(RequestParams parameter, final ApiMapper<T> mapper) {
		Func1<JSONObject, T> transformer = new Func1<JSONObject, T>() {
			@Override
			public T call(JSONObject jsonObject) {
				// A null mapper passes the JSONObject through by an unchecked cast, so in that
				// case T must accept a JSONObject.
				return mapper!=null? mapper.transform(jsonObject) : (T)jsonObject;
			}
		};
		return OpenApiModule.request(parameter).map(transformer);
	}

	@Override
	public <T> Observable<T> requstMultiOpenApiWithMapper(final ApiMapper<T> mapper, RequestParams... requestParams) {
		Func1<JSONObject, T> transformer = new Func1<JSONObject, T>() {
			@Override
			public T call(JSONObject result) {
				// There is no null check here, so mapper must be non-null. A null mapper raises a
				// NullPointerException for each item, and map turns that into an error on the
				// stream.
				return mapper.transform(result);
			}
		};
		return OpenApiModule.requestMultiApi(requestParams).map(transformer);
	}

	@Override
	public <T>Observable<T> multiApiComposeRequest(final ApiMapper<T> mapper,RequestParams... params){
		return OpenApiModule.multiRequestCompose(mapper,params);
	}
}
