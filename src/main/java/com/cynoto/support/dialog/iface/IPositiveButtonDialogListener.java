/*
 * Callback that receives the dialog's request code when the positive button is clicked.
 */
package com.cynoto.support.dialog.iface;

public interface IPositiveButtonDialogListener {
	public void onPositiveButtonClicked(int requestCode);
}
