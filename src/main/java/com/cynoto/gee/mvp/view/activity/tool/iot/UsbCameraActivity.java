/*
 * Shows repeated snapshots from a USB webcam device, with a live clock and a status mask, and lets
 * the user rename the device. initViewData builds the open and keep-alive request URLs from the
 * device id and resolves the snapshot URL. initPresetData sends the open request and starts three
 * jobs: a thread that schedules a snapshot fetch every 200 ms, a clock thread ticking each second,
 * and a timer that sends keep-alives every 30 s. Background work reaches the views only through
 * the three handlers. The shared looping flag, cleared in onDestroy, stops drawing, clock updates
 * and keep-alives.
 */
package com.cynoto.gee.mvp.view.activity.tool.iot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.gee.mvp.contract.UsbCameraContract;
import com.cynoto.gee.mvp.presenter.UsbCameraPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.DeviceNamePicker;
import com.cynoto.springview.utils.DensityUtil;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.ThreadManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * USB 摄像头
 * 
 */
public class UsbCameraActivity extends BaseActivity<UsbCameraPresenter> implements UsbCameraContract.View, Runnable {
	@Bind(R.id.sfv_usb_camera)
	SurfaceView sfvUsbCamera;

	@Bind(R.id.tv_loading_mask)
	TextView tvLoadingMask;

	@Bind(R.id.tv_now_time)
	TextView tvNowTime;

	/**
	 * bmp, canvas, conn and inputstream are reused by each draw call on the pool thread.
	 */
	private Bitmap bmp;
	private Canvas canvas;
	private SurfaceHolder holder;
	/**
	 * This thread only runs run(), which schedules the drawing task and returns. The drawing
	 * itself happens on the shared scheduled pool.
	 */
	private Thread mythread;
	private HttpURLConnection conn;
	private URL videoUrl;

	/**
	 * Each fetch decodes one still image, so the picture is a series of snapshots refreshed by
	 * polling.
	 */
	private String url = "http://tw:8081/?action=snapshot";

	private Timer mKeepAliveTimer;
	private InputStream inputstream = null;

	/**
	 * Set to false only in onDestroy. After that, scheduled draws, clock ticks, keep-alives and
	 * mask changes are skipped.
	 */
	private boolean looping = true;

	/**
	 * Extra key under which getCallingIntent stores the device and initIntentData reads it back.
	 */
	private static final String SMART_DEVICE = "SMART_DEVICE";

	private SmartHomeDevice smartDevice;
	private DeviceNamePicker namePicker;

	/**
	 * 打开摄像头的请求参数
	 */
	private String openCameraRequestJSON;
	/**
	 * The request JSON is appended raw, without URL encoding, and the result is passed to
	 * presenter.callOpenApi.
	 */
	private String requestBaseUrl = "hwf://callOpenAPI?method=apps.uhome.callapi&JSON=";
	private String openCameraUrl;
	/**
	 * 摄像头保活的请求参数
	 */
	private String keepCameraAliveRequestJSON;
	private String keepCameraAliveUrl;

	private SimpleDateFormat dateFormat;

	/**
	 * Target rectangle for every frame: full display width in pixels by 260 dp. Each snapshot is
	 * stretched to that size whatever its own dimensions.
	 */
	private int width;
	private int height;
	private ScheduledExecutorService executorService;
	/**
	 * Kept so that onDestroy can cancel the repeating draw.
	 */
	private ScheduledFuture<?> drawFuture;

	public static Intent getCallingIntent(Context context, String intentAction, SmartHomeDevice smartDevice) {
		Intent intent = new Intent(context, UsbCameraActivity.class);
		intent.setAction(intentAction);
		intent.putExtra(SMART_DEVICE, smartDevice);
		return intent;
	}

	@Override
	protected void initInject() {
		getActivityComponent().inject(this);
	}

	private TimeThread timeThread;

