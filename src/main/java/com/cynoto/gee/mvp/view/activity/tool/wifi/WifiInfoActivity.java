/*
 * Shows and edits a router's Wi-Fi settings on one screen with three WifiInfoView panels: 2.4G, 5G
 * and a merged 2.4G/5G panel. After injection the presenter loads the data and calls back the
 * notifyGetted methods, which fill the matching panel through setWifiInfo2Page and make it
 * visible. Tapping an SSID or password row opens a text-input dialog whose request code names both
 * the field and the band; onBuildDown prefills it, and onPositiveButtonClicked validates the text
 * and writes it back into the panel. Submitting reads the panels back into new WifiInfo objects
 * and hands them to the presenter, either as the merged band or per band.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.WiFiEncryption;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.gee.mvp.contract.WifiInfoContract;
import com.cynoto.gee.mvp.presenter.WifiInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.WifiInfoView;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

/**
 * WiFi 信息页面
 *
 * @类名称: WifiInfoActivity
 */
public class WifiInfoActivity extends BaseActivity<WifiInfoPresenter> implements WifiInfoContract.View, IBuilderListener,
        WifiInfoView.WifiInfoViewListener, IPositiveButtonDialogListener {

    /**
     * These views are assigned by the view binder from the layout, and are null before binding and
     * after unbinding.
     */
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.wiv_24g_wifi_info)
    WifiInfoView wiv24gWifiInfo;
    @Bind(R.id.wiv_5g_wifi_info)
    WifiInfoView wiv5gWifiInfo;
    @Bind(R.id.wiv_245g_wifi_info)
    WifiInfoView wiv245gWifiInfo;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Request codes for the edit dialogs. Each code pairs a field (SSID or password) with a band,
     * and onBuildDown and onPositiveButtonClicked switch on them to pick the panel and the length
     * limits.
     */
    private final int DIALOG_REQUEST_CODE_SET_SSID_24G = 1;
    private final int DIALOG_REQUEST_CODE_SET_SSID_5G = 2;
    private final int DIALOG_REQUEST_CODE_SET_SSID_245G = 3;
    private final int DIALOG_REQUEST_CODE_SET_PWD_24G = 4;
    private final int DIALOG_REQUEST_CODE_SET_PWD_5G = 5;
    private final int DIALOG_REQUEST_CODE_SET_PWD_245G = 6;

    /**
     * The dialog and input field captured in onBuildDown, so onPositiveButtonClicked can read the
     * text and dismiss the dialog; they always refer to whichever edit dialog was built last.
     */
    private DialogFragment mDialogFragment;
    private DeleteEditView mDialogEditText;

    /**
     * Builds an explicit intent for this screen carrying only the given action; no extras are
     * added.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, WifiInfoActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Left empty because this screen reads nothing from its intent.
     */
    @Override
    protected void initIntentData() {
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_info;
    }

    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);
        setTitle(R.string.wifi_info_title);
    }

    /**
     * The activity itself receives the panel row callbacks and the submit button click; onClick
     * dispatches on the view id.
     */
    @Override
    protected void initListener() {
        wiv24gWifiInfo.setListener(this);
        wiv5gWifiInfo.setListener(this);
        wiv245gWifiInfo.setListener(this);

        btnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                onWifiInfoCommit();
                break;
        }
    }

    /**
     * Only starts the load. Results arrive later through the notifyGetted callbacks, so the panels
     * are filled after this method returns.
     */
    @Override
    protected void initPresetData() {
        presenter.getWifiInfoData();
    }

    /**
     * Blocks submission, showing the key-length error, when encryption is switched on, the band is
     * not running 802.1X and the password row is empty; otherwise it submits. With merged Wi-Fi
     * only the merged panel is checked and sent. Otherwise 2.4G is checked first, then 5G only if
     * the router supports it, and 2.4G is sent with 5G following only when it is supported. A null
     * loaded info skips the check for that band, and setWifiInfo then skips that band too.
     */
    @Override
    public void onWifiInfoCommit() {

        if (presenter.isWifiMerged()) {
            WifiInfo loadedWifiInfo245g = presenter.getLoadedWifiInfo245g();
            if (loadedWifiInfo245g != null && wiv245gWifiInfo.getWifiEncryptionItem().getSwitchBtn().isChecked()
                    && !WiFiEncryption.is8021xRunning(loadedWifiInfo245g.getEncryption())
                    && TextUtils.isEmpty(wiv245gWifiInfo.getWifiPwdItem().getRightDesc())) {
                showErrorMsg(R.string.wifi_info_key_invalid_length);
            } else {
                onWifiInfo245gCommit();
            }
        } else {
            WifiInfo loadedWifiInfo24g = presenter.getLoadedWifiInfo24g();
            WifiInfo loadedWifiInfo5g = presenter.getLoadedWifiInfo5g();
            if (loadedWifiInfo24g != null && wiv24gWifiInfo.getWifiEncryptionItem().getSwitchBtn().isChecked()
                    && !WiFiEncryption.is8021xRunning(loadedWifiInfo24g.getEncryption())
                    && TextUtils.isEmpty(wiv24gWifiInfo.getWifiPwdItem().getRightDesc())) {
                showErrorMsg(R.string.wifi_info_key_invalid_length);
            } else if (loadedWifiInfo5g != null && presenter.isSupportWifi5g() && wiv5gWifiInfo.getWifiEncryptionItem().getSwitchBtn().isChecked()
                    && !WiFiEncryption.is8021xRunning(loadedWifiInfo5g.getEncryption())
                    && TextUtils.isEmpty(wiv5gWifiInfo.getWifiPwdItem().getRightDesc())) {
                showErrorMsg(R.string.wifi_info_key_invalid_length);
            } else {
                onWifiInfo24gCommit();
                if (presenter.isSupportWifi5g()) {
                    onWifiInfo5gCommit();
                }
            }
        }
    }


    /**
     * The three commit methods only choose a panel for setWifiInfo: (false, false) is 2.4G,
     * (false, true) is 5G and (true, false) is merged.
     */
    @Override
    public void onWifiInfo24gCommit() {
        setWifiInfo(false, false);
    }

    @Override
    public void onWifiInfo5gCommit() {
        setWifiInfo(false, true);
    }

    @Override
    public void onWifiInfo245gCommit() {
        setWifiInfo(true, false);
    }

    /**
     * Builds a new WifiInfo from the chosen panel's SSID, hidden switch and encryption switch. It
     * keeps the auth URL and auth key from the loaded info and passes the result to the presenter
     * with the same flags. isWifiMerged takes priority over isWifi5g.
     */
    @Override
    public void setWifiInfo(boolean isWifiMerged, boolean isWifi5g) {
        WifiInfo sourceWifiInfo;
        WifiInfoView targetWifiInfoView;

        if (isWifiMerged) {
            sourceWifiInfo = presenter.getLoadedWifiInfo245g();
            targetWifiInfoView = wiv245gWifiInfo;
        } else if (isWifi5g) {
            sourceWifiInfo = presenter.getLoadedWifiInfo5g();
            targetWifiInfoView = wiv5gWifiInfo;
        } else {
            sourceWifiInfo = presenter.getLoadedWifiInfo24g();
            targetWifiInfoView = wiv24gWifiInfo;
        }

        // With no loaded info for this band there is nothing to copy the auth fields from, so the
        // submit for this band is dropped without any message.
        if (sourceWifiInfo == null || targetWifiInfoView == null) {
            return;
        }

        String targetSsid = targetWifiInfoView.getWifiSsidItem().getRightDesc();
        boolean targetHidden = targetWifiInfoView.getWifiHiddenItem().getSwitchBtn().isChecked();
        boolean targetEncryption = targetWifiInfoView.getWifiEncryptionItem().getSwitchBtn().isChecked();
        String targetEncryptionValue;
        String targetPwd;

        String sourceEncryptionValue = sourceWifiInfo.getEncryption();
        targetPwd = targetWifiInfoView.getWifiPwdItem().getRightDesc();

        // Encryption maps to one of three results. Switch on with an 802.1X source gives MIXED_WPA
        // with an empty key, so the panel's password is not sent. Switch on otherwise gives
        // MIXED_PSK with the panel's password. Switch off gives NONE with an empty key.
        if (targetEncryption) {
            if (WiFiEncryption.is8021xRunning(sourceEncryptionValue)) {
                targetEncryptionValue = WiFiEncryption.MIXED_WPA.getValue();
                targetPwd = "";
            } else {
                targetEncryptionValue = WiFiEncryption.MIXED_PSK.getValue();
            }
        } else {
            targetPwd = "";
            targetEncryptionValue = WiFiEncryption.NONE.getValue();
        }

        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsid(targetSsid);
        wifiInfo.setHidden(targetHidden);
        wifiInfo.setEncryption(targetEncryptionValue);
        wifiInfo.setKey(targetPwd);
        wifiInfo.setAuthurl(sourceWifiInfo.getAuthurl());
        wifiInfo.setAuthKey(sourceWifiInfo.getAuthKey());
        presenter.setWifiInfo(isWifiMerged, isWifi5g, wifiInfo);
    }


    /**
     * Presenter callbacks for loaded data; each one forwards to setWifiInfo2Page with the flags
     * for its band.
     */
    @Override
    public void notifyGettedWifiInfo24g(WifiInfo info) {
        setWifiInfo2Page(info, false, false);
    }

    @Override
    public void notifyGettedWifiInfo5g(WifiInfo info) {
        setWifiInfo2Page(info, false, true);
    }

    @Override
    public void notifyGettedWifiInfo245g(WifiInfo info) {
        setWifiInfo2Page(info, true, false);
    }

    /**
     * Fills one panel from loaded info. A null info changes nothing, so that panel keeps whatever
     * visibility it already had.
     */
    @Override
    public void setWifiInfo2Page(WifiInfo info, boolean isMerged, boolean isWifi5g) {

        if (info != null) {
            WifiInfoView targetView;
            if (isMerged) {
                targetView = wiv245gWifiInfo;
            } else if (isWifi5g) {
                targetView = wiv5gWifiInfo;
            } else {
                targetView = wiv24gWifiInfo;
            }
            targetView.setWifiSsid(info.getSsid());
            targetView.setWifiHidden(info.isHidden());
            // The isAuth result sets both the encryption switch and whether the password row is
            // shown.
            boolean auth = WiFiEncryption.isAuth(info.getEncryption());
            targetView.setWifiEncryption(auth);

            // For 802.1X, the encryption row shows a fixed 802.1X title and its switch is hidden.
            // The switch's checked state still comes from isAuth above, and that is what
            // setWifiInfo and onWifiInfoCommit read back.
            if (WiFiEncryption.is8021xRunning(info.getEncryption())) {
                targetView.getWifiEncryptionItem().setTitleValue(R.string.wifi_info_encryption_8021x);
                targetView.getWifiEncryptionItem().getSwitchBtn().setVisibility(View.GONE);
            }

            targetView.setWifiPwd(info.getKey());
            targetView.getWifiPwdItem().setVisibility(auth ? View.VISIBLE : View.GONE);
            targetView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens an input dialog titled with the panel's SSID row title; the request code tells
     * onBuildDown and onPositiveButtonClicked which band's SSID is being edited.
     * setNotDismissWhenClickPositive is set so that onPositiveButtonClicked decides when to
     * dismiss, which it does only after the text passes its check.
     */
    @Override
    public void showEditSsidDialog(boolean isWifiMerged, boolean isWifi5g) {

        String title = "";
        int requestCode;
        if (isWifiMerged) {
            title = wiv245gWifiInfo.getWifiSsidItem().getTitleDesc();
            requestCode = DIALOG_REQUEST_CODE_SET_SSID_245G;
        } else if (isWifi5g) {
            title = wiv5gWifiInfo.getWifiSsidItem().getTitleDesc();
            requestCode = DIALOG_REQUEST_CODE_SET_SSID_5G;
        } else {
            title = wiv24gWifiInfo.getWifiSsidItem().getTitleDesc();
            requestCode = DIALOG_REQUEST_CODE_SET_SSID_24G;
        }
        SimpleDialogFragment.createBuilder(this).
                setTitle(title).
                setPositiveButtonText(R.string.confirm).
                setNegativeButtonText(R.string.cancel).
                setRequestCode(requestCode).
                setNotDismissWhenClickPositive(true).
                setCustomView(R.layout.dialog_text_input_1_layout).
                show();
    }

    /**
     * Works the same way as showEditSsidDialog, but for the password row and with the password
     * request codes.
     */
    @Override
    public void showEditPwdDialog(boolean isMerged, boolean isWifi5g) {

        String title = "";
        int requestCode;
        if (isMerged) {
            title = wiv245gWifiInfo.getWifiPwdItem().getTitleDesc();
            requestCode = DIALOG_REQUEST_CODE_SET_PWD_245G;
        } else if (isWifi5g) {
            title = wiv5gWifiInfo.getWifiPwdItem().getTitleDesc();
            requestCode = DIALOG_REQUEST_CODE_SET_PWD_5G;
        } else {
            title = wiv24gWifiInfo.getWifiPwdItem().getTitleDesc();
            requestCode = DIALOG_REQUEST_CODE_SET_PWD_24G;
        }
        SimpleDialogFragment.createBuilder(this).
                setTitle(title).
                setPositiveButtonText(R.string.confirm).
                setNegativeButtonText(R.string.cancel).
                setRequestCode(requestCode).
                setNotDismissWhenClickPositive(true).
                setCustomView(R.layout.dialog_text_input_1_layout).
                show();
    }

    /**
     * Accepts 1 to 32 characters. A null or empty string fails in TextUtils.isEmpty before any
     * length is read. Any failure shows the SSID length error; for example, a 33-character name
     * returns false.
     */
    @Override
    public boolean checkSetNewSsidLength(String newSsid) {
        boolean result = true;

        if (TextUtils.isEmpty(newSsid) || newSsid.length() < 1 || newSsid.length() > 32) {
            result = false;
            showErrorMsg(R.string.wifi_info_ssid_invalid_length);
        }
        return result;
    }

    /**
     * Accepts 8 to 63 characters, and null or empty fails first. For example, a 7-character key
     * returns false and shows the key-length error.
     */
    @Override
    public boolean checkSetNewPwdLength(String newPwd) {
        boolean result = true;
        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 8 || newPwd.length() > 63) {
            result = false;
            showErrorMsg(R.string.wifi_info_key_invalid_length);
        }
        return result;
    }

    @Override
    public void notifySetWifInfoSuccess() {
        showSuccessMsg(R.string.save_success);
    }


    /**
     * For the six edit request codes, this remembers the fragment, prefills the input with the
     * panel's current text and limits its length. The limits are 1 to 32 for SSIDs and 8 to 63 for
     * passwords, matching the check methods. Other request codes are ignored.
     */
    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_SSID_24G:
            case DIALOG_REQUEST_CODE_SET_SSID_5G:
            case DIALOG_REQUEST_CODE_SET_SSID_245G:
            case DIALOG_REQUEST_CODE_SET_PWD_24G:
            case DIALOG_REQUEST_CODE_SET_PWD_5G:
            case DIALOG_REQUEST_CODE_SET_PWD_245G:
                mDialogFragment = fragment;

                // These defaults are always overwritten, because the inner switch covers every
                // code that the outer switch lets through.
                String initText = null;
                int lengthMin = 0;
                int lengthMax = 0;

                switch (requestCode) {
                    case DIALOG_REQUEST_CODE_SET_SSID_24G: {
                        initText = wiv24gWifiInfo.getWifiSsidItem().getRightDesc();
                        lengthMin = 1;
                        lengthMax = 32;
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_SSID_5G: {
                        initText = wiv5gWifiInfo.getWifiSsidItem().getRightDesc();
                        lengthMin = 1;
                        lengthMax = 32;
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_SSID_245G: {
                        initText = wiv245gWifiInfo.getWifiSsidItem().getRightDesc();
                        lengthMin = 1;
                        lengthMax = 32;
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_PWD_24G: {
                        initText = wiv24gWifiInfo.getWifiPwdItem().getRightDesc();
                        lengthMin = 8;
                        lengthMax = 63;
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_PWD_5G: {
                        initText = wiv5gWifiInfo.getWifiPwdItem().getRightDesc();
                        lengthMin = 8;
                        lengthMax = 63;
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_PWD_245G: {
                        initText = wiv245gWifiInfo.getWifiPwdItem().getRightDesc();
                        lengthMin = 8;
                        lengthMax = 63;
                    }
                    break;
                }
                // The custom view comes from dialog_text_input_1_layout, which the show methods
                // set. The input field is stored so the confirm handler can read it.
                DialogTextInputView1 dialogTextInputView1 = (DialogTextInputView1) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                dialogTextInputView1.setInputLimit(lengthMin, lengthMax);
                mDialogEditText = dialogTextInputView1.getDeditInputView();
                mDialogEditText.setText(initText);
                mDialogEditText.requestFocus();

                break;
        }
    }

    /**
     * Validates the dialog text for the band and field named by the request code and writes it
     * into that panel. On a failed check it returns before the dismiss below, so the dialog is not
     * dismissed here.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {

        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_SSID_24G:
            case DIALOG_REQUEST_CODE_SET_SSID_5G:
            case DIALOG_REQUEST_CODE_SET_SSID_245G:
            case DIALOG_REQUEST_CODE_SET_PWD_24G:
            case DIALOG_REQUEST_CODE_SET_PWD_5G:
            case DIALOG_REQUEST_CODE_SET_PWD_245G:
                // SSIDs are used exactly as typed, spaces included, while passwords are trimmed
                // first. For example, "  abcdefgh " becomes the 8-character key "abcdefgh" and
                // passes.
                String tempText = mDialogEditText.getText().toString();
                String ssidText = tempText;
                String pwdText = tempText.trim();

                switch (requestCode) {
                    case DIALOG_REQUEST_CODE_SET_SSID_24G: {
                        if (checkSetNewSsidLength(ssidText)) {
                            wiv24gWifiInfo.setWifiSsid(ssidText);
                        } else {
                            return;
                        }
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_SSID_5G: {
                        if (checkSetNewSsidLength(ssidText)) {
                            wiv5gWifiInfo.setWifiSsid(ssidText);
                        } else {
                            return;
                        }
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_SSID_245G: {
                        if (checkSetNewSsidLength(ssidText)) {
                            wiv245gWifiInfo.setWifiSsid(ssidText);
                        } else {
                            return;
                        }
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_PWD_24G: {
                        if (checkSetNewPwdLength(pwdText)) {
                            wiv24gWifiInfo.setWifiPwd(pwdText);
                        } else {
                            return;
                        }
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_PWD_5G: {
                        if (checkSetNewPwdLength(pwdText)) {
                            wiv5gWifiInfo.setWifiPwd(pwdText);
                        } else {
                            return;
                        }
                    }
                    break;
                    case DIALOG_REQUEST_CODE_SET_PWD_245G: {
                        if (checkSetNewPwdLength(pwdText)) {
                            wiv245gWifiInfo.setWifiPwd(pwdText);
                        } else {
                            return;
                        }
                    }
                    break;
                }
                // Reached only after a valid value has been stored in the panel.
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                break;
        }
    }

    /**
     * The panel row callbacks pass the panel's band flags straight through to the matching dialog.
     */
    @Override
    public void onWifiSsidClick(boolean isWifiMerged, boolean isWifi5g) {
        showEditSsidDialog(isWifiMerged, isWifi5g);
    }

    @Override
    public void onWifiPwdClick(boolean isWifiMerged, boolean isWifi5g) {
        showEditPwdDialog(isWifiMerged, isWifi5g);
    }

}
