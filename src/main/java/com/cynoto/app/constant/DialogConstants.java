package com.cynoto.app.constant;

import com.cynoto.app.compat.DialogKinds;

/**
 * The VPN page's name for DialogKinds.
 */
public class DialogConstants extends DialogKinds {
}
