/*
 * Shows the offline-help screen for the current router: its title, board and ROM version, MAC,
 * four action rows and five offline reason rows. Clicks on the action rows go to the injected
 * presenter, except unbinding, which opens a confirmation dialog directly. Clicks on reason rows
 * open a reason screen with the matching code from 1 to 5. The presenter answers through the
 * contract methods, which open web pages, show errors or show dialogs. Each dialog's positive
 * button is routed back by request code to the presenter call it confirms.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.mvp.contract.RouterOfflineContract;
import com.cynoto.gee.mvp.presenter.RouterOfflinePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

public class RouterOfflineActivity extends BaseActivity<RouterOfflinePresenter> implements RouterOfflineContract.View, IPositiveButtonDialogListener {

    @Bind(R.id.icv_set_network)
    ItemCellView icvSetNetwork;
    @Bind(R.id.icv_diag_network)
    ItemCellView icvDiagNetwork;
    @Bind(R.id.icv_reset_part)
    ItemCellView icvResetPart;
    @Bind(R.id.icv_unbind_router)
    ItemCellView icvUnbindRouter;
    @Bind(R.id.icv_router_model)
    ItemCellView icvRouterModel;
    @Bind(R.id.icv_router_mac)
    ItemCellView icvRouterMac;
    @Bind(R.id.icv_offline_reason_1)
    ItemCellView icvOfflineReason1;
    @Bind(R.id.icv_offline_reason_2)
    ItemCellView icvOfflineReason2;
    @Bind(R.id.icv_offline_reason_3)
    ItemCellView icvOfflineReason3;
    @Bind(R.id.icv_offline_reason_4)
    ItemCellView icvOfflineReason4;
    @Bind(R.id.icv_offline_reason_5)
    ItemCellView icvOfflineReason5;

    /**
     * Request codes tie each confirmation dialog to its action in onPositiveButtonClicked; the two
     * values must stay distinct.
     */
    private final int DIALOG_REQUEST_CODE_ROUTER_UNBIND = 1;
    private final int DIALOG_REQUEST_CODE_RESET_PART = 2;

    /**
     * Builds the intent that opens this screen; it adds no extras, since the screen reads its data
     * from RouterManager.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, RouterOfflineActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_router_offline;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewData() {

        // The fourth reason row is hidden on every model, so only rows 1, 2, 3 and 5 are shown.
        icvOfflineReason4.setVisibility(View.GONE);

        // With no current router nothing below runs, and the title and info rows keep whatever the
        // layout gives them.
        Router router = RouterManager.getCurrentRouter();
        if (router != null) {
            String title = String.format(getString(R.string.router_offline_postfix), router.getAliasName());
            setTitle(title);

            // Board and ROM version are joined with a spaced dash, so board A and version 1.2 read
            // as "A - 1.2".
            String rom = RouterManager.getCurrentRouterBoard() + " - " + RouterManager.getCurrentRomVersion();
            icvRouterModel.setRightDesc(rom);
            icvRouterMac.setRightDesc(Device.addColon(router.getMac()));
            // Only routers that pass one of these three model checks get the extra description on
            // the fifth reason row; for other routers it stays as laid out.
            if (DeviceModel.isGeeFour(router.getDeviceModel()) || DeviceModel.isGeePro(router.getDeviceModel()) || DeviceModel.isBBF(router.getDeviceModel(), router.getSubModel())) {
                icvOfflineReason5.setRightDesc(R.string.router_star_state);
            }
        }
    }

    @Override
    protected void initListener() {
        // The activity handles every click itself and tells the rows apart by view id in onClick.
        icvSetNetwork.setOnClickListener(this);
        icvDiagNetwork.setOnClickListener(this);
        icvResetPart.setOnClickListener(this);
        icvUnbindRouter.setOnClickListener(this);

        icvOfflineReason1.setOnClickListener(this);
        icvOfflineReason2.setOnClickListener(this);
        icvOfflineReason3.setOnClickListener(this);
        icvOfflineReason4.setOnClickListener(this);
        icvOfflineReason5.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reset part does not open its dialog here: it asks the presenter for router info, and the
        // dialog comes from showResetPartDialog. Unbind opens its dialog at once. Each reason row
        // passes its own number as the reason code that the next screen reads.
        switch (view.getId()) {
            case R.id.icv_set_network://设置上网方式
                presenter.setNetwork();
                break;
            case R.id.icv_diag_network://诊断上网问题
                presenter.diagnoseNetwork();
                break;
            case R.id.icv_reset_part://重置部分设置
                presenter.getRouterInfoForResetRouterPart();
                break;
            case R.id.icv_unbind_router://解绑路由器
                showUnbindTipDialog();
                break;
            case R.id.icv_offline_reason_1:
                Navigator.jump2RouterOfflineReason(this, null, 1);
                break;
            case R.id.icv_offline_reason_2:
                Navigator.jump2RouterOfflineReason(this, null, 2);
                break;
            case R.id.icv_offline_reason_3:
                Navigator.jump2RouterOfflineReason(this, null, 3);
                break;
            case R.id.icv_offline_reason_4:
                Navigator.jump2RouterOfflineReason(this, null, 4);
                break;
            case R.id.icv_offline_reason_5:
                Navigator.jump2RouterOfflineReason(this, null, 5);
                break;
        }

    }

    @Override
    protected void initPresetData() {
        // The id comes from RouterManager, the same source initViewData reads, so the presenter
        // and the screen refer to the same router.
        presenter.intData(RouterManager.getCurrentRouterId());
    }


    @Override
    public void showLinkRouterFirst() {
        showErrorMsg(R.string.offline_link_the_router);
    }

    @Override
    public void showResetPartDialog() {
        // Confirming this dialog reaches presenter.resetRouterPart through
        // onPositiveButtonClicked; cancelling triggers nothing in this class.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_reset_part_router)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_RESET_PART)
                .show();
    }


    @Override
    public void showUnbindTipDialog() {
        // Confirming this dialog reaches presenter.unbindRouter through onPositiveButtonClicked.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_unbind_title_tip)
                .setMessage(R.string.rs_unbind_message_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROUTER_UNBIND)
                .show();
    }

    @Override
    public void loadNetworkSetting() {
        WebLoader.loadNetworkSetting(this);
    }

    @Override
    public void loadNetorkDiagnose() {
        WebLoader.loadDiagnose(this);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Any request code other than these two is ignored.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ROUTER_UNBIND:
                presenter.unbindRouter();
                break;
            case DIALOG_REQUEST_CODE_RESET_PART:
                presenter.resetRouterPart();
                break;
        }
    }
}
