/*
 * Shows routers for picking one and marks the chosen router by comparing MAC addresses. A
 * different Router object with the same MAC is therefore still marked. The list is fixed at
 * construction and kept by reference, and a null list shows no rows. setSelectedRouter stores the
 * choice and redraws.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.Router;

import java.util.List;

/**
 * 路由器选择列表：the user's routers, each with its name; the selected one shows its mark.
 */
public class RouterListAdapter2 extends BaseAdapter {

    private final Context context;
    private final List<Router> routers;
    private Router selectedRouter;

    public RouterListAdapter2(Context context, List<Router> routers) {
        this.context = context;
        this.routers = routers;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return routers == null ? 0 : routers.size();
    }

    @Override
    public Router getItem(int position) {
        return routers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Router getRouter(int position) {
        // Returns null at or past the end, for example position 3 in a list of 3. With a null
        // list, getCount is 0, so any position of 0 or more returns null before List.get is
        // reached.
        return position < getCount() ? getItem(position) : null;
    }

    public void setSelectedRouter(Router router) {
        selectedRouter = router;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_router_list, null);
        }
        Router router = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_router_list_router_name)).setText(router.getName());
        // A router with a null MAC is never marked. The equals call is made on the row's MAC, so a
        // selected router with a null MAC matches nothing.
        boolean selected = selectedRouter != null && router.getMac() != null && router.getMac().equals(selectedRouter.getMac());
        // INVISIBLE keeps the mark's space, so names stay aligned as the choice changes.
        convertView.findViewById(R.id.iv_router_list_selected_status).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
