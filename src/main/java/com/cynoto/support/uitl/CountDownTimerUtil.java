/*
 * Wraps CountDownTimer so that each tick shows the remaining whole seconds, optionally through a
 * format pattern. The text goes to an ICountDownTimerUpdate callback or straight into a TextView,
 * and an ICountDownTimerInterface is told when time runs out. The constructors differ in how the
 * pattern arrives (a resource id resolved through a Context, or a ready string) and in timing.
 * Callers start the timer with start() and can stop it with destroy().
 */
package com.cynoto.support.uitl;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtil extends CountDownTimer {
	/**
	 * By default the timer runs 60,000 ms in total and ticks every 1,000 ms.
	 */
	private static final long DEFAULT_MILLIS_IN_FUTURE = 60000;
	private static final long DEFAULT_COUNT_DOWN_INTERVAL = 1000;

	private Context context;
	private TextView textView;
	/**
	 * Pattern passed to String.format with the remaining seconds as a long; when it is null, the
	 * bare number is shown.
	 */
	private String strRes;
	private int strResId;
	private ICountDownTimerInterface iCdtInterface;
	private ICountDownTimerUpdate timerUpdate;


	public CountDownTimerUtil(Context context, ICountDownTimerInterface iCdtInterface, TextView textView, int strResId) {
		super(DEFAULT_MILLIS_IN_FUTURE, DEFAULT_COUNT_DOWN_INTERVAL);
		this.context = context;
		this.iCdtInterface = iCdtInterface;
		this.textView = textView;
		this.strResId = strResId;
		// Resolves strResId into strRes now, so onTick never has to touch resources.
		buildStrRes();
	}

	/**
	 *
	 * @param context
	 * @param iCdtInterface
	 * @param textView
	 * @param strResId "时间三位：%03d"
	 * @param millisInFuture
	 */
	public CountDownTimerUtil(Context context, ICountDownTimerInterface iCdtInterface, TextView textView, int strResId, long millisInFuture) {
		super(millisInFuture, DEFAULT_COUNT_DOWN_INTERVAL);
		this.context = context;
		this.iCdtInterface = iCdtInterface;
		this.textView = textView;
		this.strResId = strResId;
		buildStrRes();
	}

	/**
	 *
	 * @param context
	 * @param iCdtInterface
	 * @param textView
	 * @param strResId "时间三位：%03d"
	 * @param millisInFuture
	 * @param countDownInterval
	 */
	public CountDownTimerUtil(Context context, ICountDownTimerInterface iCdtInterface, TextView textView, int strResId, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.iCdtInterface = iCdtInterface;
		this.textView = textView;
		this.strResId = strResId;
		buildStrRes();
	}

	/**
	 *
	 * @param iCdtInterface
	 * @param timerUpdate
	 * @param strRes
	 * @param millisInFuture
	 * @param countDownInterval
	 */
	public CountDownTimerUtil(ICountDownTimerInterface iCdtInterface, ICountDownTimerUpdate timerUpdate, String strRes, long millisInFuture, long countDownInterval) {
		// No Context is given here, so the pattern is used as passed and no TextView is set; ticks
		// reach only timerUpdate.
		super(millisInFuture, countDownInterval);
		this.strRes = strRes;
		this.iCdtInterface = iCdtInterface;
		this.timerUpdate = timerUpdate;
	}

	public CountDownTimerUtil(Context context, ICountDownTimerInterface iCdtInterface, ICountDownTimerUpdate timerUpdate, int strResId, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.strResId = strResId;
		this.iCdtInterface = iCdtInterface;
		this.timerUpdate = timerUpdate;
		buildStrRes();
	}

	private void buildStrRes() {
		// A zero id or a null context leaves strRes unchanged, so ticks fall back to the bare
		// number.
		if (strResId != 0 && context != null) {
			strRes = context.getString(strResId);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		String updateText;
		if (strRes != null) {
			// Integer division floors the value: 59,400 ms left gives 59, and a pattern such as
			// "%03d" renders it as "059".
			updateText = String.format(strRes, millisUntilFinished / 1000);
		} else {
			updateText = String.valueOf(millisUntilFinished/1000);
		}
		// The callback takes priority over the TextView; with neither set, the text is computed
		// and dropped.
		if (timerUpdate != null) {
			timerUpdate.setText(updateText);
		} else if (textView != null) {
			textView.setText(updateText);
		}
	}

	@Override
	public void onFinish() {
		if (iCdtInterface != null) {
			iCdtInterface.countDownTimerFinish();
		}
		// The finish listener is notified before destroy() drops the update callback.
		destroy();
	}

	public void destroy() {
		// Nulling timerUpdate first stops any later tick from reaching it; the TextView reference
		// is kept.
		timerUpdate = null;
		super.cancel();
	}

	public interface ICountDownTimerInterface {
		public void countDownTimerFinish();
	}

	public interface ICountDownTimerUpdate {
		public void setText(String txt);
	}

}
