/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack: told on the main thread
 * of the answer's body, or of the failure.
 */
package com.lidroid.xutils.http.callback;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(Exception error, String msg);
}
