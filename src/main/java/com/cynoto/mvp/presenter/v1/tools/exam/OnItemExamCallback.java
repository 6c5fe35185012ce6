/*
 * Receives an item's check status and each successfully optimized item id.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

public interface OnItemExamCallback {
    void onItemCheckFinish(int status);
    void onOptimizeSuccess(int itemId);
}
