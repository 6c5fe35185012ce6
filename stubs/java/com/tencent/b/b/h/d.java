/*
 * Stand-in for the WeChat SDK's factory under its shrunk name (d): a(context, appId[, check])
 * makes the handle on WeChat. There is no WeChat app here: registering succeeds and every request is
 * refused, like the stand-in of com.tencent.mm.sdk.openapi.WXAPIFactory.
 */
package com.tencent.b.b.h;

import android.content.Context;

public class d {

    public static a_2 a(Context context, String appId) {
        return a(context, appId, false);
    }

    public static a_2 a(Context context, String appId, boolean checkSignature) {
        return new a_2() {
            @Override
            public boolean a(String appId) {
                return true;
            }

            @Override
            public boolean a(com.tencent.b.b.e.b_2.a_2 request) {
                return false;
            }
        };
    }
}
