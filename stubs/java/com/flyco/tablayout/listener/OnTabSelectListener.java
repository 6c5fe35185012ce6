/*
 * Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener: told when a tab
 * of a SlidingTabLayout is tapped.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /**
     * A tab other than the current one was tapped; its page is shown.
     */
    void onTabSelect(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReselect(int position);
}
