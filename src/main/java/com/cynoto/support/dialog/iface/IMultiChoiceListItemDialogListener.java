/*
 * Callback that reports the checked DialogItems as a list, with an int array of checked numbers
 * and the request code.
 */
package com.cynoto.support.dialog.iface;

import com.cynoto.support.dialog.core.DialogItem;

import java.util.ArrayList;

public interface IMultiChoiceListItemDialogListener {
	public void onListItemsSelected(ArrayList<DialogItem> items, int[] checkedNumbers, int requestCode);
}
