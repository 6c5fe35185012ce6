/*
 * Pairs a View that receives the list of carrier contacts with a Presenter that has two loaders
 * for it. Only the second loader names the server as its source.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.OperatorContact;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * Title:com.cynoto.gee.mvp.contract.OperatorTelContract.java
 * <p/>
 * Description: 运营商联系方式
 *
 */

public interface OperatorTelContract {
    interface View extends IBaseView{
        void updateOperatorTelDataList(List<OperatorContact> operatorContactList);//更新运营商联系方式数据
    }

    interface Presenter{
        void getOperatorTelDataList();
        void getOperatorTelDataListFromServer();
    }
}
