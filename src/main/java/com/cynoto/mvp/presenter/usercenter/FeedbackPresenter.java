/*
 * Builds a Feedback record from the user's text, contact and device features and submits it with
 * the current user token and router id. On success the view shows a tip and closes itself; nothing
 * is sent if the view is already gone.
 */
package com.cynoto.mvp.presenter.usercenter;

import com.cynoto.GeeApp;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.Feedback;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.support.uitl.DeviceInfoUtil;

import org.json.JSONObject;

public class FeedbackPresenter extends BasePresenter<IBaseView> {

    public FeedbackPresenter(IBaseView mContext) {
        super(mContext);
    }

    /**
     * 提交用户反馈信息
     *
     * @param suggestContent 反馈内容
     * @param suggestContact 联系方式
     */
    public void feedback(String suggestContent, String suggestContact) {
        if (getView() != null) {
            Feedback feedback = new Feedback();
            // The version code is appended with no separator, so code 42 gives "android app
            // feedback42".
            feedback.setTitle("android app feedback" + GeeApp.appVersionCode);
            feedback.setDesc(suggestContent);
            feedback.setContact(suggestContact);
            feedback.setDeviceinfo(DeviceInfoUtil.getSystemFeatures(getView().getActivityContext()));

            UseCaseManager.getAppUseCase().addFeedback(UserManager.getCurrentUserToken(),
                    RouterManager.getCurrentRouterId(), feedback, null, new ActionSubscriber(true, true));
        }
    }

    @Override
    protected void onActionFailed(int action) {
        // Only the base handling runs; the view is not closed on failure.
        super.onActionFailed(action);
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        if (getView() != null) {
            getView().showSuccessTip("提交成功");
            getView().destroyView();
        }
    }
}
