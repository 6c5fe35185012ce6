/*
 * Shows a dialog whose whole view is built in code by the nested Builder from what a subclass sets
 * in build(). onCreate settles the request code, taking it from the target fragment when one is
 * set or else from the arguments that BaseDialogBuilder writes, and that code is passed to every
 * listener call. onCreateDialog makes a bare window with no title and a transparent background.
 * onCreateView has build() fill a fresh Builder and returns its view, and onStart then sizes the
 * window. IBuilderListener and ISimpleDialogCancelListener callbacks go to the target fragment or
 * the activity, as chosen by getDialogListeners.
 */
package com.cynoto.support.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynoto.support.R;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the dialog fragments. A subclass fills a {@link Builder} in build(); the builder makes
 * the dialog's view: title, message, custom view, list and buttons, each only when set. The
 * listeners are the target fragment when it implements the listener type, else the activity.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            // BaseDialogBuilder writes ARG_REQUEST_CODE only when there is no target fragment, so
            // the target's request code is read here instead.
            mRequestCode = getTargetRequestCode();
        } else {
            Bundle args = getArguments();
            // With no arguments or no key the code is DEFAULT_REQUEST_CODE, -1.
            mRequestCode = args != null
                    ? args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE, BaseDialogBuilder.DEFAULT_REQUEST_CODE)
                    : BaseDialogBuilder.DEFAULT_REQUEST_CODE;
        }
    }

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        // This must come before any content is set on the dialog, and DialogFragment sets it after
        // this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The view made by the builder draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Bundle args = getArguments();
        if (args != null) {
            // A missing key means true.
            dialog.setCanceledOnTouchOutside(args.getBoolean(BaseDialogBuilder.ARG_CANCELABLE_ON_TOUCH_OUTSIDE, true));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Builder builder = new Builder(getActivity(), inflater, container);
        // build() must return a Builder. Its view becomes the dialog's content, since
        // DialogFragment puts the view from onCreateView into the dialog.
        View view = build(builder).create();
        // Listeners run after create(), so they can reach the finished views, for example through
        // builder.getCustomView().
        for (IBuilderListener listener : getDialogListeners(IBuilderListener.class)) {
            listener.onBuildDown(mRequestCode, builder, this);
        }
        return view;
    }

    /**
     * The dialog takes 85 % of the screen width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Example: a screen 1080 px wide gives 918 px. This runs after super.onStart, which
            // shows the dialog, and the height follows the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This runs on a cancel such as back or a touch outside, not when dismiss() is called, so
        // listeners learn only of cancels.
        super.onCancel(dialog);
        for (ISimpleDialogCancelListener listener : getCancelListeners()) {
            listener.onCancelled(mRequestCode);
        }
    }

    protected abstract Builder build(Builder initialBuilder);

    /**
     * The target fragment when it implements listenerInterface, else the activity when it does;
     * empty when neither does.
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getDialogListeners(Class<T> listenerInterface) {
        // There is at most one listener: the target fragment wins even when the activity also
        // implements the interface.
        List<T> listeners = new ArrayList<T>(1);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null && listenerInterface.isInstance(targetFragment)) {
            listeners.add((T) targetFragment);
        } else if (getActivity() != null && listenerInterface.isInstance(getActivity())) {
            listeners.add((T) getActivity());
        }
        // A new list is built on each call, so it reflects the current target fragment and
        // activity.
        return Collections.unmodifiableList(listeners);
    }

    protected List<ISimpleDialogCancelListener> getCancelListeners() {
        return getDialogListeners(ISimpleDialogCancelListener.class);
    }

    /**
     * Makes the dialog's view. Parts that are not set are left out.
     */
    public static class Builder {

        private final Context mContext;
        private final LayoutInflater mInflater;
        /**
         * Used only as the parent that supplies layout params when a custom view is inflated.
         */
        private final ViewGroup mContainer;

        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mCustomView;
        /**
         * Honoured only when a custom view is set; otherwise create builds the full frame.
         */
        private boolean mCustomViewOnly;

        private CharSequence mPositiveButtonText;
        private View.OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private View.OnClickListener mNegativeButtonListener;

        private ListAdapter mListAdapter;
        /**
         * -1 means there is no row to scroll to.
         */
        private int mListCheckedItemIdx = -1;
        /**
         * Read only when mChoiceMode is not CHOICE_MODE_NONE.
         */
        private int[] mListCheckedItemMultipleIds;
        private int mChoiceMode = ListView.CHOICE_MODE_NONE;
        private AdapterView.OnItemClickListener mOnItemClickListener;

        public Builder(Context context, LayoutInflater inflater, ViewGroup container) {
            mContext = context;
            mInflater = inflater;
            mContainer = container;
        }

        public LayoutInflater getLayoutInflater() {
            return mInflater;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setTitle(int titleId) {
            // getText keeps any styling in the string resource.
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            mMessage = mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * Inflates layoutId without attaching it; getCustomView returns the view.
         */
        public Builder setCustomView(int layoutId) {
            mCustomView = mInflater.inflate(layoutId, mContainer, false);
            return this;
        }

        public Builder setCustomView(View view) {
            mCustomView = view;
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        /**
         * The custom view alone makes the dialog: no frame, title, message or buttons.
         */
        public Builder setCustomViewOnly(boolean customViewOnly) {
            mCustomViewOnly = customViewOnly;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        /**
         * A plain list; a tap goes to listener. checkedItemIdx, when not -1, is scrolled to.
         */
        public Builder setItems(ListAdapter listAdapter, int checkedItemIdx, AdapterView.OnItemClickListener listener) {
            mListAdapter = listAdapter;
            mListCheckedItemIdx = checkedItemIdx;
            // Resetting the mode makes create ignore checked positions left by an earlier
            // choice-mode call.
            mChoiceMode = ListView.CHOICE_MODE_NONE;
            mOnItemClickListener = listener;
            return this;
        }

        /**
         * A list in choiceMode (ListView.CHOICE_MODE_*) with the positions in checkedItemIds
         * checked.
         */
        public Builder setItems(ListAdapter listAdapter, int[] checkedItemIds, int choiceMode, AdapterView.OnItemClickListener listener) {
            mListAdapter = listAdapter;
            mListCheckedItemMultipleIds = checkedItemIds;
            // mListCheckedItemIdx is left as it was; create uses it only when choiceMode is
            // CHOICE_MODE_NONE or checkedItemIds is null.
            mChoiceMode = choiceMode;
            mOnItemClickListener = listener;
            return this;
        }

        public View create() {
            // A custom-view-only request without a custom view falls through to the full frame.
            if (mCustomViewOnly && mCustomView != null) {
                return mCustomView;
            }
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            // The frame draws its own white card with 4 dp corners, because the window background
            // was made transparent.
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(4));
            content.setBackgroundDrawable(background);

            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setId(android.R.id.title);
                title.setText(mTitle);
                title.setTextColor(0xFF212121);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                // The bottom padding is 12 dp when no message follows and 4 dp when one does,
                // since the message adds its own 12 dp of top padding.
                title.setPadding(dp(20), dp(20), dp(20), TextUtils.isEmpty(mMessage) ? dp(12) : dp(4));
                content.addView(title, matchWrap());
            }

            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = new TextView(mContext);
                message.setId(android.R.id.message);
                message.setText(mMessage);
                message.setTextColor(0xFF757575);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                message.setPadding(dp(20), dp(12), dp(20), dp(12));
                // The ScrollView lets a long message scroll inside the frame.
                ScrollView scrollView = new ScrollView(mContext);
                scrollView.addView(message, matchWrap());
                content.addView(scrollView, matchWrap());
            }

            if (mCustomView != null) {
                FrameLayout custom = new FrameLayout(mContext);
                custom.setId(android.R.id.custom);
                // A view that already has a parent would make addView throw IllegalStateException,
                // for example when create runs again for the same custom view, so it is detached
                // first.
                if (mCustomView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
                }
                custom.addView(mCustomView);
                content.addView(custom, matchWrap());
            }

            if (mListAdapter != null) {
                ListView listView = new ListView(mContext);
                listView.setId(android.R.id.list);
                listView.setAdapter(mListAdapter);
                listView.setChoiceMode(mChoiceMode);
                listView.setOnItemClickListener(mOnItemClickListener);
                // Checked positions apply only in a choice mode, and positions outside 0..count-1
                // are skipped. Otherwise mListCheckedItemIdx, when 0 or more, is scrolled to with
                // setSelection.
                if (mChoiceMode != ListView.CHOICE_MODE_NONE && mListCheckedItemMultipleIds != null) {
                    for (int position : mListCheckedItemMultipleIds) {
                        if (position >= 0 && position < mListAdapter.getCount()) {
                            listView.setItemChecked(position, true);
                        }
                    }
                } else if (mListCheckedItemIdx >= 0) {
                    listView.setSelection(mListCheckedItemIdx);
                }
                content.addView(listView, matchWrap());
            }

            // The button row appears when either text is non-empty. A click only runs the button's
            // listener and does not close the dialog by itself.
            if (!TextUtils.isEmpty(mPositiveButtonText) || !TextUtils.isEmpty(mNegativeButtonText)) {
                LinearLayout buttons = new LinearLayout(mContext);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                buttons.setPadding(dp(8), dp(4), dp(8), dp(8));
                if (!TextUtils.isEmpty(mNegativeButtonText)) {
                    // The negative button is added first, so with END gravity the positive one
                    // ends up rightmost. The ids android.R.id.button2 and button1 let callers find
                    // them.
                    buttons.addView(makeButton(android.R.id.button2, mNegativeButtonText, mNegativeButtonListener, 0xFF757575));
                }
                if (!TextUtils.isEmpty(mPositiveButtonText)) {
                    buttons.addView(makeButton(android.R.id.button1, mPositiveButtonText, mPositiveButtonListener, 0xFF0E90FF));
                }
                content.addView(buttons, matchWrap());
            }
            return content;
        }

        private Button makeButton(int id, CharSequence text, View.OnClickListener listener, int textColor) {
            Button button = new Button(mContext);
            button.setId(id);
            button.setText(text);
            button.setTextColor(textColor);
            button.setBackgroundColor(Color.TRANSPARENT);
            // With a null listener the button does nothing on click.
            button.setOnClickListener(listener);
            return button;
        }

        private LinearLayout.LayoutParams matchWrap() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private int dp(int value) {
            // Example: dp(20) at density 2.0 is 40 px, and the float is truncated.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }
    }
}
