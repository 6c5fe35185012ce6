/*
 * Three-tile form of the AP link topology: three AP router tiles, each under its own connector
 * line, all filled by one setData call.
 */
package com.cynoto.app.views.topoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.RouterBindStatus;

public class SubViewApLinkTopo3 extends BaseSubView {

    private View verticalLine1;
    private View verticalLine2;
    private View verticalLine3;

    /**
     * Children inflated from the layout; they receive their data and callback only through
     * setData.
     */
    private SubViewApRouter apRouter1;
    private SubViewApRouter apRouter2;
    private SubViewApRouter apRouter3;

    public SubViewApLinkTopo3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sub_view_ap_link_topo_3;
    }

    @Override
    protected void initViews() {
        verticalLine1 = findViewById(R.id.v_line_vertical_1);
        verticalLine2 = findViewById(R.id.v_line_vertical_2);
        verticalLine3 = findViewById(R.id.v_line_vertical_3);
        apRouter1 = (SubViewApRouter) findViewById(R.id.v_ap_router_1);
        apRouter2 = (SubViewApRouter) findViewById(R.id.v_ap_router_2);
        apRouter3 = (SubViewApRouter) findViewById(R.id.v_ap_router_3);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Argument order fixes placement: router1 goes to the first tile and line, router2 to the
     * second, and router3 to the third. All three must be non-null, and this view's callback must
     * already be set, because it is copied into each child now and later changes do not reach
     * them.
     */
    public void setData(ApRouter router1, ApRouter router2, ApRouter router3) {
        apRouter1.setData(router1);
        apRouter1.setCallback(callback);
        apRouter2.setData(router2);
        apRouter2.setCallback(callback);
        apRouter3.setData(router3);
        apRouter3.setCallback(callback);

        // Each line is bright (255) only for BIND_BY_MYSELF; any other bind state dims it to 75.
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
        if (router3.getBindState() == RouterBindStatus.BindState.BIND_BY_MYSELF) {
            verticalLine3.getBackground().setAlpha(255);
        } else {
            verticalLine3.getBackground().setAlpha(75);
        }
    }
}
