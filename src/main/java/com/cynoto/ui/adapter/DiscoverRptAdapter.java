/*
 * Binds rows for discovered AP and extender devices that can be bound to the current router. Each
 * row gets an icon and a name built from the device name or a type-specific title plus a MAC code.
 * If ClientCache reports the device as binding to the current router, a green binding tag replaces
 * the bind button; otherwise the button is shown with zeroed tag values and, when a listener was
 * given to the constructor, a click hands the row's MAC to onClickBindRpt2CurrentRouter.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.log.LogUtil;
import com.cynoto.view.ConnDeviceNameLayoutView;

public class DiscoverRptAdapter extends SuperAdapter<ConnDevice> {
	
	//聚焦扫描到的拓展器列表
	public interface IDiscoverDeviceListener {
		/**
		 * Called with the MAC of the row whose bind button was pressed.
		 */
		void onClickBindRpt2CurrentRouter(String rptMac);
	}
	
	/**
	 * When null, no click handler is set on the bind button.
	 */
	private IDiscoverDeviceListener listener;
	
	public DiscoverRptAdapter(Context context, IDiscoverDeviceListener listener) {
		super(context, R.layout.item_set_star_online__);
		this.listener = listener;
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int position, final ConnDevice rptDevice) {
		if (rptDevice != null) {
			final String rptMac = rptDevice.getMac();
			// A null device or an empty MAC skips the whole bind, leaving the reused row
			// unchanged.
			if (!TextUtils.isEmpty(rptMac)) {
				SimpleDraweeView sdv_device_icon = (SimpleDraweeView) holder.getView(R.id.sdv_device_icon);
				
				ConnDeviceNameLayoutView nameView = (ConnDeviceNameLayoutView) holder.getView(R.id.tv_set_star_online);
				// These stay zero in the not-binding branch, where they are still passed to
				// setConnTag.
				int tagTextResId = 0;
				int tagTextColorId = 0;
				int tagTextColorBgResId = 0;
				if (ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), rptMac, rptDevice.getConnType(), rptDevice.isAllowBind())) {
					//绑定标签显示
					tagTextResId = R.string.tag_ap_binding;
					tagTextColorId = R.color.tag_green;
					tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
					
					LogUtil.logNormalError("==isApOrStarBinding==isApOrStarBinding-1-rptMac="+rptMac);
					
					sdv_device_icon.setVisibility(View.VISIBLE);
					// Icon choice: a non-empty devicon URL, else a bundled resource by conn type;
					// the repeater test runs after the AP test, so it wins if both match, and if
					// neither matches the image is left as it was.
					if(rptDevice.getDevicon() != null && rptDevice.getDevicon().length() > 0){
						sdv_device_icon.setImageURI(Uri.parse(rptDevice.getDevicon()));
					}else{
						if(DeviceModel.isApByConnType(rptDevice.getConnType())){
							sdv_device_icon.setImageURI(Uri.parse("res:///2130837989"));
						}
						if (DeviceModel.isRptByConnType(rptDevice.getConnType())) {
							sdv_device_icon.setImageURI(Uri.parse("res:///2130837693"));
						}
					}
					holder.setVisibility(R.id.btn_set_star_online, View.GONE);
					// Without a device name, a type-specific format string is filled with the MAC
					// code; a device that is neither AP nor repeater gets no name set here. With a
					// name, the result is name + "_" + that code.
					if(TextUtils.isEmpty(rptDevice.getDevname())){
						if(DeviceModel.isApByConnType(rptDevice.getConnType())){
							nameView.setDeviceName(String.format(mContext.getString(R.string.conn_star_binding_title1), ConnDeviceModel.getConnDeviceMacCodex(rptMac, 6, false)));
						}
						if (DeviceModel.isRptByConnType(rptDevice.getConnType())) {
							nameView.setDeviceName(String.format(mContext.getString(R.string.conn_star_binding_title), ConnDeviceModel.getConnDeviceMacCodex(rptMac, 6, false)));
						}
					}else{
						nameView.setDeviceName(rptDevice.getDevname()+"_"+ConnDeviceModel.getConnDeviceMacCodex(rptMac, 6, false));
					}
					nameView.setConnTag(tagTextResId, tagTextColorId, tagTextColorBgResId);
					
				}else {
				
					sdv_device_icon.setVisibility(View.VISIBLE);
					if(rptDevice.getDevicon() != null && rptDevice.getDevicon().length() > 0){
						sdv_device_icon.setImageURI(Uri.parse(rptDevice.getDevicon()));
					}else{
						if(DeviceModel.isApByConnType(rptDevice.getConnType())){
							sdv_device_icon.setImageURI(Uri.parse("res:///2130837989"));
						}
						if (DeviceModel.isRptByConnType(rptDevice.getConnType())) {
							sdv_device_icon.setImageURI(Uri.parse("res:///2130837693"));
						}
					}
					holder.setVisibility(R.id.btn_set_star_online,  View.VISIBLE);
					if(TextUtils.isEmpty(rptDevice.getDevname())){
						if(DeviceModel.isApByConnType(rptDevice.getConnType())){
							nameView.setDeviceName(String.format(mContext.getString(R.string.conn_star_binding_title1), ConnDeviceModel.getConnDeviceMacCodex(rptMac, 6, false)));
						}
						if (DeviceModel.isRptByConnType(rptDevice.getConnType())) {
							nameView.setDeviceName(String.format(mContext.getString(R.string.conn_star_binding_title), ConnDeviceModel.getConnDeviceMacCodex(rptMac, 6, false)));
						}
					}else{
						nameView.setDeviceName(rptDevice.getDevname()+"_"+ConnDeviceModel.getConnDeviceMacCodex(rptMac, 6, false));
					}
					nameView.setConnTag(tagTextResId, tagTextColorId, tagTextColorBgResId);
					if(listener != null) {
						// rptMac is final, so each click reports the MAC captured when this row
						// was bound.
						holder.setOnClickListener(R.id.btn_set_star_online, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								listener.onClickBindRpt2CurrentRouter(rptMac);
							}
						});
					}
				}
			}
		}
	}
}
