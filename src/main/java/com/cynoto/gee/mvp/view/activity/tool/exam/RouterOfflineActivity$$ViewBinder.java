/*
 * Connects the offline screen's eleven ItemCellView fields on a RouterOfflineActivity to views
 * looked up by resource id, and releases them again. Every lookup is required, so bind must run
 * against a source whose view hierarchy holds each id. unbind clears the same eleven fields so the
 * activity stops holding view references.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class RouterOfflineActivity$$ViewBinder<T extends RouterOfflineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id in source and casts it to the field's type. The quoted
   * text names the field in the error thrown when an id is absent, so a layout missing any of
   * these ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The network action rows come first, then the router info rows, then the five offline reason
    // rows.
    view = finder.findRequiredView(source, R.id.icv_set_network, "field 'icvSetNetwork'");
    target.icvSetNetwork = finder.castView(view, R.id.icv_set_network, "field 'icvSetNetwork'");
    view = finder.findRequiredView(source, R.id.icv_diag_network, "field 'icvDiagNetwork'");
    target.icvDiagNetwork = finder.castView(view, R.id.icv_diag_network, "field 'icvDiagNetwork'");
    view = finder.findRequiredView(source, R.id.icv_reset_part, "field 'icvResetPart'");
    target.icvResetPart = finder.castView(view, R.id.icv_reset_part, "field 'icvResetPart'");
    view = finder.findRequiredView(source, R.id.icv_unbind_router, "field 'icvUnbindRouter'");
    target.icvUnbindRouter = finder.castView(view, R.id.icv_unbind_router, "field 'icvUnbindRouter'");
    view = finder.findRequiredView(source, R.id.icv_router_model, "field 'icvRouterModel'");
    target.icvRouterModel = finder.castView(view, R.id.icv_router_model, "field 'icvRouterModel'");
    view = finder.findRequiredView(source, R.id.icv_router_mac, "field 'icvRouterMac'");
    target.icvRouterMac = finder.castView(view, R.id.icv_router_mac, "field 'icvRouterMac'");
    view = finder.findRequiredView(source, R.id.icv_offline_reason_1, "field 'icvOfflineReason1'");
    target.icvOfflineReason1 = finder.castView(view, R.id.icv_offline_reason_1, "field 'icvOfflineReason1'");
    view = finder.findRequiredView(source, R.id.icv_offline_reason_2, "field 'icvOfflineReason2'");
    target.icvOfflineReason2 = finder.castView(view, R.id.icv_offline_reason_2, "field 'icvOfflineReason2'");
    view = finder.findRequiredView(source, R.id.icv_offline_reason_3, "field 'icvOfflineReason3'");
    target.icvOfflineReason3 = finder.castView(view, R.id.icv_offline_reason_3, "field 'icvOfflineReason3'");
    view = finder.findRequiredView(source, R.id.icv_offline_reason_4, "field 'icvOfflineReason4'");
    target.icvOfflineReason4 = finder.castView(view, R.id.icv_offline_reason_4, "field 'icvOfflineReason4'");
    view = finder.findRequiredView(source, R.id.icv_offline_reason_5, "field 'icvOfflineReason5'");
    target.icvOfflineReason5 = finder.castView(view, R.id.icv_offline_reason_5, "field 'icvOfflineReason5'");
  }

  /**
   * Nulls exactly the fields bind assigned; a field added to bind must be added here too, or it
   * keeps its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.icvSetNetwork = null;
    target.icvDiagNetwork = null;
    target.icvResetPart = null;
    target.icvUnbindRouter = null;
    target.icvRouterModel = null;
    target.icvRouterMac = null;
    target.icvOfflineReason1 = null;
    target.icvOfflineReason2 = null;
    target.icvOfflineReason3 = null;
    target.icvOfflineReason4 = null;
    target.icvOfflineReason5 = null;
  }
}
