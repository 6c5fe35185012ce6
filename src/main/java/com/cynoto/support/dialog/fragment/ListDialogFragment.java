/*
 * Shows a list of texts in a dialog and reports the chosen item with the dialog's request code.
 * Builder.prepareArguments packs the title, button texts, items, checked positions and choice mode
 * into a Bundle. build reads that Bundle back, adds the title and buttons, and hands an adapter to
 * the base builder. In single-choice mode each tap writes the ListView's checked positions back
 * into those same arguments, where the positive button later finds them through getCheckedItems
 * and getFirstCheckedItem. In any other mode a tap reports the item and dismisses at once.
 */
package com.cynoto.support.dialog.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cynoto.support.R;
import com.cynoto.support.dialog.core.BaseDialogBuilder;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;
import com.cynoto.support.dialog.util.SparseBooleanArrayParcelable;

/**
 * <b>列表对话框</b> of texts. Without a choice mode a tap on an item selects it and closes the
 * dialog. In ListView.CHOICE_MODE_SINGLE the item is checked and the positive button selects it.
 * The selection goes to the IListDialogListener; the negative button, or a positive click with
 * nothing checked, goes to the ISimpleDialogCancelListener.
 */
public class ListDialogFragment extends BaseDialogFragment {

    /**
     * Keys written by Builder.prepareArguments and read by build; both sides must agree on them.
     */
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_POSITIVE_BUTTON = "positive_button";
    protected static final String ARG_NEGATIVE_BUTTON = "negative_button";
    protected static final String ARG_ITEMS = "items";
    protected static final String ARG_CHECKED_ITEMS = "checkedItems";
    protected static final String ARG_MODE = "choiceMode";

