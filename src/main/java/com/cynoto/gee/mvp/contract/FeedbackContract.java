package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 意见反馈页-契约接口
 *
 */

public interface FeedbackContract {

    /**
     * doCommitFeedback lets the view start the submit itself. Success comes back through its own
     * callback.
     */
    interface View extends IBaseView{

        /**
         * 通知P层提交反馈成功
         */
        void notifyCommitFeedbackSuccess();

        /**
         * 执行提交反馈任务
         */
        void doCommitFeedback();
    }

    /**
     * commitFeedback receives the contact as well as the feedback text.
     */
    interface Presenter {

        /**
         * 提交反馈
         * @param content
         */
        void commitFeedback(String content, String contact);
    }
}
