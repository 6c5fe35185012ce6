/*
 * The presenter is set up with a device MAC, loads brand choices and sets a brand by id. The view
 * gets the ConnDeviceBrand list and a success notice.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDeviceBrand;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface ConnDeviceBrandContract {

    public interface View extends IBaseView {
        void notifyGettedBrandList(List<ConnDeviceBrand> connDeviceBrands);
        void  notifySetDeviceBrandSuccess();
    }


    public interface Presenter {

        void initData(String mac);

        void getBrandList();

        void setDeviceBrand(String newDeviceBrandId);
    }
}
