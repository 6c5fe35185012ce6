/*
 * Backs a drop-down of account suggestions. Callers fill suggestions, and running the filter
 * copies that list into shown, which holds the rows the adapter reports and draws.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱补全：the login screens put the addresses to offer in suggestions as the account is typed
 * (the typed name with each mail domain that fits); the drop-down shows them as they are.
 */
public class AccountSuggestAdapter extends BaseAdapter implements Filterable {

    public final List<String> suggestions = new ArrayList<String>();

    private final Context context;
    /**
     * Changed only by publishResults, so edits to suggestions appear after the next filtering run,
     * not at once.
     */
    private List<String> shown = new ArrayList<String>();

    /**
     * The name UserLogin gives this adapter, and the name it gives the list.
     */
    public static class AccountAdapter extends AccountSuggestAdapter {
        /**
         * This is the same list object as suggestions, not a copy. The superclass field is already
         * set when this initializer runs, so items is never null.
         */
        public final List<String> items = suggestions;

        public AccountAdapter(Context context) {
            super(context);
        }
    }

    public AccountSuggestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        view.setText(getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The typed constraint is not used. The whole list is copied so that later changes
                // to suggestions do not alter what is shown; Filter runs this step off the main
                // thread.
                List<String> list = new ArrayList<String>(suggestions);
                results.values = list;
                results.count = list.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread, where replacing shown and notifying the
                // view is done.
                shown = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
