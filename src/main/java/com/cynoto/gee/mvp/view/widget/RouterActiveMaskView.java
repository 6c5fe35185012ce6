/*
 * Overlay view that covers a router screen while the router is in a busy or unusable state. It
 * shows a logo, a description, an optional button or extra text, and an optional countdown. Each
 * public setter returns this so calls can be chained: init() hides everything, setRouterActive
 * shows the parts for one state, and setStatusLeftTime followed by startTimer runs the countdown.
 * Button taps and the end of the countdown are passed out through the two callback interfaces,
 * which are read when the event happens.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.support.uitl.CountDownTimerUtil;

public class RouterActiveMaskView extends BaseCustomView {

    public enum RouterActiveEnum {
        ROUTER_ACTIVE_OFFLINE_ING,        //离线中
        ROUTER_ACTIVE_UPGRADE_ING,        //升级中
        ROUTER_ACTIVE_RESET_ING,        //重置中
        ROUTER_ACTIVE_PART_RESET_ING,    //局部重置中
        ROUTER_ACTIVE_REBOOT_ING,        //重启中
        ROUTER_ACTIVE_AP_PATTERN_ING_SUPPORT_UNBIND,    //AP模式-支持脱离
        ROUTER_ACTIVE_AP_PATTERN_ING,    //AP模式
        ROUTER_ACTIVE_AP_PATTERN_UNBINDING,    //AP脱离中
    }

    private CountDownTimerCallback timerCallback;

    private CommitCallback commitCallback;

    @Bind(R.id.iv_status_logo)
    ImageView ivStatusLogo;

    @Bind(R.id.tv_status_left_time)
    TextView tvStatusLeftTime;

    @Bind(R.id.tv_status_desc)
    TextView tvStatusDesc;

    @Bind(R.id.btn_commit)
    Button btnCommit;

    @Bind(R.id.tv_more_desc)
    TextView tvMoreDesc;

    /**
     * Holds the current countdown: setStatusLeftTime replaces it and initData destroys it, and it
     * is null when no countdown has been set.
     */
    private CountDownTimerUtil timerUtil;

    public RouterActiveMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_router_active_mask;
    }

    @Override
    protected void initData() {
        ivStatusLogo.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the countdown's space reserved, so the layout does not
        // shift when the timer appears.
        tvStatusLeftTime.setVisibility(View.INVISIBLE);
        tvStatusDesc.setVisibility(View.GONE);
        btnCommit.setVisibility(View.GONE);
        tvMoreDesc.setVisibility(View.GONE);
        // Any countdown is destroyed and dropped so a reset leaves no timer, and startTimer then
        // does nothing until setStatusLeftTime creates a new one.
        if(null != timerUtil){
            timerUtil.destroy();
            timerUtil=null;
        }
    }

    @Override
    protected void initListener() {
        // Even with a null listener this marks the mask clickable, so it takes taps itself instead
        // of passing them to views beneath it.
        setOnClickListener(null);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (null != commitCallback) {
                    commitCallback.onCommitClick();
                }
                break;
        }
    }


    /**
     * setRouterActive only ever makes views visible, so calling this first hides parts left over
     * from an earlier state. For example, the offline button would otherwise stay after switching
     * to the reboot state.
     */
    public RouterActiveMaskView init() {
        initData();
        return this;
    }

    /**
     * A null state changes nothing and returns null, not this.
     */
    public RouterActiveMaskView setRouterActive(RouterActiveEnum active) {
        if (null == active) {
            return null;
        }
        switch (active) {
            case ROUTER_ACTIVE_UPGRADE_ING:
                setStatusLogo(R.drawable.ic_tab_conn_mid_router_active_default);
                setStatusDesc(R.string.main_router_upgrading_tip);
                break;
            case ROUTER_ACTIVE_RESET_ING:
                setStatusLogo(R.drawable.ic_tab_conn_mid_router_active_default);
                setStatusDesc(R.string.main_router_reseting_tip);
                break;
            case ROUTER_ACTIVE_PART_RESET_ING:
                setStatusLogo(R.drawable.ic_tab_conn_mid_router_active_default);
                setStatusDesc(R.string.main_router_reseting_part_tip);
                break;
            case ROUTER_ACTIVE_REBOOT_ING:
                setStatusLogo(R.drawable.ic_tab_conn_mid_router_active_default);
                setStatusDesc(R.string.main_router_rebooting_tip);
                break;
            case ROUTER_ACTIVE_AP_PATTERN_UNBINDING:
                setStatusLogo(R.drawable.ic_tab_conn_mid_router_active_default);
                setStatusDesc(R.string.main_router_ap_unbinding_tip);
                break;
            // Plain AP mode shows extra text, while the unbind-capable variant below shows the
            // commit button instead, and both use the same description.
            case ROUTER_ACTIVE_AP_PATTERN_ING:
                setStatusLogo(R.drawable.ic_tab_conn_mid_router_active_default);
                setStatusDesc(R.string.main_router_ap_tip);
                setMoreDesc(R.string.main_ap_intro_reset);
                break;
            case ROUTER_ACTIVE_AP_PATTERN_ING_SUPPORT_UNBIND:
                setStatusLogo(R.drawable.ic_tab_conn_mid_router_active_default);
                setStatusDesc(R.string.main_router_ap_tip);
                setCommitDesc(R.string.main_ap_intro_reset_new);
                break;
            case ROUTER_ACTIVE_OFFLINE_ING:
                setStatusLogo(R.drawable.ic_tab_conn_mid_router_offline);
                setStatusDesc(R.string.main_router_offline_tip);
                setCommitDesc(R.string.diagnose_network);
                break;
            default:
                break;
        }
        return this;
    }

    public RouterActiveMaskView setCallback(CommitCallback callback) {
        this.commitCallback = callback;
        return this;
    }

    /**
     * These overloads differ only by parameter type, so passing a bare null is ambiguous between
     * them and will not compile without a cast.
     */
    public RouterActiveMaskView setCallback(CountDownTimerCallback callback) {
        this.timerCallback = callback;
        return this;
    }

    private RouterActiveMaskView setStatusLogo(int statusLogoResId) {
        ivStatusLogo.setImageResource(statusLogoResId);
        ivStatusLogo.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Any previous timer is destroyed before a new one is made, so only one countdown targets the
     * text view. The new timer does not start until startTimer is called.
     */
    public RouterActiveMaskView setStatusLeftTime(int timerStr) {
        if (null != timerUtil) {
            timerUtil.destroy();
        }
        timerUtil = new CountDownTimerUtil(mContext, new CountDownTimerUtil.ICountDownTimerInterface() {
            @Override
            public void countDownTimerFinish() {
                // The callback field is read when the countdown finishes, so a callback set after
                // this call is still used.
                if(null!=timerCallback){
                    timerCallback.onCountDownTimerFinish();
                }
            }
        }, tvStatusLeftTime, R.string.rom_left_time_postfix, timerStr);
        tvStatusLeftTime.setVisibility(View.VISIBLE);
        return this;
    }

    public RouterActiveMaskView startTimer() {
        if (null != timerUtil) {
            timerUtil.start();
        }

        return this;
    }

    private RouterActiveMaskView setStatusDesc(int statusDescResId) {
        tvStatusDesc.setText(statusDescResId);
        tvStatusDesc.setVisibility(View.VISIBLE);
        return this;
    }

    private RouterActiveMaskView setCommitDesc(int commitResId) {
        btnCommit.setText(commitResId);
        btnCommit.setVisibility(View.VISIBLE);
        return this;
    }

    private RouterActiveMaskView setMoreDesc(int moreDescResId) {
        tvMoreDesc.setText(moreDescResId);
        tvMoreDesc.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    protected void onDestroy() {
        // Resets the views and destroys the timer before the base class cleanup runs.
        init();
        super.onDestroy();
    }

    public interface CommitCallback {
        public void onCommitClick();
    }

    public interface CountDownTimerCallback {
        public void onCountDownTimerFinish();
    }
}
