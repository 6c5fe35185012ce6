/*
 * Binds each connected-device row: name, connection label, signal, last online or offline time,
 * traffic, icon, and at most one tag drawn from smart-QoS state or AP/star binding state. The
 * three setters store list-wide settings that onBind reads on every bind, so rows already bound
 * keep older values until they are bound again. With the rpt flag set, the row shows the MAC in
 * place of the online details. onBind ends by measuring the row's side layouts and giving the name
 * view the width left over from screenWidth.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DrawableUtil;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.support.uitl.ViewUtil;
import com.cynoto.view.ConnDeviceNameLayoutView;

public class ConnDeviceListAdapterNew extends SuperAdapter<ConnDevice> {
	
	/**
	 * When null or not running, no QoS tag is chosen and the binding tags further down may apply
	 * instead.
	 */
	private SmartQos smartQos;
	private boolean isRpt;  //是否为拓展器列表,不显示在线信息
	
	/**
	 * Pixel width used only at the end of onBind to size the name area; until setScreenWidth is
	 * called it stays 0, which makes that computed width negative.
	 */
	private int screenWidth;
	public ConnDeviceListAdapterNew(Context context) {
		super(context, R.layout.item_conn_device_list_new);
	}
	
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	
	public void setSmartQos(SmartQos smartQos) {
		this.smartQos = smartQos;
	}
	
	public void setIsRpt(boolean isRpt) {
		this.isRpt = isRpt;
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int position, ConnDevice item) {
		// A null item returns early, so a reused row keeps whatever it last displayed.
		if(item == null) {
			return;
		}
		
		ConnDeviceNameLayoutView nameLayoutView = holder.getView(R.id.name_layout_view);
		// Every step below, icon and tag included, runs only when the layout holds the name view.
		if(nameLayoutView != null){
			nameLayoutView.setDeviceName(item.getName());
			nameLayoutView.setSpecialCareVisibile(ConnDeviceModel.isSpecialCare(item.getNotifyType()));
			
			// Each branch sets the visibility of every status view explicitly because holders are
			// reused for other devices.
			if(!isRpt){	//非拓展器列表的显示
				if(item.isOnline()) {
					nameLayoutView.setDeviceNameTextColor(R.color.text_color_black);
					holder.setVisibility(R.id.tv_device_offline, View.GONE);
					
					// Label precedence: non-master devices show the guest string, master devices
					// map wire/usb case-insensitively and show any other mode raw, and ftlink
					// overrides both. Example: a master device with mode "WIRE" gets line_conn,
					// but if ftlink is set it ends as smart_connect_net.
					String connMode = null;
					if (!item.isMaster()) {
						connMode = getContext().getString(R.string.guest);
					} else {
						connMode = item.getConnMode();
						if ("wire".equalsIgnoreCase(connMode)) {
							connMode = getContext().getString(R.string.line_conn);
						} else if ("usb".equalsIgnoreCase(connMode)) {
							connMode = getContext().getString(R.string.usb_conn);
						}
					}
					
					if(item.isFtlink()) {
						connMode = getContext().getString(R.string.smart_connect_net);
					}
					holder.setText(R.id.tv_device_conn_mode, connMode);
					
					// The Wi-Fi test uses the raw conn mode, not the label chosen above, so guest
					// or ftlink devices still get an RSSI line when connected over Wi-Fi.
					if(ConnDeviceModel.isWiFiConnByConnMode(item.getConnMode())) {
						holder.setText(R.id.tv_device_conn_rssi, String.format(mContext.getString(R.string.device_conn_rssi), item.getRssi()));
						holder.setVisibility(R.id.tv_device_conn_rssi, View.VISIBLE);
					} else {
						holder.setVisibility(R.id.tv_device_conn_rssi, View.GONE);
					}
					
					// 最后在线时间
					String lastestOnlineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(mContext, item.getLastOnlineTime());
					// The pink colour applies only when the description equals the localized "just
					// now" string exactly; any other text is gray.
					if (mContext.getString(R.string.date_just_now).equals(lastestOnlineTime)) {
						holder.setTextColor(R.id.tv_device_conn_time_desc, mContext.getResources().getColor(R.color.text_color_pink));
					} else {
						holder.setTextColor(R.id.tv_device_conn_time_desc, mContext.getResources().getColor(R.color.text_color_gray));
					}
					holder.setText(R.id.tv_device_conn_time_desc, lastestOnlineTime);
					holder.setVisibility(R.id.tv_device_conn_time_desc, View.VISIBLE);
					
					// 设置上传/下载流量
					int trafficIconResId = R.drawable.ic_traffic_null;
					// The larger direction is shown, and equal nonzero values fall to the upload
					// branch. Example: down 300, up 120 shows the converted download value with
					// the down icon; down 50, up 50 shows upload with the up icon; both 0 shows
					// the literal "0 KB/s" with the null-traffic icon.
					if(item.getTrafficDown() == 0 && item.getTrafficUp() == 0) {
						holder.setText(R.id.tv_device_traffic, "0 KB/s");
					} else if(item.getTrafficDown() > item.getTrafficUp()) {
						TrafficUtil trafficUtil = new TrafficUtil(item.getTrafficDown(), TrafficUtil.Unit.UnitK).toUnit2();
						holder.setText(R.id.tv_device_traffic, trafficUtil.getTraffic() + trafficUtil.getTrafficUnit());
						trafficIconResId = R.drawable.ic_traffic_down;
					} else {
						TrafficUtil trafficUtil = new TrafficUtil(item.getTrafficUp(), TrafficUtil.Unit.UnitK).toUnit2();
						holder.setText(R.id.tv_device_traffic, trafficUtil.getTraffic() + trafficUtil.getTrafficUnit());
						trafficIconResId = R.drawable.ic_traffic_up;
					}
					holder.setTextLeftDrawable(R.id.tv_device_traffic, DrawableUtil.getDrawable(mContext, trafficIconResId));
					holder.setVisibility(R.id.tv_device_traffic, View.VISIBLE);
				} else {
					// Offline rows gray the name, hide traffic and RSSI, replace the connection
					// label with the offline string and show the last offline time in gray.
					nameLayoutView.setDeviceNameTextColor(R.color.text_color_gray);
					holder.setVisibility(R.id.tv_device_traffic, View.GONE);
					holder.setVisibility(R.id.tv_device_offline, View.VISIBLE);
					
					holder.setText(R.id.tv_device_conn_mode, R.string.conn_device_offlined);
					holder.setVisibility(R.id.tv_device_conn_rssi, View.GONE);
					
					// 最后离线时间
					String lastestOfflineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(mContext, item.getLastOfflineTime());
					holder.setTextColor(R.id.tv_device_conn_time_desc, mContext.getResources().getColor(R.color.text_color_gray));
					holder.setText(R.id.tv_device_conn_time_desc, lastestOfflineTime);
					holder.setVisibility(R.id.tv_device_conn_time_desc,  View.VISIBLE);
					
				}
			}
			else {
				//拓展器下的列表信息不显示
				holder.setVisibility(R.id.tv_device_offline, View.GONE);
				// Precondition: getMac() must be non-null here, since it is upper-cased without a
				// check.
				holder.setText(R.id.tv_device_conn_mode, item.getMac().toUpperCase());
				holder.setVisibility(R.id.tv_device_conn_rssi, View.GONE);
				holder.setVisibility(R.id.tv_device_conn_time_desc,  View.GONE);
				holder.setVisibility(R.id.tv_device_traffic, View.GONE);
				// Clears any traffic icon left from an earlier bind of this holder.
				holder.setTextLeftDrawable(R.id.tv_device_traffic, null);
			}
			
			
			// 是否为本机
			if(ConnDeviceModel.isSelfDevice(item.getMac())) {
				holder.setVisibility(R.id.iv_is_self_device, View.VISIBLE);
			} else {
				holder.setVisibility(R.id.iv_is_self_device, View.GONE);
			}
			
			SimpleDraweeView sdv_device_icon = holder.getView(R.id.sdv_device_icon);
			// E宽中继
			if(ConnDeviceModel.isEnzd(item.getVendor()) && ConnDeviceModel.isIotByConnType(item.getConnType())) {
				holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
				if(ConnDeviceModel.isEnzdArea(item.getModel())) {
					sdv_device_icon.setImageURI(Uri.parse("res:///2130837993"));
				} else {
					sdv_device_icon.setImageURI(Uri.parse("res:///2130837994"));
				}
			} else {
				String deviceIconUrl = item.getIcon();
				// Icon fallback order: the item's own URL, then a URL looked up by MAC, then the
				// upper-cased brand name as text over a cleared image, then a bundled default
				// resource.
				if(TextUtils.isEmpty(deviceIconUrl)) {
					deviceIconUrl = ConnDeviceModel.getDeviceIconUrlByMac(item.getMac());
					LogUtil.logNormalError("======getDeviceIconUrlByMac===ConnDeviceListAdapter====MAC=="+item.getMac()+"==从内存中获取的deviceIconUrl=="+deviceIconUrl);
				}
				if(!TextUtils.isEmpty(deviceIconUrl)) {
					sdv_device_icon.setImageURI(Uri.parse(deviceIconUrl));
					holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
				} else {
					
					if(!TextUtils.isEmpty(item.getBrandName())) {
						sdv_device_icon.setImageURI(null);
						holder.setText(R.id.tv_default_device_bg, item.getBrandName().toUpperCase());
						holder.setVisibility(R.id.tv_default_device_bg, View.VISIBLE);
					} else {
						sdv_device_icon.setImageURI(Uri.parse("res:///2130837988"));
						holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
					}
					
					
				}
			}
			
			// Zero means no tag. Under priority mode only QOS_PRIO_1 and QOS_PRIO_3 get a tag;
			// under limit mode only devices whose limit is running do; any other mode leaves all
			// three at zero.
			int smartQosTagTextResId = 0;
			int smartQosTagTextColorId = 0;
			int smartQosTagTextColorBgResId = 0;
			// 设置智能Qos
			if(smartQos != null && smartQos.isRunning()) {
				DeviceSmartQos deviceSmartQos = item.getDeviceSmartQos();
				switch(smartQos.getModeType()) {
				case QOS_PRIORITY:
					if(deviceSmartQos != null && deviceSmartQos.getPrioType() != null) {
						switch(deviceSmartQos.getPrioType()) {
						case QOS_PRIO_1:
							smartQosTagTextResId = R.string.tag_smart_qos_prio_high;
							smartQosTagTextColorId = R.color.tag_blue;
							smartQosTagTextColorBgResId = R.drawable.shape_tag_hollow_rect_blue;
							break;
						case QOS_PRIO_3:
							smartQosTagTextResId = R.string.tag_smart_qos_prio_low;
							smartQosTagTextColorId = R.color.tag_orange;
							smartQosTagTextColorBgResId = R.drawable.shape_tag_hollow_rect_orange;
							break;
						}
					}
					break;
					
				case QOS_LIMIT:
					if(deviceSmartQos != null && deviceSmartQos.isLimitRunning()) {
						smartQosTagTextResId = R.string.tag_smart_qos_limit;
						smartQosTagTextColorId = R.color.tag_orange;
						smartQosTagTextColorBgResId = R.drawable.shape_tag_hollow_rect_orange;
					}
					
					break;
				}
				
			}
			
			// 设置ap模式标签
			int tagTextResId = 0;
			int tagTextColorId = 0;
			int tagTextColorBgResId = 0;
			
			// A QoS tag beats every binding tag; otherwise the first matching test wins, in order:
			// bound AP, binding, unbinding, from AP, from star. Example: an online AP device that
			// is not unbinding gets tag_ap_binded even if its connApType also says from AP. If
			// nothing matches, zeros are passed on.
			if(smartQosTagTextResId != 0 || smartQosTagTextColorId != 0 || smartQosTagTextColorBgResId != 0) {
				// 智能Qos
				tagTextResId = smartQosTagTextResId;
				tagTextColorId = smartQosTagTextColorId;
				tagTextColorBgResId = smartQosTagTextColorBgResId;
			} else if(item.isOnline() && ConnDeviceModel.isApByConnType(item.getConnType()) && !ClientCache.isApOrStarUnbinding(item.getMac(), item.getConnType(), item.isAllowBind())){
				tagTextResId = R.string.tag_ap_binded;
				tagTextColorId = R.color.tag_green;
				tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
			} else if(!ConnDeviceModel.isRptByConnType(item.getConnType()) && ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), item.getMac(), item.getConnType(), item.isAllowBind())) {
				tagTextResId = R.string.tag_ap_binding;
				tagTextColorId = R.color.tag_green;
				tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
			} else if (!ConnDeviceModel.isRptByConnType(item.getConnType()) && ClientCache.isApOrStarUnbinding(item.getMac(), item.getConnType(), item.isAllowBind())) {
				tagTextResId = R.string.tag_ap_unbinding;
				tagTextColorId = R.color.tag_green;
				tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
			} else if(ConnDeviceModel.isFromApByConnApType(item.getConnApType())) {
				tagTextResId = R.string.tag_from_ap;
				tagTextColorId = R.color.tag_green;
				tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
			} else if(ConnDeviceModel.isFromStarByConnApType(item.getConnApType())) {
				tagTextResId = R.string.tag_from_star;
				tagTextColorId = R.color.tag_green;
				tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
			}
			nameLayoutView.setConnTag(tagTextResId, tagTextColorId, tagTextColorBgResId);
			
			// An UNSPECIFIED spec of size 0 lets each layout report the width its content wants,
			// which is needed before reading getMeasuredWidth.
			int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
			int height = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);  
			final LinearLayout rootLayout = holder.getView(R.id.root_layout);
			final RelativeLayout leftLayout = (RelativeLayout) holder.getView(R.id.left_layout);
			final RelativeLayout rightLayout = (RelativeLayout) holder.getView(R.id.rl_right_layout);
			rootLayout.measure(spec, height);
			leftLayout.measure(spec, height);
			rightLayout.measure(spec, height);
			
			LogUtil.logNormalError("=33344====rootLayout==="+screenWidth);
			LogUtil.logNormalError("=33344====leftLayout==="+leftLayout.getMeasuredWidth());
			LogUtil.logNormalError("=33344====rightLayout==="+rightLayout.getMeasuredWidth());
			
			// Name width = screenWidth − left width − right width − 20dp. Example: 1080 − 200 −
			// 300 − 60 (if 20dp converts to 60px) = 520.
			nameLayoutView.invalidate(screenWidth - leftLayout.getMeasuredWidth() - rightLayout.getMeasuredWidth() - ViewUtil.dip2px(mContext, 20));
			
		}
		
		
	}
}
