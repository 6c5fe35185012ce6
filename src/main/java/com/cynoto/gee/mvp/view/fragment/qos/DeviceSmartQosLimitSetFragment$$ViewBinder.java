/*
 * Links the six view fields of DeviceSmartQosLimitSetFragment to views inside a layout, and clears
 * those links again. bind looks up each id under source through the finder, then casts the view to
 * the field's declared type before assigning it. unbind sets the same six fields back to null. The
 * two methods must stay in step. Any field added to one needs a matching line in the other, or the
 * fragment keeps holding a view after unbinding.
 */
package com.cynoto.gee.mvp.view.fragment.qos;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;

public class DeviceSmartQosLimitSetFragment$$ViewBinder<T extends DeviceSmartQosLimitSetFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a "field '...'" text as well as the id. If a view is missing or has the
   * wrong type, the failure report names the field that could not be filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icv_device_limit_status, "field 'icvDeviceLimitStatus'");
    target.icvDeviceLimitStatus = finder.castView(view, R.id.icv_device_limit_status, "field 'icvDeviceLimitStatus'");
    view = finder.findRequiredView(source, R.id.ll_limit_detail_layout, "field 'llLimitDetailLayout'");
    target.llLimitDetailLayout = finder.castView(view, R.id.ll_limit_detail_layout, "field 'llLimitDetailLayout'");
    view = finder.findRequiredView(source, R.id.tvl_device_limit_up, "field 'tvlDeviceLimitUp'");
    target.tvlDeviceLimitUp = finder.castView(view, R.id.tvl_device_limit_up, "field 'tvlDeviceLimitUp'");
    view = finder.findRequiredView(source, R.id.tvl_device_limit_down, "field 'tvlDeviceLimitDown'");
    target.tvlDeviceLimitDown = finder.castView(view, R.id.tvl_device_limit_down, "field 'tvlDeviceLimitDown'");
    view = finder.findRequiredView(source, R.id.tvl_device_limit_stop_time, "field 'tvlDeviceLimitStopTime'");
    target.tvlDeviceLimitStopTime = finder.castView(view, R.id.tvl_device_limit_stop_time, "field 'tvlDeviceLimitStopTime'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Clears exactly the fields assigned in bind. After this, the fragment's view fields must not be
   * used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.icvDeviceLimitStatus = null;
    target.llLimitDetailLayout = null;
    target.tvlDeviceLimitUp = null;
    target.tvlDeviceLimitDown = null;
    target.tvlDeviceLimitStopTime = null;
    target.rootLayout = null;
  }
}
