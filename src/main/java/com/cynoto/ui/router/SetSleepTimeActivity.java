/*
 * Lets the user turn a scheduled Wi-Fi sleep on or off for the 2.4G or 5G band named by the "type"
 * extra, and pick its start and end times on hour and minute wheels in a popup at the bottom of
 * the screen. initView loads that band's SleepSchedule from the current router and fills the two
 * time fields. Tapping a field sets the wheels from its text and opens the popup, and the wheel
 * listeners write the shown time into pickedStart or pickedEnd for whichever field pressedView
 * marks. The confirm button and the switch both go through saveSleepTime, which builds a new
 * SleepSchedule and sends it with this activity as the callback. onResponse then updates the
 * cached schedule, the switch and the tapped field, while a failed request reverses the picker
 * animation based on switchState.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.widget.datapicker.OnWheelChangedListener;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.util.ViewAnimation;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.datepicker.NumericWheelAdapter;
import com.cynoto.app.views.datepicker.WheelView;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterConstants;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.SleepSchedule;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.utils.NetWorkConnectivity;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class SetSleepTimeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, 
    ApiCallback{
  // 定时休眠的开关
  SwitchButton switchButton;

  // 开始时间和结束时间
  TextView startTimeView, endTimeView;

  // 定时信息
  LinearLayout timePicker;

  // popupWindow 所在的 View
  private View rootView;

  // 定时信息 time_layout.xml
  private View pickerView;

  // 确定、取消按钮
  private Button sureButton, cancelButton;

  // 小时选择菜单
  WheelView hourWheel;

  // 分钟选择菜单
  WheelView minuteWheel;

  // 用于控制定时信息popup
  private PopupWindow popupWindow;

  private TextView titleView;

  /**
   * Schedule object held by the router's Wi-Fi model for the chosen band; onResponse changes its
   * enabled flag in place after a successful request, so other screens reading the router see the
   * new state.
   */
  private SleepSchedule sleepConfig;

  /**
   * Read once in initView; the disabled branch of initView and the enabled branch of
   * refreshSwitchState show these in the fields.
   */
  private String originalStart;

  private String originalEnd;

  // 打开开关时是否自动保存
  private boolean autoApply = true;

  // hour 和 mins 是否被改变了
  boolean startChanged = false;

  boolean endChanged = false;

  // 记录点击的是哪个 View
  View pressedView = null;

  // 拨轮选择的时间（即TextView的时间）
  String pickedStart = "";

  String pickedEnd = "";

  // 开关当前的状态，用于请求失败后恢复定时信息的显示
  private String switchState = "";

  // 设置的无线类型
  private String wifiType;

  /**
   * Taken from RouterManager in initView, and only when not already set.
   */
  private Router router;

  private UINavigationView navView;

  /**
   * Created with the activity, so DelayedDismissTask runs on the thread that created the activity.
   */
  private Handler handler = new Handler();
  
  /**
   * Records which way the last request went, and is set before the request is sent, so onResponse
   * knows whether to mark the cached schedule enabled or disabled.
   */
  private boolean enableRequested;
  
  /**
   * Times carried by the last request; onResponse writes the one matching pressedView back into
   * its field.
   */
  String savedStart;
  String savedEnd;

  @Override
  protected void handleClick(View v) {
    if (v == startTimeView) {
      // pressedView is set before selectTime, so any wheel change that selectTime causes is
      // recorded against this field.
      pressedView = startTimeView;
      selectTime(startTimeView.getText().toString());
      showTimePopup();
    } else if (v == endTimeView) {
      pressedView = endTimeView;
      selectTime(endTimeView.getText().toString());
      showTimePopup();
    } else if (v == sureButton) {
      // Confirm always asks to enable the schedule with the picked times. autoSaved is true here,
      // so without a network the switch is not flipped back.
      saveSleepTime(true, true);
      // Dismissing clears pickedStart and pickedEnd, which is safe only because saveSleepTime has
      // already copied them into savedStart and savedEnd.
      dismissTimePopup();
    } else if (v == cancelButton) {
      // 取消时只关闭 popup，不保存
      dismissTimePopup();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // 打开和关闭定时休眠
    if (buttonView == switchButton) {
      if (isChecked) {
        switchState = "1";
        animateView(timePicker, View.VISIBLE);
        // refreshSwitchState clears autoApply when the screen opens with an enabled schedule, so
        // switching on then only shows the picker, and the times are sent when the user confirms.
        if (autoApply) {
          saveSleepTime(switchButton.isChecked(), false);
        }
      } else {
        // Turning the switch off always sends a disable request, and that request carries the
        // times currently shown in the fields.
        switchState = "0";
          animateView(timePicker, 1);
          saveSleepTime(switchButton.isChecked(), false);
      }
    }
  }

  @Override
  protected void initView() {
    navView = (UINavigationView) this.findViewById(R.id.nav);
    wifiType = getIntent().getStringExtra("type");
    titleView = (TextView) this.findViewById(R.id.wifi_sleep_time_tv);

    if (this.router == null) {
      this.router = RouterManager.getInstance().getCurrentRouter();
    }

    // Nothing is loaded when there is no router or it has no 2.4G Wi-Fi. A type that matches
    // neither band leaves sleepConfig and the title unset.
    if (this.router != null && this.router.getWifi24G() != null) {
      if (RouterConstants.WifiType.WIFI_TYPE_2dot4G.toString().equals(this.wifiType)) {
        sleepConfig = this.router.getWifi24G().getSleepSchedule();
        navView.setTitle(this.getResources().getString(R.string.sleep_time_title_2_4G));
        titleView.setText(this.getResources().getString(R.string.sleep_time_title_2_4G));
      } else if (RouterConstants.WifiType.WIFI_TYPE_5G.toString().equals(this.wifiType)) {
        sleepConfig = this.router.getWifi5G().getSleepSchedule();
        navView.setTitle(this.getResources().getString(R.string.sleep_time_title_5G));
        titleView.setText(this.getResources().getString(R.string.sleep_time_title_5G));
      }

      if (sleepConfig != null) {
        originalStart = sleepConfig.getStartTime();
        originalEnd = sleepConfig.getEndTime();
      }

    }

    rootView = this.findViewById(R.id.time_xml);
    timePicker = (LinearLayout) this.findViewById(R.id.time_picker);
    startTimeView = (TextView) this.findViewById(R.id.time_start);
    endTimeView = (TextView) this.findViewById(R.id.time_end);
    switchButton = (SwitchButton) this.findViewById(R.id.wifi_time);

    // Inflated without a parent. It becomes the content of each PopupWindow made in showTimePopup,
    // and the buttons and wheels are looked up inside it.
    pickerView = LayoutInflater.from(this).inflate(R.layout.time_layout, null);
    sureButton = (Button) pickerView.findViewById(R.id.sure_btn);
    cancelButton = (Button) pickerView.findViewById(R.id.cancel_btn);
    
    // An enabled schedule goes through refreshSwitchState, which checks the switch and shows the
    // picker. Otherwise the picker is animated with 1 and the stored times are shown, with the
    // switch left as laid out.
    if (sleepConfig.isEnabled()) {
      refreshSwitchState();
    } else {
      animateView(timePicker, 1);
      startTimeView.setText(originalStart);
      endTimeView.setText(originalEnd);
    }
    
    // 添加change事件
    hourWheel = (WheelView) pickerView.findViewById(R.id.hour);
    // The code treats each wheel's item index as the value itself, which holds because both ranges
    // start at 0; for example, setCurrentItem(9) selects hour 9.
    hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
    hourWheel.setLabel("时");
    minuteWheel = (WheelView) pickerView.findViewById(R.id.mins);
    minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
    minuteWheel.setLabel("分");
    
    // 设置是否循环播放
    minuteWheel.setCyclic(true);
    // The wheels start at the current time of day; selectTime moves them whenever a field that has
    // text is tapped.
    Calendar calendar = Calendar.getInstance();
    int curHour = calendar.get(Calendar.HOUR_OF_DAY);
    int curMinute = calendar.get(Calendar.MINUTE);
    hourWheel.setCurrentItem(curHour);
    minuteWheel.setCurrentItem(curMinute);
    // Both wheels share one change listener and one scroll listener, and each of them ends in
    // WheelChangeListener.pick.
    WheelChangeListener wcListener = new WheelChangeListener(this);
    hourWheel.addChangingListener(wcListener);
    minuteWheel.addChangingListener(wcListener);
    WheelScrollListener scrollListener = new WheelScrollListener(this);
    hourWheel.addScrollingListener(scrollListener);
    minuteWheel.addScrollingListener(scrollListener);
    
  }

  @Override
  protected void initLayout() {
    this.setContentView(R.layout.activity_sleep_time);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListener() {
    navView.getLeftButton().setOnClickListener(new NavBackListener(this));
    switchButton.setOnCheckedChangeListener(this);
    endTimeView.setOnClickListener(this);
    startTimeView.setOnClickListener(this);
    sureButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  @Override
  protected void initOther() {

  }

  /**
   * 设置开关状态
   */
  private void refreshSwitchState() {
    if (!sleepConfig.isEnabled()) {
      animateView(timePicker, 1);
      String strStartTime = sleepConfig.getStartTime();
      String strEndTime = sleepConfig.getEndTime();
      startTimeView.setText(strStartTime);
      endTimeView.setText(strEndTime);
      // autoApply is set back to true, so a later switch-on sends a request at once.
      switchButton.applyChecked(false, false);
      autoApply = true;
    } else {
      // autoApply is cleared before applyChecked, so if the switch reports this change,
      // onCheckedChanged only shows the picker and sends nothing.
      autoApply = false;
      switchButton.applyChecked(true, false);
      startTimeView.setText(originalStart);
      endTimeView.setText(originalEnd);
      animateView(timePicker, View.VISIBLE);
    }
  }

  /**
   * Shows (0) or hides (1) the view with an animation; the duration comes
   * from getAnimDuration().
   */

  private void animateView(View view, int visibility) {
    Animation anim = new ViewAnimation(view, visibility);
    anim.setDuration(getAnimDuration());
    anim.setFillEnabled(true);
    anim.setFillAfter(true);
    view.startAnimation(anim);
  }

  /**
   * Duration in milliseconds, as Animation.setDuration expects; it is protected so a subclass can
   * change it.
   */
  protected int getAnimDuration() {
    return 300;
  }

  /**
   * 把一位数变为两位数
   */
  private String padTwoDigits(String parameter) {
    // Example: "7" becomes "07" and "15" stays as it is, while any other length, such as "" or
    // "123", becomes an empty string.
    if (parameter.length() == 1) {
      parameter = "0" + parameter;
    } else if (parameter.length() == 2) {
      // do nothing;
    } else {
      parameter = "";
    }
    return parameter;

  }

  /**
   * 显示popup
   */
  private void showTimePopup() {
    int width = this.getWindowManager().getDefaultDisplay().getWidth();
    // A new popup is made only when none is showing, so tapping the other field while the popup is
    // open keeps the same window and only moves the wheels.
    if (popupWindow == null || !popupWindow.isShowing()) {
      popupWindow = new PopupWindow(pickerView, width, LayoutParams.WRAP_CONTENT);
      popupWindow.setContentView(pickerView);
      popupWindow.setAnimationStyle(R.style.PopupWindowAnimation2);
      popupWindow.setFocusable(false);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      popupWindow.setOutsideTouchable(false);
      popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * 隐藏popup
   */
  private void dismissTimePopup() {
    // Dropping the reference lets showTimePopup build a new window next time. Clearing the picked
    // times makes a later switch toggle fall back to the field text.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      popupWindow = null;
      // 退出时清空拨轮选择的时间
      pickedStart = "";
      pickedEnd = "";
    }
  }

  /**
   * 选择时间
   */
  private void selectTime(String timeText) {
    // Expects "HH:mm" text; for example, "23:05" puts the hour wheel on 23 and the minute wheel on
    // 5. Null or empty text leaves the wheels where they were.
    if (timeText != null && !"".equals(timeText)) {
      String[] timeInfo = timeText.split(":");
      hourWheel.setCurrentItem(Integer.parseInt(timeInfo[0]));
      minuteWheel.setCurrentItem(Integer.parseInt(timeInfo[1]));
    }
  }

  /**
   * enableSleepTime chooses between an enable and a disable request. autoSaved is true only for
   * the confirm button and stops the offline path from undoing the switch toggle.
   */
  public void saveSleepTime(boolean enableSleepTime, boolean autoSaved) {
    if (!NetWorkConnectivity.hasNetwork(this)) {
      ToastUtil.show(this, 110, "", Toast.LENGTH_SHORT,
          ToastType.ERROR);
      if (!autoSaved) {
        // Offline toggle: DelayedDismissTask flips the switch back 200 ms later.
        handler.postDelayed(new DelayedDismissTask(this), 200L);
      }
    } else {
      // The enabled flag and the times are set on this object. savedStart and savedEnd are kept
      // so onResponse can write the confirmed time back.
      SleepSchedule sleepSchedule = new SleepSchedule();
      
      if (!enableSleepTime) {
          // Disabling sends the times shown in the fields and skips the check for equal times.
          savedStart = startTimeView.getText().toString();
          savedEnd = endTimeView.getText().toString();
          enableRequested = false;
          sleepSchedule.setEnabled(false);
        } else {
          enableRequested = true;
          sleepSchedule.setEnabled(true);
          
          // Example: if only the end was picked, at 07:30, while the fields show 23:00 and 06:00,
          // the request carries 23:00 to 07:30; if nothing was picked, both times come from the
          // fields.
          savedStart = "".equals(pickedStart) ? startTimeView.getText().toString() : pickedStart;
          savedEnd = "".equals(pickedEnd) ? endTimeView.getText().toString() : pickedEnd;

          // 判断开始和结束时间是否相同，相同不能保存
          if (savedStart.equals(savedEnd)) {
            ToastUtil.show(this, -1,
                this.getResources().getString(R.string.not_equal_start_end),
                Toast.LENGTH_SHORT, ToastType.ERROR);
            // Nothing is sent and no analytics event is logged; handleClick still closes the popup
            // afterwards.
            return;
          }

        }
        sleepSchedule.setTimes(savedStart, savedEnd);

        // A type that matches neither band sends no request and logs no event.
        if (RouterConstants.WifiType.WIFI_TYPE_2dot4G.toString().equals(this.wifiType)) {
          // 约定1表示打开定时保存，0表示关闭定时保存
          if (sleepSchedule.isEnabled()) {
            MobclickAgent.onEvent(this, "set_router_24g_sleeptime", "1");
          } else {
            MobclickAgent.onEvent(this, "set_router_24g_sleeptime", "0");
          }
          // This activity is passed as the callback, so the outcome arrives in the onRequest and
          // onResponse methods below.
          RouterApi.setSleepTime(this, this, RouterConstants.WifiType.WIFI_TYPE_2dot4G, sleepSchedule);
        } else if (RouterConstants.WifiType.WIFI_TYPE_5G.toString().equals(this.wifiType)) {
          // 约定1表示打开定时保存，0表示关闭定时保存
          if (sleepSchedule.isEnabled()) {
            MobclickAgent.onEvent(this, "set_router_5g_sleeptime", "1");
          } else {
            MobclickAgent.onEvent(this, "set_router_5g_sleeptime", "0");
          }
          RouterApi.setSleepTime(this, this, RouterConstants.WifiType.WIFI_TYPE_5G, sleepSchedule);
        }
      }

    }
    
  @Override
  public void onRequestStart(ApiRequest request, ResultCode resultCode) {
    // The loading dialog shown here is closed in onRequestEnd.
    showLoadingDialog(this.getResources().getString(R.string.loading));
  }
  
  @Override
  public void onResponse(ApiRequest request, ApiResponse response) {
    if (response.isSuccess()) {
      Intent intent = new Intent();
      intent.putExtra("type", wifiType);
      // enableRequested was set just before sending, and it decides which way the cached schedule
      // and the switch are moved.
      if (!enableRequested) {
        sleepConfig.setEnabled(false);
        switchButton.applyChecked(false, false);
        ToastUtil.show(this, -1,
            this.getResources().getString(R.string.cancle_sleeptime_ok),
            Toast.LENGTH_SHORT, ToastType.SUCCESS);
      } else {
        sleepConfig.setEnabled(true);
        switchButton.applyChecked(true, false);
        animateView(timePicker, View.VISIBLE);
        ToastUtil.show(this, -1,
            this.getResources().getString(R.string.set_sleeptime_ok),
            Toast.LENGTH_SHORT, ToastType.SUCCESS);
      }
      // Only the field tapped last gets its confirmed time written back; pressedView stays set
      // after the popup closes.
      if (pressedView == startTimeView) {
        startTimeView.setText(savedStart);
      } else if (pressedView == endTimeView) {
        endTimeView.setText(savedEnd);
      }
      // The intent carries the band back to the caller, with result code 8193.
      setResult(8193, intent);
    } else {
      // switchState still holds the state the switch was moved to, and restoreSwitchState undoes
      // that state's picker animation.
      restoreSwitchState();
      ToastUtil.show(this, -1,
          this.getResources().getString(R.string.operate_failed), Toast.LENGTH_SHORT,
          ToastType.ERROR);
    }
  }
  
  /**
   * Passes animateView the opposite of what onCheckedChanged used for the same state: "1" was
   * shown with View.VISIBLE and now gets 1, and any other value, including the initial empty
   * string, gets View.VISIBLE.
   */
  private void restoreSwitchState() {
    if ("1".equals(switchState)) {
      animateView(timePicker, 1);
    } else {
      animateView(timePicker, View.VISIBLE);
    }
  }

  @Override
  public void onRequestFailure(ApiRequest request, Throwable error) {
    restoreSwitchState();
    ToastUtil.show(this, -1,
        this.getResources().getString(R.string.operate_failed), Toast.LENGTH_SHORT,
        ToastType.ERROR);
  }
  
  @Override
  public void onRequestEnd(ApiRequest request) {
    dismissLoadingDialog();
  }

  /**
   * Keeps the time the wheels show as the picked time of the field that opened the popup.
   */
  static class WheelChangeListener implements OnWheelChangedListener {
    private final SetSleepTimeActivity activity;

    WheelChangeListener(SetSleepTimeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onChanged(com.cynoto.support.widget.datapicker.WheelView wheel, int oldValue, int newValue) {
      pick(activity);
    }

    /**
     * Example: hour 7 and minute 5 give "07:05". If no field has been tapped yet, the time is
     * dropped.
     */
    static void pick(SetSleepTimeActivity activity) {
      String time = activity.padTwoDigits(String.valueOf(activity.hourWheel.getCurrentItem())) + ":"
          + activity.padTwoDigits(String.valueOf(activity.minuteWheel.getCurrentItem()));
      if (activity.pressedView == activity.startTimeView) {
        activity.pickedStart = time;
        activity.startChanged = true;
      } else if (activity.pressedView == activity.endTimeView) {
        activity.pickedEnd = time;
        activity.endChanged = true;
      }
    }
  }

  /**
   * A wheel that comes to rest picks the time it shows, as a change does.
   */
  static class WheelScrollListener implements WheelView.OnWheelScrollListener {
    private final SetSleepTimeActivity activity;

    WheelScrollListener(SetSleepTimeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
      WheelChangeListener.pick(activity);
    }
  }

  /**
   * The navigation's back button closes the screen.
   */
  static class NavBackListener implements View.OnClickListener {
    private final SetSleepTimeActivity activity;

    NavBackListener(SetSleepTimeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.finish();
    }
  }

  /**
   * After a toggle that could not be sent (no network): the switch goes back to where it was, and
   * the picker with it.
   */
  static class DelayedDismissTask implements Runnable {
    private final SetSleepTimeActivity activity;

    DelayedDismissTask(SetSleepTimeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void run() {
      activity.switchButton.applyChecked(!activity.switchButton.isChecked(), false);
      // switchState still names the state the user toggled to, which restoreSwitchState reverses
      // after the switch has been flipped back.
      activity.restoreSwitchState();
    }
  }
}
