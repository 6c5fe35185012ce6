/*
 * Binds a flat list of DiskInfo entries into the simple disk row layout through SuperAdapter's
 * onBind. It always sets the display name, then adds the size text, a status tip for abnormal
 * disks, and the format and remove buttons. Button taps go to the listener fixed at construction,
 * along with the disk's getDevice() value.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.router.DiskInfo;
import com.cynoto.gee.util.ResUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.TrafficUtil;

@Deprecated
public class DiskDeviceSimpleAdapter extends SuperAdapter<DiskInfo> {

    /**
     * Fixed for the adapter's life. When it is null, the buttons are still shown or hidden by
     * their support flags but get no click handler.
     */
    private IDiskDeviceSimpleListener listener;

    public DiskDeviceSimpleAdapter(Context context, IDiskDeviceSimpleListener listener) {
        super(context, R.layout.item_disk_device_simple);
        this.listener = listener;
    }

    @Override
    public void onBind(final SuperViewHolder holder, int viewType, int layoutPosition, final DiskInfo item) {
        if (item != null) {
            holder.setText(R.id.tv_disk_name, item.getDisplayName());
            // The size text, the status tip and both buttons are bound only when the total size is
            // positive and the available size is not negative.
            if (item.getDeviceSize() > 0 && item.getDeviceAvailableSize() >= 0) {
                if (item.getDeviceSize() >= 0 && item.getDeviceAvailableSize() >= 0) {
                    // Available size goes first and total second into disk_size_info. Both are
                    // converted to gigabytes by a TrafficUtil built without an explicit source
                    // unit.
                    TrafficUtil totalSize = new TrafficUtil(item.getDeviceAvailableSize()).toUnit(TrafficUtil.Unit.UnitG);
                    TrafficUtil diskSize = new TrafficUtil(item.getDeviceSize()).toUnit(TrafficUtil.Unit.UnitG);
                    holder.setText(R.id.tv_disk_size, String.format(mContext.getString(R.string.disk_size_info), totalSize.description(),
                            diskSize.description()));
                } else {
                    holder.setText(R.id.tv_disk_size, "");
                }

                // 仅当磁盘状态不正常时才显示磁盘状态信息
                if (item.isDiskNormal()) {
                    holder.setText(R.id.tv_error_tip, "");
                } else {
                    if (!TextUtils.isEmpty(item.getDeviceStatus())) {
                        // The tip string is found by resource name: a status of x looks up
                        // disk_status_x, and a result of 0 means no such string, so the generic
                        // unknown text is shown. An empty status leaves the tip as it was.
                        int resId = ResUtil.getResIdentifierString("disk_status_" + item.getDeviceStatus());
                        if (resId == 0) {
                            // hard code. unknown device status
                            holder.setText(R.id.tv_error_tip, R.string.disk_status_unknown);
                        } else {
                            holder.setText(R.id.tv_error_tip, resId);
                        }
                    }
                }
                if (item.isSupportFormat()) {
                    holder.setVisibility(R.id.tv_format_disk, View.VISIBLE);
                    // The handler captures this bound item, so a recycled row reports the disk now
                    // shown in it.
                    if (listener != null) {
                        holder.setOnClickListener(R.id.tv_format_disk, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                listener.onFormat(item.getDevice());
                            }
                        });
                    }
                } else {
                    holder.setVisibility(R.id.tv_format_disk, View.GONE);
                }
                if (item.isSupportRemove()) {
                    holder.setVisibility(R.id.tv_remove_disk, View.VISIBLE);
                    if (listener != null) {
                        holder.setOnClickListener(R.id.tv_remove_disk, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                listener.onRemove(item.getDevice());
                            }
                        });
                    }
                } else {
                    holder.setVisibility(R.id.tv_remove_disk, View.GONE);
                }
            }
        }
    }

    /**
     * Callbacks receive DiskInfo.getDevice().
     */
    public interface IDiskDeviceSimpleListener {
        void onFormat(String uuid);

        void onRemove(String uuid);
    }
}
