/*
 * Stand-in for SwipeBackLayout's me.imid.swipebacklayout.lib.app.SwipeBackActivity (the base of the
 * older screens' mvp.view.BaseActivity). A plain FragmentActivity: there is no swipe-to-close
 * gesture, so setSwipeBackEnable has nothing to switch.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {

    public void setSwipeBackEnable(boolean enable) {
    }
}
