/*
 * Joins the positive and negative button callbacks into one listener type with no members of its
 * own.
 */
package com.cynoto.support.dialog.iface;

public interface ISimpleDialogListener extends IPositiveButtonDialogListener, INegativeButtonDialogListener {

}
