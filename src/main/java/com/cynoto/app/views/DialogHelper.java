package com.cynoto.app.views;

/**
 * The login and satellite screens' name for AlertDialogHelper: the same dialogs, built with
 * DialogHelper.DialogBuilder and answered through DialogHelper.DialogCallback.
 */
public class DialogHelper extends AlertDialogHelper {
}
