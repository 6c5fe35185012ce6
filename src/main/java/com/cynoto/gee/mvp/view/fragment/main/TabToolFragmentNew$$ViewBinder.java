/*
 * Connects TabToolFragmentNew's title bar and its two FrameLayout containers to the inflated
 * layout. bind finds each view by its id, casts it and assigns it, while unbind sets all three
 * fields back to null. The containers must be bound before the fragment adds child fragments into
 * them.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;

/**
 * TabToolFragmentNew ViewBinder 类
 */
public class TabToolFragmentNew$$ViewBinder<T extends TabToolFragmentNew> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'mTitle'");
    target.mTitle = (CommonTitleBar) finder.castView(view, R.id.nav, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.fl_tool_shortcut_layout, "field 'flToolShortcutLayout'");
    target.flToolShortcutLayout = (FrameLayout) finder.castView(view, R.id.fl_tool_shortcut_layout, "field 'flToolShortcutLayout'");
    view = (View) finder.findRequiredView(source, R.id.fl_tool_system_layout, "field 'flToolSystemLayout'");
    target.flToolSystemLayout = (FrameLayout) finder.castView(view, R.id.fl_tool_system_layout, "field 'flToolSystemLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this call, the three fields are null until bind runs again.
    target.mTitle = null;
    target.flToolShortcutLayout = null;
    target.flToolSystemLayout = null;
  }
}
