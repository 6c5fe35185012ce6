/*
 * Wi-Fi channel callbacks: channel data, 5G support, stopping the refresh animation, and signals
 * for auto-channel start, stop and failure.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.mvp.view.IBaseView;

/**
 * 信道相关的view接口
 */
public interface WiFiChannelView extends IBaseView{

    void notifyGettedWiFiChannelData(WiFiChannel wiFiChannel);

    void notifyGettedIsSupport5g(boolean is5g);

    void notifyStopRefreshAnim();

    void notifyAutoChannelStarted();

    void notifyAutoChannelStoped();

    void notifySetChannelAutoFail();

}
