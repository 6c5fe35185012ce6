/*
 * Holds one shared URL string constant for an external redirect page.
 */
package com.cynoto.constant;

/**
 * <p>
 *  定义跟url相关的常量接口
 * </p>
 */
public interface UrlConstant {

	public static final String URL_BUY_RPT = "http://www.router-vendor.example/twxredirect/?type=buyjwx";
}
