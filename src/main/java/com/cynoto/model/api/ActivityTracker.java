/*
 * Keeps one shared list of calls in flight, each pairing an owner, a callback and its request.
 * track adds a Call; the Call's start fans a start check out to every start-check name, and its
 * end fans the answer or the failure out to every answer or failure name, then to every finish
 * name, then removes itself. unregister and its aliases remove calls by owner or by callback, and
 * after that a removed Call's start and end deliver nothing. isPending reads the same list, so it
 * stays true until end has told the callback everything.
 */
package com.cynoto.model.api;

import android.content.Context;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.api.net.response.HwfServerCode;
import com.cynoto.model.api.parser.ResponseParser;
import com.cynoto.model.response.RequestResult;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.net.ApiClient.Request;
import com.cynoto.net.ApiClient.RequestTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 旧版页面的请求跟踪：holds each call's callback for the page (or other owner) that sent it, calls
 * it on the main thread, and drops it when the page lets go of its requests (unregister and its
 * other names), so no answer reaches a closed page.
 */
public class ActivityTracker {

    /**
     * The callback of a call. E1 pages name the same four callbacks differently, so every name is
     * here as a no-op, grouped by its parameters, and each name of a group is called: (request,
     * ResultCode) is the start check, (request, ApiResponse) the answer, (request, Throwable) the
     * failure and (request) the finish.
     */
    public interface ApiCallback {

        /**
         * The start check: ok, or why the call was not sent.
         */
        enum ResultCode implements Status, RequestResult.Data.Payload, ResponseParser.ActivityTracker {
            /**
             * ok carries code 0; each of the other three carries a server code, so a refused start
             * looks like a server refusal to the callback.
             */
            ok(0, R.string.e1net_result_ok),
            no_network(HwfServerCode.NETWORK_NOT_OK, R.string.e1net_result_no_network),
            not_logged_in(HwfServerCode.TOKEN_EMPTY, R.string.e1net_result_not_logged_in),
            no_router(HwfServerCode.CLIENT_NOT_BINDED_YET, R.string.e1net_result_no_router);

            private final int code;
            private final int messageId;

            ResultCode(int code, int messageId) {
                this.code = code;
                this.messageId = messageId;
            }

            public int getCode() {
                return code;
            }

            public String getMessage() {
                // The text is fetched from the app's resources on each call, and getValue and
                // getDescription return the same string under other names.
                return GeeApplication.getAppContext().getString(messageId);
            }

            public String getValue() {
                return getMessage();
            }

            public String getDescription() {
                return getMessage();
            }
        }

        /**
         * ResultCode under the names that some callbacks take it by.
         */
        interface CallbackStatus {
            /**
             * A field in an interface is implicitly public static final, so CallbackStatus.ok and
             * Status.ok both point at ResultCode.ok.
             */
            ResultCode ok = ResultCode.ok;

            String getValue();

            String getMessage();
        }

        /**
         * ResultCode implements Status, and its own getValue and getMessage satisfy
         * CallbackStatus. That lets one code be passed to onRequestStart(request, Status),
         * onLoginStatus and onOpenApiResult without conversion.
         */
        interface Status extends CallbackStatus {
        }

        /**
         * The callback under other names.
         */
        interface LoginCallback extends ApiCallback {
        }

        interface RequestCallback extends ApiCallback {
        }

        // the start check
        default void onRequestResult(ApiRequest request, ResultCode resultCode) {
        }

        /**
         * Call.start casts the request to RequestTag to pick this overload instead of the
         * ApiRequest one.
         */
        default void onRequestResult(RequestTag request, RequestResult.Data.Payload result) {
        }

        default void onRequestStart(ApiRequest request, ResultCode resultCode) {
        }

        default void onRequestStart(ApiRequest request, Status status) {
        }

        default void onRequestStatus(ApiRequest request, ResultCode resultCode) {
        }

        default void onRequestStateChanged(ApiRequest request, ResultCode resultCode) {
        }

        default void onRequestStarted(ApiRequest request, ResultCode resultCode) {
        }

        default void onRequestPrepare(ApiRequest request, ResultCode resultCode) {
        }

