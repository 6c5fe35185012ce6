/*
 * Logs each uncaught exception with its thread name and stack trace through LogUtil, then passes
 * it to the handler that init recorded, if any. A single instance is created lazily; getInstance
 * is synchronized, so concurrent first calls get the same object.
 */
package com.cynoto.support.log;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录崩溃日志，再交给系统原有的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Remembers the handler in place at the first call, so a crash still reaches it after this one
     * is set.
     */
    public CrashHandler init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping this instance keeps uncaughtException from handing the exception back to itself
        // without end.
        if (defaultHandler == null && current != this) {
            defaultHandler = current;
        }
        return this;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.logNormalError("CrashHandler::" + thread.getName() + "\n" + Log.getStackTraceString(ex));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
