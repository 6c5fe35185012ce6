/*
 * ArrayAdapter subclass adding no behavior; its constructor only forwards context and row layout.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class EmailAdapter extends ArrayAdapter {

    public EmailAdapter(Context context, int resource) {
        super(context, resource);
    }
}
