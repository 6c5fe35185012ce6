package com.cynoto.app.compat;

/**
 * The device detail page's name for DialogKinds.
 */
public class DialogConfig extends DialogKinds {
}