        default void onRequestError(ApiRequest request, ResultCode resultCode) {
        }

        default void onRequestFailed(ApiRequest request, ResultCode resultCode) {
        }

        default void onRequestSuccess(ApiRequest request, ResultCode resultCode) {
        }

        default void onResponse(ApiRequest request, ResultCode resultCode) {
        }

        default void onResponseParsed(ApiRequest request, ResponseParser.ActivityTracker result) {
        }

        default void onResult(ApiRequest request, ResultCode resultCode) {
        }

        default void onResultCode(ApiRequest request, ResultCode resultCode) {
        }

        default void onStatusChanged(ApiRequest request, ResultCode resultCode) {
        }

        default void onStateChanged(Request request, ResultCode resultCode) {
        }

        default void onPrepared(Request request, ResultCode resultCode) {
        }

        default void onPreRequest(ApiRequest request, ResultCode resultCode) {
        }

        default void onLoaded(ApiRequest request, ResultCode resultCode) {
        }

        default void onCallbackResult(ApiRequest request, ResultCode resultCode) {
        }

        default void onCheckPhoneResult(ApiRequest request, ResultCode resultCode) {
        }

        default void onApiStatus(ApiRequest request, ResultCode resultCode) {
        }

        default void handleRequestStatus(ApiRequest request, ResultCode resultCode) {
        }

        default void onLoginStatus(ApiRequest request, CallbackStatus status) {
        }

        default void onOpenApiResult(ApiRequest request, CallbackStatus status) {
        }

        // the answer
        default void onResponse(ApiRequest request, ApiResponse response) {
        }

        default void onResponse(RequestTag request, ApiResponse response) {
        }

        default void onApiResponse(ApiRequest request, ApiResponse response) {
        }

        default void onRequestResult(ApiRequest request, ApiResponse response) {
        }

        default void onRequestSuccess(ApiRequest request, ApiResponse response) {
        }

        default void onRequestData(ApiRequest request, ApiResponse response) {
        }

        default void onRequestSucceeded(ApiRequest request, ApiResponse response) {
        }

        default void onSuccess(ApiRequest request, ApiResponse response) {
        }

        default void onSuccess(Request request, ApiResponse response) {
        }

        default void onSucceed(ApiRequest request, ApiResponse response) {
        }

        default void onSendCodeResult(ApiRequest request, ApiResponse response) {
        }

        default void onOpenApiResponse(ApiRequest request, ApiResponse response) {
        }

        default void onLoginResponse(ApiRequest request, ApiResponse response) {
        }

        default void handleRequestResult(ApiRequest request, ApiResponse response) {
        }

        // the failure
        default void onFailure(ApiRequest request, Throwable error) {
        }

        default void onFailure(Request request, Throwable error) {
        }

        default void onFailure(RequestTag request, Throwable error) {
        }

        default void onFailed(ApiRequest request, Throwable error) {
        }

        default void onError(ApiRequest request, Throwable error) {
        }

        default void onRequestError(ApiRequest request, Throwable error) {
        }

        default void onRequestFailed(ApiRequest request, Throwable error) {
        }

        default void onRequestFailure(ApiRequest request, Throwable error) {
        }

        default void onRequestException(ApiRequest request, Throwable error) {
        }

        default void onApiError(ApiRequest request, Throwable error) {
        }

        default void onApiFailure(ApiRequest request, Throwable error) {
        }

        default void onSendCodeError(ApiRequest request, Throwable error) {
        }

        default void onOpenApiError(ApiRequest request, Throwable error) {
        }

        default void onLoginError(ApiRequest request, Throwable error) {
        }

        default void handleRequestError(ApiRequest request, Throwable error) {
        }

        // the finish
        default void onFinish(ApiRequest request) {
        }

        default void onFinish(Request request) {
        }

        default void onRequestFinished(ApiRequest request) {
        }

        default void onRequestFinish(ApiRequest request) {
        }

        default void onRequestEnd(ApiRequest request) {
        }

        default void onRequestDone(ApiRequest request) {
        }

        default void onRequestComplete(ApiRequest request) {
        }

        default void onRequestComplete(RequestTag request) {
        }

