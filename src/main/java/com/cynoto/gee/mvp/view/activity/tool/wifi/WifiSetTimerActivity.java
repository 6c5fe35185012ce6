/*
 * Shows the Wi-Fi timer settings for one router, with the screen chosen by the router's band type.
 * The router id comes from the intent, and initPresetData gives it to the presenter and asks for
 * the band type. The answer comes back through notifyGettedRouterWifiBandType, which builds the
 * single-, dual- or triple-band fragment for the same id and places it in the page's container.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.gee.mvp.contract.WifiSetTimerContract;
import com.cynoto.gee.mvp.presenter.WifiSetTimerPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.fragment.wifi.DualBandWifiSetTimerFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.SingleBandWifiSetTimerFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.TripleBandWifiSetTimerFragment;

/**
 * Function: 无线定时设置ACTIVITY
 */
public class WifiSetTimerActivity extends BaseActivity<WifiSetTimerPresenter> implements WifiSetTimerContract.View {
    /**
     * Extra key shared by getCallingIntent and initIntentData.
     */
    private static final String PARAM_RID = "PARAM_RID";
    private String rid;

    private FragmentManager fragmentManager;

    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent intent = new Intent(context, WifiSetTimerActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            this.rid = getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_set_timer;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.wifi_set_timer_title);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initPresetData() {
        presenter.initData(rid);
        presenter.getRouterWifiBandType();
    }


    @Override
    public void notifyGettedRouterWifiBandType(RouterBandType routerBandType) {
        // A null band type, or one not handled by the switch, leaves the container empty.
        if (routerBandType != null) {
            Fragment fragment = null;
            switch (routerBandType) {
                case SINGLE_BAND:
                    fragment = SingleBandWifiSetTimerFragment.getCallingFragment(rid);
                    break;
                case DUAL_BAND:
                    fragment = DualBandWifiSetTimerFragment.getCallingFragment(rid);
                    break;
                case TRIPLE_BAND:
                    fragment = TripleBandWifiSetTimerFragment.getCallingFragment(rid);
                    break;
            }
            if (fragment != null) {
                // Marks the fragment as visible to the user before it is added.
                fragment.setUserVisibleHint(true);
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction mTransaction = fragmentManager.beginTransaction();
                // replace swaps out any fragment already in the container, so a repeated callback
                // shows only the newest fragment. commitAllowingStateLoss lets the commit go
                // through after the activity's state is saved, though the change can then be lost
                // on restore.
                mTransaction.replace(R.id.rl_mid_fragment_container, fragment);
                mTransaction.commitAllowingStateLoss();
            }
        }
    }


}
