/*
 * Lists the priority types for one device and lets the user pick one. initLocalData passes the
 * DeviceSmartQos argument to the presenter, and refreshPageData marks its prio type in the
 * presenter and reloads the adapter from the presenter's list. Tapping an unselected row sends
 * that row's prio code through the presenter. When the presenter reports new data through
 * notifyGettedDeviceSmartQos, the list is rebuilt and the listener, if set, is told.
 */
package com.cynoto.ui.conn;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.v1.conn.DeviceSmartQosPrioSetPresenter;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.mvp.view.conn.DeviceSmartQosPrioSetView;
import com.cynoto.ui.adapter.DeviceSmartQosPrioritySetAdapter;

/**
 * 优先级设置界面
 */
public class DeviceSmartQosPrioritySetFragment extends BaseFragment<DeviceSmartQosPrioSetPresenter> implements DeviceSmartQosPrioSetView {

    /**
     * Bundle key shared by newInstance and initLocalData.
     */
    private static final String PARAM_DEVICE_SMART_QOS = "PARAM_DEVICE_SMART_QOS";
    private ListView mLvPrioListView;
    private DeviceSmartQosPrioritySetAdapter adapter;
    private DeviceSmartQos deviceSmartQos;
    private PrioSetListener listener;

    public static DeviceSmartQosPrioritySetFragment newInstance(DeviceSmartQos entity){
        DeviceSmartQosPrioritySetFragment fragment = new DeviceSmartQosPrioritySetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_DEVICE_SMART_QOS, entity);
        fragment.setArguments(bundle);
        return fragment;
    }
    public void setListener(PrioSetListener listener){
        this.listener = listener;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_device_smart_qos_priority_set__;
    }

    @Override
    protected void initView() {
        mLvPrioListView = (ListView) mFragmentView.findViewById(R.id.lv_prio_list_view);
        adapter = new DeviceSmartQosPrioritySetAdapter(getActivity());
        mLvPrioListView.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        presenter = new DeviceSmartQosPrioSetPresenter(this);
    }

    @Override
    protected void initLocalData() {
        // Binds the presenter to the current router before it receives the device data.
        presenter.initData(RouterManager.getCurrentRouterId());
        if(getArguments() != null){
            deviceSmartQos = (DeviceSmartQos) getArguments().getSerializable(PARAM_DEVICE_SMART_QOS);
            if(deviceSmartQos != null && deviceSmartQos.getSmartQos() != null){
                presenter.initDeviceSmartQosData(deviceSmartQos.getSmartQos().getMode(), deviceSmartQos);
                refreshPageData(deviceSmartQos);
            }
        }
    }

    private void refreshPageData(DeviceSmartQos deviceSmartQos){
        if(deviceSmartQos != null){
            // The selected type goes to the presenter before its list is read, so the adapter
            // receives the list built after that call.
            presenter.setPageSelectedPrioType(deviceSmartQos.getPrioType());
            adapter.replaceAll(presenter.getPageProTypeList());
        }
    }

    @Override
    protected void initListener() {
        mLvPrioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DeviceSmartQos item = adapter.getItem(position);
                // A tap on the row already selected, or on a row with no prio type, sends no
                // command.
                if(item != null && !item.isSelected() && item.getPrioType() != null){
                    //如果需要修改优先级类型则，触发修改指令
                    presenter.setDeviceSmartQosPrio(item.getPrioType().getPrioCode());
                }
            }
        });
    }

    @Override
    public void notifyGettedDeviceSmartQos(DeviceSmartQos deviceSmartQos) {
        // The list is rebuilt before the listener is told, so both show the same data.
        refreshPageData(deviceSmartQos);
        if(listener != null){
            listener.onPrioSet(deviceSmartQos);
        }
    }

    /**
     * Implemented by the host to receive the DeviceSmartQos after each priority update.
     */
    public interface PrioSetListener{
        void onPrioSet(DeviceSmartQos deviceSmartQos);
    }
}
