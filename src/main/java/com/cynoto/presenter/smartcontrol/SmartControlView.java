package com.cynoto.presenter.smartcontrol;

/**
 * The smart control list screen, as its presenter sees it.
 */
public interface SmartControlView {

    /** Draws the items again (their states have changed). */
    void initLayout();
}
