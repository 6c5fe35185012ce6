/*
 * Shows one device message from the router message center and lets the user act on that device:
 * open its details, block it, rename it, follow or unfollow its notifications, or open its QoS and
 * report screens. initData reads the intent extras, resolves the router and chooses which
 * containers are visible. loadData takes the message from MessageCache or requests it through
 * RouterApi. The onSuccess callbacks parse each reply into the shared message field, redraw
 * through showMessage and showDeviceInfo, and save to the cache. A broadcast receiver registered
 * in initData and released in onDestroy applies follow changes made on other screens.
 */
package com.cynoto.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DeviceIconHelper;
import com.cynoto.app.compat.DialogKinds;
import com.cynoto.app.compat.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.MyScrollView;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.data.cache.MessageCache;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ApiResponse.ResponseMsgType;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.message.AdManager;
import com.cynoto.model.message.DeviceMessage;
import com.cynoto.model.message.DeviceMessage.MessageAction;
import com.cynoto.model.message.DeviceMessage.MessageNotifyType;
import com.cynoto.model.message.DeviceMessage2;
import com.cynoto.model.message.MessageItem;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.Api.ApiAction;
import com.cynoto.net.Api.ApiRequest;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.deviceconnect.DeviceConnectDetailActivity;
import com.cynoto.ui.router.DeviceReportActivity;
import com.cynoto.ui.router.QosManagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Every RouterApi call here passes this activity as its callback, so onStart, onSuccess, onFinish
 * and onFailure handle the replies for all of them, and they branch on the request's ApiAction.
 */
public class MessageManageActivity extends BaseActivity implements ApiCallback {

    /**
     * showMessage, showLoadError and showEmptyState each leave exactly one of doubtContainer,
     * lostView and deleteContainer visible.
     */
    private LinearLayout doubtContainer, deleteContainer, strangerContainer, newDeviceContainer, blockContainer, lostView, removeBlacklistButton;
    private UINavigationView navView;// 标题
    private TextView nameText, macText, titleText, contentText, followText;
    private ImageView iconView;
    private LinearLayout addBlacklistButton, checkDetailButton, cancelFollowButton, renameButton, reportButton,
            qosButton;
    /**
     * Created empty in initData and given the MAC and name in showDeviceInfo. The same object is
     * put into the detail, QoS and report intents, so flags set on it for one screen are still set
     * for the others.
     */
    private RouterDevice routerDeviceInfo;
    ChangeNameView renameView;
    /**
     * routerId is kept as a string and parsed with Integer.parseInt in initData and
     * checkPermission, so it must hold a decimal number.
     */
    private String routerId, deviceName, messageId;
    private MessageItem messageItem;
    /**
     * Typed view of message built by AdManager, and only for question, online and offline
     * notifications. While it is null, the blacklist button does nothing and updateDeviceName
     * leaves the cache unchanged.
     */
    private DeviceMessage2 deviceMessage;
    private DeviceMessage.MessageNotifyType notifyType;
    /**
     * Chooses the online/offline title with a random notice text, or the safety title with a
     * warning text, in showDeviceInfo.
     */
    private boolean follow;//来自关注列表
    /**
     * Raw message from the cache or the API. onSuccess parses into the existing object instead of
     * replacing it, and the receiver changes it in place.
     */
    private DeviceMessage message;
    DevicesChangeReceiver devicesChangeReceiver;
    private Router router;
    /**
     * Request code for the detail screen. onActivityResult also requires the result code to equal
     * this value.
     */
    private static final int FORALLDETAIL = 6031;
    /**
     * Stays empty until showDeviceInfo runs. Most button handlers check it, so they do nothing
     * before a message has been shown.
     */
    String deviceMac = "";
    private MyScrollView scrollView;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Starts as true and becomes false only when the router is known and reports itself offline,
     * so an unknown router counts as online.
     */
    private boolean routerOnline = true;

