/*
 * Lets the user turn a router client's speed limit on or off, enter upload and download caps in
 * KB/s or MB/s, choose how long the limit lasts, and send the result to the router. initData finds
 * the views, then loadDevice fills the fields from the passed or cached RouterDevice.
 * loadQosSettings asks the router for the live state, and the QOS_GET reply rewrites the same
 * fields through refreshViews. The switch, unit and time sheets only change fields and labels;
 * submitQos validates the edit boxes, converts to KB/s and sends a set or unset request. On
 * success onResponse copies the result into the device, returns it to the caller as the activity
 * result and finishes.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.ActionSheetDialog;
import com.cynoto.app.views.ActionSheetDialog.ActionSheetStyle;
import com.cynoto.app.views.CancelableEditText;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.OpenApi;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.AppRefresher;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.Speed;
import com.cynoto.support.utils.ViewUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 限速设置界面
 */
public class QosManagerActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, ApiCallback
{

    /**
     * Toggling it runs onCheckedChanged. Code that only mirrors the router's state calls
     * setChecked with false as the second argument, which the comments in loadDevice describe as
     * no animation.
     */
    private SwitchButton qosSwitch;
    /**
     * operateControl holds the limit inputs and promptTitle replaces it when the limit is off;
     * each time the state changes, one of the two is made visible and the other hidden.
     */
    LinearLayout operateControl;
    TextView promptTitle;
    private Button submitBtn;
    /**
     * Set by loadDevice; if it ends up null the activity finishes. Every request uses its MAC, and
     * successful responses write back into it.
     */
    RouterDevice device;

    /*********************** 变量定义 ************************/
    private int qosEnabled; // 当前限速状态，0为关闭，1为开启
    private int savedEnabled; // 进入页面时限速状态
    /**
     * After validation this holds KB/s. Between loading and submit it can hold the number shown
     * for the current unit, e.g. 2 when the label reads MB/s.
     */
    private int upLimit; // 上传速度
    private int downLimit; // 下载速度
    /**
     * Sent with each set request. Only refreshViews and the time sheet buttons change it.
     */
    private int qosTime; // 限速时长(分钟)，0为一直有效

    private String upText = ""; // 上传输入框文本
    private String downText = ""; // 下载输入框文本
    private int unitIndex = 0;

    /*********************** 控件定义 ***********************/
    private UINavigationView navView;
    private LinearLayout operateLayout;

    private CancelableEditText upEdit; // 上传最大限速
    private CancelableEditText downEdit; // 下载最大限速

    private TextView upUnit, downUnit; // 上传下载限速单位
    private Animation popShowAnim, popHideAnim, unitPopUpAnim, unitPopDownAnim;

    private TextView currentUnitView; // 单位

    private final String unitKb = "KB/s";
    private final String unitMb = "MB/s";
    /**
     * Upper bound in KB/s. It is checked after MB/s entries are multiplied by 1000, so 100 is the
     * largest MB/s entry accepted.
     */
    private final int maxLimit = 100000;

