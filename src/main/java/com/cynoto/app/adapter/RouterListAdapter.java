/*
 * Shows the user's routers as rows with a name and an offline label. The list is held by
 * reference. The constructor and setRouters both turn null into an empty list, and setRouters also
 * redraws. getItem and getView go through getRouter, which returns null for positions outside the
 * list.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由器列表：one row a router of the user, with its name and whether it is online.
 */
public class RouterListAdapter extends BaseAdapter {

    private final Context context;
    private List<Router> routers;

    public RouterListAdapter(Context context, List<Router> routers) {
        this.context = context;
        // Null becomes an empty list, so getCount starts at 0.
        this.routers = routers != null ? routers : new ArrayList<Router>();
    }

    public void setRouters(List<Router> routers) {
        this.routers = routers != null ? routers : new ArrayList<Router>();
        notifyDataSetChanged();
    }

    /**
     * The router of the row; null for a position past the list.
     */
    public Router getRouter(int position) {
        // For example, with 3 routers, positions 0 to 2 give a router, while -1 or 3 give null.
        return position >= 0 && position < routers.size() ? routers.get(position) : null;
    }

    @Override
    public int getCount() {
        return routers.size();
    }

    @Override
    public Router getItem(int position) {
        return getRouter(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_router_list, null);
        }
        // getView uses the router without a null check, so it relies on the list widget asking
        // only for positions below getCount.
        Router router = getRouter(position);
        ((TextView) convertView.findViewById(R.id.tv_router_list_name)).setText(router.getName());
        ((TextView) convertView.findViewById(R.id.tv_router_list_status))
                .setText(router.isOnline() ? "" : context.getString(R.string.offline));
        return convertView;
    }
}
