/*
 * Shows a live picture from a camera device by fetching single image snapshots over HTTP and
 * drawing each one, stretched, onto a SurfaceView. It also keeps the device running with open-API
 * requests, shows a clock and lets the user rename the device. initView builds the request strings
 * and starts three timed jobs: a pool task that draws a frame every 100 ms, a one-second clock
 * thread and a 30-second keep-alive timer. The clock and keep-alive jobs hand their work to
 * main-thread Handlers. The looping flag and onDestroy stop the jobs.
 */
package com.cynoto.ui.iot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.mvp.presenter.v1.tools.UsbCameraPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.UsbCameraView;
import com.cynoto.springview.utils.DensityUtil;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.DeviceNamePicker;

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
 * Description 智能摄像头
 */
@Deprecated
public class UsbCameraActivity extends BaseActivity<UsbCameraPresenter> implements Runnable, UsbCameraView, IBuilderListener, IPositiveButtonDialogListener {
    private String url = "http://tw:8081/?action=snapshot";
    private String openCameraRequestJSON;
    private String openCameraUrl;
    private String keepCameraAliveRequestJSON;
    private String keepCameraAliveUrl;

    private SurfaceView mSfvUsbCamera;
    private TextView mTvLoadingMask;

    private SurfaceHolder holder;//SurfaceHolder是SurfaceView的辅助接口
    private Canvas canvas;//声明一个画布
    private InputStream inputstream = null;
    private HttpURLConnection conn;
    private URL videoUrl;
    /**
     * Read by TimeThread and by the frame task. onDestroy sets it to false to stop both.
     */
    private boolean looping = true;
    private Thread mythread;//声明一条线程
    private Bitmap bmp;

    //Timer
    private Timer mKeepAliveTimer;//保持摄像头存活心跳时间
    private ScheduledExecutorService executorService;//用于的摄像头画图线程
    /**
     * Handle of the repeating frame task. It is written on mythread and read on the UI thread in
     * onDestroy, and stays null until run() has scheduled the task.
     */
    private volatile ScheduledFuture<?> drawFuture;

    /**
     * Prefix shared by both open-API calls; the JSON request text is appended directly after
     * "JSON=".
     */
    private String requestBaseUrl = "hwf://callOpenAPI?method=apps.uhome.callapi&JSON=";
    private SimpleDateFormat dateFormat;
    private int width;
    private int height;
    private TextView mTvNowTime;
    private TimeThread timeThread;


    /**
     * Created on the activity's thread, so presenter.callOpenApi runs there rather than on the
     * Timer thread that posts message 1.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    presenter.callOpenApi(keepCameraAliveUrl);
                    break;
            }
        }
    };

    private SmartHomeDevice smartDevice;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usb_camera;
    }

    @Override
    protected void initView() {
        namePicker = new DeviceNamePicker(this);

        mTvLoadingMask = (TextView) findViewById(R.id.tv_loading_mask);
        mTvLoadingMask.setVisibility(View.GONE);

        // The "SMART_DEVICE" extra is required here; every later rename path reads smartDevice.
        smartDevice = (SmartHomeDevice) getIntent().getSerializableExtra("SMART_DEVICE");
        setTitle(smartDevice.getName());
        setTitleRightText(R.string.rename);
        titleBar.setRightBtnVisible();

        // For device id 42 this yields
        // {"operation":"set","device_id":42,"vendor":"usb-webcam","arguments":{"switch":"on"}}.
        // The id is inserted unquoted, exactly as getDeviceId() converts to text.
        openCameraRequestJSON = "{\"operation\":\"set\",\""
                + "device_id" + "\":" + smartDevice.getDeviceId() + ",\""
                + "vendor" + "\":\"" + "usb-webcam" + "\",\""
                + "arguments" + "\":{\"" + "switch" + "\":\"" + "on" + "\"}}";
        openCameraUrl = requestBaseUrl + openCameraRequestJSON;

        // Same shape as the open request, but with arguments {"keep-alive":"1"}; the int 1 is
        // concatenated inside the quotes.
        keepCameraAliveRequestJSON = "{\"operation\":\"set\",\""
                + "device_id" + "\":" + smartDevice.getDeviceId() + ",\""
                + "vendor" + "\":\"" + "usb-webcam" + "\",\""
                + "arguments" + "\":{\"" + "keep-alive" + "\":\"" + 1 + "\"}}";
        keepCameraAliveUrl = requestBaseUrl + keepCameraAliveRequestJSON;

        //Camera部分
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Destination rectangle for every frame: full display width by 260 dp in pixels. Snapshots
        // are stretched to it whatever their own size.
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = DensityUtil.dip2px(this, 260);


        mTvNowTime = (TextView) findViewById(R.id.tv_now_time);

        mSfvUsbCamera = (SurfaceView) findViewById(R.id.sfv_usb_camera);
        mSfvUsbCamera.setKeepScreenOn(true);
        try {
            String server = System.getProperty("cynoto.server");
            // On a MalformedURLException the trace is printed and videoUrl keeps its previous
            // value.
            videoUrl = new URL(server == null ? url : server + new URL(url).getFile());//创建一个URL
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }//当URL并不合法时，将会抛出一个MalformedURLException
        // This thread only schedules the frame task in run() and then ends; the drawing itself
        // runs on the pool returned by ThreadManager.getScheduledThreadPool().
        mythread = new Thread(this);
        holder = mSfvUsbCamera.getHolder();//SurfaceHolder是SurfaceView的辅助接口

        mythread.start();//启动线程来获取和画出图像
        timeThread = new TimeThread();
        timeThread.start();

        //初始定时器
        mKeepAliveTimer = new Timer();
        // First keep-alive after 3 s, then every 30 s. The task only posts message 1 to
        // timerHandler.
        mKeepAliveTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                timerHandler.sendEmptyMessage(1);
            }
        }, 3000, 30 * 1000);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {
        namePicker.setConfirmLister(new DeviceNamePicker.ConfirmLister() {
            @Override
            public void onConfirmed(String name) {
                presenter.renameIotDevice(RouterManager.getCurrentRouterId(),
                        smartDevice.getDeviceId(),
                        name);
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new UsbCameraPresenter(this);
    }


    @Override
    protected void initBaseProperty() {
        // Sends the switch-on request once; after that, only the timer's keep-alive requests go
        // out.
        presenter.callOpenApi(openCameraUrl);
    }

    /**
     * Fetches one snapshot per call on a new connection and decodes the whole response as a
     * bitmap. If decoding yields null, the frame is skipped and the previous picture stays on the
     * surface. Exceptions are printed. The finally block disconnects on every path, including the
     * early return.
     */
    private void draw() {
        LogUtil.logNormalError("surface==开始画图-draw");


        try {
            conn = (HttpURLConnection) videoUrl.openConnection();//打开URL对应的连接
            conn.setDoInput(true);//DoInput属性表示可以从服务器获取数据
            conn.connect();//连接
            inputstream = conn.getInputStream();//得到网络输入流（可用InputStream接收服务器响应的数据流）


            bmp = BitmapFactory.decodeStream(inputstream);
            if (bmp == null) {
                return;
            }
            canvas = holder.lockCanvas();//关于锁定画布

            RectF rectf = new RectF(0, 0, width, height);
            // 将背景图片画到矩形区域
            canvas.drawBitmap(bmp, null, rectf, null);

            // Posting releases the canvas locked above and puts the frame on screen.
            holder.unlockCanvasAndPost(canvas);//更新屏幕显示内容
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.disconnect();//断开网络连接
        }
    }

