/*
 * Wraps a synchronous request to the private cloud API in an Observable that does the work on the
 * subscribing thread at each subscription, and on success sends a separate log request on an IO
 * worker. One RomApiLogRequestBuilder is created per call to request and is shared by every
 * subscription, collecting timing, debug data and errors. Failures reach the subscriber as
 * onError: a missing param, no network, no buildable request, a re-auth error code, other error
 * codes, or an IOException.
 */
package com.cynoto.api.repository.apimodule;

import com.cynoto.api.exception.NetworkUnavailableException;
import com.cynoto.api.exception.RequestApiException;
import com.cynoto.api.exception.RomApiNeedAuthException;
import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.net.request.HwfRequest;
import com.cynoto.api.net.request.builder.RomApiLogRequestBuilder;
import com.cynoto.api.net.request.builder.RomApiRequestBuilder;
import com.cynoto.api.net.response.HwfResponseModel;
import com.cynoto.api.net.response.RomApiResponse;
import com.cynoto.api.params.HwfParam;

import java.io.IOException;

import org.json.JSONObject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 私有云相关
 * <p/>
 */
public class RomApiModule {


    public static Observable<JSONObject> request(final HwfParam param) {
        final RomApiLogRequestBuilder logRequestBuilder = new RomApiLogRequestBuilder(param);
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                if (param == null) {
                    subscriber.onError(new RequestApiException("illegal request of no param－1"));
                    return;
                }
                if (!HwfApiConnection.isNetOk) {
                    subscriber.onError(new NetworkUnavailableException());
                    return;
                }
                // A null build result is treated as missing authorization and reported with the
                // param's rid.
                HwfRequest request = new RomApiRequestBuilder(param).build();
                if (request == null) {
                    subscriber.onError(new RomApiNeedAuthException(param.getRid()));
                    return;
                }

                Throwable throwable = null;
                RomApiResponse response = null;
                try {
                    response = new RomApiResponse(request, request.execute());//同步请求
                    if (response == null) {
                        throwable = new RequestApiException("illegal response is null");
                    } else if (response.isSuccess()) {
                        // the log sent from doOnNext reads the timing and debug data, so they are
                        // recorded before the subscriber is notified
                        logRequestBuilder.requestEndTime().debugJson(response.getDebugJsonObj());
                        subscriber.onNext(response.getResponseJsonObj());
                        subscriber.onCompleted();
                    } else if (HwfResponseModel.isNeedReAuth(response.getErrorCode())) {
                        // A re-auth error code becomes RomApiNeedAuthException carrying the rid,
                        // so callers can tell it apart from ordinary failures.
                        throwable = new RomApiNeedAuthException(param.getRid());
                    } else {
                        // For other error codes, the response body, when present, is kept as a
                        // string in the exception.
                        JSONObject resultObj = response.getResponseJsonObj();
                        if (resultObj == null) {
                            throwable = new RequestApiException(response.getErrorCode(), response.getErrorMsg());
                        } else {
                            throwable = new RequestApiException(response.getErrorCode(), response.getErrorMsg(), resultObj.toString());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network and I/O failures pass through unchanged rather than being wrapped.
                    throwable = e;
                }
                if (throwable != null) {
                    // Timing, debug data and the error are recorded before the subscriber is
                    // notified.
                    logRequestBuilder.requestEndTime().debugJson(response == null ? null : response.getDebugJsonObj()).exception(throwable);
                    subscriber.onError(throwable);
                }
            }
        }).doOnNext(new Action1<JSONObject>() {
            // doOnNext fires only after onNext, so the log is sent from here only on success.
            @Override
            public void call(JSONObject jsonObject) {
                //做log 操作
                final Scheduler.Worker worker = Schedulers.io().createWorker();
                // The log request runs on an IO worker so it does not hold up delivery of the
                // result. The worker is unsubscribed in finally, whether or not the send fails,
                // which releases it after this one task.
                worker.schedule(new Action0() {
                    @Override
                    public void call() {
                        try {
                            HwfRequest request = logRequestBuilder.build();
                            request.execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            worker.unsubscribe();
                        }
                    }
                });
            }
        });
    }
}
