/*
 * Binds ItemModeSelectView's three child views by id: bind finds each required view under source
 * and casts it into the matching field of target, and unbind sets those fields back to null. The
 * quoted field names are only text for the error raised when a required view is missing.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class ItemModeSelectView$$ViewBinder<T extends ItemModeSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_bottom_desc, "field 'tvBottomDesc'");
    target.tvBottomDesc = finder.castView(view, R.id.tv_bottom_desc, "field 'tvBottomDesc'");
    view = finder.findRequiredView(source, R.id.iv_is_selected_status, "field 'ivIsSelectedStatus'");
    target.ivIsSelectedStatus = finder.castView(view, R.id.iv_is_selected_status, "field 'ivIsSelectedStatus'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvBottomDesc = null;
    target.ivIsSelectedStatus = null;
  }
}
