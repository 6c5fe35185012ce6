/*
 * Shows a static preview page with a buy button in the title bar and a link to the second preview
 * style. The buy button opens the store for a logged-in user, recording an analytics event first,
 * and starts login otherwise.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.view.View;

import com.cynoto.R;
import com.cynoto.account.LoginNavigator;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.UserSession;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.MvpBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class JwxPreviewStyle1Activity extends MvpBaseActivity {

    private UINavigationView navigationView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jwx_preview_style_1;
    }

    @Override
    protected void initData() {
        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.setTitleRes(R.string.preview_style);
        // The right title-bar button carries the buy text and is the button handleClick matches by
        // reference.
        navigationView.setRightTextRes(R.string.text_buy);
    }

    @Override
    protected void initEvents() {
        // Both listeners are the activity itself, so every click lands in handleClick.
        navigationView.getRightButton().setOnClickListener(this);
        findViewById(R.id.tv_jump_2_next_preview).setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        // The buy button is checked by reference before any view id is compared.
        if (navigationView.getRightButton() == v) {
            if (UserSession.getInstance().isLoggedIn()) {
                MobclickAgent.onEvent(this, "click_evt_cynoto_store", "jwx_preview_style_1");
                Navigator.openStore(this);
            } else {
                LoginNavigator.getInstance().startLogin(this, null);
            }
        } else {
            switch (v.getId()){
                case R.id.tv_jump_2_next_preview:
                    // Opens the second preview page on top of this one.
                    startActivity(new Intent(this, JwxPreviewStyle2Activity.class));
                    break;
            }
        }
    }

    @Override
    protected void onWindowAttached() {

    }

}
