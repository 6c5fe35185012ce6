/*
 * Runs a speed test screen: a button starts the test and the notify callbacks drive the display.
 * Start disables the button and blinks the prepare text. Running samples show the number, feed the
 * dashboard and hide the prepare text. Each finish writes a summary into the top view and resets
 * the dashboard. The final finish re-enables the button and opens a report dialog that onBuildDown
 * fills from presenter data. reportSpeedDataList and mDialogFragment carry state between the
 * dialog steps. Back stops a running test; when the screen was opened for a result, back returns
 * both speeds.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.SpeedUpPluginData;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.SpeedTestContract;
import com.cynoto.gee.mvp.presenter.SpeedTestPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.SpeedTestDashboadViewHandler;
import com.cynoto.gee.mvp.view.widget.SpeedTestDashboardView;
import com.cynoto.gee.mvp.view.widget.SpeedTestReportView;
import com.cynoto.gee.mvp.view.widget.SpeedTestTopView;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.uitl.TrafficUtil;

/**
 * 测速界面：活动入口主界面
 */
public class SpeedTestActivity extends BaseActivity<SpeedTestPresenter> implements SpeedTestContract.View, IBuilderListener, SpeedTestReportView.ReportListener {

	/**
	 * Key for the boolean extra read in initIntentData; when it is true, onBackPressed puts the
	 * speeds into a result.
	 */
	private static final String PARAM_IS_4_RESULT = "PARAM_IS_4_RESULT";
	/**
	 * Result extras are doubles: the finish speed's data times 8, rounded up with Math.ceil.
	 */
	public  static final String SPEED_TEST_UP_KB   = "SPEED_TEST_UP_KB";    // 上传速度
	public  static final String SPEED_TEST_DOWN_KB = "SPEED_TEST_DOWN_KB";  // 下载速度

	@Bind(R.id.speed_test_top_view)       SpeedTestTopView       speedTestTopView;
	@Bind(R.id.speed_test_dashboard_view) SpeedTestDashboardView speedTestDashboardView;
	@Bind(R.id.tv_speed)                  TextView               tvSpeed;
	@Bind(R.id.tv_speed_unit)             TextView               tvSpeedUnit;
	@Bind(R.id.btn_speed_test_submit)     Button                 btnSpeedTestSubmit;
	/**
	 * Made visible by startPrepareAnim and hidden by stopPrepareAnim.
	 */
	@Bind(R.id.tv_speed_test_prepare)     TextView               tvSpeedTestPrepare;  // 测试准备 动画

	/**
	 * Created in initViewData; onDestroy calls clearQueue on it, so initViewData must have run
	 * before the activity is destroyed.
	 */
	private SpeedTestDashboadViewHandler dashboadViewHandler;

	/**
	 * True only until the first setSpeedTestBtnInit call, which initViewData makes, so the button
	 * shows the start label once and the restart label after that.
	 */
	private boolean isFirstSpeedTest = true;

	// Params
	private boolean is4Result;

	/**
	 * Built once in initPrepareAnim and reused on every start.
	 */
	private Animation viewGraduallyAnim;  //渐显动画
	/**
	 * Counts animation repeats to pick the prepare text; set to 0 on start and after the sixth
	 * repeat.
	 */
	private int animRepeatCount = 0;    //动画重复次数

	public static Intent getCallingIntent(Context context, String action, boolean is4Result) {
		Intent intent = new Intent(context, SpeedTestActivity.class);
		intent.setAction(action);
		intent.putExtra(PARAM_IS_4_RESULT, is4Result);
		return intent;
	}

	@Override
	protected void initInject() {
		getActivityComponent().inject(this);
	}

