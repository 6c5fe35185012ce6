package com.cynoto.springview.container;

import android.content.Context;

/**
 * Footer of a SpringView: a spinner below the content.
 */
public class RotationFooter extends RotationContainer {

    public RotationFooter(Context context) {
        super(context);
    }
}
