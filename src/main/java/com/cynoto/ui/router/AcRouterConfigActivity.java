/*
 * Screen that inflates the activity_ac_router_config layout and leaves every lifecycle hook empty,
 * so it shows that layout with no data loading, events or click handling.
 */
package com.cynoto.ui.router;

import android.view.View;

import com.cynoto.R;
import com.cynoto.ui.base.MvpBaseActivity;

public class AcRouterConfigActivity extends MvpBaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ac_router_config;
    }

    @Override
    protected void onWindowAttached() {
        
    }
    
	@Override
    protected void initData() {
		
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void handleClick(View view) {

    }

}