	@Override
	protected void initIntentData() {
		if (getIntent() != null) {
			// Defaults to false when the extra is missing, so back then sets no result.
			is4Result = getIntent().getBooleanExtra(PARAM_IS_4_RESULT, false);
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_speed_test;
	}

	@Override
	protected void initViewData() {
		setTitle(getString(R.string.speed_test_title));
		setTitleRightText(R.string.speed_test_history_title);

		//动画
		initPrepareAnim();  //初始化动画

		// Before any test runs, the top view shows the cached results of the last test.
		speedTestTopView.setDownSpeed(presenter.loadSpeedDownDescFromCache());
		speedTestTopView.setUpSpeed(presenter.loadSpeedUpDescFromCache());

		dashboadViewHandler = new SpeedTestDashboadViewHandler(speedTestDashboardView);
		// First call, so the label is the start text and isFirstSpeedTest becomes false.
		setSpeedTestBtnInit();
	}

	@Override
	protected void initListener() {
		btnSpeedTestSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_speed_test_submit:
				// While the presenter reports a test running, a tap only shows a message and never
				// starts a second run.
				if (presenter.isSpeedTestRunning()) {
					showSuccessMsg(R.string.speed_test_working);
				} else {
					presenter.startSpeedTest();
					AnalysisHelper.onEvent("event_speed_test_start");
				}
				break;
		}
	}

	/**
	 * (non-Javadoc)
	 * @see com.cynoto.gee.mvp.view.common.BaseActivity#onClickRightBtn()
	 */
	@Override
	public void onClickRightBtn() {
		//跳转测速历史记录页
		Navigator.jump2SpeedTestHistory(this, null, RouterManager.getCurrentRouterId());
	}

	@Override
	protected void initPresetData() {
		// The router model and speed-up support loaded here are read later by the report dialog,
		// through getRouterProductName and isShowSpeedUp.
		presenter.loadRouterDeviceModelInfo();
		presenter.checkIsSupportSpeedUp();
	}

	@Override
	public void setSpeedTestBtnInit() {
		// For example, first call gives speed_test_start; every later call, as after a failure or
		// finish, gives speed_test_restart.
		btnSpeedTestSubmit.setText(isFirstSpeedTest ? R.string.speed_test_start : R.string.speed_test_restart);
		btnSpeedTestSubmit.setEnabled(true);
		isFirstSpeedTest = false;
	}

	@Override
	public void setSpeedTestBtnRunning() {
		btnSpeedTestSubmit.setText(R.string.speed_test_running);
		btnSpeedTestSubmit.setEnabled(false);
	}

	@Override
	public void notifySpeedTestStarted() {
		// The top view's down and up values are reset to the zero text, so old results are not
		// shown during the run.
		setSpeedTestBtnRunning();
		startPrepareAnim(); //开启动画

		showSuccessMsg(R.string.speed_test_down_started);
		speedTestTopView.setDownSpeed(getString(R.string.speed_test_speed_0));
		speedTestTopView.setUpSpeed(getString(R.string.speed_test_speed_0));
	}

	@Override
	public void notifyStopSpeedTestSuccess() {
		showSuccessMsg(R.string.stop_speed_test_success);
		// Stopping is only asked for by back while a test runs, so this ends the screen with
		// RESULT_CANCELED and no speeds.
		setResult(RESULT_CANCELED, null);
		finish();
	}

	@Override
	public void notifyStopSpeedTestFail() {
		showSuccessMsg(R.string.stop_speed_test_fail);
	}

	@Override
	public void notifySpeedTestFail() {
		showErrorMsg(R.string.speed_test_error);

		// Re-enables the button with the restart label so the user can try again.
		setSpeedTestBtnInit();
		stopPrepareAnim();  //关闭动画
	}

	@Override
	public void notifySpeedTestDownRunning(TrafficUtil.Traffic data) {
		if (data != null) {
			// getAutoTraffic builds the text and unit shown in the two text views; the dashboard
			// still receives the unconverted data.
			TrafficUtil.Traffic traffic = TrafficUtil.getAutoTraffic(data.getData(), data.getUnit());
			if (traffic != null) {
				tvSpeed.setText(traffic.getDataDesc());
				tvSpeedUnit.setText(traffic.getSpeedUnitDesc());

				dashboadViewHandler.refreshSpeed(speedTestDashboardView, data);

				// Each sample hides the prepare text, so the first one to arrive ends the
				// blinking.
				stopPrepareAnim();  //关闭动画
			}
		}
	}

