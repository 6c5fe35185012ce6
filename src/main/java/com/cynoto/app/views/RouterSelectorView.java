/*
 * Shows a GridView inflated from router_list and turns item clicks into router selections. The
 * adapter comes from the caller and is used to look up the router at the clicked position, mark it
 * selected and pass it to the RouterSelectListener. setAdapter only stores the adapter.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.app.adapter.RouterListAdapter2;
import com.cynoto.model.router.Router;

public class RouterSelectorView extends RelativeLayout implements AdapterView.OnItemClickListener, Resettable {
    /**
     * Only the deprecated constructor sets names and values, and nothing in this class reads them.
     */
    private String[] names;
    private String[] values;
    private String defaultItem = "item1";

    private Context context;
    private GridView gridView;
    private RouterListAdapter2 adapter;
    private RouterSelectListener listener;

    public RouterSelectorView(Context context) {
        super(context);
        initView(context);
    }

    public RouterSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RouterSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Deprecated
    public RouterSelectorView(Context context, String[] names, String[] values) {
        super(context);
        this.names = names;

        this.values = values;
        initView(context);
    }

    private void initView(Context c) {
        context = c;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout to this view, so the GridView is looked up
        // inside this view.
        View v = inflater.inflate(R.layout.router_list, this, true);
        gridView = (GridView) v.findViewById(R.id.gridview);

        gridView.setOnItemClickListener(this);
    }

    public RouterListAdapter2 getAdapter() {
        return adapter;
    }

    public void setAdapter(RouterListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void setListener(RouterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With no listener set, a click does nothing, not even mark a selection. With a listener
        // set, an adapter must be set before any click.
        if (listener != null) {
            Router r = adapter.getRouter(position);
            // A null router, or one with an empty MAC, is not marked selected but is still passed
            // to the listener as it is.
            if (r != null && !TextUtils.isEmpty(r.getMac())) {
                adapter.setSelectedRouter(r);
            }
            listener.onRouterSelected(r);
        }
    }

    /**
     * Resetting has no effect on this view.
     */
    @Override
    public void reset() {

    }

    public GridView getGridView() {
        return gridView;
    }

    public interface RouterSelectListener {
        public void onRouterSelected(Router r);
    }

}
