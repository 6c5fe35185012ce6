/*
 * Holds a single compile-time switch for strict mode, currently turned off.
 */
package com.cynoto.constant;

public class ReleaseConstant {
    public static final boolean OpenStrictMode = false;// 开启严格模式,建议：debug模式
}