	@Override
	public void notifySpeedTestUpRunning(TrafficUtil.Traffic data) {
		if (data != null) {
			// Same steps as the download sample, used during the upload phase.
			TrafficUtil.Traffic traffic = TrafficUtil.getAutoTraffic(data.getData(), data.getUnit());
			if (traffic != null) {
				tvSpeed.setText(traffic.getDataDesc());
				tvSpeedUnit.setText(traffic.getSpeedUnitDesc());

				dashboadViewHandler.refreshSpeed(speedTestDashboardView, data);

				stopPrepareAnim();  //关闭动画
			}
		}
	}

	@Override
	public void notifySpeedTestDownFinish(TrafficUtil.Traffic downSpeed) {
		// The message is shown even when downSpeed is null; the views change only for a non-null
		// value.
		showSuccessMsg(R.string.speed_test_down_finish);
		if (downSpeed != null) {
			dashboadViewHandler.refreshSpeed(speedTestDashboardView, downSpeed);

			if (downSpeed != null) {
				TrafficUtil.Traffic traffic = TrafficUtil.getAutoTraffic(downSpeed.getData(), downSpeed.getUnit());
				if (traffic != null) {
					tvSpeed.setText(traffic.getDataDesc());
					tvSpeedUnit.setText(traffic.getSpeedUnitDesc());
					String speedDesc = traffic.getDataDesc() + " " + traffic.getSpeedUnitDesc();
					// The summary joins text and unit with a space, such as text 12.5 and unit X
					// giving "12.5 X".
					speedTestTopView.setDownSpeed(speedDesc);

					// 重置速度
					dashboadViewHandler.initSpeed();
				}
			}
		}
	}

	@Override
	public void notifySpeedTestUpFinish(TrafficUtil.Traffic upSpeed) {
		if (upSpeed != null) {
			// Unlike the download finish, the message appears only when upSpeed is non-null.
			showSuccessMsg(R.string.speed_test_up_finish);

			dashboadViewHandler.refreshSpeed(speedTestDashboardView, upSpeed);
			if (upSpeed != null) {
				TrafficUtil.Traffic traffic = TrafficUtil.getAutoTraffic(upSpeed.getData(), upSpeed.getUnit());
				if (traffic != null) {
					tvSpeed.setText(traffic.getDataDesc());
					tvSpeedUnit.setText(traffic.getSpeedUnitDesc());
					String speedDesc = traffic.getDataDesc() + " " + traffic.getSpeedUnitDesc();
					speedTestTopView.setUpSpeed(speedDesc);

					// 重置速度
					dashboadViewHandler.initSpeed();
				}
			}
		}
	}

