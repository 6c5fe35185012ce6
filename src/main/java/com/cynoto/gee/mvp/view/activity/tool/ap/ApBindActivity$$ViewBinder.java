/*
 * A Butter Knife view binder for ApBindActivity. bind finds the commit button by id in the source
 * view and stores it in the target's btnCommit field. unbind sets that field back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.ap;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cynoto.R;

public class ApBindActivity$$ViewBinder<T extends ApBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the layout lacks btn_commit, Butter Knife fails here and uses the
    // description text in its error.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
  }

  @Override
  public void unbind(T target) {
    target.btnCommit = null;
  }
}
