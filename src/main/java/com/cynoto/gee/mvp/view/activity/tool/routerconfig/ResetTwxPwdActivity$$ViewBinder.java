/*
 * Copies the seven views of the code-based password reset screen into the activity's fields and
 * clears those same seven fields again on unbind. Each view is looked up by its resource id and
 * cast to the declared field type. bind has to run on an inflated layout. Because every lookup is
 * a required one, a missing id makes bind fail at that field instead of leaving it null.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.EditTextTimerLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;

public class ResetTwxPwdActivity$$ViewBinder<T extends ResetTwxPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup and cast names the target field, so a failed
   * lookup or a wrong view type reports which field it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvl_user_tel, "field 'tvlUserTel'");
    target.tvlUserTel = finder.castView(view, R.id.tvl_user_tel, "field 'tvlUserTel'");
    view = finder.findRequiredView(source, R.id.ettl_verify_code, "field 'ettlVerifyCode'");
    target.ettlVerifyCode = finder.castView(view, R.id.ettl_verify_code, "field 'ettlVerifyCode'");
    view = finder.findRequiredView(source, R.id.etl_new_password, "field 'etlNewPassword'");
    target.etlNewPassword = finder.castView(view, R.id.etl_new_password, "field 'etlNewPassword'");
    view = finder.findRequiredView(source, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
    target.etlNewPasswordConfirm = finder.castView(view, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.tv_cannot_get_verify_code, "field 'tvCannotGetVerifyCode'");
    target.tvCannotGetVerifyCode = finder.castView(view, R.id.tv_cannot_get_verify_code, "field 'tvCannotGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the activity keeps no reference to any of these
   * views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvlUserTel = null;
    target.ettlVerifyCode = null;
    target.etlNewPassword = null;
    target.etlNewPasswordConfirm = null;
    target.tvCannotGetVerifyCode = null;
    target.btnCommit = null;
    target.rootLayout = null;
  }
}
