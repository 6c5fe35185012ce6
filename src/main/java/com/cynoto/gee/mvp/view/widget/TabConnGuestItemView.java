/*
 * Shows a fixed layout as a custom view; loadViewLayout supplies the layout, and the other setup
 * hooks are empty, so it adds no attributes, data or listeners.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cynoto.R;

public class TabConnGuestItemView extends BaseCustomView {

    public TabConnGuestItemView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override protected void initAttrs(AttributeSet attrs) {

    }

    @Override protected int loadViewLayout() {
        return R.layout.view_tab_conn_guest_item;
    }

    @Override protected void initData() {

    }

    @Override protected void initListener() {

    }
}
