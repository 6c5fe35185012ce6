/*
 * Provides a presenter bound to IBaseView that adds nothing beyond the BasePresenter constructor.
 */
package com.cynoto.mvp.presenter;

import com.cynoto.mvp.view.IBaseView;

public class DetectDevicePresenter extends BasePresenter<IBaseView> {
    public DetectDevicePresenter(IBaseView mContext) {
        super(mContext);
    }

}
