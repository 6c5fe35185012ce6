/*
 * Binds connected client devices to rows in the connection tab. In normal mode an online row shows
 * a translated connection mode, Wi-Fi signal, online time and the dominant traffic direction; an
 * offline row is greyed out and shows when it went offline. In repeater mode, switched on with
 * setRpt, the row shows only the name and the MAC address. In both modes the row then gets a
 * self-device marker, an icon URL chosen from vendor or connection type, and status tags that
 * partly depend on ClientCache and the current router id.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.view.widget.TabConnTagView;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.DrawableUtil;
import com.cynoto.support.uitl.TrafficUtil;

public class TabConnAdapter extends SuperAdapter<ConnDevice> {

    /**
     * Repeater display flag. It is read on each bind and defaults to false.
     */
    private boolean isRpt;

    public TabConnAdapter(Context context) {
        super(context, R.layout.item_tab_conn);
    }

    /**
     * Only stores the flag; rows already on screen keep their old look until they are bound again.
     */
    public void setRpt(boolean isRpt) {
        this.isRpt = isRpt;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition,
                       ConnDevice item) {
        if (item != null) {
            holder.setText(R.id.tv_device_name, item.getName());
            // Every branch below sets the visibility of each detail view explicitly, because a
            // recycled row may come from the other state or mode.
            if (!isRpt) {
                if (item.isOnline()) {
                    holder.setTextColor(R.id.tv_device_name, mContext.getResources().getColor(R.color.text_color_black));
                    holder.setVisibility(R.id.tv_device_offline, View.GONE);
                    // The raw mode string is the fallback label. The checks below run in a fixed
                    // priority order, and the first match replaces it: non-master (guest), smart
                    // link without bind permission, AP-side connection (split by wire, 2.4G or
                    // 5G), star-side connection, plain wire, and USB. Any other mode is shown as
                    // is.
                    String strConnMode = item.getConnMode();
                    if (!item.isMaster()) {
                        strConnMode = getContext().getString(R.string.guest);
                    } else if (item.isFtlink()
                            && !item.isAllowBind()) {
                        strConnMode = getContext().getString(R.string.conn_by_smart);
                    } else if (ConnDeviceModel.isFromApByConnApType(item.getConnApType())) {
                        if (ConnDeviceModel.isConnModeWire(strConnMode)) {
                            strConnMode = getContext().getString(R.string.conn_by_ap_line);
                        } else if (ConnDeviceModel.isConnMode24g(strConnMode)) {
                            strConnMode = getContext().getString(R.string.conn_by_ap_24g);
                        } else if (ConnDeviceModel.isConnMode5g(strConnMode)) {
                            strConnMode = getContext().getString(R.string.conn_by_ap_5g);
                        } else {
                            strConnMode = getContext().getString(R.string.conn_by_ap);
                        }
                    } else if (ConnDeviceModel.isFromStarByConnApType(item.getConnApType())) {
                        strConnMode = getContext().getString(R.string.conn_by_star);
                    } else if (ConnDeviceModel.isConnModeWire(strConnMode)) {
                        strConnMode = getContext().getString(R.string.line_conn);
                    } else if (ConnDeviceModel.isConnModeUsb(strConnMode)) {
                        strConnMode = getContext().getString(R.string.usb_conn);
                    }
                    holder.setText(R.id.tv_device_conn_mode, strConnMode);
                    holder.setVisibility(R.id.tv_device_conn_mode, View.VISIBLE);
                    // The signal is shown based on the raw connection mode from the item, not on
                    // the translated label, so a guest on Wi-Fi still shows its RSSI.
                    if (ConnDeviceModel.isWiFiConnByConnMode(item.getConnMode())) {
                        holder.setText(R.id.tv_device_conn_rssi, String.format(mContext.getString(R.string.device_conn_rssi), item.getRssi()));
                        holder.setVisibility(R.id.tv_device_conn_rssi, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_device_conn_rssi, View.GONE);
                    }
                    String onlineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(mContext, item.getLastOnlineTime());
                    // A "just now" time is detected by comparing against the localized string
                    // itself, and it is then drawn in pink instead of grey.
                    if (mContext.getString(R.string.date_just_now).equals(onlineTime)) {
                        holder.setTextColor(R.id.tv_device_conn_time_desc, mContext.getResources().getColor(R.color.text_color_pink));
                    } else {
                        holder.setTextColor(R.id.tv_device_conn_time_desc, mContext.getResources().getColor(R.color.text_color_9e9e9e));
                    }
                    holder.setText(R.id.tv_device_conn_time_desc, onlineTime);
                    holder.setVisibility(R.id.tv_device_conn_time_desc, View.VISIBLE);
                    int trafficIconId;
                    // Only one direction is shown, whichever is larger. For example, down 2048 and
                    // up 100 shows the down speed with the down icon. Equal non-zero values, such
                    // as 500 and 500, fall to the up branch.
                    if (0 == item.getTrafficDown() && 0 == item.getTrafficUp()) {
                        holder.setText(R.id.tv_device_traffic, "0B/s");
                        trafficIconId = R.drawable.ic_traffic_null;
                    } else if (item.getTrafficDown() > item.getTrafficUp()) {
                        // The byte-per-second value is scaled to a suitable unit by TrafficUtil
                        // before the speed text is formatted.
                        holder.setText(R.id.tv_device_traffic, TrafficUtil.getAutoTraffic(item.getTrafficDown(), TrafficUtil.TrafficUnit.UnitB).getSpeedDataWithUnitDesc());
                        trafficIconId = R.drawable.ic_traffic_down;
                    } else {
                        holder.setText(R.id.tv_device_traffic, TrafficUtil.getAutoTraffic(item.getTrafficUp(), TrafficUtil.TrafficUnit.UnitB).getSpeedDataWithUnitDesc());
                        trafficIconId = R.drawable.ic_traffic_up;
                    }
                    holder.setTextLeftDrawable(R.id.tv_device_traffic, DrawableUtil.getDrawable(mContext, trafficIconId));
                    holder.setVisibility(R.id.tv_device_traffic, View.VISIBLE);
                } else {
                    holder.setTextColor(R.id.tv_device_name, mContext.getResources().getColor(R.color.text_color_bdbdbd));
                    // Offline rows reuse the same name text but switch to the light grey color,
                    // and every online-only detail is hidden.
                    holder.setText(R.id.tv_device_name, item.getName());
                    holder.setVisibility(R.id.tv_device_traffic, View.GONE);
                    holder.setVisibility(R.id.tv_device_offline, View.VISIBLE);
                    holder.setVisibility(R.id.tv_device_conn_mode, View.GONE);
                    holder.setVisibility(R.id.tv_device_conn_rssi, View.GONE);
                    String offlineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(mContext, item.getLastOfflineTime());
                    holder.setTextColor(R.id.tv_device_conn_time_desc, mContext.getResources().getColor(R.color.text_color_bdbdbd));
                    // The offline time is computed from the last offline timestamp and wrapped in
                    // the conn_offline_postfix format.
                    holder.setText(R.id.tv_device_conn_time_desc, String.format(mContext.getString(R.string.conn_offline_postfix), offlineTime));
                    holder.setVisibility(R.id.tv_device_conn_time_desc, View.VISIBLE);
                }
            } else {
                // Repeater rows reuse tv_device_conn_mode to show the upper-cased MAC. Its left
                // drawable is cleared along with hiding the traffic view, so a row recycled from
                // normal mode keeps no traffic icon.
                holder.setTextColor(R.id.tv_device_name, mContext.getResources().getColor(R.color.text_color_black));
                holder.setVisibility(R.id.tv_device_offline, View.GONE);
                holder.setText(R.id.tv_device_conn_mode, item.getMac().toUpperCase());
                holder.setVisibility(R.id.tv_device_conn_mode, View.VISIBLE);
                holder.setVisibility(R.id.tv_device_conn_rssi, View.GONE);
                holder.setVisibility(R.id.tv_device_conn_time_desc, View.GONE);
                holder.setVisibility(R.id.tv_device_traffic, View.GONE);
                holder.setTextLeftDrawable(R.id.tv_device_traffic, null);
            }

            // The self-device marker is set in both modes, because it depends only on the MAC.
            if (ConnDeviceModel.isSelfDevice(item.getMac())) {
                holder.setVisibility(R.id.iv_is_self_device, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_is_self_device, View.GONE);
            }

            // The icon source is chosen in order: a vendor and IoT match uses the area or non-area
            // vendor icon URL, a USB connection uses the USB camera icon, and everything else uses
            // the item's own icon key.
            if (ConnDeviceModel.isEnzd(item.getVendor()) && ConnDeviceModel.isIotByConnType(item.getConnType())) {
                boolean isEnzdArea = ConnDeviceModel.isEnzdArea(item.getModel());
                holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceEnzdIconUrl(isEnzdArea));
            } else if (ConnDeviceModel.isUsbConnByConnMode(item.getConnMode())) {
                holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceUsbCameraIconUrl());
            } else {
                holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceIconUrl(item.getIcon()));
            }

            TabConnTagView tabConnTagView = holder.getView(R.id.tab_conn_tag_view);
            // initTag runs before any tag setter on each bind, then each tag is set from the item
            // together with its online state.
            tabConnTagView.initTag();
            tabConnTagView.setConnTagSpeedLimit(item.isSpeedLimited(), item.isOnline());
            // The binding check is scoped to the current router id, while the unbinding check is
            // not. Binding takes precedence over unbinding, and the plain AP tag is considered
            // only when neither applies.
            if (ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), item.getMac(), item.getConnType(), item.isAllowBind())) {
                tabConnTagView.setConnTagApBinding(true, item.isOnline());
            } else if (ClientCache.isApOrStarUnbinding(item.getMac(), item.getConnType(), item.isAllowBind())) {
                tabConnTagView.setConnTagApUnbinding(true, item.isOnline());
            } else {
                // The plain AP tag appears only for an online device with an AP connection type
                // that is not allowed to bind.
                if (item.isOnline() && ConnDeviceModel.isApByConnType(item.getConnType()) && !item.isAllowBind()
                        && !ClientCache.isApOrStarUnbinding(item.getMac(), item.getConnType(), item.isAllowBind())) {
                    tabConnTagView.setConnTagAp(true, item.isOnline());
                }
            }
            tabConnTagView.setConnTagNotify(item.isSetNotifyed(), item.isOnline());
            tabConnTagView.setConnTagFamilyControl(item.isFamilyControl(), item.isOnline());

        }
    }



}
