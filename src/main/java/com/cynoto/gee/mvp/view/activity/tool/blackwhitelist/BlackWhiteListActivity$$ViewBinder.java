/*
 * Binds the current-mode label and the middle fragment container of the black/white list screen to
 * the activity fields by id, and findRequiredView fails if either is missing. unbind sets both
 * fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.blackwhitelist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class BlackWhiteListActivity$$ViewBinder<T extends BlackWhiteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_current_mode_desc, "field 'tvCurrentModeDesc'");
    target.tvCurrentModeDesc = (TextView) finder.castView(view, R.id.tv_current_mode_desc, "field 'tvCurrentModeDesc'");
    view = finder.findRequiredView(source, R.id.rl_mid_fragment_container, "field 'rlMidFragmentContainer'");
    target.rlMidFragmentContainer = (RelativeLayout) finder.castView(view, R.id.rl_mid_fragment_container, "field 'rlMidFragmentContainer'");
  }

  @Override public void unbind(T target) {
    target.tvCurrentModeDesc = null;
    target.rlMidFragmentContainer = null;
  }
}
