/*
 * Connects the hardware-info screen's eight ItemCellView fields to views found by id in the given
 * source, and clears them again. bind looks up each id with findRequiredView and casts the result
 * with castView. unbind sets the same eight fields to null, so the two methods must stay in step
 * when a field is added or removed.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class DeviceHardwareInfoActivity$$ViewBinder<T extends DeviceHardwareInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in ButterKnife's error when the id is missing or the view
    // is not an ItemCellView. A layout lacking any of these eight ids makes bind fail.
    view = finder.findRequiredView(source, R.id.icv_product_name, "field 'icvProductName'");
    target.icvProductName = (ItemCellView) finder.castView(view, R.id.icv_product_name, "field 'icvProductName'");
    view = finder.findRequiredView(source, R.id.icv_board, "field 'icvBoard'");
    target.icvBoard = (ItemCellView) finder.castView(view, R.id.icv_board, "field 'icvBoard'");
    view = finder.findRequiredView(source, R.id.icv_rom_version, "field 'icvRomVersion'");
    target.icvRomVersion = (ItemCellView) finder.castView(view, R.id.icv_rom_version, "field 'icvRomVersion'");
    view = finder.findRequiredView(source, R.id.icv_router_mac, "field 'icvRouterMac'");
    target.icvRouterMac = (ItemCellView) finder.castView(view, R.id.icv_router_mac, "field 'icvRouterMac'");
    view = finder.findRequiredView(source, R.id.icv_clock_speed, "field 'icvClockSpeed'");
    target.icvClockSpeed = (ItemCellView) finder.castView(view, R.id.icv_clock_speed, "field 'icvClockSpeed'");
    view = finder.findRequiredView(source, R.id.icv_memory, "field 'icvMemory'");
    target.icvMemory = (ItemCellView) finder.castView(view, R.id.icv_memory, "field 'icvMemory'");
    view = finder.findRequiredView(source, R.id.icv_flash_memory, "field 'icvFlashMemory'");
    target.icvFlashMemory = (ItemCellView) finder.castView(view, R.id.icv_flash_memory, "field 'icvFlashMemory'");
    view = finder.findRequiredView(source, R.id.icv_memory_type, "field 'icvMemoryType'");
    target.icvMemoryType = (ItemCellView) finder.castView(view, R.id.icv_memory_type, "field 'icvMemoryType'");
  }

  /**
   * After this the fields are null, so the activity must not touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.icvProductName = null;
    target.icvBoard = null;
    target.icvRomVersion = null;
    target.icvRouterMac = null;
    target.icvClockSpeed = null;
    target.icvMemory = null;
    target.icvFlashMemory = null;
    target.icvMemoryType = null;
  }
}
