package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * Fragment contract shared by the whitelist and blacklist views, told apart by the flag in
 * initData.
 */
public  interface BlackWhiteListFragContract {

    interface View extends IBaseView {

        /**
         * The delete bar and the add-more bar are shown and hidden separately.
         */
        void showBottomDelView();

        void hideBottomDelView();

        void showBottomAddMoreView();

        void hideBottomAddMoreView();

        void notifyGettedDataList(List<ConnDevice> dataList);

        void notifyDelMacsFromListSuccess();

        void showAddMore2WhiteListSelectDialog(String[] addMore2WhiteListSingleArray);
    }

    interface Presenter {

        /**
         * The flag tells the whitelist from the blacklist.
         */
        void initData(String rid,boolean isWhiteListMode);

        void checkBottomViewState();

        void getDataList();

        void delMacsFromDataList();

        void initAddMore2WhiteListSelectArray();

        /**
         * Feeds showAddMore2WhiteListSelectDialog with the array prepared by
         * initAddMore2WhiteListSelectArray.
         */
        void buildAddMore2WhiteListSelectDialogData();

        void syncConnDeviceIconName(String tags);
    }
}
