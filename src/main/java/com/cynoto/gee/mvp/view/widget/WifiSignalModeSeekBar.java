/*
 * Four-position Wi-Fi signal mode selector built on a SeekBar whose 0–1000 range is split into
 * four bands 250 wide, one per mode label. When the thumb is released, the band picks a mode,
 * setMode snaps the thumb to that band's centre and restyles the labels, and the listener may be
 * told. setCurrentMode stores the starting mode and whether mode 4 exists, and the release handler
 * then reads both.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;

public class WifiSignalModeSeekBar extends BaseCustomView {
    @Bind(R.id.tv_wifi_signal_mode_1)
    TextView tvWifiSignalMode1;
    @Bind(R.id.tv_wifi_signal_mode_2)
    TextView tvWifiSignalMode2;
    @Bind(R.id.tv_wifi_signal_mode_3)
    TextView tvWifiSignalMode3;
    @Bind(R.id.tv_wifi_signal_mode_4)
    TextView tvWifiSignalMode4;
    @Bind(R.id.sb_seek_bar)
    SeekBar sbSeekBar;

    /**
     * When false, the top band is rejected and label 4 keeps the greyed style set by
     * setCurrentMode.
     */
    private boolean isSupportMode4;
    /**
     * Only setCurrentMode changes this value; the release handler compares against it to decide
     * whether to notify the listener.
     */
    private int currentMode = 1;
    private WifiSignalModeChangeListener listener;


    public WifiSignalModeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_wifi_signal_mode_seek_bar;
    }

    @Override
    protected void initData() {
        // The band limits 250, 500 and 750 and the centres used in setMode assume this 0–1000
        // range.
        sbSeekBar.setMax(1000);
    }

    @Override
    protected void initListener() {
        sbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the position at release matters; progress changes during the drag are
                // ignored. Example: a release at 610 falls in 500–749, so the thumb snaps to 625,
                // label 3 is highlighted, and the listener gets 3 unless currentMode is already 3.
                int progress = seekBar.getProgress();
                if (progress >= 0 && progress < 250) {
                    setMode(1);
                    if (listener != null && currentMode != 1) {
                        listener.onWifiSignalModeChanged(1);
                    }
                } else if (progress >= 250 && progress < 500) {
                    setMode(2);
                    if (listener != null && currentMode != 2) {
                        listener.onWifiSignalModeChanged(2);
                    }
                } else if (progress >= 500 && progress < 750) {
                    setMode(3);
                    if (listener != null && currentMode != 3) {
                        listener.onWifiSignalModeChanged(3);
                    }
                } else if (progress >= 750 && progress <= 1000) {
                    if (isSupportMode4) {
                        setMode(4);
                        if (listener != null && currentMode != 4) {
                            listener.onWifiSignalModeChanged(4);
                        }
                    } else {
                        // Example: with mode 4 unsupported and currentMode 2, a release at 800
                        // returns the thumb to 375 and sends no callback.
                        setMode(currentMode);
                    }
                }
            }
        });
    }

    /**
     * Each case puts the thumb at the midpoint of its band (125, 375, 625, 875), enlarges and
     * colours the chosen label and resets the others. Label 4 is left alone unless mode 4 is
     * supported, so its disabled style survives.
     */
    private void setMode(int mode) {
        switch (mode) {
            case 1:
                sbSeekBar.setProgress(125);
                setModeSelect(tvWifiSignalMode1);
                setModeUnselect(tvWifiSignalMode2);
                setModeUnselect(tvWifiSignalMode3);
                if (isSupportMode4) {
                    setModeUnselect(tvWifiSignalMode4);
                }
                break;
            case 2:
                sbSeekBar.setProgress(375);
                setModeSelect(tvWifiSignalMode2);
                setModeUnselect(tvWifiSignalMode1);
                setModeUnselect(tvWifiSignalMode3);
                if (isSupportMode4) {
                    setModeUnselect(tvWifiSignalMode4);
                }
                break;
            case 3:
                sbSeekBar.setProgress(625);
                setModeSelect(tvWifiSignalMode3);
                setModeUnselect(tvWifiSignalMode1);
                setModeUnselect(tvWifiSignalMode2);
                if (isSupportMode4) {
                    setModeUnselect(tvWifiSignalMode4);
                }
                break;
            case 4:
                sbSeekBar.setProgress(875);
                setModeSelect(tvWifiSignalMode4);
                setModeUnselect(tvWifiSignalMode1);
                setModeUnselect(tvWifiSignalMode2);
                setModeUnselect(tvWifiSignalMode3);
                break;
            // An unknown mode moves the thumb into the first band but leaves every label's style
            // unchanged.
            default:
                sbSeekBar.setProgress(125);
                break;
        }
    }

    /**
     * The flags are stored before setMode is called because setMode reads isSupportMode4 to decide
     * whether label 4 may be restyled.
     */
    public void setCurrentMode(boolean isSupportMode4, int currentMode) {
        this.isSupportMode4 = isSupportMode4;
        this.currentMode = currentMode;
        if (!isSupportMode4) {
            setModeDisable(tvWifiSignalMode4);
        }
        setMode(currentMode);
    }

    private void setModeSelect(TextView textView) {
        // The size is applied in raw pixels because getDimensionPixelSize already returns a pixel
        // value.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_40));
        textView.setTextColor(mContext.getResources().getColor(R.color.bg_nav_default));
    }

    private void setModeUnselect(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_32));
        textView.setTextColor(mContext.getResources().getColor(R.color.text_color_212121));
    }

    private void setModeDisable(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_32));
        textView.setTextColor(mContext.getResources().getColor(R.color.text_color_bdbdbd));
    }

    public void setListener(WifiSignalModeChangeListener listener) {
        this.listener = listener;
    }

    public interface WifiSignalModeChangeListener {
        void onWifiSignalModeChanged(int mode);
    }
}
