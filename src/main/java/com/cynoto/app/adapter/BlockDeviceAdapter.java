package com.cynoto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.RouterDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单设备列表：one row a blocked device, with its name, MAC and a check mark. A tap on a row
 * selects or unselects the device; the device keeps its own selection flag. After each change of
 * the selection the listener hears whether every row is selected.
 */
public class BlockDeviceAdapter extends BaseAdapter {

    public interface SelectionListener {
        /**
         * @param isAdd true when every row is selected
         */
        void updateChooseAllState(boolean isAdd);
    }

    private final Context context;
    private List<RouterDevice> devices = new ArrayList<RouterDevice>();
    private SelectionListener selectionListener;

    public BlockDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows this list itself, so a change of the list shows on the next notifyDataSetChanged.
     */
    public void setDevices(List<RouterDevice> devices) {
        this.devices = devices != null ? devices : new ArrayList<RouterDevice>();
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * True when there are rows and every one is selected.
     */
    public boolean isAllSelected() {
        return !devices.isEmpty() && getSelectedCount() == devices.size();
    }

    public void setAllSelected(boolean selected) {
        for (RouterDevice device : devices) {
            device.setSelected(selected);
        }
        selectionChanged();
    }

    /**
     * The selected devices, in a new list.
     */
    public List<RouterDevice> getSelectedDevices() {
        List<RouterDevice> selected = new ArrayList<RouterDevice>();
        for (RouterDevice device : devices) {
            if (device.isSelected()) {
                selected.add(device);
            }
        }
        return selected;
    }

    public int getSelectedCount() {
        return getSelectedDevices().size();
    }

    private void selectionChanged() {
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.updateChooseAllState(isAllSelected());
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public RouterDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_block_device, null);
        }
        final RouterDevice device = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_block_device_name)).setText(device.getDisplayName());
        ((TextView) convertView.findViewById(R.id.tv_block_device_mac)).setText(RouterDevice.formatMac(device.getMac()));
        ((CheckBox) convertView.findViewById(R.id.cb_block_device)).setChecked(device.isSelected());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.setSelected(!device.isSelected());
                selectionChanged();
            }
        });
        return convertView;
    }
}
