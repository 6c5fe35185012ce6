/*
 * Shows the details of a single pushed device message and lets the user act on it. The message
 * arrives as a Parcelable intent extra and is handed to the presenter, whose answers come back
 * through the notify callbacks that fill in the name, address, source router, title, icon and
 * content. The layout switches between the detail container and a retry area that shows a timeout
 * or deleted text; tapping the retry area asks for the detail again. Clicks are blocked while the
 * presenter reports the router offline.
 */
package com.cynoto.gee.mvp.view.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageJoinTrans;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.mvp.contract.MessageManageContract;
import com.cynoto.gee.mvp.presenter.MessageManagePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.gee.util.MyDateUtil;

import java.util.Random;

public class MessageManageActivity extends BaseActivity<MessageManagePresenter> implements MessageManageContract.View{

    private static final String PARAM_MESSAGE = "PARAM_MESSAGE";

    @Bind(R.id.sdv_device_icon)
    SimpleDraweeView sdvDeviceIcon;

    @Bind(R.id.rl_icon_layout)
    RelativeLayout rlIconLayout;

    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;

    @Bind(R.id.tv_device_mac)
    TextView tvDeviceMac;

    @Bind(R.id.tv_device_fr)
    TextView tvDeviceFr;

    @Bind(R.id.rl_device_info)
    RelativeLayout rlDeviceInfo;

    @Bind(R.id.iv_warn_tip)
    ImageView ivWarnTip;

    @Bind(R.id.tv_msg_title)
    TextView tvMsgTitle;

    @Bind(R.id.tv_msg_contant)
    TextView tvMsgContant;

    @Bind(R.id.ll_device_warm)
    RelativeLayout llDeviceWarm;

    @Bind(R.id.action_device_detail)
    Button actionDeviceDetail;

    @Bind(R.id.btn_notify)
    Button btnNotify;

    @Bind(R.id.rl_doubltdev_container)
    LinearLayout rlDoubltdevContainer;

    private Message message;

    @Bind(R.id.tv_time_out)
    TextView tvTimeOut;

    @Bind(R.id.request_lost_show)
    LinearLayout requestLostShow;

