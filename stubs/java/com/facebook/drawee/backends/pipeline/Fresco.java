/*
 * Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco (image pipeline entry).
 * No image pipeline and no cache: each controller loads its own picture (see DraweeController).
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
