/*
 * VPN screen callbacks: a status string and log content to display.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.view.IBaseView;

public interface OpenVpnConfigView extends IBaseView {

    void setVpnStatus(String status);

    void diplayLogContent(String content);

}
