/*
 * Renders the internet node of the topology. It starts dimmed; setData then brightens or dims it
 * by the router's online state and shows or hides the ccLogo image based on the router's cc info.
 * A tap on the icon forwards to the callback's onInternetClick.
 */
package com.cynoto.app.views.topoview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.UserSession;
import com.cynoto.model.router.Router;
import com.cynoto.utils.image.ImageLoader2;

public class SubViewInternet extends BaseSubView {

    private RelativeLayout iconContainer;
    private ImageView internetIcon;
    private ImageView ccLogo;
    private ImageView statusIcon;
    private TextView remarkText;

    public SubViewInternet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sub_view_internet;
    }

    @Override
    protected void initViews() {
        iconContainer = (RelativeLayout) findViewById(R.id.rl_internet_icon_container);
        internetIcon = (ImageView) findViewById(R.id.iv_internet_icon);
        ccLogo = (ImageView) findViewById(R.id.iv_internet_cc_logo);
        ccLogo.setVisibility(GONE);
        statusIcon = (ImageView) findViewById(R.id.iv_internet_status);
        remarkText = (TextView) findViewById(R.id.tv_internet_remark);
        // Starts in the disconnected look, so the node stays dimmed until setData reports an
        // online router.
        setIconState(false);
    }

    @Override
    protected void initListeners() {
        iconContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_internet_icon_container:
                // Requires a callback to have been set; the icon container is the only view wired
                // to this listener.
                callback.onInternetClick();
                break;
            default:
                break;
        }
    }

    public void setData(Router router) {
        // A null router changes nothing, so the node keeps whatever state it last showed.
        if (router != null) {
            setIconState(router.isOnline());
            updateCcLogo(router);
        }
    }

    private void setIconState(boolean isConnected) {
        if (isConnected) {
            internetIcon.setAlpha(255);
            statusIcon.getBackground().setAlpha(255);
            remarkText.setTextColor(Color.WHITE);
        } else {
            internetIcon.setAlpha(75);
            statusIcon.getBackground().setAlpha(75);
            remarkText.setTextColor(0x69FFFFFF);
        }
    }

    private void updateCcLogo(Router router) {
        // The logo is hidden when the user is logged out, when there is no cc info, or when its
        // name is empty. Otherwise it is loaded from the logo URL, shown, and dimmed to 75 when
        // the router is offline. The name, not the URL, decides visibility.
        if (router == null || !UserSession.getInstance().isLoggedIn() || router.getCcInfo() == null || TextUtils.isEmpty(router.getCcInfo().getName())) {
            ccLogo.setVisibility(GONE);
        } else {
            ImageLoader2.load(ccLogo, router.getCcInfo().getLogoUrl());
            ccLogo.setVisibility(VISIBLE);
            if (router.isOnline()) {
                ccLogo.setAlpha(255);
            } else {
                ccLogo.setAlpha(75);
            }

        }
    }
}
