/*
 * Lists the access points near the router so one can be picked as the network to extend, and
 * returns the choice to the caller under the "data" key with RESULT_OK. The list is fetched
 * through a client API use case keyed by the router's MAC, both on start and on the refresh
 * button. ApListSubscriber always appends a user-defined "manual" entry at the end. Picking that
 * entry opens a name dialog, whose edit view is captured in onBuildDown and read in
 * onPositiveButtonClicked, and it builds a MIXED_PSK access point from the typed name.
 */
package com.cynoto.ui.star;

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

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.StarAccessPointMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.router.WiFiEncryption;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.ui.adapter.StarRelayWiFiAdapter;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class StarRelayWiFiActivity extends BaseActivity implements
        OnItemClickListener, IBuilderListener,
        IPositiveButtonDialogListener {

    private DialogFragment mDialogFragment;
    /**
     * Links the name dialog to the onBuildDown and onPositiveButtonClicked branches.
     */
    private final int DIALOG_REQUEST_CODE_SET_NAME = 1;
    private DeleteEditView mDialogEditText;

    ProgressBar progressBar;
    TextView promptTitle;
    RecyclerView recyclerView;

    StarRelayWiFiAdapter accessPointAdapter;

    public static Intent getCallingIntent(Context context, String action) {
        final Intent intent = new Intent(context, StarRelayWiFiActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_star_relay_wifi__;
    }

    @Override
    protected void initView() {
        setTitle(R.string.star_raley_config);
        setTitleRightText(R.string.refresh);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        promptTitle = (TextView) findViewById(R.id.tv_prompt_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_accesspoint);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        accessPointAdapter = new StarRelayWiFiAdapter(this,R.layout.item_star_access_point);
        recyclerView.setAdapter(accessPointAdapter);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {
        accessPointAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initBaseProperty() {
        // Loads the list when the screen starts. The refresh button in onClickRightBtn repeats the
        // same request.
        getAccsspoint();
    }

    @Override
    public void onClickRightBtn() {
        getAccsspoint();
    }

    private void getAccsspoint() {
        SystemConfig config = RouterManager.sharedInstance().getSystemConfig();
        // Without a system config, no request is made and the list stays empty.
        if (config != null) {
            UseCaseManager.getClientApiUseCaseV1().getStarApList(config.getMac(), new StarAccessPointMapper(), new ApListSubscriber());
        }
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        StarAccessPoint starAccessPoint = accessPointAdapter.getItem(position);
        // Scanned entries are returned at once. User-defined entries go through a WEP check first,
        // and WEP is refused with a tip.
        if (!starAccessPoint.isUserDefined()) {
            setResult(starAccessPoint);
        } else {
            if (starAccessPoint.isWepEncryption()){
                showErrorTip(R.string.star_tip_not_support);
            }else {
                showInputNameDialog();
            }
        }
    }

    /**
     * The "data" key and RESULT_OK match what StarRelayConfigActivity reads in its
     * onActivityResult.
     */
    private void setResult(StarAccessPoint accessPoint){
        Intent data = new Intent();
        data.putExtra("data", accessPoint);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void showInputNameDialog() {
        SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.star_set_expand_wifi_ssid)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_NAME)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    @Override
    public void onBuildDown(int requestCode,
                            BaseDialogFragment.Builder builder,
                            DialogFragment fragment) {
        // Captures the dialog's edit view while the dialog is being built. onPositiveButtonClicked
        // depends on mDialogEditText having been set here.
        mDialogFragment = fragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_NAME:
                // 自定义部分
                DialogTextInputView1 inputView = (DialogTextInputView1) builder
                        .getCustomView().findViewById(R.id.dialog_text_input_view);
                // The typed name is limited to between 1 and 32 characters.
                inputView.setInputLimit(1, 32);
                mDialogEditText = inputView.getDeditInputView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_NAME:
                // The name is trimmed first, so input made only of spaces counts as empty and
                // shows the tip instead of returning.
                String tmpName = mDialogEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(tmpName)) {
                    StarAccessPoint accessPoint = new StarAccessPoint();
                    accessPoint.setUserDefined(true);
                    accessPoint.setSSID(tmpName);
                    // A manually named network is always marked MIXED_PSK, the same as the manual
                    // list entry.
                    accessPoint.setEncryption(WiFiEncryption.MIXED_PSK.getValue());
                    setResult(accessPoint);
                } else {
                    showErrorTip(R.string.star_set_expand_wifi_ssid);
                }
                break;
        }
    }

    /**
     * Drives the loading UI: the progress bar shows on start and hides on error or data. An error
     * leaves the previous list in place.
     */
    public class ApListSubscriber extends DefaultSubscriber<List<StarAccessPoint>> {
        @Override
        public void onStart() {
            promptTitle.setText(R.string.star_search_wifi);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onNext(List<StarAccessPoint> starAccessPoints) {
            progressBar.setVisibility(View.INVISIBLE);
            // The prompt depends only on null versus non-null, so an empty non-null list still
            // gets the "please choose" prompt.
            if (starAccessPoints != null) {
                promptTitle.setText("请选择要扩展信号的WiFi");
            } else {
                promptTitle.setText("周围暂无可用WiFi，请刷新。");
            }
            if (starAccessPoints == null) {
                // A null result is replaced with an empty list, so the manual entry can still be
                // added. A non-null list is extended in place.
                starAccessPoints = new ArrayList<StarAccessPoint>();
            }

            //手动输入
            StarAccessPoint accessPoint = new StarAccessPoint();
            accessPoint.setSSID("手动输入");
            accessPoint.setEncryption(WiFiEncryption.MIXED_PSK.getValue());
            // The manual entry is given signal level 5 and sits last in the list, after every
            // scanned entry.
            accessPoint.setSignalLevel(5);
            accessPoint.setUserDefined(true);
            starAccessPoints.add(accessPoint);

            // The whole adapter content is replaced, so a refresh never duplicates entries.
            accessPointAdapter.replaceAll(starAccessPoints);
        }
    }
}
