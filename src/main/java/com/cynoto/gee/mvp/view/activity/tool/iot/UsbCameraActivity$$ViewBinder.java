/*
 * Finds the camera surface, the loading-mask text and the clock text by their ids in the source,
 * and casts each into the matching activity field. Unbind sets all three fields to null so the
 * activity no longer holds those views.
 */
package com.cynoto.gee.mvp.view.activity.tool.iot;

import butterknife.ButterKnife;

import com.cynoto.R;

public class UsbCameraActivity$$ViewBinder<T extends UsbCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.sfvUsbCamera = finder.castView(finder.findRequiredView(source, R.id.sfv_usb_camera, "field 'sfvUsbCamera'"), R.id.sfv_usb_camera, "field 'sfvUsbCamera'");
    target.tvLoadingMask = finder.castView(finder.findRequiredView(source, R.id.tv_loading_mask, "field 'tvLoadingMask'"), R.id.tv_loading_mask, "field 'tvLoadingMask'");
    target.tvNowTime = finder.castView(finder.findRequiredView(source, R.id.tv_now_time, "field 'tvNowTime'"), R.id.tv_now_time, "field 'tvNowTime'");
  }

  @Override
  public void unbind(T target) {
    target.sfvUsbCamera = null;
    target.tvLoadingMask = null;
    target.tvNowTime = null;
  }
}
