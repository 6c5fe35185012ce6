/*
 * Forwards a device-info synchronization request for a router id and source to the app use case,
 * with the current user's token attached and results going to the caller's subscriber.
 */
package com.cynoto.mvp.presenter;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.manager.UserManager;

import rx.Subscriber;

public class SynchDeviceInfoPresenter  {
    private String buildSource() {
        return null;
    }

    public void getA(String rid, String source, Subscriber subscriber) {
        UseCaseManager.getAppUseCase().synchronousDeviceInfo(UserManager.getCurrentUserToken(), rid, source, null, subscriber);
    }

}
