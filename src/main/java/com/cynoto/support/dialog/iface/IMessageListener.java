/*
 * Single-method callback that receives an int code for a new message.
 */
package com.cynoto.support.dialog.iface;

public interface IMessageListener {
    public void onGetNewMessage(int code);
}
