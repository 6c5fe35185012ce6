/*
 * Describes a title bar view and the Callback it reports clicks through, set with setCallback.
 * Neither interface extends IBaseView, and no Presenter is declared. The view sets visibility and
 * state for the title, avatar, arrow and add-more, the router name, and the new-message dot.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.Router;

public interface TabConnTitleBarContract {
    interface View {
        void setTitleVisibility(boolean isVisible);

        void setUserAvatarVisibility(boolean isVisible);

        void setAddMoreState(boolean isClose);

        void setTitleArrowState(boolean isClose);

        void setTitleArrowVisibility(boolean isVisible);

        void setUserAvatar(String imgUrl);

        void setCallback(Callback callback);

        /**
         * Two overloads take the name as a resource id or as a String; both also take isShowArrow.
         */
        void setCurrentRouterName(int currentRouterNameResId, boolean isShowArrow);

        void setCurrentRouterName(String currentRouterName, boolean isShowArrow);

        void setTitleData(Router router);

        void showNewMessageDot();

        void dismissNewMessageDot();

        void setAddMoreVisibility(boolean isVisible);
    }


    interface Callback {
        void onTitleClick();

        void onAddMoreClick();

        void onUserAvatarClick();
    }

    
}
