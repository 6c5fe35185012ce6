/*
 * List adapter for the add-device choices. Each AddMoreDevice item carries resource key names
 * rather than ids. onBind resolves those names through ResourceUtils into a drawable id and a
 * string id, then shows them as the row's icon and label.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.AddMoreDevice;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.ResourceUtils;

public class AddMoreDeviceAdapter extends SuperAdapter<AddMoreDevice> {

    public AddMoreDeviceAdapter(Context context) {
        super(context, R.layout.item_add_device);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, AddMoreDevice item) {

        // The lookup by name is repeated on every bind; nothing is cached.
        int deviceIconResId = ResourceUtils.getDrawableId(getContext(), item.getIconResKey());
        holder.setImageResource(R.id.iv_router_list_icon, deviceIconResId);

        int deviceNameStrId = ResourceUtils.getStringId(getContext(), item.getActionNameResKey());
        holder.setText(R.id.tv_router_list_router_name, deviceNameStrId);
    }
}
