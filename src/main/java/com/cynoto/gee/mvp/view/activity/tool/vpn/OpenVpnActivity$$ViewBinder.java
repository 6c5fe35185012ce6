/*
 * Connects the twelve view fields of the VPN settings screen to the views in its layout, and
 * disconnects them again. bind looks up each view by id in the given source, casts it to the
 * field's widget type and stores it directly in the target's package-visible field. unbind sets
 * the same fields back to null. bind must therefore run after the layout exists and before any
 * field is read, and the fields read as null after unbind.
 */
package com.cynoto.gee.mvp.view.activity.tool.vpn;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class OpenVpnActivity$$ViewBinder<T extends OpenVpnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from source, or the view is not of the field's
   * type, the finder fails with an error that carries the quoted field description. A layout
   * change that drops or retypes one of these ids therefore stops the screen at start-up instead
   * of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_vpn_status, "field 'tvVpnStatus'");
    target.tvVpnStatus = (TextView) finder.castView(view, R.id.tv_vpn_status, "field 'tvVpnStatus'");
    view = finder.findRequiredView(source, R.id.tv_vpn_file_path, "field 'tvVpnFilePath'");
    target.tvVpnFilePath = (TextView) finder.castView(view, R.id.tv_vpn_file_path, "field 'tvVpnFilePath'");
    view = finder.findRequiredView(source, R.id.btn_vpn_choose_config_file, "field 'btnVpnChooseConfigFile'");
    target.btnVpnChooseConfigFile = (Button) finder.castView(view, R.id.btn_vpn_choose_config_file, "field 'btnVpnChooseConfigFile'");
    view = finder.findRequiredView(source, R.id.edit_vpn_account, "field 'editVpnAccount'");
    target.editVpnAccount = (EditText) finder.castView(view, R.id.edit_vpn_account, "field 'editVpnAccount'");
    view = finder.findRequiredView(source, R.id.edit_vpn_pwd, "field 'editVpnPwd'");
    target.editVpnPwd = (EditText) finder.castView(view, R.id.edit_vpn_pwd, "field 'editVpnPwd'");
    view = finder.findRequiredView(source, R.id.checkbox_save_account_info, "field 'checkboxSaveAccountInfo'");
    target.checkboxSaveAccountInfo = (CheckBox) finder.castView(view, R.id.checkbox_save_account_info, "field 'checkboxSaveAccountInfo'");
    view = finder.findRequiredView(source, R.id.tv_look_log, "field 'tvLookLog'");
    target.tvLookLog = (TextView) finder.castView(view, R.id.tv_look_log, "field 'tvLookLog'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.tv_vpn_instructions, "field 'tvVpnInstructions'");
    target.tvVpnInstructions = (TextView) finder.castView(view, R.id.tv_vpn_instructions, "field 'tvVpnInstructions'");
    view = finder.findRequiredView(source, R.id.tv_vpn_conntect_log, "field 'tvVpnConntectLog'");
    target.tvVpnConntectLog = (TextView) finder.castView(view, R.id.tv_vpn_conntect_log, "field 'tvVpnConntectLog'");
    view = finder.findRequiredView(source, R.id.tv_vpn_log_null, "field 'tvVpnLogNull'");
    target.tvVpnLogNull = (TextView) finder.castView(view, R.id.tv_vpn_log_null, "field 'tvVpnLogNull'");
    view = finder.findRequiredView(source, R.id.rl_log_layout, "field 'rlLogLayout'");
    target.rlLogLayout = (RelativeLayout) finder.castView(view, R.id.rl_log_layout, "field 'rlLogLayout'");
  }

  /**
   * Clears every field that bind set, so the screen no longer holds its views; any later read of
   * these fields sees null.
   */
  @Override public void unbind(T target) {
    target.tvVpnStatus = null;
    target.tvVpnFilePath = null;
    target.btnVpnChooseConfigFile = null;
    target.editVpnAccount = null;
    target.editVpnPwd = null;
    target.checkboxSaveAccountInfo = null;
    target.tvLookLog = null;
    target.btnCommit = null;
    target.tvVpnInstructions = null;
    target.tvVpnConntectLog = null;
    target.tvVpnLogNull = null;
    target.rlLogLayout = null;
  }
}
