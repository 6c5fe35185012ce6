/*
 * The presenter starts from an AP ConnDevice and binds either through an AC rid or by the AP's own
 * rid, and also offers MAC auth. The view hears success or failure.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface ApBindContract {

    public interface View extends IBaseView {

        void notifyBindApFail();

        void notifyBindApSuccess();
    }


    public interface Presenter {

        void initData(ConnDevice apConnDevice);

        void startBindAp();

        void authByMac(String mac);

        void exeBindApByAc(String acRid, String apMac);

        void exeBindApBySelf( String apRid);
    }
}
