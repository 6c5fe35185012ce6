/*
 * Builds a frame 60 dp high with a 28 dp indeterminate spinner at its centre. It turns the spinner
 * with the pull that SpringView reports, and sets it upright when a refresh or load starts and
 * when it ends. getView must run before the other callbacks, since they use the spinner it
 * creates.
 */
package com.cynoto.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cynoto.springview.utils.DensityUtil;
import com.cynoto.springview.widget.SpringView;

/**
 * A header or footer of a spinner that turns with the pull and spins while the refresh or load
 * runs.
 */
abstract class RotationContainer implements SpringView.DragHandler {

    private static final int HEIGHT_DP = 60;
    private static final int SPINNER_DP = 28;

    private final Context context;
    private ProgressBar progressBar;

    RotationContainer(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, HEIGHT_DP)));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = DensityUtil.dip2px(context, SPINNER_DP);
        layout.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return layout;
    }

    @Override
    public int getDragLimitHeight(View rootView) {
        // Before the first measure the height is 0, so the limit falls back to 60 dp, which is 120
        // px at density 2.
        return rootView.getMeasuredHeight() > 0 ? rootView.getMeasuredHeight()
                : DensityUtil.dip2px(context, HEIGHT_DP);
    }

    @Override
    public void onPreDrag(View rootView) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
        // Two degrees per pixel pulled: a 90 px pull turns the spinner half a turn.
        progressBar.setRotation(dy * 2);
    }

    /**
     * Crossing the limit leaves the spinner as it is.
     */
    @Override
    public void onLimitDes(View rootView, boolean overLimit) {
    }

    @Override
    public void onStartAnim() {
        progressBar.setRotation(0);
    }

    @Override
    public void onFinishAnim() {
        progressBar.setRotation(0);
    }
}
