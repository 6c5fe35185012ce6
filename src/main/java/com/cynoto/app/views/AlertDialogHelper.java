/*
 * Fills an inflated dialog layout from a DialogBuilder and shows it. present looks up the known
 * view ids, hides empty text views, turns the builder's button texts into action buttons beside
 * the layout's positive button, and wires the cancel button to the dialog's cancel. An action
 * press dismisses the dialog and goes to onButton, which tells the listener the button's number
 * and, for the first button only, fires the confirm callbacks. A cancel by button or back key
 * reaches the listener as NEGATIVE. The public show methods differ only in the layout and fields
 * they set before present.
 */
package com.cynoto.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds.DialogKind;
import com.cynoto.gee.mvp.view.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' dialogs: an optional icon and title, a message (read as HTML when it holds
 * tags), a description, an optional content view, a cancel button and one or more action buttons.
 * Given a picture of the screen, the dialog covers the screen with it and shows its card on top.
 * The screens fill one DialogBuilder under several names for the same setting.
 */
public class AlertDialogHelper {

    /**
     * Told of the button that closed the dialog, under each name the screens use: onAction with
     * POSITIVE, NEGATIVE or the number of a further button; positiveAction or negativeAction;
     * onDialogFeedback(true) for the first action button and false for cancel.
     */
    public interface DialogActionListener {
        /**
         * Action buttons count up from POSITIVE, so the button at position i in the row reports 1
         * + i and none of them can report NEGATIVE.
         */
        int NEGATIVE = 0;
        int POSITIVE = 1;

        /**
         * param is the pressed button's text for action buttons and null for a cancel.
         */
        default void onAction(int which, Object param) {
        }

        default void positiveAction() {
        }

        default void negativeAction() {
        }

        default void onDialogFeedback(boolean confirmed) {
        }
    }

    /**
     * DialogHelper's name for the listener.
     */
    public interface DialogCallback extends DialogActionListener {
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static class DialogBuilder {
        CharSequence title;
        CharSequence message;
        String description;
        String positiveText;
        String negativeText;
        /**
         * positiveText, when set, replaces the first entry of this list at show time instead of
         * adding one.
         */
        final List<String> buttonTexts = new ArrayList<String>();
        /**
         * present only stores it as the root view's tag and never reads it for layout; null is
         * allowed.
         */
        DialogKind kind;
        int gravity = Gravity.CENTER;
        Bitmap background;
        Bitmap icon;
        /**
         * Used only if the layout holds a dialog_content container; otherwise it is ignored.
         */
        View contentView;
        DialogActionListener listener;
        View.OnClickListener confirmClickListener;
        OnConfirmListener confirmListener;
        /**
         * True forces HTML parsing of the message. False still parses a String message that holds
         * both '<' and '>'.
         */
        boolean html;
        /**
         * show passes this value on unchanged, while showDialog(activity, builder, cancelable)
         * overwrites it first.
         */
        boolean cancelable = true;

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setPrimaryText(CharSequence title) {
            return setTitle(title);
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setContent(CharSequence message) {
            return setMessage(message);
        }

        public DialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * The text of the first action button.
         */
        public DialogBuilder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public DialogBuilder setConfirmText(String text) {
            return setPositiveText(text);
        }

        /**
         * Adds an action button; the first one added is the positive one.
         */
        public DialogBuilder addButton(String text) {
            buttonTexts.add(text);
            return this;
        }

        public DialogBuilder setButtonText(String text) {
            return addButton(text);
        }

        public DialogBuilder setListener(DialogActionListener listener) {
            this.listener = listener;
            return this;
        }

        public DialogBuilder setPositiveListener(DialogActionListener listener) {
            return setListener(listener);
        }

        public DialogBuilder setButtonListener(DialogActionListener listener) {
            return setListener(listener);
        }

        public DialogBuilder setOnButtonClickListener(DialogActionListener listener) {
            return setListener(listener);
        }

        public DialogBuilder setCallback(DialogCallback callback) {
            return setListener(callback);
        }

        /**
         * Called with the button when the first action button is pressed.
         */
        public DialogBuilder setOnConfirmListener(View.OnClickListener listener) {
            this.confirmClickListener = listener;
            return this;
        }

        public DialogBuilder setConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public DialogBuilder setKind(DialogKind kind) {
            this.kind = kind;
            return this;
        }

        public DialogBuilder setType(DialogKind kind) {
            return setKind(kind);
        }

        public DialogBuilder setPromptType(DialogKind kind) {
            return setKind(kind);
        }

        public DialogBuilder setDialogType(DialogKind kind) {
            return setKind(kind);
        }

        /**
         * Gravity of the message text, e.g. Gravity.LEFT (3) or Gravity.CENTER (17).
         */
        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder setStyle(int gravity) {
            return setGravity(gravity);
        }

        /**
         * A picture of the screen under the dialog; null leaves the screen dimmed as usual.
         */
        public DialogBuilder setBackground(Bitmap background) {
            this.background = background;
            return this;
        }

        public DialogBuilder setBitmap(Bitmap background) {
            return setBackground(background);
        }

        public DialogBuilder setBlurBitmap(Bitmap background) {
            return setBackground(background);
        }

        public DialogBuilder setBackgroundBitmap(Bitmap background) {
            return setBackground(background);
        }

        public DialogBuilder setIcon(Bitmap icon) {
            this.icon = icon;
            return this;
        }

        public DialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * present shows the cancel button when this is true or a negative text is set.
         */
        boolean hasAction() {
            return listener != null || confirmClickListener != null || confirmListener != null;
        }
    }

    /**
     * The name some screens build with.
     */
    public static class Builder extends DialogBuilder {
    }

    public static Dialog show(Activity activity, DialogBuilder builder) {
        return showDialog(activity, builder, builder.cancelable);
    }

    public static Dialog showHtml(Activity activity, DialogBuilder builder, boolean html) {
        // The flag stays on the builder, so it still applies if the same builder is shown again
        // later.
        builder.html = html;
        return show(activity, builder);
    }

    public static Dialog showDialog(Activity activity, DialogBuilder builder, boolean cancelable) {
        builder.cancelable = cancelable;
        // Inflated without a parent; the window size is changed only when a background picture is
        // set.
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_alert_helper, null);
        return present(activity, root, builder);
    }

