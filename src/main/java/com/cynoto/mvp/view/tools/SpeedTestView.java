/*
 * Adds no methods of its own; it joins IBaseView with RouterSpeedTest.RouterSpeedTestInterface so
 * one object serves both.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.presenter.RouterSpeedTest;
import com.cynoto.mvp.view.IBaseView;

public interface SpeedTestView extends IBaseView, RouterSpeedTest.RouterSpeedTestInterface {
}
