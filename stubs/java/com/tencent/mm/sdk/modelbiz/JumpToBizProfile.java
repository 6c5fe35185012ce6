/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbiz.JumpToBizProfile: the request that
 * opens an account's profile in WeChat, here a hardware device's (extMsg, the device's id).
 */
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class JumpToBizProfile {

    public static final int JUMP_TO_HARD_WARE_PROFILE = 1;

    public static class Req extends BaseReq {
        public String toUserName;
        public String extMsg;
        public int profileType;
    }
}