    /**
     * Shows the message in the given layout, which holds dialog_message, dialog_positive and
     * dialog_negative.
     */
    public static Dialog showDialog(int layoutRes, Activity activity, String message, String positiveText,
                                    String negativeText, DialogActionListener listener) {
        // Through setMessage, so the message still goes through the tag check and may be shown as
        // HTML.
        DialogBuilder builder = new DialogBuilder().setMessage(message).setPositiveText(positiveText)
                .setListener(listener);
        // DialogBuilder has no setter for negativeText, so it is written to the field directly.
        builder.negativeText = negativeText;
        // The layout must hold dialog_positive and dialog_negative: present uses both without a
        // null check and takes the positive button's parent as the button row.
        View root = LayoutInflater.from(activity).inflate(layoutRes, null);
        return present(activity, root, builder);
    }

    public static Dialog showConfirm(Activity activity, String message, String positiveText, String negativeText,
                                     DialogActionListener listener) {
        return showDialog(R.layout.dialog_alert_helper, activity, message, positiveText, negativeText, listener);
    }

    /**
     * Same as showConfirm; only the name differs.
     */
    public static Dialog showManualCloseConfirm(Activity activity, String message, String positiveText,
                                                String negativeText, DialogActionListener listener) {
        return showConfirm(activity, message, positiveText, negativeText, listener);
    }

    /**
     * The message with one button that closes it.
     */
    public static Dialog showMessage(Activity activity, String message) {
        // With no listener, confirm listener or negative text, present hides the cancel button,
        // leaving one button that only closes the dialog.
        return show(activity, new DialogBuilder().setMessage(message)
                .setPositiveText(activity.getString(R.string.confirm)));
    }

    public static Dialog showRouterUnavailableDialog(Activity activity) {
        return showMessage(activity, activity.getString(R.string.router_unavailable));
    }

    /**
     * Asks the user to log in; the login button opens the login screen.
     */
    public static Dialog showLoginDialog(Activity activity) {
        return showLoginPrompt(activity, activity.getString(R.string.login_required));
    }

    public static Dialog show(Activity activity) {
        return showLoginDialog(activity);
    }

    public static Dialog showNotLoggedIn(Activity activity) {
        return showLoginDialog(activity);
    }

    public static Dialog showExamDialog(Activity activity) {
        return showLoginPrompt(activity, activity.getString(R.string.login_required_for_exam));
    }

    /**
     * Only positiveAction is overridden, so a cancel reaches just the empty defaults and only
     * closes the dialog.
     */
    private static Dialog showLoginPrompt(final Activity activity, String message) {
        return showConfirm(activity, message, activity.getString(R.string.login_now),
                activity.getString(R.string.cancel), new DialogActionListener() {
                    @Override
                    public void positiveAction() {
                        Navigator.login(activity, null);
                    }
                });
    }

    private static Dialog present(Activity activity, View root, final DialogBuilder builder) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancelable);

