/*
 * Binds the single firewall cell of SafeCenterActivity from id icv_firewall, requiring it to exist
 * and casting it to ItemCellView. unbind releases the reference by nulling that field.
 */
package com.cynoto.gee.mvp.view.activity.tool.safe;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class SafeCenterActivity$$ViewBinder<T extends SafeCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icv_firewall, "field 'icvFirewallSwitch'");
        target.icvFirewallSwitch = finder.castView(view, R.id.icv_firewall, "field 'icvFirewallSwitch'");
    }

    @Override
    public void unbind(T target) {
        target.icvFirewallSwitch = null;
    }
}
