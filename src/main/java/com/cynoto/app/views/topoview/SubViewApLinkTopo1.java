/*
 * Shows a single AP router tile under one connector line; the line is bright only when that router
 * is bound by the current user.
 */
package com.cynoto.app.views.topoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.RouterBindStatus;

public class SubViewApLinkTopo1 extends BaseSubView {

    private View verticalLine1;

    private SubViewApRouter apRouter1;

    public SubViewApLinkTopo1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sub_view_ap_link_topo_1;
    }

    @Override
    protected void initViews() {
        verticalLine1 = findViewById(R.id.v_line_vertical_1);
        apRouter1 = (SubViewApRouter) findViewById(R.id.v_ap_router_1);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The callback is copied into the child at call time, so setCallback on this view must come
     * first. router1 must be non-null, because its bind state is read here even though the child
     * skips a null router.
     */
    public void setData(ApRouter router1) {
        apRouter1.setData(router1);
        apRouter1.setCallback(callback);

        if (router1.getBindState() == RouterBindStatus.BindState.BIND_BY_MYSELF) {
            verticalLine1.getBackground().setAlpha(255);
        } else {
            verticalLine1.getBackground().setAlpha(75);
        }
    }
}
