/*
 * Declares View methods for a popup list of DownloadTask sources and a delayed hide; the Presenter
 * interface has no members.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface WebCrawlerContract {

    interface View extends IBaseView {

        void showPopupWindowSourceList(List<DownloadTask> downList);

        void dismissPopupSourceList();

        void setGeeSnifferDelayHide();
    }

    interface Presenter {

    }
}
