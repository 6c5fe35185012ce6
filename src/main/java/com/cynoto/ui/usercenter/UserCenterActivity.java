/*
 * Shows the signed-in user's name and avatar with a menu of rows that each open another screen,
 * plus language switching and logout. initView finds the views and fills in the user info,
 * initLocalData then shows a new-message tag from the client cache, and initListener sends every
 * row's click to the single onClick switch. Choosing a language is a round trip: onClick asks the
 * presenter, which calls back showLanguageDialog with the list, and picking a different locale
 * applies it, notifies the presenter and finishes the activity. Logout goes through a confirmation
 * dialog, and onPositiveButtonClicked matches its positive button by request code.
 */
package com.cynoto.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.LanguageEntity;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.v1.user.UserSettingPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.usercenter.UserSettingView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.ui.adapter.LanguageChangeAdapter;
import com.cynoto.gee.mvp.view.widget.UserCenterItemCell;
import com.cynoto.view.dialog.ShowLanguageChangeDialog;

import java.util.List;

@Deprecated
public class UserCenterActivity extends BaseActivity<UserSettingPresenter> implements UserSettingView,IPositiveButtonDialogListener{
    private SimpleDraweeView userAvatar;
    private TextView tvUserName;
    UserCenterItemCell messageCenter;
    /**
     * Created the first time a non-empty language list arrives and reused on later opens, so its
     * listener is attached only once.
     */
    private ShowLanguageChangeDialog dialog;
    private LanguageChangeAdapter dialogAdapter;

    /**
     * Tags the logout confirmation so onPositiveButtonClicked can tell its positive click apart
     * from other dialogs.
     */
    private final int DIALOG_REQUEST_CODE_LOGOUT = 1;

    /**
     * The given action id becomes the intent action, and no extras are added.
     */
    public static Intent getCallingIntent(Context context, String actionId) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.setAction(actionId);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter;
    }

    @Override
    protected void initView() {
        titleBar.setLeftBtnIcon(R.drawable.icon_close_page);
        tvUserName = (TextView) findViewById(R.id.tv_user_center_user_name);
        userAvatar = (SimpleDraweeView) findViewById(R.id.sdv_user_center_user_avatar);
        messageCenter = (UserCenterItemCell)findViewById(R.id.icv_message_center);
        updateUserInfo();
    }

    @Override
    protected void initLocalData() {
        // Reads messageCenter, so it depends on initView having run first; the tag is only shown
        // here, and onClick clears it.
        boolean hasNewMessage = ClientCache.hasNewMessage();
        if (hasNewMessage){
            messageCenter.showNewTag();
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.icv_modify_user_info).setOnClickListener(this);
        findViewById(R.id.icv_message_setting).setOnClickListener(this);
        findViewById(R.id.icv_message_center).setOnClickListener(this);
        findViewById(R.id.icv_pppoe_operator_address_book).setOnClickListener(this);
        findViewById(R.id.icv_find_pppoe).setOnClickListener(this);
        findViewById(R.id.icv_wechat_service).setOnClickListener(this);
        findViewById(R.id.icv_about).setOnClickListener(this);
        findViewById(R.id.rl_user_center_logout).setOnClickListener(this);
        findViewById(R.id.icv_language).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new UserSettingPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.icv_message_setting:
                Navigator.messageNotifySetting(this, null);
                break;

            case R.id.icv_message_center:
                Navigator.messageCenter(this, null);
                // After the message center opens, the badge and the cached flag are cleared
                // together, so a later initLocalData does not show the tag again; when the flag is
                // already false nothing changes.
                boolean hasNewMessage = ClientCache.hasNewMessage();
                if (hasNewMessage){
                    messageCenter.dismissNewTag();
                    ClientCache.setsNewMessage(false);
                }
                break;

            case R.id.icv_about:
                Navigator.aboutGeeApp(this, null);
                break;

            case R.id.icv_modify_user_info:
                Navigator.modifyUserInfo(this, null);
                break;

            case R.id.icv_pppoe_operator_address_book:
                Navigator.operatorContact(this, null);
                break;

            case R.id.icv_find_pppoe:
                Navigator.findPppoeByGee(this, null);
                break;

            case R.id.icv_wechat_service:
                Navigator.wechatService(this, null);
                break;

            case R.id.icv_language:
                // Only asks the presenter; the dialog itself appears when the presenter calls back
                // showLanguageDialog with the language list.
                presenter.showLanguageDialog();
                break;

            case R.id.rl_user_center_logout:
                showLogoutDialog();
                break;

            default:
                break;
        }
    }

    private void showLogoutDialog(){
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.logout_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_LOGOUT)
                .show();
    }

    @Override
    public void updateUserInfo(){
        User user = UserManager.getCurrentUser();
        // With no current user, the name and avatar views keep whatever they already showed.
        if (null != user) {
            tvUserName.setText(user.getUserName());
            userAvatar.setImageURI(Uri.parse(user.getAvatarUrl()));
        }
    }

    @Override
    public void showLanguageDialog(List<LanguageEntity> languages) {
        // A null or empty list shows nothing.
        if (languages!=null&&languages.size()>0){
            if (dialog==null){
                dialog = new ShowLanguageChangeDialog(this, new ShowLanguageChangeDialog.OnLanguageChangedListner() {
                    @Override
                    public void onLanguageChanged(LanguageEntity lang) {
                        // Choosing the locale that is already active does nothing and leaves the
                        // dialog open; any other locale is applied, the dialog is cancelled, and
                        // restarAct closes this screen.
                        if (!language.equals(lang.getLocale())){
                            changeLanguage(lang.getLocale());
                            if (null != dialog){
                                dialog.cancel();
                            }
                            restarAct();
                        }
                    }
                });
            }
            // The adapter is built once, from the first list and the language at that time; later
            // opens keep the same rows and only update the adapter's current language after
            // getLocale().
            if (dialogAdapter==null){
                dialogAdapter = new LanguageChangeAdapter(this,languages,R.layout.item_language_change,language);
                dialog.setAdapter(dialogAdapter);
            }else {
                getLocale();
                dialogAdapter.setCurrentLang(language);
            }
            dialog.show();
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            // Only the logout request code acts, and the presenter carries out the logout; other
            // codes are ignored.
            case DIALOG_REQUEST_CODE_LOGOUT:
                presenter.logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() so the fade and close-down animations apply to the
        // finish that call starts.
        overridePendingTransition(R.anim.main_fade_in, R.anim.user_center_close_down);
    }

    private void restarAct(){
        // Tells the presenter about the new language, then closes this screen rather than
        // refreshing it in place.
        presenter.notifyLanguageChanged();
        finish();
    }

}
