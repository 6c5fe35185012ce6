package com.cynoto.support.widget.datapicker;

/**
 * Items of a wheel, as texts.
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * Text of the item at index, or null when there is none.
     */
    String getItem(int index);

    /**
     * Length of the longest text, to size the wheel; 0 or less when unknown.
     */
    int getMaximumLength();
}
