/*
 * Lists download tasks; each row shows the file name, a progress bar and percent, a status line,
 * optional size and speed, and one action button chosen by the task's status. A shared edit flag,
 * changed through notifyPageStatusChanged, swaps the row's left selection area in and its operate
 * area out. Clicks on the run, pause and delete buttons, and on the right-hand panel, are
 * forwarded to the listener with the row's task. The right-hand panel is sized to the width given
 * to the constructor, while the middle part fills the row.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cynoto.R;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.List;

/**
 * 下载任务列表
 */
public class DownloadTaskAdapter extends SuperAdapter<DownloadTask> {

    /**
     * Receives task actions; every click handler checks it for null, so a null listener makes the
     * buttons do nothing.
     */
    private IDownloadTaskListener listener;
    /**
     * Width in pixels for the right-hand panel, applied as its layout width on each bind.
     */
    private int rightItemWidth;
    private boolean isPageStatusEdit = false;

    public DownloadTaskAdapter(Context context, IDownloadTaskListener listener, int rightItemWidth) {
        super(context, R.layout.item_download_task);
        this.listener = listener;
        this.rightItemWidth = rightItemWidth;
    }

    public interface IDownloadTaskListener {

        void onTaskExe2Run(final DownloadTask downloadTask);

        void onTaskExe2Pause(final DownloadTask downloadTask);

        void onTaskExe2Delete(final DownloadTask downloadTask);

        void onTaskExe2DeleteHide(final DownloadTask downloadTask);

    }

    /**
     * Stores the mode before replaceAll, so the rebinding it causes shows or hides the selection
     * area under the new mode.
     */
    public void notifyPageStatusChanged(final boolean isPageStatusEdit, final List<DownloadTask> items) {
        this.isPageStatusEdit = isPageStatusEdit;
        replaceAll(items);
    }

