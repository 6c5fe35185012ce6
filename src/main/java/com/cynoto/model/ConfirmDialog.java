/*
 * Collects the message, the button text and the listener in one builder through chained setters.
 * The static show hands that builder, with the activity, to AlertDialogHelper.
 */
package com.cynoto.model;

import android.app.Activity;
import android.view.View;

import com.cynoto.app.views.AlertDialogHelper;

/**
 * A question with one action button (and cancel) over the screen; the confirm listener hears the
 * action button.
 */
public class ConfirmDialog {

    private final Activity activity;
    private final AlertDialogHelper.DialogBuilder builder = new AlertDialogHelper.DialogBuilder();

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public ConfirmDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        builder.setConfirmText(text);
        return this;
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        builder.setOnConfirmListener(listener);
        return this;
    }

    /**
     * Static, taking the dialog as its argument; each call shows the dialog from the same builder
     * and its current values.
     */
    public static void show(ConfirmDialog dialog) {
        AlertDialogHelper.show(dialog.activity, dialog.builder);
    }
}
