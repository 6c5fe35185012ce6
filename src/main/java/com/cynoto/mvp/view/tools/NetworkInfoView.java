/*
 * Network info callbacks: Operator and WanInfo arrive through separate methods, so either can
 * update on its own.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.mvp.view.IBaseView;

public interface NetworkInfoView extends IBaseView {

    void updateOpratorInfo(Operator operator);

    void updateWanInfo(WanInfo wanInfo);
}
