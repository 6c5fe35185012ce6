/*
 * Lists the current router's blocked devices and lets the user unblock some or all of them.
 * Opening the screen requests the blocked list. That response is parsed into the current router,
 * and the data loader then reloads the blocked devices for the adapter. A tap on the recover row
 * sends a remove-all or a remove-selected request. On success the removed devices leave the
 * router's blacklist manager, the selection is reset and a "devices_change" broadcast is sent. The
 * adapter reports selection changes through updateChooseAllState, which sets the select-all label
 * and the recover row's state.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.DataChangeListener;
import com.cynoto.app.adapter.BlockDeviceAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.BlacklistManager;
import com.cynoto.model.router.RouterDataLoader;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class BlockListActivity extends BaseActivity implements DataChangeListener, BlockDeviceAdapter.SelectionListener, ApiCallback
{
    private UINavigationView navView;
    private ListView deviceList;
    private BlockDeviceAdapter adapter;
    private RelativeLayout recoverLayout;
    private TextView recoverCountView;
    private TextView recoverDevicesView;
    private LinearLayout noBlockLayout;
    /**
     * Created at the end of initView. The blocked-list response reloads devices through it,
     * passing this screen.
     */
    RouterDataLoader dataLoader;

    @Override
    protected void onViewClick(View v)
    {
        if (v == this.recoverLayout)
        {
            // When every item is selected, a single remove-all request replaces the per-device
            // one. Both answers are handled in onApiResponse by their action.
            if (this.adapter.isAllSelected())
            {
                RouterApi.removeAllBlocks(this, this);
            }
            else
            {
                RouterApi.removeBlocks(this, this, this.adapter.getSelectedDevices());
            }

            MobclickAgent.onEvent(this, "click_device_recover");
        }
        else if (v == this.navView.getRightButton())
        {
            MobclickAgent.onEvent(this, "click_block_choose_all");
            // Flips the adapter's all-selected flag. updateSelection then applies the new state to
            // each blocked device and redraws.
            this.adapter.setAllSelected(!this.adapter.isAllSelected());
            updateSelection(this.adapter.isAllSelected());
        }
        else if (v == this.navView.getLeftButton())
        {
            finish();
        }
    }

    /**
     * Sets the adapter's flag and copies the same selected value onto each device in the blacklist
     * manager's blocked list, so the devices match the adapter. A null or empty blocked list skips
     * the loop and only redraws.
     */
    private void updateSelection(boolean selected)
    {
        adapter.setAllSelected(selected);
        RouterManager.getInstance().getCurrentRouter().getBlacklistManager();
        if (null != BlacklistManager.getBlockedDevices() && RouterManager.getInstance().getCurrentRouter().getBlacklistManager().getBlockedDevices().size() > 0){
            RouterManager.getInstance().getCurrentRouter().getBlacklistManager();

            for (RouterDevice device : BlacklistManager.getBlockedDevices()) {
                device.setSelected(selected);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView()
    {
        this.navView = ((UINavigationView)findViewById(R.id.nav));
        this.navView.setTitle(getResources().getString(R.string.block_count));
        this.navView.getRightButton().setVisibility(View.VISIBLE);
        this.navView.getRightButton().setText(getResources().getString(R.string.choose_all));

        this.deviceList = ((ListView)findViewById(R.id.recover_devices_list));

        this.recoverLayout = ((RelativeLayout)findViewById(R.id.recover_devices_rl));
        this.recoverCountView = ((TextView)findViewById(R.id.tv_recover_number));
        this.recoverDevicesView = ((TextView)findViewById(R.id.tv_recover_devices));
        this.noBlockLayout = ((LinearLayout)findViewById(R.id.ll_block_no));

        this.adapter = new BlockDeviceAdapter(this);

        // Shows whatever the router's blacklist manager already holds. The blocked-list response
        // refreshes it later.
        this.adapter.setDevices(RouterManager.getInstance().getCurrentRouter().getBlacklistManager().getBlockedDevices());
        this.deviceList.setAdapter(this.adapter);
        refreshEmptyState();

        this.dataLoader = new RouterDataLoader(this);
    }

    /**
     * Chooses between the list and the empty-state layout by the size of the router's blocked
     * list: zero devices hides the list and shows the empty layout. It runs after initView fills
     * the adapter and after every successful response.
     */
    private void refreshEmptyState() {
        if (RouterManager.getInstance().getCurrentRouter().getBlacklistManager().getBlockedDevices().size() <= 0) {
            this.deviceList.setVisibility(View.GONE);
            this.noBlockLayout.setVisibility(View.VISIBLE);
        } else {
            this.deviceList.setVisibility(View.VISIBLE);
            this.noBlockLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setLayout()
    {
        setContentView(R.layout.activity_block_list);
    }

    @Override
    protected void loadData() {
        RouterApi.getBlockedList(this, this);
    }

    @Override
    protected void bindListeners()
    {
        // Uses navView, adapter and recoverLayout set in initView, so it must run after initView.
        // The adapter reports selection changes back to this screen.
        this.navView.getRightButton().setOnClickListener(this);
        this.adapter.setSelectionListener(this);
        this.recoverLayout.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    public void onRequestResult(ApiRequest request, ResultCode resultCode) {
        // A non-ok result code shows its message as an error toast. An ok one opens the progress
        // dialog, which onRequestFailed or onRequestEnd dismisses.
        if (resultCode != ResultCode.ok)
            ToastUtil.showToast(this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        else
            showProgressDialog(getResources().getString(R.string.style_font_one));
    }

    private void sendDevicesChangedBroadcast() {
        // ConnectedHistoryActivity registers for this action and redraws its lists and blocked
        // count when the broadcast arrives.
        sendBroadcast(new Intent("devices_change"));
    }

    @Override
    public void onApiResponse(ApiRequest request, ApiResponse response) {
        if (response.isSuccess()) {
            if (request.getAction() == ApiClient.ApiAction.OPENAPI_NETWORK_BLOCKED_LIST_GET) {
                RouterManager.getInstance().getCurrentRouter().parseResponse(request, response);
                this.dataLoader.loadBlockedDevices(this);
            } else if (request.getAction() == ApiClient.ApiAction.OPENAPI_NETWORK_REMOVE_BLOCK_SET) {
                // The removed devices are read from the adapter's selection before the next line
                // clears it. In the other order nothing would be removed from the manager.
                RouterManager.getInstance().getCurrentRouter().getBlacklistManager().removeDevices(this.adapter.getSelectedDevices());
                this.adapter.getSelectedDevices().clear();
                this.adapter.notifyDataSetChanged();
                sendDevicesChangedBroadcast();
                ToastUtil.showToast(getApplicationContext(), ApiResponse.ResponseMsgType.UseIndicatedMsg.getValue(), getResources().getString(R.string.recover_block_success), Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
            } else if (request.getAction() == ApiClient.ApiAction.OPENAPI_NETWORK_REMOVE_ALLBLOCK_SET) {
                RouterManager.getInstance().getCurrentRouter().getBlacklistManager().removeDevices(this.adapter.getSelectedDevices());
                this.adapter.getSelectedDevices().clear();
                this.adapter.notifyDataSetChanged();
                sendDevicesChangedBroadcast();
                // Remove-all is handled like a partial unblock, and additionally the router's
                // blocked count is set to zero.
                RouterManager.getInstance().getCurrentRouter().setBlockedCount(0);
                ToastUtil.showToast(getApplicationContext(), ApiResponse.ResponseMsgType.UseIndicatedMsg.getValue(), getResources().getString(R.string.recover_block_success), Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
            }

            // Runs after every successful response, whatever its action, so select-all is reset
            // and the empty state is checked again.
            this.adapter.setAllSelected(false);
            this.adapter.notifyDataSetChanged();
            refreshEmptyState();
        }
        else
            ToastUtil.showToast(getApplicationContext(), response.getMsgType(), response.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
    }

    @Override
    public void onRequestFailed(ApiRequest request, Throwable error) {
        dismissProgressDialog();
    }

    @Override
    public void onRequestEnd(ApiRequest request) {
        dismissProgressDialog();
    }

    @Override
    public void updateChooseAllState(boolean isAdd) {
        // A true isAdd shows the cancel label on the right button; false shows the choose-all
        // label.
        if (isAdd)
            this.navView.getRightButton().setText(getResources().getString(R.string.block_choose_cancel));
        else {
            this.navView.getRightButton().setText(getResources().getString(R.string.block_choose_all));
        }

        // With nothing selected, the recover row is greyed, made unclickable and its count is
        // cleared, and the method returns early.
        if (this.adapter.getSelectedCount() <= 0) {
            this.recoverCountView.setTextColor(getResources().getColor(R.color.offline_color));
            this.recoverDevicesView.setTextColor(getResources().getColor(R.color.offline_color));
            this.recoverLayout.setClickable(false);
            this.recoverCountView.setText("");
            return;
        }
        this.recoverDevicesView.setTextColor(getResources().getColor(R.color.online_ssid_color));
        this.recoverCountView.setTextColor(getResources().getColor(R.color.online_ssid_color));
        this.recoverLayout.setClickable(true);
        // For example, three selected devices format the block_count_choose text with 3, and the
        // row is coloured as active.
        this.recoverCountView.setText(
                String.format(getResources().getString(R.string.block_count_choose),
                        new Object[]{Integer.valueOf(this.adapter.getSelectedCount())
                        }));
    }

    @Override
    public void onDataChanged() {
        // Only redraws, because the list itself lives in the router's blacklist manager.
        this.adapter.notifyDataSetChanged();
    }
}
