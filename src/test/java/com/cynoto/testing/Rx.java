/*
 * Records what an RxJava Subscriber receives: await pumps the Robolectric main looper in 10 ms
 * slices for up to 20 seconds until onError or onCompleted sets done, then returns itself so value
 * or error can be read.
 */
package com.cynoto.testing;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;

/** Collects what a use case delivers on the main thread, idling the main looper until it ends. */
public class Rx<T> extends Subscriber<T> {

    public volatile T value;
    public volatile Throwable error;
    private volatile boolean done;

    @Override
    public void onNext(T t) {
        // Each item overwrites the one before, so value holds only the last.
        value = t;
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        done = true;
    }

    @Override
    public void onCompleted() {
        done = true;
    }

    public Rx<T> await() {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!done && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        if (!done) throw new AssertionError("no reply in time");
        return this;
    }
}
