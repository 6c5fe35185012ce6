/*
 * Lists devices for speed-up, and the row's view type picks the behaviour: type 0 shows a
 * countdown of the remaining speed-up time, and type 1 shows a button that reports its position
 * and item to the listener. A single countdown timer is shared by the whole adapter and is created
 * only when none exists, so only the first type-0 row bound while no timer runs drives the
 * countdown. When that timer finishes it clears the field and notifies the listener 1.5 seconds
 * later, and initTimer destroys any running timer so the next bind can start a fresh one.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.support.adapter.superadapter.IMulItemViewType;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.SpeedUpCountDownTimerUtil;

import java.util.List;

public class SpeedUpListAdapter extends SuperAdapter<SpeedUpStatus> {

	private SpeedUpListener listener;
	/**
	 * The one shared countdown; null means no countdown is running.
	 */
	private SpeedUpCountDownTimerUtil timerUtil;

	@Deprecated
	public SpeedUpListAdapter(Context context, SpeedUpListener listener) {
		// Uses the single item_speed_up layout for every row and no multi-type mapping.
		super(context, R.layout.item_speed_up);
		this.listener = listener;

	}

	public SpeedUpListAdapter(Context context, SpeedUpListener listener, List<SpeedUpStatus> dataList, IMulItemViewType<SpeedUpStatus> mulItemViewType) {
		super(context, dataList, mulItemViewType);
		this.listener = listener;
	}

	/**
	 * Call before rebinding with new data; otherwise the existing timer keeps counting its
	 * original time into the text view it was created with.
	 */
	public void initTimer() {
		if (timerUtil != null) {
			timerUtil.destroy();
			timerUtil = null;
		}
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final SpeedUpStatus item) {

		if (item != null) {

			SimpleDraweeView sdv_device_icon = holder.getView(R.id.sdv_device_icon);
			// An icon URL wins. Otherwise the upper-cased brand name is shown as a placeholder, or
			// nothing at all is shown. The image is cleared with null in both fallbacks so a
			// recycled row drops the old icon.
			if (!TextUtils.isEmpty(item.getIcon())) {
				sdv_device_icon.setImageURI(Uri.parse(item.getIcon()));
				holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
			} else {
				if (!TextUtils.isEmpty(item.getDeviceBrandName())) {
					sdv_device_icon.setImageURI(null);
					holder.setText(R.id.tv_default_device_bg, item.getDeviceBrandName().toUpperCase());
					holder.setVisibility(R.id.tv_default_device_bg, View.VISIBLE);
				} else {
					sdv_device_icon.setImageURI(null);
					holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
				}

			}

			holder.setText(R.id.tv_name, item.getName());

			switch (viewType) {
			case 0: // speeding up: show remaining time
				TextView mTvTimeLeft = holder.getView(R.id.tv_speed_time_over_desc);
				// The remaining time is in seconds and is converted to milliseconds as a long, so
				// 90 becomes 90000; the long literal keeps large values from overflowing int. This
				// call has no effect while a timer already exists.
				startCountDownTimer(mTvTimeLeft, item.getTimeOver() * 1000L);
				break;
			case 1: // can be sped up: show button
				Button btn_speed_up = holder.getView(R.id.btn_speed_up);
				// A new listener is attached on each bind so the click reports this row's current
				// position and item.
				btn_speed_up.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onSpeedUpBtnClick(layoutPosition, item);
						}
					}
				});
				break;
			default:
				break;
			}
		}
	}

	private void startCountDownTimer(TextView textView, long millisInFuture) {
		if (timerUtil == null) {
			timerUtil = new SpeedUpCountDownTimerUtil(mContext, new SpeedUpCountDownTimerUtil.ICountDownTimerInterface() {
				@Override
				public void countDownTimerFinish() {
					// The field is cleared first so a later bind can create a new timer. The
					// listener is told 1500 ms after the countdown ends, and the null check
					// happens at that later time.
					timerUtil = null;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.countDownTimerFinish();
							}
						}
					}, 1500);

				}
			}, textView, millisInFuture);
			timerUtil.start();
		}
	}

	/**
	 * Implemented by the hosting screen. It gets the tapped row's position and item, plus a signal
	 * after the shared countdown ends.
	 */
	public interface SpeedUpListener {

		public void onSpeedUpBtnClick(int position, SpeedUpStatus item);

		public void countDownTimerFinish();

	}
}