        default void onRequestCancel(ApiRequest request) {
        }

        default void onRequestStart(ApiRequest request) {
        }

        default void onStart(ApiRequest request) {
        }

        default void onApiStart(ApiRequest request) {
        }

        default void onApiFinished(ApiRequest request) {
        }

        default void onApiCancel(ApiRequest request) {
        }

        default void onCheckPhoneStart(ApiRequest request) {
        }

        default void onOpenApiCancel(ApiRequest request) {
        }

        default void handleRequestDone(ApiRequest request) {
        }
    }

    /**
     * Told when a task that a page waits for (e.g. fetching a router's capabilities) is done; the
     * answer tells whether the task handled it.
     */
    public interface InitialTaskCallback {
        boolean onInitialTaskDone(boolean success, String message);
    }

    /**
     * One call in flight with its owner and callback.
     */
    public static class Call {

        /**
         * Compared by identity in unregister, so the same page object must be passed there as was
         * passed to track.
         */
        final Object owner;
        final ApiCallback callback;
        final ApiRequest request;

        Call(Object owner, ApiCallback callback, ApiRequest request) {
            this.owner = owner;
            this.callback = callback;
            this.request = request;
        }

        /**
         * The start check, to every start name.
         */
        public void start(ApiCallback.ResultCode code) {
            // A call removed by unregister before start runs gets no start check at all.
            if (!isTracked()) {
                return;
            }
            ApiCallback c = callback;
            ApiRequest r = request;
            // Every start name is called with the same code in this fixed order, whether or not
            // the code is ok. A callback must test the code itself.
            c.onRequestResult(r, code);
            c.onRequestResult((RequestTag) r, code);
            c.onRequestStart(r, code);
            c.onRequestStart(r, (ApiCallback.Status) code);
            c.onRequestStatus(r, code);
            c.onRequestStateChanged(r, code);
            c.onRequestStarted(r, code);
            c.onRequestPrepare(r, code);
            // onRequestError and onRequestFailed also hear ok here, so a callback that treats them
            // as failure must check for ResultCode.ok first.
            c.onRequestError(r, code);
            c.onRequestFailed(r, code);
            c.onRequestSuccess(r, code);
            c.onResponse(r, code);
            // The code arrives as ResponseParser.ActivityTracker, which ResultCode implements.
            c.onResponseParsed(r, code);
            c.onResult(r, code);
            c.onResultCode(r, code);
            c.onStatusChanged(r, code);
            c.onStateChanged(r, code);
            c.onPrepared(r, code);
            c.onPreRequest(r, code);
            c.onLoaded(r, code);
            c.onCallbackResult(r, code);
            c.onCheckPhoneResult(r, code);
            c.onApiStatus(r, code);
            c.handleRequestStatus(r, code);
            // Widened to CallbackStatus, the only view these two callbacks get.
            c.onLoginStatus(r, code);
            c.onOpenApiResult(r, code);
        }

