/*
 * A deprecated screen that shows and edits the 2.4G and 5G Wi-Fi settings: network name, hidden
 * flag, encryption on or off, and key. refreshWiFiInfo stores each band's model and fills the rows
 * from it. The switch listeners and the name and key dialogs write their changes straight into
 * those same models. setWifiInfo checks the keys and passes both models to the presenter. When the
 * 5G band is merged, its section is hidden and the 2.4G rows stand for both bands. The dialogs
 * pass state between the open call, onBuildDown and onPositiveButtonClicked through shared fields.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.router.WiFiEncryption;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.mvp.presenter.v1.tools.WiFiInfoPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.WiFiInfoView;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

import java.util.List;

/**
 * 设置wifi SSID
 *
 */
@Deprecated
public class WiFiInfoActivity extends BaseActivity<WiFiInfoPresenter> implements WiFiInfoView, IBuilderListener, IPositiveButtonDialogListener {

    /*WiFi info*/
    @Bind(R.id.wifi_info_ssid_24g)
    ItemCellView wifiInfoSsid24g;

    @Bind(R.id.wifi_info_hidden_24g)
    ItemCellView wifiInfoHidden24g;

    @Bind(R.id.wifi_info_encryption_24g)
    ItemCellView wifiInfoEncryption24g;

    @Bind(R.id.wifi_info_key_24g)
    ItemCellView wifiInfoKey24g;

    @Bind(R.id.wifi_info_ssid_5g)
    ItemCellView wifiInfoSsid5g;

    @Bind(R.id.wifi_info_hidden_5g)
    ItemCellView wifiInfoHidden5g;

    @Bind(R.id.wifi_info_encryption_5g)
    ItemCellView wifiInfoEncryption5g;

    @Bind(R.id.wifi_setting_2p4g_title)
    SubtitleCell subtitleCell2P4G;

    @Bind(R.id.wifi_info_key_5g)
    ItemCellView wifiInfoKey5g;

    @Bind(R.id.btn_submit)
    Button submit;

    @Bind(R.id.wifi_info_5g)
    View wifiInfo5g;

    /**
     * The band models most recently received in refreshWiFiInfo. They are edited in place and are
     * null until a matching band arrives.
     */
    private WifiInfo w24g;
    private WifiInfo w5g;

    /**
     * Inclusive length bounds on the trimmed name and key. Each bound is applied twice: as the
     * input limit of the dialog, and as the check when the dialog is confirmed.
     */
    private static final int MAX_SSID_LEN = 32;
    private static final int MIN_SSID_LEN = 1;
    private static final int MAX_KEY_LEN = 63;
    private static final int MIN_KEY_LEN = 8;

    /**
     * Dialog state shared across callbacks. The show methods set the band, onBuildDown sets the
     * edit view and the fragment, and onPositiveButtonClicked reads all three.
     */
    private DeleteEditView mDialogEditText;
    private WiFiType mDialogWiFiTye;
    private DialogFragment mDialogFragment;
    /**
     * Request codes that tell onBuildDown and onPositiveButtonClicked whether the open dialog
     * edits a name or a key.
     */
    private final int DIALOG_REQUEST_CODE_SET_SSID = 1;
    private final int DIALOG_REQUEST_CODE_SET_PWD = 2;

