/*
 * Binds the four @Bind fields of DisconnectApFromRouterActivity (three EditTexts and the submit
 * Button) to their views by id through ButterKnife's Finder, and clears them again on unbind.
 */
package com.cynoto.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cynoto.R;

public class DisconnectApFromRouterActivity$$ViewBinder<T extends DisconnectApFromRouterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source. The quoted field name is used in that
   * error and in castView's cast error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_disconnect_ap_from_router_ssidname, "field 'mEtSSIDName'");
    target.mEtSSIDName = finder.castView(view, R.id.et_disconnect_ap_from_router_ssidname, "field 'mEtSSIDName'");
    view = finder.findRequiredView(source, R.id.et_disconnect_ap_from_router_ssidpass, "field 'mEtWirelessPass'");
    target.mEtWirelessPass = finder.castView(view, R.id.et_disconnect_ap_from_router_ssidpass, "field 'mEtWirelessPass'");
    view = finder.findRequiredView(source, R.id.et_disconnect_ap_from_router_twxpass, "field 'mEtTwxPass'");
    target.mEtTwxPass = finder.castView(view, R.id.et_disconnect_ap_from_router_twxpass, "field 'mEtTwxPass'");
    view = finder.findRequiredView(source, R.id.btn_disconnect_ap_from_router_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.btn_disconnect_ap_from_router_submit, "field 'mSubmit'");
  }

  /**
   * After unbind, these fields read as null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mEtSSIDName = null;
    target.mEtWirelessPass = null;
    target.mEtTwxPass = null;
    target.mSubmit = null;
  }
}
