package com.cynoto.support.widget.datapicker;

/**
 * Told each time the current item of a wheel changes, while it turns as well.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
