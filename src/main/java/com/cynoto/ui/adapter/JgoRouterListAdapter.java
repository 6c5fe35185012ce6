/*
 * Binds each Router to the ItemCellView in item_jgo_router_list, showing its alias, its MAC and an
 * offline label, and trims the divider on the last row.
 */
package com.cynoto.ui.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.router.Router;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.view.ItemCellView;

public class JgoRouterListAdapter extends SuperAdapter<Router> {

    public JgoRouterListAdapter(Context context) {
        super(context, R.layout.item_jgo_router_list);
    }

    @Override
    public void onBind(SuperViewHolder holder, final int itemViewType, final int layoutPosition, final Router item) {
        if (item != null) {
            ItemCellView cellView = holder.getView(R.id.icv_router);
            cellView.setTitleValue(item.getAliasName());
            cellView.setTitleBottomDesc("MAC：" + item.getMac());
            //设置状态，离线或在线
            if (!item.isOnline()){
                cellView.setRightDesc(R.string.router_status_offline);
            }else {
                // Online routers pass 0 in place of a string resource.
                cellView.setRightDesc(0);
            }

            // The last row is the one whose position plus one equals the list size, such as
            // position 2 of 3 routers. It gets a zero divider margin, and every other row gets the
            // normal margin.
            if (mList != null && mList.size() == layoutPosition + 1) {
                cellView.setDividerMarginLeft(0);
            } else {
                cellView.setDividerMarginLeftNormal();
            }
        }
    }
}
