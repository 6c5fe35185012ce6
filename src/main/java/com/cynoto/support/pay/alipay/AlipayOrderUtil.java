package com.cynoto.support.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 */
public class AlipayOrderUtil {

    /**
     * Pays the signed order text payInfo (made by the server) through the Alipay SDK on a
     * background thread; the SDK's raw result reaches handler as message SDK_PAY_FLAG with the
     * text as obj (read it with PayResult).
     */
    public static void pay2Seller(final Activity activity, final Handler handler, final String payInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(payInfo, true);
                Message msg = handler.obtainMessage(CynoToAlipayParam.SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
