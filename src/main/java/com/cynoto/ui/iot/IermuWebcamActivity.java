/*
 * Subclasses MvpBaseActivity, leaves every hook with an empty body and returns 0 as its layout id.
 */
package com.cynoto.ui.iot;

import android.view.View;

import com.cynoto.ui.base.MvpBaseActivity;

public class IermuWebcamActivity extends MvpBaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onWindowAttached() {

    }

    @Override
    protected void handleClick(View v) {

    }
}