    @Override
    protected void initData() {
        navView = (UINavigationView) findViewById(R.id.nav);
        navView.setTitle(getResources().getString(R.string.message_manage));

        // Extras read here: "from", "message" (a MessageItem), "isFollow" and "notify_type". The
        // switch further down needs notify_type to be present.
        Intent i = getIntent();
        String from = i.getStringExtra("from");
        messageItem = (MessageItem) i.getSerializableExtra("message");
        follow = i.getBooleanExtra("isFollow", false);
        notifyType = (MessageNotifyType) i.getSerializableExtra("notify_type");

        if (messageItem != null) {
            messageId = messageItem.getMessageId();
            routerId = messageItem.getRouterId();
        }

        // Calling equalsIgnoreCase on the literal means a missing "from" extra simply compares as
        // false.
        if ("NOTIFI_MESSAGE".equalsIgnoreCase(from)) {// 来自通知
            setFromNotification(true);
        }

        routerDeviceInfo = new RouterDevice();
        if (!TextUtils.isEmpty(routerId)) {
            // This can return null when the manager does not hold the router. checkPermission
            // later treats that same lookup as a lack of permission.
            router = RouterManager.getInstance().getRouter(Integer.parseInt(routerId));
            routerDeviceInfo.setRouter(router);
        }

        doubtContainer = (LinearLayout) findViewById(R.id.rl_doubltdev_container);

        followText = (TextView) findViewById(R.id.tv_follow);
        newDeviceContainer = (LinearLayout) findViewById(R.id.new_device_container);
        strangerContainer = (LinearLayout) findViewById(R.id.stanger_container);
        blockContainer = (LinearLayout) findViewById(R.id.block_container);
        removeBlacklistButton = (LinearLayout) findViewById(R.id.bt_remove_blacklist);

        iconView = (ImageView) findViewById(R.id.iv_brand_icon);
        nameText = (TextView) findViewById(R.id.tv_device_name);
        macText = (TextView) findViewById(R.id.tv_device_mac);
        titleText = (TextView) findViewById(R.id.tv_msg_title);
        contentText = (TextView) findViewById(R.id.tv_msg_contant);
        deleteContainer = (LinearLayout) findViewById(R.id.delete_container);

        addBlacklistButton = (LinearLayout) findViewById(R.id.bt_add_blacklist);
        renameButton = (LinearLayout) findViewById(R.id.bt_rename_dev);
        checkDetailButton = (LinearLayout) findViewById(R.id.bt_check_detail);
        cancelFollowButton = (LinearLayout) findViewById(R.id.bt_cancelfollow);
        qosButton = (LinearLayout) findViewById(R.id.bt_qos);
        reportButton = (LinearLayout) findViewById(R.id.bt_report);
        renameView = (ChangeNameView) findViewById(R.id.my_rename_edit);

        lostView = (LinearLayout) findViewById(R.id.request_lost_show);// 显示加载失败页
        scrollView = (MyScrollView) findViewById(R.id.all_btn_container);

        // The scroll view with the action buttons is made visible only for these three types.
        // Other types keep its layout default.
        switch (notifyType) {
            case NOTIFY_QUESTION_DIV:
            case NOTIFY_DEVICE_OFFLINE_NOTIFY:
            case NOTIFY_DEVICE_ONLINE_NOTIFY:
                scrollView.setVisibility(View.VISIBLE);
                break;
        }

        // follow is checked before the notify type. Both branches show the stranger container, and
        // a question notification also shows the new-device container and hides the follow toggle.
        if (follow) {
            strangerContainer.setVisibility(View.VISIBLE);
            blockContainer.setVisibility(View.GONE);
            newDeviceContainer.setVisibility(View.GONE);
        }
        else if (notifyType == MessageNotifyType.NOTIFY_QUESTION_DIV) {
            strangerContainer.setVisibility(View.VISIBLE);
            blockContainer.setVisibility(View.GONE);
            newDeviceContainer.setVisibility(View.VISIBLE);
            cancelFollowButton.setVisibility(View.GONE);
        }

        if (router != null) {
            if (!router.isOnline()) {
                routerOnline = false;
            }
        }
        // Paired with unregisterDevicesReceiver in onDestroy.
        registerDevicesReceiver();
    }

