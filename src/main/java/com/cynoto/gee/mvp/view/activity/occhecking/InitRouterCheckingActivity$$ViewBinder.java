/*
 * Looks up the activity's normal and error title views in the source by id and stores them in its
 * fields, and unbind clears both fields again.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.RouterCheckingErrorTitle;
import com.cynoto.gee.mvp.view.widget.RouterCheckingNomalTitle;

public class InitRouterCheckingActivity$$ViewBinder<T extends InitRouterCheckingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is absent, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.rcnt_normal_view, "field 'rcntNormalView'");
    target.rcntNormalView = finder.castView(view, R.id.rcnt_normal_view, "field 'rcntNormalView'");
    view = finder.findRequiredView(source, R.id.rcet_error_view, "field 'rcetErrorView'");
    target.rcetErrorView = finder.castView(view, R.id.rcet_error_view, "field 'rcetErrorView'");
  }

  @Override public void unbind(T target) {
    target.rcntNormalView = null;
    target.rcetErrorView = null;
  }
}
