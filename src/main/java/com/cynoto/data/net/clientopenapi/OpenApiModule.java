/*
 * Entry points that run client OpenAPI calls as RxJava Observables. Each one is created with
 * Observable.create, so nothing happens until subscription, and the whole request then runs
 * synchronously on the subscribing thread. A call checks the network, converts RequestParams to an
 * HWFParameter, and gets a signed request from HWFOpenApiTool. It blocks on OkHttp execute and
 * wraps the reply in HWFResponse. OpenAPI error codes are mapped to NeedAuthException,
 * NeedUpgradePluginException or RequestApiException. requestMultiApi packs several calls into one
 * multi-call request, while multiRequestCompose sends them one after another and merges the
 * results by method name.
 */
package com.cynoto.data.net.clientopenapi;

import android.text.TextUtils;

import com.cynoto.data.exception.NeedAuthException;
import com.cynoto.data.exception.NeedUpgradePluginException;
import com.cynoto.data.exception.NetworkUnusableException;
import com.cynoto.data.exception.RequestApiException;
import com.cynoto.data.net.request.HWFApiConnection;
import com.cynoto.data.net.request.HWFJsonRequest;
import com.cynoto.data.net.request.HWFParameter;
import com.cynoto.data.net.request.HWFResponse;
import com.cynoto.data.net.request.HWFlogAnalystics;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;

import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * openapi  客户端调用所有请求的入口
 * 网络请求入口，所有openapi调用的接口均可以使用次处调用
 */
public class OpenApiModule {

    /**
     * 单个请求
     */
    public static Observable<JSONObject> request(final RequestParams requestParams) {

        Observable.OnSubscribe<JSONObject> onSubscribe = new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {

                // The network check comes first. When it fails, only NetworkUnusableException is
                // emitted, and no log is pushed because mHWFlogAnalystics stays null.
                boolean isNetConning = HWFApiConnection.isNetConning();

                // Holds the error that was emitted so it can be attached to the log at the end; it
                // stays null on success.
                Throwable throwable = null;

                HWFlogAnalystics mHWFlogAnalystics = null;

                if (isNetConning) {

                    try {

                        HWFParameter hwfParameter = buildApiParamter(requestParams);

                        // buildApiParamter returns null only when requestParams itself is null.
                        if (hwfParameter == null) {
                            subscriber.onError(new RequestApiException("illegal request of not parameter"));
                            subscriber.onCompleted();
                            return;
                        }

                        HWFJsonRequest request = HWFOpenApiTool.buildRequest(hwfParameter);

                        // buildRequest returns null when no fixed parameters exist for the rid, so
                        // this case is reported as NeedAuthException carrying that rid.
                        if (request == null) {
                            subscriber.onError(new NeedAuthException(hwfParameter.getRid()));
                            subscriber.onCompleted();
                            return;
                        }

                        // The log is created only once a request is about to be sent, so the early
                        // returns above never push one.
                        mHWFlogAnalystics = new HWFlogAnalystics();
                        mHWFlogAnalystics.setStartTime(System.currentTimeMillis());

                        // execute blocks until the response arrives, on whatever thread
                        // subscribed.
                        Response response = HWFApiConnection.getShamClient().newCall(request.buildRequst()).execute();

                        // The end time is taken before the response is parsed, so end minus start
                        // covers only the HTTP round trip.
                        mHWFlogAnalystics.setEndTime(System.currentTimeMillis());

                        HWFResponse hwfResponse = new HWFResponse(response, request);

                        // Checks run in a fixed order: success, then re-auth codes, then
                        // plugin-upgrade codes. Any other code becomes RequestApiException with
                        // the code, message and raw response text.
                        if (hwfResponse.isOpenApiSuccess()) {
                            subscriber.onNext(hwfResponse.getResponseJSONObject());
                        } else if (HWFApiConnection.isNeedReAuth(hwfResponse.getOpenApiErrorCode())) {
                            throwable = new NeedAuthException(requestParams.getRid());
                            subscriber.onError(throwable);
                        } else if (HWFApiConnection.isNeedUpgradePlugin(hwfResponse.getOpenApiErrorCode())) {
                            throwable = new NeedUpgradePluginException(requestParams.getRid());
                            subscriber.onError(throwable);
                        } else {
                            throwable = new RequestApiException(hwfResponse.getOpenApiErrorCode(),
                                    hwfResponse.getOpenApiResponseMsg(),
                                    hwfResponse.getOriginResponseString());
                            subscriber.onError(throwable);
                        }

                        // This runs after both success and error outcomes. If an exception is
                        // thrown once the log exists, these lines are skipped and the pushed log
                        // has timing but no method or rid.
                        mHWFlogAnalystics.setMethod(hwfParameter.getMethod());
                        mHWFlogAnalystics.setRid(hwfParameter.getRid());
                        mHWFlogAnalystics.setDebugJson(hwfResponse.getDebugInfo());

                    } catch (Exception e) {
                        e.printStackTrace();
                        throwable = e;
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }

                subscriber.onCompleted();

                // A log is pushed only when a request was actually sent, with the emitted error or
                // null attached.
                if (mHWFlogAnalystics != null) {
                    mHWFlogAnalystics.setThrowable(throwable);
                    mHWFlogAnalystics.pushMLog();
                }

            }
        };

        return Observable.create(onSubscribe);
    }

