/*
 * Binds each OperatorContact to one row of item_operator_tel, showing the operator name and phone
 * number.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class OperatorTelAdapter extends SuperAdapter<OperatorContact> {

    public OperatorTelAdapter(Context context) {
        super(context, R.layout.item_operator_tel);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, final OperatorContact item) {

        // A null item leaves the row's views as they were.
        if (item == null) {
            return;
        }

        holder.setText(R.id.tv_operator_name, item.getOperatorName());
        holder.setText(R.id.tv_operator_tel, item.getTelephone());

    }
}
