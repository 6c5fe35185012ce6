package com.cynoto.presenter.wxpay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cynoto.R;
import com.cynoto.support.pay.wxpay.WxpayOrderUtil;

/**
 * 微信支付测试：pays the order that the page was opened with (its data URI, with partnerid,
 * prepayid, package, noncestr, timestamp and sign) through WeChat; without one, the pay helper
 * says the order is not valid.
 */
public class WXPayActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);
        findViewById(R.id.btn_wx_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WxpayOrderUtil.pay2Seller(this, getIntent().getData());
    }
}
