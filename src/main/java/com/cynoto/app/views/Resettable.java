package com.cynoto.app.views;

/**
 * A tab content view that goes back to its first state when CustomTabView switches away from it.
 */
public interface Resettable {
    void reset();
}