    /**
     * Builds an explicit intent for this screen that carries the given action string.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, WiFiInfoActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_wifi_info;
    }

    @Override
    protected void initView() {
        // Fills the @Bind fields. The listeners set up in initListener use those fields, so
        // binding must happen first.
        ButterKnife.bind(this);
        setTitle(R.string.wifi_info_title);
    }

    @Override
    protected void initPresenter() {
        this.presenter = new WiFiInfoPresenter(this);
    }

    @Override
    protected void initLocalData() {
        // Starts loading through the presenter. refreshWiFiInfo is the view method that then fills
        // the models and rows.
        presenter.refreshWiFiInfo();
    }

    @Override
    protected void initListener() {

        // Name and key rows, and the submit button, all go to onClick, which tells them apart by
        // view id.
        wifiInfoSsid24g.setOnClickListener(this);

        // In merged mode the 5G rows are hidden, so this one switch sets the hidden flag for both
        // bands.
        wifiInfoHidden24g.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (w24g != null) {
                    w24g.setHidden(isChecked);
                }

                if (w5g != null && w5g.isMerged()) {
                    w5g.setHidden(isChecked);
                }
            }
        });

        // Only the 2.4G model changes here. A merged 5G band copies this encryption when
        // setWifiInfo runs.
        wifiInfoEncryption24g.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                boolean isAuth = isChecked;

                if (w24g != null) {
                    if (isChecked) {
                        w24g.setEncryption(WiFiEncryption.MIXED_PSK.getValue());
                    } else {
                        w24g.setEncryption(WiFiEncryption.NONE.getValue());
                    }

                    // Shows the key row only while encryption is on. Switching it off hides the
                    // row, but the stored key stays until submit clears it.
                    updateKeyView(WiFiType.W2P4G, isAuth);
                }
            }
        });

        wifiInfoKey24g.setOnClickListener(this);

        wifiInfoSsid5g.setOnClickListener(this);

        // Used only when 5G is shown on its own; in merged mode the 2.4G hidden switch drives w5g
        // instead.
        wifiInfoHidden5g.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (w5g != null) {
                    w5g.setHidden(isChecked);
                }
            }
        });

        wifiInfoEncryption5g.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                boolean isAuth = isChecked;

                // When no 5G model has been received, the switch changes neither the model nor the
                // key row.
                if (w5g != null) {
                    if (isChecked) {
                        w5g.setEncryption(WiFiEncryption.MIXED_PSK.getValue());
                    } else {
                        w5g.setEncryption(WiFiEncryption.NONE.getValue());
                    }

                    updateKeyView(WiFiType.W5G, isAuth);
                }
            }
        });

        wifiInfoKey5g.setOnClickListener(this);

        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id not listed here is ignored.
        switch (view.getId()) {
            case R.id.btn_submit:
                setWifiInfo();

                break;
            case R.id.wifi_info_ssid_24g:
                showEditSsidDialog(WiFiType.W2P4G);
                break;
            case R.id.wifi_info_key_24g:
                showEditKeyDialog(WiFiType.W2P4G);
                break;
            case R.id.wifi_info_ssid_5g:
                showEditSsidDialog(WiFiType.W5G);
                break;
            case R.id.wifi_info_key_5g:
                showEditKeyDialog(WiFiType.W5G);
                break;
        }
    }

    /**
     * Submits both bands. A merged 5G band copies the 2.4G encryption, name and key. A band whose
     * encryption is off is sent with an empty key; an unsupported 5G band otherwise keeps its key.
     * Any other band with encryption on takes its key from the row's text, because the key dialog
     * writes the row and the model together. If an encrypted band has no key, an error tip shows
     * and nothing is sent. The 2.4G key may already be written when the 5G check fails.
     */
    private void setWifiInfo() {
        if (w24g != null) {
            if (!WiFiEncryption.isAuth(w24g.getEncryption())) {
                w24g.setKey("");
            } else {
                if (TextUtils.isEmpty(wifiInfoKey24g.getRightDesc())) {
                    showErrorTip(R.string.wifi_info_key_invalid_length);
                    return;
                }

                w24g.setKey(wifiInfoKey24g.getRightDesc());
            }
        }

        if (w5g != null) {
            // If w24g is null, a merged 5G band does not copy anything and falls through to its
            // own encryption check below.
            if (w5g.isSupported() && w5g.isMerged() && w24g != null) {
                w5g.setEncryption(w24g.getEncryption());
                w5g.setSsid(w24g.getSsid());
                w5g.setKey(w24g.getKey());
            } else if (!WiFiEncryption.isAuth(w5g.getEncryption())) {
                w5g.setKey("");
            } else if (w5g.isSupported()) {
                if (TextUtils.isEmpty(wifiInfoKey5g.getRightDesc())) {
                    showErrorTip(R.string.wifi_info_key_invalid_length);
                    return;
                }

                w5g.setKey(wifiInfoKey5g.getRightDesc());
            }
        }

        // Either argument is null when refreshWiFiInfo supplied no band of that type.
        presenter.putWiFiInfo(w24g, w5g);
    }

    /**
     * 根据wifi密码的加密方式，决定是否显示wifi密码
     *
     * @param wiFiType wifi类型
     * @param isAuth   是否显示wifi密码
     */
    private void updateKeyView(WiFiType wiFiType, boolean isAuth) {
        // Only changes visibility. Any band type other than these two does nothing.
        if (wiFiType == WiFiType.W2P4G) {
            if (isAuth) {
                wifiInfoKey24g.setVisibility(View.VISIBLE);
            } else {
                wifiInfoKey24g.setVisibility(View.GONE);
            }
        } else if (wiFiType == WiFiType.W5G) {
            if (isAuth) {
                wifiInfoKey5g.setVisibility(View.VISIBLE);
            } else {
                wifiInfoKey5g.setVisibility(View.GONE);
            }
        }
    }