    /**
     * 单个请求
     */
    public static <T> Observable<T> request(final RequestParams requestParams, final ApiMapper<T> apiMapper) {

        Observable.OnSubscribe<T> onSubscribe = new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {

                boolean isNetConning = HWFApiConnection.isNetConning();

                Throwable throwable = null;

                HWFlogAnalystics mHWFlogAnalystics = null;

                if (isNetConning) {

                    try {

                        HWFParameter hwfParameter = buildApiParamter(requestParams);

                        if (hwfParameter == null) {
                            subscriber.onError(new RequestApiException("illegal request of not parameter"));
                            subscriber.onCompleted();
                            return;
                        }

                        HWFJsonRequest request = HWFOpenApiTool.buildRequest(hwfParameter);

                        if (request == null) {
                            subscriber.onError(new NeedAuthException(hwfParameter.getRid()));
                            subscriber.onCompleted();
                            return;
                        }

                        mHWFlogAnalystics = new HWFlogAnalystics();
                        mHWFlogAnalystics.setStartTime(System.currentTimeMillis());

                        Response response = HWFApiConnection.getShamClient().newCall(request.buildRequst()).execute();

                        mHWFlogAnalystics.setEndTime(System.currentTimeMillis());

                        HWFResponse hwfResponse = new HWFResponse(response, request);

                        if (hwfResponse != null && hwfResponse.isOpenApiSuccess()) {
                            // This overload follows the same flow but maps the success JSON to T
                            // with apiMapper. An exception thrown by transform reaches the catch
                            // below and is emitted as onError.
                            T entity = apiMapper.transform(hwfResponse.getResponseJSONObject());
                            subscriber.onNext(entity);
                        } else if (HWFApiConnection.isNeedReAuth(hwfResponse.getOpenApiErrorCode())) {
                            throwable = new NeedAuthException(requestParams.getRid());
                            subscriber.onError(throwable);
                        } else if (HWFApiConnection.isNeedUpgradePlugin(hwfResponse.getOpenApiErrorCode())) {
                            throwable = new NeedUpgradePluginException(requestParams.getRid());
                            subscriber.onError(throwable);
                        } else {
                            throwable = new RequestApiException(hwfResponse.getOpenApiErrorCode(),
                                    hwfResponse.getOpenApiResponseMsg(),
                                    hwfResponse.getOriginResponseString());
                            subscriber.onError(throwable);
                        }

                        mHWFlogAnalystics.setMethod(hwfParameter.getMethod());
                        mHWFlogAnalystics.setRid(hwfParameter.getRid());
                        mHWFlogAnalystics.setDebugJson(hwfResponse.getDebugInfo());

                    } catch (Exception e) {
                        e.printStackTrace();
                        throwable = e;
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }

                subscriber.onCompleted();

                if (mHWFlogAnalystics != null) {
                    mHWFlogAnalystics.setThrowable(throwable);
                    mHWFlogAnalystics.pushMLog();
                }

            }
        };

        return Observable.create(onSubscribe);
    }

