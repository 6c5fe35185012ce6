/*
 * Shows the about screen: the app version, a cell that opens the app's store page for rating, a
 * cell that opens the official website and a cell that checks for upgrades. The base activity's
 * hooks are filled in here: presenter injection, layout id, view text, click listeners and a
 * starting request for the latest app version. The presenter reports back through the contract
 * methods. These set the upgrade cell's right-hand text, show short messages or open an upgrade
 * dialog. A positive click in that dialog, matched by its request code, asks the presenter to
 * start the update.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.AboutContract;
import com.cynoto.gee.mvp.presenter.AboutPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutContract.View, IPositiveButtonDialogListener {

    /**
     * Tags the upgrade dialog so onPositiveButtonClicked can tell its confirm button apart from
     * other dialogs' buttons.
     */
    private final int DIALOG_REQUEST_CODE_UPGRADE_APP = 1;

    /**
     * The action is only set on the intent; nothing in this class reads it back.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Bind(R.id.tv_app_version)
    TextView tvAppVersion;
    @Bind(R.id.icv_comment)
    ItemCellView icvComment;
    @Bind(R.id.icv_official_website)
    ItemCellView icvOfficialWebsite;
    @Bind(R.id.icv_app_upgrade)
    ItemCellView icvAppUpgrade;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.uc_about_gee);
        // The app's version name is formatted into the about_app_version_name resource string.
        tvAppVersion.setText(String.format(getString(R.string.about_app_version_name), GeeApplication.getInstance().getAppVersionName()));
    }

    @Override
    protected void initListener() {
        icvComment.setOnClickListener(this);
        icvOfficialWebsite.setOnClickListener(this);
        icvAppUpgrade.setOnClickListener(this);
    }

    /**
     * All three cells send their clicks here, because initListener registers this activity as
     * their listener. The view id picks the action, and any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icv_comment:
                goMarket2Comment();
                break;
            case R.id.icv_official_website:
                WebLoader.loadOfficialWebsite(this);
                break;
            case R.id.icv_app_upgrade:
                presenter.checkAppVersion();
                AnalysisHelper.onEvent("event_uc_about_version_click");
                break;

        }
    }

    @Override
    protected void initPresetData() {
        presenter.getLastAppVersion();
    }

    /**
     * Opens this app's own store page through a market: URI built from the package name. Before
     * starting it, the package manager is asked whether any activity can handle the intent. With
     * no handler, or if any step throws, an error message is shown instead. The rating event is
     * therefore logged only when an activity is actually started.
     */
    @Override
    public void goMarket2Comment() {
        try {
            Uri uri = Uri.parse("market://details?id=" + GeeApplication.getInstance().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
                showErrorMsg(R.string.about_uninstall_market);
            } else {
                AnalysisHelper.onEvent("event_uc_about_score_click");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMsg(R.string.about_uninstall_market);
        }
    }

    @Override
    public void notifyNewAppVersion(String newVersionName) {
        // Puts the new version name into the upgrade cell's right-hand text. notifyNoNewAppVersion
        // puts the up-to-date text in the same place.
        icvAppUpgrade.setRightDesc(newVersionName);
    }

    @Override
    public void notifyNoNewAppVersion() {
        icvAppUpgrade.setRightDesc(R.string.app_version_is_last);
    }

    @Override
    public void showNewApkDownloading() {
        showSuccessMsg(R.string.down_loade_apk);
    }

    @Override
    public void showNoNewAppVersion() {
        showSuccessMsg(R.string.app_version_is_last);
    }

    /**
     * The title is the upgrade tip string with the version name appended directly, with no
     * separator added. The change log becomes the message. Only the positive button leads
     * anywhere, through the request code.
     */
    @Override
    public void showUpgradeAppDialog(AppUpgadeInfo appUpgadeInfo) {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(getResources().getString(R.string.upgrade_app_tip) + appUpgadeInfo.getVersionName())
                .setMessage(appUpgadeInfo.getChangeLog())
                .setPositiveButtonText(R.string.update_app)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_UPGRADE_APP)
                .show();
    }

    @Override
    public void showCheckingApkFile() {
        showSuccessMsg(R.string.uc_checking_apk_file);
    }

    /**
     * Only the upgrade dialog's request code is handled; any other code is ignored.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_UPGRADE_APP:
                presenter.startUpdateApp();
                break;
        }
    }
}
