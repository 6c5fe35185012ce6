package com.cynoto.presenter;

/**
 * A page's presenter; MvpBaseActivity keeps the ones its page uses.
 */
public interface Presenter {
}
