/*
 * Loads operator contact details and the user's PPPoE accounts, either from the local cache
 * through ClientDataManager or from the server, and pushes them to the view. It also deletes an
 * account and toggles auto-backup; both go through ActionSubscriber with an action id that
 * onActionSuccess and onActionFailed switch on. The requested auto-backup value is kept in a field
 * between the request and its result, so it can be saved on success or shown reversed on failure.
 */
package com.cynoto.mvp.presenter.usercenter;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.OperatorContactMapper;
import com.cynoto.domain.mapper.app.PppoeAccountsMapper;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.FindPppoeAccountView;

import java.util.List;

import org.json.JSONObject;

/**
 * 调取当前运行商联系方法和绑定的宽带账户
 */
public class FindPppoeAccountPresenter extends BasePresenter<FindPppoeAccountView> {

    /**
     * Marks a contact subscriber fed from the cache, so an empty cache falls back to a network
     * request.
     */
    private final int loadCache = 1;
    private final int ACTION_DELETE_ACCOUNT = 18;
    private final int ACTION_AUTO_BACKUP = 19;
    /**
     * Holds the last requested value; a second call before the first result overwrites it.
     */
    private boolean autoBackupStatus; // 用于自动备份操作是状态值

    public FindPppoeAccountPresenter(FindPppoeAccountView mContext) {
        super(mContext);
    }

    /**
     * 获取运营商联系方式
     */
    public void getOperatorContact() {
        UseCaseManager.getAppUseCase().operatorContact(new OperatorContactMapper(), new OperatorContactSubscriber());
    }

    /**
     * 删除宽带账户
     * @param pid 宽带账号ID
     */
    public void deletePppoeAccountInfo(String pid) {
        User user = UserManager.getCurrentUser();
        UseCaseManager.getAppUseCase().deletePppoeAccount(user.getToken(), pid, null, new ActionSubscriber(ACTION_DELETE_ACCOUNT, true, true));
    }

    /**
     * 设置宽带自动备份到宽带管家
     * @param autoBackupStatus 设置宽带管家的自动备份状态
     */
    public void setAutoBackupPppoeStatus(boolean autoBackupStatus) {
        this.autoBackupStatus = autoBackupStatus;
        User user = UserManager.getCurrentUser();
        UseCaseManager.getAppUseCase().setAutoBackupPppoeStatus(user.getToken(), autoBackupStatus, null, new ActionSubscriber(ACTION_AUTO_BACKUP));
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        switch (action) {
        case ACTION_DELETE_ACCOUNT:
            showSuccessTip(R.string.operate_success);
            if (getView() != null) {
                getView().destroyView();
            }
        	break;
		case ACTION_AUTO_BACKUP:
			showSuccessTip(R.string.set_success);
			// Stored locally only after the server accepts the change.
			UserManager.sharedInstance().getUserData().setAutoBackupPppoe(autoBackupStatus); // 保存最新自动备份状态值
			break;
        default:
            break;
        }
    }

    @Override
    protected void onActionFailed(int action) {
        // Shows the opposite of the requested value, which is the state before the request.
        if (ACTION_AUTO_BACKUP == action) {// 自动备份操作失败,重置自动备份按钮状态值
            if (getView() != null)
                getView().updateAutoBackupStatus(!autoBackupStatus);
        }
    }

    /**
     * 运营商联系方式
     */
    public class OperatorContactSubscriber extends BaseSubscriber<List<OperatorContact>> {

        /**
         * Stays 0 for the network subscriber, so a null network result never triggers another
         * request.
         */
        private int action;

        public OperatorContactSubscriber() {
            super();
        }

        public OperatorContactSubscriber(int action) {
            super();
            this.action = action;
        }

        @Override
        public void onNext(List<OperatorContact> data) {
            // When the view is gone this branch fails and, for a cache subscriber, the network
            // request runs even if cached data arrived.
            if (data != null && getView() != null) {
                getView().updateOperatorContacts(data);
            } else if (action == loadCache) {// 本地无数据,请求网络
                getOperatorContact();
            }
        }
    }

    /**
     * 获取运营商联系方式
     */
    public void getOperatorContactByCache() {
        // Cache first; onNext requests the network when the cache yields nothing.
        ClientDataManager.loadOperatorContact(new OperatorContactSubscriber(loadCache));
    }

    /**
     * 宽带账号
     */
    public class PppoeAccountSubscriber extends BaseSubscriber<List<PppoeAccount>> {

        @Override
        public void onNext(List<PppoeAccount> data) {
            if (getView() != null) {
                // Null and empty lists both show the no-account state.
                if (data != null && data.size() > 0) {
                    getView().updatePppoeAccount(data);
                } else {
                    getView().showNoPppoeAccount();
                }
            }
        }

    }

    /**
     * Unlike contacts, an empty account cache does not fall back to the network.
     */
    public void getPppoeListByCache() {
        ClientDataManager.loadPppoeAccounts(new PppoeAccountSubscriber());
    }

    public void getPppoeList() {
        User user = UserManager.getCurrentUser();
        // Same subscriber as the cache path, so server results replace the cached view.
        UseCaseManager.getAppUseCase().pppoeList(user.getToken(), new PppoeAccountsMapper(), new PppoeAccountSubscriber());
    }
}