    /**
     * With a non-empty "from" extra, the serialized "device" extra is used as is. Otherwise the
     * current router's device list is searched for a match, and the extra is only the fallback.
     * Because the method then writes into the views, findViews must have run first.
     */
    private void loadDevice()
    {
        Intent intent = this.getIntent();
        if (intent != null) {
            if (!TextUtils.isEmpty(this.getIntent().getStringExtra("from"))) {
                device = (RouterDevice) this.getIntent().getSerializableExtra("device");
            } else {
                // from 有可能为空
                intent.getBooleanExtra("isToday", true);

                RouterDevice tempDevice =
                        (RouterDevice) this.getIntent().getSerializableExtra("device");

                // 如果从缓存中取不到,则从传进来的值中取得。
                device = (RouterDevice) RouterManager.getInstance().getCurrentRouter().getDevices().find(tempDevice);
                // find returns null when the cached list has no match, which makes the extra the
                // device.
                if (device == null) {
                    device =
                            (RouterDevice) intent
                                    .getSerializableExtra("device");
                }
            }

            if (device != null) {

                navView.setTitle(TextUtils.isEmpty(device.getName()) ? this
                        .getResources().getString(R.string.unknow) : device.getName());

                // savedEnabled keeps this starting status. onCheckedChanged checks it to decide
                // whether turning the switch off sends the unset request at once.
                qosEnabled = device.getQosStatus();
                savedEnabled = qosEnabled;
                upLimit = device.getQosUp();
                downLimit = device.getQosDown();

                // When off, the boxes show the limits saved by the last successful set, or the
                // 50/100 defaults, not the device's values. When on, the device's KB/s values go
                // through applyLimitUnits. A status other than 0 or 1 leaves the switch and both
                // panels as they are.
                if (qosEnabled == 0) {
                    // 不打开动画效果
                    qosSwitch.setChecked(false, false);
                    loadSavedLimits();
                    operateControl.setVisibility(View.GONE);
                    promptTitle.setVisibility(View.VISIBLE);

                } else if (qosEnabled == 1) {
                    // 不打开动画效果
                    qosSwitch.setChecked(true, false);
                    applyLimitUnits(upLimit, downLimit);
                    operateControl.setVisibility(View.VISIBLE);
                    promptTitle.setVisibility(View.GONE);
                }

                // Written after the branches, so the boxes show whatever the chosen branch left in
                // upLimit and downLimit.
                upEdit.getEditText().setText("" + upLimit);

                downEdit.getEditText().setText("" + downLimit);

                moveCursorToEnd(upEdit.getEditText());
                moveCursorToEnd(downEdit.getEditText());
            } else {
                // Without a device there is no MAC to send, so the screen closes after the error
                // toast.
                ToastUtil.show(this, this.getResources()
                        .getString(R.string.error_empty), Toast.LENGTH_SHORT, ToastType.ERROR);
                this.finish();
            }

        }

    }

    /**
     * Rewrites upLimit and downLimit into the unit the labels will show. Example: 2000 KB/s, if
     * Speed normalizes it to MB/s, becomes 2 with the label MB/s; 1500 KB/s fails the whole-number
     * test and stays 1500 KB/s.
     */
    private void applyLimitUnits(int upLimitKb, int downLimitKb)
    {

        Speed upNormalized = new Speed(upLimitKb, Speed.TrafficUnit.UnitK).normalize();
        upLimit = (int) upNormalized.getValue();
        // MB/s only when the value is a whole number of MB/s, as submitting multiplies it by 1000.
        if (upNormalized.getUnit().toString().equals(unitMb) && upLimitKb % 1000 == 0) {
            upLimit = upLimitKb / 1000;
            upUnit.setText(unitMb);

        }
        else
        {
            upLimit = upLimitKb;
            upUnit.setText(unitKb);
        }

        // Same rule for download: 3000 becomes 3 MB/s, while 2500 stays 2500 KB/s.
        Speed downNormalized = new Speed(downLimitKb, Speed.TrafficUnit.UnitK).normalize();
        downLimit = (int) downNormalized.getValue();
        if (downNormalized.getUnit().toString().equals(unitMb) && downLimitKb % 1000 == 0) {
            downLimit = downLimitKb / 1000;
            downUnit.setText(unitMb);
        }
        else
        {
            downLimit = downLimitKb;
            downUnit.setText(unitKb);
        }
    }

    /**
     * Reads the limits saved by the last successful set. A value of -1 or 0 counts as nothing
     * saved, so the defaults 50 up and 100 down (KB/s) are used.
     */
    private void loadSavedLimits()
    {
        upLimit = UserSession.LimitStore.getInstance().getQosUp();
        downLimit = UserSession.LimitStore.getInstance().getQosDown();

        if (upLimit == -1 || upLimit == 0) {
            upLimit = 50;
        }

        if (downLimit == -1 || downLimit == 0) {
            downLimit = 100;
        }

    }

