/*
 * Empty class with no members, fields or behavior of its own.
 */
package com.cynoto.gee.mvp.view.widget;

public class AReadMe {
}
