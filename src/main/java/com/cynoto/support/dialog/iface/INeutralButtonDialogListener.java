/*
 * Callback that receives the dialog's request code when the neutral button is clicked.
 */
package com.cynoto.support.dialog.iface;

public interface INeutralButtonDialogListener {
	public void onNeutralButtonClicked(int requestCode);
}
