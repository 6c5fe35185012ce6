/*
 * Binds the account detail screen's five info rows into the target activity's fields: account,
 * password, operator, router and router MAC. Unbind sets the same five fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemPppoeInfoView;

public class BroadbandAccountInfoActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.BroadbandAccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each row is looked up by id and then cast to the field's type. A missing row or a wrong view
   * type fails here, and the quoted string names the field concerned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pppoe_account, "field 'pppoeAccount'");
    target.pppoeAccount = finder.castView(view, R.id.pppoe_account, "field 'pppoeAccount'");
    view = finder.findRequiredView(source, R.id.pppoe_account_pwd, "field 'pppoeAccountPwd'");
    target.pppoeAccountPwd = finder.castView(view, R.id.pppoe_account_pwd, "field 'pppoeAccountPwd'");
    view = finder.findRequiredView(source, R.id.pppoe_account_operator, "field 'pppoeAccountOperator'");
    target.pppoeAccountOperator = finder.castView(view, R.id.pppoe_account_operator, "field 'pppoeAccountOperator'");
    view = finder.findRequiredView(source, R.id.pppoe_account_router, "field 'pppoeAccountRouter'");
    target.pppoeAccountRouter = finder.castView(view, R.id.pppoe_account_router, "field 'pppoeAccountRouter'");
    view = finder.findRequiredView(source, R.id.pppoe_account_mac, "field 'pppoeAccountMac'");
    target.pppoeAccountMac = finder.castView(view, R.id.pppoe_account_mac, "field 'pppoeAccountMac'");
  }

  /**
   * After this the activity holds no references to the unbound rows, so any access to a row field
   * finds null.
   */
  @Override public void unbind(T target) {
    target.pppoeAccount = null;
    target.pppoeAccountPwd = null;
    target.pppoeAccountOperator = null;
    target.pppoeAccountRouter = null;
    target.pppoeAccountMac = null;
  }
}
