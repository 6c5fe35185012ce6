/*
 * Fills a swipeable list with one row per SmartDevice. Each row has a middle part as wide as the
 * list and a right part holding the rename and delete buttons. Rows are reused, so their sizes are
 * set once, when a row is inflated. Content and click handlers are set again on each getView call
 * for the current position.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.pullrefresh.SwipeListView;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.utils.image.ImageLoader2;

import java.util.List;

/**
 * The smart devices bound to the router, each row with its icon, name and state; swiped open, a
 * row shows its rename and delete buttons (as wide as the list's right view), which tell the
 * listener the row's position.
 */
public class BindedDeviceAdapter extends BaseListAdapter<SmartDevice> {

    /**
     * Told of the buttons of a row, under each name the device screens use.
     */
    public interface OnDeviceActionListener {
        /**
         * Each button calls both methods of its pair, first the plain one and then the
         * ...Requested one. All of them default to doing nothing, so a listener overrides
         * whichever it needs.
         */
        default void onRename(View v, int position) {
        }

        default void onDelete(View v, int position) {
        }

        default void onRenameRequested(View v, int position) {
        }

        default void onDeleteRequested(View v, int position) {
        }
    }

    /**
     * This is the width given to each row's right part; the SwipeListView constructor takes it
     * from getRightViewWidth.
     */
    private final int rightWidth;
    private final OnDeviceActionListener listener;

    public BindedDeviceAdapter(Context context, List<SmartDevice> devices, int rightWidth, OnDeviceActionListener listener) {
        super(context);
        this.rightWidth = rightWidth;
        this.listener = listener;
        setItems(devices);
    }

    public BindedDeviceAdapter(Context context, List<SmartDevice> devices, SwipeListView swipeHelper, OnDeviceActionListener listener) {
        this(context, devices, swipeHelper.getRightViewWidth(), listener);
    }

    public void setDevices(List<SmartDevice> devices) {
        setItems(devices);
    }

    public SmartDevice getDevice(int position) {
        return getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_binded_smart_device, parent, false);
            // The middle part takes the list's full width, so the right part starts outside the
            // visible row until it is swiped. Before the list is laid out its width is 0, and
            // MATCH_PARENT is used instead. These sizes are only set when inflating, so a reused
            // row keeps the width it got then.
            convertView.findViewById(R.id.item_mid_layout).setLayoutParams(new LinearLayout.LayoutParams(
                    parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.findViewById(R.id.item_right_layout).setLayoutParams(new LinearLayout.LayoutParams(
                    rightWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        SmartDevice device = getItem(position);
        ImageLoader2.display((ImageView) convertView.findViewById(R.id.iv_smart_device_icon), device.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_smart_device_name)).setText(device.getDisplayName());
        ((TextView) convertView.findViewById(R.id.tv_smart_device_state)).setText(
                device.isOnline() ? R.string.smart_device_online : R.string.smart_device_offline);
        // The listeners are replaced on every call because a reused row may now show a different
        // position; each one captures the position of this call.
        convertView.findViewById(R.id.btn_smart_device_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRename(v, position);
                listener.onRenameRequested(v, position);
            }
        });
        convertView.findViewById(R.id.btn_smart_device_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(v, position);
                listener.onDeleteRequested(v, position);
            }
        });
        return convertView;
    }
}
