/*
 * Feeds an expandable list where each group row is a disk and each child row is one of that disk's
 * partitions. The caller hands in the list with setDiskInfos, and the list widget then asks for
 * counts, items and row views. Group rows are bound by SummViewHolder and child rows by
 * ItemViewHolder, each kept in its row view's tag so a recycled row skips the view lookups. Format
 * and remove taps on a group row go to the listener set with setOnFormatAndRemoveListener, which
 * receives the disk's getDevice() value.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.router.DiskInfo;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.util.StringResourceUtil;

import java.util.List;

public class DiskDeviceAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference as passed in. A null list reports zero groups, but getGroup and getChild
     * index it without a null check, so they rely on the widget asking only for positions below
     * the reported counts.
     */
    private List<DiskInfo> diskInfos;
    private Context context;
    /**
     * Held per adapter instance; setOnFormatAndRemoveListener replaces it for this adapter only.
     * The group row holder is an inner class and reaches it through its adapter.
     */
    private OnFormatAndRemoveListener onFormatAndRemoveListener;
    public DiskDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference; nothing here tells the list to redraw, so the caller has to
     * trigger notifyDataSetChanged itself after a change.
     */
    public void setDiskInfos(List<DiskInfo> diskInfos){
        this.diskInfos = diskInfos;
    }

    @Override
    public int getGroupCount() {
        return diskInfos == null ? 0 : diskInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from getPartitionSize(), while getChild indexes getPartitions().
        // The two must agree, or a child row lookup goes out of range.
        return diskInfos == null ? 0 : diskInfos.get(groupPosition).getPartitionSize();
    }

    @Override
    public DiskInfo getGroup(int groupPosition) {
        return diskInfos.get(groupPosition);
    }

    @Override
    public DiskInfo.Partition getChild(int groupPosition, int childPosition) {
        return diskInfos.get(groupPosition).getPartitions().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so a child id is unique only
        // within its group and ids shift whenever the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SummViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the row is not attached here; the list widget
            // attaches it.
            convertView = View.inflate(context, R.layout.item_disk_device_manage, null);
            viewHolder = new SummViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SummViewHolder) convertView.getTag();
        }
        // Binding runs on every call, including for recycled rows, so the old disk's click
        // handlers are replaced by handlers for the disk now at this position.
        viewHolder.setValues(getGroup(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_disk_device_subitem, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        DiskInfo diskInfo = getGroup(groupPosition);
        // Partitions are marked only when the disk both needs and supports formatting. For
        // example, a disk that needs formatting but cannot be formatted still shows its partition
        // names.
        boolean needFormat = diskInfo.isNeedFormat() && diskInfo.isSupportFormat();
        viewHolder.setValues(getChild(groupPosition, childPosition), needFormat);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display only, so a tap on a partition does nothing.
        return false;
    }

    /**
     * Finds the two partition labels once per inflated child row. It is static because it needs
     * nothing from the adapter.
     */
    public static class ItemViewHolder {
        private TextView partitionName;
        private TextView patitionSize;

        private ItemViewHolder(View convertView) {
            partitionName = (TextView) convertView.findViewById(R.id.tv_partition_name);
            patitionSize = (TextView) convertView.findViewById(R.id.tv_partition_size);
        }

        private void setValues(DiskInfo.Partition item, boolean needFormat) {
            if (item != null) {
                if(needFormat){
                    // For a disk awaiting format, every partition row shows the not-formatted
                    // string instead of its name.
                    partitionName.setText(R.string.disk_status_not_formated);
                }else{
                    partitionName.setText(item.getPartitionNameShow());
                }
                // Both values are read as megabytes and shown in gigabytes, available first and
                // total second, through disk_size_info. A size or available value of 0 blanks the
                // text, so a partition with 0 available shows no size line.
                if (item.getSize() > 0 && item.getAvailable() > 0) {
                    TrafficUtil size = new TrafficUtil(item.getSize(),TrafficUtil.Unit.UnitM).toUnit(TrafficUtil.Unit.UnitG);
                    TrafficUtil available = new TrafficUtil(item.getAvailable(),TrafficUtil.Unit.UnitM).toUnit(TrafficUtil.Unit.UnitG);
                    patitionSize.setText(String.format(StringResourceUtil.getString(R.string.disk_size_info), available.description(),
                            size.description()));
                } else {
                    patitionSize.setText("");
                }
            }
        }
    }

    public class SummViewHolder {
        private TextView diskName;
        private TextView formatDisk;
        private TextView removeDisk;

        private SummViewHolder(View convertView) {
            diskName = (TextView) convertView.findViewById(R.id.tv_disk_name);
            formatDisk = (TextView) convertView.findViewById(R.id.tv_fromat_disk);
            removeDisk = (TextView) convertView.findViewById(R.id.tv_remove_disk);
        }

        /**
         * Each bind shows or hides the format and remove buttons by the disk's support flags. The
         * handlers capture this disk, and the listener null check runs at tap time, so a listener
         * set after binding still receives taps.
         */
        private void setValues(final DiskInfo entity) {
            if (entity != null) {
                diskName.setText(entity.getDisplayName());
                if (entity.isSupportFormat()) {
                    formatDisk.setVisibility(View.VISIBLE);
                    formatDisk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onFormatAndRemoveListener != null) {
                                onFormatAndRemoveListener.onFormat(entity.getDevice());
                            }
                        }
                    });
                } else {
                    formatDisk.setVisibility(View.GONE);
                }
                if (entity.isSupportRemove()) {
                    removeDisk.setVisibility(View.VISIBLE);

                    removeDisk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onFormatAndRemoveListener != null) {
                                onFormatAndRemoveListener.onRemove(entity.getDevice());
                            }
                        }
                    });
                } else {
                    removeDisk.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Replaces any earlier listener. Passing null silences both buttons without a rebind.
     */
    public void setOnFormatAndRemoveListener(OnFormatAndRemoveListener listener){
        onFormatAndRemoveListener = listener;
    }
    /**
     * Both callbacks receive the disk's getDevice() value.
     */
    public interface OnFormatAndRemoveListener{
        void onFormat(String uuid);
        void onRemove(String uuid);
    }

}
