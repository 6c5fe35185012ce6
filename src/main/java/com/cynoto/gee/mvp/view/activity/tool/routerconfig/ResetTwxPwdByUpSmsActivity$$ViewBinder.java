/*
 * Binds the five views of the upstream-SMS reset screen into the activity by resource id, casts
 * each to its field type, and nulls those five fields on unbind. Every lookup is required, so a
 * missing id fails bind at that field instead of leaving it null.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;

public class ResetTwxPwdByUpSmsActivity$$ViewBinder<T extends ResetTwxPwdByUpSmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_up_sms_desc, "field 'tvUpSmsDesc'");
    target.tvUpSmsDesc = finder.castView(view, R.id.tv_up_sms_desc, "field 'tvUpSmsDesc'");
    view = finder.findRequiredView(source, R.id.tvl_user_tel, "field 'tvlUserTel'");
    target.tvlUserTel = finder.castView(view, R.id.tvl_user_tel, "field 'tvlUserTel'");
    view = finder.findRequiredView(source, R.id.etl_new_password, "field 'etlNewPassword'");
    target.etlNewPassword = finder.castView(view, R.id.etl_new_password, "field 'etlNewPassword'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Clears exactly the set of fields that bind filled, so no view stays reachable through the
   * activity after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvUpSmsDesc = null;
    target.tvlUserTel = null;
    target.etlNewPassword = null;
    target.btnCommit = null;
    target.rootLayout = null;
  }
}
