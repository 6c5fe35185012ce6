/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. No payment is made and nothing is
 * sent: every order answers unpaid (resultStatus 4000, "order pay failed").
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={no payment in this build};result={}";
    }
}