    public boolean isPageStatusEdit() {
        return isPageStatusEdit;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, final DownloadTask item) {

        if (item == null) {
            return;
        }

        View item_mid_layout = holder.getView(R.id.item_mid_layout);
        View item_right_layout = holder.getView(R.id.item_right_layout);

        // Fresh layout params are applied on every bind, so each row, recycled or not, has its
        // middle part filling the row and its right panel at exactly rightItemWidth.
        LinearLayout.LayoutParams midLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        item_mid_layout.setLayoutParams(midLayoutParams);

        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(rightItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        item_right_layout.setLayoutParams(rightLayoutParams);

        // Edit mode shows the left selection area and hides the operate area; normal mode does the
        // reverse, so exactly one of the two is visible.
        if (isPageStatusEdit) {
            // 编辑状态
            holder.setVisibility(R.id.item_left_layout, View.VISIBLE);
            holder.setVisibility(R.id.rl_operate_layout, View.GONE);
        } else {
            // 非编辑状态
            holder.setVisibility(R.id.item_left_layout, View.GONE);
            holder.setVisibility(R.id.rl_operate_layout, View.VISIBLE);
        }

        if (item.isSelected()) {
            holder.setImageResource(R.id.iv_select_icon, R.drawable.ic_list_item_select);
        } else {
            holder.setImageResource(R.id.iv_select_icon, R.drawable.ic_list_item_unselect);
        }

        holder.setText(R.id.tv_task_title, item.getFileNameShow());

        ProgressBar pgb_loading_task = (ProgressBar) holder.getView(R.id.pgb_loading_task);

        // Every visibility starts as GONE, and only the matching status turns its views on. All
        // five are written after the switch, so a recycled row never keeps labels or buttons from
        // a different status, and a null or unlisted status shows none of them.
        int taskProgress = 0;
        int taskTotalLengthVy = View.GONE;
        int taskDownloadSpeedVy = View.GONE;
        int taskCanRunVy = View.GONE;
        int taskCanPauseVy = View.GONE;
        int taskCanDeleteVy = View.GONE;

        if (item.getStatusEnum() != null) {
            switch (item.getStatusEnum()) {
                case ACTIVE:// 下载中
                    // Percent is completed * 100 / total; for example, 512 of 2048 bytes gives
                    // 51200 / 2048 = 25. A zero total skips the division and leaves progress at 0.
                    if (item.getTotalLength() != 0) {
                        float progressPercent = (item.getCompletedLength() * 100) / item.getTotalLength();
                        taskProgress = (int) progressPercent;
                    }

                    // Active and complete tasks use the normal progress drawable, while waiting
                    // and error tasks use the freeze drawable.
                    pgb_loading_task.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress));
                    pgb_loading_task.setProgress(taskProgress);

                    holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));
                    holder.setText(R.id.tv_task_status, R.string.download_status_active);
                    holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_blue));
                    // Sizes and speeds are passed in bytes (UnitB), and TrafficUtil formats them
                    // as a value with an automatically chosen unit.
                    holder.setText(R.id.tv_task_total_length, TrafficUtil.getAutoTraffic(item.getTotalLength(), TrafficUtil.TrafficUnit.UnitB).getSizeDataWithUnitDesc());
                    holder.setText(R.id.tv_task_download_speed, TrafficUtil.getAutoTraffic(item.getDownloadSpeed(), TrafficUtil.TrafficUnit.UnitB).getSpeedDataWithUnitDesc());

                    // Only an active task shows its speed, and it offers pause.
                    taskTotalLengthVy = View.VISIBLE;
                    taskDownloadSpeedVy = View.VISIBLE;
                    taskCanPauseVy = View.VISIBLE;
                    break;

                case PAUSED:// 已暂停
                    if (item.getTotalLength() != 0) {
                        float progressPercent = (item.getCompletedLength() * 100) / item.getTotalLength();
                        taskProgress = (int) progressPercent;
                    }

                    pgb_loading_task.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress));
                    pgb_loading_task.setProgress(taskProgress);

                    holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));
                    holder.setText(R.id.tv_task_status, R.string.download_status_paused);
                    holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_gray));
                    holder.setText(R.id.tv_task_total_length, TrafficUtil.getAutoTraffic(item.getTotalLength(), TrafficUtil.TrafficUnit.UnitB).getSizeDataWithUnitDesc());

                    taskTotalLengthVy = View.VISIBLE;
                    // INVISIBLE keeps the speed label's space reserved, unlike the GONE used for
                    // error rows; a paused task offers run.
                    taskDownloadSpeedVy = View.INVISIBLE;
                    taskCanRunVy = View.VISIBLE;
                    break;

                case WAITING: // 等待中
                    if (item.getTotalLength() != 0) {
                        float progressPercent = (item.getCompletedLength() * 100) / item.getTotalLength();
                        taskProgress = (int) progressPercent;
                    }

                    pgb_loading_task.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress_freeze));
                    pgb_loading_task.setProgress(taskProgress);

                    holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));
                    holder.setText(R.id.tv_task_status, R.string.download_status_waiting);
                    holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_gray));
                    holder.setText(R.id.tv_task_total_length, TrafficUtil.getAutoTraffic(item.getTotalLength(), TrafficUtil.TrafficUnit.UnitB).getSizeDataWithUnitDesc());

                    // A waiting task offers pause, like an active one, but shows no speed.
                    taskTotalLengthVy = View.VISIBLE;
                    taskDownloadSpeedVy = View.INVISIBLE;
                    taskCanPauseVy = View.VISIBLE;
                    break;

                case ERROR: // 下载出错
                    if (item.getTotalLength() != 0) {
                        float progressPercent = (item.getCompletedLength() * 100) / item.getTotalLength();
                        taskProgress = (int) progressPercent;
                    }

                    pgb_loading_task.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress_freeze));
                    pgb_loading_task.setProgress(taskProgress);

                    holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));

                    // Error rows show the task's own error message in red when there is one, and a
                    // blank status otherwise. Total length and speed stay GONE, and the only
                    // action offered is run.
                    if (!TextUtils.isEmpty(item.getErrorMsg())) {
                        holder.setText(R.id.tv_task_status, item.getErrorMsg());
                        holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_fa3e3e));
                    } else {
                        holder.setText(R.id.tv_task_status, "");
                    }

                    taskCanRunVy = View.VISIBLE;
                    break;

                case COMPLETE: // 下载完成
                    // Completion forces 100% without reading the lengths, and only completed tasks
                    // offer delete.
                    taskProgress = 100;

                    pgb_loading_task.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress));
                    pgb_loading_task.setProgress(taskProgress);

                    holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));
                    holder.setText(R.id.tv_task_status, R.string.download_status_complete);
                    holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_gray));
                    holder.setText(R.id.tv_task_total_length, TrafficUtil.getAutoTraffic(item.getTotalLength(), TrafficUtil.TrafficUnit.UnitB).getSizeDataWithUnitDesc());

                    taskTotalLengthVy = View.VISIBLE;
                    taskDownloadSpeedVy = View.INVISIBLE;
                    taskCanDeleteVy = View.VISIBLE;
                    break;

                default:
                    break;
            }
        }

        holder.setVisibility(R.id.tv_task_total_length, taskTotalLengthVy);
        holder.setVisibility(R.id.tv_task_download_speed, taskDownloadSpeedVy);
        holder.setVisibility(R.id.rl_task_can_run_layout, taskCanRunVy);
        holder.setVisibility(R.id.rl_task_can_pause_layout, taskCanPauseVy);
        holder.setVisibility(R.id.rl_task_can_delete_layout, taskCanDeleteVy);

        // All four click handlers are attached on every bind, even for hidden buttons, and each
        // captures this row's task, so a recycled row reports the task it currently shows.
        holder.setOnClickListener(R.id.rl_task_can_run_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskExe2Run(item);
                }
            }
        });

        holder.setOnClickListener(R.id.rl_task_can_pause_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskExe2Pause(item);
                }
            }
        });

        holder.setOnClickListener(R.id.rl_task_can_delete_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskExe2Delete(item);
                }
            }
        });

        // A tap on the right-hand panel calls onTaskExe2DeleteHide, which is a separate callback
        // from the one behind rl_task_can_delete_layout.
        holder.setOnClickListener(R.id.item_right_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskExe2DeleteHide(item);
                }

            }
        });

    }

}
