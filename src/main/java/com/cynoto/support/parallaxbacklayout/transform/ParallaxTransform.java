package com.cynoto.support.parallaxbacklayout.transform;

import android.graphics.Canvas;
import android.view.View;

import com.cynoto.support.parallaxbacklayout.widget.ParallaxBackLayout;

/**
 * The view below starts a third of its size behind the dragged child and reaches its place when
 * the child is dragged off. Only the part the child has uncovered is drawn.
 */
public class ParallaxTransform implements ITransform {

    @Override
    public void transform(Canvas canvas, ParallaxBackLayout parallaxBackLayout, View child) {
        int edgeFlag = parallaxBackLayout.getEdgeFlag();
        int width = parallaxBackLayout.getWidth();
        int height = parallaxBackLayout.getHeight();

        // edge flags: 1 left, 4 top, 2 right, 8 bottom
        if (edgeFlag == 1) {
            canvas.clipRect(0, 0, child.getLeft(), height);
            canvas.translate((child.getLeft() - width) / 3, 0);
        } else if (edgeFlag == 4) {
            canvas.clipRect(0, 0, width, child.getTop());
            canvas.translate(0, (child.getTop() - height) / 3);
        } else if (edgeFlag == 2) {
            canvas.clipRect(child.getRight(), 0, width, height);
            canvas.translate(child.getRight() / 3, 0);
        } else if (edgeFlag == 8) {
            canvas.clipRect(0, child.getBottom(), width, height);
            canvas.translate(0, child.getBottom() / 3);
        }
    }
}
