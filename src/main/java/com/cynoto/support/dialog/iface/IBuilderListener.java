/*
 * Callback that receives the request code, the builder and the dialog fragment once a dialog's
 * build is done.
 */
package com.cynoto.support.dialog.iface;

import android.support.v4.app.DialogFragment;

import com.cynoto.support.dialog.core.BaseDialogFragment;

public interface IBuilderListener {
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialogfragment);
}
