/*
 * Same pattern as RomApiUseCase but aimed at HWFHost.ST_API. Each request built here carries the
 * caller's token as a "token" parameter. Plain calls, batch calls and file uploads all go through
 * UseCase.execute and return a Subscription. Downloads are different: the repository returns an
 * AsyncTask directly and reports through a DownloadCallback, outside execute.
 */
package com.cynoto.domain.interactor;

import android.os.AsyncTask;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.newrepository.DownloadCallback;
import com.cynoto.domain.newrepository.StApiRepository;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class StApiUseCase extends UseCase {

    private StApiRepository apiRepository;

    public StApiUseCase(StApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    /**
     * The token is added as an ordinary request parameter, while ROM requests pass rid through its
     * own setter.
     */
    protected RequestParams createReqParam(String method, String token){
        return new RequestParams()
                .setUrl(HWFHost.ST_API)
                .setMethod(method)
                .addParameter("token",token);
    }

    private Observable createReqObservable(RequestParams params, ApiMapper mapper){
        return this.apiRepository.requestApi(params,mapper);
    }

    private Observable createReqMulticObservable(ApiMapper mapper, RequestParams... params){
        return this.apiRepository.requestMulticApi(mapper,params);
    }

    private  Observable createPostFileObservable(RequestParams params, ApiMapper mapper){
        return this.apiRepository.postFile(params,mapper);
    }


    protected Subscription singleExecute(RequestParams params, ApiMapper mapper, Subscriber UseCaseSubscriber){
        return this.execute(createReqObservable(params,mapper), UseCaseSubscriber);
    }

    /**
     * The subscriber leads because the varargs params must come last. Every request in the batch
     * uses the same mapper.
     */
    protected Subscription multicExecute(Subscriber UseCaseSubscriber, ApiMapper mapper, RequestParams... params){
        return this.execute(createReqMulticObservable(mapper,params), UseCaseSubscriber);
    }

    /**
     * Upload path: the repository's postFile Observable is subscribed through execute, like any
     * other call.
     */
    protected Subscription postFile(RequestParams params, ApiMapper mapper, Subscriber UseCaseSubscriber){
        return this.execute(createPostFileObservable(params,mapper), UseCaseSubscriber);
    }

    /**
     * Not routed through execute. The caller holds the returned AsyncTask instead of a
     * Subscription and receives results through the DownloadCallback.
     */
    protected AsyncTask downloadFileObservable(String url, File targetFile, DownloadCallback callback){
        return this.apiRepository.downloadFile(url,targetFile,callback);
    }
}
