/*
 * Binds download tasks to rows of item_download_task and sends the row's button clicks back to an
 * IDownloadTaskListener. onBind first fixes the row's layout widths and the edit-mode panels. It
 * then picks the progress, status text, sizes and a five-slot visibility table from the task's
 * status. Last, it applies that table and attaches click handlers. The edit-mode flag is shared
 * adapter state: notifyPageStatusChanged sets it together with a new data list, and every later
 * bind reads it. Clicks never change a task here; they only report the bound task to the listener.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cynoto.R;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.List;

public class DownloadTaskAdapter extends SuperAdapter<DownloadTask> {

	/**
	 * Receives run, pause, delete and delete-hide requests; it may be null because every click
	 * handler checks it before calling.
	 */
	private IDownloadTaskListener listener;
	/**
	 * When true, rows show the left panel and hide the operate panel; it starts false.
	 */
	private boolean isPageStatusEdit = false;
	/**
	 * Width given to every row's right layout; it is set once in the constructor.
	 */
	private int rightItemWidth;

	/**
	 * Callbacks fired from row clicks, each passing the task that was bound to that row when the
	 * handler was set.
	 */
	public interface IDownloadTaskListener {

		public void onTaskExe2Run(DownloadTask task);

		public void onTaskExe2Pause(DownloadTask task);

		public void onTaskExe2Delete(DownloadTask task);
		
		/**
		 * Fired by a click on the row's right layout itself, not by the delete button.
		 */
		public void onTaskExe2DeleteHide(DownloadTask task);
	}

	public DownloadTaskAdapter(Context context, IDownloadTaskListener listener, int rightItemWidth) {
		super(context, R.layout.item_download_task);
		this.listener = listener;
		this.rightItemWidth = rightItemWidth;
	}

	/**
	 * The flag is set before replaceAll, so any bind that replaceAll triggers already sees the new
	 * mode.
	 */
	public void notifyPageStatusChanged(boolean isPageStatusEdit, List<DownloadTask> dataList) {
		this.isPageStatusEdit = isPageStatusEdit;
		replaceAll(dataList);
	}

	public boolean isPageStatusEdit() {
		return isPageStatusEdit;
	}

	@Override
	public void onBind(final SuperViewHolder holder, final int itemViewType, final int layoutPosition, final DownloadTask item) {
		if (item != null) {

			View itemMidLayout = holder.getView(R.id.item_mid_layout);
			View itemRightLayout = holder.getView(R.id.item_right_layout);
			// Layout params are rebuilt on every bind. A recycled row then always gets full size
			// for the middle part and exactly rightItemWidth for the right part, whatever an
			// earlier item left there.
			LinearLayout.LayoutParams midLps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			itemMidLayout.setLayoutParams(midLps);
			LinearLayout.LayoutParams rightLps = new LinearLayout.LayoutParams(rightItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			itemRightLayout.setLayoutParams(rightLps);

			if (isPageStatusEdit) {
				holder.setVisibility(R.id.item_left_layout, View.VISIBLE);
				holder.setVisibility(R.id.rl_operate_layout, View.GONE);
			} else {
				holder.setVisibility(R.id.item_left_layout, View.GONE);
				holder.setVisibility(R.id.rl_operate_layout, View.VISIBLE);
			}
			// IsSelect status
			if (item.isSelected()) {
				holder.setImageResource(R.id.iv_select_icon, R.drawable.ic_list_item_select);
			} else {
				holder.setImageResource(R.id.iv_select_icon, R.drawable.ic_list_item_unselect);
			}
			// Title
			holder.setText(R.id.tv_task_title, item.getFileNameShow());

			int taskProgress;
			// Progress bar
			ProgressBar loadingTask = holder.getView(R.id.pgb_loading_task);
			// status
			// totallength downloadSpeed canRun canPause canDelete
			// <0> <1> <2> <3> <4>
			int[] visibilities = new int[5];

			visibilities[0] = View.GONE;
			visibilities[1] = View.GONE;
			visibilities[2] = View.GONE;
			visibilities[3] = View.GONE;
			visibilities[4] = View.GONE;

			// A null status skips the whole switch, leaving the progress bar and status texts as
			// the recycled row last had them.
			if (item.getStatusEnum() != null) {
				switch (item.getStatusEnum()) {
				case ACTIVE:
					// The zero check avoids dividing by zero, and integer division truncates: 512
					// of 2048 gives 25, and 999 of 1000 gives 99.
					if (item.getTotalLength() != 0) {
						taskProgress = (int) (item.getCompletedLength() * 100 / item.getTotalLength());
					} else {
						taskProgress = 0;
					}
					// Active and paused tasks use the normal progress drawable; waiting and error
					// tasks use the freeze drawable.
					loadingTask.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress));
					loadingTask.setProgress(taskProgress);
					// text_task_progress
					holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));
					// text_task_status
					holder.setText(R.id.tv_task_status, R.string.download_status_active);
					holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_blue));

					visibilities[0] = View.VISIBLE;

					TrafficUtil totalLength = (new TrafficUtil(item.getTotalLength(), TrafficUtil.Unit.UnitB)).toUnit2();
					holder.setText(R.id.tv_task_total_length, totalLength.getTraffic() + totalLength.getUnit().toString());

					// Speed is also converted from bytes, but its label comes from
					// getTrafficUnit() rather than getUnit().toString().
					TrafficUtil speed = (new TrafficUtil(item.getDownloadSpeed(), TrafficUtil.Unit.UnitB)).toUnit2();
					holder.setText(R.id.tv_task_download_speed, speed.getTraffic() + speed.getTrafficUnit());

					// An active task shows size, speed and the pause button; run and delete stay
					// hidden.
					visibilities[1] = View.VISIBLE;
					visibilities[2] = View.GONE;
					visibilities[3] = View.VISIBLE;
					visibilities[4] = View.GONE;

					break;
				case PAUSED:
					if (item.getTotalLength() != 0) {
						taskProgress = (int) (item.getCompletedLength() * 100 / item.getTotalLength());
					} else {
						taskProgress = 0;
					}
					loadingTask.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress));
					loadingTask.setProgress(taskProgress);
					// text_task_progress
					holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));
					// text_task_status
					holder.setText(R.id.tv_task_status, R.string.download_status_paused);
					holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_gray));

					visibilities[0] = View.VISIBLE;

					TrafficUtil totalLengthPausedUtil = (new TrafficUtil(item.getTotalLength(), TrafficUtil.Unit.UnitB)).toUnit2();
					holder.setText(R.id.tv_task_total_length, totalLengthPausedUtil.getTraffic() + totalLengthPausedUtil.getUnit().toString());

					// INVISIBLE hides the speed while keeping its space, so the row does not
					// reflow between states; a paused task offers only run.
					visibilities[1] = View.INVISIBLE;
					visibilities[2] = View.VISIBLE;
					visibilities[3] = View.GONE;
					visibilities[4] = View.GONE;
					break;
				case COMPLETE:
					// A complete task ignores the lengths and always shows 100 percent.
					taskProgress = 100;
					loadingTask.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress));
					loadingTask.setProgress(taskProgress);
					// text_task_progress
					holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));
					// text_task_status
					holder.setText(R.id.tv_task_status, R.string.download_status_complete);
					holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_gray));

					visibilities[0] = View.VISIBLE;

					TrafficUtil totalLengthCompleteUtil = (new TrafficUtil(item.getTotalLength(), TrafficUtil.Unit.UnitB)).toUnit2();
					holder.setText(R.id.tv_task_total_length, totalLengthCompleteUtil.getTraffic() + totalLengthCompleteUtil.getUnit().toString());

					// A finished task offers only delete.
					visibilities[1] = View.INVISIBLE;
					visibilities[2] = View.GONE;
					visibilities[3] = View.GONE;
					visibilities[4] = View.VISIBLE;

					break;
				case WAITING:
					if (item.getTotalLength() != 0) {
						taskProgress = (int) (item.getCompletedLength() * 100 / item.getTotalLength());
					} else {
						taskProgress = 0;
					}
					loadingTask.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress_freeze));
					loadingTask.setProgress(taskProgress);
					// text_task_progress
					holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));
					// text_task_status
					holder.setText(R.id.tv_task_status, R.string.download_status_waiting);
					holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_gray));

					visibilities[0] = View.VISIBLE;

					TrafficUtil totalLengthWaitingUtil = (new TrafficUtil(item.getTotalLength(), TrafficUtil.Unit.UnitB)).toUnit2();
					holder.setText(R.id.tv_task_total_length, totalLengthWaitingUtil.getTraffic() + totalLengthWaitingUtil.getUnit().toString());

					// A waiting task offers pause rather than run, and hides speed but keeps its
					// space.
					visibilities[1] = View.INVISIBLE;
					visibilities[2] = View.GONE;
					visibilities[3] = View.VISIBLE;
					visibilities[4] = View.GONE;

					break;
				// An error task shows neither size nor speed and offers only run. Its status line
				// shows the task's error message in red, or empty text when the message is null or
				// empty.
				case ERROR:
					if (item.getTotalLength() != 0) {
						taskProgress = (int) (item.getCompletedLength() * 100 / item.getTotalLength());
					} else {
						taskProgress = 0;
					}
					loadingTask.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.task_download_progress_freeze));
					loadingTask.setProgress(taskProgress);
					// text_task_progress
					holder.setText(R.id.tv_task_progress, String.format(mContext.getString(R.string.download_task_progress), taskProgress));

					// text_task_status
					if (!TextUtils.isEmpty(item.getErrorMsg())) {
						holder.setText(R.id.tv_task_status, item.getErrorMsg());
						holder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.text_color_fa3e3e));
					} else {
						holder.setText(R.id.tv_task_status, "");
					}

					visibilities[0] = View.GONE;
					visibilities[1] = View.GONE;
					visibilities[2] = View.VISIBLE;
					visibilities[3] = View.GONE;
					visibilities[4] = View.GONE;
					break;
				default:
				}
			}

			// The table is applied after the switch, so every path, including a null status, sets
			// all five views.
			holder.setVisibility(R.id.tv_task_total_length, visibilities[0]);
			holder.setVisibility(R.id.tv_task_download_speed, visibilities[1]);
			holder.setVisibility(R.id.rl_task_can_run_layout, visibilities[2]);
			holder.setVisibility(R.id.rl_task_can_pause_layout, visibilities[3]);
			holder.setVisibility(R.id.rl_task_can_delete_layout, visibilities[4]);

			// Handlers are replaced on every bind and capture this item, so a recycled row reports
			// the task it was last bound to.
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
			// The whole right layout, not a button inside it, triggers onTaskExe2DeleteHide.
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

}
