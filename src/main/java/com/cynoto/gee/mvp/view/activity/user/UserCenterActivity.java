/*
 * Shows a summary of the signed-in user's profile and a list of entry cells, each of which sends a
 * tap to another screen, a web page or a logout confirmation. Every clickable view reports to this
 * activity's onClick, which dispatches by view id. The presenter fetches the order count and sends
 * it back through notifyGettedMyOrderNum. The new-message flag in ClientCache is shared state: it
 * decides the tag on the message center cell, and it is cleared and broadcast when that cell is
 * opened. Logout needs confirmation: the dialog's positive callback is matched by request code
 * before exeLogout runs.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.mvp.contract.UserCenterContract;
import com.cynoto.gee.mvp.presenter.UserCenterPresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.UserCenterItemCell;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

public class UserCenterActivity extends BaseActivity<UserCenterPresenter> implements UserCenterContract.View, IPositiveButtonDialogListener {

    /**
     * Builds an explicit Intent for this screen carrying the caller's action string;
     * initIntentData reads nothing from it.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent callingIntent = new Intent(context, UserCenterActivity.class);
        callingIntent.setAction(action);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        // The activity component fills the presenter field through
        // UserCenterActivity_MembersInjector, which passes one presenter from its Provider to the
        // BaseActivity injector.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_user_center;
    }

    @Bind(R.id.rl_user_info_layout)
    RelativeLayout rlUserInfoLayout;
    @Bind(R.id.sdv_user_avatar)
    SimpleDraweeView sdvUserAvatar;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_tel)
    TextView tvUserTel;
    @Bind(R.id.icv_my_order)
    UserCenterItemCell icvMyOrder;
    @Bind(R.id.icv_message_setting)
    UserCenterItemCell icvMessageSetting;
    @Bind(R.id.icv_message_center)
    UserCenterItemCell icvMessageCenter;
    @Bind(R.id.icv_operator_tel)
    UserCenterItemCell icvOperatorTel;
    @Bind(R.id.icv_broadband_account)
    UserCenterItemCell icvBroadbandAccount;
    @Bind(R.id.icv_custom_service)
    UserCenterItemCell icvCustomService;
    @Bind(R.id.icv_feedback)
    UserCenterItemCell icvFeedback;
    @Bind(R.id.icv_about)
    UserCenterItemCell icvAbout;
    @Bind(R.id.tv_logout)
    TextView tvLogout;

    @Override
    protected void initViewData() {
        setTitle(R.string.uc_user_center);
        titleBar.setLeftBtnIcon(R.drawable.icon_close_page);

        // Makes the tag follow the cached flag each time view data is set up, so the tag is hidden
        // when the flag is false.
        if(ClientCache.hasNewMessage()){
            icvMessageCenter.showNewTag();
        }else{
            icvMessageCenter.dismissNewTag();
        }

        // Shown once here; a later call through the view contract redraws the same fields.
        updateUserInfo();
    }

    /**
     * Tags the logout dialog so onPositiveButtonClicked can tell its confirmation apart. It must
     * stay distinct from any other dialog request code this activity handles.
     */
    private final int DIALOG_REQUEST_CODE_LOGOUT = 1;

    @Override
    protected void initListener() {
        // Every listener is this activity; a view registered here without a case in onClick does
        // nothing when tapped.
        rlUserInfoLayout.setOnClickListener(this);
        icvMyOrder.setOnClickListener(this);
        icvMessageSetting.setOnClickListener(this);
        icvMessageCenter.setOnClickListener(this);
        icvOperatorTel.setOnClickListener(this);
        icvBroadbandAccount.setOnClickListener(this);
        icvCustomService.setOnClickListener(this);
        icvFeedback.setOnClickListener(this);
        icvAbout.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_info_layout:
                Navigator.jump2UserInfo(this,null);
                break;
            case R.id.icv_my_order:
                WebLoader.loadMyOrder(this);
                break;
            case R.id.icv_message_setting:
                Navigator.jump2MessageSetting(this,null);
                break;
            case R.id.icv_message_center:
                // Navigation happens first. The flag is then cleared only if it was set, so the
                // tag is hidden and the change is broadcast once per new-message state rather than
                // on every tap.
                Navigator.jump2MessageCenter(this,null);
                if(ClientCache.hasNewMessage()){
                    icvMessageCenter.dismissNewTag();
                    ClientCache.setsNewMessage(false);
                    // Tells other local listeners that the message state changed, so they can drop
                    // their own new-message marks.
                    LocalBroadcast.dispatchUserMsgChanged();
                }
                break;
            case R.id.icv_operator_tel:
                Navigator.jump2OperatorTel(this,null);
                break;
            case R.id.icv_broadband_account:
                Navigator.jump2BroadbandAccount(this,null);
                break;
            case R.id.icv_custom_service:
                Navigator.jump2CustomService(this,null);
                break;
            case R.id.icv_feedback:
                Navigator.jump2Feedback(this,null);
                break;
            case R.id.icv_about:
                Navigator.jump2About(this,null);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // The result does not come back here; the presenter later calls notifyGettedMyOrderNum
        // with the count.
        presenter.getMyOrderNum();
    }

    @Override
    public void notifyGettedMyOrderNum(int myOrderNum) {
        // Concatenating with "" turns the int into its decimal text, for example 3 becomes "3".
        // This picks the String overload of setRightDesc rather than the int one, which the user
        // info screen uses with string resource ids.
        icvMyOrder.setRightDesc("" + myOrderNum);
    }

    @Override
    public void updateUserInfo() {
        // With no current user, the name, phone and avatar views keep whatever they already
        // showed.
        User user = UserManager.getCurrentUser();
        if (user != null) {
            tvUserName.setText(user.getUserName());
            tvUserTel.setText(user.getMobile());
            // TextUtils.isEmpty treats both null and "" as empty, so a user with no mobile number
            // gets the phone line removed from the layout instead of a blank line.
            tvUserTel.setVisibility(TextUtils.isEmpty(user.getMobile()) ? View.GONE : View.VISIBLE);
            sdvUserAvatar.setImageURI(Uri.parse(user.getAvatarUrl()));
        }
    }

    @Override
    public void showLogoutDialog() {
        // showAllowingStateLoss shows the dialog even after the activity has saved its instance
        // state; the builder's request code ties the positive button back to logout.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.logout_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_LOGOUT)
                .showAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the pending transition replaces the default exit
        // animation of the finishing activity.
        overridePendingTransition(R.anim.main_fade_in, R.anim.user_center_close_down);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only the logout request code triggers an action; positive clicks from any other dialog
        // are ignored.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_LOGOUT:
                exeLogout();
                break;
        }
    }
}
