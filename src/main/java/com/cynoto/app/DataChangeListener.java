package com.cynoto.app;

/**
 * Told when a loader has new data for the page.
 */
public interface DataChangeListener {

    /** The data shown has changed. */
    default void onDataChanged() {
    }

    /** The first data has been loaded. */
    default void onDataLoaded() {
    }
}
