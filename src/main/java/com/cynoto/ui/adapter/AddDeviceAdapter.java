/*
 * Binds each AddDevice into an item_add_device row; items carry resource names rather than ids, so
 * each bind resolves the icon name to a drawable id and the name to a string id through
 * ResourceUtils before setting the image and label.
 */
package com.cynoto.ui.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.mvp.model.AddDevice;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.ResourceUtils;

public class AddDeviceAdapter extends SuperAdapter<AddDevice>
{
    public AddDeviceAdapter(final Context context)
    {
        super(context, R.layout.item_add_device);

    }

    @Override
    public void onBind(final SuperViewHolder holder, final int viewType, final int position, final AddDevice item)
    {
        final int drawableId = ResourceUtils.getDrawableId(getContext(), item.getIcon());
        holder.setImageResource(R.id.iv_router_list_icon, drawableId);
        final int nameId = ResourceUtils.getStringId(getContext(), item.getName());
        holder.setText(R.id.tv_router_list_router_name, nameId);

    }

}