        // Every lookup here except the two buttons is null-checked, so a layout may leave out the
        // icon, title, message, description or content view.
        ImageView iconView = (ImageView) root.findViewById(R.id.dialog_icon);
        // Without a bitmap the icon view keeps whatever visibility the layout gives it; nothing
        // hides it here.
        if (iconView != null && builder.icon != null) {
            iconView.setImageBitmap(builder.icon);
            iconView.setVisibility(View.VISIBLE);
        }
        // The title is never parsed as HTML; only the message honours the html flag.
        setText((TextView) root.findViewById(R.id.dialog_title), builder.title, false);
        TextView messageView = (TextView) root.findViewById(R.id.dialog_message);
        setText(messageView, builder.message, builder.html);
        if (messageView != null) {
            messageView.setGravity(builder.gravity);
        }
        setText((TextView) root.findViewById(R.id.dialog_description), builder.description, false);
        ViewGroup contentLayout = (ViewGroup) root.findViewById(R.id.dialog_content);
        if (contentLayout != null && builder.contentView != null) {
            contentLayout.addView(builder.contentView);
        }

        Button negative = (Button) root.findViewById(R.id.dialog_negative);
        Button positive = (Button) root.findViewById(R.id.dialog_positive);
        // Without anything to tell apart, the dialog only informs, and one button closes it.
        boolean choice = builder.negativeText != null || builder.hasAction();
        // showMessage sets only positiveText, so choice is false and the cancel button is gone.
        // showConfirm with a non-null negative text always shows it, whatever the listener.
        negative.setVisibility(choice ? View.VISIBLE : View.GONE);
        if (builder.negativeText != null) {
            negative.setText(builder.negativeText);
        }
        // cancel rather than dismiss, so the cancel listener runs and this button is reported as
        // NEGATIVE, the same as the back key.
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // A copy, so replacing the first entry leaves the builder's own list unchanged if the
        // builder is shown again.
        List<String> texts = new ArrayList<String>(builder.buttonTexts);
        // buttonTexts [A, B] with positiveText P gives [P, B]. An empty list with P gives [P].
        // Neither set leaves the list empty for the next step, which keeps the layout's own text.
        if (builder.positiveText != null) {
            if (texts.isEmpty()) {
                texts.add(builder.positiveText);
            } else {
                texts.set(0, builder.positiveText);
            }
        }
        if (texts.isEmpty()) {
            texts.add(positive.getText().toString());
        }
        // Extra buttons join the positive button's parent, each with width 0 and weight 1 so they
        // share the row's spare width.
        ViewGroup buttons = (ViewGroup) positive.getParent();
        for (int i = 0; i < texts.size(); i++) {
            // Position 0 reuses the layout's positive button; only later positions create new
            // Buttons.
            Button button = positive;
            if (i > 0) {
                button = new Button(activity);
                buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            button.setText(texts.get(i));
            // 1 for the first button, 2 for the second, and so on.
            final int which = DialogActionListener.POSITIVE + i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss rather than cancel, so an action press never also reaches the cancel
                    // listener as NEGATIVE.
                    dialog.dismiss();
                    onButton(builder, which, v);
                }
            });
        }
        // Runs for the cancel button and, when cancelable, for the back key. The three names are
        // called in this order.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (builder.listener != null) {
                    builder.listener.onAction(DialogActionListener.NEGATIVE, null);
                    builder.listener.negativeAction();
                    builder.listener.onDialogFeedback(false);
                }
            }
        });

        // The kind tells the dialogs apart; it stays on the dialog's view.
        root.setTag(builder.kind);
        dialog.setContentView(root);
        // With a picture, the layout's root is painted with it and the window fills the screen, so
        // the picture covers everything behind the card.
        if (builder.background != null) {
            root.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), builder.background));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Already showing on return, so callers get a live dialog they may dismiss.
        dialog.show();
        return dialog;
    }

    /**
     * Every action button first reports onAction with its number and text. Only POSITIVE goes on
     * to positiveAction, onDialogFeedback(true), the click listener and the confirm listener, in
     * that order. For example, the second of two buttons calls only onAction(2, its text).
     */
    private static void onButton(DialogBuilder builder, int which, View button) {
        if (builder.listener != null) {
            builder.listener.onAction(which, ((Button) button).getText().toString());
        }
        if (which != DialogActionListener.POSITIVE) {
            return;
        }
        if (builder.listener != null) {
            builder.listener.positiveAction();
            builder.listener.onDialogFeedback(true);
        }
        if (builder.confirmClickListener != null) {
            builder.confirmClickListener.onClick(button);
        }
        if (builder.confirmListener != null) {
            builder.confirmListener.onConfirm();
        }
    }

    private static void setText(TextView view, CharSequence text, boolean html) {
        if (view == null) {
            return;
        }
        // Null or empty text hides the view, so a layout can hold optional rows without leaving
        // blank space.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        String plain = text.toString();
        // Only a String is checked for tags; a Spanned or other CharSequence is shown as is unless
        // html is true. "a<b>c" holds both characters and is parsed, while "1 < 2" has no '>' and
        // is not.
        boolean tags = html || (text instanceof String && plain.contains("<") && plain.contains(">"));
        // fromHtml receives the plain string, so any spans on a non-String message are dropped
        // when html is true.
        view.setText(tags ? Html.fromHtml(plain) : text);
        view.setVisibility(View.VISIBLE);
    }
}
