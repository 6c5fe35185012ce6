/*
 * Moves the canvas so the content behind a swiped child slides in step with it. Which way it moves
 * is chosen from the layout's edge flag. Each branch offsets by the child's current edge position,
 * adjusted for the system bar insets, and the right and bottom cases also clip the drawing area. A
 * flag matching none of the four values leaves the canvas unchanged.
 */
package com.cynoto.support.parallaxbacklayout.transform;

import android.graphics.Canvas;
import android.view.View;

import com.cynoto.support.parallaxbacklayout.widget.ParallaxBackLayout;

/**
 * Default parallax transform class
 *
 */
public class SlideTransform implements ITransform {


    @Override
    public void transform(Canvas canvas, ParallaxBackLayout parallaxBackLayout,
                          View child) {
        // Layout size and bar insets are read on every call, so the transform follows the current
        // layout geometry.
        int mEdgeFlag = parallaxBackLayout.getEdgeFlag();
        int width = parallaxBackLayout.getWidth();
        int height = parallaxBackLayout.getHeight();
        int leftBar = parallaxBackLayout.getSystemLeft();
        int topBar = parallaxBackLayout.getSystemTop();

        // edge flags: 1 left, 4 top, 2 right, 8 bottom
        if (mEdgeFlag == 1) {
            // Keeps the back view one child-width behind the child's left edge: with left 300,
            // width 1080 and leftBar 0 the canvas shifts by -780, and as the child moves right the
            // offset grows toward zero.
            int left = child.getLeft() - child.getWidth() - leftBar;
            canvas.translate(left, 0);
        } else if (mEdgeFlag == 4) {
            // The top bar inset is added here while the left case subtracts its inset.
            int top = child.getTop() - child.getHeight() + topBar;
            canvas.translate(0, top);
        } else if (mEdgeFlag == 2) {
            // Places the back view starting at the child's right edge, so it is revealed as the
            // child moves left.
            int left = child.getRight() - leftBar;
            canvas.translate(left, 0);
            // The clip stops drawing in the left inset strip and past the layout width.
            canvas.clipRect(leftBar, 0, width, height);
        } else if (mEdgeFlag == 8) {
            int top = child.getBottom() - topBar;
            canvas.translate(0, top);
            // Clips from below the top inset to the layout height, limited horizontally to the
            // child's right edge.
            canvas.clipRect(0, topBar, child.getRight(), height);
        }
    }
}
