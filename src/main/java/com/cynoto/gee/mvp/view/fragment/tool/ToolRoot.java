/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.cynoto.gee.mvp.view.fragment.tool;

public class ToolRoot {
}