    /**
     * 单个请求 mutiargs 请求操作;
     */
    public static Observable<JSONObject> requestMultiApi(final RequestParams... requestParamses) {

        Observable.OnSubscribe<JSONObject> onSubscribe = new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {

                boolean isNetConning = HWFApiConnection.isNetConning();

                Throwable throwable = null;

                HWFlogAnalystics mHWFlogAnalystics = null;

                if (isNetConning) {

                    try {

                        // All entries become one request. A null result here means a null array,
                        // an empty first rid, or entries with differing rids.
                        HWFParameter hwfParameter = buildMultiApiParamter(requestParamses);

                        if (hwfParameter == null) {
                            subscriber.onError(new RequestApiException("illegal request of not parameter"));
                            subscriber.onCompleted();
                            return;
                        }

                        HWFJsonRequest request = HWFOpenApiTool.buildRequest(hwfParameter);

                        if (request == null) {
                            subscriber.onError(new NeedAuthException(hwfParameter.getRid()));
                            subscriber.onCompleted();
                            return;
                        }

                        mHWFlogAnalystics = new HWFlogAnalystics();
                        mHWFlogAnalystics.setStartTime(System.currentTimeMillis());

                        Response response = HWFApiConnection.getShamClient().newCall(request.buildRequst()).execute();

                        mHWFlogAnalystics.setEndTime(System.currentTimeMillis());

                        HWFResponse hwfResponse = new HWFResponse(response, request);

                        if (hwfResponse != null && hwfResponse.isOpenApiSuccess()) {
                            subscriber.onNext(hwfResponse.getResponseJSONObject());
                        } else if (HWFApiConnection.isNeedReAuth(hwfResponse.getOpenApiErrorCode())) {
                            // Every entry shares one rid, so the error uses the combined
                            // parameter's rid.
                            throwable = new NeedAuthException(hwfParameter.getRid());
                            subscriber.onError(throwable);
                        } else if (HWFApiConnection.isNeedUpgradePlugin(hwfResponse.getOpenApiErrorCode())) {
                            throwable = new NeedUpgradePluginException(hwfParameter.getRid());
                            subscriber.onError(throwable);
                        } else {
                            throwable = new RequestApiException(hwfResponse.getOpenApiErrorCode(),
                                    hwfResponse.getOpenApiResponseMsg(),
                                    hwfResponse.getOriginResponseString());
                            subscriber.onError(throwable);
                        }

                        // The logged method is the joined string, such as "a|b|" for methods a and
                        // b.
                        mHWFlogAnalystics.setMethod(hwfParameter.getMethod());
                        mHWFlogAnalystics.setRid(hwfParameter.getRid());
                        mHWFlogAnalystics.setDebugJson(hwfResponse.getDebugInfo());

                    } catch (Exception e) {
                        e.printStackTrace();
                        throwable = e;
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }

                subscriber.onCompleted();

                if (mHWFlogAnalystics != null) {
                    mHWFlogAnalystics.setThrowable(throwable);
                    mHWFlogAnalystics.pushMLog();
                }

            }
        };

        return Observable.create(onSubscribe);
    }


