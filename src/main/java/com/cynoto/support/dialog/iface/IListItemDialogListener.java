/*
 * Callback that reports a picked DialogItem, its number and the dialog's request code.
 */
package com.cynoto.support.dialog.iface;

import com.cynoto.support.dialog.core.DialogItem;

public interface IListItemDialogListener {
	public void onListItemSelected(DialogItem item, int number, int requestCode);
}
