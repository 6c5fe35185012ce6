/*
 * Fills the activity's five view fields from the views with matching ids, and clears them again.
 * bind looks up each view in source through the finder, casts it to the type the field declares
 * and stores it on the target. unbind sets the same five fields to null, so the target must not
 * use them after unbind.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GuestWifiSmartQosActivity$$ViewBinder<T extends GuestWifiSmartQosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each id names the field being filled and is the same for
    // the lookup and the cast, which ties any lookup or cast problem to that field.
    view = finder.findRequiredView(source, R.id.icv_limit_status, "field 'icvLimitStatus'");
    target.icvLimitStatus = (ItemCellView) finder.castView(view, R.id.icv_limit_status, "field 'icvLimitStatus'");
    view = finder.findRequiredView(source, R.id.ll_limit_detail_layout, "field 'llLimitDetailLayout'");
    target.llLimitDetailLayout = (LinearLayout) finder.castView(view, R.id.ll_limit_detail_layout, "field 'llLimitDetailLayout'");
    view = finder.findRequiredView(source, R.id.tvl_limit_up, "field 'tvlLimitUp'");
    target.tvlLimitUp = (TextViewLabel) finder.castView(view, R.id.tvl_limit_up, "field 'tvlLimitUp'");
    view = finder.findRequiredView(source, R.id.tvl_limit_down, "field 'tvlLimitDown'");
    target.tvlLimitDown = (TextViewLabel) finder.castView(view, R.id.tvl_limit_down, "field 'tvlLimitDown'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, so unbind covers exactly
    // the set that bind assigns.
    target.icvLimitStatus = null;
    target.llLimitDetailLayout = null;
    target.tvlLimitUp = null;
    target.tvlLimitDown = null;
    target.rootLayout = null;
  }
}
