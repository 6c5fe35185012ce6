/*
 * Screen for the current router while it is offline. It shows the router's model and MAC, rows for
 * possible offline reasons, and actions: set up the network, run diagnostics, unbind, or reset
 * part of the router. Reason rows open a solution screen keyed "one" to "five". Set network and
 * diagnose go straight to the presenter. Unbind and reset-part go through a confirmation dialog,
 * and the dialog's request code tells onPositiveButtonClicked which presenter call to make.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.mvp.presenter.v1.tools.RouterOfflinePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.RouterOfflineView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

/**
 * 路由器离线.
 * √重置路由器: 只针对设备有额外设置时
 * √解绑路由器
 * √诊断路由器网络
 */
@Deprecated
public class RouterOfflineActivity extends BaseActivity<RouterOfflinePresenter> implements RouterOfflineView, IPositiveButtonDialogListener {

    /**
     * Row that starts network setup through the presenter.
     */
    private ItemCellView setNetwork;    //设置网络...
    /**
     * Row that starts network diagnosis through the presenter.
     */
    private ItemCellView diagNetwork;
    /**
     * Row that opens the unbind confirmation dialog.
     */
    private ItemCellView unbindRouter;    //"解绑当前路由"
    /**
     * Row that asks the presenter for router info before the reset-part dialog is shown.
     */
    private ItemCellView resetPartRouter;
    /**
     * Shows the router's model string.
     */
    private ItemCellView routerModel;
    /**
     * Shows the router's MAC with colons inserted.
     */
    private ItemCellView routerMac;
    private ItemCellView offlineReasonOne;
    private ItemCellView offlineReasonTwo;
    private ItemCellView offlineReasonThree;
    private ItemCellView offlineReasonFour;
    private ItemCellView offlineReasonFive;    //Bee+星星状态上线引起的原因.

    /**
     * Request codes must be distinct, because onPositiveButtonClicked picks the action only by
     * this value.
     */
    private final int DIALOG_REQUEST_CODE_ROUTER_UNBIND = 1;    //解绑.
    private final int DIALOG_REQUEST_CODE_RESET_PART = 2;    //重置部分信息.

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, RouterOfflineActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_router_offline__;
    }

    @Override
    protected void initView() {
        setNetwork = (ItemCellView) findViewById(R.id.lc_set_network);
        diagNetwork = (ItemCellView) findViewById(R.id.lc_diag_network);
        unbindRouter = (ItemCellView) findViewById(R.id.lc_unbind_router);
        routerModel = (ItemCellView) findViewById(R.id.lc_router_model);
        routerMac = (ItemCellView) findViewById(R.id.lc_router_mac);
        offlineReasonOne = (ItemCellView) findViewById(R.id.lc_offline_reason_one);
        offlineReasonTwo = (ItemCellView) findViewById(R.id.lc_offline_reason_two);
        offlineReasonThree = (ItemCellView) findViewById(R.id.lc_offline_reason_three);
        offlineReasonFour = (ItemCellView) findViewById(R.id.lc_offline_reason_four);
        // The fourth reason row is hidden, so its click handler cannot fire while it stays gone.
        offlineReasonFour.setVisibility(View.GONE);
        offlineReasonFive = (ItemCellView) findViewById(R.id.lc_offline_reason_five);
        resetPartRouter = (ItemCellView) findViewById(R.id.lc_reset_part);
        // The reset-part row is forced visible whatever the layout declares.
        resetPartRouter.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initLocalData() {
        // With no current router, the title, model, MAC and fifth-reason text keep their defaults.
        Router router = RouterManager.getCurrentRouter();

        if (router != null) {
            // Title is the alias followed by the offline label in square brackets, for example
            // "Home[" + label + "]".
            String offline = router.getAliasName() + "[" + getString(R.string.router_status_offline) + "]";
            setTitle(offline);
            routerModel.setRightDesc(router.getDeviceModel());
            routerMac.setRightDesc(Device.addColon(router.getMac()));

            // The fifth reason's right-hand text is set only for the models these DeviceModel
            // checks match.
            if (DeviceModel.isGeeFour(router.getDeviceModel()) || DeviceModel.isGeePro(router.getDeviceModel()) || DeviceModel.isBBF(router.getDeviceModel(), router.getSubModel())) {
                offlineReasonFive.setRightDesc(R.string.router_star_state);

            }
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new RouterOfflinePresenter(this);
    }

    @Override
    protected void initListener() {
        setNetwork.setOnClickListener(this);
        diagNetwork.setOnClickListener(this);
        unbindRouter.setOnClickListener(this);
        offlineReasonOne.setOnClickListener(this);
        offlineReasonTwo.setOnClickListener(this);
        offlineReasonThree.setOnClickListener(this);
        offlineReasonFour.setOnClickListener(this);
        offlineReasonFive.setOnClickListener(this);
        resetPartRouter.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lc_set_network:
                // Set network goes to the presenter without a confirmation dialog.
                presenter.setNetwork();//点击设置网络
                break;
            case R.id.lc_reset_part:
                // Reset-part only starts by fetching router info here; the confirmation comes
                // later through showResetPartDialog.
                presenter.getRouterInfoForResetRouterPart();//点击重置部分路由器
                break;
            case R.id.lc_unbind_router:
                showUnbindTipDialog();
                break;
            case R.id.lc_diag_network:
                // Diagnosis likewise starts without confirmation.
                presenter.diagnoseNetwork();
                break;
            case R.id.lc_offline_reason_one:
                // These keys are the same values that RouterOfflineReasonActivity compares against
                // its "type" extra.
                Navigator.routerOfflineSolution(this, null, "one");
                break;
            case R.id.lc_offline_reason_two:
                Navigator.routerOfflineSolution(this, null, "two");
                break;
            case R.id.lc_offline_reason_three:
                Navigator.routerOfflineSolution(this, null, "three");
                break;
            case R.id.lc_offline_reason_four:
                Navigator.routerOfflineSolution(this, null, "four");
                break;
            case R.id.lc_offline_reason_five:
                Navigator.routerOfflineSolution(this, null, "five");
                break;

        }

    }


    @Override
    public void showResetPartDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_reset_part_router)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_RESET_PART)
                .show();
    }

    /**
     * Unbinding happens only after the user confirms; cancelling runs no code in this class.
     */
    private void showUnbindTipDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_unbind_title_tip)
                .setMessage(R.string.rs_unbind_message_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROUTER_UNBIND)
                .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ROUTER_UNBIND:
                // Reached only from the unbind dialog.
                presenter.unbindRouter();
                break;
            case DIALOG_REQUEST_CODE_RESET_PART:
                // Reached only from the reset-part dialog.
                presenter.resetRouterPart();
                break;
        }
    }


}