    @Override
    public void run() {
        LogUtil.logNormalError("surface==开始画图－thread");

        executorService = ThreadManager.getScheduledThreadPool();
        // Starts after 2 s and repeats every 100 ms, at most ten frames a second. With fixed rate,
        // a draw that takes longer than 100 ms delays the next run instead of overlapping it.
        drawFuture = executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // After onDestroy clears looping, the task keeps firing until it is cancelled, but
                // skips draw().
                if (looping) {
                    draw();
                }
            }
        }, 2000, 100, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the keep-alive timer. Clearing looping stops TimeThread after its current sleep
        // and makes the frame task skip draw(); the frame task is then cancelled.
        initTimer();
        looping = false;
        // drawFuture is still null if mythread has not scheduled the task yet. cancel(false) lets
        // a draw already in progress finish.
        if (drawFuture != null) {
            drawFuture.cancel(false);
        }
    }

    @Override
    public void notifyIotDeviceRenameSuccess(String iotDeviceNewName) {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
        titleBar.setTitle(iotDeviceNewName);
        if (smartDevice != null) {
            smartDevice.setName(iotDeviceNewName);
        }
    }

    //释放定时器
    private void initTimer() {
        // Setting the field to null makes a second call do nothing.
        if (mKeepAliveTimer != null) {
            mKeepAliveTimer.cancel();
            mKeepAliveTimer = null;
        }
    }

    @Override
    public void onPositiveButtonClicked(int id) {
        switch (id) {
            case DIALOG_REQUEST_CODE_RENAME:
                String tmpName = mDialogEditText.getText().toString().trim();
                if (smartDevice == null || TextUtils.isEmpty(tmpName)) {
                    showErrorTip(R.string.rename_cannot_null);
                } else {
                    presenter.renameIotDevice(RouterManager.getCurrentRouterId(), smartDevice.getDeviceId(), tmpName);
                }
                break;

            default:
                break;
        }
    }

    private DeviceNamePicker namePicker;
    private static final int DIALOG_REQUEST_CODE_RENAME = 2;
    private DialogFragment mDialogFragment;
    private DeleteEditView mDialogEditText;

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        mDialogFragment = fragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_RENAME:
                DialogTextInputView1 inputView = (DialogTextInputView1) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                inputView.setInputLimit(1, 30);
                mDialogEditText = inputView.getDeditInputView();
                if (smartDevice != null) {
                    mDialogEditText.setText(smartDevice.getName());
                    mDialogEditText.setRequestFocus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickRightBtn() {
        if (smartDevice != null) {
            namePicker.show(smartDevice.getName());
        }
    }

    private static void showRenameDialog(Context context) {
        SimpleDialogFragment.SimpleDialogBuilder builderProxy = SimpleDialogFragment.createBuilder((FragmentActivity) context)
                .setTitle(R.string.smart_device_rename)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_RENAME)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout);

        builderProxy.show();
    }

    //声明一个时间线程
    public class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    mHandler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (looping);// 让线程一直执行
        }
    }

    //获取当前时间并显示
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mTvNowTime.setText(dateFormat.format(System.currentTimeMillis()));
                    break;
            }
        }
    };

}
