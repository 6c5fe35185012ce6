/*
 * Shows each operator's name and phone number in a row whose layout id is passed in; that layout
 * must contain tv_operator_name and tv_operator_num.
 */
package com.cynoto.ui.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

/**
 * Description : 运营商客服电话Adapter
 */
public class OperatorContactAdapter extends SuperAdapter<OperatorContact>{
    public OperatorContactAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, OperatorContact item) {
        holder.setText(R.id.tv_operator_name, item.getOperatorName());
        holder.setText(R.id.tv_operator_num, item.getTelephone());
    }

}
