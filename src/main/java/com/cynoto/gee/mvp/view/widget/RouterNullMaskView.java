/*
 * Placeholder view shown when there is no router: it inflates view_router_null_mask and makes its
 * bound rootLayout clickable, with this view as the listener.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;

/**
 * 无路由器时的空页面提示
 */
public class RouterNullMaskView extends BaseCustomView {
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    public RouterNullMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_router_null_mask;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        // rootLayout must already be bound when this runs, or this call throws.
        rootLayout.setOnClickListener(this);
    }

}
