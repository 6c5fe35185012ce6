/*
 * Shows one connected device's header (icon, name, connection mode, signal and last online or
 * offline time) above a list of that device's family-control rules, and lets the user add, start,
 * stop and delete rules. The launch intent supplies rid, device and deviceMac, and initPresetData
 * passes them to the presenter; the notify* and show* methods then refresh the list, report
 * outcomes and show limit dialogs. A long press switches the adapter into edit mode: the rule list
 * is re-pushed in its edit state, the delete bar slides up and the add button shrinks away.
 * Cancel, back, or a successful delete while still editing reverses those changes. Results from
 * the add-rule and router screens trigger refetches.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.gee.mvp.contract.DeviceFamilyControlV16UpContract;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlV16UpPresenter;
import com.cynoto.gee.mvp.view.adapter.DeviceFamilyControlV16UpAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.adapter.superadapter.OnItemLongClickListener;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.ViewUtil;

import java.util.List;

/**
 * 描述:设备家长控制详情页面
 */

public class DeviceFamilyControlV16UpActivity extends BaseActivity<DeviceFamilyControlV16UpPresenter> implements
        DeviceFamilyControlV16UpContract.View, DeviceFamilyControlV16UpAdapter.Listener, OnItemClickListener, OnItemLongClickListener, IPositiveButtonDialogListener {

    /**
     * Request code for the router-limit dialog, which onPositiveButtonClicked maps to the
     * router-wide family-control screen. The other dialogs use -1, so their positive button only
     * closes them.
     */
    private final static int DIALOG_REQUEST_CODE_GOTO_ROUTER_FAMILY_CONTROL = 1;

    /**
     * Builds the launch intent. initIntentData reads rid, device and the flag back under the keys
     * below, with device read through getSerializableExtra.
     */
    public static Intent getCallingIntent(Context context, String action, String rid, ConnDevice device, boolean isFromDeviceDetail) {
        Intent intent = new Intent(context, DeviceFamilyControlV16UpActivity.class);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_CONN_DEVICE, device);
        intent.putExtra(PARAM_IS_FROM_DEVICE_DETAIL, isFromDeviceDetail);
        intent.setAction(action);
        return intent;
    }

    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_CONN_DEVICE = "PARAM_CONN_DEVICE";
    private static final String PARAM_IS_FROM_DEVICE_DETAIL = "PARAM_IS_FROM_DEVICE_DETAIL";

    @Bind(R.id.sdv_device_icon_v16_up)
    SimpleDraweeView sdvDeviceIcon;
    @Bind(R.id.tv_device_name_v16_up)
    TextView tvDeviceName;
    @Bind(R.id.tv_device_conn_mode_v16_up)
    TextView tvDeviceConnMode;
    @Bind(R.id.tv_device_conn_rssi_v16_up)
    TextView tvDeviceConnRssi;
    @Bind(R.id.tv_device_conn_time_desc_v16_up)
    TextView tvDeviceConnTimeDesc;
    @Bind(R.id.rv_family_control_rule_list_view_v16_up)
    RecyclerView rvFamilyControlRuleListView;
    @Bind(R.id.ll_family_control_null_v16_up)
    LinearLayout llFamilyControlNull;
    @Bind(R.id.iv_device_family_control_add_v16_up)
    ImageView ivDeviceFamilyControlAdd;
    @Bind(R.id.rl_device_family_control_del_v16_up)
    RelativeLayout rlDeviceFamilyControlDel;

    /**
     * When false, setDeviceBaseData2View leaves the mode, signal and time views as laid out, and
     * the router-limit dialog offers only an acknowledgement.
     */
    private boolean isFromDeviceDetail;

    private ConnDevice device;
    /**
     * Copied from device at launch; it stays null when no device was passed, and initPresetData
     * then fetches nothing.
     */
    private String deviceMac;
    // 路由器的rid
    private String rid;

    /**
     * Activity-result codes handled in onActivityResult. Reusing the value 1 alongside the dialog
     * code causes no clash, because dialog codes only reach onPositiveButtonClicked.
     */
    private final int FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE = 1;
    private final int FOR_RESULT_CODE_GOTO_ROUTER_FAMILY_CONTROL = 2;

    private DeviceFamilyControlV16UpAdapter adapter;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Extras are read once. A missing device leaves device and deviceMac null, and a missing
        // flag defaults to false.
        if (getIntent() != null) {
            Intent intent = getIntent();
            rid = getIntent().getStringExtra(PARAM_RID);
            device = (ConnDevice) intent.getSerializableExtra(PARAM_CONN_DEVICE);
            if (device != null) {
                deviceMac = device.getMac();
            }
            isFromDeviceDetail = getIntent().getBooleanExtra(PARAM_IS_FROM_DEVICE_DETAIL, false);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_device_family_control_v16_up;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.conn_family_control_title);
        setDeviceBaseData2View();
        rvFamilyControlRuleListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DeviceFamilyControlV16UpAdapter(this, this);
        // Adds a blank footer, h_w_240 tall, after the last rule, leaving empty space at the end
        // of the list.
        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.h_w_240)));
        adapter.addFooterView(footerView);
        rvFamilyControlRuleListView.setAdapter(adapter);
        // Built after the header and list are set up, because the delete-bar animations measure
        // that bar's height at this point.
        initAnimator();
    }

    private ObjectAnimator delViewShowAnimation, delViewHideAnimation;
    private ObjectAnimator addViewHideAnimationX, addViewHideAnimationY, addViewShowAnimationX, addViewShowAnimationY;
    private AnimatorSet addViewHideAnimatorSet, addViewShowAnimatorSet;

    @Override
    public void initAnimator() {
        // The delete bar slides up by its own measured height to show and back to 0 to hide, over
        // 200 ms each. The height is captured once here, so a later size change is not picked up.
        delViewShowAnimation = ObjectAnimator.ofFloat(rlDeviceFamilyControlDel, "translationY", 0, -ViewUtil.getViewMeasuredHeight(rlDeviceFamilyControlDel)).setDuration(200);
        delViewHideAnimation = ObjectAnimator.ofFloat(rlDeviceFamilyControlDel, "translationY", -ViewUtil.getViewMeasuredHeight(rlDeviceFamilyControlDel), 0).setDuration(200);
        // The add button scales X and Y together, from 0 to 1 to appear and from 1 to 0 to
        // disappear, with each pair played as one 200 ms set.
        addViewShowAnimationX = ObjectAnimator.ofFloat(ivDeviceFamilyControlAdd, "scaleX", 0, 1);
        addViewShowAnimationY = ObjectAnimator.ofFloat(ivDeviceFamilyControlAdd, "scaleY", 0, 1);
        addViewShowAnimatorSet = new AnimatorSet();
        addViewShowAnimatorSet.setDuration(200).play(addViewShowAnimationX).with(addViewShowAnimationY);
        addViewHideAnimationX = ObjectAnimator.ofFloat(ivDeviceFamilyControlAdd, "scaleX", 1, 0);
        addViewHideAnimationY = ObjectAnimator.ofFloat(ivDeviceFamilyControlAdd, "scaleY", 1, 0);
        addViewHideAnimatorSet = new AnimatorSet();
        addViewHideAnimatorSet.setDuration(200).play(addViewHideAnimationX).with(addViewHideAnimationY);
    }

    @Override
    protected void initListener() {
        ivDeviceFamilyControlAdd.setOnClickListener(this);
        rlDeviceFamilyControlDel.setOnClickListener(this);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_device_family_control_add_v16_up:
                // Opens the rule editor only outside edit mode and only when the presenter's
                // checkIsCanAddRule returns true. The editor's result comes back under
                // FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE.
                if (!adapter.isPageStatusEdit() && presenter.checkIsCanAddRule()) {
                    Navigator.jump2AddDeviceFamilyControlRule4Result(DeviceFamilyControlV16UpActivity.this, null, rid, deviceMac, FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE);
                }
                break;
            case R.id.rl_device_family_control_del_v16_up:
                presenter.delSelectedFamilyControlRuleList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // Without a device nothing is loaded. initData receives rid and MAC before the two fetches
        // are started.
        if (device != null) {
            presenter.initData(rid, deviceMac);
            // 获取路由下所有设备的mac地址集合
            presenter.getFamilyControlAllDeviceMacList();
            // 获取设备的家长控制规则列表
            presenter.getDeviceFamilyControlRuleList();
        }
    }

    @Override
    public void setDeviceBaseData2View() {
        // A null device leaves the whole header as laid out.
        if (device != null) {
            sdvDeviceIcon.setImageURI(DeviceIconUtil.getDeviceIconUri(device.getIcon()));
            String deviceName = device.getName();
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = getString(R.string.unknow_device);
            }
            tvDeviceName.setText(deviceName);
            if (isFromDeviceDetail) {
                if (device.isOnline()) {
                    tvDeviceName.setTextColor(getResources().getColor(R.color.text_color_black));
                    String connMode = "";
                    // The first matching case sets the label. A non-master device shows guest. An
                    // ftlink device without allow-bind shows smart connect. AP or star connApType
                    // shows its own label. Otherwise the raw connMode is used, with "wire" and
                    // "usb" mapped case-insensitively. Example: a master, non-ftlink device with
                    // neither AP nor star type and connMode "WIRE" shows the line_conn label; any
                    // other raw value is shown as is.
                    if (!device.isMaster()) {
                        connMode = getString(R.string.guest);
                    } else if (device.isFtlink() && !device.isAllowBind()) {
                        connMode = getString(R.string.smart_connect_net);
                    } else if (ConnDeviceModel.isFromApByConnApType(device.getConnApType())) {
                        connMode = getString(R.string.conn_by_ap);
                    } else if (ConnDeviceModel.isFromStarByConnApType(device.getConnApType())) {
                        connMode = getString(R.string.conn_by_star);
                    } else {
                        connMode = device.getConnMode();
                        if ("wire".equalsIgnoreCase(connMode)) {
                            connMode = getString(R.string.line_conn);
                        } else if ("usb".equalsIgnoreCase(connMode)) {
                            connMode = getString(R.string.usb_conn);
                        }
                    }
                    tvDeviceConnMode.setText(connMode);
                    // Signal strength is shown only for WiFi connection modes; for any other mode
                    // the signal view is hidden.
                    if (ConnDeviceModel.isWiFiConnByConnMode(device.getConnMode())) {
                        tvDeviceConnRssi.setText(String.format(getString(R.string.device_conn_rssi), device.getRssi()));
                    } else {
                        tvDeviceConnRssi.setVisibility(View.GONE);
                    }
                    String lastestOnlineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(this, device.getLastOnlineTime());
                    // The time turns pink only when the formatted text equals the just-now string;
                    // every other description is grey.
                    if (getString(R.string.date_just_now).equals(lastestOnlineTime)) {
                        tvDeviceConnTimeDesc.setTextColor(getResources().getColor(R.color.text_color_pink));
                    } else {
                        tvDeviceConnTimeDesc.setTextColor(getResources().getColor(R.color.text_color_9e9e9e));
                    }
                    tvDeviceConnTimeDesc.setText(lastestOnlineTime);
                } else {
                    // Offline: the name and time are greyed, mode and signal are hidden, and the
                    // offline time is placed into the conn_offline_postfix format.
                    tvDeviceName.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
                    tvDeviceConnMode.setVisibility(View.GONE);
                    tvDeviceConnRssi.setVisibility(View.GONE);
                    String lastestOfflineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(this, device.getLastOfflineTime());
                    tvDeviceConnTimeDesc.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
                    tvDeviceConnTimeDesc.setText(String.format(getString(R.string.conn_offline_postfix), lastestOfflineTime));
                }
            }
        }
    }

    @Override
    public void notifyGettedDeviceFamilyControlRuleList(boolean isPageStatusEdit, List<FamilyControlRule> ruleList) {
        // A null or empty list forces non-edit mode. Example: with isPageStatusEdit true and zero
        // rules, the empty placeholder shows, the right-hand text is blank and the normal title is
        // set.
        boolean isRuleListNull = (ruleList == null || ruleList.size() == 0);
        llFamilyControlNull.setVisibility(isRuleListNull ? View.VISIBLE : View.GONE);
        adapter.notifyPageStatusChanged(!isRuleListNull && isPageStatusEdit, ruleList);
        setTitleRightText(!isRuleListNull && isPageStatusEdit ? getString(R.string.cancel) : "");
        setTitle(!isRuleListNull && isPageStatusEdit ? R.string.conn_family_control_edit_title : R.string.conn_family_control_title);
    }

    @Override
    public void notifyDelSelectedFamilyControlRuleListNull() {
        showErrorMsg(R.string.conn_family_control_del_rule_list_null);
    }

    @Override
    public void notifyDelSelectedFamilyControlRuleListSuccess() {
        showSuccessMsg(R.string.conn_family_control_del_rule_list_success);
        // Slides the delete bar away and brings the add button back only while the adapter still
        // reports edit mode.
        if (adapter.isPageStatusEdit()) {
            delViewHideAnimation.start();
            addViewShowAnimatorSet.start();
        }
    }

    @Override
    public void notifyCheckIsCanAddRuleFail() {
        showErrorMsg(R.string.conn_family_control_check_limit_fail);
    }

    @Override
    public void showAddFamilyControlRule2DeviceLimitDialog() {
        // Request code -1 matches no case in onPositiveButtonClicked, so the button only dismisses
        // the dialog.
        SimpleDialogFragment.createBuilder(this).setTitle(R.string.conn_family_control_check_limit_rule_size_title).
                setMessage(R.string.conn_family_control_check_limit_rule_size_content).
                setPositiveButtonText(R.string.i_know).setRequestCode(-1).showAllowingStateLoss();
    }

    @Override
    public void showAddFamilyControlRule2RouterLimitDialog() {
        SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(this).setTitle(R.string.conn_family_control_check_limit_mac_size_title).
                setMessage(R.string.conn_family_control_check_limit_mac_size_content);
        // From device detail, the positive button leads to the router's family-control screen;
        // otherwise the dialog is acknowledgement only.
        if (isFromDeviceDetail) {
            builder.setNegativeButtonText(R.string.cancel).setPositiveButtonText(R.string.del_go).setRequestCode(DIALOG_REQUEST_CODE_GOTO_ROUTER_FAMILY_CONTROL);
        } else {
            builder.setPositiveButtonText(R.string.i_know).setRequestCode(-1);
        }
        builder.showAllowingStateLoss();
    }

    @Override
    public void onStartRule(String rid, String deviceMac, String ruleId) {
        presenter.startFamilyControlRule(rid, deviceMac, ruleId);
    }

    @Override
    public void onStopRule(String rid, String deviceMac, String ruleId) {
        presenter.stopFamilyControlRule(rid, deviceMac, ruleId);
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // Taps toggle a rule's selection only in edit mode and are ignored otherwise; a null item
        // is skipped.
        if (adapter.isPageStatusEdit()) {
            FamilyControlRule rule = adapter.getItem(position);
            if (rule != null) {
                rule.setSelected(!rule.isSelected());
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onItemLongClick(View itemView, int viewType, int position) {
        // Enters edit mode by re-pushing the presenter's rule list with edit true, starting both
        // animations and toggling the pressed rule. The item is read after the re-push, so
        // position indexes the refreshed list.
        if (!adapter.isPageStatusEdit()) {
            notifyGettedDeviceFamilyControlRuleList(true, presenter.getRuleListData());
            delViewShowAnimation.start();
            addViewHideAnimatorSet.start();
            FamilyControlRule rule = adapter.getItem(position);
            if (rule != null) {
                rule.setSelected(!rule.isSelected());
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onClickRightBtn() {
        // Right-button press: acts only in edit mode, then returns to normal mode and reverses
        // both animations.
        if (adapter.isPageStatusEdit()) {
            notifyGettedDeviceFamilyControlRuleList(false, presenter.getRuleListData());
            delViewHideAnimation.start();
            addViewShowAnimatorSet.start();
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_GOTO_ROUTER_FAMILY_CONTROL:
                Navigator.jump2FamilyControl4Result(DeviceFamilyControlV16UpActivity.this, null, rid, FOR_RESULT_CODE_GOTO_ROUTER_FAMILY_CONTROL);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a refetch: of the rule list after adding a rule, or of the
        // router's MAC list after the router screen.
        switch (requestCode) {
            case FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE:
                if (resultCode == Activity.RESULT_OK) {
                    // 更新家长控制列表
                    presenter.getDeviceFamilyControlRuleList();
                }
                break;
            case FOR_RESULT_CODE_GOTO_ROUTER_FAMILY_CONTROL:
                // 重新获取路由下的所有MAC地址集合
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getFamilyControlAllDeviceMacList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back behaves like cancel and the page stays open; otherwise the page
        // finishes and always reports RESULT_OK.
        if (adapter.isPageStatusEdit()) {
            onClickRightBtn();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
