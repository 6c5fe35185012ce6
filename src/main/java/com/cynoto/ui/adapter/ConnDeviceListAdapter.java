/*
 * Binds ConnDevice entries into connected-device rows. onBind fills, in order, the name and
 * special-care marker, the connection details, a self-device marker, the icon with its fallbacks,
 * and one colored tag. Two fields set from outside shape every bind. isRpt switches the connection
 * details to a compact MAC-only form. A running smartQos lets its QoS tag win over the AP tags.
 * Each branch sets visibility for the views it touches, so reused rows don't keep state from an
 * earlier device.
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
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DrawableUtil;
import com.cynoto.support.uitl.TrafficUtil;

@Deprecated
public class ConnDeviceListAdapter extends SuperAdapter<ConnDevice> {
    /**
     * Null or not running means no QoS tag is considered.
     */
    private SmartQos smartQos;
    /**
     * When true, every row shows the MAC in place of the connection mode and hides RSSI, time and
     * traffic.
     */
    private boolean isRpt;

    public ConnDeviceListAdapter(Context context) {
        super(context, R.layout.item_conn_device_list);
    }

    /**
     * Neither setter refreshes the list, so rows already on screen keep their old look until they
     * are bound again.
     */
    public void setSmartQos(SmartQos smartQos) {
        this.smartQos = smartQos;
    }

    public void setIsRpt(boolean isRpt) {
        this.isRpt = isRpt;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ConnDevice item) {
        // A null item leaves the row untouched.
        if (item != null) {
            String nameDesc = item.getName();
            holder.setText(R.id.tv_device_name, nameDesc);

            // This is set outside the isRpt split, so the special-care marker appears in both
            // modes.
            holder.setVisibility(R.id.tv_conn_tag_special_care, ConnDeviceModel.isSpecialCare(item.getNotifyType()) ? View.VISIBLE : View.GONE);
            if (!isRpt) {
                // Online rows get a black name and no offline badge, and have their connection
                // mode, RSSI, time and traffic filled in.
                if (item.isOnline()) {
                    holder.setTextColor(R.id.tv_device_name,
                            mContext.getResources().getColor(R.color.text_color_black));
                    holder.setVisibility(R.id.tv_device_offline, View.GONE);
                    String connMode;
                    // Guests are labeled as such whatever their link. For master devices the raw
                    // connMode values wire and usb map to localized labels, and any other value is
                    // shown as it comes.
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
                    holder.setText(R.id.tv_device_conn_mode, connMode);
                    // Tested on the raw connMode rather than the label above, so a guest on Wi-Fi
                    // still shows its RSSI.
                    if (ConnDeviceModel.isWiFiConnByConnMode(item.getConnMode())) {
                        holder.setText(R.id.tv_device_conn_rssi, String.format(mContext.getString(R.string.device_conn_rssi), item.getRssi()));
                        holder.setVisibility(R.id.tv_device_conn_rssi, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_device_conn_rssi, View.GONE);
                    }
                    // The time line comes from the last online time, passed with the context to
                    // MyDateUtil for a relative description.
                    String lastestOnlineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(mContext,
                            item.getLastOnlineTime());
                    // Pink marks a device that just came online; the match is against the
                    // localized just-now string, so it depends on the date helper returning
                    // exactly that text.
                    if (mContext.getString(R.string.date_just_now).equals(lastestOnlineTime)) {
                        holder.setTextColor(R.id.tv_device_conn_time_desc,
                                mContext.getResources().getColor(R.color.text_color_pink));
                    } else {
                        holder.setTextColor(R.id.tv_device_conn_time_desc,
                                mContext.getResources().getColor(R.color.text_color_gray));
                    }
                    holder.setText(R.id.tv_device_conn_time_desc, lastestOnlineTime);
                    holder.setVisibility(R.id.tv_device_conn_time_desc, View.VISIBLE);

                    int trafficIconResId;
                    // Shows the larger direction with its icon: down 300 and up 20 takes the down
                    // branch, equal nonzero values take the up branch, and both 0 shows a fixed 0
                    // KB/s.
                    if (item.getTrafficDown() == 0 && item.getTrafficUp() == 0) {
                        holder.setText(R.id.tv_device_traffic, "0 KB/s");
                        trafficIconResId = R.drawable.ic_traffic_null;
                    } else if (item.getTrafficDown() > item.getTrafficUp()) {
                        // The toUnit2 result supplies both the number and its unit text.
                        TrafficUtil downData = new TrafficUtil(item.getTrafficDown(), TrafficUtil.Unit.UnitK).toUnit2();
                        holder.setText(R.id.tv_device_traffic, downData.getTraffic() + downData.getTrafficUnit());
                        trafficIconResId = R.drawable.ic_traffic_down;
                    } else {
                        TrafficUtil upData = new TrafficUtil(item.getTrafficUp(), TrafficUtil.Unit.UnitK).toUnit2();
                        holder.setText(R.id.tv_device_traffic, upData.getTraffic() + upData.getTrafficUnit());
                        trafficIconResId = R.drawable.ic_traffic_up;
                    }
                    holder.setTextLeftDrawable(R.id.tv_device_traffic, DrawableUtil.getDrawable(mContext, trafficIconResId));
                    holder.setVisibility(R.id.tv_device_traffic, View.VISIBLE);
                } else {
                    // Offline rows use the last offline time and always show it in gray, with
                    // traffic hidden.
                    holder.setTextColor(R.id.tv_device_name,
                            mContext.getResources().getColor(R.color.text_color_gray));
                    holder.setVisibility(R.id.tv_device_traffic, View.GONE);
                    holder.setVisibility(R.id.tv_device_offline, View.VISIBLE);
                    holder.setText(R.id.tv_device_conn_mode, R.string.conn_device_offlined);
                    holder.setVisibility(R.id.tv_device_conn_rssi, View.GONE);
                    String lastestOfflineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(mContext,
                            item.getLastOfflineTime());
                    holder.setTextColor(R.id.tv_device_conn_time_desc,
                            mContext.getResources().getColor(R.color.text_color_gray));
                    holder.setText(R.id.tv_device_conn_time_desc, lastestOfflineTime);
                    holder.setVisibility(R.id.tv_device_conn_time_desc, View.VISIBLE);
                }
            } else {
                holder.setVisibility(R.id.tv_device_offline, View.GONE);
                // Requires a non-null MAC, since it is upper-cased without a check.
                holder.setText(R.id.tv_device_conn_mode, item.getMac().toUpperCase());
                holder.setVisibility(R.id.tv_device_conn_rssi, View.GONE);
                holder.setVisibility(R.id.tv_device_conn_time_desc, View.GONE);
                holder.setVisibility(R.id.tv_device_traffic, View.GONE);
                holder.setTextLeftDrawable(R.id.tv_device_traffic, null);
            }

            // The marker shows when isSelfDevice accepts the item's MAC, and is hidden otherwise
            // so reused rows drop it.
            if (ConnDeviceModel.isSelfDevice(item.getMac())) {
                holder.setVisibility(R.id.iv_is_self_device, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_is_self_device, View.GONE);
            }

            SimpleDraweeView sdv_device_icon = holder.getView(R.id.sdv_device_icon);
            // Enzd IoT devices use one of two built-in images chosen by isEnzdArea on the model,
            // and never show the brand badge.
            if (ConnDeviceModel.isEnzd(item.getVendor()) && ConnDeviceModel.isIotByConnType(item.getConnType())) {
                holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
                // 内置图标，按资源 id 加载
                if (ConnDeviceModel.isEnzdArea(item.getModel())) {
                    sdv_device_icon.setImageURI(Uri.parse("res:///2130837993"));
                } else {
                    sdv_device_icon.setImageURI(Uri.parse("res:///2130837994"));
                }
            } else {
                String deviceIconUrl = item.getIcon();
                // With no icon on the item, the icon URL is looked up by MAC through
                // ConnDeviceModel before falling back to the brand badge.
                if (TextUtils.isEmpty(deviceIconUrl)) {
                    deviceIconUrl = ConnDeviceModel.getDeviceIconUrlByMac(item.getMac());
                    LogUtil.logNormalError("======getDeviceIconUrlByMac===ConnDeviceListAdapter====MAC==" + item.getMac() + "==从内存中获取的deviceIconUrl==" + deviceIconUrl);
                }
                // Fallback order: icon URL, then the upper-cased brand name as a text badge, then
                // a blank image.
                if (!TextUtils.isEmpty(deviceIconUrl)) {
                    sdv_device_icon.setImageURI(Uri.parse(deviceIconUrl));
                    holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
                } else if (!TextUtils.isEmpty(item.getDeviceBrandName())) {
                    sdv_device_icon.setImageURI(null);
                    holder.setText(R.id.tv_default_device_bg, item.getDeviceBrandName().toUpperCase());
                    holder.setVisibility(R.id.tv_default_device_bg, View.VISIBLE);
                } else {
                    sdv_device_icon.setImageURI(null);
                    holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
                }
            }

            // All three ids stay 0 to mean no tag; generated resource ids are never 0, and each
            // branch below sets the three together.
            int tagTextResId = 0, tagTextColorId = 0, tagTextColorBgResId = 0;
            if (smartQos != null && smartQos.isRunning()) {
                DeviceSmartQos deviceSmartQos = item.getDeviceSmartQos();
                // Priority mode tags only priority 1 as high (blue) and priority 3 as low
                // (orange), and any other or missing priority gets no QoS tag; limit mode tags
                // only limited devices.
                switch (smartQos.getModeType()) {
                    case QOS_PRIORITY:
                        if (deviceSmartQos != null && deviceSmartQos.getPrioType() != null) {
                            switch (deviceSmartQos.getPrioType()) {
                                case QOS_PRIO_1:
                                    tagTextResId = R.string.tag_smart_qos_prio_high;
                                    tagTextColorId = R.color.tag_blue;
                                    tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_blue;
                                    break;
                                case QOS_PRIO_3:
                                    tagTextResId = R.string.tag_smart_qos_prio_low;
                                    tagTextColorId = R.color.tag_orange;
                                    tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_orange;
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case QOS_LIMIT:
                        if (deviceSmartQos != null && deviceSmartQos.isLimited()) {
                            tagTextResId = R.string.tag_smart_qos_limit;
                            tagTextColorId = R.color.tag_orange;
                            tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_orange;
                        }
                        break;
                    default:
                        break;
                }
            }
            // AP tags apply only when no QoS tag was chosen, and the first matching check wins:
            // bound AP, then a binding in progress for the current router (skipped for repeater
            // devices), then from AP, then from star.
            if (tagTextResId == 0 && tagTextColorId == 0 && tagTextColorBgResId == 0) {
                if (ConnDeviceModel.isApByConnType(item.getConnType())) {
                    tagTextResId = R.string.tag_ap_binded;
                    tagTextColorId = R.color.tag_green;
                    tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
                } else if (!ConnDeviceModel.isRptByConnType(item.getConnType()) && ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), item.getMac())) {
                    tagTextResId = R.string.tag_ap_binding;
                    tagTextColorId = R.color.tag_green;
                    tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
                } else if (ConnDeviceModel.isFromApByConnApType(item.getConnApType())) {
                    tagTextResId = R.string.tag_from_ap;
                    tagTextColorId = R.color.tag_green;
                    tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
                } else if (ConnDeviceModel.isFromStarByConnApType(item.getConnApType())) {
                    tagTextResId = R.string.tag_from_star;
                    tagTextColorId = R.color.tag_green;
                    tagTextColorBgResId = R.drawable.shape_tag_hollow_rect_green;
                }
            }
            // Either all three ids are set or none are; a row without a tag hides the view, so a
            // reused row drops an earlier tag.
            if (tagTextResId != 0 && tagTextColorId != 0 && tagTextColorBgResId != 0) {
                holder.setText(R.id.tv_conn_tag, tagTextResId);
                holder.setTextColor(R.id.tv_conn_tag, mContext.getResources().getColor(tagTextColorId));
                holder.setBackgroundResource(R.id.tv_conn_tag, tagTextColorBgResId);
                holder.setVisibility(R.id.tv_conn_tag, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_conn_tag, View.GONE);
            }
        }

    }

}
