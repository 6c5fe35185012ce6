package com.cynoto.support.parallaxbacklayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity that the user may close by dragging it away from an edge. ParallaxHelper
 * reads it, also from a subclass, when the activity is created.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {

    /**
     * The edge the drag starts from.
     */
    Edge edge() default Edge.LEFT;

    /**
     * How the activity below moves while this one is dragged.
     */
    Layout layout() default Layout.PARALLAX;

    enum Edge {
        LEFT(1), RIGHT(2), TOP(4), BOTTOM(8);

        /**
         * ViewDragHelper's EDGE_* flag of the edge.
         */
        private final int flag;

        Edge(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }
    }

    enum Layout {
        /**
         * The activity below follows at a third of the drag.
         */
        PARALLAX,
        /**
         * The activity below moves with the dragged one, edge to edge.
         */
        SLIDE
    }
}
