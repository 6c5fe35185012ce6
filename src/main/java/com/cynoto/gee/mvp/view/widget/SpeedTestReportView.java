/*
 * Shows the result of a speed test: operator name, bandwidth texts, router model, the speed chart,
 * a cancel view and an optional speed-up area. The generated binder fills the annotated fields
 * from the view_speed_test_report layout. Taps on the cancel view and the speed-up area reach
 * onClick, which forwards them to the ReportListener passed to setListener.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;

/**
 * 测速结果界面
 */
public class SpeedTestReportView extends BaseCustomView {
    @Bind(R.id.tv_operator_name)
    TextView tvOperatorName;
    @Bind(R.id.tv_bandwidth_desc)
    TextView tvBandwidthDesc;
    @Bind(R.id.tv_bandwidth_ability)
    TextView tvBandwidthAbility;
    @Bind(R.id.speed_test_report_chart)
    SpeedTestReportChart speedTestReportChart;
    @Bind(R.id.tv_router_model_name)
    TextView tvRouterModelName;
    @Bind(R.id.rl_speed_up_layout)
    RelativeLayout rlSpeedUpLayout;
    @Bind(R.id.iv_speed_up)
    ImageView ivSpeedUp;
    @Bind(R.id.v_cancel)
    View vCancel;
    private boolean is4Reuslt;//为 true 时取消按钮回调完成
    /**
     * May be null. onClick then ignores taps.
     */
    private ReportListener listener;

    public interface ReportListener {
        void onReportSpeedTestCompleteClick();

        void onReportSpeedTestSpeedUpClick();

        void onReportSpeedTestCancel();
    }

    public SpeedTestReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ReportListener listener, boolean is4Reuslt) {
        this.listener = listener;
        this.is4Reuslt = is4Reuslt;
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_speed_test_report;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only the cancel view is wired here. The speed-up area gets its listener from
        // setShowSpeedUp.
        vCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_speed_up_layout:
                if (null != listener) {
                    listener.onReportSpeedTestSpeedUpClick();
                }
                break;
            case R.id.v_cancel:
                if (null != listener) {
                    if (is4Reuslt) {
                        listener.onReportSpeedTestCompleteClick();
                    } else {
                        listener.onReportSpeedTestCancel();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setShowSpeedUp(boolean isShow) {
        // Hiding the icon also removes the click listener, so a hidden speed-up area cannot fire
        // onReportSpeedTestSpeedUpClick.
        ivSpeedUp.setVisibility(isShow ? VISIBLE : GONE);
        rlSpeedUpLayout.setOnClickListener(isShow ? this : null);
    }

    public void setOperatorName(String operatorName) {
        this.tvOperatorName.setText(operatorName);
    }

    public void setBandwidthDesc(String bandwidthDesc) {
        this.tvBandwidthDesc.setText(bandwidthDesc);
    }

    public void setBandwidthAbility(int bandwidthAbilityResId) {
        // A resource id of 0 clears the text instead of looking up a string.
        if (0 == bandwidthAbilityResId) {
            tvBandwidthAbility.setText("");
        } else {
            tvBandwidthAbility.setText(getResources().getString(bandwidthAbilityResId));
        }
    }

    public void setRouterModelName(String routerModelName) {
        tvRouterModelName.setText(routerModelName);
    }

    /**
     * The chart keeps this array; when there are more than POINT_COUNT values it changes a copy,
     * not the caller's array.
     */
    public void setChartData(int[] speedDataList) {
        speedTestReportChart.setSpeedDataList(speedDataList);
    }
}
