/*
 * Shows a device's camera picture by fetching one still image from a fixed HTTP snapshot address
 * about ten times a second and painting it, stretched, onto a SurfaceView. initView builds the
 * device's open-API URLs and starts three things: a short-lived thread that schedules the periodic
 * drawFrame work on a shared scheduler, a thread that posts a tick message every second, and a
 * timer task every 30 seconds. requestData then sends the switch-on call. The title-bar popup
 * leads to renaming (showRenameDialog, onConfirmWithType) and to a setTop request (deleteDevice),
 * whose answers come back through onApiResponse. onDestroy stops the timer and the drawing and
 * ends the tick thread.
 */
package com.cynoto.ui.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.util.TaskExecutor;
import com.cynoto.app.util.ToastUtil;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.ChangeNameView.EditType;
import com.cynoto.app.views.ChangeNameView.OnNameChangeListener;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.popup.SelectPopupWindow;
import com.cynoto.app.views.popup.SelectPopupWindow.OnPopupItemListener;
import com.cynoto.common.ApiClient.ApiRequest;
import com.cynoto.model.AppRefresher;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.DeviceApi;
import com.cynoto.model.api.result.ApiResult.ResultCode;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.support.log.NLog;
import com.cynoto.support.utils.DensityUtil;
import com.cynoto.ui.base.BaseActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UsbCameraActivity extends BaseActivity implements
		OnNameChangeListener, OnPopupItemListener, Runnable {

	TextView nowTimeView;
	SimpleDateFormat dateFormat;
	private SurfaceView surfaceView;
	String keepAliveUrl;
	private String keepAlivePayload;
	private String switchOnPayload;
	/**
	 * Prefix for open-API calls; the JSON payload is appended to it as is, with no URL encoding,
	 * to form switchOnUrl and keepAliveUrl.
	 */
	private String apiPrefix = "hwf://callOpenAPI?method=apps.uhome.callapi&JSON=";
	private String switchOnUrl;
	private Timer timer;
	private Bitmap frame;
	/**
	 * Fetched by drawFrame on every tick; initView parses it into snapshotUrl once.
	 */
	private String snapshotUrlText = "http://router.example:8081/?action=snapshot";
	private SurfaceHolder surfaceHolder;
	private int screenWidth;
	private int imageHeight;
	private InputStream snapshotStream = null;
	private URL snapshotUrl;
	private HttpURLConnection connection;
	private Canvas canvas;
	private Thread drawThread;
	/**
	 * Cleared in onDestroy; RefreshThread checks it after each one-second sleep and then stops.
	 */
	boolean running = true;
	Handler handler = new CameraHandler(this);
	private RefreshThread refreshThread;
	private ScheduledExecutorService scheduler;
	/**
	 * Written on drawThread in run() and read and cleared on the main thread in onDestroy, hence
	 * volatile; it stays null until that thread has scheduled the task.
	 */
	private volatile ScheduledFuture<?> drawFuture;
	private SmartDevice device;
	private UINavigationView navView;
	private ChangeNameView renameView;
	private TextView loadingMask;
	private SelectPopupWindow popup;
	private String pendingName;

	@Override
	protected void initView() {
		navView = (UINavigationView) findViewById(R.id.nav);
		loadingMask = (TextView) findViewById(R.id.tv_loading_mask);
		loadingMask.setVisibility(View.GONE);
		renameView = (ChangeNameView) findViewById(R.id.my_rename_edit);
		// The intent must carry the device under SMART_DEVICE; the lines below read it with no
		// null check.
		device = (SmartDevice) getIntent().getSerializableExtra("SMART_DEVICE");
		navView.setTitle(device.getName());
		navView.setRightTextRes(R.string.more);
		// Payload that sets the switch argument to on; it becomes switchOnUrl, which requestData
		// sends.
		keepAlivePayload = "{\"operation\":\"set\",\"device_id\":"+device.getId()+",\"vendor\":\"usb-webcam\",\"arguments\":{\"switch\":\"on\"}}";
		switchOnUrl = apiPrefix+keepAlivePayload;
		// Payload that sets keep-alive to 1; it becomes keepAliveUrl.
		switchOnPayload = "{\"operation\":\"set\",\"device_id\":"+device.getId()+",\"vendor\":\"usb-webcam\",\"arguments\":{\"keep-alive\":\"1\"}}";
		keepAliveUrl = apiPrefix+switchOnPayload;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Every frame is drawn into a screenWidth by imageHeight rectangle, with the height being
		// 260 dp in pixels, whatever the snapshot's own size.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		imageHeight = DensityUtil.dip2px(this, 260);
		nowTimeView = (TextView) findViewById(R.id.tv_now_time);
		surfaceView = (SurfaceView) findViewById(R.id.sfv_usb_camera);
		surfaceView.setKeepScreenOn(true);
		try {
			snapshotUrl = new URL(snapshotUrlText);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// drawThread only schedules the drawing task (see run) and then ends; surfaceHolder is
		// assigned just after start, and the first draw is held back 2 seconds.
		drawThread = new Thread(this);
		surfaceHolder = surfaceView.getHolder();
		drawThread.start();
		refreshThread = new RefreshThread();
		refreshThread.start();
		//保持在线状态的定时器
		timer = new Timer();
		// KeepAliveTask first runs 3 seconds after this call and then every 30 seconds, on the
		// Timer's own thread, until stopTimer cancels it.
		timer.schedule(new KeepAliveTask(this), 3000, 30000);
	}

	public class RefreshThread extends Thread {
		@Override
		public void run() {
			// Posts message 1 to refreshHandler about once a second. Since running is checked only
			// after the sleep and the send, one more message can go out after onDestroy.
			while (true) {
				try {
					Thread.sleep(1000);
					refreshHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (running == false) {
					break;
				}
			}
		}
	}

	private Handler refreshHandler = new RefreshHandler(this);

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_usb_camera);
	}

	@Override
	protected void requestData() {
		// Sends the switch-on call built in initView, so initView must have run first; the answer
		// reaches onApiResponse or onApiError.
		DeviceApi.callOpenApi(this, switchOnUrl, this);
	}

	@Override
	protected void bindListeners() {
		navView.getRightButton().setOnClickListener(this);
		renameView.setListener(this);
	}

	@Override
	protected void onViewClick(View view) {
		if (view == navView.getRightButton()) {
			// The popup is created on the first tap and reused after that.
			if (popup == null) {
				popup = new SelectPopupWindow(this, navView.getRightButton(),
						this);
			}
			popup.show();
		}
	}

	@Override
	protected void onPageResume() {}

	@Override
	public void onApiStatus(ApiRequest apiRequest,
			ResultCode resultCode) {}

	@Override
	public void onApiResponse(ApiRequest apiRequest,
			ApiResponse response) {
		// Any failed open-API answer shows the server's message, whatever the action.
		if (response.isOpenApiSuccess()) {
			switch (apiRequest.getAction()) {
			case OPENAPI_IOT_SET_TOP:
				ToastUtil.show(this, "操作成功", 0, ToastUtil.ToastType.SUCCESS);
				AppRefresher.refresh();
				break;
			case OPENAPI_IOT_SET_DEV_NAME:
				if (renameView != null) {
					renameView.hide();
				}
				// pendingName was stored by onConfirmWithType when the request went out; the title
				// and the device take it only once the server accepts the change.
				navView.setTitle(pendingName);
				device.setName(pendingName);
				ToastUtil.show(this, "改名成功!!", 0, ToastUtil.ToastType.SUCCESS);
				AppRefresher.refresh();
				break;
			default:
				break;
			}
		} else {
			ToastUtil.show(this, response.getOpenApiMessage(), 0, ToastUtil.ToastType.ERROR);
		}
	}

	@Override
	public void onApiError(ApiRequest apiRequest,
			Throwable e) {
		ToastUtil.show(this, getString(R.string.network_not_ok), 0, ToastUtil.ToastType.ERROR);
	}

	@Override
	public void onApiCancel(ApiRequest apiRequest) {}

	@Override
	public void showRenameDialog() {
		if (renameView != null) {
			renameView.setVisibility(View.VISIBLE);
			renameView.setSureText("确定");
			renameView.setHint("");
			renameView.setLabelText(null);
			renameView.show(device.getName(), EditType.SMART_DEVICE_NAME);
		}
	}

	@Override
	public void deleteDevice() {
		DeviceApi.setTop(this, this, device.getId());
	}

	/**
	 * Runs on the scheduler's thread for each DrawFrameTask tick. It opens a new connection and
	 * decodes one image; if decoding gives null, the frame is skipped and the last picture stays
	 * on screen. Errors are logged and that tick is dropped, and the finally block disconnects
	 * even on the null-frame return.
	 */
	final void drawFrame() {
		NLog.log("surface", "开始画图-draw");
		try {
			connection=(HttpURLConnection)snapshotUrl.openConnection();
			connection.setDoInput(true);
			connection.connect();
			snapshotStream=connection.getInputStream();
			frame = BitmapFactory.decodeStream(snapshotStream);
			if (frame == null) {
				return;
			}
			// A null source rect draws the whole bitmap scaled into mRect; nothing appears until
			// unlockCanvasAndPost posts the canvas.
			canvas = surfaceHolder.lockCanvas();
			RectF mRect = new RectF(0, 0, screenWidth, imageHeight);
			canvas.drawBitmap(frame, null, mRect, null);
			surfaceHolder.unlockCanvasAndPost(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			connection.disconnect();
		}
	}

	@Override
	public void run() {
		NLog.log("surface", "开始画图－thread");
		scheduler = TaskExecutor.getScheduler();
		// The first draw comes after 2000 ms and then every 100 ms, about 10 frames a second. At a
		// fixed rate, a draw that runs long delays the next one rather than overlapping it.
		drawFuture = scheduler.scheduleAtFixedRate(new DrawFrameTask(this), 2000, 100, TimeUnit.MILLISECONDS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		if (drawFuture != null) {
			// cancel(false) lets a draw already in progress finish instead of interrupting its
			// network read.
			drawFuture.cancel(false);
			drawFuture = null;
		}
		running=false;
	}
	private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

	@Override
	public void onConfirmWithType(String newName, EditType editType) {
		// Kept until the rename answer arrives, where it becomes the title and the device's name.
		pendingName = newName;
		renameView.setVisibility(View.GONE);
		DeviceApi.renameDevice(this, this, device.getId(), newName);
	}

	@Override
	public void onConfirm(String content) {
		renameView.setVisibility(View.GONE);
	}
}
