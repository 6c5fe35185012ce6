/*
 * Wraps each API call in an RxJava Observable that does nothing until subscription. Each
 * subscription checks connectivity, builds the request through ApiTool, runs it synchronously on
 * the shared OkHttp client and emits the outcome through HWFResponse. Token-expiry codes become
 * TokenExpiredException, other failures RequestApiException, and a missing network
 * NetworkUnusableException. The varargs variants send their requests one after another, stop at
 * the first failure and gather every result into one JSONObject keyed by method name. Because
 * execute() blocks, all network work runs on whichever thread subscribes.
 */
package com.cynoto.data.net.api;

import com.cynoto.data.exception.NeedAuthException;
import com.cynoto.data.exception.NetworkUnusableException;
import com.cynoto.data.exception.RequestApiException;
import com.cynoto.data.exception.TokenExpiredException;
import com.cynoto.data.net.request.HWFApiConnection;
import com.cynoto.data.net.request.HWFParameter;
import com.cynoto.data.net.request.HWFRequest;
import com.cynoto.data.net.request.HWFResponse;
import com.cynoto.data.net.request.HWFlogAnalystics;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;

import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * <p>定义请求接口的核心类</p>
 */
public class ApiModule {

    /**
     * 请求接口，返回JSONObject类型结果
     *
     * @param apiParameter 请求接口参数实体类
     */
    public static Observable<JSONObject> requestPost(final RequestParams apiParameter) {
        // Each subscriber triggers its own fresh request, because the body runs once per
        // subscription.
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                // When offline, the request is never built and the subscriber gets
                // NetworkUnusableException directly.
                if (HWFApiConnection.isNetConning()) {
                    try {
                        // A null RequestParams yields a null parameter, so buildRequest throws
                        // NullPointerException, which the catch below reports through onError.
                        HWFRequest request = ApiTool.buildRequest(ApiTool.buildApiParamter(apiParameter));
                        // execute() blocks until the reply arrives. Any IOException from the call
                        // lands in the catch block.
                        Response response = HWFApiConnection.okHttpClient.newCall(request.buildRequst()).execute();
                        HWFResponse apiResponse = new HWFResponse(response, request);
                        // This single-request path uses isNormalSuccess to judge the reply, while
                        // the varargs overloads use isOpenApiSuccess.
                        if (apiResponse.isNormalSuccess()) {
                            subscriber.onNext(apiResponse.getResponseJSONObject());
                        } else {
                            // Expiry is tested on getErrorCode, and the exception takes its
                            // message from the open-API accessor.
                            if(HWFApiConnection.isTokenExpired(apiResponse.getErrorCode())){
                                Throwable throwable = new TokenExpiredException(apiResponse.getOpenApiResponseMsg());
                                subscriber.onError(throwable);
                            }else{
                                // Other failures carry the code, the message and the raw body, so
                                // the caller can read the server's own reply.
                                subscriber.onError(new RequestApiException(apiResponse.getErrorCode(), apiResponse.getResponseMsg(),apiResponse.getOriginResponseString()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 请求接口，返回指定类型结果
     *
     * @param apiParameter 请求接口参数实体类
     * @param apiMapper    返回结果模型转化类
     * @param <T>          指定返回结果类型
     */
    public static <T> Observable<T> requestPost(final RequestParams apiParameter, final ApiMapper<T> apiMapper) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // Keeps the failure, if there is one, so the timing log can record it after
                // completion. On success it stays null.
                Throwable throwable = null;
                // Stays null when offline or when building the request throws, so no log is pushed
                // for requests that were never sent.
                HWFlogAnalystics logAnalystics = null;
                if (HWFApiConnection.isNetConning()) {
                    try {
                        HWFParameter parameter = ApiTool.buildApiParamter(apiParameter);
                        HWFRequest request = ApiTool.buildRequest(parameter);
                        // The log is created only after the request is built, so start and end
                        // times bracket just the network call, not building or mapping.
                        logAnalystics = new HWFlogAnalystics();
                        logAnalystics.setStartTime(System.currentTimeMillis());
                        Response response = HWFApiConnection.okHttpClient.newCall(request.buildRequst()).execute();
                        logAnalystics.setEndTime(System.currentTimeMillis());
                        HWFResponse apiResponse = new HWFResponse(response, request);
                        if (apiResponse.isNormalSuccess()) {
                            // Mapping runs inside the try block, so an exception thrown by the
                            // mapper is reported as the error and also stored in the log.
                            T object = apiMapper.transform(apiResponse.getResponseJSONObject());
                            subscriber.onNext(object);
                        } else {
                            if(HWFApiConnection.isTokenExpired(apiResponse.getErrorCode())){
                                throwable = new TokenExpiredException(apiResponse.getOpenApiResponseMsg());
                                subscriber.onError(throwable);
                            }else{
                                // Unlike the JSONObject overload, this uses the open-API code and
                                // message and leaves out the raw body.
                                throwable = new RequestApiException(apiResponse.getOpenApiErrorCode(), apiResponse.getOpenApiResponseMsg());
                                subscriber.onError(throwable);
                            }
                        }
                        // Method and rid are set only after the outcome is emitted. An exception
                        // from execute or the mapper skips these lines, so that log is pushed
                        // without them.
                        logAnalystics.setMethod(parameter.getMethod());
                        logAnalystics.setRid(parameter.getRid());
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        throwable = e;
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }
                subscriber.onCompleted();
                // The log is pushed after completion, with a null throwable on success and the
                // stored error otherwise.
                if (logAnalystics != null) {
                    logAnalystics.setThrowable(throwable);
                    logAnalystics.pushMLog();
                }
            }
        });
    }

    /**
     * 请求接口，返回自定义统一类型结果(请求接口为http类型的请求，返回JSONObject类型结果)
     * <p>
     * 此种方式可以通过key值取出各接口对应返回的结果
     * <ul>
     * <li>key值: 接口名</li>
     * <li>value值: 接口返回的JSONObject</li>
     * </ul>
     * </p>
     *
     * @param apiParameters 请求接口参数实体数组类
     */
    public static Observable<JSONObject> requestPost(final RequestParams... apiParameters) {
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                if (HWFApiConnection.isNetConning()) {
                    try {
                        // Collects each reply under its method name. Two parameters with the same
                        // method leave only the later reply under that key.
                        JSONObject jsonObject = new JSONObject();

                        // Requests run strictly in order, each one only after the previous one
                        // succeeded. An empty array skips the loop and emits an empty JSONObject.
                        for (int i = 0; i < apiParameters.length; i++) {
                            HWFParameter parameter = ApiTool.buildApiParamter(apiParameters[i]);
                            // A null element in the array gives a null parameter here and ends the
                            // whole chain with an error.
                            if (parameter == null) {
                                subscriber.onError(new RequestApiException("illegal request of not parameter"));
                                subscriber.onCompleted();
                                // Returning skips the shared onCompleted at the end, so completion
                                // is sent once on this path.
                                return;
                            }
                            HWFRequest request = ApiTool.buildRequest(parameter);
                            if (request == null) {
                                subscriber.onError(new RequestApiException("illegal request"));
                                subscriber.onCompleted();
                                return;
                            }
                            Response response = HWFApiConnection.okHttpClient.newCall(request.buildRequst()).execute();
                            HWFResponse apiResponse = new HWFResponse(response, request);
                            // Success here means isOpenApiSuccess. Otherwise token expiry, tested
                            // on getErrorCode, ends the chain with a TokenExpiredException whose
                            // message is the request's rid, and any other failure ends it with a
                            // RequestApiException.
                            if (apiResponse.isOpenApiSuccess()) {
                                jsonObject.put(parameter.getMethod(), apiResponse.getResponseJSONObject());
                            } else if (HWFApiConnection.isTokenExpired(apiResponse.getErrorCode())) {
                                //过期处理
                                subscriber.onError(new TokenExpiredException(parameter.getRid()));
                                subscriber.onCompleted();
                                return;
                            } else {
                                subscriber.onError(new RequestApiException(apiResponse.getOpenApiErrorCode(), apiResponse.getOpenApiResponseMsg(),apiResponse.getOriginResponseString()));
                                subscriber.onCompleted();
                                return;
                            }
                        }
                        // Emitted only after every request succeeded. Methods m1 and m2, for
                        // example, give {m1: reply1, m2: reply2}.
                        subscriber.onNext(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception partway through drops the replies already collected, and
                        // only the error reaches the subscriber.
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 请求接口，返回指定类型结果，(请求接口为http类型的请求，返回JSONObject类型结果，最后通过apiMapper转化为指定类型)
     *
     * @param apiMapper     返回结果模型转化类
     * @param apiParameters 请求接口参数实体数组类
     * @param <T>           指定返回结果类型
     */
    public static <T> Observable<T> requestPost(final ApiMapper<T> apiMapper, final RequestParams... apiParameters) {

        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (HWFApiConnection.isNetConning()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Same sequential loop as the JSONObject overload: the first failure stops
                        // it before any later request is sent.
                        for (int i = 0; i < apiParameters.length; i++) {
                            HWFParameter parameter = ApiTool.buildApiParamter(apiParameters[i]);
                            if (parameter == null) {
                                subscriber.onError(new RequestApiException("illegal request of not parameter"));
                                subscriber.onCompleted();
                                return;
                            }
                            HWFRequest request = ApiTool.buildRequest(parameter);
                            if (request == null) {
                                // A null request is reported here as NeedAuthException, while the
                                // JSONObject overload reports it as RequestApiException.
                                subscriber.onError(new NeedAuthException("illegal request"));
                                subscriber.onCompleted();
                                return;
                            }
                            Response response = HWFApiConnection.okHttpClient.newCall(request.buildRequst()).execute();
                            HWFResponse apiResponse = new HWFResponse(response, request);
                            // Token expiry is tested on getOpenApiErrorCode here, whereas the
                            // JSONObject overload tests getErrorCode.
                            if (apiResponse.isOpenApiSuccess()) {
                                jsonObject.put(parameter.getMethod(), apiResponse.getResponseJSONObject());
                            } else if (HWFApiConnection.isTokenExpired(apiResponse.getOpenApiErrorCode())) {
                                //Token过期处理
                                subscriber.onError(new TokenExpiredException(parameter.getRid()));
                                subscriber.onCompleted();
                                return;
                            } else {
                                subscriber.onError(new RequestApiException(apiResponse.getOpenApiErrorCode(), apiResponse.getOpenApiResponseMsg(),apiResponse.getOriginResponseString()));
                                subscriber.onCompleted();
                                return;
                            }
                        }
                        // The mapper gets one combined object keyed by method name, not each reply
                        // separately. Its exceptions go to the catch block.
                        T object = apiMapper.transform(jsonObject);
                        subscriber.onNext(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 以multipart方式请求接口(可附带文件)，返回JSONObject类型结果
     *
     * @param apiParameter 请求接口参数实体类
     */
    public static Observable<JSONObject> multiRequest(final RequestParams apiParameter) {
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                if (HWFApiConnection.isNetConning()) {
                    try {
                        // Builds the multipart request straight from RequestParams without an
                        // HWFParameter, so no response comparator is attached.
                        HWFRequest request = ApiTool.buildMultiRequest(apiParameter);
                        Response response = HWFApiConnection.okHttpClient.newCall(request.buildRequst()).execute();
                        HWFResponse apiResponse = new HWFResponse(response, request);
                        if (apiResponse.isNormalSuccess()) {
                            subscriber.onNext(apiResponse.getResponseJSONObject());
                        } else {
                            // No token-expiry check here: every failed reply becomes a
                            // RequestApiException with the raw body.
                            subscriber.onError(new RequestApiException(apiResponse.getErrorCode(), apiResponse.getResponseMsg(),apiResponse.getOriginResponseString()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }
                subscriber.onCompleted();
            }
        });
    }


    /**
     * 请求接口，返回String字符串
     *
     * @param apiParameter 请求接口参数实体类
     */
    public static Observable<String> requestPostForString(final RequestParams apiParameter) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (HWFApiConnection.isNetConning()) {
                    try {
                        HWFRequest request = ApiTool.buildRequest(ApiTool.buildApiParamter(apiParameter));
                        Response response = HWFApiConnection.okHttpClient.newCall(request.buildRequst()).execute();
                        HWFResponse apiResponse = new HWFResponse(response, request);
                        // The raw body is emitted whenever one exists, even on a failed reply, so
                        // server error text arrives as a value. A success with no body emits null,
                        // and the error path runs only when neither holds.
                        if (apiResponse.isNormalSuccess()||apiResponse.getOriginResponseString()!=null) {
                            subscriber.onNext(apiResponse.getOriginResponseString());
                        } else {
                            subscriber.onError(new RequestApiException(apiResponse.getErrorCode(), apiResponse.getResponseMsg(),apiResponse.getOriginResponseString()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }
                subscriber.onCompleted();
            }
        });
    }
}
