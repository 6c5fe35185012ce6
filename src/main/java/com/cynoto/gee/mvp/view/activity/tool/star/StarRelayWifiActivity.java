/*
 * Shows a list of access points found by a star relay search and hands the one the user picks back
 * to the calling screen. The presenter runs the search from initPresetData and from the refresh
 * button. It reports progress through the notify callbacks, which set the description text, the
 * spinner and the adapter contents. Tapping an item either returns it at once, rejects it if it
 * uses WEP, or opens a dialog where the user types an SSID. The dialog's build callback keeps its
 * edit field so that the positive-button callback can read it.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.WiFiEncryption;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.gee.mvp.contract.StarRelayWifiContract;
import com.cynoto.gee.mvp.presenter.StarRelayWifiPresenter;
import com.cynoto.gee.mvp.view.adapter.StarRelayWifiAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

import java.util.List;

/**
 * 星空中继设置页面
 */
public class StarRelayWifiActivity extends BaseActivity<StarRelayWifiPresenter> implements StarRelayWifiContract.View, OnItemClickListener, IBuilderListener, IPositiveButtonDialogListener {

    @Bind(R.id.tv_star_relay_desc)
    TextView tvStarRelayDesc;

    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.rcv_access_point_list_view)
    RecyclerView rcvListView;

    /**
     * Extra key under which setResult stores the chosen access point in the result intent; the
     * caller must read it with the same key.
     */
    public static String PARAM_STAR_ACCESS_POINT = "PARAM_STAR_ACCESS_POINT";

    private StarRelayWifiAdapter adapter;

    /**
     * A constant expression, which lets it serve as a case label in both dialog callbacks and ties
     * them to the dialog opened by showInputWifiSsidDialog.
     */
    private final int DIALOG_REQUEST_CODE_SET_NAME = 0x001;

    /**
     * Set only in onBuildDown and read in onPositiveButtonClicked, so it stays null until the SSID
     * dialog has been built.
     */
    private DeleteEditView mDialogEditText;

    /**
     * Only the action is set; initIntentData reads nothing from the intent.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, StarRelayWifiActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        //无需获取数据
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_star_relay_wifi;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.star_raley_config);
        setTitleRightText(R.string.refresh);

        rcvListView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new StarRelayWifiAdapter(this);
        rcvListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // adapter is created in initViewData, so this must run after it or the call hits null.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initPresetData() {
        presenter.getStarRelayWifi();
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        StarAccessPoint starAccessPoint = adapter.getItem(position);
        // A null item at the tapped position is ignored.
        if (starAccessPoint != null) {

            // WEP is checked first, so a WEP entry is rejected with an error even when it is also
            // user-defined.
            if (starAccessPoint.isWepEncryption()) {//不支持wep加密
                showErrorMsg(R.string.star_tip_not_support);
            } else {
                final boolean isUserDefined = starAccessPoint.isUserDefined();
                if (isUserDefined) {
                    // For a user-defined entry the SSID is typed in the dialog, and the result is
                    // sent from onPositiveButtonClicked instead of here.
                    showInputWifiSsidDialog();
                } else {
                    setResult(starAccessPoint);
                }
            }
        }
    }

    @Override
    public void notifyGetStarRelayWifiStared() {
        tvStarRelayDesc.setText(R.string.star_search_wifi);
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyGetStarRelayWifiStoped() {
        // Only the spinner is hidden; the description keeps whatever notifyGettedStarRelayWifi or
        // notifyStarRelayWifiNull set.
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void notifyGettedStarRelayWifi() {
        tvStarRelayDesc.setText(R.string.star_search_wifi_select);
    }

    @Override
    public void notifyStarRelayWifiNull() {
        tvStarRelayDesc.setText(R.string.star_search_wifi_null);
    }

    @Override
    public void notifyRereshStarRelayWifiData(List<StarAccessPoint> starAccessPointList) {
        adapter.replaceAll(starAccessPointList);
    }

    @Override
    public void setResult(StarAccessPoint starAccessPoint) {
        Intent intent = new Intent();
        intent.putExtra(PARAM_STAR_ACCESS_POINT, starAccessPoint);
        // RESULT_OK plus the extra, then finish() closes the screen so the caller receives the
        // choice in its result callback.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showInputWifiSsidDialog() {
        // The request code routes the later onBuildDown and onPositiveButtonClicked calls to the
        // SSID handling; the custom layout must contain dialog_text_input_view for onBuildDown to
        // find it.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.star_set_expand_wifi_ssid)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_NAME)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialogFragment) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_NAME:
                // The cast assumes the custom view's dialog_text_input_view is a
                // DialogTextInputView1.
                DialogTextInputView1 inputView = (DialogTextInputView1) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                inputView.setInputLimit(1, 32);
                mDialogEditText = inputView.getDeditInputView();
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_NAME:
                // Trimming means a name made only of spaces becomes empty and is refused, while "
                // Home  " is returned as "Home".
                String tmpName = mDialogEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(tmpName)) {
                    StarAccessPoint starAccessPoint = new StarAccessPoint();
                    starAccessPoint.setUserDefined(true);
                    starAccessPoint.setSSID(tmpName);
                    // The dialog supplies only a name, so the encryption is fixed to MIXED_PSK
                    // here.
                    starAccessPoint.setEncryption(WiFiEncryption.MIXED_PSK.getValue());
                    setResult(starAccessPoint);
                } else {
                    // Reuses the dialog's title string as the error message.
                    showErrorMsg(R.string.star_set_expand_wifi_ssid);
                }
                break;
        }
    }

    @Override
    public void onClickRightBtn() {
        // Runs the same search as initPresetData, so the notify callbacks repeat their start,
        // result and stop updates.
        presenter.getStarRelayWifi();
    }
}