    @Override
    protected void handleClick(View view) {
        if (view == checkDetailButton) {
            // The gates run in order: first permission, meaning the router id still resolves in
            // RouterManager, then a loaded MAC, then the router being online. The first gate that
            // fails shows its own error toast.
            if (checkPermission(routerId) && hasDeviceMac()) {
                if (routerOnline) {
                    MobclickAgent.onEvent(this, "click_check_detail_at_msgmanager");
                    Intent intent = new Intent(MessageManageActivity.this, DeviceConnectDetailActivity.class);
                    // The flags are set on the shared routerDeviceInfo before it goes into the
                    // intent. The reply returns through onActivityResult with FORALLDETAIL.
                    routerDeviceInfo.setFromMessage(true);
                    routerDeviceInfo.setDetailVisible(true);
                    intent.putExtra("PARAM_FROM", "FROM_PUSH_MESSAGE");
                    intent.putExtra("PARAM_DEVICE", routerDeviceInfo);
                    startActivityForResult(intent, FORALLDETAIL);
                }
                else {
                    ToastUtil.show(MessageManageActivity.this, -1, ResponseMsgType.RouterNotOnline.getMessage(), 0,
                            ToastUtil.ToastType.ERROR);
                }
            }
        }
        else if (view == lostView) {
            // Retries the load after a failure, again trying the cache before the network.
            loadMessage();
        }
        else if (view == addBlacklistButton) {
            if (deviceMessage != null) {
                // The dialog's listener receives the button id as its request code.
                showBlockDialog(
                        String.format(getResources().getString(R.string.add_device_block), deviceMessage.getDeviceName()),
                        R.id.bt_add_blacklist);
            }
        }
        else if (view == renameButton) {
            if (checkPermission(routerId)) {
                MobclickAgent.onEvent(MessageManageActivity.this, "click_device_rename_from_msg_manage");
                renameView.setVisibility(View.VISIBLE);
                // The edit view is prefilled with the displayed name, trimmed. The new name comes
                // back through RenameListener.
                renameView.showDeviceName(nameText.getText().toString().trim());
            }
        }
        else if (view == cancelFollowButton) {
            if (!TextUtils.isEmpty(deviceMac) && router != null) {
                MessageAction state = null;
                // The label text is the follow state that showDeviceInfo wrote. The "cancel
                // follow" label means the device is followed now, so NO_REPORT is sent; the
                // "confirm follow" label sends TO_APP.
                if (followText.getText().equals(getResources().getString(R.string.msg_setting_cancel_follow))) {
                    MobclickAgent.onEvent(this, "click_cancel_follow_device");
                    state = MessageAction.NO_REPORT;
                }
                else if (followText.getText().equals(getResources().getString(R.string.msg_setting_confirm_follow))) {
                    MobclickAgent.onEvent(this, "click_confirm_follow_device");
                    state = MessageAction.TO_APP;
                }
                // The reply arrives in onSuccess as NOTIFY_TYPE_SET, which redraws the message and
                // shows a success toast.
                RouterApi.setNotifyType(this, MessageManageActivity.this, deviceMac, state, router);
            }
        }
        else if (view == qosButton) {
            // The event is logged before the check, so it is counted even when no screen opens.
            MobclickAgent.onEvent(this.getApplicationContext(), "click_device_qos_from_his_info");
            if (!TextUtils.isEmpty(deviceMac) && router != null) {
                Intent intent = new Intent(this, QosManagerActivity.class);
                intent.putExtra("from", "PUSH_MESSAGE");
                intent.putExtra("device", routerDeviceInfo);
                startActivity(intent);
            }
        }
        else if (view == reportButton) {
            MobclickAgent.onEvent(this.getApplicationContext(), "click_device_speed_his");
            if (!TextUtils.isEmpty(deviceMac) && router != null) {
                Intent intent = new Intent(this, DeviceReportActivity.class);
                intent.putExtra("from", "PUSH_MESSAGE");
                intent.putExtra("device", routerDeviceInfo);
                startActivity(intent);
            }
        }
        else if (view == removeBlacklistButton) {
            // Sends a device-state query for deviceMac.
            loadDeviceState();
        }
    }

    /**
     * Returns true only when deviceMac is non-empty; otherwise it shows the "MAC does not exist"
     * toast and returns false.
     */
    private boolean hasDeviceMac() {
        boolean isValidMac = false;

        if (TextUtils.isEmpty(deviceMac)) {
            ToastUtil.show(MessageManageActivity.this,
                    getResources().getString(R.string.mac_no_exist), 0, ToastUtil.ToastType.ERROR);
        }
        else {
            isValidMac = true;
        }

        return isValidMac;
    }

    private void loadDeviceState() {
        // No request is sent while the MAC is still unknown.
        if (!TextUtils.isEmpty(deviceMac)) {
            RouterApi.getDeviceState(this, this, deviceMac);
        }
    }

