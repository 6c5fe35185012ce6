/*
 * Copies views from the inflated layout into the four widget fields of an
 * InternetSpeedTestActivity, and clears them again. bind looks each view up by id through the
 * Finder, which fails when the id is missing, and then casts it to the field's declared widget
 * type. unbind nulls the same four fields so that the target no longer holds the views.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.OCCheckingItem;
import com.cynoto.gee.mvp.view.widget.OCCheckingTitle;

public class InternetSpeedTestActivity$$ViewBinder<T extends InternetSpeedTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name in each call labels the failure if the id is absent or the view has
   * another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.occt_activity_internet_speed_test_totalbindwidth, "field 'mTotalBindWidth'");
    target.mTotalBindWidth = (OCCheckingTitle) finder.castView(view, R.id.occt_activity_internet_speed_test_totalbindwidth, "field 'mTotalBindWidth'");
    view = (View) finder.findRequiredView(source, R.id.occi_activity_internet_speed_test_usedbindwidth, "field 'mUsedBindWidth'");
    target.mUsedBindWidth = (OCCheckingItem) finder.castView(view, R.id.occi_activity_internet_speed_test_usedbindwidth, "field 'mUsedBindWidth'");
    view = (View) finder.findRequiredView(source, R.id.lv_activity_internet_speed_test_devices, "field 'mTop5Devices'");
    target.mTop5Devices = (RecyclerView) finder.castView(view, R.id.lv_activity_internet_speed_test_devices, "field 'mTop5Devices'");
    view = (View) finder.findRequiredView(source, R.id.occi_activity_internet_speed_test_usedbindwidth_top5, "field 'mSpeedTopTitle'");
    target.mSpeedTopTitle = (OCCheckingItem) finder.castView(view, R.id.occi_activity_internet_speed_test_usedbindwidth_top5, "field 'mSpeedTopTitle'");
  }

  @Override public void unbind(T target) {
    target.mTotalBindWidth = null;
    target.mUsedBindWidth = null;
    target.mTop5Devices = null;
    target.mSpeedTopTitle = null;
  }
}
