/*
 * ButterKnife binder for TabConnFragment. It first lets the parent binder bind its fields, then
 * finds three required views by id in the source and casts them into the fragment's fields. Unbind
 * nulls those three after the parent's unbind.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class TabConnFragment$$ViewBinder<T extends TabConnFragment> extends BaseTabConnFragment$$ViewBinder<T> {
  
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails, with this field name in its message, when the id is absent from
        // the layout.
        view = finder.findRequiredView(source, R.id.tab_conn_guest_item, "field 'tabConnGuestItem'");
        target.tabConnGuestItem = finder.castView(view, R.id.tab_conn_guest_item, "field 'tabConnGuestItem'");
        view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.lv_conn_device_list_view, "field 'lvConnDeviceListView'");
        target.lvConnDeviceListView = finder.castView(view, R.id.lv_conn_device_list_view, "field 'lvConnDeviceListView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.tabConnGuestItem = null;
        target.refreshLayout = null;
        target.lvConnDeviceListView = null;
    }
}
