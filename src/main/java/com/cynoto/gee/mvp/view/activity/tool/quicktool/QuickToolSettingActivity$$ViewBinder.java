/*
 * Connects the five view fields of QuickToolSettingActivity to views in its layout by resource id,
 * and clears them again. bind looks up each id in the source as a required view, casts it to the
 * field's declared type (RecyclerView, CheckBox, Button, TextView or LinearLayout) and assigns it.
 * unbind sets those five fields back to null, using the field names exactly as the activity
 * declares them.
 */
package com.cynoto.gee.mvp.view.activity.tool.quicktool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class QuickToolSettingActivity$$ViewBinder<T extends QuickToolSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView makes a missing id fail the bind instead of leaving a field null. castView
     * narrows each result to the field's widget class, and the quoted text names the field in
     * those calls.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_quick_tool_setting_tools, "field 'mQuickTools'");
        target.mQuickTools = (RecyclerView) finder.castView(view, R.id.rv_quick_tool_setting_tools, "field 'mQuickTools'");

        view = (View) finder.findRequiredView(source, R.id.cb_quick_tool_setting_issync, "field 'isSycn'");
        target.isSycn = (CheckBox) finder.castView(view, R.id.cb_quick_tool_setting_issync, "field 'isSycn'");

        view = (View) finder.findRequiredView(source, R.id.bt_quick_tool_setting_submit, "field 'submit'");
        target.submit = (Button) finder.castView(view, R.id.bt_quick_tool_setting_submit, "field 'submit'");

        view = (View) finder.findRequiredView(source, R.id.tv_quick_tool_setting_sync, "field 'tvQuickToolSettingSync'");
        target.tvQuickToolSettingSync = (TextView) finder.castView(view, R.id.tv_quick_tool_setting_sync, "field 'tvQuickToolSettingSync'");

        view = (View) finder.findRequiredView(source, R.id.ll_quick_tool_setting_sync, "field 'mSyncContrainer'");
        target.mSyncContrainer = (LinearLayout) finder.castView(view, R.id.ll_quick_tool_setting_sync, "field 'mSyncContrainer'");

    }

    /**
     * Clears every field that bind assigned, so the target stops holding references to these views
     * after unbinding.
     */
    @Override
    public void unbind(T target) {

        target.mQuickTools = null;
        target.isSycn = null;
        target.submit = null;
        target.tvQuickToolSettingSync = null;
        target.mSyncContrainer = null;
    }
}
