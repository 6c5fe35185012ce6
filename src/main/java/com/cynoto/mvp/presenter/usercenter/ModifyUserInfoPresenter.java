/*
 * Presenter for the user-profile screen. It fetches the current user's info through the open API
 * and sends name or gender changes through the user use case, tagging each request with action
 * code 3 or 2. A successful name change is copied from tmpName onto the stored user, saved, shown
 * and broadcast as a user-info change. A successful gender change triggers a fresh fetch instead.
 * The presenter also listens for that same broadcast and redraws the view from UserManager.
 */
package com.cynoto.mvp.presenter.usercenter;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.UserInfoMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.ModifyUserInfoView;
import com.cynoto.navigat.LocalEvent;

import org.json.JSONObject;

public class ModifyUserInfoPresenter extends BasePresenter< ModifyUserInfoView >
{
    /**
     * Action codes are given to each ActionSubscriber and handed back to onActionSuccess and
     * onActionFailed, which tell the two requests apart by them, so the codes must stay distinct.
     */
    private final int ACTION_NAME = 3;
    private final int ACTION_GENER = 2;

    public ModifyUserInfoPresenter( ModifyUserInfoView mContext )
    {
        super( mContext );
        // Registers for the event that onActionSuccess itself dispatches, so this screen also
        // refreshes after its own edits.
        putEventToHub( "action_user_info_change" );
    }

    @Override
    protected void onDispatchLocalEvent( Intent intent )
    {
        if( "action_user_info_change".equals( intent.getAction() ) )
        {
            if ( getView() != null ){
                getView().updateUserInfo( UserManager.getCurrentUser() );
            }
        }
    }

    public void getUserInfo()
    {
        User user = UserManager.getCurrentUser();
        // Needs a current user, since its token authorises the request; the answer arrives in
        // UserInfoSubscriber.
        UseCaseManager.getOpenapiUseCase().getUserInfo( user.getToken(), new UserInfoMapper(), new UserInfoSubscriber() );
    }

    public void resetGender( int gender )
    {
        User user = UserManager.getCurrentUser();
        // A fresh User carries only the token and the changed field rather than a copy of the
        // whole stored user.
        User nuser = new User();
        nuser.setToken( user.getToken() );
        nuser.setGender( gender );

        UseCaseManager.getUserUseCase().modifyUserNameAndGender( nuser, null, new ActionSubscriber( ACTION_GENER, true, true ));
    }

    private String tmpName;
    public void resetName( String userName )
    {
        // Kept because the success callback receives only the JSON response; onActionSuccess
        // copies this name onto the stored user, and a second call before the first answers
        // overwrites it.
        tmpName = userName;
        User user = UserManager.getCurrentUser();
        User nuser = new User();
        nuser.setToken( user.getToken() );
        nuser.setUserName( userName );
        // When only the name changes, gender is filled with -1 rather than left at the User
        // default.
        nuser.setGender( -1 );

        UseCaseManager.getUserUseCase().modifyUserNameAndGender( nuser, null, new ActionSubscriber( ACTION_NAME, true, true ));
    }

    @Override
    protected void onActionFailed( int action )
    {
        // Only gender failures are handled: the view is redrawn from the unchanged stored user, so
        // the gender shown matches what is saved.
        if( ACTION_GENER == action ){
            if ( getView() != null ){
                User user= UserManager.getCurrentUser();
                getView().updateUserInfo( user );
            }
        }
    }

    @Override
    protected void onActionSuccess( int action, JSONObject respons )
    {
        if( ACTION_NAME == action )
        {
            // The new name is written locally rather than refetched, then saved through
            // ClientDataManager so it persists.
            User user = UserManager.getCurrentUser();
            if( user != null)
            {
                user.setUserName( tmpName );
                ClientDataManager.saveUser( user );
                if ( getView() != null ){
                    getView().updateUserInfo( user );
                    getView().notifyUserNameResetSuccess();
                }
            }

        }else{
            // A gender success refreshes through getUserInfo, whose subscriber updates both the
            // view and UserManager.
            if( ACTION_GENER == action )
                getUserInfo();
        }
        // Runs for every successful action code, and the event is the one registered in the
        // constructor.
        LocalEvent.dispatchUserInfoChange();
        showSuccessTip( R.string.set_success );
    }


    /**
     * Pushes fetched info to the view first, then merges it into the current user; a null result
     * is ignored.
     */
    public class UserInfoSubscriber extends BaseSubscriber< User >
    {

        @Override
        public void onNext( User userinfo )
        {
            if ( userinfo != null ){
                if ( getView() != null ){
                    getView().updateUserInfo( userinfo );
                }

                UserManager.sharedInstance().upgradeCurrentUserInfo( userinfo );
            }
        }
    }
}
