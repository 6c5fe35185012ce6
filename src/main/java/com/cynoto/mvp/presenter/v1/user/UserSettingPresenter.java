/*
 * Drives a user-settings screen. A user-info-change local event only sets a flag, and the next
 * resume turns that flag into a single view refresh. Logout unbinds the push token on the server,
 * clears the local user and router state and broadcasts a logout event. It then opens the login
 * screen and closes this view. The presenter also builds the fixed language list for the picker
 * dialog and broadcasts a language change.
 */
package com.cynoto.mvp.presenter.v1.user;

import android.content.Intent;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.DefaultApiMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.LanguageEntity;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.ApiAction;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.UserSettingView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;
import com.cynoto.util.AnalyAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserSettingPresenter extends BasePresenter<UserSettingView> {

    private UserSettingView mContext;
    /**
     * Set by the local event and cleared on the next resume, so several change events between two
     * resumes cause only one view refresh.
     */
    private boolean userInfoChange;

    public UserSettingPresenter(UserSettingView context) {
        super(context);
        // Registers the action so that onDispatchLocalEvent receives it; the string must match the
        // one checked there.
        putEventToHub("action_user_info_change");
        mContext = context;
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if("action_user_info_change".equals(intent.getAction())){
            userInfoChange = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is deferred from the event to resume, so the view redraws when it becomes
        // active again.
        updateUserInfo();
    }

    private void updateUserInfo(){
        if(userInfoChange){
            // The flag is cleared before the view check, so a change that arrives while no view is
            // attached is dropped rather than kept for later.
            userInfoChange = false;
            if(getView() != null){
                getView().updateUserInfo();
            }
        }
    }

    public void logout(){
        // Runs first, so the unbind request reads the current user and push token before
        // logoutCurrentUser is called.
        unbindPushToken();
        // Local logout goes ahead at once; it neither waits for nor reads the unbind result.
        UserManager.sharedInstance().logoutCurrentUser();
        RouterManager.sharedInstance().logout();
        LocalEvent.dispatchLogout();
        if(getView() != null){
            // The login screen is started from the view's context before destroyView closes this
            // one.
            Navigator.login(getView().getActivityContext());
            getView().destroyView();
        }
        // The analytics sign-off is recorded even when no view is attached.
        AnalyAgent.onProfileSignOff();
    }

    public void unbindPushToken(){
        String pushtToken = ClientInfo.getPushToken();
        UseCaseManager.getmUseCaseV1().logout(UserManager.getCurrentUser(),pushtToken,
                new DefaultApiMapper(),new LogoutSubscriber());
    }

    public class LogoutSubscriber extends BaseSubscriber<ApiAction> {

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(ApiAction model) {
            if(model.getCode() == 0 && model.getTransCode() == 0){

            }
        }
    }

    //===================修改语言===================

    public void showLanguageDialog(){
        // The list goes straight to the view passed to the constructor.
        mContext.showLanguageDialog(initLanguageData());
    }

    /**
     * Builds a new list each call with three entries in a fixed order: Simplified Chinese
     * (Locale.CHINA), Taiwan traditional Chinese (Locale.TAIWAN) and English; each label is the
     * text shown in the dialog.
     */
    private List<LanguageEntity> initLanguageData(){
        List<LanguageEntity> datas = new ArrayList<>();
        LanguageEntity chinese = new LanguageEntity("简体中文", Locale.CHINA);
        datas.add(chinese);

        LanguageEntity traditionChineseTW = new LanguageEntity("繁体台湾",Locale.TAIWAN);
        datas.add(traditionChineseTW);

        LanguageEntity english = new LanguageEntity("English", Locale.ENGLISH);
        datas.add(english);

        return datas;
    }

    public void notifyLanguageChanged(){
        // Changes no locale itself; it only broadcasts the language-status event to listeners.
        LocalEvent.dispatchLanguageStatusChanged();
    }
}
