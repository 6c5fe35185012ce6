/*
 * Looks up the about screen's four views in the given source and stores each one in the matching
 * field of the target activity: the version text and the comment, website and upgrade cells.
 * Unbind clears those same fields. The quoted string passed with each id names the field that
 * lookup is for.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class AboutActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast to the field's declared type. A missing id or a view of
   * another type therefore fails here, at bind time, and not later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
    view = finder.findRequiredView(source, R.id.icv_comment, "field 'icvComment'");
    target.icvComment = finder.castView(view, R.id.icv_comment, "field 'icvComment'");
    view = finder.findRequiredView(source, R.id.icv_official_website, "field 'icvOfficialWebsite'");
    target.icvOfficialWebsite = finder.castView(view, R.id.icv_official_website, "field 'icvOfficialWebsite'");
    view = finder.findRequiredView(source, R.id.icv_app_upgrade, "field 'icvAppUpgrade'");
    target.icvAppUpgrade = finder.castView(view, R.id.icv_app_upgrade, "field 'icvAppUpgrade'");
  }

  /**
   * Setting the fields back to null means the activity no longer refers to views from a layout it
   * has unbound.
   */
  @Override public void unbind(T target) {
    target.tvAppVersion = null;
    target.icvComment = null;
    target.icvOfficialWebsite = null;
    target.icvAppUpgrade = null;
  }
}
