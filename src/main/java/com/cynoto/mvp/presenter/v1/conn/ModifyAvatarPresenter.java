/*
 * Uploads a new avatar image for the signed-in user. On a non-empty result it stores the returned
 * avatar URL on the cached user and saves that user. It then broadcasts a user-info change, closes
 * the view and shows a success tip.
 */
package com.cynoto.mvp.presenter.v1.conn;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.user.v1.UserAvatarMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.LocalEvent;

public class ModifyAvatarPresenter extends BasePresenter<IBaseView> {

    public ModifyAvatarPresenter(IBaseView mContext) {
        super(mContext);
    }
    
    
    /**
     * Expects a signed-in user, because the token of getCurrentUser() is read without a null
     * check.
     */
    public void setUserAvatar(String imagePath){
    	User user = UserManager.getCurrentUser();
    	UseCaseManager.getUserUseCaseV1().setUserAvatar(user.getToken(), imagePath, new UserAvatarMapper(), new SetUserAvatarSubscriber());
    }
    
    /**
     * 设置头像回调
     *
     */
    private class SetUserAvatarSubscriber extends BaseSubscriber<String> {
        
    	SetUserAvatarSubscriber() {
            super(true, true);
        }
        
        @Override
        public void onNext(String model) {
            // An empty result changes nothing and leaves the view open.
            if(!TextUtils.isEmpty(model)) {
            	User user = UserManager.getCurrentUser();
            	if(user != null){
            		user.setAvatarUrl(model);
            		ClientDataManager.saveUser(user);
            	}
            	// The change event fires even when no current user was found to update; the view
            	// is then closed before the tip is shown.
            	LocalEvent.dispatchUserInfoChange();
                if(getView() != null) {
                	getView().destroyView();
                }
                showSuccessTip(R.string.set_success);
            }
        }
    }
}
