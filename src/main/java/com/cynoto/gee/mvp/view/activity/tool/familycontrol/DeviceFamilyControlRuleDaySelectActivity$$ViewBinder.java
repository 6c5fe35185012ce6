/*
 * Looks up the day-list RecyclerView in the activity's layout and stores it in the activity's
 * field. unbind clears that field so the activity stops holding the view.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class DeviceFamilyControlRuleDaySelectActivity$$ViewBinder<T extends DeviceFamilyControlRuleDaySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this field name when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.rv_family_control_rule_day_list_view, "field 'rvFamilyControlRuleDayListView'");
    target.rvFamilyControlRuleDayListView = finder.castView(view, R.id.rv_family_control_rule_day_list_view, "field 'rvFamilyControlRuleDayListView'");
  }

  @Override
  public void unbind(T target) {
    target.rvFamilyControlRuleDayListView = null;
  }
}
