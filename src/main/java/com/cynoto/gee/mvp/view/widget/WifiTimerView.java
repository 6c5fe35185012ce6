/*
 * Settings block for a Wi-Fi sleep timer, tied to one band chosen by layout attributes: all bands
 * merged, 5 GHz, or 2.4 GHz. The band flags pick the subtitle and are passed with every listener
 * callback, so a single listener can tell instances apart. Clicks on the open, close and work-time
 * cells and switch toggles are forwarded to the listener, and the host pushes state back through
 * the setters.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;

@Deprecated
public class WifiTimerView extends BaseCustomView {
    @Bind(R.id.sc_wifi_title)
    SubtitleCell scWifiTitle;
    @Bind(R.id.icv_wifi_timer_switch)
    ItemCellView icvWifiTimerSwitch;
    @Bind(R.id.ll_wifi_timer_info_set_layout)
    LinearLayout llWifiTimerInfoSetLayout;
    @Bind(R.id.icv_wifi_timer_open_time)
    ItemCellView icvWifiTimerOpenTime;
    @Bind(R.id.icv_wifi_timer_close_time)
    ItemCellView icvWifiTimerCloseTime;
    @Bind(R.id.icv_wifi_timer_work_time)
    ItemCellView icvWifiTimerWorkTime;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Both flags default to false, which selects the 2.4 GHz subtitle; they are set only from XML
     * attributes.
     */
    private boolean isWifiMerged;
    private boolean isWifi5g;
    private WifiTimerViewListener listener;

    public WifiTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(WifiTimerViewListener listener) {
        this.listener = listener;
    }

    public interface WifiTimerViewListener {
        void onWifiTimerSwitchChanged(boolean isWifiMerged, boolean isWifi5g, boolean isChecked);

        void onWifiTimerOpenTimeClick(boolean isWifiMerged, boolean isWifi5g);

        void onWifiTimerCloseTimeClick(boolean isWifiMerged, boolean isWifi5g);

        void onWifiTimerWorkTimeClick(boolean isWifiMerged, boolean isWifi5g);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // This reads the WifiInfoView styleable.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.WifiInfoView);
            // A missing attribute yields false. recycle returns the TypedArray to the framework,
            // and the array must not be used afterwards.
            this.isWifiMerged = typedArray.getBoolean(R.styleable.WifiInfoView_wifiInfoViewWifiMerged, false);
            this.isWifi5g = typedArray.getBoolean(R.styleable.WifiInfoView_wifiInfoViewWifi5g, false);
            typedArray.recycle();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_wifi_timer;
    }

    @Override
    protected void initData() {
        icvWifiTimerSwitch.setTitleValue(R.string.sys_tool_wifi_sleep_time);
        icvWifiTimerOpenTime.setTitleValue(R.string.wifi_timer_open_wifi_time);
        icvWifiTimerCloseTime.setTitleValue(R.string.wifi_timer_close_wifi_time);
        icvWifiTimerWorkTime.setTitleValue(R.string.wifi_timer_set_work_time);

        // Merged takes precedence over 5 GHz, so with both attributes true the all-Wi-Fi title is
        // shown.
        if (isWifiMerged) {
            scWifiTitle.setSubtitle(R.string.wifi_setting_all_wifi_title);
        } else if (isWifi5g) {
            scWifiTitle.setSubtitle(R.string.wifi_setting_5g_title);
        } else {
            scWifiTitle.setSubtitle(R.string.wifi_setting_2p4g_title);
        }


    }

    @Override
    protected void initListener() {
        // The three time cells share this view's onClick, which tells them apart by view id.
        icvWifiTimerOpenTime.setOnClickListener(this);
        icvWifiTimerCloseTime.setOnClickListener(this);
        icvWifiTimerWorkTime.setOnClickListener(this);
        icvWifiTimerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The switch callback only forwards the state; showing or hiding the time settings
                // is done by setWifiTimerSwitch.
                if (listener != null) {
                    listener.onWifiTimerSwitchChanged(isWifiMerged, isWifi5g, isChecked);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three time cells fall through to default and are ignored.
        switch (v.getId()) {
            case R.id.icv_wifi_timer_open_time:
                if (listener != null) {
                    listener.onWifiTimerOpenTimeClick(isWifiMerged, isWifi5g);
                }
                break;
            case R.id.icv_wifi_timer_close_time:
                if (listener != null) {
                    listener.onWifiTimerCloseTimeClick(isWifiMerged, isWifi5g);
                }
                break;
            case R.id.icv_wifi_timer_work_time:
                if (listener != null) {
                    listener.onWifiTimerWorkTimeClick(isWifiMerged, isWifi5g);
                }
                break;
            default:
                break;
        }
    }

    public void setWifiTimerSwitch(boolean isChecked) {
        icvWifiTimerSwitch.setChecked(isChecked);
        // GONE also removes the hidden time rows from the layout, so the block shrinks when the
        // timer is off.
        llWifiTimerInfoSetLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public void setWifiTimerOpenTime(String wifiOpenTime) {
        icvWifiTimerOpenTime.setRightDesc(wifiOpenTime);
    }

    public void setWifiTimerCloseTime(String wifiCloseTime) {
        icvWifiTimerCloseTime.setRightDesc(wifiCloseTime);
    }

    public void setWifiTimerWorkTime(String wifiWorkTime) {
        icvWifiTimerWorkTime.setRightDesc(wifiWorkTime);
    }

    /**
     * This overload takes a string resource id instead of ready text.
     */
    public void setWifiTimerWorkTime(int wifiWorkTimeResId) {
        icvWifiTimerWorkTime.setRightDesc(wifiWorkTimeResId);
    }
}
