/*
 * Declares handlers for the title bar's left and right buttons, each given a WebReqType so one
 * handler can serve several request types.
 */
package com.cynoto.mvp.view.web;

import com.cynoto.mvp.view.IBaseView;
import com.cynoto.ui.web.WebReqType;

/**
 * 控制Web的Title
 */
public interface IWebTitleView extends IBaseView {

    public void onClickTitleLeftButton(WebReqType tabReqType);

    public void onClickTitleRightButton(WebReqType tabReqType);

}
