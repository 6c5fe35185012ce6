/*
 * Looks up each annotated view of a ConnDeviceDetailActivity layout by its resource id and stores
 * it in the matching package-visible field of the activity, then clears those fields again on
 * unbind. ButterKnife calls bind once the layout is inflated, and the activity's handlers rely on
 * these fields being set.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ConnDeviceDetailHeaderView;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

/**
 * The type parameter lets the same binder serve ConnDeviceDetailActivity or any subclass of it,
 * and the fields are written directly on the target.
 */
public class ConnDeviceDetailActivity$$ViewBinder<T extends ConnDeviceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Performs thirteen lookup-and-cast pairs against source, which is the activity or view that
   * holds the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from the layout, and the quoted field
    // name is used in that error message, so a missing view is reported before any handler can
    // dereference a null field.
    view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header_view, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.icv_real_time_traffic, "field 'icvRealTimeTraffic'");
    target.icvRealTimeTraffic = finder.castView(view, R.id.icv_real_time_traffic, "field 'icvRealTimeTraffic'");
    view = finder.findRequiredView(source, R.id.icv_qos, "field 'icvQos'");
    target.icvQos = finder.castView(view, R.id.icv_qos, "field 'icvQos'");
    view = finder.findRequiredView(source, R.id.icv_online_notify, "field 'icvOnlineNotify'");
    target.icvOnlineNotify = finder.castView(view, R.id.icv_online_notify, "field 'icvOnlineNotify'");
    view = finder.findRequiredView(source, R.id.icv_allow_link, "field 'icvAllowLink'");
    target.icvAllowLink = finder.castView(view, R.id.icv_allow_link, "field 'icvAllowLink'");
    view = finder.findRequiredView(source, R.id.icv_family_control, "field 'icvFamilyControl'");
    target.icvFamilyControl = finder.castView(view, R.id.icv_family_control, "field 'icvFamilyControl'");
    view = finder.findRequiredView(source, R.id.icv_link_report, "field 'icvLinkReport'");
    target.icvLinkReport = finder.castView(view, R.id.icv_link_report, "field 'icvLinkReport'");
    view = finder.findRequiredView(source, R.id.icv_device_info, "field 'icvDeviceInfo'");
    target.icvDeviceInfo = finder.castView(view, R.id.icv_device_info, "field 'icvDeviceInfo'");
    // This is the only field of type SubtitleCell. castView casts to the declared field type, so
    // changing that type in the activity is enough to keep this line consistent.
    view = finder.findRequiredView(source, R.id.stc_ap_star_title, "field 'stcApStarTitle'");
    target.stcApStarTitle = finder.castView(view, R.id.stc_ap_star_title, "field 'stcApStarTitle'");
    view = finder.findRequiredView(source, R.id.icv_star_quality, "field 'icvStarQuality'");
    target.icvStarQuality = finder.castView(view, R.id.icv_star_quality, "field 'icvStarQuality'");
    view = finder.findRequiredView(source, R.id.icv_ap_star_link_device, "field 'icvApStarLinkDevice'");
    target.icvApStarLinkDevice = finder.castView(view, R.id.icv_ap_star_link_device, "field 'icvApStarLinkDevice'");
    view = finder.findRequiredView(source, R.id.icv_ap_star_bind, "field 'icvApStarBind'");
    target.icvApStarBind = finder.castView(view, R.id.icv_ap_star_bind, "field 'icvApStarBind'");
    view = finder.findRequiredView(source, R.id.icv_ap_star_unbind, "field 'icvApStarUnbind'");
    target.icvApStarUnbind = finder.castView(view, R.id.icv_ap_star_unbind, "field 'icvApStarUnbind'");
  }

  /**
   * Drops every view reference set by bind so the activity no longer holds views after unbinding;
   * each field bind assigns is nulled here.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.icvRealTimeTraffic = null;
    target.icvQos = null;
    target.icvOnlineNotify = null;
    target.icvAllowLink = null;
    target.icvFamilyControl = null;
    target.icvLinkReport = null;
    target.icvDeviceInfo = null;
    target.stcApStarTitle = null;
    target.icvStarQuality = null;
    target.icvApStarLinkDevice = null;
    target.icvApStarBind = null;
    target.icvApStarUnbind = null;
  }
}
