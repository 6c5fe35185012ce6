/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * False when the request could not be handed to WeChat.
     */
    boolean sendReq(BaseReq req);
}
