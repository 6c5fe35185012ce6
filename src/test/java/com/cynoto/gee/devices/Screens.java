package com.cynoto.gee.devices;

import android.widget.ImageView;

import com.cynoto.R;
import com.cynoto.testing.App;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the device screens beyond the shared driver: a traffic history's day arrows. */
class Screens {

    /** On a traffic history header: taps the left arrow once it is active (the day index came). */
    static void previousDay(final App app) {
        app.waitFor("the previous day's arrow", new App.Condition() {
            @Override
            public boolean holds() {
                ImageView arrow = (ImageView) app.view(R.id.iv_left_arrow_icon);
                return shadowOf(arrow.getDrawable()).getCreatedFromResId() == R.drawable.ic_arrow_left_active;
            }
        });
        app.click(R.id.iv_left_arrow_icon);
    }
}
