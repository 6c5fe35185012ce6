/*
 * Serves a closed range of integers as wheel items, index 0 being minValue; each item is formatted
 * when asked for, and only the bounds and the format are stored.
 */
package com.cynoto.app.views.datepicker;

import com.cynoto.support.widget.datapicker.WheelAdapter;

/**
 * The numbers from minValue to maxValue as wheel items, each written with the format (plain
 * digits when none is given).
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 0 to 59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With format "%02d" and minValue 0, index 5 gives "05".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // Both ends are measured because the smaller number can be the longer string, e.g. "-10"
        // against "5".
        int length = Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
        return format != null ? Math.max(length, String.format(format, maxValue).length()) : length;
    }
}
