/*
 * Keeps one process-wide Context in a static field and calls UserManager.sharedInstance during
 * init; getContext returns null until init has run.
 */
package com.cynoto.domain;

import android.content.Context;

import com.cynoto.domain.model.manager.UserManager;

/**
 * 领域层管理器
 */
public class DomainManager {

    private static Context mContext;

    /**
     * @param context               上下文
     */
    public static void init(Context context) {

        mContext = context;
        UserManager.sharedInstance();
    }

    public static Context getContext() {
        return mContext;
    }
}
