/*
 * Shows a router's saved PPPoE accounts and the operator contacts. Both lists are read from a
 * local cache first and then from the server. listShown stops a late cache answer from replacing a
 * list that is already shown. Account deletion and the auto-backup toggle go through
 * ActionSubscriber with their own action codes, which onActionSuccess and onActionFailed switch
 * on. The requested auto-backup value waits in autoBackupStatus until success saves it to user
 * data or failure makes the view revert its switch.
 */
package com.cynoto.mvp.presenter.v1.usercenter;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.OperatorContactMapper;
import com.cynoto.domain.mapper.app.v1.PppoeAccountsMapper;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.FindPppoeAccountView;

import java.util.List;

import org.json.JSONObject;

public class FindPppoeAccountPresenter extends BasePresenter<FindPppoeAccountView> {

    /**
     * Holds the value last requested; the action callbacks read it because the result carries no
     * value.
     */
    private boolean autoBackupStatus;
    /**
     * Only a subscriber built with this code falls back to the network on a null cache answer; the
     * default code 0 does not.
     */
    private final int loadCache = 1;
    private final int ACTION_DELETE_ACCOUNT = 18;
    /**
     * Equals 19; the two codes must differ so the switch in onActionSuccess can tell deletion from
     * the toggle.
     */
    private final int ACTION_AUTO_BACKUP = ACTION_DELETE_ACCOUNT+1;
    /** Set once a list is shown; the cache's answer after the network's is older and dropped. */
    private boolean listShown;

    public FindPppoeAccountPresenter(FindPppoeAccountView mContext) {
        super(mContext);
    }

    public void getOperatorContact(){
        UseCaseManager.getAppUseCaseV1().operatorContact(new OperatorContactMapper(),new OperatorContactSubscriber());
    }

    public void deletePppoeAccountInfo(String id){
        User user = UserManager.getCurrentUser();
        // Uses the current user's token, so a user must be logged in.
        UseCaseManager.getAppUseCaseV1().deletePppoeAccount(user.getToken(), id, null, new ActionSubscriber(ACTION_DELETE_ACCOUNT,true,true));
    }

    public void setAutoBackupPppoeStatus(boolean status){
        // Stored before the request so both result callbacks know which value was asked for.
        this.autoBackupStatus = status;
        User user = UserManager.getCurrentUser();
        UseCaseManager.getAppUseCaseV1().setAutoBackupPppoeStatus(user.getToken(),status,null,new ActionSubscriber(ACTION_AUTO_BACKUP));
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        switch(action) {
            case ACTION_DELETE_ACCOUNT:
                showSuccessTip(R.string.operate_success);
                if(getView() != null){
                    // After a deletion the screen closes instead of reloading the list.
                    getView().destroyView();
                }
                break;
            case ACTION_AUTO_BACKUP:
                showSuccessTip(R.string.set_success);
                // The local user data changes only after the server confirms, and is then saved.
                UserManager.sharedInstance().getUserData().setAutoBackupPppoe(autoBackupStatus);
                UserManager.sharedInstance().saveUserData();
                break;
        }
    }

    @Override
    protected void onActionFailed(int action) {
        if(ACTION_AUTO_BACKUP == action && getView() != null){
            // Tells the view to show the opposite of the requested value, which is the state
            // before the toggle.
            getView().updateAutoBackupStatus(!autoBackupStatus);
        }
    }

    public void getOperatorContactByCache(){
        ClientDataManager.loadOperatorContact(new OperatorContactSubscriber(loadCache));
    }

    public void getPppoeListByCache(){
        // This subclass filters only the cache answer; the network subscriber in getPppoeList
        // always updates the view.
        ClientDataManager.loadPppoeAccounts(new PppoeAccountSubscriber() {
            @Override
            public void onNext(List<PppoeAccount> accounts) {
                // If the cache answers first, both lists are shown in turn. If the network answers
                // first, the later cache list is dropped.
                if (!listShown) {
                    super.onNext(accounts);
                }
            }
        });
    }

    public void getPppoeList(){
        User user  = UserManager.getCurrentUser();
        UseCaseManager.getAppUseCaseV1().pppoeList(user.getToken(), RouterManager.getCurrentRouterId(),new PppoeAccountsMapper(),new PppoeAccountSubscriber());
    }

    public class PppoeAccountSubscriber extends BaseSubscriber<List<PppoeAccount>> {

        @Override
        public void onNext(List<PppoeAccount> accounts ) {
            if(getView() != null){
                // Set even for an empty list, so an empty network answer also blocks a later cache
                // answer.
                listShown = true;
                // A null or empty list shows the no-accounts state.
                if(null != accounts && accounts.size() >0){
                    getView().updatePppoeAccount(accounts);
                }else{
                    getView().showNoPppoeAccount();
                }
            }
        }
    }

    public class OperatorContactSubscriber extends BaseSubscriber<List<OperatorContact>> {
        private int action;

        public OperatorContactSubscriber() {

        }

        public OperatorContactSubscriber(int action) {
            this.action = action;
        }

        @Override
        public void onNext(List<OperatorContact> operatorContacts) {
            // An empty but non-null list is still shown. The network fallback runs only for the
            // cache subscriber, when the list is null or no view is attached. The network
            // subscriber uses action 0, so a null answer from it ends there.
            if(null != operatorContacts && getView() != null){
                getView().updateOperatorContacts(operatorContacts);
            }else if(action == loadCache){
                //没有缓存去加载网络
                getOperatorContact();
            }
        }
    }

}
