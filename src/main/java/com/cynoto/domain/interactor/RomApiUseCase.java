/*
 * UseCase subclass around a RomApiRepository. createReqParam builds RequestParams aimed at
 * HWFHost.ROM_API with a method and rid. The repository turns one or several params plus an
 * ApiMapper into an Observable. singleExecute and multicExecute pass that Observable and a
 * subscriber to UseCase.execute and return its Subscription.
 */
package com.cynoto.domain.interactor;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.newrepository.RomApiRepository;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RomApiUseCase extends UseCase {
    private RomApiRepository apiRepository;

    public RomApiUseCase(RomApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    /**
     * The rid goes in through setRid, not as a named "token"-style parameter as in StApiUseCase.
     */
    protected RequestParams createReqParam(String method, String rid){
        return new RequestParams()
                .setUrl(HWFHost.ROM_API)
                .setMethod(method)
                .setRid(rid);
    }

    /**
     * Public, so a caller can get the unsubscribed Observable and compose it before passing it to
     * execute.
     */
    public Observable createReqObservable(RequestParams params,ApiMapper mapper){
        return this.apiRepository.requestApi(params,mapper);
    }

    private Observable createReqMulticObservable(ApiMapper mapper, RequestParams... params){
        return this.apiRepository.requestMulticApi(mapper,params);
    }

    protected Subscription singleExecute(RequestParams params, ApiMapper mapper, Subscriber UseCaseSubscriber){
        return this.execute(createReqObservable(params,mapper), UseCaseSubscriber);
    }

    /**
     * The subscriber comes first because the varargs params must be the last argument. All params
     * share one mapper.
     */
    protected Subscription multicExecute(Subscriber UseCaseSubscriber, ApiMapper mapper, RequestParams... params){
        return this.execute(createReqMulticObservable(mapper,params), UseCaseSubscriber);
    }

}
