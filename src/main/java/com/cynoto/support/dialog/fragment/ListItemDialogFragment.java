/*
 * Shows a dialog that lists DialogItem names in one of three modes: plain, where a tap reports the
 * item and closes, or single and multiple choice, where checks are confirmed by a positive button.
 * SimpleListDialogBuilder collects title, button texts, items, initial checks and mode, and
 * prepareArguments packs them into the fragment's arguments Bundle. Every later read goes through
 * that Bundle: build reads it to configure the base Builder, and item clicks write the ListView's
 * checked positions back into it so the positive button sees the current selection. Results reach
 * listeners from getDialogListeners together with mRequestCode.
 */
package com.cynoto.support.dialog.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.support.R;
import com.cynoto.support.dialog.core.BaseDialogBuilder;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.core.DialogItem;
import com.cynoto.support.dialog.iface.IListItemDialogListener;
import com.cynoto.support.dialog.iface.IMultiChoiceListItemDialogListener;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;
import com.cynoto.support.dialog.util.SparseBooleanArrayParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <b>简单列表选择对话框</b>
 */
public class ListItemDialogFragment extends BaseDialogFragment {
    /**
     * @hide
     */
    protected static final String ARG_TITLE = "title";
    /**
     * @hide
     */
    protected static final String ARG_POSITIVE_BUTTON = "positive_button";
    /**
     * @hide
     */
    protected static final String ARG_NEGATIVE_BUTTON = "negative_button";
    /**
     * @hide
     */
    protected static final String ARG_ITEM_LIST = "itemList";

    /**
     * @hide
     */
    protected static final String ARG_CHECKED_ITEMS = "checkedItems";
    /**
     * @hide
     */
    protected static final String ARG_MODE = "choiceMode";


    /**
     * Supplies the style resource used for this dialog's theme.
     */
    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

    /**
     * Static constructor for a {@link SimpleListDialogBuilder}.
     *
     * @param context the activity context
     */
    public static SimpleListDialogBuilder createBuilder(FragmentActivity context) {
        // Uses the activity's support fragment manager, so the dialog is shown within that
        // activity.
        return createBuilder(context, context.getSupportFragmentManager());
    }

    private static SimpleListDialogBuilder createBuilder(Context context,
                                                         FragmentManager fragmentManager) {
        return new SimpleListDialogBuilder(context, fragmentManager);
    }

    /**
     * Turns the sparse map into a sorted array of positions whose value is true, in two passes:
     * count the true entries to size the array, then copy their keys. For entries 0→true, 2→false,
     * 5→true the count is 2 and the result is [0, 5]; an empty map gives an empty array.
     */
    private static int[] asIntArray(SparseBooleanArray checkedItems) {
        int count = 0;
        for (int i = 0; i < checkedItems.size(); i++) {
            int key = checkedItems.keyAt(i);
            if (checkedItems.get(key)) {
                count++;
            }
        }
        int[] result = new int[count];
        int index = 0;
        for (int i = 0; i < checkedItems.size(); i++) {
            int key = checkedItems.keyAt(i);
            if (checkedItems.get(key)) {
                result[index++] = key;
            }
        }
        // Ascending order means the single-choice confirm handler, which takes the first in-range
        // position, picks the lowest checked one.
        Arrays.sort(result);
        return result;
    }

