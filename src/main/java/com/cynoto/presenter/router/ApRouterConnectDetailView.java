package com.cynoto.presenter.router;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.Request;

/**
 * The AP detail screen as its presenter sees it.
 */
public interface ApRouterConnectDetailView {

    /** The AP's detail arrived, for the screen to apply to its device. */
    void onDetailLoaded(Request request, ApiResponse res);

    /** The router took the new name. */
    void onNameChanged();

    /** The AP's place code, as its router keeps it. */
    void onPositionChanged(String position);

    void onRebootSuccess();

    /** The AP left the router to work as a router of its own. */
    void onModeChanged();
}
