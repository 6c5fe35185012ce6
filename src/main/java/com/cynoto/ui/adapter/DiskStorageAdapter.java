/*
 * Binds DiskStorage entries into the same row layout as the simple DiskInfo adapter. Each row
 * shows a name taken from the disk type, megabyte sizes shown in gigabytes, a status tip, and
 * format and remove buttons. Taps go to the listener given at construction, along with the disk's
 * path.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.DiskStorageModel;
import com.cynoto.gee.util.ResUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.TrafficUtil;

public class DiskStorageAdapter extends SuperAdapter<DiskStorage> {

    private IDiskStorageListener listener;

    public DiskStorageAdapter(Context context, IDiskStorageListener listener) {
        super(context, R.layout.item_disk_device_simple);
        this.listener = listener;
    }

    @Override
    public void onBind(final SuperViewHolder holder, int viewType, int layoutPosition, final DiskStorage item) {
        if (item != null) {
            // The name is mapped from the disk type by ResUtil rather than read from a stored
            // display name.
            holder.setText(R.id.tv_disk_name, ResUtil.getDiskDisplayNameByType(item.getDiskType()));
            // Zero passes this check, so an empty or full disk still shows a size line; only a
            // negative value blanks it. The available size is the first format argument and the
            // total size the second.
            if (item.getDiskTotleSize() >= 0 && item.getDiskAvailSize() >= 0) {
                TrafficUtil totalSize = new TrafficUtil(item.getDiskAvailSize(), TrafficUtil.Unit.UnitM).toUnit(TrafficUtil.Unit.UnitG);
                TrafficUtil diskSize = new TrafficUtil(item.getDiskTotleSize(), TrafficUtil.Unit.UnitM).toUnit(TrafficUtil.Unit.UnitG);
                holder.setText(R.id.tv_disk_size, String.format(mContext.getString(R.string.disk_size_info), totalSize.description(),
                        diskSize.description()));
            } else {
                holder.setText(R.id.tv_disk_size, "");
            }

            // 仅当磁盘状态不正常时才显示磁盘状态信息
            if (DiskStorageModel.isDiskReadyByStatus(item.getDiskStatus())) {
                holder.setText(R.id.tv_error_tip, "");
            } else {
                holder.setText(R.id.tv_error_tip, ResUtil.getDiskDisplayStatusDescByStatus(item.getDiskStatus()));
            }
            if (item.isCanFormat()) {
                holder.setVisibility(R.id.tv_format_disk, View.VISIBLE);
                // With no listener, the button still appears when allowed but does nothing on tap.
                if (listener != null) {
                    holder.setOnClickListener(R.id.tv_format_disk, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            listener.onFormat(item.getDiskPath());
                        }
                    });
                }
            } else {
                holder.setVisibility(R.id.tv_format_disk, View.GONE);
            }
            if (item.isCanRemove()) {
                holder.setVisibility(R.id.tv_remove_disk, View.VISIBLE);
                if (listener != null) {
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
     * Callbacks receive getDiskPath().
     */
    public interface IDiskStorageListener {
        void onFormat(String path);

        void onRemove(String path);
    }
}
