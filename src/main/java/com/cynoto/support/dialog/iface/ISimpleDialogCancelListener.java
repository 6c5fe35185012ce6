/*
 * Callback that receives the request code of a dialog that was cancelled.
 */
package com.cynoto.support.dialog.iface;

public interface ISimpleDialogCancelListener {
	public void onCancelled(int requestCode);
}
