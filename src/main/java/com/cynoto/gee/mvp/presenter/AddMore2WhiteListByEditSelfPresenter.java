/*
 * Adds one MAC typed by the user to a router's white list. addMac2WhiteList normalizes the text
 * through buildFormatMac, which reports empty or malformed input to the view and returns null.
 * Only a valid MAC is sent, and success reaches the view through onActionSuccess.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.AddMore2WhiteListByEditSelfContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.RegUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class AddMore2WhiteListByEditSelfPresenter extends BasePresenter<AddMore2WhiteListByEditSelfContract.View> implements AddMore2WhiteListByEditSelfContract.Presenter {
    private String rid;

    private final int ACTION_CODE_ADD_MORE_2_WHITE_LIST = 1;

    @Inject
    AddMore2WhiteListByEditSelfPresenter(){
    }

    @Override
    public void initData(String rid){
        // A null or empty rid falls back to the current router id.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
    }

    @Override
    public void addMac2WhiteList(String macStr) {
        String formatMac = buildFormatMac(macStr);

        if(TextUtils.isEmpty(formatMac)){
            return;
        }

        final List<String> macList = new ArrayList<>();
        macList.add(formatMac);
        // The mode flag is fixed to true, so this screen only ever writes to the white list.
        addSubscription(romApi.addMacs2BlackWhiteList(rid, true, macList, null, new ActionSubscriber(ACTION_CODE_ADD_MORE_2_WHITE_LIST, true, true)));
    }

    /**
     * @return null: 不符合规范或者输入类型为空
     */
    @Override
    public String buildFormatMac(String mac){
        String formatMac = null;
        // The trimmed check treats input made only of spaces as empty rather than malformed.
        if(!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(mac.trim())){
            mac = mac.trim();

            // Full-width colons become ASCII colons before validation, so "aa：bb:cc:dd:ee:ff" is
            // checked as "aa:bb:cc:dd:ee:ff" and, if RegUtil.isMac accepts it, returned as
            // "AA:BB:CC:DD:EE:FF".
            mac = mac.replace("：", ":");
            if(!RegUtil.isMac(mac)){
                view.notifySourceTextDefaultError();
            }else{
                formatMac = mac.toUpperCase();
            }

        }else{
            view.notifySourceTextNullError();
        }

        return formatMac;
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if(view == null){
            return;
        }

        switch (actionCode) {
            case ACTION_CODE_ADD_MORE_2_WHITE_LIST:
                view.notifyAddMacs2WhiteListSuccess();
                break;
        }
    }
}
