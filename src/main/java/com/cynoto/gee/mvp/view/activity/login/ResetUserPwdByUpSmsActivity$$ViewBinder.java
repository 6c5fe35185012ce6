/*
 * Binds the five views of the upstream-SMS password reset screen to the activity's fields by
 * resource id and clears them on unbind. findRequiredView makes a missing id fail with the quoted
 * field name instead of leaving a null field.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;

public class ResetUserPwdByUpSmsActivity$$ViewBinder<T extends ResetUserPwdByUpSmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup and the cast after it use the same id and description, so a failure names the
    // right field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_up_sms_desc, "field 'tvUpSmsDesc'");
    target.tvUpSmsDesc = (TextView) finder.castView(view, R.id.tv_up_sms_desc, "field 'tvUpSmsDesc'");
    view = (View) finder.findRequiredView(source, R.id.tvl_user_tel, "field 'tvlUserTel'");
    target.tvlUserTel = (TextViewLabel) finder.castView(view, R.id.tvl_user_tel, "field 'tvlUserTel'");
    view = (View) finder.findRequiredView(source, R.id.etl_new_password, "field 'etlNewPassword'");
    target.etlNewPassword = (EditTextLabel) finder.castView(view, R.id.etl_new_password, "field 'etlNewPassword'");
    view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind set, so the activity holds no views after unbinding.
    target.tvUpSmsDesc = null;
    target.tvlUserTel = null;
    target.etlNewPassword = null;
    target.btnCommit = null;
    target.rootLayout = null;
  }
}
