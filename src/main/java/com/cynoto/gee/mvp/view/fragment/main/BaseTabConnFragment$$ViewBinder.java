/*
 * Connects the eight view fields of the connection tab fragment to views in its layout through
 * ButterKnife, and releases them again. bind looks up each resource id in the given source,
 * requires it to exist, casts it to the field's type and stores it on the target. unbind sets the
 * same eight fields back to null, so the fragment holds no views once its view is gone. bind must
 * run before any code reads these fields.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ConnActiveMaskView;
import com.cynoto.gee.mvp.view.widget.RouterActiveMaskView;
import com.cynoto.gee.mvp.view.widget.RouterForceUpgradeMaskView;
import com.cynoto.gee.mvp.view.widget.RouterNullMaskView;
import com.cynoto.gee.mvp.view.widget.TabConnTitleBar;
import com.cynoto.gee.mvp.view.widget.TabConnTopView;

/**
 * The type bound lets one binder fill the fields declared on the base fragment for any subclass
 * instance.
 */
public class BaseTabConnFragment$$ViewBinder<T extends BaseTabConnFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description, when the id is absent from source,
    // so a layout missing any of these views fails here rather than later; castView reports the
    // same description if the view has the wrong class.
    view = finder.findRequiredView(source, R.id.top_contain, "field 'topContainLayout'");
    target.topContainLayout = (LinearLayout) finder.castView(view, R.id.top_contain, "field 'topContainLayout'");
    view = finder.findRequiredView(source, R.id.nav, "field 'titleBar'");
    target.titleBar = (TabConnTitleBar) finder.castView(view, R.id.nav, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_set_device_online, "field 'tvSetDeviceOnline'");
    target.tvSetDeviceOnline = (TextView) finder.castView(view, R.id.tv_set_device_online, "field 'tvSetDeviceOnline'");
    view = finder.findRequiredView(source, R.id.tab_conn_top_view, "field 'tabConnTopView'");
    target.tabConnTopView = (TabConnTopView) finder.castView(view, R.id.tab_conn_top_view, "field 'tabConnTopView'");
    view = finder.findRequiredView(source, R.id.conn_active_mask_view, "field 'connActiveMaskView'");
    target.connActiveMaskView = (ConnActiveMaskView) finder.castView(view, R.id.conn_active_mask_view, "field 'connActiveMaskView'");
    view = finder.findRequiredView(source, R.id.router_active_mask_view, "field 'routerActiveMaskView'");
    target.routerActiveMaskView = (RouterActiveMaskView) finder.castView(view, R.id.router_active_mask_view, "field 'routerActiveMaskView'");
    view = finder.findRequiredView(source, R.id.router_null_mask_view, "field 'routerNullMaskView'");
    target.routerNullMaskView = (RouterNullMaskView) finder.castView(view, R.id.router_null_mask_view, "field 'routerNullMaskView'");
    view = finder.findRequiredView(source, R.id.router_force_upgrade_mask_view, "field 'routerForceUpgradeMaskView'");
    target.routerForceUpgradeMaskView = (RouterForceUpgradeMaskView) finder.castView(view, R.id.router_force_upgrade_mask_view, "field 'routerForceUpgradeMaskView'");
  }

  /**
   * Nulls exactly the fields bind fills; a field added to bind has to be cleared here as well.
   */
  @Override public void unbind(T target) {
    target.topContainLayout = null;
    target.titleBar = null;
    target.tvSetDeviceOnline = null;
    target.tabConnTopView = null;
    target.connActiveMaskView = null;
    target.routerActiveMaskView = null;
    target.routerNullMaskView = null;
    target.routerForceUpgradeMaskView = null;
  }
}
