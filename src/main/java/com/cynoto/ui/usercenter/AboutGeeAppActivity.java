/*
 * About screen that shows the installed version name and four clickable rows: market rating,
 * feedback, official website and upgrade check. initView finds each row and sets the title of its
 * shared cell layout; the upgrade row's right-hand description shows whatever version
 * showNewAppVersion receives. initBaseProperty asks the presenter for the latest version, and
 * tapping upgrade calls checkAppVersion. showUpgradeAppDialog builds a dialog tagged with a
 * request code, and a positive click on it, matched by that code, calls presenter.updateApp.
 */
package com.cynoto.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.mvp.presenter.v1.usercenter.AboutGeeAppPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.usercenter.AboutAppView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.ui.web.WebLoader;

import java.util.List;

@Deprecated
public class AboutGeeAppActivity extends BaseActivity<AboutGeeAppPresenter> implements IPositiveButtonDialogListener,
        AboutAppView {

    /**
     * Tagged on the upgrade dialog so onPositiveButtonClicked can tell its confirm click apart
     * from those of other dialogs.
     */
    private final int DIALOG_REQUEST_CODE_UPGRADE_APP = 1;
    View comment;
    View feedback;
    View officialWebsite;
    View upgrade;

    TextView appVsersion;
    TextView newVersion;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, AboutGeeAppActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_about_app;
    }

    @Override
    protected void initView() {
        setTitle(R.string.uc_about_gee);
        appVsersion = (TextView) findViewById(R.id.ab_app_version);
        comment = findViewById(R.id.ab_comment);
        feedback = findViewById(R.id.ab_feedback);
        officialWebsite = findViewById(R.id.ab_official_website);
        upgrade = findViewById(R.id.ab_app_upgrade);

        // The four rows reuse one cell layout, so each title is found by the same id searched
        // inside its own row rather than across the whole activity.
        TextView commentText = (TextView) ButterKnife.findById(comment, R.id.tv_item_cell_title);
        TextView feedbackText = (TextView) ButterKnife.findById(feedback, R.id.tv_item_cell_title);
        TextView officialWebsiteText = (TextView) ButterKnife.findById(officialWebsite, R.id.tv_item_cell_title);
        TextView upgradeText = (TextView) ButterKnife.findById(upgrade, R.id.tv_item_cell_title);
        // The upgrade row's right-side text, filled later by showNewAppVersion.
        newVersion = (TextView) ButterKnife.findById(upgrade, R.id.tv_item_cell_right_desc);

        commentText.setText(R.string.about_comment);
        feedbackText.setText(R.string.about_feedback);
        officialWebsiteText.setText(R.string.about_offical_web);
        upgradeText.setText(R.string.about_app_version);

        // 获取应用程序版本名称信息
        String version = String.format(getString(R.string.about_app_version_name), GeeApplication.appVersionName);
        // String.format puts GeeApplication.appVersionName into the format specifier of
        // about_app_version_name.
        appVsersion.setText(version);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {
        comment.setOnClickListener(this);
        feedback.setOnClickListener(this);
        officialWebsite.setOnClickListener(this);
        upgrade.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ab_comment:
            marketComment();
            break;
        case R.id.ab_feedback:
            Navigator.feedback(this, null);
            break;
        case R.id.ab_official_website:
            WebLoader.loadOfficialWebsite(this);
            break;
        case R.id.ab_app_upgrade:
            presenter.checkAppVersion();
            break;
        default:
            break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new AboutGeeAppPresenter(this);
    }

    @Override
    protected void initBaseProperty() {
        // Asks the presenter for the latest app version at start-up; showNewAppVersion is the view
        // method that writes a version into the upgrade row.
        presenter.getLaseAppVersion();
    }

    // 应用市场评论
    private void marketComment() {
        try {
            // The market scheme asks any installed app store to open the details page for this
            // package name.
            Uri uri = Uri.parse("market://details?id=" + GeeApplication.getAppContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = getPackageManager();
            // An empty result means no activity handles the market link. An error tip is shown
            // instead of calling startActivity, which would throw ActivityNotFoundException.
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            if (resolveInfoList.size() == 0) {
                showErrorTip(R.string.about_uninstall_market);
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception while building, resolving or starting the market intent ends in the
            // same "no market" tip.
            e.printStackTrace();
            showErrorTip(R.string.about_uninstall_market);
        }
    }

    // 弹出升级App 对话框
    @Override
    public void showUpgradeAppDialog(AppUpgadeInfo appUpgadeInfo) {
        // The title is the upgrade_app_tip text followed directly by the version name, and the
        // change log becomes the message.
        SimpleDialogFragment.createBuilder(this).setTitle(getResources().getString(R.string.upgrade_app_tip) + appUpgadeInfo.getVersionName())
                .setMessage(appUpgadeInfo.getChangeLog()).setPositiveButtonText(R.string.update_app)
                .setNegativeButtonText(R.string.cancel).setRequestCode(DIALOG_REQUEST_CODE_UPGRADE_APP).show();

    }

    @Override
    public void showNewAppVersion(String verison) {
        newVersion.setText(verison);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
        // Only the upgrade dialog's code is acted on; positive clicks carrying any other request
        // code do nothing here.
        case DIALOG_REQUEST_CODE_UPGRADE_APP:
            presenter.updateApp();
            break;
        }

    }
}