    /**
     * 检查参数
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every getter below dereferences getArguments(), so a fragment created without the
        // builder fails here with a clear message.
        if (getArguments() == null) {
            throw new IllegalArgumentException(
                    "use SimpleListDialogBuilder to construct this dialog");
        }
    }

    /**
     * Builds an ArrayAdapter over the item list whose getView shows each item's name in the
     * sdl_text view instead of the item's toString.
     */
    private ListAdapter prepareAdapter(final int itemLayoutId) {
        return new ArrayAdapter<DialogItem>(getActivity(), itemLayoutId, R.id.sdl_text, getItemList()) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates only when no recycled row is offered; a recycled row is reused as is
                // and its text is overwritten below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(itemLayoutId, parent, false);
                }
                // A layout without sdl_text still returns a row, just without text.
                TextView t = (TextView) convertView.findViewById(R.id.sdl_text);
                if (t != null) {
                    DialogItem item = getItem(position);
                    if (item != null)
                        t.setText(item.getItemName());
                }
                return convertView;
            }
        };
    }

    /**
     * Single-choice list: starts with the stored checked positions, and on every tap saves the
     * ListView's checked positions into the arguments, where the positive button handler reads
     * them.
     */
    private void buildSingleChoice(Builder builder) {
        ListAdapter adapter = prepareAdapter(R.layout.dialog_list_item_singlechoice);
        builder.setItems(adapter,
                asIntArray(getCheckedItems()),
                ListView.CHOICE_MODE_SINGLE,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SparseBooleanArray checkedPositions = ((ListView) parent).getCheckedItemPositions();
                        setCheckedItems(new SparseBooleanArrayParcelable(checkedPositions));
                    }
                });
    }

    /**
     * Same as the single choice list, but several positions may be checked at once.
     */
    private void buildMultipleChoice(Builder builder) {
        // Uses the same item layout as single choice; only the choice mode passed to setItems
        // differs.
        ListAdapter adapter = prepareAdapter(R.layout.dialog_list_item_singlechoice);
        builder.setItems(adapter,
                asIntArray(getCheckedItems()),
                ListView.CHOICE_MODE_MULTIPLE,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SparseBooleanArray checkedPositions = ((ListView) parent).getCheckedItemPositions();
                        setCheckedItems(new SparseBooleanArrayParcelable(checkedPositions));
                    }
                });
    }

    /**
     * Plain list: -1 marks no checked item, and a tap reports the tapped item and position
     * straight to the single-item listeners and closes the dialog, since no positive button is
     * added in this mode.
     */
    private void buildNormalChoice(Builder builder) {
        ListAdapter adapter = prepareAdapter(R.layout.dialog_list_item);
        builder.setItems(adapter, -1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (IListItemDialogListener listener : getSingleDialogListeners()) {
                    listener.onListItemSelected(getItemList().get(position), position, mRequestCode);
                }
                dismiss();
            }
        });
    }

    @Override
    protected Builder build(Builder builder) {
        // The title is set only when non-empty, so a null or empty title leaves the builder's
        // title untouched.
        CharSequence title = getTitle();
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        // The negative button is added only when its text was given; pressing it reports a cancel
        // with the request code and closes the dialog.
        if (!TextUtils.isEmpty(getNegativeButtonText())) {
            builder.setNegativeButton(getNegativeButtonText(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (ISimpleDialogCancelListener listener : getCancelListeners()) {
                                listener.onCancelled(mRequestCode);
                            }

                            dismiss();
                        }
                    });
        }
        // Only the two choice modes get a positive button, because plain mode reports on tap
        // instead.
        if (getMode() != ListView.CHOICE_MODE_NONE) {
            View.OnClickListener listener = null;
            // Any mode value other than single or multiple leaves listener null for the positive
            // button.
            switch (getMode()) {
                case ListView.CHOICE_MODE_SINGLE:
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picks the first stored position that lies inside the list and
                            // ignores stale ones: checked [1, 7] with 3 items gives position 1,
                            // while checked [5] with 3 items leaves -1, which is reported as a
                            // cancel.
                            int position = -1;
                            int[] checkedItems = asIntArray(getCheckedItems());
                            ArrayList<DialogItem> list = getItemList();
                            for (int checkedItem : checkedItems) {
                                if (checkedItem >=0 && checkedItem < list.size()) {
                                    position = checkedItem;
                                    break;
                                }
                            }
                            if (position != -1) {
                                for (IListItemDialogListener listener : getSingleDialogListeners()) {
                                    listener.onListItemSelected(list.get(position), position, mRequestCode);
                                }
                            } else {
                                for (ISimpleDialogCancelListener listener : getCancelListeners()) {
                                    listener.onCancelled(mRequestCode);
                                }
                            }
                            dismiss();
                        }
                    };
                    break;
                case ListView.CHOICE_MODE_MULTIPLE:
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collects the items at in-range checked positions; listeners get both
                            // that item list and the full position array, so checked [0, 4] with 3
                            // items yields one item and the array [0, 4].
                            int[] checkedItems = asIntArray(getCheckedItems());
                            ArrayList<DialogItem> list = getItemList();
                            ArrayList<DialogItem> checkedDataList = new ArrayList<>();
                            for (int checkedItem : checkedItems) {
                                if (checkedItem >=0 && checkedItem < list.size()) {
                                    checkedDataList.add(list.get(checkedItem));
                                }
                            }
                            for (IMultiChoiceListItemDialogListener listener : getMutlipleDialogListeners()) {
                                listener.onListItemsSelected(checkedDataList, checkedItems, mRequestCode);
                            }
                            dismiss();
                        }
                    };
                    break;
            }
            // Falls back to the platform's OK string when no positive text was set.
            CharSequence text =getPositiveButtonText();
            if(TextUtils.isEmpty(getPositiveButtonText())){
                text = getString(android.R.string.ok);
            }
            builder.setPositiveButton(text, listener);
        }

        // The list is attached only when items exist; a null or empty list leaves the dialog
        // without rows and without item handlers.
        ArrayList<DialogItem> items = getItemList();
        if(items != null && items.size() > 0) {
            // Plain, single and multiple mode each get their own list setup.
            switch (getMode()) {
                case ListView.CHOICE_MODE_NONE:
                    buildNormalChoice(builder);
                    break;
                case ListView.CHOICE_MODE_SINGLE:
                    buildSingleChoice(builder);
                    break;
                case ListView.CHOICE_MODE_MULTIPLE:
                    buildMultipleChoice(builder);
                    break;
            }
        }
        return builder;
    }

    /**
     * Listeners for single results, used by plain and single-choice modes.
     */
    private List<IListItemDialogListener> getSingleDialogListeners() {
        return getDialogListeners(IListItemDialogListener.class);
    }

    /**
     * Listeners for multiple-choice results.
     */
    private List<IMultiChoiceListItemDialogListener> getMutlipleDialogListeners() {
        return getDialogListeners(IMultiChoiceListItemDialogListener.class);
    }

    private CharSequence getTitle() {
        return getArguments().getCharSequence(ARG_TITLE);
    }

    /**
     * getInt yields 0 when the key is absent, which equals ListView.CHOICE_MODE_NONE, so a missing
     * mode means a plain list.
     */
    private @ChoiceMode int getMode() {
        return getArguments().getInt(ARG_MODE);
    }

    /**
     * Unchecked cast: the builder stores an ArrayList<DialogItem> under this key with
     * putSerializable.
     */
    private ArrayList<DialogItem> getItemList() {
        return (ArrayList<DialogItem>) getArguments().getSerializable(ARG_ITEM_LIST);
    }

    /**
     * Never returns null: a missing entry gives a new empty array, which asIntArray turns into an
     * empty position array.
     */
    private
    @NonNull
    SparseBooleanArrayParcelable getCheckedItems() {
        SparseBooleanArrayParcelable result = getArguments().getParcelable(
                ARG_CHECKED_ITEMS);
        if (result == null) {
            result = new SparseBooleanArrayParcelable();
        }
        return result;
    }

    /**
     * Writes the selection back into the arguments, so the positive button handlers read what the
     * user last checked.
     */
    private void setCheckedItems(SparseBooleanArrayParcelable checkedItems) {
        getArguments().putParcelable(ARG_CHECKED_ITEMS, checkedItems);
    }
    private CharSequence getPositiveButtonText() {
        return getArguments().getCharSequence(ARG_POSITIVE_BUTTON);
    }

    private CharSequence getNegativeButtonText() {
        return getArguments().getCharSequence(ARG_NEGATIVE_BUTTON);
    }

    /**
     * Marks int values meant as ListView.CHOICE_MODE_* constants; it declares no members.
     */
    public
    @interface ChoiceMode {
    }

    /**
     * Holds the dialog settings until prepareArguments copies them into the fragment's arguments.
     */
    public static class SimpleListDialogBuilder extends
            BaseDialogBuilder<SimpleListDialogBuilder> {

        private CharSequence title;
        private CharSequence confirmButtonText;
        private CharSequence cancelButtonText;
        private ArrayList<DialogItem> itemList;
        private int[] checkedItems;
        private
        @ChoiceMode
        int mode;

        public SimpleListDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ListItemDialogFragment.class);
        }

        @Override
        protected SimpleListDialogBuilder self() {
            return this;
        }

        /**
         * Resolves resource ids through mContext, the context the builder was created with.
         */
        private Resources getResources() {
            return mContext.getResources();
        }

        /**
         * Sets the title.
         *
         * @param title The title.
         */
        public SimpleListDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the title.
         *
         * @param titleResID The reference id for the text resource list, which should
         *                   be displayed as the title.
         */
        public SimpleListDialogBuilder setTitle(int titleResID) {
            // The resource is resolved at once, so the stored title is plain text.
            title = getResources().getString(titleResID);
            return this;
        }

        /**
         * Replaces any earlier setCheckedItems or setSelectedItem value; the last call wins.
         */
        public SimpleListDialogBuilder setCheckedItems(int[] positions) {
            checkedItems = positions;
            return this;
        }

        /**
         * Shorthand for checking exactly one position, replacing any earlier checked positions.
         */
        public SimpleListDialogBuilder setSelectedItem(int position) {
            checkedItems = new int[]{position};
            return this;
        }

        /**
         * Not calling this leaves mode at 0, which build treats as the plain, tap-to-select list.
         */
        public SimpleListDialogBuilder setChoiceMode(@ChoiceMode int choiceMode) {
            mode = choiceMode;
            return this;
        }

        /**
         * Sets the items for this dialog.
         *
         * @param itemArray The list for the items to be displayed.
         */
        public SimpleListDialogBuilder setItems(ArrayList<DialogItem> itemArray) {
            // The list is kept by reference until prepareArguments puts it into the Bundle.
            itemList = itemArray;
            return this;
        }

        /**
         * Sets the confirm button text.
         *
         * @param positiveBttText The text to be set for the confirm button.
         */
        public SimpleListDialogBuilder setPositiveButtonText(
                CharSequence positiveBttText) {
            confirmButtonText = positiveBttText;
            return this;
        }

        /**
         * Sets the confirm button text.
         *
         * @param confirmBttTextResID The reference id for the text resource to be set for the
         *                            confirm button.
         */
        public SimpleListDialogBuilder setPositiveButtonText(
                int confirmBttTextResID) {
            // Resolved at once through getResources(), like the other resource-id setters.
            confirmButtonText = getResources().getString(
                    confirmBttTextResID);
            return this;
        }

        /**
         * Sets the cancel button text.
         *
         * @param negativeBttText The text to be set for the cancel button.
         */
        public SimpleListDialogBuilder setNegativeButtonText(CharSequence negativeBttText) {
            cancelButtonText = negativeBttText;
            return this;
        }

        /**
         * Sets the cancel button text.
         *
         * @param cancelBttTextResID The reference id for the text resource to be set for the
         *                           cancel button.
         */
        public SimpleListDialogBuilder setNegativeButtonText(int cancelBttTextResID) {
            // Resolved at once through getResources(), like the other resource-id setters.
            cancelButtonText = getResources().getString(cancelBttTextResID);
            return this;
        }

        /**
         * Creates a new {@link ListItemDialogFragment} with the arguments supplied
         * to this builder.
         * <p>
         * Calling this method will automatically {@link #show()} the dialog.
         * </p>
         */
        @Override
        public ListItemDialogFragment show() {
            // Narrows the base class result to this fragment type for callers.
            return (ListItemDialogFragment) super.show();
        }

        @Override
        protected Bundle prepareArguments() {
            // Null titles, texts or lists are stored as null and handled by the empty checks in
            // build.
            Bundle b = new Bundle();
            b.putCharSequence(ARG_TITLE, title);
            b.putCharSequence(ARG_POSITIVE_BUTTON, confirmButtonText);
            b.putCharSequence(ARG_NEGATIVE_BUTTON, cancelButtonText);
            b.putSerializable(ARG_ITEM_LIST, itemList);
            // Converts the checked positions into a sparse map with true values; repeats collapse,
            // so [2, 0, 2] becomes {0, 2}, and asIntArray later reads back [0, 2]. Null leaves the
            // map empty.
            SparseBooleanArrayParcelable sparseArray = new SparseBooleanArrayParcelable();
            if (checkedItems != null) {
                for (int i = 0; i < checkedItems.length; i++) {
                    sparseArray.put(checkedItems[i], true);
                }
            }
            b.putParcelable(ARG_CHECKED_ITEMS, sparseArray);
            // The mode is stored as is, including the default 0 that selects the plain list.
            b.putInt(ARG_MODE, mode);
            return b;
        }

    }

}
