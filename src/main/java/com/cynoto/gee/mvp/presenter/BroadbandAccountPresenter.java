/*
 * Shows the user's PPPoE broadband accounts and the auto-backup switch. Listing loads accounts
 * through ClientDataManager and then fetches them again from the server; both results pass through
 * BroadbandAccountSubscriber. The constructor registers for an account-list-changed event, and
 * that event starts another server fetch. Turning auto-backup on or off keeps the requested value
 * in isAutoBackup. That value is written into the saved user data only after the server call
 * succeeds; on failure the switch is redrawn from the stored value.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;

import com.cynoto.domain.mapper.app.v1.PppoeAccountsMapper;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.BroadbandAccountContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class BroadbandAccountPresenter extends BasePresenter<BroadbandAccountContract.View>
        implements BroadbandAccountContract.Presenter {

    private final int ACTION_AUTO_BACKUP = 0x01;
    /**
     * Holds the requested switch state from setAccountAutoBackup until onActionSuccess saves it.
     */
    private boolean isAutoBackup = false;

    @Inject
    BroadbandAccountPresenter() {
        putEvent2Hub("action_user_broadband_account_list_changed");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if (null != intent) {
            String action = intent.getAction();
            // 用户宽带账号更新
            if ("action_user_broadband_account_list_changed".equals(action)) {
                getAccountDataFromServer();
            }
        }
    }

    @Override
    public void getAutoSwitchStatus() {
        boolean isOpen = UserManager.sharedInstance().getUserData().isAutoBackupPppoe();
        if(null != view) {
            view.updateAutoSwitchStatus(isOpen);
        }
    }

    @Override
    public void getAccountData() {
        // The flags (false, false) hide both the loading indicator and error messages for this
        // load, while the server fetch that follows does show errors.
        ClientDataManager.loadPppoeAccounts(new BroadbandAccountSubscriber(false, false));
        // 网络加载
        getAccountDataFromServer();
    }

    @Override
    public void getAccountDataFromServer() {
        addSubscription(stApi.getBroadbandAccount(UserManager.getCurrentUserToken(),
                new PppoeAccountsMapper(),
                new BroadbandAccountSubscriber(false, true)));
    }

    @Override
    public void setAccountAutoBackup(boolean isAuto) {
        isAutoBackup = isAuto;
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.setBroadbandAccountAutoBackup(token,
                isAuto, null,
                new ActionSubscriber(ACTION_AUTO_BACKUP, true, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        switch (actionCode) {
            case ACTION_AUTO_BACKUP:
                // The saved flag was never changed, so reading it again puts the view's switch
                // back where it was before.
                getAutoSwitchStatus();
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T data) {
        switch (actionCode) {
            case ACTION_AUTO_BACKUP:
                // The value is saved only now that the server has accepted it, and then the switch
                // is redrawn from the saved data.
                UserManager.sharedInstance().getUserData().setAutoBackupPppoe(isAutoBackup);
                UserManager.sharedInstance().saveUserData();
                getAutoSwitchStatus();
                if(null != view) {
                    view.notifySetAccountAutoBackupSuccess();
                }
                break;
        }
    }

    public class BroadbandAccountSubscriber extends BaseSubscriber<List<PppoeAccount>> {

        public BroadbandAccountSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(List<PppoeAccount> data) {
            if(null != view) {
                // A null list and an empty list both count as no accounts; in that case the shown
                // list is left untouched.
                if(null != data && data.size() > 0) {
                    view.showBroadbandAccountData(data);
                    view.showNoAccount(false);
                } else {
                    view.showNoAccount(true);
                }
            }
        }
    }
}
