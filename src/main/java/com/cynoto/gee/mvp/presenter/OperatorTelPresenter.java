/*
 * Loads the list of operator customer-service contacts through StApi and hands any non-empty list
 * to the view. OperatorTelSubscriber carries an action code that decides what a reply means. For
 * the server code, an error goes to the base error handling, and an empty or null list is dropped
 * without telling the view. For the cache code, an error or an empty list falls back to a server
 * request.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.app.v1.OperatorContactMapper;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.OperatorTelContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * 运营商客服电话Presenter
 */
@PerActivity
public class OperatorTelPresenter extends BasePresenter<OperatorTelContract.View> implements OperatorTelContract.Presenter {

    private final int ACTION_GET_OPERATOR_TEL_FROM_CACHE = 1;

    private final int ACTION_GET_OPERATOR_TEL_FROM_SERVER = 2;

    @Inject
    OperatorTelPresenter() {
    }

    @Override
    public void getOperatorTelDataList() {
        //注：由于缓存没有做，所以直接调用从服务器获取的接口
        getOperatorTelDataListFromServer();
    }

    @Override
    public void getOperatorTelDataListFromServer() {
        addSubscription(stApi.getOperatorTel(new OperatorContactMapper(), new OperatorTelSubscriber(ACTION_GET_OPERATOR_TEL_FROM_SERVER)));
    }

    public class OperatorTelSubscriber extends BaseSubscriber<List<OperatorContact>> {

        /**
         * Set once per request. A code other than the two handled values makes both onError and
         * onNext do nothing.
         */
        private int actionCode;

        public OperatorTelSubscriber(int actionCode) {
            super(true, true);
            this.actionCode = actionCode;
        }

        @Override
        public void onError(Throwable e) {
            switch (actionCode) {
                case ACTION_GET_OPERATOR_TEL_FROM_CACHE:
                    // A failed cache read goes to the server instead of surfacing an error.
                    getOperatorTelDataListFromServer();
                    break;
                case ACTION_GET_OPERATOR_TEL_FROM_SERVER:
                    // Only the server path reaches the base error handling.
                    super.onError(e);
                    break;
            }
        }

        @Override
        public void onNext(List<OperatorContact> dataList) {
            switch (actionCode) {
                case ACTION_GET_OPERATOR_TEL_FROM_CACHE:
                    if (dataList != null && dataList.size() > 0) {
                        if (view != null) {
                            view.updateOperatorTelDataList(dataList);
                        }
                    } else {
                        getOperatorTelDataListFromServer();
                    }
                    break;
                case ACTION_GET_OPERATOR_TEL_FROM_SERVER:
                    // An empty or null server list leaves whatever the view already shows
                    // unchanged.
                    if (dataList != null && dataList.size() > 0) {
                        if (view != null) {
                            view.updateOperatorTelDataList(dataList);
                        }
                    }
                    break;
            }
        }
    }
}
