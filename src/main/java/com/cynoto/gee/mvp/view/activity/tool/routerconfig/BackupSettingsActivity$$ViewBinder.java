/*
 * Connects the backup screen's five view fields to views found by id in the given source, and
 * clears them again. bind looks up each id with findRequiredView and casts the view with castView
 * to the field's declared type. unbind sets the same five fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class BackupSettingsActivity$$ViewBinder<T extends BackupSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife puts in its error when the id has no
    // view or the view has another type.
    view = finder.findRequiredView(source, R.id.tv_backup_settings_tip, "field 'tvBackupSettingsTip'");
    target.tvBackupSettingsTip = (TextView) finder.castView(view, R.id.tv_backup_settings_tip, "field 'tvBackupSettingsTip'");
    view = finder.findRequiredView(source, R.id.last_backup_settings_time, "field 'lastBackTime'");
    target.lastBackTime = (TextView) finder.castView(view, R.id.last_backup_settings_time, "field 'lastBackTime'");
    view = finder.findRequiredView(source, R.id.settings_delete_backup, "field 'deleteBackupConfig'");
    target.deleteBackupConfig = (TextView) finder.castView(view, R.id.settings_delete_backup, "field 'deleteBackupConfig'");
    view = finder.findRequiredView(source, R.id.settings_item_backup, "field 'backup'");
    target.backup = (RelativeLayout) finder.castView(view, R.id.settings_item_backup, "field 'backup'");
    view = finder.findRequiredView(source, R.id.settings_item_restore, "field 'restore'");
    target.restore = (RelativeLayout) finder.castView(view, R.id.settings_item_restore, "field 'restore'");
  }

  /**
   * Nulling drops the view references, so the activity must not use these fields until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.tvBackupSettingsTip = null;
    target.lastBackTime = null;
    target.deleteBackupConfig = null;
    target.backup = null;
    target.restore = null;
  }
}
