/*
 * Callback that receives the dialog's request code when the negative button is clicked.
 */
package com.cynoto.support.dialog.iface;

public interface INegativeButtonDialogListener {
	public void onNegativeButtonClicked(int requestCode);
}
