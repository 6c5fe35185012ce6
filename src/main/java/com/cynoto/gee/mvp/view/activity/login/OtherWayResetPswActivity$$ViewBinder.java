/*
 * Copies the two notice TextViews out of the inflated layout into the activity's fields during
 * bind, failing if either id is absent. In unbind it clears both fields, so the activity stops
 * holding those views once the binding is torn down.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class OtherWayResetPswActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.login.OtherWayResetPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_other_way_reset_psw_notice_item1, "field 'mNotice1'");
    target.mNotice1 = finder.castView(view, R.id.tv_other_way_reset_psw_notice_item1, "field 'mNotice1'");
    view = finder.findRequiredView(source, R.id.tv_other_way_reset_psw_notice_item6, "field 'mNotice6'");
    target.mNotice6 = finder.castView(view, R.id.tv_other_way_reset_psw_notice_item6, "field 'mNotice6'");
  }

  @Override
  public void unbind(T target) {
    target.mNotice1 = null;
    target.mNotice6 = null;
  }
}
