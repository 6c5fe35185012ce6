/*
 * Hosts the launch flow in one fragment container: a SplashFragment is added first, and the
 * presenter is then asked to check the network and start the app. Later steps arrive as new
 * intents whose action picks the fragment that replaces the container: advert, guide or upgrade.
 * Returning from the advert detail screen hands off to Navigator.launcher. A forced-upgrade dialog
 * passes the download URL back to the presenter.
 */
package com.cynoto.ui.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cynoto.R;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.mvp.presenter.app.LauncherPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.app.LauncherView;
import com.cynoto.navigat.Navigator;
import com.cynoto.widget.DialogTool;
import com.igexin.sdk.PushManager;
import com.rey.material.app.Dialog;

public class LauncherActivity extends BaseActivity<LauncherPresenter> implements LauncherView {


    /**
     * Request code matched in onActivityResult; any result for it, whatever the result code or
     * data, continues to Navigator.launcher.
     */
    public final static int FOR_RESULT_CODE_ADVERT_DETAIL = 0X01;

    /**
     * The action set here is what onNewIntent switches on, for example "advert" or "upgrade.app",
     * to choose the next fragment.
     */
    public static Intent getCallingIntent(Context context,String action) {
        Intent callingIntent = new Intent(context, LauncherActivity.class);
        callingIntent.setAction(action);
        return callingIntent;
    }

    @Override
    protected boolean isUseTransStatusBar() {
        return false;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the normal status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        SplashFragment fragment = new SplashFragment();
        // Uses add rather than replace because the container starts empty; commitAllowingStateLoss
        // avoids IllegalStateException if state was already saved, at the cost of losing this
        // change on restore.
        transaction.add(R.id.main_launcher_container,fragment).commitAllowingStateLoss();

    }

    @Override
    protected void initLocalData() {
        // The push SDK is started only when the client allows push messages.
        if(ClientInfo.isAllowReceivePushMsg()) {
            PushManager.getInstance().initialize(getApplicationContext());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        presenter = new LauncherPresenter(this);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initBaseProperty() {
        super.initBaseProperty();
        // The presenter must already be set by initPresenter, or both calls throw
        // NullPointerException; the network check runs before launch.
        presenter.checkNetworkAndPrepareData();
        presenter.launchApp(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unknown actions, or a null intent, leave the current fragment in place; a matched action
        // replaces it.
        if (intent != null){
            if ("advert".equals(intent.getAction())){
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Advert data is read from the presenter at the moment the intent arrives.
                AdvertFragment fragment = AdvertFragment.newInstance(presenter.getAdvertInfo());
                transaction.replace(R.id.main_launcher_container,fragment).commitAllowingStateLoss();
            }else if ("gudie".equals(intent.getAction())){
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                GuideFragment fragment = new GuideFragment();
                transaction.replace(R.id.main_launcher_container,fragment).commitAllowingStateLoss();
            }else if ("upgrade.app".equals(intent.getAction())){
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                UpgradeAppFragment fragment = new UpgradeAppFragment();
                transaction.replace(R.id.main_launcher_container,fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked; resultCode and data are ignored.
        switch (requestCode){
            case FOR_RESULT_CODE_ADVERT_DETAIL:
                Navigator.launcher(this,null,null);
                break;
        }
    }

    @Override
    public void showFouceUpgradeview(final AppUpgadeInfo upgadeInfo) {
        // Only the positive button acts, starting the forced download; the negative action does
        // nothing here.
        DialogTool.Bulider bulider = new DialogTool.Bulider(this);
        bulider.setSureText("升级");
        bulider.setMessage(upgadeInfo.getChangeLog());
        bulider.setListener(new DialogTool.CommonDialogListener() {
            @Override
            public void onBuildDone(Dialog dialog) {

            }

            @Override
            public void positiveAction() {
               presenter.loadForceUpgadeApp(upgadeInfo.getDownloadUrl());
            }

            @Override
            public void negativeAction() {

            }
        });
        bulider.show();
    }

    //进度条弹出框
    Dialog progressDialog;

    /**
     * Creates the dialog on the first call and inflates the progress layout into it; later calls
     * reuse that instance.
     */
    public void showUpdateProgressDialog(int progress){
        if(progressDialog == null){
            progressDialog = new Dialog(this);
            View view = View.inflate(this, R.layout.layout_app_force_update_progress, null);
            progressDialog.setContentView(view);
        }
    }

}
