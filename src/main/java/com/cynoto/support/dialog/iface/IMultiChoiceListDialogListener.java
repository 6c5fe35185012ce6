/*
 * Deprecated callback that reports every checked value, their numbers and the request code.
 */
package com.cynoto.support.dialog.iface;

@Deprecated
public interface IMultiChoiceListDialogListener {
	public void onListItemsSelected(CharSequence[] values, int[] checkedNumbers, int requestCode);
}
