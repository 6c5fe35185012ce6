/*
 * Sends a feedback form to the server and, on success, shows a tip and closes the view. The title
 * joins a fixed prefix with the numeric version code. The device info comes from the system
 * features read through the view's context.
 */
package com.cynoto.mvp.presenter.v1.usercenter;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.Feedback;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.support.uitl.DeviceInfoUtil;

import org.json.JSONObject;

public class FeedbackPresenter extends BasePresenter<IBaseView> {

    public FeedbackPresenter(IBaseView context) {
        super(context);
    }

    public void feedback(String suggestContent,String suggestContact){
        // Nothing is sent without a view, because the device info needs its activity context.
        if(getView() != null){
            Feedback feedback = new Feedback();
            // There is no separator; for example, version code 35 gives "android app feedback35".
            feedback.setTitle("android app feedback" + GeeApplication.appVersionCode);
            feedback.setDesc(suggestContent);
            feedback.setContact(suggestContact);
            feedback.setDeviceinfo(DeviceInfoUtil.getSystemFeatures(getView().getActivityContext()));
            UseCaseManager.getAppUseCaseV1().addFeedback(UserManager.getCurrentUserToken(),
                    RouterManager.getCurrentRouterId(),
                    feedback,null,new ActionSubscriber(true,true));
        }
    }

    @Override
    protected void onActionFailed(int action) {
        super.onActionFailed(action);
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        if(getView() != null){
            getView().showSuccessTip("提交成功");
            // Closes the form only after the server accepts it, so a failed send leaves it open
            // from this presenter.
            getView().destroyView();
        }
    }
}
