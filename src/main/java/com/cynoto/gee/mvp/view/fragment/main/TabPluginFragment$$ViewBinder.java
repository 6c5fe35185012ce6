/*
 * Binds the plugin tab fragment's seven view fields from its inflated layout and clears them
 * again. bind looks up each id through the finder; ButterKnife's findRequiredView fails when the
 * id is absent, and castView checks the type, with the quoted field name used in the error
 * message. unbind nulls the same fields, so the fragment keeps no view references once it no
 * longer needs them.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;

/**
 * Generic over T so the binder can be used with the fragment or any subclass of it; the fields it
 * sets are package-private on the fragment.
 */
public class TabPluginFragment$$ViewBinder<T extends com.cynoto.gee.mvp.view.fragment.main.TabPluginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is cast and stored before the next lookup
    // replaces it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_plugin_manager_installedplugins, "field 'tvPluginManagerInstalledplugins'");
    target.tvPluginManagerInstalledplugins = (TextView) finder.castView(view, R.id.tv_plugin_manager_installedplugins, "field 'tvPluginManagerInstalledplugins'");
    view = (View) finder.findRequiredView(source, R.id.tv_plugin_manager_usedplugins, "field 'tvPluginManagerUsedplugins'");
    target.tvPluginManagerUsedplugins = (TextView) finder.castView(view, R.id.tv_plugin_manager_usedplugins, "field 'tvPluginManagerUsedplugins'");
    view = (View) finder.findRequiredView(source, R.id.tv_plugin_manager_coastplugins, "field 'tvPluginManagerCoastplugins'");
    target.tvPluginManagerCoastplugins = (TextView) finder.castView(view, R.id.tv_plugin_manager_coastplugins, "field 'tvPluginManagerCoastplugins'");
    view = (View) finder.findRequiredView(source, R.id.ll_plugin_manager_activity_indicator, "field 'llPluginManagerActivityIndicator'");
    target.llPluginManagerActivityIndicator = (LinearLayout) finder.castView(view, R.id.ll_plugin_manager_activity_indicator, "field 'llPluginManagerActivityIndicator'");
    view = (View) finder.findRequiredView(source, R.id.vp_plugin_manager_fragment_vp, "field 'vpPluginManagerFragmentVp'");
    target.vpPluginManagerFragmentVp = (ViewPager) finder.castView(view, R.id.vp_plugin_manager_fragment_vp, "field 'vpPluginManagerFragmentVp'");
    // The layout id and the field name differ here; the binding comes from the annotation on the
    // field, not from matching names.
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'titleBar'");
    target.titleBar = (CommonTitleBar) finder.castView(view, R.id.nav, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.banner_plugin_frag_content, "field 'topBanner'");
    target.topBanner = (BGABanner) finder.castView(view, R.id.banner_plugin_frag_content, "field 'topBanner'");
  }

  @Override
  public void unbind(T target) {
    // Must null exactly the fields that bind set, so that no view stays reachable from the
    // fragment.
    target.tvPluginManagerInstalledplugins = null;
    target.tvPluginManagerUsedplugins = null;
    target.tvPluginManagerCoastplugins = null;
    target.llPluginManagerActivityIndicator = null;
    target.vpPluginManagerFragmentVp = null;
    target.titleBar = null;
    target.topBanner = null;
  }
}
