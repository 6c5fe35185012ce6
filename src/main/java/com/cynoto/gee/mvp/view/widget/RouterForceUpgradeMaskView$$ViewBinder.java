/*
 * Binds RouterForceUpgradeMaskView's four annotated fields to views in a source tree and clears
 * them again. bind looks up each id with findRequiredView, which fails if the id is absent.
 * castView then checks the view type before the field is assigned; the quoted field names appear
 * only in error messages.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class RouterForceUpgradeMaskView$$ViewBinder<T extends com.cynoto.gee.mvp.view.widget.RouterForceUpgradeMaskView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_current_rom_version, "field 'tvCurrentRomVersion'");
		target.tvCurrentRomVersion = (android.widget.TextView) finder.castView(view, R.id.tv_current_rom_version, "field 'tvCurrentRomVersion'");
		view = (View) finder.findRequiredView(source, R.id.tv_upgrade_rom_version, "field 'tvUpgradeRomVersion'");
		target.tvUpgradeRomVersion = (android.widget.TextView) finder.castView(view, R.id.tv_upgrade_rom_version, "field 'tvUpgradeRomVersion'");
		view = (View) finder.findRequiredView(source, R.id.tv_rom_upgrade_changelog, "field 'tvRomUpgradeChangelog'");
		target.tvRomUpgradeChangelog = (android.widget.TextView) finder.castView(view, R.id.tv_rom_upgrade_changelog, "field 'tvRomUpgradeChangelog'");
		view = (View) finder.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade'");
		target.btnUpgrade = (android.widget.Button) finder.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'");
	}

	@Override
	public void unbind(T target) {
		// unbind nulls the same four fields bind set, so the target stops holding the views; using
		// them afterwards hits null.
		target.tvCurrentRomVersion = null;
		target.tvUpgradeRomVersion = null;
		target.tvRomUpgradeChangelog = null;
		target.btnUpgrade = null;
	}
}
