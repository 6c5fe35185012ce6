/*
 * Builds a dialog from a title, a message, an optional custom layout and up to two buttons whose
 * clicks reach listeners with the dialog's request code. A Builder subclass collects the values,
 * and prepareArguments stores them in a Bundle. build reads that Bundle when the dialog is made
 * and passes each value on to the base builder. The positive click handler reads two flags from
 * the arguments at click time: one decides whether an IMessageListener is also told, the other
 * whether the dialog closes. Builder is generic over its own subclass so chained setters return
 * that subclass; SimpleDialogBuilder is the concrete one.
 */
package com.cynoto.support.dialog.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cynoto.support.dialog.core.BaseDialogBuilder;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.iface.IMessageListener;
import com.cynoto.support.dialog.iface.INegativeButtonDialogListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

/**
 * <b>简单对话框</b>: title, message or custom view, and up to two buttons. A click on a button
 * goes to the IPositiveButtonDialogListener or INegativeButtonDialogListener with the request
 * code, then closes the dialog.
 */
public class SimpleDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys written by Builder.prepareArguments and read by build and by the positive
     * click handler; they are protected, so subclasses can read them too.
     */
    protected final static String ARG_TITLE = "title";
    protected final static String ARG_MESSAGE = "message";
    protected final static String ARG_POSITIVE_BUTTON = "positive_button";
    protected final static String ARG_NEGATIVE_BUTTON = "negative_button";
    protected final static String ARG_CUSTOM_VIEW_LAYOUT = "custom_view_layout";
    protected final static String ARG_CUSTOM_VIEW_ONLY = "custom_view_only";
    protected final static String ARG_NOT_DISMISS_WHEN_CLICK_POSITIVE = "not_dismiss_when_click_positive";
    protected final static String ARG_NOTIFY_GET_NEW_MESSAGE = "notify_get_new_message";

    /**
     * Passes the activity both as the Context used by the resource-id setters and for its support
     * FragmentManager.
     */
    public static SimpleDialogBuilder createBuilder(FragmentActivity activity) {
        return new SimpleDialogBuilder(activity, activity.getSupportFragmentManager());
    }

    /**
     * With customViewOnly true the custom view alone makes the dialog, without the frame,
     * title, message and buttons; the custom view then closes the dialog itself.
     */
    public static SimpleDialogBuilder createBuilder(FragmentActivity activity, boolean customViewOnly) {
        return createBuilder(activity).setCustomViewOnly(customViewOnly);
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        Bundle args = getArguments();
        // Title and message go to the base builder unchecked, null included.
        builder.setTitle(args.getCharSequence(ARG_TITLE));
        builder.setMessage(args.getCharSequence(ARG_MESSAGE));
        int customViewLayout = args.getInt(ARG_CUSTOM_VIEW_LAYOUT);
        // getInt gives 0 for a missing key, and Builder keeps 0 when setCustomView is never
        // called; 0 is never a valid resource id, so it means no custom view.
        if (customViewLayout != 0) {
            builder.setCustomView(customViewLayout);
        }
        builder.setCustomViewOnly(args.getBoolean(ARG_CUSTOM_VIEW_ONLY));

        CharSequence positiveButtonText = args.getCharSequence(ARG_POSITIVE_BUTTON);
        // A button appears only when its text is not null; unlike ListDialogFragment, an empty
        // text still makes a button.
        if (positiveButtonText != null) {
            builder.setPositiveButton(positiveButtonText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order on click: every positive listener first, then the message listeners if
                    // that flag is set, then dismiss unless the keep-open flag is set. Both flags
                    // are read from getArguments() at click time rather than captured when the
                    // dialog is built.
                    for (IPositiveButtonDialogListener listener : getDialogListeners(IPositiveButtonDialogListener.class)) {
                        listener.onPositiveButtonClicked(mRequestCode);
                    }
                    if (getArguments().getBoolean(ARG_NOTIFY_GET_NEW_MESSAGE)) {
                        for (IMessageListener listener : getDialogListeners(IMessageListener.class)) {
                            listener.onGetNewMessage(mRequestCode);
                        }
                    }
                    // A dialog that checks its input stays open; its caller dismisses it.
                    if (!getArguments().getBoolean(ARG_NOT_DISMISS_WHEN_CLICK_POSITIVE)) {
                        dismiss();
                    }
                }
            });
        }

        CharSequence negativeButtonText = args.getCharSequence(ARG_NEGATIVE_BUTTON);
        if (negativeButtonText != null) {
            // The negative button always dismisses after its listeners run; it has no keep-open
            // flag.
            builder.setNegativeButton(negativeButtonText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (INegativeButtonDialogListener listener : getDialogListeners(INegativeButtonDialogListener.class)) {
                        listener.onNegativeButtonClicked(mRequestCode);
                    }
                    dismiss();
                }
            });
        }
        return builder;
    }

    /**
     * Setters of a simple dialog. T is the builder class itself, so that chained calls keep it.
     */
    public static abstract class Builder<T extends Builder<T>> extends BaseDialogBuilder<T> {

        /**
         * Fields stay null, 0 or false until a setter runs; prepareArguments writes them all, so
         * an unset button text means no button.
         */
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        private int mCustomViewLayout;
        private boolean mCustomViewOnly;
        private boolean mNotDismissWhenClickPositive;
        private boolean mNotifyGetNewMessage;

        /**
         * Protected and given the fragment class, so that subclasses of SimpleDialogFragment can
         * reuse these setters while passing their own fragment class to BaseDialogBuilder.
         */
        protected Builder(Context context, FragmentManager fragmentManager, Class<? extends SimpleDialogFragment> clazz) {
            super(context, fragmentManager, clazz);
        }

        public T setTitle(int titleResourceId) {
            // The resource-id setters resolve the text at once through mContext.getText, which
            // keeps any styling in the resource as a CharSequence.
            mTitle = mContext.getText(titleResourceId);
            return self();
        }

        public T setTitle(CharSequence title) {
            mTitle = title;
            return self();
        }

        public T setMessage(int messageResourceId) {
            mMessage = mContext.getText(messageResourceId);
            return self();
        }

        public T setMessage(CharSequence message) {
            mMessage = message;
            return self();
        }

        public T setPositiveButtonText(int textResourceId) {
            mPositiveButtonText = mContext.getText(textResourceId);
            return self();
        }

        public T setPositiveButtonText(CharSequence text) {
            mPositiveButtonText = text;
            return self();
        }

        public T setNegativeButtonText(int textResourceId) {
            mNegativeButtonText = mContext.getText(textResourceId);
            return self();
        }

        public T setNegativeButtonText(CharSequence text) {
            mNegativeButtonText = text;
            return self();
        }

        /**
         * The layout is inflated when the dialog is built. An IBuilderListener gets it then
         * through getCustomView() of the builder it is given.
         */
        public T setCustomView(int layoutResId) {
            mCustomViewLayout = layoutResId;
            return self();
        }

        /**
         * Only stored here; build hands it to the base builder's setCustomViewOnly.
         */
        public T setCustomViewOnly(boolean customViewOnly) {
            mCustomViewOnly = customViewOnly;
            return self();
        }

        /**
         * True keeps the dialog open after the positive button's listener has run.
         */
        public T setNotDismissWhenClickPositive(boolean notDismissWhenClickPositive) {
            mNotDismissWhenClickPositive = notDismissWhenClickPositive;
            return self();
        }

        /**
         * True also tells the IMessageListener when the positive button is clicked.
         */
        public T setNotifyGetNewMessage(boolean notifyGetNewMessage) {
            mNotifyGetNewMessage = notifyGetNewMessage;
            return self();
        }

        @Override
        protected Bundle prepareArguments() {
            // A fresh Bundle on each call, holding every field, so each key that build reads is
            // present.
            Bundle args = new Bundle();
            args.putCharSequence(ARG_TITLE, mTitle);
            args.putCharSequence(ARG_MESSAGE, mMessage);
            args.putCharSequence(ARG_POSITIVE_BUTTON, mPositiveButtonText);
            args.putCharSequence(ARG_NEGATIVE_BUTTON, mNegativeButtonText);
            args.putInt(ARG_CUSTOM_VIEW_LAYOUT, mCustomViewLayout);
            args.putBoolean(ARG_CUSTOM_VIEW_ONLY, mCustomViewOnly);
            args.putBoolean(ARG_NOT_DISMISS_WHEN_CLICK_POSITIVE, mNotDismissWhenClickPositive);
            args.putBoolean(ARG_NOTIFY_GET_NEW_MESSAGE, mNotifyGetNewMessage);
            return args;
        }
    }

    /**
     * The concrete builder returned by createBuilder; its self() returns this with the concrete
     * type, so chained calls keep SimpleDialogBuilder.
     */
    public static class SimpleDialogBuilder extends Builder<SimpleDialogBuilder> {

        protected SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, SimpleDialogFragment.class);
        }

        @Override
        protected SimpleDialogBuilder self() {
            return this;
        }
    }
}
