/*
 * A title bar for the connection tab that shows the user avatar, a new-message dot, the current
 * router name with an optional arrow drawable, and an add-device icon. Clicks on three regions are
 * passed to a TabConnTitleBarContract.Callback registered through setCallback. The @Bind fields
 * are filled by the generated binder, and initListener reads three of them, so binding must happen
 * before it runs. Besides the callback, all state lives in the bound views, and each setter
 * changes one or two of them directly.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.mvp.contract.TabConnTitleBarContract;
import com.cynoto.support.uitl.DrawableUtil;

/**
 * ClassName: TabConnTitleBar
 * Description:  tabConn TitleBar View
 */
public class TabConnTitleBar extends BaseCustomView implements TabConnTitleBarContract.View {

    @Bind(R.id.sdv_user_avatar)
    SimpleDraweeView sdvUserAvatar;
    @Bind(R.id.iv_title_bar_message_new)
    ImageView ivTitleBarMessageNew;
    @Bind(R.id.rl_user_avatar_layout)
    RelativeLayout rlUserAvatarLayout;
    @Bind(R.id.tv_router_name)
    TextView tvRouterName;
    @Bind(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @Bind(R.id.rl_add_more_device_layout)
    RelativeLayout rlAddMoreDeviceLayout;
    @Bind(R.id.iv_add_more_device)
    ImageView ivAddMoreDevice;


    /**
     * Stays null until setCallback runs, and onClick drops every click while it is null.
     */
    private TabConnTitleBarContract.Callback callback;

    public TabConnTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override protected void initAttrs(AttributeSet attrs) {

    }

    @Override protected int loadViewLayout() {
        return R.layout.layout_tab_conn_title_bar;
    }


    @Override protected void initData() {

    }

    @Override protected void initListener() {
        rlUserAvatarLayout.setOnClickListener(this);
        rlTitleLayout.setOnClickListener(this);
        rlAddMoreDeviceLayout.setOnClickListener(this);
    }


    /**
     * Dispatches on the clicked view's id to one of three callback methods; any other id matches
     * no case and is ignored.
     */
    @Override public void onClick(View v) {
        if(this.callback != null){
            switch (v.getId()){
                case R.id.rl_user_avatar_layout:
                    this.callback.onUserAvatarClick();
                    break;
                case R.id.rl_title_layout:
                    this.callback.onTitleClick();
                    break;
                case R.id.rl_add_more_device_layout:
                    this.callback.onAddMoreClick();
                    break;
            }
        }

    }

    @Override public void setCallback(TabConnTitleBarContract.Callback callback) {
        this.callback = callback;
    }

    /**
     * A null or empty URL is skipped, so the avatar already shown stays as it was rather than
     * being cleared.
     */
    @Override public void setUserAvatar(String avatarUrl) {
        if(!TextUtils.isEmpty(avatarUrl)){
            sdvUserAvatar.setImageURI(Uri.parse(avatarUrl));
        }
    }

    @Override public void showNewMessageDot() {
        ivTitleBarMessageNew.setVisibility(VISIBLE);
    }

    @Override public void dismissNewMessageDot() {
        ivTitleBarMessageNew.setVisibility(GONE);

    }

    /**
     * Passes through setTitleArrowVisibility, which replaces the right drawable, so an up arrow
     * set earlier by setTitleArrowState is reset to the down arrow or removed.
     */
    @Override public void setCurrentRouterName(String currentRouterName, boolean isShowArrow) {
        tvRouterName.setText(currentRouterName);
        this.setTitleArrowVisibility(isShowArrow);
    }

    /**
     * Same as the String overload but takes a string resource id; the arrow is replaced the same
     * way.
     */
    @Override public void setCurrentRouterName(int currentRouterNameResId, boolean isShowArrow) {
        tvRouterName.setText(currentRouterNameResId);
        this.setTitleArrowVisibility(isShowArrow);
    }

    /**
     * The not-own-device check wins over currentRouter: in that case the bar shows the
     * main_unbind_device string with no arrow, whatever router is passed. Otherwise a non-null
     * router shows its alias with the arrow, and a null router leaves the title unchanged.
     */
    @Override public void setTitleData(Router currentRouter) {
        if(RouterManager.sharedInstance().isNotOwnDevice()){
            this.setCurrentRouterName(R.string.main_unbind_device, false);
        }else if(currentRouter != null){
            this.setCurrentRouterName(currentRouter.getAliasName(), true);
        }
    }

    /**
     * INVISIBLE keeps the avatar's space in the layout, so the title stays in place; the other two
     * visibility setters behave the same way.
     */
    @Override public void setUserAvatarVisibility(boolean isShow) {
        rlUserAvatarLayout.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    @Override public void setTitleVisibility(boolean isShow) {
        rlTitleLayout.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    @Override public void setAddMoreVisibility(boolean isShow) {
        rlAddMoreDeviceLayout.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    /**
     * isClose true shows conn_titlebar_arrow and false shows conn_titlebar_arrow_up; only the
     * right slot is set, and the left, top and bottom drawables are cleared.
     */
    @Override public void setTitleArrowState(boolean isClose) {
        int arrowRes =  isClose ? R.drawable.conn_titlebar_arrow : R.drawable.conn_titlebar_arrow_up;
        tvRouterName.setCompoundDrawables(null, null, DrawableUtil.getDrawable(mContext, arrowRes), null);
    }

    /**
     * Passing a null drawable when isShow is false removes the arrow completely.
     */
    @Override public void setTitleArrowVisibility(boolean isShow) {
        Drawable arrowDrawable = isShow ? DrawableUtil.getDrawable(mContext, R.drawable.conn_titlebar_arrow) : null;
        tvRouterName.setCompoundDrawables(null, null, arrowDrawable, null);
    }

    /**
     * isClose true shows the add-device icon and false shows the router_list_close icon, which
     * pairs with the open or closed state that setTitleArrowState shows.
     */
    @Override public void setAddMoreState(boolean isClose) {
        int addMoreIconRes = isClose ? R.drawable.ic_add_device : R.drawable.router_list_close;
        ivAddMoreDevice.setImageResource(addMoreIconRes);
    }
}
