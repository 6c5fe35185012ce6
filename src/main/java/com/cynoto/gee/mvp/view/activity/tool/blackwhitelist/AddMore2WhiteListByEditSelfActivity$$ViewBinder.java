/*
 * Binds the MAC input field of the manual white-list screen to its activity field by id, and
 * findRequiredView fails if the layout lacks it. unbind clears that field to null again.
 */
package com.cynoto.gee.mvp.view.activity.tool.blackwhitelist;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cynoto.R;

public class AddMore2WhiteListByEditSelfActivity$$ViewBinder<T extends AddMore2WhiteListByEditSelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_add_mac_2_white_list, "field 'editAddMac2WhiteList'");
    target.editAddMac2WhiteList = (EditText) finder.castView(view, R.id.edit_add_mac_2_white_list, "field 'editAddMac2WhiteList'");
  }

  @Override public void unbind(T target) {
    target.editAddMac2WhiteList = null;
  }
}
