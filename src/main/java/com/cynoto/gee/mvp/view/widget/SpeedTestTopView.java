/*
 * Header view showing download and upload speed, inflated from view_speed_test_top. The generated
 * binder fills its two TextView fields. Both setters write the caller's strings unchanged, so
 * formatting and units are up to the caller.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;

/**
 * @desc 速度测试顶部上传下载速率
 */
public class SpeedTestTopView extends BaseCustomView {
    @Bind(R.id.tv_speed_test_top_down_speed)
    TextView tvSpeedTestTopDownSpeed;
    @Bind(R.id.tv_speed_test_top_up_speed)
    TextView tvSpeedTestTopUpSpeed;

    public SpeedTestTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_speed_test_top;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * 设置下载速率
     *
     * @param downSpeed
     */
    public void setDownSpeed(String downSpeed) {
        tvSpeedTestTopDownSpeed.setText(downSpeed);
    }

    /**
     * 设置上传速率
     *
     * @param upSpeed
     */
    public void setUpSpeed(String upSpeed) {
        tvSpeedTestTopUpSpeed.setText(upSpeed);
    }
}
