/*
 * ButterKnife binder for the RouterActiveMaskView fields annotated with @Bind. It finds each view
 * id in the given source, casts the view to the field's type, and clears the fields again on
 * unbind.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class RouterActiveMaskView$$ViewBinder<T extends com.cynoto.gee.mvp.view.widget.RouterActiveMaskView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // the layout, so each bound id must exist.
        view = finder.findRequiredView(source, R.id.iv_status_logo, "field 'ivStatusLogo'");
        target.ivStatusLogo = finder.castView(view, R.id.iv_status_logo, "field 'ivStatusLogo'");
        view = finder.findRequiredView(source, R.id.tv_status_left_time, "field 'tvStatusLeftTime'");
        target.tvStatusLeftTime = finder.castView(view, R.id.tv_status_left_time, "field 'tvStatusLeftTime'");
        view = finder.findRequiredView(source, R.id.tv_status_desc, "field 'tvStatusDesc'");
        target.tvStatusDesc = finder.castView(view, R.id.tv_status_desc, "field 'tvStatusDesc'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view = finder.findRequiredView(source, R.id.tv_more_desc, "field 'tvMoreDesc'");
        target.tvMoreDesc = finder.castView(view, R.id.tv_more_desc, "field 'tvMoreDesc'");
    }

    @Override public void unbind(T target) {
        // Nulling the fields releases the view references, and the target must not touch them
        // until it is bound again.
        target.ivStatusLogo = null;
        target.tvStatusLeftTime = null;
        target.tvStatusDesc = null;
        target.btnCommit = null;
        target.tvMoreDesc = null;
    }
}
