package com.cynoto.springview.container;

import android.content.Context;

/**
 * Header of a SpringView: a spinner above the content.
 */
public class RotationHeader extends RotationContainer {

    public RotationHeader(Context context) {
        super(context);
    }
}
