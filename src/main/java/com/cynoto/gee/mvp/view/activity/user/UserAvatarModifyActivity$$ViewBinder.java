/*
 * Binds UserAvatarModifyActivity's clip layout field to the view with id clip_image_layout. It
 * clears that field on unbind.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.support.widget.clip.ClipImageLayout;

public class UserAvatarModifyActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.UserAvatarModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clip_image_layout, "field 'clipImageLayout'");
    // The lookup is required, and the explicit cast to ClipImageLayout matches the target field's
    // type. A view of another type there fails the cast.
    target.clipImageLayout = (ClipImageLayout) finder.castView(view, R.id.clip_image_layout, "field 'clipImageLayout'");
  }

  @Override public void unbind(T target) {
    target.clipImageLayout = null;
  }
}
