/*
 * Stand-in for Umeng share's com.umeng.socialize.shareboard.SnsPlatform (a share board entry).
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
