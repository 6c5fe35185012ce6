/*
 * Shows one push message about a connected device and offers actions on it: blacklist, mark safe
 * by naming it, smart QoS, link report, details and follow. The Message arrives as a Parcelable
 * intent extra, is handed to MessageManagePresenter, and the presenter then calls back through the
 * MessageManageView methods to fill text, icons and visible buttons, or to show an empty or failed
 * panel. Button clicks are gated on the router being online and then routed to navigation, the
 * presenter or a dialog. Both dialogs share one positive-button handler, keyed by request code,
 * and the rename dialog's input field is captured when the dialog is built.
 */
package com.cynoto.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageDetail;
import com.cynoto.domain.model.pushmsg.MessageJoinTrans;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.mvp.presenter.v1.usercenter.MessageManagePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.usercenter.MessageManageView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.ImageUtil;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;

import java.util.Random;

@Deprecated
public class MessageManageActivity extends BaseActivity<MessageManagePresenter> implements MessageManageView
, IBuilderListener
, IPositiveButtonDialogListener
{
    /**
     * The two request codes tell apart the blacklist confirmation and the rename dialog in
     * onPositiveButtonClicked and onBuildDown, so they must stay distinct.
     */
    private final int DIALOG_REQUEST_CODE_ADD_2_BLACKLIST = 1;
    private final int DIALOG_REQUEST_CODE_DEVICE_RENAME = 2;
    @Bind(R.id.iv_device_icon)
    ImageView ivBrandIcon;
    @Bind(R.id.tv_default_device_bg)
    TextView tvDefaultDeviceBg;
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.tv_device_mac)
    TextView tvDeviceMac;
    @Bind(R.id.tv_device_fr)
    TextView tvDeviceFr;
    @Bind(R.id.rl_device_info)
    RelativeLayout rlDeviceInfo;
    @Bind(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @Bind(R.id.tv_msg_contant)
    TextView tvMsgContant;
    @Bind(R.id.ll_device_warm)
    RelativeLayout llDeviceWarm;
    @Bind(R.id.action_add_block)
    Button actionAddBlock;
    @Bind(R.id.action_add_safe)
    Button actionAddSafe;
    @Bind(R.id.action_smart_qos)
    Button actionSmartQos;
    @Bind(R.id.action_link_report)
    Button actionLinkReport;
    @Bind(R.id.action_device_detail)
    Button actionDeviceDetail;
    @Bind(R.id.action_follow)
    Button actionFollow;
    @Bind(R.id.action_remove_block)
    Button actionRemoveBlock;
    @Bind(R.id.all_btn_container)
    ScrollView allBtnContainer;
    @Bind(R.id.rl_doubltdev_container)
    LinearLayout rlDoubltdevContainer;
    @Bind(R.id.tv_time_out)
    TextView tvTimeOut;
    @Bind(R.id.request_lost_show)
    LinearLayout requestLostShow;
    /**
     * Holds the most recently built dialog, of either kind, as set in onBuildDown. It is needed
     * because the rename dialog stays open on confirm and is closed only from notifyRenameSuccess.
     */
    private DialogFragment  mDialogFragment;
    /**
     * Set only when the rename dialog is built; onPositiveButtonClicked reads it for that dialog,
     * so the build callback must come before the confirm click.
     */
    private DeleteEditView mDialogEditText;
    /**
     * The extra key "transfer_parcelable" must match the one read in initLocalData. The Parcelable
     * given here must be a Message, because it is cast to Message there.
     */
    public static Intent getCallingIntent(Context context, String action, Parcelable message) {
        Intent intent = new Intent(context, MessageManageActivity.class);
        intent.putExtra("transfer_parcelable", message);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_message_manage;
    }

    @Override
    protected void initView() {
        setTitle(R.string.msg_handle);
        // Binding must happen before initListener, which calls setOnClickListener on the bound
        // buttons and would otherwise hit null fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void initLocalData() {
        // If the extra is absent, null is passed on to the presenter; a non-Message Parcelable
        // fails the cast.
        Parcelable message = getIntent().getParcelableExtra("transfer_parcelable");
        presenter.setMessage((Message)message);
    }

    @Override
    protected void initPresenter() {
        presenter = new MessageManagePresenter(this);

    }

    @Override
    protected void initBaseProperty() {
        // This same detail request is sent again when the user taps the failed or empty panel in
        // onClick.
        presenter.getMessageDetail();

    }

    @Override
    protected void initListener() {
        actionAddBlock.setOnClickListener(this);
        actionAddSafe.setOnClickListener(this);
        actionSmartQos.setOnClickListener(this);
        actionLinkReport.setOnClickListener(this);
        actionDeviceDetail.setOnClickListener(this);
        actionFollow.setOnClickListener(this);
        actionRemoveBlock.setOnClickListener(this);
        requestLostShow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs before the switch, so while the router is offline every bound button, including the
        // retry panel, shows only the error tip.
        if (!presenter.isRouterOnline()) {
            showErrorTip(R.string.message_router_not_online);
            return;
        }

        // msgRid stays null when there is no presenter; the link report and detail pages then
        // receive null.
        String msgRid = null;
        if (presenter != null) {
            msgRid = presenter.getRid();
        }

        switch (view.getId()) {
            case R.id.action_add_block:
                showAdd2BlacklistTipDialog();
                break;
            case R.id.action_add_safe:
                showRenameDialog();
                break;
            case R.id.action_smart_qos:
                jump2SmartQosPage();
                break;
            case R.id.action_link_report:
                Navigator.jump2ConnDeviceLinkReport(this, "", msgRid, buildConnDeviceFromMsg());
                break;
            case R.id.action_device_detail:
                Navigator.jump2ConnDeviceDetail(this, "", null,
                        buildConnDeviceFromMsg(), true, msgRid);
                break;
            case R.id.action_follow:
                presenter.setDeviceStateNotifyType();
                break;
            case R.id.request_lost_show:
                presenter.getMessageDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Always returns a non-null ConnDevice. It is left empty when there is no presenter or no
     * device info, so callers get a blank device rather than null.
     */
    private ConnDevice buildConnDeviceFromMsg() {
        ConnDevice connDevice = new ConnDevice();
        if (presenter == null) {
            return connDevice;
        }

        MessageJoinTrans msg = presenter.getMessageDeviceInfo();
        if (msg == null) {
            return connDevice;
        }

        // Marks the device as master and connected today, with today's date, whatever the message
        // says; only the online state, times, icons, brand, MAC and name come from the message.
        connDevice.setIsMaster(true)
        .setConnDate(DateUtil.getToday_yyyyMMdd())
        .setIsBelongToday(true)
        .setIsOnline(msg.isOnline())
        .setLastOnlineTime(msg.getLastOnlineTime())
        .setLastOfflineTime(msg.getLastOfflineTime())
        .setInvertedIcon(msg.getDeviceInvertedIcon())
        .setBrandName(msg.getDeviceBrandName())
        .setIcon(msg.getDeviceIcon())
        .setMac(msg.getDeviceMac())
        .setName(msg.getDeviceName());
        return connDevice;
    }

    /**
     * Opens the smart QoS setup page for the device's MAC and name when no smart QoS record exists
     * or it is not running. Otherwise it opens the existing smart QoS page, passing the
     * presenter's record after setting the device name and MAC on it.
     */
    private void jump2SmartQosPage() {
        ConnDevice connDevice = buildConnDeviceFromMsg();
        if (connDevice == null) {
            return;
        }

        if (presenter == null
        || presenter.getDeviceSmartQos() == null
        || !presenter.getDeviceSmartQos().getSmartQos().isRunning()) {
            Navigator.smartQosForResult(this, "", connDevice.getMac(), connDevice.getName(), -1);
        } else {
            Navigator.jump2ConnDeviceSmartQosForResult(this, "", presenter.getDeviceSmartQos()
            .setDeviceName(connDevice.getName())
            .setDeviceMac(connDevice.getMac()), -1);
        }
    }

    /**
     * Reveals the suspicious-device container and hides the retry panel; the passed detail object
     * is not read here.
     */
    @Override
    public void updateView(MessageDetail messageDetail) {
        rlDoubltdevContainer.setVisibility(View.VISIBLE);
        requestLostShow.setVisibility(View.GONE);
    }

    @Override
    public void updateViewByTransData(MessageJoinTrans messageDetail) {
        // Fills the device and message text. For example, when the presenter has no router name,
        // the "come from" line is formatted with the R.string.unknow text.
        tvDeviceName.setText(messageDetail.getDeviceName());
        tvDeviceMac.setText(String.format(getString(R.string.msg_center_mac_address), messageDetail.getDeviceMac()));
        String routerName = !TextUtils.isEmpty(presenter.getRouterName()) ? presenter.getRouterName() : getString(R.string.unknow);
        String from = String.format(getString(R.string.msg_center_come_from), routerName);
        tvDeviceFr.setText(from);

        String time = MyDateUtil.createMsgTimeStyle(this, messageDetail.getConnectTime());
        String content = "";
        // Only the online and offline types use the randomized notify sentence. The safety warning
        // prepends the formatted time to a fixed string, and other types leave content empty, so
        // the message body shows blank.
        switch (presenter.getMessageType()) {
            case NOTIFY_DEVICE_ONLINE_NOTIFY:
                content = getContent(messageDetail.getDeviceName(), time);
                tvMsgTitle.setText(R.string.msg_manage_online_notify);
                break;
            case NOTIFY_DEVICE_OFFLINE_NOTIFY:
                content = getContent(messageDetail.getDeviceName(), time);
                tvMsgTitle.setText(R.string.msg_manage_offline_notify);
                break;
            case NOTIFY_QUESTION_DIV:
                tvMsgTitle.setText(R.string.msg_manage_safe);
                content = time + getString(R.string.msg_center_safety_warning);
                break;
            default:
                break;
        }
        // Content is parsed as HTML, so the string resources used above may carry markup.
        tvMsgContant.setText(Html.fromHtml(content));

    }

    @Override
    public void notifyGettedDeviceIcon(MessageJoinTrans messageDetail) {
        // Chooses the icon by priority: an inverted-icon URL is loaded into the image view;
        // otherwise the brand name is shown upper-cased as a text badge, for example "apple"
        // becomes "APPLE"; otherwise a fixed unknown-device label is shown.
        if (!TextUtils.isEmpty(messageDetail.getDeviceInvertedIcon())) {
            ImageUtil.loadUrl(this, ivBrandIcon, messageDetail.getDeviceInvertedIcon(), 0);
        } else if (!TextUtils.isEmpty(messageDetail.getDeviceBrandName())) {
            tvDefaultDeviceBg.setText(messageDetail.getDeviceBrandName().toUpperCase());
            tvDefaultDeviceBg.setVisibility(View.VISIBLE);
        } else {
            tvDefaultDeviceBg.setText(R.string.msg_manage_unkwon_device);
            tvDefaultDeviceBg.setVisibility(View.VISIBLE);
        }

        // The name is overwritten only when non-empty, so a blank name here keeps the one set by
        // updateViewByTransData.
        if (!TextUtils.isEmpty(messageDetail.getDeviceName())) {
            tvDeviceName.setText(messageDetail.getDeviceName());
        }
    }
    /**
     * Picks one of the first five entries of the online-notify string array at random and fills in
     * the device name and time, so the array must hold at least five formats taking those two
     * arguments.
     */
    private String getContent(String deviceName, String time) {
        String[] array = getResources().getStringArray(R.array.device_online_notify_string);
        Random random = new Random();
        return String.format(array[random.nextInt(5)], deviceName, time);
    }

    /**
     * Only makes buttons visible and never hides any, so the initial visibility of each button
     * comes from the layout.
     */
    @Override
    public void initViewByMessageType(MessageType messageType) {
        switch (messageType) {
            case NOTIFY_DEVICE_ONLINE_NOTIFY:
            case NOTIFY_DEVICE_OFFLINE_NOTIFY:
                actionDeviceDetail.setVisibility(View.VISIBLE);
                actionFollow.setVisibility(View.VISIBLE);
                break;
            case NOTIFY_QUESTION_DIV:
                actionAddBlock.setVisibility(View.VISIBLE);
                actionAddSafe.setVisibility(View.VISIBLE);
                actionSmartQos.setVisibility(View.VISIBLE);
                actionLinkReport.setVisibility(View.VISIBLE);
                actionDeviceDetail.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same retry panel as a failed request, with only the explanatory text changed.
     */
    @Override
    public void showMsgEmptyView() {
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

    @Override
    public void setFollowActionDesc(boolean isfollow) {
        if (isfollow) {
            actionFollow.setText(R.string.msg_manage_cancel_follow);
        } else {
            actionFollow.setText(R.string.msg_manage_confirm_follow);
        }
    }

    @Override
    public void notifyRenameSuccess() {
        // Closes the dialog kept open by setNotDismissWhenClickPositive once the presenter
        // confirms the rename.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * The dialog stays open on confirm so that an empty name can show a tip without losing the
     * input. Its custom layout supplies the text field found in onBuildDown.
     */
    private void showRenameDialog() {
        SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.msg_manage_addsafe)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_DEVICE_RENAME)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    private void showAdd2BlacklistTipDialog() {
        SimpleDialogFragment
        .createBuilder(this)
        .setTitle(R.string.msg_center_add_2_blacklist_tip)
        .setPositiveButtonText(R.string.confirm)
        .setNegativeButtonText(R.string.cancel)
        .setRequestCode(DIALOG_REQUEST_CODE_ADD_2_BLACKLIST)
        .show();
    }
    /**
     * Both dialogs report here, and the request code chooses the action.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ADD_2_BLACKLIST:
                presenter.addToBlackList();
                break;
            case DIALOG_REQUEST_CODE_DEVICE_RENAME:
                // The name is trimmed first, so input made only of spaces counts as empty and
                // shows the tip instead of renaming.
                String tmpName = mDialogEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(tmpName)) {
                    presenter.setDeviceName(tmpName);
                } else {
                    showErrorTip(R.string.msg_manage_addsafe_input_name);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Stores every built dialog for later dismissal, but reaches into the custom view only for the
     * rename dialog. There it sets the input limits, keeps the edit field for
     * onPositiveButtonClicked, sets the hint and requests focus.
     */
    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialogFragment) {
        mDialogFragment = dialogFragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_DEVICE_RENAME:
                // The cast assumes the rename layout holds a DialogTextInputView1 with this id; a
                // mismatch throws here.
                DialogTextInputView1 inputView = (DialogTextInputView1)builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                inputView.setInputLimit(1, 30);
                mDialogEditText = inputView.getDeditInputView();
                mDialogEditText.setTextHint(R.string.msg_manage_addsafe_input_name);
                mDialogEditText.setRequestFocus();
            default:
                break;
        }
    }

}