    public static Intent getCallingIntent(Context context, String action, Parcelable message) {
        Intent intent = new Intent(context, MessageManageActivity.class);
        intent.putExtra(PARAM_MESSAGE, message);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // With no intent, or no extra, message stays null and is still passed to the presenter in
        // initPresetData.
        if (getIntent() != null) {
            message = getIntent().getParcelableExtra(PARAM_MESSAGE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_message_manage;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.msg_handle);
    }

    @Override
    protected void initListener() {
        // All three clickable views go to onClick, which tells them apart by id.
        actionDeviceDetail.setOnClickListener(this);
        btnNotify.setOnClickListener(this);
        requestLostShow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The online check runs before any branch, so even the retry area does nothing while the
        // router is offline.
        if (!presenter.isRouterOnline()) {
            showErrorMsg(R.string.message_router_not_online);
            return;
        }

        String msgRid = null;
        if (presenter != null) {
            msgRid = presenter.getRid();
        }

        switch (v.getId()) {
            case R.id.action_device_detail:

                // The router is looked up by the rid the presenter reports, and its MAC goes to
                // the device detail screen together with a device built from the message.
                Router router = RouterManager.sharedInstance().getRouter(msgRid);
                Navigator.jump2ConnDeviceDetail(this, null, msgRid, router.getMac(), presenter.buildConnDeviceFromMsg(),
                        null);
                break;

            case R.id.btn_notify:
                presenter.setDeviceStateNotify();
                break;

            case R.id.request_lost_show:
                presenter.getMessageDetail();
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // Hands the parsed message to the presenter first and then requests its detail; the same
        // request is repeated from the retry area in onClick.
        presenter.setMessage(message);
        presenter.getMessageDetail();
    }

    @Override
    public void notifyGettedMessageDetail (MessageJoinTrans messageDetail) {
        // The detail container is shown and the retry area hidden before the null check, so a null
        // detail still switches the layout but leaves the texts as they were.
        rlDoubltdevContainer.setVisibility(View.VISIBLE);
        requestLostShow.setVisibility(View.GONE);
        if (messageDetail != null) {
            tvDeviceName.setText(messageDetail.getDeviceName());
            tvDeviceMac.setText(String.format(getString(R.string.msg_center_mac_address), messageDetail.getDeviceMac()));
            String routerName = presenter.getRouterName();
            // A null or empty router name falls back to the unknown label before it goes into the
            // source text.
            if (TextUtils.isEmpty(routerName)) {
                routerName = getString(R.string.unknow);
            }
            String from = String.format(getString(R.string.msg_center_come_from), routerName);
            tvDeviceFr.setText(from);

            String time = MyDateUtil.createMsgTimeStyle(this, messageDetail.getConnectTime());
            String content = "";
            // Online and offline notices both get a random template from getContent and the first
            // warning icon. NOTIFY_QUESTION_DIV puts the time in front of a fixed warning and uses
            // the second icon. Any other type keeps the initial content and leaves the title and
            // icon untouched.
            switch (presenter.getMessageType()) {
                case NOTIFY_DEVICE_ONLINE_NOTIFY:
                    content = getContent(messageDetail.getDeviceName(), time);
                    tvMsgTitle.setText(R.string.msg_manage_online_notify);
                    ivWarnTip.setBackgroundResource(R.drawable.ic_msg_warn_1);
                    break;
                case NOTIFY_DEVICE_OFFLINE_NOTIFY:
                    content = getContent(messageDetail.getDeviceName(), time);
                    tvMsgTitle.setText(R.string.msg_manage_offline_notify);
                    ivWarnTip.setBackgroundResource(R.drawable.ic_msg_warn_1);
                    break;
                case NOTIFY_QUESTION_DIV:
                    tvMsgTitle.setText(R.string.msg_manage_safe);
                    content = time + getString(R.string.msg_center_safety_warning);
                    ivWarnTip.setBackgroundResource(R.drawable.ic_msg_warn_2);
                    break;

                default:

                    break;
            }
            // The content is parsed as HTML, so markup in the templates or in the warning string
            // is rendered as styling.
            tvMsgContant.setText(Html.fromHtml(content));
        }
    }

    @Override
    public String getContent (String deviceName, String time) {
        // nextInt(5) picks an index from 0 to 4, so the array needs at least five entries; for
        // example, index 2 formats the third template with deviceName as the first argument and
        // time as the second.
        String[] array = getResources().getStringArray(R.array.device_online_notify_string);
        return String.format(array[new Random().nextInt(5)], deviceName, time);
    }

    @Override
    public void notifyGettedDeviceIcon (MessageJoinTrans messageDetail) {
        // A null detail changes nothing, and the name is replaced only when it is non-empty, so a
        // blank name here keeps the one shown earlier.
        if (messageDetail != null) {
            sdvDeviceIcon.setImageURI(DeviceIconUtil.getDeviceIconUri(messageDetail.getDeviceIcon()));
            if (!TextUtils.isEmpty(messageDetail.getDeviceName())) {
                tvDeviceName.setText(messageDetail.getDeviceName());
            }
        }
    }

    @Override
    public void notifyGettedNotifyType (boolean isNotify) {
        // True shows the cancel-follow label and false the confirm-follow label, and the button is
        // made visible in either case.
        btnNotify.setText(isNotify ? R.string.msg_manage_cancel_follow : R.string.msg_manage_confirm_follow);
        btnNotify.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMsgEmptyView() {
        // Swaps to the retry area with the deleted text; showRequestFailedView does the same with
        // the timeout text.
        rlDoubltdevContainer.setVisibility(View.GONE);
        requestLostShow.setVisibility(View.VISIBLE);
        tvTimeOut.setText(R.string.msg_manage_delete);

    }

    @Override
    public void showRequestFailedView() {
        requestLostShow.setVisibility(View.VISIBLE);
        rlDoubltdevContainer.setVisibility(View.GONE);
        tvTimeOut.setText(R.string.msg_manage_timeout);

    }
}
