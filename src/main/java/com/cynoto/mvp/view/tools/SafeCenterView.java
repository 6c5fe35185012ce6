/*
 * Two signals reporting that the firewall was opened or closed.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.view.IBaseView;

public interface SafeCenterView extends IBaseView {

    void notifyFirewallOpened();

    void notifyFirewallClosed();
}
