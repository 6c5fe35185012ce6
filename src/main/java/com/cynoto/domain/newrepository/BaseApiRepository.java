package com.cynoto.domain.newrepository;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;

import rx.Observable;

/**
 * API请求接口
 */
public interface BaseApiRepository {
	<T> Observable<T> requestApi(RequestParams params, ApiMapper<T> mapper);
	<T> Observable<T> requestMulticApi(ApiMapper<T> mapper, RequestParams... params);
}
