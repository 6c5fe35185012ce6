package com.cynoto.domain.interactor.subscriber;

import rx.Subscriber;

/**
 * Subscriber that ignores every event; subclasses override only the callbacks they need.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
