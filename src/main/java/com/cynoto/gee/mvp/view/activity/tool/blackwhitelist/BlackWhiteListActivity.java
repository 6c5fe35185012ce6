/*
 * Main black/white list screen for the id passed as rid. It shows which mode is active and hosts
 * one list fragment for that mode in the middle container. initPresetData asks the presenter for
 * the current mode, and notifyCurrentMode updates the label and swaps in the black or white
 * fragment. The title's right button asks the presenter for dialog data and shows a list dialog,
 * and the chosen index goes back to the presenter to switch modes, with an analytics event
 * recorded.
 */
package com.cynoto.gee.mvp.view.activity.tool.blackwhitelist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.BlackWhiteListContract;
import com.cynoto.gee.mvp.presenter.BlackWhiteListPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.fragment.tool.blackwhitelist.BlackWhiteListFragment;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;

/**
 * Title: BlackWhiteListActivity
 * Description: 黑/白 名单 主页面
 */
public class BlackWhiteListActivity extends BaseActivity<BlackWhiteListPresenter> implements BlackWhiteListContract.View, IListDialogListener {

    private static final String PARAM_RID = "PARAM_RID";

    /**
     * This request code lets onListItemSelected tell this dialog's answers apart from other
     * dialogs.
     */
    private final int DIALOG_REQUEST_CODE_SWITCH_MODE = 1;

    @Bind(R.id.tv_current_mode_desc)
    TextView tvCurrentModeDesc;
    @Bind(R.id.rl_mid_fragment_container)
    RelativeLayout rlMidFragmentContainer;

    private String rid;
    /**
     * Each fragment is added under its own tag in the shared container.
     */
    private final String TAG_FRAGMENT_BLACK = "TAG_FRAGMENT_BLACK";
    private final String TAG_FRAGMENT_WHITE = "TAG_FRAGMENT_WHITE";
    /**
     * A fragment that is still attached is reused instead of being rebuilt.
     */
    private BlackWhiteListFragment blackFragment;
    private BlackWhiteListFragment whiteFragment;

    private FragmentManager fragmentManager;

    /**
     * 获取调用的 Intent
     */
    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent intent = new Intent(context, BlackWhiteListActivity.class);
        intent.putExtra(PARAM_RID, rid);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        this.getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (this.getIntent() != null) {
            rid = this.getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_black_white_list;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.black_white_list_title);
        setTitleRightText(R.string.black_white_list_mode_switch);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClickRightBtn() {
        presenter.buildBlackWhiteListModeSwitchDialogData();
    }

    @Override
    protected void initPresetData() {
        // rid must reach the presenter before the mode is checked.
        presenter.initData(rid);
        presenter.checkIsWhiteListMode();
    }

    @Override
    public void notifyCurrentMode(boolean isWhiteListMode) {
        tvCurrentModeDesc.setText(isWhiteListMode ? R.string.black_white_list_mode_white : R.string.black_white_list_mode_black);

        if (isWhiteListMode) {
            setWhiteListFragment();
        } else {
            setBlackListFragment();
        }

    }

    @Override
    public void setBlackListFragment() {
        // replace removes the other mode's fragment, so after a switch the old one is no longer
        // added and a new one is built with the right mode flag.
        if (blackFragment == null || !blackFragment.isAdded()) {
            blackFragment = BlackWhiteListFragment.getCallingFragment(rid, false);
            blackFragment.setUserVisibleHint(true);
        }

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.rl_mid_fragment_container, blackFragment, TAG_FRAGMENT_BLACK);
        // commitAllowingStateLoss lets the swap go through even after the activity's state was
        // saved, at the cost of the swap being lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setWhiteListFragment() {
        if (whiteFragment == null || !whiteFragment.isAdded()) {
            whiteFragment = BlackWhiteListFragment.getCallingFragment(rid, true);
            whiteFragment.setUserVisibleHint(true);
        }

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.rl_mid_fragment_container, whiteFragment, TAG_FRAGMENT_WHITE);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showBlackWhiteListModeSwitchDialog(String[] descArray, int selectedItemIndex) {
        ListDialogFragment.createBuilder(this)
                .setTitle(R.string.black_white_list_mode_switch)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(descArray)
                .setSelectedItem(selectedItemIndex)
                .setRequestCode(DIALOG_REQUEST_CODE_SWITCH_MODE)
                .setChoiceMode(1)
                .showAllowingStateLoss();
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SWITCH_MODE:
                presenter.switchMode(number);
                // Index 0 is logged as a switch to black list and any other index as a switch to
                // white list, so descArray from the presenter must list black first.
                AnalysisHelper.onEvent(number == 0 ? "event_fcw_switch_to_black_list" : "event_fcw_switch_to_white_list");
                break;
        }
    }

}
