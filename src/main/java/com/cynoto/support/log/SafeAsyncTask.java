package com.cynoto.support.log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs call() once on a background thread; an exception it throws is printed, never rethrown.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