	@Override
	protected void initIntentData() {
		// With no intent, smartDevice stays null.
		if (getIntent() != null) {
			smartDevice = (SmartHomeDevice) getIntent().getSerializableExtra(SMART_DEVICE);
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_usb_camera;
	}

	@Override
	protected void initViewData() {
		
		if (smartDevice != null) {
			setTitle(smartDevice.getName());
		}
		setTitleRightText(R.string.rename);
		titleBar.setRightBtnVisible();
		namePicker = new DeviceNamePicker(this);

		// Example: device id 7 gives
		// {"operation":"set","device_id":7,"vendor":"usb-webcam","arguments":{"switch":"on"}}. The
		// id is written without quotes.
		openCameraRequestJSON = "{\"operation\":\"set\",\"device_id\":" + smartDevice.getDeviceId()
				+ ",\"vendor\":\"usb-webcam\",\"arguments\":{\"switch\":\"on\"}}";
		openCameraUrl = requestBaseUrl + openCameraRequestJSON;

		// Differs from the open request only in its arguments, which ask for keep-alive instead of
		// switching on.
		keepCameraAliveRequestJSON = "{\"operation\":\"set\",\"device_id\":" + smartDevice.getDeviceId()
				+ ",\"vendor\":\"usb-webcam\",\"arguments\":{\"keep-alive\":\"1\"}}";
		keepCameraAliveUrl = requestBaseUrl + keepCameraAliveRequestJSON;

		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		width = this.getWindowManager().getDefaultDisplay().getWidth();
		height = DensityUtil.dip2px(UsbCameraActivity.this, 260);

		// Keeps the display awake while the camera surface is shown.
		sfvUsbCamera.setKeepScreenOn(true);
		try {
			// With the setting cynoto.server (as api.init.HwfApiConnection reads it) the picture is
			// asked of that server, with the same path and query.
			String server = System.getProperty("cynoto.server");
			videoUrl = new URL(server == null ? url : server + new URL(url).getFile());

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initListener() {
		// A confirmed name goes to the presenter. Success comes back through
		// notifyIotDeviceRenameSuccess.
		namePicker.setConfirmLister(new DeviceNamePicker.ConfirmLister() {
			@Override
			public void onConfirmed(String name) {
				presenter.renameIotDevice(smartDevice.getDeviceId(), name);
			}
		});
	}

	@Override
	protected void initPresetData() {
		presenter.callOpenApi(openCameraUrl);

		mythread = new Thread(this);
		// The holder must be set before the thread starts, since draw locks its canvas.
		holder = sfvUsbCamera.getHolder();
		mythread.start();

		timeThread = new TimeThread();
		timeThread.start();

		mKeepAliveTimer = new Timer();

		// The first keep-alive goes out 3 s after start, then every 30 s. The TimerTask runs on
		// the timer's own thread, so it posts to timerHandler, which calls the presenter on the
		// main thread.
		mKeepAliveTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				timerHandler.sendEmptyMessage(HANDLER_WHAT_KEEP_ALIVE);
			}
		}, 3000, 30000);
	}

