/*
 * Hosts the Wi-Fi setup screen for one router, identified by the rid extra, and picks its content
 * by band count. initIntentData reads rid, and initPresetData passes it to the presenter and asks
 * for the band type. The presenter's callback then swaps in the single-, dual- or triple-band
 * fragment, each one given the same rid.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.gee.mvp.contract.WifiSetContract;
import com.cynoto.gee.mvp.presenter.WifiSetPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.fragment.wifi.DualBandWifiSetFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.SingleBandWifiSetFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.TripleBandWifiSetFragment;

/**
 * WiFi设置页面
 *
 * @类名称: WifiSetActivity
 */
public class WifiSetActivity extends BaseActivity<WifiSetPresenter> implements WifiSetContract.View {

    private FragmentManager fragmentManager;

    private static final String PARAM_RID = "PARAM_RID";
    private String rid;

    /**
     * rid travels under PARAM_RID and is read back in initIntentData; a null rid is passed along
     * as is.
     */
    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent intent = new Intent(context, WifiSetActivity.class);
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
            rid = getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_set;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.wifi_set_title);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresetData() {
        presenter.initData(rid);
        presenter.getRouterWifiBandType();
    }

    /**
     * A null band type, or a value outside the three cases, leaves the container untouched. The
     * chosen fragment replaces whatever is in rl_mid_fragment_container, so a repeated callback
     * swaps the content instead of stacking it. commitAllowingStateLoss lets the commit go ahead
     * even after the activity state has been saved, with the risk that this change is lost on
     * restore.
     */
    @Override
    public void notifyGettedRouterWifiBandType(RouterBandType bandType) {
        if (bandType != null) {
            Fragment fragment = null;
            switch (bandType) {
                case SINGLE_BAND:
                    fragment = SingleBandWifiSetFragment.getCallingFragment(rid);
                    break;
                case DUAL_BAND:
                    fragment = DualBandWifiSetFragment.getCallingFragment(rid);
                    break;
                case TRIPLE_BAND:
                    fragment = TripleBandWifiSetFragment.getCallingFragment(rid);
                    break;
            }
            if (fragment != null) {
                fragment.setUserVisibleHint(true);
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.rl_mid_fragment_container, fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
