/*
 * Connects the WPS screen: bind looks up the submit button, the timer text and the not-working
 * notice by id. It then reads five strings from the resources of the source's context into the
 * activity's string fields.
 */
package com.cynoto.ui.tools;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class WiFiProtectedSetupActivity$$ViewBinder<T extends com.cynoto.ui.tools.WiFiProtectedSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view or one of the wrong type fails here, with the quoted field name in the
    // message.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = (View) finder.findRequiredView(source, R.id.tv_timer, "field 'tvIimer'");
    target.tvIimer = (TextView) finder.castView(view, R.id.tv_timer, "field 'tvIimer'");
    view = (View) finder.findRequiredView(source, R.id.wps_wifi_not_work, "field 'wifiNotWorkView'");
    target.wifiNotWorkView = (TextView) finder.castView(view, R.id.wps_wifi_not_work, "field 'wifiNotWorkView'");
    Resources res = finder.getContext(source).getResources();
    target.title = res.getString(R.string.wps_conn);
    target.wpsOpen = res.getString(R.string.wps_open);
    target.wpsCancel = res.getString(R.string.wps_cancel);
    target.wpsDefaultDevName = res.getString(R.string.wps_default_dev_name);
    target.wpsLinkSuccessArg = res.getString(R.string.wps_link_success_arg);
  }

  /**
   * Only the three view fields are cleared; the string fields keep their values after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnSubmit = null;
    target.tvIimer = null;
    target.wifiNotWorkView = null;
  }
}
