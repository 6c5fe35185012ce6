/*
 * Lays out two AP router tiles, each under its own connector line. setData fills both tiles and
 * sets each line's brightness from the bind state of the router below it.
 */
package com.cynoto.app.views.topoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.RouterBindStatus;

public class SubViewApLinkTopo2 extends BaseSubView {

    private View verticalLine1;
    private View verticalLine2;

    private SubViewApRouter apRouter1;
    private SubViewApRouter apRouter2;

    public SubViewApLinkTopo2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sub_view_ap_link_topo_2;
    }

    @Override
    protected void initViews() {
        verticalLine1 = findViewById(R.id.v_line_vertical_1);
        verticalLine2 = findViewById(R.id.v_line_vertical_2);
        apRouter1 = (SubViewApRouter) findViewById(R.id.v_ap_router_1);
        apRouter2 = (SubViewApRouter) findViewById(R.id.v_ap_router_2);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Hands this view's current callback to both children, so it must be set before this call.
     * Both routers must be non-null because their bind states are read here.
     */
    public void setData(ApRouter router1, ApRouter router2) {
        apRouter1.setData(router1);
        apRouter1.setCallback(callback);
        apRouter2.setData(router2);
        apRouter2.setCallback(callback);

        // verticalLine1 follows router1 and verticalLine2 follows router2: BIND_BY_MYSELF gives
        // alpha 255, and any other state gives 75.
        if (router1.getBindState() == RouterBindStatus.BindState.BIND_BY_MYSELF) {
            verticalLine1.getBackground().setAlpha(255);
        } else {
            verticalLine1.getBackground().setAlpha(75);
        }
        if (router2.getBindState() == RouterBindStatus.BindState.BIND_BY_MYSELF) {
            verticalLine2.getBackground().setAlpha(255);
        } else {
            verticalLine2.getBackground().setAlpha(75);
        }
    }
}
