/*
 * Animates a view's layout height from 0 up to its full height to unfold it, or down to 0 to fold
 * it, requesting a layout on each frame. Any visibility other than HIDE unfolds. At the end the
 * height is set to WRAP_CONTENT, and a folded view becomes GONE.
 */
package com.cynoto.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Unfolds a view to its full height (View.VISIBLE, 0) or folds it away (HIDE, 1), ending as
 * VISIBLE or GONE.
 */
public class ViewAnimation extends Animation {

    public static final int HIDE = 1;

    private final View view;
    private final boolean show;
    private final int height;

    public ViewAnimation(View view, int visibility) {
        this.view = view;
        this.show = visibility != HIDE;
        // A view that has not been laid out yet reports height 0, so its measured height becomes
        // the target instead.
        this.height = view.getHeight() > 0 ? view.getHeight()
                : com.cynoto.support.uitl.ViewUtil.getViewMeasuredHeight(view);
        if (show) {
            // An unfolding view starts at height 0 and visible, so the first frame does not show
            // it at full size.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // shown is the fraction that is visible. At interpolatedTime 0.25 with a height of 200,
        // unfolding gives 50 px and folding gives 150 px.
        float shown = show ? interpolatedTime : 1 - interpolatedTime;
        // On the last frame, WRAP_CONTENT replaces the fixed pixel height so the view can follow
        // later changes to its content.
        view.getLayoutParams().height = interpolatedTime < 1 ? (int) (height * shown)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (interpolatedTime >= 1 && !show) {
            view.setVisibility(View.GONE);
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