    /**
     * 提示信息编辑光标置后
     *
     * @param editText
     */
    private void moveCursorToEnd(EditText editText)
    {
        // Puts the caret after the text so typing appends. The Spannable branch moves the
        // selection on the editable directly; the other branch asks the EditText to do it.
        CharSequence text = editText.getEditableText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        } else {
            editText.setSelection(editText.getText().toString().length());
        }
    }

    /***
     * 点击事件的处理
     *
     * @param v
     */
    @Override
    protected void handleClick(View v)
    {
        // Submit sends the qosEnabled value the switch last set. Each unit label opens the unit
        // sheet for its row, and the time row opens the duration sheet.
        switch (v.getId()) {
        case R.id.submlit_btn:
            MobclickAgent.onEvent(this, "switch_qos_status");
            submitQos(qosEnabled);
            break;
        case R.id.up_unit:
            onUnitClicked(upUnit);
            break;
        case R.id.down_unit:
            onUnitClicked(downUnit);
            break;
        case R.id.ll_time_setting:
            showTimeMenu();
            break;
        }
    }

    ActionSheetDialog unitDialog;

    public void showUnitMenu()
    {
        // A new sheet is built on each call and kept in unitDialog so selectUnit and the cancel
        // listener can dismiss it. currentUnitView must already name the row; onUnitClicked sets
        // it before calling.
        unitDialog =
                new ActionSheetDialog.Builder(this).build();
        unitDialog.addButton(unitKb, new KbUnitClickListener(this),
                ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
        unitDialog.addButton(unitMb,
                new MbUnitClickListener(this),
                ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
        unitDialog.addButton(this.getResources().getString(R.string.cancel),
                new UnitCancelClickListener(this),
                ActionSheetStyle.ButtonKind.ButtonTypeNegative);
        unitDialog.prepare();
        unitDialog.show();
    }

    /**
     * 选择单位
     *
     * @param which 所选按钮的id
     */
    private void selectUnit(int which)
    {

        if (unitDialog != null && unitDialog.isShowing()) {
            unitDialog.dismiss();
        }

        // Only the label changes. The number in the box stays as typed and is scaled when
        // validateLimits reads the label, e.g. 5 with MB/s is sent as 5000 KB/s. Any row other
        // than upUnit is treated as the download row.
        switch (which) {
        case R.id.kb_btn:
            if (currentUnitView == upUnit) {
                upUnit.setText(unitKb);
            } else {
                downUnit.setText(unitKb);
            }
            break;
        case R.id.mb_btn:
            if (currentUnitView == upUnit) {
                upUnit.setText(unitMb);
            } else {
                downUnit.setText(unitMb);
            }
            break;
        }

    }

    @Override
    protected void initData()
    {
        // findViews must come first because loadDevice writes into the views it looks up.
        findViews();
        loadDevice();

    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.qosmanager_activity);

    }

    @Override
    protected void loadQosSettings()
    {
        // Asks the router for the device's current limit, with this activity as the callback.
        // onResponse handles the QOS_GET reply by parsing it into the device and calling
        // refreshViews.
        RouterApi.getDeviceQos(this, this, this.device.getMac(), this.device);
    }

    @Override
    protected void bindListeners()
    {
        qosSwitch.setOnCheckedChangeListener(this);
        submitBtn.setOnClickListener(this);
        upUnit.setOnClickListener(this);
        downUnit.setOnClickListener(this);
        findViewById(R.id.ll_time_setting).setOnClickListener(this);
        // When the limit is turned off, the panel is hidden only after the hide animation ends, so
        // the animation plays on a visible panel.
        popHideAnim.setAnimationListener(new AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                operateControl.setVisibility(View.GONE);
                promptTitle.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 查找控件
     */
    protected void findViews()
    {
        navView =
                (UINavigationView) findViewById(R.id.nav);
        operateLayout =
                (LinearLayout) findViewById(R.id.operate);
        qosSwitch =
                (SwitchButton) findViewById(R.id.slideSwitch);
        upEdit =
                (CancelableEditText) findViewById(R.id.up_edit);
        downEdit =
                (CancelableEditText) findViewById(R.id.down_edit);
        submitBtn =
                (Button) findViewById(R.id.submlit_btn);

        operateControl =
                (LinearLayout) findViewById(R.id.operate_controll);
        promptTitle =
                (TextView) findViewById(R.id.prompt_title);

        upUnit =
                (TextView) findViewById(R.id.up_unit);
        downUnit =
                (TextView) findViewById(R.id.down_unit);

        popHideAnim =
                AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
        popShowAnim =
                AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
        unitPopUpAnim =
                AnimationUtils.loadAnimation(this, R.anim.unit_pop_up);
        unitPopDownAnim =
                AnimationUtils.loadAnimation(this,
                        R.anim.unit_pop_down);

        // The key listener accepts digits and a decimal point but no sign. validateLimits rejects
        // any text containing "." either way.
        upEdit.getEditText().setKeyListener(new DigitsKeyListener(false, true));
        downEdit.getEditText().setKeyListener(new DigitsKeyListener(false, true));

        upEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        downEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        upEdit.getEditText().setCompoundDrawables(null, null, null, null);
        downEdit.getEditText().setCompoundDrawables(null, null, null, null);

        upEdit.getEditText().setTextColor(
                getResources().getColor(R.color.shadow_gray));
        downEdit.getEditText().setTextColor(
                getResources().getColor(R.color.shadow_gray));

        timeText =
                (TextView) findViewById(R.id.tv_time);

    }

    /**
     * 上传下载速度单位点击时的处理
     *
     * @param unitView
     */
    private void onUnitClicked(TextView unitView)
    {
        // Hides the soft keyboard before the sheet opens, then records which row the chosen unit
        // applies to.
        ViewUtil.closeInput(this);
        if (unitView == upUnit) {
            currentUnitView = upUnit;
        } else {
            currentUnitView = downUnit;
        }
        showUnitMenu();
    }

    /**
     * <p>
     * 根据开关状态，设置输入框是否可编辑
     * <li>0表示关闭,reason=1时提交关闭限速,否则载入保存的限速值</li>
     * <li>1表示开启,reason不为1时载入保存的限速值</li>
     */
    private void applySwitchState(int currentStatus, int reason)
    {

        switch (currentStatus) {
        case 0:
            upEdit.setEnabled(false);
            downEdit.setEnabled(false);
            // Reason 1 means the limit was on when the page opened, so turning the switch off
            // sends the unset request at once with qosEnabled, which onCheckedChanged has just set
            // to 0. Otherwise the boxes are refilled with the saved limits.
            if (reason == 1) {
                submitQos(qosEnabled);
            } else {

                loadSavedLimits();

                upEdit.getEditText().setText("" + upLimit);
                downEdit.getEditText().setText("" + downLimit);

            }

            break;

        case 1:
            upEdit.setEnabled(true);
            upEdit.requestFocus();
            downEdit.setEnabled(true);
            // If the limit was on at load, the boxes keep the router's values. Otherwise the saved
            // limits are loaded and both units reset to KB/s, because a successful set stores its
            // values in KB/s.
            if (reason != 1) {
                loadSavedLimits();
                upEdit.getEditText().setText("" + upLimit);
                downEdit.getEditText().setText("" + downLimit);
                upUnit.setText(unitKb);
                downUnit.setText(unitKb);
            }
            break;

        }

        moveCursorToEnd(upEdit.getEditText());
        moveCursorToEnd(downEdit.getEditText());

    }

    @Override
    protected void onSetupEmpty()
    {

    }

    /**
     * switch状态改变
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // reason comes from savedEnabled, the status at load or after the last success, not from
        // the new switch position.
        MobclickAgent.onEvent(this, "switch_qos_status");
        if (isChecked) {
            operateControl
                    .startAnimation(popShowAnim);
            qosEnabled = 1;

            if (savedEnabled == 0) {
                applySwitchState(qosEnabled, 0);
            } else {
                applySwitchState(qosEnabled, 1);
            }
            operateControl.setVisibility(View.VISIBLE);
            promptTitle.setVisibility(View.GONE);

        } else {

            // The panel stays visible until popHideAnim ends; the listener set in bindListeners
            // then hides it and shows promptTitle.
            operateControl.startAnimation(popHideAnim);

            qosEnabled = 0;
            if (savedEnabled == 0) {
                applySwitchState(qosEnabled, 0);
            } else {
                applySwitchState(qosEnabled, 1);
            }
            ViewUtil.closeInput(this);

        }
    }

    /**
     * 保证参数合法,然后提交QOS
     *
     * @param pQosEnabled QOS状态。0表示关闭,1表示打开
     */
    private void submitQos(int pQosEnabled)
    {

        // validateLimits returns true when it rejected the input and has already shown a toast, so
        // a request goes out only on false. For 0 it first sets both limits to -1, then the unset
        // request is sent.
        if (!validateLimits(pQosEnabled)) {
            if (pQosEnabled == 0) {
                RouterApi.unsetDeviceQos(this, this, this.device.getMac(), this.device);
            } else {
                RouterApi.setDeviceQos(this, this, this.device.getMac(), device, upLimit,
                        downLimit, qosTime);
            }
        }

    }

    /**
     * @param pQosEnabled
     * @return boolean
     * @function 限速参数验证
     */
    private boolean validateLimits(int pQosEnabled)
    {

        String upVal;
        String downVal;

        // Turning the limit off needs no input. -1 stands for no limit and is copied into the
        // device if the unset succeeds.
        if (pQosEnabled == 0) {
            upLimit = -1;
            downLimit = -1;
        } else if (pQosEnabled == 1) { // 开
            upVal =
                    upEdit.getText().toString();

            downVal =
                    downEdit.getText().toString();

            // The outer test only gates the specific messages. The checks inside run in order and
            // the first match decides the toast, e.g. up "0" with an empty down box reports
            // qos_error_1.
            if (TextUtils.isEmpty(upVal) || upVal.equals("0")
                    || upVal.contains(".") || upVal.startsWith("0")
                    || TextUtils.isEmpty(downVal) || downVal.equals("0")
                    || downVal.contains(".") || downVal.startsWith("0")) {

                if (upVal.equals("0") || downVal.equals("0")) {
                    ToastUtil.show(this, -1,
                            getResources().getString(R.string.qos_error_1),
                            Toast.LENGTH_SHORT, ToastType.ERROR);
                    return true;
                }

                if (upVal.equals("")) {
                    ToastUtil.show(this, -1,
                            getResources().getString(R.string.qos_error_7),
                            Toast.LENGTH_SHORT, ToastType.ERROR);
                    return true;

                }
                if (downVal.equals("")) {
                    ToastUtil.show(this, -1,
                            getResources().getString(R.string.qos_error_8),
                            Toast.LENGTH_SHORT, ToastType.ERROR);
                    return true;

                }

                if (upVal.contains(".") || downVal.contains(".")) {
                    ToastUtil.show(this, -1,
                            getResources().getString(R.string.qos_error_3),
                            Toast.LENGTH_SHORT, ToastType.ERROR);
                    return true;
                }

            }

            // This catches leading-zero text such as "050", which passes the checks above; "0"
            // alone was already handled there.
            if (upVal.startsWith("0") || downVal.startsWith("0")) {
                ToastUtil.show(this, -1,
                        getResources().getString(R.string.qos_error_4),
                        Toast.LENGTH_SHORT, ToastType.ERROR);
                return true;
            }

            // Text too long for an int becomes maxLimit + 1, so the range check below rejects it
            // instead of the parse throwing.
            try {
                upLimit = Integer.parseInt(upVal);
            } catch (NumberFormatException e) {
                upLimit = maxLimit + 1;
            }
            try {
                downLimit = Integer.parseInt(downVal);
            } catch (NumberFormatException e) {
                downLimit = maxLimit + 1;
            }
            // MB换算为KB
            if (upUnit.getText().equals(unitMb)) {
                upLimit = upLimit * 1000;
            }
            if (downUnit.getText().equals(unitMb)) {
                downLimit = downLimit * 1000;
            }

            // Checked after scaling: 200 with MB/s becomes 200000 and is rejected, while 100 MB/s
            // gives 100000 and passes.
            if (upLimit > maxLimit) {
                ToastUtil.show(this, -1,
                        getResources().getString(R.string.qos_error_5),
                        Toast.LENGTH_SHORT, ToastType.ERROR);
                return true;
            }
            if (downLimit > maxLimit) {
                ToastUtil.show(this, -1,
                        getResources().getString(R.string.qos_error_6),
                        Toast.LENGTH_SHORT, ToastType.ERROR);

                return true;
            }

        }

        // Reached for valid input with the limit on, and always for off; it means go ahead.
        return false;

    };

    @Override
    public void onRequestResult(ApiRequest request, ResultCode resultCode)
    {

        // A non-ok code is shown as a toast. On ok a progress indicator shows until onResponse or
        // onRequestFinished hides it.
        if (resultCode != ResultCode.ok)
            ToastUtil.show(this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
        else{
       showProgress( getResources().getString(
               R.string.style_font_one));}
    }

    /**
     * Makes the router's QOS_GET answer the screen state, as loadDevice does. One difference: when
     * the limit is off, the boxes keep the device's own limits rather than the LimitStore values.
     */
    private void refreshViews()
    {
        // The router's answer is the state that the switch shows and a submit starts from.
        qosEnabled = device.getQosStatus();
        savedEnabled = qosEnabled;
        qosSwitch.setChecked(device.isQosEnabled(), false);
        upLimit = device.getQosUp();
        downLimit = device.getQosDown();
        if (!device.isQosEnabled()) {
            operateControl.setVisibility(View.GONE);
            promptTitle.setVisibility(View.VISIBLE);
        } else {
            applyLimitUnits(upLimit, downLimit);
            operateControl.setVisibility(View.VISIBLE);
            promptTitle.setVisibility(View.GONE);

        }

        upEdit.getEditText().setText("" + upLimit);
        downEdit.getEditText().setText("" + downLimit);
        moveCursorToEnd(upEdit.getEditText());
        moveCursorToEnd(downEdit.getEditText());

        // getQosTime is in minutes. 0 means no expiry, and 60 and 120 have their own labels.
        // Anything else shows as minutes, e.g. 90 gives "90分钟". A submit sends it again unless
        // another time is picked.
        qosTime = device.getQosTime();
        switch (device.getQosTime()) {
        case 0:
            timeText.setText("一直有效");
            break;
        case 60:
            timeText.setText("1小时");
            break;
        case 120:
            timeText.setText("2小时");
            break;
        default:
            timeText.setText(device.getQosTime() + "分钟");
            break;

        }

    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response)
    {
        hideProgress();
        switch (request.getAction())
        {
        // parseQos fills the device from the response before refreshViews reads it back.
        case OPENAPI_CLINET_QOS_GET: {

            if (response.isSuccess()) {
                device.parseQos(request, response);

                refreshViews();

            } else {
                ToastUtil.show(getApplicationContext(),
                        response.getCode(), response.getMessage(), Toast.LENGTH_SHORT,
                        ToastType.ERROR);
            }
        }
            break;
        case OPENAPI_CLINET_QOS_SET: {
            if (response.isSuccess()) {

                // After a set, the switch is forced to match the status just sent, without
                // animation. The KB/s limits are saved for the next time the switch is turned on
                // from off, and the caller gets them as qosUp and qosDown with RESULT_OK before
                // the activity closes.
                savedEnabled = qosEnabled;
                device.setQosStatus(qosEnabled);
                device.setQosUp(upLimit);
                device.setQosDown(downLimit);
                if (device.isQosEnabled()) {
                    if (!qosSwitch.isChecked())
                        qosSwitch.setChecked(true, false);
                } else {
                    if (qosSwitch.isChecked())
                        qosSwitch.setChecked(false, false);
                }
                UserSession.LimitStore.getInstance().saveQos(upLimit, downLimit);
                ToastUtil.show(getApplicationContext(), -1,
                        getResources().getString(R.string.limit_success),
                        Toast.LENGTH_SHORT, ToastType.SUCCESS);

                Intent intent = new Intent();
                intent.putExtra("qosUp", upLimit);
                intent.putExtra("qosDown", downLimit);
                setResult(RESULT_OK, intent);

                finish();
                AppRefresher.refresh();
            } else {
                ToastUtil.show(getApplicationContext(),
                        response.getCode(), response.getMessage(), Toast.LENGTH_SHORT,
                        ToastType.ERROR);
            }
        }

            break;
        case OPENAPI_CLINET_QOS_UNSET:
            if (response.isSuccess()) {

                // A successful unset stores status 0 and limits of -1 in the device, leaves
                // LimitStore alone, and reports CLOSE_LIMIT with RESULT_CANCELED.
                savedEnabled = qosEnabled;
                device.setQosStatus(qosEnabled);
                device.setQosUp(upLimit);
                device.setQosDown(downLimit);
                if (device.isQosEnabled()) {
                    if (!qosSwitch.isChecked())
                        qosSwitch.setChecked(true, false);
                } else {
                    if (qosSwitch.isChecked())
                        qosSwitch.setChecked(false, false);
                }
                ToastUtil.show(getApplicationContext(), -1,
                        getResources().getString(R.string.cancel_limit_success),
                        Toast.LENGTH_SHORT, ToastType.SUCCESS);

                Intent intent = new Intent();
                intent.putExtra("CLOSE_LIMIT", true);
                setResult(RESULT_CANCELED, intent);

                finish();
                AppRefresher.refresh();
            } else {
                ToastUtil.show(getApplicationContext(),
                        response.getCode(), response.getMessage(), Toast.LENGTH_SHORT,
                        ToastType.ERROR);
                // A rejected unset puts the switch back to its previous position without
                // animation.
                qosSwitch.setChecked(
                        qosSwitch.isChecked() ? false : true,
                        false);

            }

            break;
        }

    }

    @Override
    public void onRequestFailed(ApiRequest request, Throwable e)
    {

        // Only a failed unset is rolled back here. The switch is flipped back, and if that turns
        // it on again the show animation replays on the panel. A failed get or set leaves the
        // screen as it is.
        if (request.getAction() == OpenApi.Action.OPENAPI_CLINET_QOS_UNSET) {

            qosSwitch.setChecked(!qosSwitch.isChecked(), false);

            if (qosSwitch.isChecked()) {
                operateControl.startAnimation(popShowAnim);
            }
        }
    }

    @Override
    public void onRequestFinished(ApiRequest request)
    {
        // Progress is hidden here as well as in onResponse.
        hideProgress();
    }

    @Override
    protected void onDestroy()
    {
        // Removes this activity from ActivityTracker before the base class tears it down.
        ActivityTracker.unregister(this);
        super.onDestroy();
    }

    /**
     * 上行速度、下行速度赋值，不同对应开关
     *
     * @param view 被点击的类型按钮
     */
    public void selectQosType(View view)
    {
        // Each preset fills the boxes with KB/s values, e.g. the second gives 30 up and 80 down.
        // The units are reset to KB/s below, so these numbers are not multiplied by 1000 at
        // submit.
        switch (view.getId())
        {
        case R.id.tv_type_1:
            // 1.30 50
            upEdit.setText("30");
            downEdit.setText("50");
            break;
        case R.id.tv_type_2:
            // 2.30 80
            upEdit.setText("30");
            downEdit.setText("80");
            break;
        case R.id.tv_type_3:
            // 3.30 150
            upEdit.setText("30");
            downEdit.setText("150");
            break;
        case R.id.tv_type_4:
            // 4.150 150
            upEdit.setText("150");
            downEdit.setText("150");
            break;
        }

        moveCursorToEnd(upEdit.getEditText());
        moveCursorToEnd(downEdit.getEditText());

        upUnit.setText(unitKb);
        downUnit.setText(unitKb);
    }

    ActionSheetDialog timeDialog;
    TextView timeText;

    /**
     * 限速时间弹框
     */
    public void showTimeMenu()
    {
        // A new sheet is built on each call. Each button's listener writes its label and minutes
        // into timeText and qosTime, and the new time is used at the next submit.
        ViewUtil.closeInput(this);
        timeDialog =
                new ActionSheetDialog.Builder(this)
                        .build();
        timeDialog.addButton("一直有效",
                new TimeAlwaysClickListener(this),
                ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
        timeDialog.addButton("1小时",
                new TimeOneHourClickListener(this),
                ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
        timeDialog.addButton("2小时",
                new TimeTwoHoursClickListener(this),
                ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
        timeDialog.addButton("取消",
                new TimeCancelClickListener(this),
                ActionSheetStyle.ButtonKind.ButtonTypeNegative);
        timeDialog.prepare();
        timeDialog.show();
    }


    /**
     * The unit sheet's KB/s button: the row it was opened for shows KB/s.
     */
    static class KbUnitClickListener implements ActionSheetDialog.OnSheetItemClickListener
    {
        /**
         * The nested listeners are static and keep an explicit reference to the activity, which
         * they use to reach its private members such as selectUnit and unitDialog.
         */
        private final QosManagerActivity activity;

        KbUnitClickListener(QosManagerActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(int whichButton)
        {
            activity.selectUnit(R.id.kb_btn);
        }
    }

    /**
     * The unit sheet's MB/s button: the row the sheet was opened for shows MB/s, so its number is
     * multiplied by 1000 at submit.
     */
    static class MbUnitClickListener implements ActionSheetDialog.OnSheetItemClickListener
    {
        private final QosManagerActivity activity;

        MbUnitClickListener(QosManagerActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(int whichButton)
        {
            activity.selectUnit(R.id.mb_btn);
        }
    }

    /**
     * Cancel keeps the unit; the sheet closes.
     */
    static class UnitCancelClickListener implements ActionSheetDialog.OnSheetItemClickListener
    {
        private final QosManagerActivity activity;

        UnitCancelClickListener(QosManagerActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(int whichButton)
        {
            if (activity.unitDialog != null && activity.unitDialog.isShowing()) {
                activity.unitDialog.dismiss();
            }
        }
    }

    /**
     * A time sheet button: the row shows how long the limit lasts, and a submit sends it.
     */
    static class TimeClickListener implements ActionSheetDialog.OnSheetItemClickListener
    {
        final QosManagerActivity activity;
        private final String label;
        private final int minutes;

        TimeClickListener(QosManagerActivity activity, String label, int minutes)
        {
            this.activity = activity;
            this.label = label;
            this.minutes = minutes;
        }

        @Override
        public void onClick(int whichButton)
        {
            // A null label marks the cancel button, which leaves both the label and qosTime
            // unchanged.
            if (label != null) {
                activity.timeText.setText(label);
                activity.qosTime = minutes;
            }
        }
    }

    /**
     * 0 minutes means the limit never expires, which refreshViews also labels "一直有效".
     */
    static class TimeAlwaysClickListener extends TimeClickListener
    {
        TimeAlwaysClickListener(QosManagerActivity activity)
        {
            super(activity, "一直有效", 0);
        }
    }

    /**
     * Sets 60 minutes, which refreshViews also shows as "1小时".
     */
    static class TimeOneHourClickListener extends TimeClickListener
    {
        TimeOneHourClickListener(QosManagerActivity activity)
        {
            super(activity, "1小时", 60);
        }
    }

    /**
     * Sets 120 minutes, which refreshViews also shows as "2小时".
     */
    static class TimeTwoHoursClickListener extends TimeClickListener
    {
        TimeTwoHoursClickListener(QosManagerActivity activity)
        {
            super(activity, "2小时", 120);
        }
    }

    /**
     * Cancel keeps the time.
     */
    static class TimeCancelClickListener extends TimeClickListener
    {
        TimeCancelClickListener(QosManagerActivity activity)
        {
            super(activity, null, 0);
        }
    }
}
