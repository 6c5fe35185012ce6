/*
 * Callback contract for a screen that receives a parsed list of AreaCodeEntity items in a single
 * call.
 */
package com.cynoto.mvp.view.app;

import com.cynoto.domain.model.i18n.AreaCodeEntity;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface AreaLocalSelectView extends IBaseView{
    void  notifiyDatasParseSucess(List<AreaCodeEntity> areaCodeEntities);
}
