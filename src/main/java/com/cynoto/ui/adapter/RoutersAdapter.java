/*
 * Binds router list rows: an icon picked from the device model, the alias name, and two markers.
 * Online routers show the plain name in white with a full-opacity icon. Offline routers add a
 * bracketed status, use the offline colour and show the icon at half opacity. The markers show
 * whether the router is the one RouterManager reports as current and whether DeviceModel reports
 * its MAC as the linked router.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.ResourceUtils;

public class RoutersAdapter extends SuperAdapter<Router> {

	public RoutersAdapter(Context context) {
		super(context, R.layout.item_router_list);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Router item) {
		if (item != null) {

			// The drawable is looked up by the model name, and a zero id is treated as no match
			// and replaced with the default icon.
			int resid = ResourceUtils.getDrawableId(getContext(), item.getDeviceModel());
			if (resid == 0) {
				resid = R.drawable.gee_default;
			}
			holder.setImageResource(R.id.iv_router_list_icon, resid);

			if (item.isOnline()) {
				holder.setText(R.id.tv_router_list_router_name, item.getAliasName());
				holder.setTextColorByResouce(R.id.tv_router_list_router_name, R.color.text_color_white);
				holder.setAlpha(R.id.iv_router_list_icon, 1.0f);
			} else {
				// The label starts as "offline". Only when isOnActiving is true is it replaced,
				// checked in the order upgrade, reset, reboot, partial reset, with the first flag
				// that is set winning. If none are set it stays offline; for example, alias "Home"
				// while rebooting becomes "Home [<reboot label>]".
				int resoceid = R.string.router_status_offline;
				if (item.isOnActiving()) {
					if (item.isOnUpgrading())
						resoceid = R.string.router_status_upgrade;
					else if (item.isOnReseting()) {
						resoceid = R.string.router_status_reset;
					} else if (item.isOnRebooting()) {
						resoceid = R.string.router_status_reboot;
					} else if (item.isOnResetingPart()) {
						resoceid = R.string.router_status_reset_part;
					}
				}
				String deviceAliasName = item.getAliasName() + " [" + getContext().getString(resoceid) + "]";
				holder.setText(R.id.tv_router_list_router_name, deviceAliasName);
				holder.setTextColorByResouce(R.id.tv_router_list_router_name, R.color.text_color_router_list_offline);
				holder.setAlpha(R.id.iv_router_list_icon, 0.5f);
			}

			// equals is called on the current router id, so RouterManager must return a non-null
			// id here. INVISIBLE rather than GONE keeps the marker's space, so row layouts stay
			// aligned.
			if (RouterManager.getCurrentRouterId().equals(item.getRid())) {
				holder.setVisibility(R.id.iv_router_list_selected_status, View.VISIBLE);
			} else {
				holder.setVisibility(R.id.iv_router_list_selected_status, View.INVISIBLE);
			}
			
			// The link marker is also toggled between VISIBLE and INVISIBLE so the row keeps its
			// width.
			if(DeviceModel.isDeviceLinkedRouter(item.getMac())){
				holder.setVisibility(R.id.tv_conn_link_router_status, View.VISIBLE);
			}else{
				holder.setVisibility(R.id.tv_conn_link_router_status, View.INVISIBLE);
			}
			

		}
	}

}
