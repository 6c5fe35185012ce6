/*
 * Blacklist screen callbacks: the loaded list of ConnDevice entries, then separate signals for
 * removing one entry by MAC and for clearing all entries.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface BlacklistView extends IBaseView {

    void notifyGettedBlacklist(List<ConnDevice> connDevices);

    void notifyRemoveBlacklistByMacSuccess();

    void notifyClearAllBlacklistSuccess();

}
