/*
 * Finds the speed test screen's submit button and gauge by id, casts them to the field types and
 * assigns them to the activity, then loads three status strings from resources. Unbind clears the
 * two view fields but leaves the strings set.
 */
package com.cynoto.ui.tools;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.view.SpeedTestView;

public class SpeedTestActivity$$ViewBinder<T extends SpeedTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with the quoted field name in its message if the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.btn_speed_test_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_speed_test_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.speed_test_view, "field 'speedTestView'");
        target.speedTestView = finder.castView(view, R.id.speed_test_view, "field 'speedTestView'");


        final Resources res = finder.getContext(source).getResources();
        target.stringSpeedTestRunning = res.getString(R.string.speed_test_running);
        target.stringSpeedTestStart = res.getString(R.string.speed_test_start);
        target.stringSpeedTestRestart = res.getString(R.string.speed_test_restart);
    }

    @Override
    public void unbind(T target) {
        target.btnSubmit = null;
        target.speedTestView = null;
    }
}
