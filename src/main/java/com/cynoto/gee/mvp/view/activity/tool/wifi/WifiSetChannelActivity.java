/*
 * Shows a router's wifi channel settings screen, which hosts one WifiSetChannelFragment and lets
 * the user switch between the router's wifi bands. The launch extras are read first. Then the
 * title is picked, and the band data comes either straight from the extras or from the presenter.
 * notifyGettedRouterWifiBandType does one of three things: it shows the all-closed mask, it
 * creates and attaches the fragment, or on later calls it only passes the new wifi type to the
 * existing fragment. For dual and triple band routers, onClickRightBtn opens a switch dialog; the
 * running flags are stored in fields before the dialog is shown, so onBuildDown can colour its
 * rows and gate their clicks.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.contract.WifiSetChannelContract;
import com.cynoto.gee.mvp.presenter.WifiSetChannelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.fragment.tool.wifi.WifiSetChannelFragment;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;

public class WifiSetChannelActivity extends BaseActivity<WifiSetChannelPresenter> implements
        WifiSetChannelContract.View, IBuilderListener {
    /**
     * Extra keys shared by getCallingIntent and initIntentData; both sides must use the same key
     * for each value.
     */
    private final static String PARAM_RID = "PARAM_RID";
    private final static String PARAM_IS_USE_SOURCE_WIFI_TYPE = "PARAM_IS_USE_SOURCE_WIFI_TYPE";
    private final static String PARAM_SOURCE_BAND_TYPE = "PARAM_SOURCE_BAND_TYPE";
    private final static String PARAM_SOURCE_CURRENT_WIFI_TYPE = "PARAM_SOURCE_CURRENT_WIFI_TYPE";

    /**
     * Launch values copied from the intent in initIntentData; with no intent they keep their
     * defaults of null, false, null and null.
     */
    private String rid;
    private boolean isUseSourceWifiType;
    private RouterBandType sourceBandType;
    private RouterWifiType soureceCurrentWifiType;

    /**
     * Holds the channel fragment once it is created; while it is non-null, later band-type
     * notifications only call changeWifiType on it and do not build or attach a new one.
     */
    private Fragment fragment = null;

    private FragmentManager fragmentManager;

    /**
     * Request codes passed to the dialog builder and read back in onBuildDown to pick which custom
     * layout to wire up, so the two values must differ.
     */
    private final int DIALOG_REQUEST_CODE_DUAL_CHANNEL_SWITCH = 0x0111;
    private final int DIALOG_REQUEST_CODE_TRIPLE_CHANNEL_SWITCH = 0x0222;

    /**
     * Running states captured by showDualBandChannelTypeDialog, then read when the dialog view is
     * built and when its rows are clicked.
     */
    private boolean isDual24gRunning;
    private boolean isDual5gRunning;

    /**
     * Same role as the dual flags, filled by showTripleBandChannelTypeDialog for the three-band
     * dialog.
     */
    private boolean isTriple24gRunning;
    private boolean isTriple5g1Running;
    private boolean isTriple5g2Running;

    @Bind(R.id.rl_all_wifi_closed_mask)
    RelativeLayout rlAllWifiClosedMask;

    /**
     * Packs the router id, the flag and the two type values under the PARAM_ keys; the types are
     * read back with getSerializableExtra. Example: passing true with DUAL_BAND and
     * DUAL_BAND_WIFI_5G makes the screen skip the presenter, use the 5G title and build the
     * dual-band fragment directly.
     */
    public static Intent getCallingIntent(Context context, String action, String rid, boolean isUseSourceWifiType,
                                          RouterBandType sourceBandType,
                                          RouterWifiType sourceCurrentWifiType) {
        Intent intent = new Intent(context, WifiSetChannelActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_IS_USE_SOURCE_WIFI_TYPE, isUseSourceWifiType);
        intent.putExtra(PARAM_SOURCE_BAND_TYPE, sourceBandType);
        intent.putExtra(PARAM_SOURCE_CURRENT_WIFI_TYPE, sourceCurrentWifiType);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Without an intent all four fields stay at their defaults; a missing flag extra also
        // reads as false, so the presenter path is taken.
        if (getIntent() != null) {
            Intent intent = getIntent();
            rid = intent.getStringExtra(PARAM_RID);
            isUseSourceWifiType = intent.getBooleanExtra(PARAM_IS_USE_SOURCE_WIFI_TYPE, false);
            // The casts expect these extras to hold the enum types; an absent extra yields null.
            sourceBandType = (RouterBandType) intent.getSerializableExtra(PARAM_SOURCE_BAND_TYPE);
            soureceCurrentWifiType = (RouterWifiType) intent.getSerializableExtra(PARAM_SOURCE_CURRENT_WIFI_TYPE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_set_channel;
    }

    @Override
    protected void initViewData() {
        // title
        int titleResId = R.string.wifi_channel_title;
        // Only a supplied wifi type narrows the title; otherwise, or for a type not listed below,
        // the generic channel title stays. Example: TRIPLE_BAND_WIFI_5G1 selects
        // wifi_channel_title_5g1, while all three 24G types share the same 24g title.
        if (isUseSourceWifiType && soureceCurrentWifiType != null) {
            switch (soureceCurrentWifiType) {
                case SINGLE_BAND_WIFI_24G:
                case DUAL_BAND_WIFI_24G:
                case TRIPLE_BAND_WIFI_24G:
                    titleResId = R.string.wifi_channel_title_24g;
                    break;
                case DUAL_BAND_WIFI_5G:
                    titleResId = R.string.wifi_channel_title_5g;
                    break;
                case TRIPLE_BAND_WIFI_5G1:
                    titleResId = R.string.wifi_channel_title_5g1;
                    break;
                case TRIPLE_BAND_WIFI_5G2:
                    titleResId = R.string.wifi_channel_title_5g2;
                    break;
            }
        }
        setTitle(titleResId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresetData() {
        // When source types are supplied, the presenter is neither initialised nor queried; the
        // known values go straight into notifyGettedRouterWifiBandType, with the type description
        // off and wifi treated as running.
        if (isUseSourceWifiType) {
            notifyGettedRouterWifiBandType(false, true, sourceBandType,
                    soureceCurrentWifiType);
        } else {
            // The router id is handed to the presenter before the band type is requested.
            presenter.initData(rid);
            presenter.getRouterWifiBandType();
        }
    }

    @Override
    public void notifyGettedRouterWifiBandType(boolean isShowWifiTypeDesc, boolean isHasWifiRunning, RouterBandType bandType,
                                               RouterWifiType wifiType) {
        // When no wifi is running, only the mask is made visible; the fragment and the title text
        // are left untouched.
        if (!isHasWifiRunning) {
            rlAllWifiClosedMask.setVisibility(View.VISIBLE);
        } else {
            // A null band type changes nothing on screen.
            if (bandType != null) {
                switch (bandType) {
                    case SINGLE_BAND:
                        // The first call builds the fragment. Any later call returns right after
                        // changeWifiType, so the transaction below runs at most once. A later
                        // call's band type is not compared with the one the fragment was built
                        // for.
                        if (fragment == null) {
                            fragment = WifiSetChannelFragment.getCallingFragment(rid, RouterBandType.SINGLE_BAND
                                    , wifiType, isShowWifiTypeDesc);
                        } else {
                            ((WifiSetChannelFragment) fragment).changeWifiType(wifiType);
                            return;
                        }
                        break;
                    case DUAL_BAND:
                        if (fragment == null) {
                            fragment = WifiSetChannelFragment.getCallingFragment(rid, RouterBandType.DUAL_BAND, wifiType, isShowWifiTypeDesc);
                            // 设置右边Title
                            if (isShowWifiTypeDesc) {
                                // The right title text is set only for dual and triple band, and
                                // only when the type description is shown; SINGLE_BAND never sets
                                // it.
                                setTitleRightText(R.string.wifi_channel_wifi_type_swich_dialog_title);
                            }
                        } else {
                            ((WifiSetChannelFragment) fragment).changeWifiType(wifiType);
                            return;
                        }
                        break;
                    case TRIPLE_BAND:
                        if (fragment == null) {
                            fragment = WifiSetChannelFragment.getCallingFragment(rid, RouterBandType.TRIPLE_BAND, wifiType, isShowWifiTypeDesc);
                            // 设置右边Title
                            if (isShowWifiTypeDesc) {
                                setTitleRightText(R.string.wifi_channel_wifi_type_swich_dialog_title);
                            }
                        } else {
                            ((WifiSetChannelFragment) fragment).changeWifiType(wifiType);
                            return;
                        }
                        break;
                }

                // fragment is non-null here for each of the three listed bands.
                // commitAllowingStateLoss lets the replace go through even if the activity state
                // was already saved, for example when the band type arrives late.
                if (fragment != null) {
                    // Marks the fragment as visible to the user before it is attached to the
                    // container.
                    fragment.setUserVisibleHint(true);
                    fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.rl_mid_fragment_container, fragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void showDualBandChannelTypeDialog(boolean is24gRunning, boolean is5gRunning) {
        // Stored before showing because onBuildDown, called back with the builder, reads these
        // fields rather than this method's arguments.
        isDual24gRunning = is24gRunning;
        isDual5gRunning = is5gRunning;

        // A positive click does not dismiss the dialog; the row listeners set up in onBuildDown
        // dismiss it themselves after requesting a switch.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_channel_wifi_type_swich_dialog_title)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_DUAL_CHANNEL_SWITCH)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_dual_channel_switch_layout)
                .showAllowingStateLoss();
    }

    @Override
    public void showTripleBandChannelTypeDialog(boolean is24gRunning, boolean is5g1Running, boolean is5g2Running) {
        // Same pattern as the dual dialog, with three flags, the triple request code and the
        // triple layout.
        isTriple24gRunning = is24gRunning;
        isTriple5g1Running = is5g1Running;
        isTriple5g2Running = is5g2Running;

        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_channel_wifi_type_swich_dialog_title)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_TRIPLE_CHANNEL_SWITCH)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_triple_channel_switch_layout)
                .showAllowingStateLoss();
    }

    @Override
    public void onClickRightBtn() {
        // Only dual and triple band routers get a dialog; SINGLE_BAND or a null band type does
        // nothing. Each band's running state is asked of the presenter at click time, so the
        // dialog reflects the current state.
        RouterBandType bandType = presenter.getCurrentRouerBandType();
        if (bandType != null) {
            switch (bandType) {
                case DUAL_BAND:
                    showDualBandChannelTypeDialog(presenter.checkWifiTypeRunning(RouterWifiType.DUAL_BAND_WIFI_24G),
                            presenter.checkWifiTypeRunning(RouterWifiType.DUAL_BAND_WIFI_5G));
                    break;
                case TRIPLE_BAND:
                    showTripleBandChannelTypeDialog(presenter.checkWifiTypeRunning(RouterWifiType.TRIPLE_BAND_WIFI_24G),
                            presenter.checkWifiTypeRunning(RouterWifiType.TRIPLE_BAND_WIFI_5G1),
                            presenter.checkWifiTypeRunning(RouterWifiType.TRIPLE_BAND_WIFI_5G2));
                    break;
            }
        }
    }

    /**
     * Wires up the custom dialog view chosen by requestCode. The fragment parameter shadows the
     * field of the same name, so inside the click listeners fragment is the dialog, and dismiss()
     * closes the dialog, not the channel fragment.
     */
    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_DUAL_CHANNEL_SWITCH:
                // view is declared in this case and only assigned in the triple case, because both
                // cases share the switch's scope.
                View view = builder.getCustomView();
                RelativeLayout rlDualWifiType24gLayout = (RelativeLayout) view.findViewById(R.id.rl_wifi_type_24g_layout);
                RelativeLayout rlDualWifiType5gLayout = (RelativeLayout) view.findViewById(R.id.rl_wifi_type_5g_layout);
                TextView tvDualWifi24gName = (TextView) view.findViewById(R.id.tv_wifi_24g_name);
                TextView tvDualWifi5gName = (TextView) view.findViewById(R.id.tv_wifi_5g_name);
                TextView tvDualWifi24gStatus = (TextView) view.findViewById(R.id.tv_wifi_24g_status);
                TextView tvDualWifi5gStatus = (TextView) view.findViewById(R.id.tv_wifi_5g_status);

                // A running band gets a blue name and a hidden status label; a stopped band gets a
                // grey name with its status label visible. Example: isDual24gRunning false gives a
                // grey 2.4G name with the status shown.
                tvDualWifi24gName.setTextColor(isDual24gRunning ? getResources().getColor(R.color.blue)
                        : getResources().getColor(R.color.text_color_9b9b9b));
                tvDualWifi24gStatus.setVisibility(isDual24gRunning ? View.GONE : View.VISIBLE);

                tvDualWifi5gName.setTextColor(isDual5gRunning ? getResources().getColor(R.color.blue)
                        : getResources().getColor(R.color.text_color_9b9b9b));
                tvDualWifi5gStatus.setVisibility(isDual5gRunning ? View.GONE : View.VISIBLE);

                rlDualWifiType24gLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on a stopped band is ignored and leaves the dialog open; a click
                        // on a running band asks the presenter to switch to it and then closes the
                        // dialog.
                        if (isDual24gRunning) {
                            presenter.switch2RouerWifiType(RouterWifiType.DUAL_BAND_WIFI_24G);
                            fragment.dismiss();
                        }
                    }
                });

                rlDualWifiType5gLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isDual5gRunning) {
                            presenter.switch2RouerWifiType(RouterWifiType.DUAL_BAND_WIFI_5G);
                            fragment.dismiss();
                        }
                    }
                });
                break;
            case DIALOG_REQUEST_CODE_TRIPLE_CHANNEL_SWITCH:
                view = builder.getCustomView();
                // The 24g view ids are the same as in the dual layout; the 5g1 and 5g2 ids exist
                // only in the triple layout.
                RelativeLayout rlTripleWifiType24gLayout = (RelativeLayout) view.findViewById(R.id.rl_wifi_type_24g_layout);
                RelativeLayout rlTripleWifiType5g1Layout = (RelativeLayout) view.findViewById(R.id.rl_wifi_type_5g1_layout);
                RelativeLayout rlTripleWifiType5g2Layout = (RelativeLayout) view.findViewById(R.id.rl_wifi_type_5g2_layout);
                TextView tvTripleWifi24gName = (TextView) view.findViewById(R.id.tv_wifi_24g_name);
                TextView tvTripleWifi5g1Name = (TextView) view.findViewById(R.id.tv_wifi_5g1_name);
                TextView tvTripleWifi5g2Name = (TextView) view.findViewById(R.id.tv_wifi_5g2_name);
                TextView tvTripleWifi24gStatus = (TextView) view.findViewById(R.id.tv_wifi_24g_status);
                TextView tvTripleWifi5g1Status = (TextView) view.findViewById(R.id.tv_wifi_5g1_status);
                TextView tvTripleWifi5g2Status = (TextView) view.findViewById(R.id.tv_wifi_5g2_status);

                // Same colour and status rule as the dual case, applied to each of the three
                // bands.
                tvTripleWifi24gName.setTextColor(isTriple24gRunning ? getResources().getColor(R.color.blue) :
                        getResources().getColor(R.color.text_color_9b9b9b));
                tvTripleWifi24gStatus.setVisibility(isTriple24gRunning ? View.GONE : View.VISIBLE);

                tvTripleWifi5g1Name.setTextColor(isTriple5g1Running ? getResources().getColor(R.color.blue) :
                        getResources().getColor(R.color.text_color_9b9b9b));
                tvTripleWifi5g1Status.setVisibility(isTriple5g1Running ? View.GONE : View.VISIBLE);

                tvTripleWifi5g2Name.setTextColor(isTriple5g2Running ? getResources().getColor(R.color.blue) :
                        getResources().getColor(R.color.text_color_9b9b9b));
                tvTripleWifi5g2Status.setVisibility(isTriple5g2Running ? View.GONE : View.VISIBLE);

                rlTripleWifiType24gLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in the dual case, only a running band triggers the switch and the
                        // dismiss.
                        if (isTriple24gRunning) {
                            presenter.switch2RouerWifiType(RouterWifiType.TRIPLE_BAND_WIFI_24G);
                            fragment.dismiss();
                        }
                    }
                });

                rlTripleWifiType5g1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTriple5g1Running) {
                            presenter.switch2RouerWifiType(RouterWifiType.TRIPLE_BAND_WIFI_5G1);
                            fragment.dismiss();
                        }
                    }
                });

                rlTripleWifiType5g2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTriple5g2Running) {
                            presenter.switch2RouerWifiType(RouterWifiType.TRIPLE_BAND_WIFI_5G2);
                            fragment.dismiss();
                        }
                    }
                });
                break;
        }
    }
}
