/*
 * Declares an empty activity class with no fields or behavior.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

public class RouterExamActivity {
}
