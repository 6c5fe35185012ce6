/*
 * Screen callback receiving a pay result as a plain string through notifyWxPayResult.
 */
package com.cynoto.mvp.view.main;

import com.cynoto.mvp.view.IBaseView;

public interface GeeStoreView extends IBaseView {

    void notifyWxPayResult(String payResult);
}
