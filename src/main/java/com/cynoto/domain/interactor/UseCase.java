package com.cynoto.domain.interactor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Base of every use case: the request runs on an io thread and the subscriber gets its events on
 * Android's main thread.
 */
public abstract class UseCase {

    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    protected Subscription execute(Observable observable, Subscriber subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(subscriber);
    }
}
