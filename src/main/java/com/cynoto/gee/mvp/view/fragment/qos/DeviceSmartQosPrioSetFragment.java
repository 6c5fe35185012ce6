/*
 * Lets the user pick a traffic priority for one device from a list. The rid and QoS record arrive
 * through the arguments bundle and go to the presenter in initPresetData. The list is then filled
 * from presenter.getPageProTypeList. Tapping an unselected row sends its priority code to the
 * presenter. When the presenter calls notifyGettedDeviceSmartQos, the list is refilled to show the
 * new selection. The record is also passed to the optional listener.
 */
package com.cynoto.gee.mvp.view.fragment.qos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.gee.mvp.contract.DeviceSmartQosPrioSetContract;
import com.cynoto.gee.mvp.presenter.DeviceSmartQosPrioSetPresenter;
import com.cynoto.gee.mvp.view.adapter.DeviceSmartQosPrioSetAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;

public class DeviceSmartQosPrioSetFragment extends BaseFragment<DeviceSmartQosPrioSetPresenter> implements DeviceSmartQosPrioSetContract.View {

    /**
     * Keys shared by getCallingFragment, which writes them, and initArgumentsData, which reads
     * them.
     */
    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_DEVICE_SMART_QOS = "PARAM_DEVICE_SMART_QOS";

    @Bind(R.id.lv_prio_list_view) ListView lvPrioListView;

    private String rid;
    private DeviceSmartQos deviceSmartQos;
    /**
     * Created in initViewData. initPresetData and notifyGettedDeviceSmartQos both fill it, so they
     * rely on initViewData having run first.
     */
    private DeviceSmartQosPrioSetAdapter adapter;

    private PrioSetListener listener;

    public interface PrioSetListener {
        void onPrioSet(DeviceSmartQos deviceSmartQos);
    }

    /**
     * Stores rid and the serializable record as arguments, so they survive the fragment being
     * recreated.
     */
    public static DeviceSmartQosPrioSetFragment getCallingFragment(String rid, DeviceSmartQos deviceSmartQos){
        DeviceSmartQosPrioSetFragment fragment = new DeviceSmartQosPrioSetFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_RID, rid);
        args.putSerializable(PARAM_DEVICE_SMART_QOS, deviceSmartQos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setListener(PrioSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyGettedDeviceSmartQos(DeviceSmartQos deviceSmartQos) {
        /* 更新优先级 ListView 选中状态 */
        adapter.replaceAll(presenter.getPageProTypeList());
        /* 设置成功，回调通知监听者 */
        if (listener != null) {
            listener.onPrioSet(deviceSmartQos);
        }
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        // Missing arguments leave both fields null, and those nulls are passed to
        // presenter.initData as they are.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            this.rid = bundle.getString(PARAM_RID);
            this.deviceSmartQos = (DeviceSmartQos) bundle.getSerializable(PARAM_DEVICE_SMART_QOS);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_device_smart_qos_prio_set;
    }

    @Override
    protected void initViewData() {
        adapter = new DeviceSmartQosPrioSetAdapter(getActivity());
        lvPrioListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        lvPrioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceSmartQos deviceSmartQos = (DeviceSmartQos) adapter.getItem(position);
                // Rows with no item or no priority type are ignored, and so is the row already
                // selected. Tapping the current priority therefore sends no request.
                if (deviceSmartQos != null && deviceSmartQos.getPrioType() != null && !deviceSmartQos.isSelected()) {
                    presenter.setDeviceSmartQosPrio(deviceSmartQos.getPrioType().getPrioCode());
                }
            }
        });

    }

    @Override
    protected void initPresetData() {
        // The presenter is set up with the device data before its priority list is read below.
        presenter.initData(rid, deviceSmartQos);
        /* 显示优先等级: 先加载菜单列表数据 */
        adapter.replaceAll(presenter.getPageProTypeList());
    }
}