    private void showBlockDialog(String tips, int requestCode) {
        // The content layout's drawing cache is passed as the dialog background, and
        // BlockDialogListener gets this activity and the request code.
        AlertDialogHelper.show(this, new AlertDialogHelper.DialogBuilder().setListener(new BlockDialogListener(this, requestCode))
                .setTitle(Gl.getContext().getString(R.string.single_addto_block))
                .setKind(DialogKinds.DialogKind.BLOCK_DEVICE).setGravity(Gravity.CENTER)
                .setContent(tips)
                .setBackground(this.getContentLayout().getDrawingCache()));
    }

    /**
     * Package-visible so that helper listeners can start the request. onFinish treats the
     * REMOVE_BLOCK_SET action separately when deciding whether to end the loading state.
     */
    final void requestRemoveBlock(String mac) {
        RouterApi.setDeviceBlock(this, this, mac, routerId);
    }

    /**
     * Permission here means only that RouterManager can still resolve the router id. The toast
     * names the cached router, or "unknown" when router is null.
     */
    private Boolean checkPermission(String id) {
        Boolean returnValue = false;

        // 先判断有没有权限
        if (RouterManager.getInstance().getRouter(Integer.parseInt(id)) == null) {// 没有
            ToastUtil.show(MessageManageActivity.this, -1, String.format(
                    getResources().getString(R.string.messagecenter_no_permission),
                    router == null ? getResources().getString(R.string.unknow) : router.getName()),
                    0, ToastUtil.ToastType.ERROR);
            returnValue = false;
        }
        else {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * The reply is handled by the OPENAPI_RENAME_DEVICE branch of onSuccess. That branch displays
     * the newName field, not this argument.
     */
    final void requestRename(String newDeviceName) {
        RouterApi.renameDevice(this, MessageManageActivity.this, deviceMac, router, newDeviceName);
    }

    /**
     * Package-visible. The rename success branch puts this value into nameText and into the cached
     * message.
     */
    String newName;

    @Override
    protected void initState() {
    }

    @Override
    protected void initListeners() {
        checkDetailButton.setOnClickListener(this);
        addBlacklistButton.setOnClickListener(this);

        renameButton.setOnClickListener(this);
        cancelFollowButton.setOnClickListener(this);
        lostView.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        qosButton.setOnClickListener(this);
        removeBlacklistButton.setOnClickListener(this);
        // Each button passes this activity as its click listener. The rename view reports through
        // its own RenameListener instead.
        renameView.setListener(new RenameListener(this));

    }

    @Override
    protected void loadData() {

        loadMessage();
    }

    private void loadMessage() {
        // messageId stays null when the intent carried no MessageItem.
        message = MessageCache.getInstance().find(messageId);

        if (message == null) {
            // When the message comes from the network, onSuccess draws it with fromService set to
            // true.
            requestMessage();
        }
        else {
            showMessage(message, false);
            if (follow) {// 来自关注列表的通知，取关注状态
                // This runs after showMessage because showDeviceInfo is what fills deviceMac, and
                // the query sends that MAC.
                requestFollowState();
            }
        }
    }

    private void requestMessage() {
        RouterApi.getMessageDetail(this, this, messageId);
    }

    private void requestFollowState() {
        // 取通知状态
        RouterApi.getNotifyType(this, this, deviceMac, router);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.message_manage_activity);
    }

    /**
     * Shown when a message of a handled type cannot be converted into DeviceMessage2.
     */
    protected void showEmptyState() {
        lostView.setVisibility(View.GONE);
        doubtContainer.setVisibility(View.GONE);
        deleteContainer.setVisibility(View.VISIBLE);
    }

    private void showMessage(DeviceMessage message, boolean fromService) {

        doubtContainer.setVisibility(View.VISIBLE);
        lostView.setVisibility(View.GONE);
        deleteContainer.setVisibility(View.GONE);

        // The message holds its type as a string, so each enum value is turned into a string
        // before comparing. For any other type, the containers are switched but no fields are
        // filled.
        if (String.valueOf(MessageNotifyType.NOTIFY_QUESTION_DIV.getValue()).equals(message.getNotifyType())// 反问
                || String.valueOf(MessageNotifyType.NOTIFY_DEVICE_ONLINE_NOTIFY.getValue()).equals(message.getNotifyType())// 上线
                || String.valueOf(MessageNotifyType.NOTIFY_DEVICE_OFFLINE_NOTIFY.getValue()).equals(message.getNotifyType())) {// 离线
            this.deviceMessage = (DeviceMessage2) AdManager.getInstance().toDeviceMessage(message);
            if (deviceMessage != null) {
                showDeviceInfo(deviceMessage, fromService);
            }
            else {
                showEmptyState();
            }
        }
    }

    private void updateDeviceName(String deviceNewName) {
        // deviceName is always updated. The cached message's content JSON is rewritten only when
        // both the typed and the raw message exist.
        deviceName = deviceNewName;
        if (deviceMessage != null && message != null) {
            deviceMessage.setDeviceName(deviceNewName);

            // The JSON is rebuilt from only connect_time, device_mac and device_name.
            String msgJsonString = this.buildMessageJson(deviceMessage);

            message.setContentJson(msgJsonString);

            MessageCache.getInstance().update(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen must return FORALLDETAIL as its result code, and then data must be
        // non-null to read the "deviceName" extra.
        if (requestCode == FORALLDETAIL && resultCode == requestCode) {
            String deviceNewName = data.getStringExtra("deviceName");
            updateDeviceName(deviceNewName);
            // The name is read back from deviceMessage, so an empty new name is displayed as
            // "unknown".
            deviceName = deviceMessage.getDeviceName();
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = getResources().getString(R.string.unknow);
            }
            nameText.setText(deviceName);
        }
    }

    /**
     * Turns a millisecond string into a day label measured against now =
     * StringUtil.getTodayMillis(). A time after now gives an empty string. Up to 86,400,000 ms
     * before now gives the "yesterday" string. Up to 518,400,000 ms before now gives the weekday
     * string. Anything older gives a month/day date. For example, now - 3,600,000 falls in the
     * "yesterday" branch.
     */
    public String formatTime(String mill) {
        // Callers append "000" to a seconds value to get milliseconds, so "1500000000" becomes
        // 1500000000000. Text that is not a number makes Long.valueOf throw.
        long time = Long.valueOf(mill);
        String ret = "";
        long now = StringUtil.getTodayMillis();

        if (time > now) {

        }
        else if (time > now - 24 * 60 * 60 * 1000) {
            ret = getResources().getString(R.string.msgcenter_yester);
        }
        else if (time > now - 6 * 24 * 60 * 60 * 1000) {
            Date date = new Date(time);
            // The "E" pattern gives the locale's short day name, and only its final character goes
            // into the week string.
            String weekDay = new SimpleDateFormat("E").format(date);
            ret = String.format(getResources().getString(R.string.msgcenter_week),
                    weekDay.substring(weekDay.length() - 1, weekDay.length()));
        }
        else {
            Date date = new Date(time);
            // "M" and "d" are substituted into the date resource, and the resulting text is used
            // as the SimpleDateFormat pattern.
            String out = String.format(getResources().getString(R.string.msgcenter_date), "M", "d");
            SimpleDateFormat dfs = new SimpleDateFormat(out);
            ret = dfs.format(date);
        }
        return ret;
    }

    private void showDeviceInfo(DeviceMessage2 deviceMessage, boolean fromService) {

        deviceName = deviceMessage.getDeviceName();

        if (TextUtils.isEmpty(deviceName)) {
            deviceName = getResources().getString(R.string.unknow);
        }

        nameText.setText(deviceName);

        // 来自哪个路由器，标题
        deviceMac = deviceMessage.getDeviceMac();

        routerDeviceInfo.setMac(deviceMac);
        routerDeviceInfo.setName(deviceName);


        String keyMac = String.format(getResources().getString(R.string.msg_setting_router),
                deviceMac);
        String keyComeFrom = String.format(getResources().getString(R.string.come_from),
                router == null ? getResources().getString(R.string.unknow) : router.getName());
        // The two lines are joined with <br/> and rendered with Html.fromHtml, so markup in the
        // resource strings takes effect.
        String detailContant = keyMac + "<br/>" + keyComeFrom;

        macText.setText(Html.fromHtml(detailContant));

        // start deal with controll of titles
        if (follow) {
            // The title comes from the intent's notifyType, not from the message. With fromService
            // set, the follow label is left to the NOTIFY_TYPE_GET reply; otherwise it is taken
            // from isUnfollowed right away.
            if (notifyType != null) {
                switch (notifyType) {
                    case NOTIFY_DEVICE_ONLINE_NOTIFY:
                        titleText.setText(getResources().getString(R.string.msg_setting_online_notify));
                        titleText.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(R.drawable.alert_big), null, null, null);
                        break;
                    case NOTIFY_DEVICE_OFFLINE_NOTIFY:
                        titleText.setText(getResources().getString(R.string.msg_setting_offline_notify));
                        titleText.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(R.drawable.offline_icon), null, null, null);
                        break;
                }
                // 处理反问状态
                if (fromService) {
                    requestFollowState();
                }
                else {

                    if (deviceMessage.message.isUnfollowed()) {
                        // handleClick compares the follow button against exactly this label text.
                        followText.setText(getResources().getString(R.string.msg_setting_confirm_follow));
                    }
                    else {
                        followText.setText(getResources().getString(R.string.msg_setting_cancel_follow));
                    }

                    cancelFollowButton.setVisibility(View.VISIBLE);

                }
            }
        }
        // handle 安全
        else {
            // Messages not opened from the follow list get the safety title.
            titleText.setText(getResources().getString(R.string.msg_setting_safe));
            titleText.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.alert_big), null, null, null);
        }

        String timetail = "";
        String simpleTime = "";
        if (!TextUtils.isEmpty(deviceMessage.getConnectTime())) {
            // connectTime is in seconds, and "000" turns it into milliseconds. timetail holds
            // HH:mm and simpleTime holds the day label; they are joined with no space, for example
            // the "yesterday" label followed by 14:05.
            timetail = StringUtil.format(deviceMessage.getConnectTime() + "000", "HH:mm");
            simpleTime = formatTime(deviceMessage.getConnectTime() + "000");
        }

        String contantDetail;

        if (follow) {
            String[] notis = getResources().getStringArray(R.array.device_online_notify_string);
            Random ran = new Random();

            // nextInt(5) returns 0 to 4, so device_online_notify_string must hold at least five
            // entries. Each entry is formatted with the name and the joined time.
            int index = ran.nextInt(5);
            contantDetail = "<br/>" + String.format(notis[index], deviceName, simpleTime + timetail);
        }
        else {
            contantDetail = "<br/>" + simpleTime + timetail
                    + getResources().getString(R.string.safety_warning);
        }

        contentText.setText(Html.fromHtml(contantDetail));

        // The icon is picked from the MAC and the displayed name, so an unnamed device is looked
        // up as "unknown".
        iconView.setImageResource(DeviceIconHelper.getInstance().getIconRes(deviceMac, deviceName));

    }

    /**
     * Shows the retry page; tapping lostView calls loadMessage again.
     */
    private void showLoadError() {
        lostView.setVisibility(View.VISIBLE);
        doubtContainer.setVisibility(View.GONE);
        deleteContainer.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(ApiRequest request, ResultCode resultCode) {

        // When the result is not ok, a toast is shown. When it is ok, loading ends, except for a
        // remove-block reply on a question notification, where finishLoading is not called here.
        if (resultCode != ResultCode.ok) {
            ToastUtil.show(this, resultCode.getMessage(), 0, ToastUtil.ToastType.ERROR);
        }
        else {
            if (request.getAction() != ApiAction.OPENAPI_NETWORK_REMOVE_BLOCK_SET) {
                finishLoading(this.getResources().getString(R.string.style_font_one));
            }
            else if (notifyType != MessageNotifyType.NOTIFY_QUESTION_DIV) {
                finishLoading(this.getResources().getString(R.string.style_font_one));
            }
        }
    }

    @Override
    public void onSuccess(ApiRequest request, ApiResponse response) {
        switch (request.getAction()) {
            case API_MESSAGE_VIEW_GET:
                // Both the message-fetch case and the notify-type cases parse into the existing
                // message object, draw it, and then save it to MessageCache.
                if (response.isValid()) {
                    if (message == null) {
                        message = new DeviceMessage();
                    }
                    message.parse(request, response);
                    // fromService set to true makes showDeviceInfo request the follow state when
                    // opened from the follow list.
                    showMessage(message, true);
                    MessageCache.getInstance().save(message);
                }
                else {
                    showLoadError();
                }
                break;
            case OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_SET:
            case OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_GET: {
                if (response.isValid()) {
                    if (message == null) {
                        message = new DeviceMessage();
                    }
                    message.parse(request, response);
                    // false here matters: true would call requestFollowState again, and each GET
                    // reply would then start another GET.
                    showMessage(message, false);
                    MessageCache.getInstance().save(message);

                    // Only a SET gets a toast, and the wording depends on the follow state just
                    // parsed.
                    if (request.getAction() == ApiAction.OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_SET) {
                        if (message.isUnfollowed()) {
                            ToastUtil.show(getApplicationContext(),
                                    ResponseMsgType.UseIndicatedMsg.getCode(),
                                    getResources().getString(R.string.success_cancel_follow), 0,
                                    ToastUtil.ToastType.SUCCESS);
                        }
                        else {
                            ToastUtil.show(getApplicationContext(),
                                    ResponseMsgType.UseIndicatedMsg.getCode(),
                                    getResources().getString(R.string.success_operate), 0,
                                    ToastUtil.ToastType.SUCCESS);
                        }
                    }

                }
                else {
                    ToastUtil.show(getApplicationContext(), response.getCode(), response.getMessage(), 0,
                            ToastUtil.ToastType.ERROR);
                }
            }
                break;

            case OPENAPI_DEVICE_BLOCK_WIFI_SET: {
                if (response.isSuccess()) {

                    ToastUtil.show(this, ResponseMsgType.UseIndicatedMsg.getCode(),
                            getResources().getString(R.string.add_block_success), 0,
                            ToastUtil.ToastType.SUCCESS);
                    // After a successful block the activity closes itself.
                    this.finish();
                }
                else {

                    ToastUtil.show(getApplicationContext(), response.getCode(), response.getMessage(), 0,
                            ToastUtil.ToastType.ERROR);
                }

            }

                break;

            case OPENAPI_RENAME_DEVICE: {

                if (response.isSuccess()) {

                    // On success the device state is queried again, the label and cache take
                    // newName, and the rename view is hidden.
                    loadDeviceState();
                    nameText.setText(newName);
                    this.updateDeviceName(newName);
                    ToastUtil.show(MessageManageActivity.this, -1,
                            getResources().getString(R.string.rename_success), 0,
                            ToastUtil.ToastType.SUCCESS);
                    renameView.hideAndReport(true);
                }
                else {
                    ToastUtil.show(getApplicationContext(), response.getCode(), response.getMessage(), 0,
                            ToastUtil.ToastType.ERROR);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * 请求失败
     * 
     * @param request 接口请求
     * @param throwable 异常信息
     */
    @Override
    public void onFailure(ApiRequest request, Throwable throwable) {
        // Any failed request switches to the retry page, including requests other than the message
        // fetch.
        showLoadError();
    }

    /**
     * 开始请求
     * 
     * @param request 接口请求
     */
    @Override
    public void onStart(ApiRequest request) {
        // Every request starts the loading indicator; onFinish ends it.
        this.showLoading();
    }

    private String buildMessageJson(DeviceMessage2 deviceMessage) {
        // Values are written between quotes exactly as the getters return them; a null getter
        // result becomes the text null inside the quotes.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"connect_time\":").append("\"").append(deviceMessage.getConnectTime()).append("\"");
        sb.append(",");
        sb.append("\"device_mac\":").append("\"").append(deviceMessage.getDeviceMac()).append("\"");
        sb.append(",");
        sb.append("\"device_name\":").append("\"").append(deviceMessage.getDeviceName()).append("\"");
        sb.append("}");
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initData and removes this activity from
        // ActivityTracker.
        unregisterDevicesReceiver();
        ActivityTracker.remove(this);
    }

    /**
     * An inner class, so it can change the activity's message and redraw it when another screen
     * changes follow settings.
     */
    class DevicesChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // NO_REPORT maps to report state 1 and unfollowed; any other non-null action maps to
            // state 0 and followed. A null action is ignored, and so is any action before the
            // message has loaded.
            MessageAction state = (MessageAction) intent
                    .getSerializableExtra("notify_type");
            if (state != null && message != null) {
                if (state == MessageAction.NO_REPORT) {
                    message.setReportState(1);
                    message.setUnfollowed(true);
                }
                else {
                    message.setReportState(0);
                    message.setUnfollowed(false);
                }
                // Drawn with fromService set to false, so no extra follow-state request is sent.
                showMessage(message, false);
                MessageCache.getInstance().save(message);
            }
        }
    }

    private void registerDevicesReceiver() {
        devicesChangeReceiver = new DevicesChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only the "msg_devices_change" action reaches DevicesChangeReceiver.
        intentFilter.addAction("msg_devices_change");
        registerReceiver(devicesChangeReceiver, intentFilter);
    }

    private void unregisterDevicesReceiver() {
        // The null check covers the case where initData never reached registration.
        if (devicesChangeReceiver != null) {
            unregisterReceiver(devicesChangeReceiver);
        }
    }

}
