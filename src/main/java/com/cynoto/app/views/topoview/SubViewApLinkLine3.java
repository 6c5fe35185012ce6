/*
 * Three vertical connector lines whose brightness is set from outside; the view holds no data
 * model, and its listener hooks are empty, so taps on it do nothing.
 */
package com.cynoto.app.views.topoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;

public class SubViewApLinkLine3 extends BaseSubView {

    private View verticalLine1;
    private View verticalLine2;
    private View verticalLine3;

    public SubViewApLinkLine3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sub_view_ap_link_line_3;
    }

    @Override
    protected void initViews() {
        verticalLine1 = findViewById(R.id.v_line_vertical_1);
        verticalLine2 = findViewById(R.id.v_line_vertical_2);
        verticalLine3 = findViewById(R.id.v_line_vertical_3);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Each flag maps to the line with the same number: true draws it at full alpha 255, false dims
     * it to 75. The alphas persist until the next call; before any call, the lines keep whatever
     * alpha their background drawables start with.
     */
    public void setLineStates(boolean state1, boolean state2, boolean state3){
        applyLineAlpha(state1, state2, state3);
    }

    private void applyLineAlpha(boolean state1, boolean state2, boolean state3) {
        if (state1) {
            verticalLine1.getBackground().setAlpha(255);
        } else {
            verticalLine1.getBackground().setAlpha(75);
        }
        if (state2) {
            verticalLine2.getBackground().setAlpha(255);
        } else {
            verticalLine2.getBackground().setAlpha(75);
        }
        if (state3) {
            verticalLine3.getBackground().setAlpha(255);
        } else {
            verticalLine3.getBackground().setAlpha(75);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
