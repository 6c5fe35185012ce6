/*
 * Smart QoS callbacks: the loaded status, a set success signal, and a stop outcome flag.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.mvp.view.IBaseView;

public interface SmartQosView extends IBaseView {
    void notifyGettedSmartQosStatus(SmartQos smartQos);

    void notifySmartQosSetSuccess();

    void notifySmartQosStop(boolean successed);
}
