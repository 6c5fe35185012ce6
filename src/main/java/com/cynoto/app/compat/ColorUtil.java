/*
 * Resolves a color resource id to its color value using the resources of Gl.getContext().
 */
package com.cynoto.app.compat;

import com.cynoto.Gl;

/**
 * 颜色资源
 */
public class ColorUtil {

    public static int getColor(int colorRes) {
        return Gl.getContext().getResources().getColor(colorRes);
    }
}
