/*
 * A single tappable icon tile whose tap starts the add-AP navigation through Navigator; it takes
 * no data and never uses the callback.
 */
package com.cynoto.app.views.topoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.model.UserSession;
import com.cynoto.presenter.navigation.Navigator;

public class SubViewApLinkTopoNone extends BaseSubView {

    private RelativeLayout iconContainer;

    public SubViewApLinkTopoNone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sub_view_ap_link_topo_none;
    }

    @Override
    protected void initViews() {
        iconContainer = (RelativeLayout) findViewById(R.id.rl_icon_container);
    }

    @Override
    protected void initListeners() {
        // Only this container receives clicks, and the switch in onClick ignores any other id.
        iconContainer.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_icon_container:
                // Taps while logged out are ignored silently, with no toast or sign-in prompt.
                if (UserSession.getInstance().isLoggedIn()) {
                    Navigator.startAddAp(context);
                }
                break;
            default:
                break;
        }

    }

}