        /**
         * The answer or the failure, then the finish. The call is dropped after, so while the
         * callback hears it, it is still on its way (see isPending).
         */
        public void end(ApiResponse response, Throwable error) {
            // Membership is checked only here. If the owner unregisters while the names below are
            // being called, the remaining names are still called.
            if (!isTracked()) {
                return;
            }
            ApiCallback c = callback;
            ApiRequest r = request;
            // A non-null response chooses the answer names even if error is also set. A null
            // response chooses the failure names, and error is passed on even when it is null.
            if (response != null) {
                c.onResponse(r, response);
                c.onResponse((RequestTag) r, response);
                c.onApiResponse(r, response);
                c.onRequestResult(r, response);
                c.onRequestSuccess(r, response);
                c.onRequestData(r, response);
                c.onRequestSucceeded(r, response);
                c.onSuccess(r, response);
                c.onSuccess((Request) r, response);
                c.onSucceed(r, response);
                c.onSendCodeResult(r, response);
                c.onOpenApiResponse(r, response);
                c.onLoginResponse(r, response);
                c.handleRequestResult(r, response);
            } else {
                c.onFailure(r, error);
                c.onFailure((Request) r, error);
                c.onFailure((RequestTag) r, error);
                c.onFailed(r, error);
                c.onError(r, error);
                c.onRequestError(r, error);
                c.onRequestFailed(r, error);
                c.onRequestFailure(r, error);
                c.onRequestException(r, error);
                c.onApiError(r, error);
                c.onApiFailure(r, error);
                c.onSendCodeError(r, error);
                c.onOpenApiError(r, error);
                c.onLoginError(r, error);
                c.handleRequestError(r, error);
            }
            // The finish names run after both branches. onRequestCancel, onRequestStart(r),
            // onStart and onApiStart are among them, so they also fire only when the call ends.
            c.onFinish(r);
            c.onFinish((Request) r);
            c.onRequestFinished(r);
            c.onRequestFinish(r);
            c.onRequestEnd(r);
            c.onRequestDone(r);
            c.onRequestComplete(r);
            c.onRequestComplete((RequestTag) r);
            c.onRequestCancel(r);
            c.onRequestStart(r);
            c.onStart(r);
            c.onApiStart(r);
            c.onApiFinished(r);
            c.onApiCancel(r);
            c.onCheckPhoneStart(r);
            c.onOpenApiCancel(r);
            c.handleRequestDone(r);
            // Removal comes last, so isPending for this callback and action is still true while
            // the callback hears the answer. If unregister already removed the call, this returns
            // false and changes nothing.
            untrack(this);
        }

        private boolean isTracked() {
            // Each read and each change of the shared list holds its monitor.
            synchronized (CALLS) {
                return CALLS.contains(this);
            }
        }
    }

    /**
     * Call does not override equals, so contains and remove match by identity. Two tracked Calls
     * for the same callback and request are separate entries, and each must end or be
     * unregistered.
     */
    private static final List<Call> CALLS = new ArrayList<Call>();

    /**
     * Holds the callback for the owner until the call ends.
     */
    public static Call track(Object owner, ApiCallback callback, ApiRequest request) {
        // A null callback is replaced by an empty one, so start and end never dereference null.
        // Because of that, isPending(null, action) never matches, and such a call can only be
        // dropped through its owner.
        Call call = new Call(owner, callback == null ? new ApiCallback() {
        } : callback, request);
        synchronized (CALLS) {
            CALLS.add(call);
        }
        return call;
    }

    /**
     * Drops the call; false when it was dropped already.
     */
    public static boolean untrack(Call call) {
        synchronized (CALLS) {
            return CALLS.remove(call);
        }
    }

    /**
     * Whether a call of the callback with the action is on its way, or its callback is hearing it.
     */
    public static boolean isPending(ApiCallback callback, ApiAction action) {
        synchronized (CALLS) {
            for (Call call : CALLS) {
                // Both tests are by identity. For example, a page that sent the same action twice
                // is pending until both of those Calls have left the list.
                if (call.callback == callback && call.request.getAction() == action) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops every call of the owner (a page, or the callback itself): their answers are no longer
     * delivered.
     */
    public static void unregister(Object owner) {
        synchronized (CALLS) {
            for (Iterator<Call> it = CALLS.iterator(); it.hasNext(); ) {
                Call call = it.next();
                // A call matches if the object is its owner or its callback. So unregister(this)
                // from a page that is its own callback drops every call it tracked, whichever
                // owner was recorded.
                if (call.owner == owner || call.callback == owner) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Same as unregister.
     */
    public static void remove(Object owner) {
        unregister(owner);
    }

    /**
     * Same as unregister.
     */
    public static void removeCallback(Object owner) {
        unregister(owner);
    }

    /**
     * Same as unregister.
     */
    public static void cancelRequests(Object owner) {
        unregister(owner);
    }

    /**
     * Same as unregister.
     */
    public static void release(Object owner) {
        unregister(owner);
    }

    /**
     * Sends the action as it is, with no parameters (the test page's generic call). The test
     * page's cipher helper rides along unused.
     */
    public static void request(Context context, ApiAction action, Object cipher, ApiCallback callback) {
        // The cipher argument is not passed on, and the request is sent with no parameters put on
        // it.
        ApiClient.send(context, callback, new ApiRequest(action));
    }
}
