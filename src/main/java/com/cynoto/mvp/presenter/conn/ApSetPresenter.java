package com.cynoto.mvp.presenter.conn;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.ApSetView;
import com.cynoto.navigat.LocalEvent;

import org.json.JSONObject;

public class ApSetPresenter extends BasePresenter<ApSetView> {
    private final int ACTION_START_AP_PATTERN = 1;
    private String apRouterMac;
    private String apRouterId;
    public ApSetPresenter(ApSetView mContext) {
        super(mContext);
    }

    /**
     * 设置AP模式**/
    public void startApPattern(String apRouterMac){
        // Kept in fields because onActionSuccess records the binding with them; a second call
        // before the first reply overwrites both together.
        this.apRouterMac = apRouterMac;
        String rid = RouterManager.getCurrentRouterId();
        this.apRouterId = rid;
        UseCaseManager.getClientApiUseCase().startApPattern(rid, apRouterMac, null, new ActionSubscriber(ACTION_START_AP_PATTERN, true, true));
    }

    @Override
    protected void onActionFailed(int action) {
        super.onActionFailed(action);
    }


    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        switch (action) {

            case ACTION_START_AP_PATTERN:
                showSuccessTip(R.string.ap_set_success);
                // The binding is cached only after the server confirms, under the router id
                // the request was sent for.
                ClientCache.setApOrStarBinding(apRouterId, apRouterMac);
                LocalEvent.dispatchConnListChanged();
                if (getView() != null) {
                    getView().notifySetApSuccess();
                }
                break;

            default:
                break;
        }
    }

}