    /**
     * 依次执行多个请求，按 method 合并结果
     */
    public static <T> Observable<T> multiRequestCompose(final ApiMapper<T> apiMapper, final RequestParams... requestParamses) {
        // Each entry is a separate signed request sent in order, and no timing log is pushed. The
        // first failure emits its error and stops; results already gathered are dropped.
        Observable.OnSubscribe<T> onSubscribe = new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                boolean isNetConning = HWFApiConnection.isNetConning();
                if (isNetConning) {
                    try {
                        JSONObject resultjson = new JSONObject();
                        // With an empty array the loop does not run and apiMapper receives an
                        // empty JSON object.
                        for (int i = 0; i < requestParamses.length; i++) {

                            HWFParameter mHWFParameter = buildApiParamter(requestParamses[i]);

                            if (mHWFParameter == null) {
                                subscriber.onError(new RequestApiException("illegal request of not parameter"));
                                subscriber.onCompleted();
                                return;
                            }

                            HWFJsonRequest request = HWFOpenApiTool.buildRequest(mHWFParameter);

                            if (request == null) {
                                subscriber.onError(new NeedAuthException(mHWFParameter.getRid()));
                                subscriber.onCompleted();
                                return;
                            }

                            Response response = HWFApiConnection.getShamClient().newCall(request.buildRequst()).execute();

                            HWFResponse mHWFResponse = new HWFResponse(response, request);

                            if (mHWFResponse.isOpenApiSuccess()) {
                                String method = mHWFParameter.getMethod();
                                JSONObject data = mHWFResponse.getResponseJSONObject();
                                // Results are keyed by method name. Methods get_a and get_b give
                                // {"get_a":{...},"get_b":{...}}, and a repeated method name
                                // overwrites the earlier result.
                                resultjson.put(method, data);
                            } else if (HWFApiConnection.isNeedReAuth(mHWFResponse.getOpenApiErrorCode())) {
                                subscriber.onError(new NeedAuthException(mHWFParameter.getRid()));
                                subscriber.onCompleted();
                                return;
                            } else if (HWFApiConnection.isNeedUpgradePlugin(mHWFResponse.getOpenApiErrorCode())) {
                                subscriber.onError(new NeedUpgradePluginException(mHWFParameter.getRid()));
                                subscriber.onCompleted();
                                return;
                            } else {
                                subscriber.onError(new RequestApiException(mHWFResponse.getOpenApiErrorCode(), mHWFResponse.getOpenApiResponseMsg(), mHWFResponse.getOriginResponseString()));
                                subscriber.onCompleted();
                                return;
                            }
                        }
                        T entity = apiMapper.transform(resultjson);
                        subscriber.onNext(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkUnusableException());
                }
                subscriber.onCompleted();
            }
        };

        return Observable.create(onSubscribe);
    }

    /**
     * Copies url, rid, method and data parameters, and copies GET parameters only when they are
     * non-null. When the data parameters are null, buildOpenApiPostBody falls through to its
     * mutiargs or empty-data branch.
     */
    public static synchronized HWFParameter buildApiParamter(RequestParams requestParams) {
        HWFParameter tParameter = null;
        if (requestParams == null) {
            return tParameter;
        }

        tParameter = new HWFParameter();

        tParameter.setUrl(requestParams.getUrl());
        tParameter.setRid(requestParams.getRid());
        tParameter.setMethod(requestParams.getMethod());
        tParameter.setParameters(requestParams.getParameters());

        if (requestParams.getGetParameters() != null) {
            tParameter.setGetParameters(requestParams.getGetParameters());
        }

        return tParameter;
    }

    /**
     * Packs many calls into one parameter that carries the first entry's rid. An entry whose rid
     * differs from it, including a null rid, makes the whole result null.
     */
    public static synchronized HWFParameter buildMultiApiParamter(RequestParams... requestParamses) {

        HWFParameter mHWFParameter = null;

        if (requestParamses == null) {
            return mHWFParameter;
        }

        String rquestRid = requestParamses[0].getRid();

        if (TextUtils.isEmpty(rquestRid)) {
            return mHWFParameter;
        }

        mHWFParameter = new HWFParameter();

        mHWFParameter.setRid(rquestRid);

        StringBuilder methodbuilder = new StringBuilder();

        for (int i = 0; i < requestParamses.length; i++) {

            String rid = requestParamses[i].getRid();

            if (!rquestRid.equals(rid)) {
                return null;
            }

            String method = requestParamses[i].getMethod();

            // Each method is followed by "|", so methods a and b give "a|b|", with a trailing
            // separator.
            methodbuilder.append(method);
            methodbuilder.append("|");

            MutiArg mMutiArg = new MutiArg(method, requestParamses[i].getParameters());

            // Each entry becomes a MutiArg of its method and data. No data parameters are set on
            // this object, which is what leads buildOpenApiPostBody to send the mutiargs when
            // getParameters returns null.
            mHWFParameter.putMutiArgs(mMutiArg.toJSONObjet());

        }
        mHWFParameter.setMethod(methodbuilder.toString());
        return mHWFParameter;
    }

}