    public static Builder createBuilder(FragmentActivity activity) {
        return new Builder(activity, activity.getSupportFragmentManager());
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        final Bundle args = getArguments();
        final CharSequence[] items = args.getCharSequenceArray(ARG_ITEMS);
        // getInt gives 0, which is ListView.CHOICE_MODE_NONE, for a missing key; Builder always
        // writes it.
        final int mode = args.getInt(ARG_MODE);

        CharSequence title = args.getCharSequence(ARG_TITLE);
        // TextUtils.isEmpty is true for null and for zero-length text, so either one leaves the
        // title unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        CharSequence negativeButtonText = args.getCharSequence(ARG_NEGATIVE_BUTTON);
        // The negative button exists only with non-empty text; in every mode it reports a cancel
        // and closes the dialog.
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyCancelled();
                    dismiss();
                }
            });
        }

        // Only single-choice mode gets a positive button, and it falls back to the platform's OK
        // string when it has no text of its own.
        if (mode == ListView.CHOICE_MODE_SINGLE) {
            CharSequence positiveButtonText = args.getCharSequence(ARG_POSITIVE_BUTTON);
            if (TextUtils.isEmpty(positiveButtonText)) {
                positiveButtonText = getString(android.R.string.ok);
            }
            builder.setPositiveButton(positiveButtonText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the arguments, where the item click listener stored
                    // it. No checked position, or one outside items, counts as a cancel; the
                    // dialog closes either way.
                    int position = getFirstCheckedItem(items);
                    if (position != -1) {
                        notifySelected(items, position);
                    } else {
                        notifyCancelled();
                    }
                    dismiss();
                }
            });
        }

        // With null or no items no list is set; a single-choice positive click then always reports
        // a cancel, since no position is below a size of 0.
        if (items != null && items.length > 0) {
            if (mode == ListView.CHOICE_MODE_SINGLE) {
                ListAdapter adapter = new ArrayAdapter<CharSequence>(getActivity(),
                        R.layout.dialog_list_item_singlechoice, R.id.sdl_text, items);
                builder.setItems(adapter, getCheckedItems(), mode, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A copy goes into the fragment's own arguments, where the positive button
                        // reads it and where getCheckedItems finds it if build runs again.
                        SparseBooleanArray checked = ((ListView) parent).getCheckedItemPositions();
                        args.putParcelable(ARG_CHECKED_ITEMS, new SparseBooleanArrayParcelable(checked));
                    }
                });
            } else {
                ListAdapter adapter = new ArrayAdapter<CharSequence>(getActivity(),
                        R.layout.dialog_list_item, R.id.sdl_text, items);
                // Any mode other than CHOICE_MODE_SINGLE lands here: the tap is reported at once
                // and the dialog closes, so no checked state is kept.
                builder.setItems(adapter, -1, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        notifySelected(items, position);
                        dismiss();
                    }
                });
            }
        }
        return builder;
    }

    /**
     * Every IListDialogListener gets the item text, its position and the request code; position
     * must be a valid index into items.
     */
    private void notifySelected(CharSequence[] items, int position) {
        for (IListDialogListener listener : getDialogListeners(IListDialogListener.class)) {
            listener.onListItemSelected(items[position], position, mRequestCode);
        }
    }

    /**
     * Every ISimpleDialogCancelListener gets the request code.
     */
    private void notifyCancelled() {
        for (ISimpleDialogCancelListener listener : getCancelListeners()) {
            listener.onCancelled(mRequestCode);
        }
    }

    /**
     * Checked positions in ascending order.
     */
    private int[] getCheckedItems() {
        // Builder always stores this entry, so null means the arguments lack it, and then nothing
        // is checked.
        SparseBooleanArrayParcelable checked = getArguments().getParcelable(ARG_CHECKED_ITEMS);
        if (checked == null) {
            return new int[0];
        }
        // Two passes: the first counts true values to size the array, the second fills it, and
        // false entries are skipped. Keys come in ascending order, so {2:true, 5:false, 7:true}
        // gives [2, 7].
        int count = 0;
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                count++;
            }
        }
        int[] result = new int[count];
        int index = 0;
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                result[index++] = checked.keyAt(i);
            }
        }
        return result;
    }

    /**
     * The lowest checked position inside the list, or -1.
     */
    private int getFirstCheckedItem(CharSequence[] items) {
        // Positions set on the Builder are not range-checked there, so any below 0 or at or past
        // items.length are skipped here. With 3 items, [5] gives -1 and [-1, 2] gives 2.
        int size = items == null ? 0 : items.length;
        for (int position : getCheckedItems()) {
            if (position >= 0 && position < size) {
                return position;
            }
        }
        return -1;
    }

    public static class Builder extends BaseDialogBuilder<Builder> {

        private CharSequence mTitle;
        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        private CharSequence[] mItems;
        private int[] mCheckedItems;
        /**
         * With no setChoiceMode call the dialog has no positive button and a tap closes it.
         */
        private int mChoiceMode = ListView.CHOICE_MODE_NONE;

        public Builder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ListDialogFragment.class);
        }

        @Override
        protected Builder self() {
            return this;
        }

        public Builder setTitle(int titleResID) {
            mTitle = mContext.getText(titleResID);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButtonText(int textResID) {
            mPositiveButtonText = mContext.getText(textResID);
            return this;
        }

        public Builder setPositiveButtonText(CharSequence text) {
            mPositiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(int textResID) {
            mNegativeButtonText = mContext.getText(textResID);
            return this;
        }

        public Builder setNegativeButtonText(CharSequence text) {
            mNegativeButtonText = text;
            return this;
        }

        public Builder setItems(CharSequence[] items) {
            mItems = items;
            return this;
        }

        public Builder setCheckedItems(int[] positions) {
            mCheckedItems = positions;
            return this;
        }

        /**
         * Replaces any earlier setCheckedItems value with this single position.
         */
        public Builder setSelectedItem(int position) {
            mCheckedItems = new int[]{position};
            return this;
        }

        /**
         * ListView.CHOICE_MODE_NONE (the default) or ListView.CHOICE_MODE_SINGLE.
         */
        public Builder setChoiceMode(int choiceMode) {
            mChoiceMode = choiceMode;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putCharSequence(ARG_TITLE, mTitle);
            args.putCharSequence(ARG_POSITIVE_BUTTON, mPositiveButtonText);
            args.putCharSequence(ARG_NEGATIVE_BUTTON, mNegativeButtonText);
            args.putCharSequenceArray(ARG_ITEMS, mItems);
            // Always stored, even when empty, and keyed by position. Repeated keys keep one entry
            // and keys are sorted, so setCheckedItems([4, 1, 4]) stores {1:true, 4:true}.
            SparseBooleanArrayParcelable checked = new SparseBooleanArrayParcelable();
            if (mCheckedItems != null) {
                for (int position : mCheckedItems) {
                    checked.put(position, true);
                }
            }
            args.putParcelable(ARG_CHECKED_ITEMS, checked);
            args.putInt(ARG_MODE, mChoiceMode);
            return args;
        }
    }
}
