/*
 * Overlays a loading layout on an activity's decor view, sized to cover the screen below the
 * status bar and, when needed, below a navigation bar. One shared instance from newInstance holds
 * the overlay and its activity between showLoading and removeLoading, and showing again first
 * removes the previous overlay. Screen metrics and the status bar height are cached in static
 * fields. The status bar height and the hasSmartBar check are both read through reflection.
 */
package com.cynoto.gee.mvp.view.widget;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynoto.GeeApplication;
import com.cynoto.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DynamicLoadingView {
  private final static int msg_hide = 1;
  private final static int minTime = 1000;
  private View displayView;
  /**
   * Read once when the class loads, through the application instance, so GeeApplication must exist
   * before this class is first used.
   */
  private static final int navHeight = GeeApplication
      .getInstance().getResources()
      .getDimensionPixelSize(R.dimen.height_nav);

  private static DisplayMetrics sDisplay;
  private Activity attachedActivity;
  private static int heightOfStatusBar = 0;

  private static DynamicLoadingView fragment;

  public DynamicLoadingView() {
  }

  long startTime;

  public static DynamicLoadingView newInstance() {
    if (fragment == null) {
      fragment = new DynamicLoadingView();
    }
    return fragment;
  }

  public void showLoading(final Activity activity, boolean bellow) {
    // Removal must happen before attachedActivity is replaced, because getRootView finds the root
    // through it.
    if (displayView != null && attachedActivity != null) {
      getRootView().removeView(displayView);
    }
    attachedActivity = activity;
    startTime = System.currentTimeMillis();
    displayView = generateDisplayView();
    if (displayView != null) {
      getRootView().addView(displayView);
      View view = attachedActivity.findViewById(R.id.nav);
      Boolean hasNav = view != null ? true : false;
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) displayView
          .getLayoutParams();
      // Example: a 1920 px screen with no smart bar, a 60 px status bar and a 100 px navHeight.
      // With no nav view and bellow false, the overlay is 1860 tall with a top margin of 60;
      // otherwise it is 1760 tall with a margin of 160.
      if (!hasNav && !bellow) {
        layoutParams.height = getAvaiableScreenHeight() - getHeightOfStatusBar();
        layoutParams.setMargins(0, getHeightOfStatusBar(), 0, 0);
      } else {
        layoutParams.height = getAvaiableScreenHeight() - navHeight - getHeightOfStatusBar();
        layoutParams.setMargins(0, navHeight + getHeightOfStatusBar(), 0, 0);
      }
      displayView.setLayoutParams(layoutParams);
    }
  }

  public void showLoading(final Activity activity) {
    showLoading(activity, false);
  }

  private View generateDisplayView() {
    View resultView = null;
    if (attachedActivity != null) {
      resultView = LayoutInflater.from(attachedActivity).inflate(
          R.layout.layout_loading, null);
    }
    return resultView;
  }

  public void removeLoading() {

    long duration = System.currentTimeMillis() - startTime;
    removeLoadingInner();
  }

  private synchronized void removeLoadingInner() {
    if (displayView != null && attachedActivity != null) {
      getRootView().removeView(displayView);
    }
    // Clearing the activity makes later removals do nothing until the next showLoading.
    attachedActivity = null;
  }

  public ViewGroup getRootView() {
    return (ViewGroup) attachedActivity.getWindow().peekDecorView();
  }

  public static int getScreenWidth() {
    if (sDisplay == null) {
      sDisplay = GeeApplication.getInstance().getResources().getDisplayMetrics();
    }
    return sDisplay.widthPixels;
  }

  public static int getScreenHeight() {
    if (sDisplay == null) {
      sDisplay = GeeApplication.getInstance().getResources().getDisplayMetrics();
    }
    return sDisplay.heightPixels;
  }

  public static int getAvaiableScreenHeight() {
    int height = getScreenHeight();
    if (hasSmartBar()) {
      // The height drops by a flat 120 pixels whenever hasSmartBar returns true.
      height -= 120;
    }
    return height;
  }

  public static int getHeightOfStatusBar() {
    // Zero means "not yet read", so a failed lookup leaves it at 0 and is retried on the next
    // call.
    if (heightOfStatusBar == 0) {
      try {
        Class<?> c = Class.forName("com.android.internal.R$dimen");
        Object obj = c.newInstance();
        Field field = c.getField("status_bar_height");
        int x = Integer.parseInt(field.get(obj).toString());
        heightOfStatusBar = GeeApplication.getInstance().getResources().getDimensionPixelSize(x);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
    return heightOfStatusBar;
  }

  public static boolean hasSmartBar() {
    // The listed device names get fixed answers. Any other device is checked by asking Build for a
    // static hasSmartBar method, and a missing method or any reflection error counts as false.
    if ("m1".equals(android.os.Build.DEVICE) || android.os.Build.DEVICE.equals("mx")||Build.DEVICE.equals("m9")) {
      return false;
    }
    if (Build.DEVICE.equals("mx2")) {
      return true;
    }
    try {
      Class<?> c = Class.forName("android.os.Build");
      Method m = null;
      try {
        m = c.getMethod("hasSmartBar");
      } catch (NoSuchMethodException ex) {
        return false;
      }
      return ((Boolean) m.invoke(null)).booleanValue();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }
}
