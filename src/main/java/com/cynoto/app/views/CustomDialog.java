package com.cynoto.app.views;

/**
 * The settings screen's name for AlertDialogHelper: CustomDialog.show with a CustomDialog.Builder.
 */
public class CustomDialog extends AlertDialogHelper {
}
