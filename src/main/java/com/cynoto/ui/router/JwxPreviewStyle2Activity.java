/*
 * Shows the second static preview page, whose only action is the buy button in the title bar:
 * logged-in users get an analytics event and the store, others the login flow.
 */
package com.cynoto.ui.router;

import android.view.View;

import com.cynoto.R;
import com.cynoto.account.LoginNavigator;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.UserSession;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.MvpBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class JwxPreviewStyle2Activity extends MvpBaseActivity {

    private UINavigationView navigationView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jwx_preview_style_2;
    }

    @Override
    protected void initData() {
        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.setTitleRes(R.string.preview_style);
        navigationView.setRightTextRes(R.string.text_buy);
    }

    @Override
    protected void initEvents() {
        // Only the buy button is wired, so handleClick receives no other view.
        navigationView.getRightButton().setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        if (navigationView.getRightButton() == v) {
            //已登陆
            if (UserSession.getInstance().isLoggedIn()) {
                // The event label names this preview page.
                MobclickAgent.onEvent(this, "click_evt_cynoto_store", "jwx_preview_style_2");
                Navigator.openStore(this);
            } else {
                // Login starts with null as its second argument; the store is not opened from here
                // afterwards.
                LoginNavigator.getInstance().startLogin(this, null);
            }
        }
    }

    @Override
    protected void onWindowAttached() {

    }

}
