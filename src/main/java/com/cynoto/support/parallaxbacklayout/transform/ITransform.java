/*
 * Declares the single hook a parallax back layout calls to shift or clip the canvas before drawing
 * the view behind a sliding child.
 */
package com.cynoto.support.parallaxbacklayout.transform;

import android.graphics.Canvas;
import android.view.View;

import com.cynoto.support.parallaxbacklayout.widget.ParallaxBackLayout;

/**
 * Parallax transform interface
 *
 */
public interface ITransform {

    /**
     * Called with the layout's canvas and the child being dragged; implementations read the
     * layout's edge and size to decide the transform.
     */
    void transform(Canvas canvas, ParallaxBackLayout parallaxBackLayout,
                   View child);

}
