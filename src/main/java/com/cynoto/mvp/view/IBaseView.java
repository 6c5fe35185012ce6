/*
 * Feedback and navigation contract shared by BaseActivity and BaseFragment: loading and tips,
 * titles, closing, host Context, new-message and forced-upgrade prompts, and bindPresenter to
 * rebuild the presenter.
 */
package com.cynoto.mvp.view;

import android.content.Context;

import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.pushmsg.Message;

public interface IBaseView {

    public void showLoading();

    public void dismissLoading();

    public void showSuccessTip(String msg);

    public void showSuccessTip(int msgResId);

    public void showErrorTip(String msg);

    public void showErrorTip(int msgResId);

    public void setTitle(String title);

    public void setTitle(int titleResId);

    public void destroyView();

    public Context getActivityContext();
    
    public void showNewMesageTip(Message message);

    public void bindPresenter();

    public void showForceUpgradeApp(AppUpgadeInfo upgadeInfo);

}
