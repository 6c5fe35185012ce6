/*
 * Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (share results coming back to an
 * activity). Nothing is pending here, so both calls do nothing.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
