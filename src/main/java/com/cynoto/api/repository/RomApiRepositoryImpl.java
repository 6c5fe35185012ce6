/*
 * Turns domain requests into HwfParam through ParamTransformer and hands them to RomApiModule,
 * mapping each JSON reply through the caller's mapper. The batch path requires all requests to
 * share one rid. Otherwise the param is null, and subscribing yields the module's no-param error.
 */
package com.cynoto.api.repository;

import com.cynoto.api.params.HwfParam;
import com.cynoto.api.params.ParamTransformer;
import com.cynoto.api.repository.apimodule.RomApiModule;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.newrepository.RomApiRepository;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class RomApiRepositoryImpl implements RomApiRepository {


    @Override
    public <T> Observable<T> requestApi(RequestParams request, final ApiMapper<T> mapper) {
        HwfParam param = ParamTransformer.transformParam(request);
        return request(param, mapper);
    }

    @Override
    public <T> Observable<T> requestMulticApi(ApiMapper<T> mapper, RequestParams... requestParams) {
        HwfParam param = ParamTransformer.transformRomMulticParam(requestParams);
        return request(param, mapper);
    }

    private <T> Observable<T> request(HwfParam param, final ApiMapper<T> mapper) {
        Func1<JSONObject, T> creater = new Func1<JSONObject, T>() {
            @Override
            public T call(JSONObject jsonObject) {
                // Without a mapper the raw JSONObject is cast unchecked, so a wrong T fails only
                // where the caller uses the value.
                return mapper != null ? mapper.transform(jsonObject) : (T) jsonObject;
            }
        };
        return RomApiModule.request(param).map(creater);
    }

}
