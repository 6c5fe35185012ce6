package com.cynoto.model.router;

/**
 * A router of the user as its list names it: the name the login screen gives Router.
 */
public interface RouterInfo {

    String getRid();

    String getMac();
}