	@Override
	public void notifySpeedTestFinish(int[] speedDataList) {
		// Re-enables the button at once, while the number and unit stay visible for one second.
		setSpeedTestBtnInit();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The fields are null after unbind, so the check skips clearing when the views are
				// already gone.
				if (tvSpeed != null && tvSpeedUnit != null) {
					tvSpeed.setText("");
					tvSpeedUnit.setText("");
				}
			}
		}, 1 * 1000);
		// The chart data is stored and the dialog shown; its content is filled later in
		// onBuildDown.
		showSpeedTestReportDialog(speedDataList);
	}

	/**
	 * 初始化动画
	 * 
	 */
	@Override
	public void initPrepareAnim() {
		// Opacity goes 0 to 1 in 500 ms and back, forever, so the text fades in and out once a
		// second.
		viewGraduallyAnim = new AlphaAnimation(0, 1);
		viewGraduallyAnim.setRepeatCount(Animation.INFINITE); //一直执行
		viewGraduallyAnim.setRepeatMode(Animation.REVERSE);
		viewGraduallyAnim.setDuration(500);

		// 通过AnimationListener:onAnimationRepeat 实现文字切换
		viewGraduallyAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				// The first text appears when the animation starts, before any repeat.
				tvSpeedTestPrepare.setText(R.string.speed_test_prepare_1);
			}

			public void onAnimationRepeat(Animation animation) {
				// Repeats 1 gives prepare_1, 2 and 3 give prepare_2, 4 and 5 give prepare_3, and 6
				// gives prepare_1 again and resets the count, so after the first step each text
				// holds two 500 ms passes.
				animRepeatCount += 1;

				switch (animRepeatCount) {
					case 1:
						tvSpeedTestPrepare.setText(R.string.speed_test_prepare_1);
						break;
					case 2:
					case 3:
						tvSpeedTestPrepare.setText(R.string.speed_test_prepare_2);
						break;
					case 4:
					case 5:
						tvSpeedTestPrepare.setText(R.string.speed_test_prepare_3);
						break;
					case 6:
						tvSpeedTestPrepare.setText(R.string.speed_test_prepare_1);
						animRepeatCount = 0;
						break;
					default:
						break;
				}
			}

			/**
			 * 特殊情况，方法必须实现！
			 */
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	/**
	 * 动画 开始 - 测速进行中
	 *  
	 */
	@Override
	public void startPrepareAnim() {
		// Resetting the count makes each run begin the text cycle at prepare_1.
		animRepeatCount = 0;
		tvSpeedTestPrepare.startAnimation(viewGraduallyAnim);	//开启动画
		tvSpeedTestPrepare.setVisibility(View.VISIBLE);
	}

	/**
	 * 动画 结束 - 测速结束
	 * 
	 */
	@Override
	public void stopPrepareAnim() {
		tvSpeedTestPrepare.setVisibility(View.GONE);
		// Clearing the animation stops the endless repeat, so the listener stops changing the
		// text.
		tvSpeedTestPrepare.clearAnimation();
	}

	@Override
	public void showSpeedTestReportDialog(int[] speedDataList) {
		// onBuildDown reads this field when it fills the chart, so it must be set before the
		// dialog is shown.
		reportSpeedDataList = speedDataList;

		// The request code sends the built dialog to the matching case in onBuildDown; touching
		// outside does not close the report.
		SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(this, true)
				.setRequestCode(DIALOG_REQUEST_CODE_SHOW_REPORT)
				.setCancelableOnTouchOutside(false);

		builder.setCustomView(R.layout.dialog_speed_test_report_layout);
		// showAllowingStateLoss lets the dialog show even after the activity's state has been
		// saved.
		builder.showAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		// Polling and the dashboard queue are stopped before the base class tears the activity
		// down.
		presenter.killPolling();
		dashboadViewHandler.clearQueue();
		super.onDestroy();
	}

	//region 测速报告

	private final int DIALOG_REQUEST_CODE_SHOW_REPORT = 1;
	/**
	 * Set in onBuildDown and dismissed by each of the three report callbacks.
	 */
	private       DialogFragment mDialogFragment;
	private       int[]          reportSpeedDataList;

	@Override
	public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialog) {
		switch (requestCode) {
			case DIALOG_REQUEST_CODE_SHOW_REPORT: {
				mDialogFragment = dialog;
				// dialog_speed_test_report_layout must contain speed_test_report_view, or viewById
				// is null and the calls below fail.
				SpeedTestReportView viewById = (SpeedTestReportView) builder.getCustomView().findViewById(R.id.speed_test_report_view);
				viewById.setListener(this, is4Result);
				viewById.setShowSpeedUp(presenter.isShowSpeedUp());
				viewById.setOperatorName(presenter.getOperatorName());
				viewById.setRouterModelName(presenter.getRouterProductName());
				viewById.setChartData(reportSpeedDataList);
				// This bandwidth text is replaced just below when the bandwidth is over 150.
				viewById.setBandwidthDesc(String.format(getString(R.string.speed_test_report_bandwidth_prefix), presenter.getSpeedTestBandwidthDesc()));

				// 按带宽选择测速结果提示语
				int bandwidthAbility;
				// Bounds are exclusive: 150 exactly gives the 10_more text, 10 gives 4_10, 4 gives
				// 1_4, and 1 or less gives less_1.
				double speedTestBandwidth = presenter.getSpeedTestBandwidth();
				//>150M/S M单位
				if (speedTestBandwidth > 150D) {
					viewById.setBandwidthDesc(getString(R.string.speed_test_bandwidth_ability_150_title));
					bandwidthAbility = R.string.speed_test_bandwidth_ability_150_more;
					//>10M/S M单位
				} else if (speedTestBandwidth > 10D) {
					bandwidthAbility = R.string.speed_test_bandwidth_ability_10_more;
					//>4M/S M单位
				} else if (speedTestBandwidth > 4D) {
					bandwidthAbility = R.string.speed_test_bandwidth_ability_4_10;
					//>1M/S M单位
				} else if (speedTestBandwidth > 1D) {
					bandwidthAbility = R.string.speed_test_bandwidth_ability_1_4;
					//< 1M/S M单位
				} else {
					bandwidthAbility = R.string.speed_test_bandwidth_ability_less_1;
				}
				viewById.setBandwidthAbility(bandwidthAbility);
				break;
			}
		}
	}

	@Override
	public void onReportSpeedTestSpeedUpClick() {

		// The dialog is closed first; the plugin page opens and the event is logged only when the
		// presenter has plugin data.
		if (mDialogFragment != null) {
			mDialogFragment.dismiss();
		}
		SpeedUpPluginData speedUpPluginData = presenter.getSpeedUpPluginData();
		if (speedUpPluginData != null) {
			WebLoader.loadPlugin(this, speedUpPluginData.getRedirectUrl(), speedUpPluginData.getSid(), null, false, false);
			AnalysisHelper.onEvent("event_speed_test_speed_up_click");
		}
	}

	@Override
	public void onReportSpeedTestCompleteClick() {
		if (mDialogFragment != null) {
			mDialogFragment.dismiss();
		}
		// Leaving through onBackPressed rather than finish, so the result for the caller is still
		// set.
		onBackPressed();
	}

	@Override
	public void onReportSpeedTestCancel() {
		if (mDialogFragment != null) {
			mDialogFragment.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// While a test runs, back stops it instead of leaving; success then finishes through
		// notifyStopSpeedTestSuccess.
		if (presenter.isSpeedTestRunning()) {
			presenter.stopSpeedTest();
		} else {
			if (is4Result) {
				Intent data = new Intent();
				TrafficUtil.Traffic upFinishSpeed = presenter.getSpeedTestUpFinishSpeed();
				TrafficUtil.Traffic downFinishSpeed = presenter.getSpeedTestDownFinishSpeed();

				// Both speeds are needed, or the result is RESULT_CANCELED; for example up data
				// 2.6 gives 20.8, stored as 21.0, and 2.5 gives exactly 20.0.
				if (upFinishSpeed != null && downFinishSpeed != null) {
					double ceil = upFinishSpeed.getData() * 8;
					data.putExtra(SPEED_TEST_UP_KB, Math.ceil(ceil));
					data.putExtra(SPEED_TEST_DOWN_KB, Math.ceil(downFinishSpeed.getData() * 8));
					setResult(RESULT_OK, data);
				} else {
					setResult(RESULT_CANCELED, null);
				}
			}
			// When the screen was not opened for a result, no result is set before leaving.
			super.onBackPressed();
		}

	}

	//endregion
}
