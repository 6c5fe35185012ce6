/*
 * Wires the login screen's views into a LoginActivity and releases them again through
 * ButterKnife's ViewBinder contract. bind looks up each required view by its resource ID in the
 * source and casts it to the type of the target field. unbind later nulls the same thirteen
 * fields, in the same order. The quoted field names are used in the failure message when a view is
 * missing or has the wrong type.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EmailAutoCompleteTextView;
import com.cynoto.gee.mvp.view.widget.LoginEditText;

/**
 * T is bounded by LoginActivity so the binder can write that activity's package-private fields
 * directly from the same package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the source, so every one of these IDs must
    // exist in the bound layout; the single view local is reused for each lookup.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    // castView converts the view to the field's declared type, such as EmailAutoCompleteTextView
    // or LoginEditText, and fails with the field name if the view is of another class.
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.edit_user_account, "field 'editUserAccount'");
    target.editUserAccount = finder.castView(view, R.id.edit_user_account, "field 'editUserAccount'");
    view = finder.findRequiredView(source, R.id.edit_user_password, "field 'editUserPassword'");
    target.editUserPassword = finder.castView(view, R.id.edit_user_password, "field 'editUserPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.tv_reset_pwd, "field 'tvResetPwd'");
    target.tvResetPwd = finder.castView(view, R.id.tv_reset_pwd, "field 'tvResetPwd'");
    view = finder.findRequiredView(source, R.id.iv_twx_manage_red_dot, "field 'ivTwxManageRedDot'");
    target.ivTwxManageRedDot = finder.castView(view, R.id.iv_twx_manage_red_dot, "field 'ivTwxManageRedDot'");
    view = finder.findRequiredView(source, R.id.rl_twx_manage_layout, "field 'rlTwxManageLayout'");
    target.rlTwxManageLayout = finder.castView(view, R.id.rl_twx_manage_layout, "field 'rlTwxManageLayout'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tvStore'");
    target.tvStore = finder.castView(view, R.id.tv_store, "field 'tvStore'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.rl_login_layout, "field 'rlLoginLayout'");
    target.rlLoginLayout = finder.castView(view, R.id.rl_login_layout, "field 'rlLoginLayout'");
    view = finder.findRequiredView(source, R.id.rl_bottom_layout, "field 'rlBottomLayout'");
    target.rlBottomLayout = finder.castView(view, R.id.rl_bottom_layout, "field 'rlBottomLayout'");
    view = finder.findRequiredView(source, R.id.ll_content_layout, "field 'llContentLayout'");
    target.llContentLayout = finder.castView(view, R.id.ll_content_layout, "field 'llContentLayout'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding the view hierarchy; a field
   * added to bind must also be nulled here.
   */
  @Override
  public void unbind(T target) {
    target.ivLogo = null;
    target.editUserAccount = null;
    target.editUserPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvResetPwd = null;
    target.ivTwxManageRedDot = null;
    target.rlTwxManageLayout = null;
    target.tvStore = null;
    target.rootLayout = null;
    target.rlLoginLayout = null;
    target.rlBottomLayout = null;
    target.llContentLayout = null;
  }
}
