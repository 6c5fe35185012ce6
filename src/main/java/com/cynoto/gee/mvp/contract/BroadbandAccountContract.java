/*
 * Contract for PPPoE accounts and their auto-backup switch. The presenter loads account data, with
 * a separate server fetch, and reads or sets auto backup. The view shows the list, an empty-state
 * flag and the switch.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface BroadbandAccountContract {

    public interface View extends IBaseView {

        void notifySetAccountAutoBackupSuccess();

        void updateAutoSwitchStatus(boolean isSwitch);

        void showBroadbandAccountData(List<PppoeAccount> pppoeAccounts);

        void showNoAccount(boolean isShow);
    }


    public interface Presenter {

        void getAccountData();

        void setAccountAutoBackup(boolean autoBackup);

        void getAutoSwitchStatus();

        void getAccountDataFromServer();
    }
}
