/*
 * Wires the five views of the password-change screen into a TwxPwdModifyActivity and clears them
 * again. bind looks up each id in source through the Finder as a required view, then casts it to
 * the field's declared type. The quoted field text describes the field in any failure the Finder
 * reports. unbind nulls the same five fields, so the activity stops holding references to those
 * views.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

public class TwxPwdModifyActivity$$ViewBinder<T extends TwxPwdModifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each pair of lines finds a view and assigns
        // the cast result at once.
        View view;
        view = finder.findRequiredView(source, R.id.etl_twx_last_pwd, "field 'etlTwxLastPwd'");
        target.etlTwxLastPwd = finder.castView(view, R.id.etl_twx_last_pwd, "field 'etlTwxLastPwd'");
        view = finder.findRequiredView(source, R.id.etl_twx_new_pwd, "field 'etlTwxNewPwd'");
        target.etlTwxNewPwd = finder.castView(view, R.id.etl_twx_new_pwd, "field 'etlTwxNewPwd'");
        view = finder.findRequiredView(source, R.id.etl_twx_new_pwd_confirm, "field 'etlTwxNewPwdConfirm'");
        target.etlTwxNewPwdConfirm = finder.castView(view, R.id.etl_twx_new_pwd_confirm, "field 'etlTwxNewPwdConfirm'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view = finder.findRequiredView(source, R.id.tv_forgot_old_pwd, "field 'tvForgotOldPwd'");
        target.tvForgotOldPwd = finder.castView(view, R.id.tv_forgot_old_pwd, "field 'tvForgotOldPwd'");
    }

    @Override
    public void unbind(T target) {
        target.etlTwxLastPwd = null;
        target.etlTwxNewPwd = null;
        target.etlTwxNewPwdConfirm = null;
        target.btnCommit = null;
        target.tvForgotOldPwd = null;
    }
}
