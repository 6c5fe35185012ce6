/*
 * Connects TabPluginFragmentNew's view fields to the views in its inflated layout, and releases
 * them again. bind looks up five required views by ID in the source. It casts each one to the
 * field's declared type and assigns it straight to the target, which works because those fields
 * are package-private in the same package.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;

public class TabPluginFragmentNew$$ViewBinder<T extends TabPluginFragmentNew> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the ID is absent, so each
    // of these five IDs must exist in the layout.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.<CommonTitleBar>castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.plugin_banner, "field 'pluginBanner'");
    target.pluginBanner = finder.<BGABanner>castView(view, R.id.plugin_banner, "field 'pluginBanner'");
    view = finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.<SlidingTabLayout>castView(view, R.id.sliding_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_tab_plugin_view_pager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.vp_tab_plugin_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.<LinearLayout>castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Clearing the fields drops the fragment's references to views that are no longer shown.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.pluginBanner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rootLayout = null;
  }
}
