/*
 * Starts and cancels WPS through the presenter with a single button. The button's label and the
 * starting flag are set only by the presenter's callbacks setSubmitInit and setSubmitWorking. A
 * tap therefore chooses between start and stop from the last state the presenter reported. The
 * presenter also sets the countdown text and whether Wi‑Fi is usable, and supplies a device name
 * through setLastWpsDeviceName, which is shown as a success tip.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.mvp.presenter.v1.tools.WiFIProtctecSetupPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.WiFiProtectedSetupView;
import com.cynoto.util.AnalyAgent;

@Deprecated
public class WiFiProtectedSetupActivity extends BaseActivity<WiFIProtctecSetupPresenter> implements WiFiProtectedSetupView {
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_timer)
    TextView tvIimer;
    @Bind(R.id.wps_wifi_not_work)
    TextView wifiNotWorkView;

    @BindString(R.string.wps_conn)
    String title;
    @BindString(R.string.wps_open)
    String wpsOpen;
    @BindString(R.string.wps_cancel)
    String wpsCancel;
    @BindString(R.string.wps_default_dev_name)
    String wpsDefaultDevName;
    @BindString(R.string.wps_link_success_arg)
    String wpsLinkSuccessArg;

    /**
     * True while the button shows the cancel label; it is written only in setSubmitInit and
     * setSubmitWorking.
     */
    private boolean starting = false;
    private boolean isStar = false;

    /**
     * A device name equal to this is treated as absent and replaced by the default name.
     */
    private static final String NO_NAME = "UNKOWN";

    public static Intent getCallingIntent(Context context, String action) {
        Intent callingIntent = new Intent(context, WiFiProtectedSetupActivity.class);
        callingIntent.setAction(action);
        return callingIntent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_wps_conn;
    }

    @Override
    protected void initView() {
        // injector
        ButterKnife.bind(this);

        // 标题
        setTitle(title);
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initListener() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new WiFIProtctecSetupPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_submit:
            // Repeated taps before the presenter answers repeat the same request, because starting
            // has not changed yet.
            if (starting) {
                stopWps();
            } else {
                startWps();
            }
            break;
        }
    }

    private void startWps() {
        if (presenter != null) {
            presenter.start(isStar);
        }
        // The analytics event is recorded even when presenter is null.
        AnalyAgent.onEvent(this, "status_wps", "open");
    }

    private void stopWps() {
        if (presenter != null) {
            presenter.stop(isStar);
        }
        AnalyAgent.onEvent(this, "status_wps", "close");
    }

    @Override
    public void setWiFiWorking(boolean working, String showText) {
        if (working) {
            btnSubmit.setEnabled(true);
            wifiNotWorkView.setVisibility(View.GONE);
        } else {
            btnSubmit.setEnabled(false);
            wifiNotWorkView.setVisibility(View.VISIBLE);
            // An empty message keeps the text the notice already shows.
            if (!TextUtils.isEmpty(showText)) {
                wifiNotWorkView.setText(showText);
            }
        }
    }

    @Override
    public void setSubmitInit() {
        starting = false;
        btnSubmit.setText(wpsOpen);
    }

    @Override
    public void setSubmitWorking() {
        starting = true;
        btnSubmit.setText(wpsCancel);
    }

    @Override
    public void setLastWpsDeviceName(String deviceName) {
        // 上一次连接设备提示
        String successMsg = makeDeviceLinkSuccessMsg(deviceName);
        showSuccessTip(successMsg);
        AnalyAgent.onEvent(this, "status_wps", "success");
    }

    /**
     * Example: null, '' and 'UNKOWN' all become wpsDefaultDevName, while 'Phone' is used as given.
     * The chosen name then fills the placeholder of wpsLinkSuccessArg.
     */
    private String makeDeviceLinkSuccessMsg(String lastWpsDeviceName) {
        String devName = null;
        if (lastWpsDeviceName != null && !TextUtils.isEmpty(lastWpsDeviceName)) {
            devName = lastWpsDeviceName;
        }
        if (devName == null || NO_NAME.equals(devName)) {
            devName = wpsDefaultDevName;
        }
        return String.format(wpsLinkSuccessArg, devName);
    }

    @Override
    public void setTimerText(String timerText) {
        tvIimer.setText(timerText);
    }
}
