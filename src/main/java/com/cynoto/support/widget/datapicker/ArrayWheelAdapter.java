package com.cynoto.support.widget.datapicker;

/**
 * Wheel adapter over an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    public static final int DEFAULT_LENGTH = -1;

    private T[] items;
    private int length;

    /**
     * @param length the text length the wheel is sized for, DEFAULT_LENGTH to size it by the items
     */
    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        if (items != null && index >= 0 && index < items.length && items[index] != null) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
