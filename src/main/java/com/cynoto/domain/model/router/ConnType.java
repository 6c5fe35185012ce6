/*
 * Plain string tags for four connection kinds, compared as ordinary strings.
 */
package com.cynoto.domain.model.router;

public class ConnType
{
    public static String LINE      = "line";
    public static String WIFI      = "wifi";
    public static String USB       = "usb";
    public static String BLUETOOTH = "bluetooth";
}
