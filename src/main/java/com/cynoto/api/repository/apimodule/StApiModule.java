/*
 * Sends one request to the St API synchronously inside an Observable, choosing a plain or
 * multipart builder, and reports the JSON result or a typed error. The work runs on the
 * subscribing thread at each subscription. request and multipartRequest differ only in which
 * builder is chosen.
 */
package com.cynoto.api.repository.apimodule;

import com.cynoto.api.exception.NetworkUnavailableException;
import com.cynoto.api.exception.RequestApiException;
import com.cynoto.api.exception.TokenExpiredException;
import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.net.request.HwfRequest;
import com.cynoto.api.net.request.builder.StApiMultipartRequestBuilder;
import com.cynoto.api.net.request.builder.StApiRequestBuilder;
import com.cynoto.api.net.response.HwfResponse;
import com.cynoto.api.net.response.HwfResponseModel;
import com.cynoto.api.net.response.StApiResponse;
import com.cynoto.api.params.HwfParam;

import java.io.IOException;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class StApiModule {

    public static Observable<JSONObject> request(final HwfParam param) {
        return baseRequest(param, false);
    }

    public static Observable<JSONObject> multipartRequest(final HwfParam param) {
        return baseRequest(param, true);
    }

    private static Observable<JSONObject> baseRequest(final HwfParam param, final boolean isMultipart) {
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                // Checks run in order: a missing param, the network flag being off, then a builder
                // returning null. Each ends the subscription with onError before any network call.
                if (param == null) {
                    subscriber.onError(new RequestApiException("illegal request of no param－1"));
                    return;
                }
                if (!HwfApiConnection.isNetOk) {
                    subscriber.onError(new NetworkUnavailableException());
                    return;
                }

                HwfRequest request = isMultipart ? new StApiMultipartRequestBuilder(param).build() : new StApiRequestBuilder(param).build();
                if (request == null) {
                    subscriber.onError(new RequestApiException("illegal request of no param－2"));
                    return;
                }
                Throwable throwable = null;
                try {
                    HwfResponse response = new StApiResponse(request, request.execute());//同步请求
                    if (response == null) {
                        throwable = new RequestApiException("illegal response is null");
                    } else if (response.isSuccess()) {
                        subscriber.onNext(response.getResponseJsonObj());
                        subscriber.onCompleted();
                    } else if (HwfResponseModel.isTokenExpired(response.getErrorCode())) {//进行token相关错误的处理
                        // Token-expiry codes become TokenExpiredException with the server message,
                        // kept separate from other failures. All other codes become
                        // RequestApiException with code and message, and the body is dropped.
                        throwable = new TokenExpiredException(response.getErrorMsg());
                    } else {
                        throwable = new RequestApiException(response.getErrorCode(), response.getErrorMsg());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // IOExceptions are passed to the subscriber unwrapped.
                    throwable = e;
                }
                // Only one of onNext with onCompleted or onError is signalled, because throwable
                // is set only on the branches that are not success.
                if (throwable != null) {
                    subscriber.onError(throwable);
                }
            }
        });
    }


}
