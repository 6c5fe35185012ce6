package com.cynoto.support.utils;

/**
 * The widgets' name for ViewUtil's dp conversion.
 */
public class DensityUtil extends com.cynoto.support.uitl.ViewUtil {
}