	@Override
	public void run() {
		// Runs once on mythread. It takes the shared scheduled pool and schedules draw first after
		// 2 s, then every 200 ms.
		LogUtil.logNormalError("surface==开始画图－thread");

		executorService = ThreadManager.getScheduledThreadPool();
		drawFuture = executorService.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				if (looping) {
					draw();
				}
			}
		}, 2000, 200, TimeUnit.MILLISECONDS);
	}

	/**
	 * Opens a new connection for each frame and decodes the response into a bitmap, which it
	 * paints into the width-by-height rectangle at the surface's top-left. A decoded frame hides
	 * the mask. A null bitmap or any exception shows the failure text. The finally block
	 * disconnects the connection.
	 */
	private void draw() {
		LogUtil.logNormalError("surface==开始画图-draw");
		try {
			conn = (HttpURLConnection) videoUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			inputstream = conn.getInputStream();
			bmp = BitmapFactory.decodeStream(inputstream);
			if (inputstream != null && bmp != null) {
				canvas = holder.lockCanvas();
				// lockCanvas returns null when the surface is not available. The frame is then
				// dropped and the mask is left unchanged.
				if (canvas == null) {
					return;
				}
				RectF rectf = new RectF(0, 0, width, height);
				canvas.drawBitmap(bmp, null, rectf, null);
				// Posting releases the canvas locked above and shows the frame.
				holder.unlockCanvasAndPost(canvas);

				maskHandler.sendEmptyMessage(HANDLER_WHAT_HIDE_MASK);
			} else {
				maskHandler.sendEmptyMessage(HANDLER_WHAT_SHOW_MASK_CONN_FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			maskHandler.sendEmptyMessage(HANDLER_WHAT_SHOW_MASK_CONN_FAIL);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * What-codes read only by maskHandler.
	 */
	private final int HANDLER_WHAT_HIDE_MASK = 0;
	private final int HANDLER_WHAT_SHOW_MASK_CONNING = 1;
	private final int HANDLER_WHAT_SHOW_MASK_CONN_FAIL = 2;

	/**
	 * Handles messages on the main thread and changes only tvLoadingMask. Once looping is cleared
	 * it ignores messages, so pending ones do not touch views during teardown.
	 */
	private Handler maskHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null || !looping) {
				return;
			}

			switch (msg.what) {
				case HANDLER_WHAT_HIDE_MASK:
					if (tvLoadingMask.getVisibility() != View.GONE) {
						tvLoadingMask.setVisibility(View.GONE);
					}
					break;

				case HANDLER_WHAT_SHOW_MASK_CONNING:
					tvLoadingMask.setText(R.string.connecting);
					if (tvLoadingMask.getVisibility() != View.VISIBLE) {
						tvLoadingMask.setVisibility(View.VISIBLE);
					}
					break;

				case HANDLER_WHAT_SHOW_MASK_CONN_FAIL:
					tvLoadingMask.setText(R.string.usb_camera_connect_fail);

					if (tvLoadingMask.getVisibility() != View.VISIBLE) {
						tvLoadingMask.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
	};

	/**
	 * Shares its value with HANDLER_WHAT_SHOW_MASK_CONNING without conflict, because each code is
	 * sent to and read by its own handler only.
	 */
	private final int HANDLER_WHAT_KEEP_ALIVE = 1;

	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_WHAT_KEEP_ALIVE:
					if (looping) {
						presenter.callOpenApi(keepCameraAliveUrl);
					}
					break;

				default:
					break;
			}
		}

	};

	/**
	 * Sends what=1 to mHandler about once a second. looping is checked only after each sleep and
	 * send, so one more tick can arrive after onDestroy, and mHandler then ignores it.
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			LogUtil.logNormalError("=111=" + "looping=" + looping);
			do {
				try {
					Thread.sleep(1000);
					mHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
					LogUtil.logNormalError("=111=" + "InterruptedException=" + e.getMessage());
				}
			} while (looping == true);
		}
	}

	private Handler mHandler = new Handler() {// 添加一个handler用来更新时间显示
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			switch (msg.what) {
				case 1:
					if (looping) {
						// Formatted as year-month-day hours:minutes:seconds.
						tvNowTime.setText(dateFormat.format(System.currentTimeMillis()));
					}
					break;
			}
		}
	};

	/**
	 * 通知是否为当前路由器连接
	 *
	 * @param linkCurrentRouter
	 */
	@Override
	public void notifyIsLinkCurrentRouter(boolean linkCurrentRouter) {
		// On the current router the mask shows the connecting text until draw hides it after a
		// decoded frame. Otherwise it shows the failure text, though the next frame that decodes
		// still hides it.
		if (linkCurrentRouter) {
			maskHandler.sendEmptyMessage(HANDLER_WHAT_SHOW_MASK_CONNING);
		} else {
			maskHandler.sendEmptyMessage(HANDLER_WHAT_SHOW_MASK_CONN_FAIL);
		}

	}

	@Override
	public void notifyIotDeviceRenameSuccess(String iotDeviceNewName) {
		// The cached device also gets the new name, so the next rename dialog opens with it.
		showSuccessMsg(R.string.rename_success);
		titleBar.setTitle(iotDeviceNewName);

		if (smartDevice != null) {
			smartDevice.setName(iotDeviceNewName);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The link check runs each time the screen returns to the foreground.
		presenter.getLinkWifiRouterInfo();
	}

	@Override
	protected void onDestroy() {
		// Clearing looping first makes pending handler messages and any draw already queued do
		// nothing. Then the timer is cancelled. cancel(false) stops future draws without
		// interrupting a fetch in progress.
		looping = false;
		initTimer();
		if (drawFuture != null) {
			drawFuture.cancel(false);
		}

		super.onDestroy();
	}

	/**
	 * Cancels and drops the keep-alive timer; a second call does nothing.
	 */
	private void initTimer() {
		if (mKeepAliveTimer != null) {
			mKeepAliveTimer.cancel();
			mKeepAliveTimer = null;
		}
	}

	@Override
	public void onClickRightBtn() {
		// Opens the rename picker with the current name. Without a device the button does nothing.
		if (smartDevice != null) {
			namePicker.show(smartDevice.getName());
		}
	}
}
