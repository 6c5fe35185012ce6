/*
 * Binds SpeedTestTopView's download and upload speed fields to TextViews found by id, and unbind
 * nulls both so the target drops its references to the layout.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class SpeedTestTopView$$ViewBinder<T extends SpeedTestTopView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_speed_test_top_down_speed, "field 'tvSpeedTestTopDownSpeed'");
        target.tvSpeedTestTopDownSpeed = finder.castView(view, R.id.tv_speed_test_top_down_speed, "field 'tvSpeedTestTopDownSpeed'");
        view = finder.findRequiredView(source, R.id.tv_speed_test_top_up_speed, "field 'tvSpeedTestTopUpSpeed'");
        target.tvSpeedTestTopUpSpeed = finder.castView(view, R.id.tv_speed_test_top_up_speed, "field 'tvSpeedTestTopUpSpeed'");
    }

    @Override
    public void unbind(T target) {
        target.tvSpeedTestTopDownSpeed = null;
        target.tvSpeedTestTopUpSpeed = null;
    }
}
