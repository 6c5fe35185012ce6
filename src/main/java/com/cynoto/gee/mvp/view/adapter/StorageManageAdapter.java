/*
 * Binds a list of router disk storages to a fixed row layout showing each disk's type, free and
 * total size, a status message and optional format and remove buttons. The host passes an
 * IDiskStorageListener at construction, and the buttons report a disk's path back through it. Each
 * call to onBind sets every view in the row from the current item.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.DiskStorageModel;
import com.cynoto.gee.util.ResUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.TrafficUtil;

/**
 * Row adapter for DiskStorage items that always inflates item_disk_device_simple, so that layout
 * must contain every view id used in onBind.
 */
public class StorageManageAdapter extends SuperAdapter<DiskStorage> {

    /**
     * May be null, in which case the format and remove buttons are still shown but get no click
     * handler from this adapter.
     */
    private IDiskStorageListener listener;

    public StorageManageAdapter(Context context, IDiskStorageListener listener) {
        super(context, R.layout.item_disk_device_simple);
        this.listener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final DiskStorage item) {
        // A null item leaves the recycled row exactly as its previous binding left it.
        if (item != null) {
            // disk type
            holder.setText(R.id.tv_disk_name, ResUtil.getDiskDisplayNameByType(item.getDiskType()));

            // size
            if (item.getDiskTotleSize() >= 0 && item.getDiskAvailSize() >= 0) {
                // Each size is converted with UnitMB as the source unit and UnitGB as the target
                // unit before formatting.
                TrafficUtil.Traffic availTraffic = TrafficUtil.getTargetTraffic(item.getDiskAvailSize(),
                        TrafficUtil.TrafficUnit.UnitMB, TrafficUtil.TrafficUnit.UnitGB);
                TrafficUtil.Traffic totalTraffic = TrafficUtil.getTargetTraffic(item.getDiskTotleSize(),
                        TrafficUtil.TrafficUnit.UnitMB, TrafficUtil.TrafficUnit.UnitGB);

                // The disk_size_info format takes the available size first and the total size
                // second.
                String sizeTip = String.format(mContext.getString(R.string.disk_size_info),
                        availTraffic.getSizeDataWithUnitDesc(), totalTraffic.getSizeDataWithUnitDesc());
                holder.setText(R.id.tv_disk_size, sizeTip);
            } else {
                holder.setText(R.id.tv_disk_size, "");
            }

            // status
            if (DiskStorageModel.isDiskReadyByStatus(item.getDiskStatus())) {
                holder.setText(R.id.tv_error_tip, "");
            } else {
                holder.setText(R.id.tv_error_tip, ResUtil.getDiskDisplayStatusDescByStatus(item.getDiskStatus()));
            }

            // format
            if (item.isCanFormat()) {
                holder.setVisibility(R.id.tv_format_disk, View.VISIBLE);
                if (null != listener) {
                    holder.setOnClickListener(R.id.tv_format_disk, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is final so this handler can report the path of the disk
                            // bound in this call.
                            listener.onFormat(item.getDiskPath());
                        }
                    });
                }
            } else {
                holder.setVisibility(R.id.tv_format_disk, View.GONE);
            }

            // remove
            if (item.isCanRemove()) {
                holder.setVisibility(R.id.tv_remove_disk, View.VISIBLE);
                if (null != listener) {
                    holder.setOnClickListener(R.id.tv_remove_disk, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onRemove(item.getDiskPath());
                        }
                    });
                }
            } else {
                holder.setVisibility(R.id.tv_remove_disk, View.GONE);
            }

        }
    }

    /**
     * Implemented by the screen hosting the list; both callbacks receive the disk path of the
     * tapped row.
     */
    public interface IDiskStorageListener {
        void onFormat(String disKPath);

        void onRemove(String devPath);
    }

}
