/*
 * Empty view and presenter contract for pages that need only the base types.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 默认的契约接口-主要用于继承主页面继承IBasePresenter
 *
 */

public interface DefaultContract {

    interface View extends IBaseView {

    }

    interface Presenter {

    }
}
