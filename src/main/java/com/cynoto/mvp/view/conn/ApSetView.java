/*
 * Screen callback with one signal that setting the AP succeeded.
 */
package com.cynoto.mvp.view.conn;

import com.cynoto.mvp.view.IBaseView;

public interface ApSetView extends IBaseView {
    void notifySetApSuccess();
}
