/*
 * The view takes a clipboard string and a deletion notice. The presenter deletes an account entry
 * by id.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface BroadbandAccountInfoContract {

    public interface View extends IBaseView {

        void cope2Clipboard(String info);

        void notifyDeleteBroadbandAccountInfoSuccess();
    }


    public interface Presenter {

        void deleteBroadbandAccountInfo(String id);
    }
}
