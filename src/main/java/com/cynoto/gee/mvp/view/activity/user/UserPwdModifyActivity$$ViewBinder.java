/*
 * Binds the four views of the password-change screen to fields of UserPwdModifyActivity through
 * ButterKnife's Finder. bind looks up each view id in the source and casts it to the field's type,
 * three EditTextLabel inputs and one Button. unbind sets the same four fields back to null. bind
 * needs a source whose layout contains all four ids.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

public class UserPwdModifyActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.UserPwdModifyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, and
        // castView fails the same way when the view is not of the cast type. The description
        // strings only feed those error messages.
        view = finder.findRequiredView(source, R.id.etl_last_password, "field 'etlLastPassword'");
        target.etlLastPassword = (EditTextLabel) finder.castView(view, R.id.etl_last_password, "field 'etlLastPassword'");
        view = finder.findRequiredView(source, R.id.etl_new_password, "field 'etlNewPassword'");
        target.etlNewPassword = (EditTextLabel) finder.castView(view, R.id.etl_new_password, "field 'etlNewPassword'");
        view = finder.findRequiredView(source, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
        target.etlNewPasswordConfirm = (EditTextLabel) finder.castView(view, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
        target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    }

    /**
     * Clears exactly the fields bind set, so the activity holds no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.etlLastPassword = null;
        target.etlNewPassword = null;
        target.etlNewPasswordConfirm = null;
        target.btnCommit = null;
    }
}
