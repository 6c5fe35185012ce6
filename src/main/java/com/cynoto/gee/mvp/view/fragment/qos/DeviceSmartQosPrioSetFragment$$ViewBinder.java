/*
 * Links DeviceSmartQosPrioSetFragment's list view field to the view with id lv_prio_list_view
 * under source in bind, failing with the field's description if absent. unbind sets the field back
 * to null.
 */
package com.cynoto.gee.mvp.view.fragment.qos;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class DeviceSmartQosPrioSetFragment$$ViewBinder<T extends DeviceSmartQosPrioSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_prio_list_view, "field 'lvPrioListView'");
    target.lvPrioListView = finder.castView(view, R.id.lv_prio_list_view, "field 'lvPrioListView'");
  }

  @Override public void unbind(T target) {
    target.lvPrioListView = null;
  }
}
