/*
 * Binds routers to item_jgo_router_list rows. An ItemCellView in each row shows the alias as title
 * and the MAC below it, adds an offline label when the router is not online, and sets a divider
 * margin that depends on whether the row is last.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class JgoRouterListAdapter extends SuperAdapter<Router> {

    public JgoRouterListAdapter(Context context) {
        super(context, R.layout.item_jgo_router_list);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Router router) {
        if (router != null) {
            ItemCellView cellView = (ItemCellView) holder.getView(R.id.icv_router);
            cellView.setTitleValue(router.getAliasName());// 标题
            cellView.setTitleBottomDesc("MAC：" + router.getMac());// 标题底部
            if (!router.isOnline()) {
                cellView.setRightDesc(R.string.router_status_offline);// 右边
            } else {
                cellView.setRightDesc(0);// 右边
            }
            // layoutPosition + 1 equals the list size only for the last row: with 3 routers,
            // position 2 gives 3 and gets a zero-margin divider.
            if (mList != null && mList.size() == layoutPosition + 1) {
                cellView.setDividerMarginLeft(0);
            } else {
                cellView.setDividerMarginLeftNormal();
            }
        }
    }
}
