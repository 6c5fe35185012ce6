/*
 * Edits the name, hidden flag, encryption on/off and password of one Wi-Fi band on a router, then
 * sends them to the presenter in a single save. The router id and band type come in through the
 * intent built by getCallingIntent. initPresetData passes them to the presenter and asks for the
 * current settings, which return through notifyGettedWifiInfo and fill the cells and the two page
 * flags. Tapping a cell opens a text-input or single-choice dialog, and the dialog callbacks
 * change only the cells and flags. Nothing reaches the router until the title's right button runs
 * onWifiInfoCommit, and a successful save shows a message and closes the page.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.domain.model.router.WiFiEncryption;
import com.cynoto.gee.mvp.contract.WifiSetSsidPwdContract;
import com.cynoto.gee.mvp.presenter.WifiSetSsidPwdPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

/**
 * 无线网络设置——名称密码设置页Activity
 */
public class WifiSetSsidPwdActivity extends BaseActivity<WifiSetSsidPwdPresenter> implements WifiSetSsidPwdContract.View,
        IBuilderListener, IPositiveButtonDialogListener, IListDialogListener {
    /**
     * Extra keys shared by getCallingIntent and initIntentData; both must use the same strings.
     */
    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_ROUTER_WIFI_TYPE = "PARAM_ROUTER_WIFI_TYPE";

    @Bind(R.id.sc_wifi_title) SubtitleCell scWifiTitle;    //无线状态标题
    @Bind(R.id.icv_wifi_ssid) ItemCellView icvWifiSsid;    //无线名称
    @Bind(R.id.icv_wifi_hidden) ItemCellView icvWifiHidden;    //是否隐藏
    @Bind(R.id.icv_wifi_encryption) ItemCellView icvWifiEncryption;    //是否加密
    @Bind(R.id.icv_wifi_pwd) ItemCellView icvWifiPwd;    //无线密码
    /**
     * Container that gets the entry animation in initViewData.
     */
    @Bind(R.id.root_layout) LinearLayout rootLayout;

    /**
     * The dialog callbacks tell dialogs apart only by these codes; the SSID and password dialogs
     * share one text-input layout and differ only in their code.
     */
    private final int DIALOG_REQUEST_CODE_SET_SSID = 1;    //修改无线网络名称
    private final int DIALOG_REQUEST_CODE_SET_HIDDEN = 2;    //是否隐藏
    private final int DIALOG_REQUEST_CODE_SET_ENCRYPTION = 3;    //是否加密
    private final int DIALOG_REQUEST_CODE_SET_PWD = 4;    //新的无线密码

    /**
     * Set in onBuildDown for the text-input dialog being shown and read in
     * onPositiveButtonClicked. Only one such dialog is tracked, so building a newer one replaces
     * both fields.
     */
    private DialogFragment mDialogFragment;
    private DeleteEditView mDialogEditText;
    /**
     * Read from the intent and passed to the presenter in initPresetData.
     */
    private String rid;
    private RouterWifiType wifiType;
    /**
     * Page copies of the hidden and encryption choices. They are first taken from the router's
     * info and then changed by the list dialogs, and onWifiInfoCommit reads them instead of the
     * cell texts.
     */
    private boolean isPageHiddenWifi;
    private boolean isPageEncryptionWifi;

    /**
     * wifiType travels as a Serializable extra, and initIntentData casts it back to
     * RouterWifiType.
     */
    public static Intent getCallingIntent(Context context, String action, String rid, RouterWifiType wifiType) {
        Intent intent = new Intent(context, WifiSetSsidPwdActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_ROUTER_WIFI_TYPE, wifiType);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Without an intent, rid and wifiType stay null, and with a null wifiType initViewData
        // sets neither the subtitle nor the save button.
        if (getIntent() != null) {
            Intent intent = getIntent();
            rid = intent.getStringExtra(PARAM_RID);
            wifiType = (RouterWifiType) intent.getSerializableExtra(PARAM_ROUTER_WIFI_TYPE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_set_ssid_pwd;
    }

    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);
        setTitle(R.string.wifi_set_wifi_ssid_pwd);
        // The save text on the title's right side is only set up when a band type is known, so
        // onClickRightBtn depends on wifiType being present.
        if (wifiType != null) {
            int wifiTypeResId = 0;
            // The three _24G types share one subtitle, and each other listed type has its own.
            switch (wifiType) {
                case SINGLE_BAND_WIFI_24G:
                case DUAL_BAND_WIFI_24G:
                case TRIPLE_BAND_WIFI_24G:
                    wifiTypeResId = R.string.wifi_set_wifi_ssid_pwd_type_24g;
                    break;
                case DUAL_BAND_WIFI_5G:
                    wifiTypeResId = R.string.wifi_set_wifi_ssid_pwd_type_5g;
                    break;
                case TRIPLE_BAND_WIFI_5G1:
                    wifiTypeResId = R.string.wifi_set_wifi_ssid_pwd_type_5g1;
                    break;
                case TRIPLE_BAND_WIFI_5G2:
                    wifiTypeResId = R.string.wifi_set_wifi_ssid_pwd_type_5g2;
                    break;
                case DUAL_BAND_WIFI_MERGED:
                    wifiTypeResId = R.string.wifi_set_wifi_ssid_pwd_type_merged_dual_band;
                    break;
                case TRIPLE_BAND_WIFI_MERGED:
                    wifiTypeResId = R.string.wifi_set_wifi_ssid_pwd_type_merged_triple_band;
                    break;
            }
            scWifiTitle.setSubtitle(wifiTypeResId);
            setTitleRightText(R.string.save);
        }
    }

    @Override
    protected void initListener() {
        // The encryption cell is left out here because notifyGettedWifiInfo attaches or removes
        // its listener, depending on whether 802.1x is running.
        icvWifiSsid.setOnClickListener(this);
        icvWifiHidden.setOnClickListener(this);
        icvWifiPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is the click listener for every cell, so the view id picks the dialog to
        // open.
        switch (v.getId()) {
            case R.id.icv_wifi_ssid:
                showSetWifiSsidDialog();
                break;
            case R.id.icv_wifi_hidden:
                showSetWifiHiddenDialog();
                break;
            case R.id.icv_wifi_encryption:
                showSetWifiEncryptionDialog();
                break;
            case R.id.icv_wifi_pwd:
                showSetWifiPwdDialog();
                break;
        }
    }

    @Override
    public void onClickRightBtn() {
        onWifiInfoCommit();
    }

    @Override
    protected void initPresetData() {
        // initData must run before getWifiInfo so the presenter knows which router and band to
        // query.
        presenter.initData(rid, wifiType);
        presenter.getWifiInfo();
    }

    @Override
    public void notifyGettedWifiInfo(RouterWifiInfo wifiInfo) {
        // A null info leaves the cells as laid out and both page flags false.
        if (wifiInfo != null) {
            icvWifiSsid.setRightDesc(wifiInfo.getSsid());

            isPageHiddenWifi = wifiInfo.isHidden();
            icvWifiHidden.setRightDesc(isPageHiddenWifi ? R.string.wifi_set_wifi_is_hidden : R.string.wifi_set_wifi_not_hidden);

            // Encryption counts as on when WiFiEncryption.isAuth accepts the router's encryption
            // value. The same flag decides whether the password cell is shown.
            isPageEncryptionWifi = WiFiEncryption.isAuth(wifiInfo.getEncryption());
            icvWifiEncryption.setRightDesc(isPageEncryptionWifi ? R.string.wifi_set_wifi_is_encryption : R.string.wifi_set_wifi_not_encryption);

            // Under 802.1x the cell shows a fixed title, hides its on/off text and ignores taps,
            // so encryption can't be changed on this page. In every other case the cell opens the
            // encryption dialog.
            if (WiFiEncryption.is8021xRunning(wifiInfo.getEncryption())) {
                icvWifiEncryption.setTitleValue(R.string.wifi_info_encryption_8021x);
                icvWifiEncryption.getRightDescView().setVisibility(View.GONE);
                icvWifiEncryption.setOnClickListener(null);
            } else {
                icvWifiEncryption.setOnClickListener(this);
            }

            // The key is stored in the cell even when the cell is hidden, so switching encryption
            // back on shows the previous key.
            icvWifiPwd.setRightDesc(wifiInfo.getKey());
            icvWifiPwd.setVisibility(isPageEncryptionWifi ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void notifySetWifiInfoSuccess() {
        showSuccessMsg(R.string.save_success);
        finish();
    }

    @Override
    public void showSetWifiSsidDialog() {
        // Confirm does not close this dialog by itself, so onPositiveButtonClicked can reject bad
        // input and keep it open; it is closed only through mDialogFragment. The input field is
        // prepared in onBuildDown.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_set_ssid_dialog_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_SSID)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .showAllowingStateLoss();
    }

    @Override
    public void showSetWifiHiddenDialog() {
        // Index 0 means not hidden and index 1 means hidden. The preselection here and the number
        // == 1 test in onListItemSelected depend on this order.
        String[] listItems = new String[2];
        listItems[0] = getResources().getString(R.string.wifi_set_wifi_not_hidden);
        listItems[1] = getResources().getString(R.string.wifi_set_wifi_is_hidden);

        ListDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_set_hidden_dialog_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(listItems)
                .setSelectedItem(isPageHiddenWifi ? 1 : 0)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_HIDDEN)
                .setChoiceMode(1)    //单选
                .showAllowingStateLoss();
    }

    @Override
    public void showSetWifiEncryptionDialog() {
        // The order is reversed from the hidden dialog: index 0 means encrypted. That is why the
        // preselection maps true to 0 and onListItemSelected tests number == 0.
        String[] listItems = new String[2];
        listItems[0] = getResources().getString(R.string.wifi_set_wifi_is_encryption);
        listItems[1] = getResources().getString(R.string.wifi_set_wifi_not_encryption);

        ListDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_set_encryption_dialog_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(listItems)
                .setSelectedItem(isPageEncryptionWifi ? 0 : 1)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_ENCRYPTION)
                .setChoiceMode(1)    //单选
                .showAllowingStateLoss();
    }

    @Override
    public void showSetWifiPwdDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_set_pwd_dialog_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_PWD)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .showAllowingStateLoss();
    }

    @Override
    public boolean checkSetNewSsidLength(String newSsidStr) {
        boolean verifyPass = true;
        // Accepts 1 to 32 characters inclusive. For example, an empty name or a 33-character name
        // shows the length error and returns false.
        if (TextUtils.isEmpty(newSsidStr) || newSsidStr.length() < 1 || newSsidStr.length() > 32) {
            showErrorMsg(R.string.wifi_info_ssid_invalid_length);
            verifyPass = false;
        }
        return verifyPass;
    }

    @Override
    public boolean checkSetNewPwdLength(String newKeyStr) {
        // Accepts 8 to 63 characters inclusive. For example, "1234567" (7) shows the error and
        // returns false, while "12345678" passes.
        if (TextUtils.isEmpty(newKeyStr) || newKeyStr.length() < 8 || newKeyStr.length() > 63) {
            showErrorMsg(R.string.wifi_info_key_invalid_length);
            return false;
        }
        return true;
    }

    @Override
    public void onWifiInfoCommit() {
        // Saving needs the presenter's current info, so until notifyGettedWifiInfo has data the
        // save button does nothing.
        RouterWifiInfo lastWifiInfo = presenter.getCurrentWifiInfo();
        if (lastWifiInfo != null) {
            //加密时密码不能为空
            if (lastWifiInfo != null && isPageEncryptionWifi && !WiFiEncryption.is8021xRunning(lastWifiInfo.getEncryption())
                    && TextUtils.isEmpty(icvWifiPwd.getRightDesc())) {
                showErrorMsg(R.string.wifi_info_key_invalid_length);
                return;
            }

            String ssid = icvWifiSsid.getRightDesc();
            String key = icvWifiPwd.getRightDesc();
            String encryption;
            //已经是802.1x加密方式不修改加密方式及密码
            if (WiFiEncryption.is8021xRunning(lastWifiInfo.getEncryption())) {
                encryption = WiFiEncryption.MIXED_WPA.getValue();
                key = "";
            } else {
                // In all other cases the on/off choice maps to MIXED_PSK with the cell's password,
                // or to NONE with an empty key.
                if (isPageEncryptionWifi) {
                    encryption = WiFiEncryption.MIXED_PSK.getValue();
                } else {
                    encryption = WiFiEncryption.NONE.getValue();
                    key = "";
                }
            }

            // authurl and authKey are copied from the router's current info, so those fields go
            // back unchanged while the rest comes from the page.
            RouterWifiInfo newWifiInfo = new RouterWifiInfo(rid);
            newWifiInfo.setSsid(ssid)
                    .setHidden(isPageHiddenWifi)
                    .setEncryption(encryption)
                    .setKey(key)
                    .setAuthurl(lastWifiInfo.getAuthurl())
                    .setAuthKey(lastWifiInfo.getAuthKey());

            presenter.setWifiInfo(newWifiInfo);
        }
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder baseBuilder, DialogFragment dialogFragment) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_PWD:
            case DIALOG_REQUEST_CODE_SET_SSID:
                mDialogFragment = dialogFragment;
                String temp = null;
                int min = 0;
                int max = 0;
                switch (requestCode) {
                    case DIALOG_REQUEST_CODE_SET_PWD:
                        temp = icvWifiPwd.getRightDesc();
                        min = 8;
                        max = 63;
                        break;
                    case DIALOG_REQUEST_CODE_SET_SSID:
                        temp = icvWifiSsid.getRightDesc();
                        min = 1;
                        max = 32;
                        break;
                }
                View customView = baseBuilder.getCustomView();
                // The custom layout must contain dialog_text_input_view of type
                // DialogTextInputView1, or this cast fails.
                DialogTextInputView1 dialogTextInputView = (DialogTextInputView1) customView
                        .findViewById(R.id.dialog_text_input_view);
                dialogTextInputView.setInputLimit(min, max);
                mDialogEditText = dialogTextInputView.getDeditInputView();
                mDialogEditText.setText(temp);
                mDialogEditText.requestFocus();
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_PWD:
            case DIALOG_REQUEST_CODE_SET_SSID:
                // The SSID is kept exactly as typed, spaces included, while the password is
                // trimmed first. For example, "  abcdefgh " becomes "abcdefgh", which has 8
                // characters and passes.
                String tmpTextStr = mDialogEditText.getText().toString();
                String newSsidStr = tmpTextStr;
                String newKeyStr = tmpTextStr.trim();
                switch (requestCode) {
                    case DIALOG_REQUEST_CODE_SET_PWD:
                        if (checkSetNewPwdLength(newKeyStr)) {
                            icvWifiPwd.setRightDesc(newKeyStr);
                        } else {
                            // Returning before the dismiss keeps the dialog open with the error
                            // shown, so the user can correct the text.
                            return;
                        }
                        break;
                    case DIALOG_REQUEST_CODE_SET_SSID:
                        if (checkSetNewSsidLength(newSsidStr)) {
                            icvWifiSsid.setRightDesc(newSsidStr);
                        } else {
                            return;
                        }
                        break;
                }
                if (mDialogFragment != null) mDialogFragment.dismiss();
                break;
        }
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_HIDDEN:
                // number is the index of the chosen item, and 1 means hidden.
                isPageHiddenWifi = number == 1;
                icvWifiHidden.setRightDesc(isPageHiddenWifi ? R.string.wifi_set_wifi_is_hidden : R.string.wifi_set_wifi_not_hidden);
                break;
            case DIALOG_REQUEST_CODE_SET_ENCRYPTION:
                isPageEncryptionWifi = number == 0;
                icvWifiEncryption.setRightDesc(isPageEncryptionWifi ? R.string.wifi_set_wifi_is_encryption : R.string.wifi_set_wifi_not_encryption);
                // Hiding the password cell keeps its text; when encryption is off,
                // onWifiInfoCommit sends an empty key instead.
                icvWifiPwd.setVisibility(isPageEncryptionWifi ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
