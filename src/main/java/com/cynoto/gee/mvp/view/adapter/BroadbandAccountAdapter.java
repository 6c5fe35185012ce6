/*
 * List adapter for saved broadband (PPPoE) accounts. Each row shows the router name, the backup
 * time formatted by DateUtil.format, and the operator name. Null items are skipped.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.DateUtil;

public class BroadbandAccountAdapter extends SuperAdapter<PppoeAccount> {

    public BroadbandAccountAdapter(Context context) {
        super(context, R.layout.item_broadband_account);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, PppoeAccount item) {
        if (item != null) {
            holder.setText(R.id.tv_router_name, item.getRouterName());
            holder.setText(R.id.tv_backup_time, DateUtil.format(item.getBackupTime()));
            holder.setText(R.id.tv_operator_name, item.getOperatorName());
        }
    }
}