    private void showEditSsidDialog(WiFiType wiFiType) {
        mDialogWiFiTye = wiFiType;
        // The dialog title reuses the row's current title, so in merged mode it shows the combined
        // name title set in refreshWiFiInfo.
        String title = "";

        if (wiFiType == WiFiType.W5G) {
            title = wifiInfoSsid5g.getTitleView().getText().toString();
        } else if (wiFiType == WiFiType.W2P4G) {
            title = wifiInfoSsid24g.getTitleView().getText().toString();
        }

        // With setNotDismissWhenClickPositive(true), an invalid entry keeps the dialog open.
        // onPositiveButtonClicked dismisses it only after the value is accepted.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_SSID)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    private void showEditKeyDialog(WiFiType wiFiType) {
        mDialogWiFiTye = wiFiType;
        // Stays empty when the band is neither type; the dialog still opens with a blank title.
        String title = "";

        if (wiFiType == WiFiType.W5G) {
            title = wifiInfoKey5g.getTitleView().getText().toString();
        } else if (wiFiType == WiFiType.W2P4G) {
            title = wifiInfoKey24g.getTitleView().getText().toString();
        }

        SimpleDialogFragment.createBuilder(this)
                .setTitle(title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_PWD)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    @Override
    public void updateWiFiInfoDone() {

    }

    @Override
    public void refreshWiFiInfo(List<WifiInfo> infos) {
        // A null list leaves the models and rows untouched. When two entries have the same band,
        // the later one replaces w24g or w5g.
        if (infos != null) {
            for (WifiInfo info : infos) {
                if (WiFiType.is2p4gWifi(info.getWifiType())) {
                    w24g = info;

                    // This resets the name row title on every 2.4G entry. The combined title set
                    // by a merged 5G entry therefore stays only if that entry comes after the 2.4G
                    // one in the list.
                    wifiInfoSsid24g.setTitleValue(R.string.wifi_info_ssid_24g);
                    wifiInfoSsid24g.setRightDesc(info.getSsid());

                    wifiInfoHidden24g.setChecked(info.isHidden());

                    boolean isAuth = WiFiEncryption.isAuth(info.getEncryption());
                    wifiInfoEncryption24g.setChecked(isAuth);

                    // While 802.1X is running, the switch is hidden and the title replaced, so the
                    // encryption cannot be toggled from this row.
                    if (WiFiEncryption.is8021xRunning(info.getEncryption())) {
                        wifiInfoEncryption24g.setTitleValue(R.string.wifi_info_encryption_8021x);
                        wifiInfoEncryption24g.getSwitchBtn().setVisibility(View.GONE);
                    }

                    wifiInfoKey24g.setRightDesc(info.getKey());

                    if (isAuth) {
                        wifiInfoKey24g.setVisibility(View.VISIBLE);
                    } else {
                        wifiInfoKey24g.setVisibility(View.GONE);
                    }
                } else if (WiFiType.is5gWifi(info.getWifiType())) {
                    // w5g is stored even when the band is unsupported. In that case none of the 5G
                    // rows are touched.
                    w5g = info;

                    if (info.isSupported()) {
                        // Merged mode hides the whole 5G section and renames the 2.4G name, key
                        // and subtitle so they cover both bands. The 5G rows are still filled
                        // below.
                        if (info.isMerged()) {
                            wifiInfo5g.setVisibility(View.GONE);
                            wifiInfoSsid24g.setTitleValue(R.string.wifi_info_all_ssid);
                            wifiInfoKey24g.setTitleValue(R.string.wifi_info_all_pwd);
                            subtitleCell2P4G.setSubtitle(R.string.wifi_setting_all_wifi_title);
                        } else {
                            wifiInfo5g.setVisibility(View.VISIBLE);
                        }

                        wifiInfoSsid5g.setRightDesc(info.getSsid());

                        wifiInfoHidden5g.setChecked(info.isHidden());

                        boolean isAuth = WiFiEncryption.isAuth(info.getEncryption());
                        wifiInfoEncryption5g.setChecked(isAuth);

                        if (WiFiEncryption.is8021xRunning(info.getEncryption())) {
                            wifiInfoEncryption5g.setTitleValue(R.string.wifi_info_encryption_8021x);
                            wifiInfoEncryption5g.getSwitchBtn().setVisibility(View.GONE);
                        }

                        wifiInfoKey5g.setRightDesc(info.getKey());

                        if (isAuth) {
                            wifiInfoKey5g.setVisibility(View.VISIBLE);
                        } else {
                            wifiInfoKey5g.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialogFragment) {
        // Stored so that onPositiveButtonClicked can dismiss this dialog later.
        this.mDialogFragment = dialogFragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_SSID:
                View view = builder.getCustomView();
                DialogTextInputView1 inputView = (DialogTextInputView1) view.findViewById(R.id.dialog_text_input_view);
                // Caps the input at 1 to 32 characters. The same bounds are checked again on
                // confirm, after trimming.
                inputView.setInputLimit(MIN_SSID_LEN, MAX_SSID_LEN);
                mDialogEditText = inputView.getDeditInputView();

                // The field starts from the model's current value, not from the row text. When the
                // model for the band is null, it starts empty.
                if (mDialogWiFiTye == WiFiType.W2P4G) {
                    if (w24g != null) {
                        mDialogEditText.setText(w24g.getSsid());
                    }
                } else if (mDialogWiFiTye == WiFiType.W5G) {
                    if (w5g != null) {
                        mDialogEditText.setText(w5g.getSsid());
                    }
                }
                mDialogEditText.requestFocus();
                break;
            case DIALOG_REQUEST_CODE_SET_PWD:
                view = builder.getCustomView();
                inputView = (DialogTextInputView1) view.findViewById(R.id.dialog_text_input_view);
                // Key input is limited to 8 to 63 characters, matching the check in
                // onPositiveButtonClicked.
                inputView.setInputLimit(MIN_KEY_LEN, MAX_KEY_LEN);
                mDialogEditText = inputView.getDeditInputView();

                if (mDialogWiFiTye == WiFiType.W2P4G) {
                    if (w24g != null) {
                        mDialogEditText.setText(w24g.getKey());
                    }
                } else if (mDialogWiFiTye == WiFiType.W5G) {
                    if (w5g != null) {
                        mDialogEditText.setText(w5g.getKey());
                    }
                }
                mDialogEditText.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_SSID:
                // Trimmed before the length check. For example, "  " trims to length 0, which is
                // below 1, so the error tip shows and the dialog stays open.
                String tmpName = mDialogEditText.getText().toString().trim();

                if (tmpName.length() < MIN_SSID_LEN || tmpName.length() > MAX_SSID_LEN) {
                    showErrorTip(R.string.wifi_info_ssid_invalid_length);
                } else {
                    if (mDialogWiFiTye == WiFiType.W2P4G) {
                        if (w24g != null) {
                            w24g.setSsid(tmpName);
                        }

                        // The row is updated even when the model is null, so the row text can
                        // differ from the model.
                        wifiInfoSsid24g.setRightDesc(tmpName);
                    } else if (mDialogWiFiTye == WiFiType.W5G) {
                        if (w5g != null) {
                            w5g.setSsid(tmpName);
                        }

                        wifiInfoSsid5g.setRightDesc(tmpName);
                    }

                    // Runs only on the valid path. An invalid value leaves the dialog open for
                    // correction.
                    if (mDialogFragment != null) {
                        mDialogFragment.dismiss();
                    }
                }
                break;
            case DIALOG_REQUEST_CODE_SET_PWD:
                // Example: "abc 1234 " trims to "abc 1234". That is 8 characters, which meets the
                // minimum, so it is accepted. "1234567 " trims to 7 characters and is rejected.
                String tmpPwd = mDialogEditText.getText().toString().trim();

                if (tmpPwd.length() < MIN_KEY_LEN || tmpPwd.length() > MAX_KEY_LEN) {
                    showErrorTip(R.string.wifi_info_key_invalid_length);
                } else {
                    if (mDialogWiFiTye == WiFiType.W2P4G) {
                        if (w24g != null) {
                            w24g.setKey(tmpPwd);
                        }

                        // setWifiInfo later reads the key back from this row's text, so the row
                        // must always get the accepted value.
                        wifiInfoKey24g.setRightDesc(tmpPwd);
                    } else if (mDialogWiFiTye == WiFiType.W5G) {
                        if (w5g != null) {
                            w5g.setKey(tmpPwd);
                        }

                        wifiInfoKey5g.setRightDesc(tmpPwd);
                    }

                    if (mDialogFragment != null) {
                        mDialogFragment.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

}
