/*
 * Binds each backed-up PPPoE account to a row showing the router name, the backup time formatted
 * through DateUtil and the operator name, with no state beyond the inherited list.
 */
package com.cynoto.ui.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.DateUtil;

public class PppoeAccountAdapter extends SuperAdapter<PppoeAccount> {

	public PppoeAccountAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PppoeAccount item) {
		holder.setText(R.id.tv_router_name, item.getRouterName());
		// The backup time is passed through DateUtil.format so the row shows formatted text.
		holder.setText(R.id.tv_backup_time, DateUtil.format(item.getBackupTime()));
		holder.setText(R.id.tv_operator_name, item.getOperatorName());
	}
}
