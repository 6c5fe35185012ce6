/*
 * Backs the message settings screen: reading and toggling push notification switches by type,
 * deleting all messages and marking all as read. Each write is sent with an action id, and its
 * result comes back to onActionSuccess or onActionFailed with that id. Each notify toggle gets its
 * own id, so overlapping toggles keep their own type and status in the pending maps until their
 * result arrives.
 */
package com.cynoto.mvp.presenter.v1.usercenter;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.m.v1.NotifySettingMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.model.user.UserData;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.MessageSettingView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MessageSettingPresenter extends BasePresenter<MessageSettingView> {
	private final int ACTION_SETNOTIFY = 1;
	private final int ACTION_DELETEALL = 2;
	private final int ACTION_READALL = 3;
	
	/**
	 * Read once when the presenter is built; every request uses this user's token.
	 */
	User user = UserManager.getCurrentUser();
	 
	public MessageSettingPresenter(MessageSettingView mContext) {
		super(mContext);
	}

	public void getMessageNotifySetting() {
		UseCaseManager.getmUseCaseV1().messageClosedSwitchInfo(user.getToken(),ClientInfo.getPushToken(),
				new NotifySettingMapper(), new MessageNotifySettingSubscriber());
	}
	
    private String mstType;
    private boolean msgStatus;
    private final Map<Integer, String> pendingTypes = new HashMap<Integer, String>();
    private final Map<Integer, Boolean> pendingStatuses = new HashMap<Integer, Boolean>();
    /**
     * Starts at ACTION_READALL, so the first pre-increment gives 4, above the three fixed ids, and
     * every toggle result lands in the default branch.
     */
    private int nextNotifyActionId = ACTION_READALL;
	/**
	 * Type and status are kept per request for onActionSuccess, which writes them to local user
	 * data. Type is parsed with Integer.parseInt there, so it must be a decimal integer string.
	 */
	public void setMessageNotify(String type,boolean status) {
		this.mstType=type;
		this.msgStatus=status;
		int actionId = ++nextNotifyActionId;
		pendingTypes.put(actionId, type);
		pendingStatuses.put(actionId, status);
		UseCaseManager.getmUseCaseV1().setMessageSwitchStatus(user.getToken(),ClientInfo.getPushToken(),type,status,
				null,new ActionSubscriber(actionId));
	}
	
	public void deleteAll(){
		UseCaseManager.getmUseCaseV1().deleteAllMessage(user.getToken(), 
				null,new ActionSubscriber(ACTION_DELETEALL, true, true));
	}
	
	public void readedAll(){
		UseCaseManager.getmUseCaseV1().setAllMessageReaded(user.getToken(), null,new ActionSubscriber(ACTION_READALL,true, true));
	}
	
	public class MessageNotifySettingSubscriber extends BaseSubscriber<Boolean> {
		@Override
		public void onNext(Boolean apiAction) {
			// The returned Boolean is ignored; the view only re-reads its switch state.
			if (getView() != null) getView().updateSwitchStatus();
		}
	}
       
    @Override
    protected void onActionSuccess(int actionId, JSONObject respons) {
    	switch (actionId) {
    		case ACTION_SETNOTIFY:
    			UserData userData = UserManager.sharedInstance().getUserData();
    			userData.setPushMsgStatus(Integer.parseInt(mstType), msgStatus);
    			UserManager.sharedInstance().saveUserData();
    			break;
    		case ACTION_DELETEALL:
    			if (getView() != null) getView().showSuccessTip(R.string.operate_success);
    			ClientDataManager.saveMessages(null);
    			break;
    		case ACTION_READALL:
    			if (getView() != null) getView().showSuccessTip(R.string.set_success);
    			break;
    		default:
    			// Both pending entries are removed so the maps do not grow, then the stored type
    			// and status are written to user data and saved; an id missing from the maps
    			// changes nothing.
    			String pendingType = pendingTypes.remove(actionId);
    			Boolean pendingStatus = pendingStatuses.remove(actionId);
    			if (pendingType != null && pendingStatus != null) {
    				UserData pendingUserData = UserManager.sharedInstance().getUserData();
    				pendingUserData.setPushMsgStatus(Integer.parseInt(pendingType), pendingStatus);
    				UserManager.sharedInstance().saveUserData();
    			}
    			break;
    	}  
    }
    
    @Override
    protected void onActionFailed(int actionId) {
    	switch (actionId) {
		case ACTION_SETNOTIFY:
			if (getView() != null) getView().updateSwitchStatus();
			break;
		case ACTION_DELETEALL:
			if (getView() != null) getView().showErrorTip(R.string.operate_fail);
			break;
		case ACTION_READALL:
			if (getView() != null) getView().showErrorTip(R.string.operate_fail);
			break;
		default:
			// The status entry is dropped together with its type and the switches are refreshed;
			// ids not pending are ignored.
			if (pendingTypes.remove(actionId) != null) {
				pendingStatuses.remove(actionId);
				if (getView() != null) getView().updateSwitchStatus();
			}
			break;
    	}
    };
	
}
