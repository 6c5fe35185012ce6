package com.cynoto.presenter.login;

/**
 * The login screen as LoginPresenter drives it.
 */
public interface LoginView {

    /** The login could not get through the router the phone is on. */
    void showFailedView();

    /** The panel of a logged-in user who has no router yet. */
    void showUserPanel();

    /** The router the phone is on is bound to another account. */
    void showBindedByOtherDialog(String title, String message);

    /** The router the phone is on is a satellite still to be set up. */
    void showExtendDialog();

    /** The router the phone is on has not been set up. */
    void showUninitDialog();

    /** The router the phone is on is nobody's: the user may bind it. */
    void showUnbindDialog();

    /** Logged in: the screen closes with RESULT_OK. */
    void finishWithResult();

    /** The user's routers are known: the screen goes on by RouterManager's state. */
    void onRouterStateChecked();

    void showLoading(String msg);

    void hideLoading();

    void showErrorToast(String msg);
}
