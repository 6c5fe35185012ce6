/*
 * Deprecated callback that reports a picked list value, its number and the request code.
 */
package com.cynoto.support.dialog.iface;

@Deprecated
public interface IListDialogListener {
	public void onListItemSelected(CharSequence value, int number, int requestCode);
}
