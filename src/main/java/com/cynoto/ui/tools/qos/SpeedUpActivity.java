/*
 * Lists connected devices with their speed-up state, lets the user start speed-up on one device,
 * and stops the active one from the title's right button. The presenter fetches the list when the
 * screen starts and again whenever an adapter countdown finishes. Each result is handled by
 * notifyGettedSpeedUpList, which rebuilds the adapter, finds the device currently being sped up
 * and sets the title button to match. currentSpeedUpDevice is the state shared between that
 * callback and the stop button.
 */
package com.cynoto.ui.tools.qos;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.mvp.presenter.v1.tools.SpeedUpPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.SpeedUpView;
import com.cynoto.support.adapter.superadapter.IMulItemViewType;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.ui.adapter.SpeedUpListAdapter;

import java.util.List;

@Deprecated
public class SpeedUpActivity extends BaseActivity<SpeedUpPresenter> implements SpeedUpView, SpeedUpListAdapter.SpeedUpListener {

    private RelativeLayout mRlSpeedUpNull;
    private ListView mLvConnDeviceListView;
    private SpeedUpListAdapter adapter;
    /**
     * Updated only when a non-empty list arrives. While null, the right button does nothing.
     */
    private SpeedUpStatus currentSpeedUpDevice;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, SpeedUpActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_speed_up____;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sys_tool_speed_up);

        mLvConnDeviceListView = this.<ListView> findViewById(R.id.lv_conn_device_list_view);
        mRlSpeedUpNull = this.<RelativeLayout> findViewById(R.id.rl_speed_up_null);
    }

    @Override
    protected void initPresenter() {
        presenter = new SpeedUpPresenter(this);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initBaseProperty() {
        // First load of the list. Later loads come from countDownTimerFinish.
        presenter.getSpeedUpList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void notifyGettedSpeedUpList(List<SpeedUpStatus> speedUpList) {
        // For a null or empty list, only the empty view is shown. The old adapter, list and title
        // button are left as they were.
        if (speedUpList == null || speedUpList.size() == 0) {
            showSpeedUpNull();
        } else {
            mRlSpeedUpNull.setVisibility(View.GONE);
            // initTimer is called on the previous adapter before a new one replaces it, the same
            // call onDestroy makes.
            if (adapter != null) {
                adapter.initTimer();
            }
            adapter = new SpeedUpListAdapter(this, this, speedUpList, new IMulItemViewType<SpeedUpStatus>() {

                @Override
                public int getViewTypeCount() {
                    return 2;
                }

                @Override
                public int getItemViewType(int position, SpeedUpStatus speedUpStatus) {
                    // Row type 0 (in-progress layout) needs both an active speed-up and remaining
                    // time above 0. A device speeding up with getTimeOver() of 0 gets the normal
                    // layout.
                    if (speedUpStatus != null && speedUpStatus.isSpeedUping() && speedUpStatus.getTimeOver() > 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }

                @Override
                public int getLayoutId(int viewType) {
                    switch (viewType) {
                    case 0:
                        return R.layout.item_speed_up_ing___;
                    default:
                        return R.layout.item_speed_up_normal___;
                    }
                }
            });
            mLvConnDeviceListView.setAdapter(adapter);
            // The stop label appears only if the device that ConnDeviceModel picks is actually
            // speeding up; otherwise the right text is cleared.
            currentSpeedUpDevice = ConnDeviceModel.getSpeedUpDevice(speedUpList);
            if (currentSpeedUpDevice != null && currentSpeedUpDevice.isSpeedUping()) {
                setTitleRightText(R.string.speed_up_stop);
            } else {
                setTitleRightText("");
            }
        }
    }

    private void showSpeedUpNull() {
        mRlSpeedUpNull.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSpeedUpBtnClick(int position, SpeedUpStatus item) {
        // While the presenter reports hnat running, a tip dialog is shown instead of starting
        // speed-up. A null item is ignored.
        if (presenter != null && presenter.isHnatRunning()) {
            showHnatTipDialog();
        } else {
            if (item != null) {
                presenter.setSpeedUp(item.getMac());
            }
        }
    }

    private void showHnatTipDialog() {
        SimpleDialogFragment.createBuilder(this).setTitle(R.string.speed_up_hnat_running).setPositiveButtonText(R.string.confirm).setRequestCode(-1).show();
    }

    @Override
    public void countDownTimerFinish() {
        // A finished countdown reloads the list, which rebuilds the adapter and the title button.
        presenter.getSpeedUpList();
    }

    @Override
    public void onClickRightBtn() {
        // Without a current device or its MAC there is nothing to cancel.
        if (currentSpeedUpDevice == null || TextUtils.isEmpty(currentSpeedUpDevice.getMac())) {
            return;
        }
        presenter.cancelSpeedUp(currentSpeedUpDevice.getMac());
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.initTimer();
        }
    }

}
