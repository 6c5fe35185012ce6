/*
 * Looks up the login screen's views by resource id and stores them in the matching fields of a
 * LoginActivity or subclass, then clears those fields again on unbind. ButterKnife calls bind with
 * a finder and the source to search, which is the activity here. Unbind must undo every assignment
 * so the activity stops holding view references after teardown.
 */
package com.cynoto.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.view.LoginPwdEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which throws an exception naming the field from
   * the description string when the id is absent from the source. castView then converts the view
   * to the field's declared type, so a layout whose id points to a different widget class fails
   * here rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.tv_to_register, "field 'tvToRegister'");
    target.tvToRegister = finder.castView(view, R.id.tv_to_register, "field 'tvToRegister'");
    view = finder.findRequiredView(source, R.id.cynoto_shop, "field 'tvCynotoShop'");
    target.tvCynotoShop = finder.castView(view, R.id.cynoto_shop, "field 'tvCynotoShop'");
    view = finder.findRequiredView(source, R.id.tv_show_user_language, "field 'tvLanguage'");
    target.tvLanguage = finder.castView(view, R.id.tv_show_user_language, "field 'tvLanguage'");
    // The two fields declared as plain View take the found view directly, so no cast is needed.
    view = finder.findRequiredView(source, R.id.cynoto_index_local_area, "field 'tvTwxLocalArea'");
    target.tvTwxLocalArea = view;
    view = finder.findRequiredView(source, R.id.iv_tab_red_point, "field 'needConfigView'");
    target.needConfigView = view;
    view = finder.findRequiredView(source, R.id.tv_show_user_moreaction, "field 'moreAction'");
    target.moreAction = finder.castView(view, R.id.tv_show_user_moreaction, "field 'moreAction'");
    view = finder.findRequiredView(source, R.id.ll_login_activity_selectcountry, "field 'selectArea'");
    target.selectArea = finder.castView(view, R.id.ll_login_activity_selectcountry, "field 'selectArea'");
    view = finder.findRequiredView(source, R.id.tv_login_activity_selectcountry, "field 'mAreaCountryData'");
    target.mAreaCountryData = finder.castView(view, R.id.tv_login_activity_selectcountry, "field 'mAreaCountryData'");
  }

  /**
   * Nulls the same twelve fields that bind sets, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.etUserName = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvToRegister = null;
    target.tvCynotoShop = null;
    target.tvLanguage = null;
    target.tvTwxLocalArea = null;
    target.needConfigView = null;
    target.moreAction = null;
    target.selectArea = null;
    target.mAreaCountryData = null;
  }
}
