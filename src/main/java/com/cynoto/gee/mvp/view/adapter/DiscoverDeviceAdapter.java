/*
 * Lists newly discovered devices that can be attached to the current router; each row shows an
 * icon, a name with a MAC-derived suffix, and connection tags. ClientCache decides whether the
 * device is already binding, using the current router id, the device MAC, its connection type and
 * its allow-bind flag. Binding rows get an AP-binding tag and no bind button. Other rows show the
 * bind button, whose click hands the device MAC to the Listener. Rows without a MAC are blanked.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.view.widget.TabConnTagView;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.log.LogUtil;

/**
 * 发现新设备
 */
public class DiscoverDeviceAdapter extends SuperAdapter<ConnDevice> {

    /**
     * Receives bind requests; when it is null, no click handler is attached to the bind button.
     */
    private Listener listener;

    public DiscoverDeviceAdapter(Context context, Listener listener) {
        super(context, R.layout.item_discover_device);
        this.listener = listener;
    }

    public interface Listener {

        void onClickBindDevice2CurrentRouter(final String deviceMac);

    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ConnDevice item) {

        if (item == null) {
            return;
        }

        final String deviceMac = item.getMac();

        // The MAC is needed for the name suffix and for the bind callback, so rows without one are
        // left blank with no bind button.
        if (TextUtils.isEmpty(deviceMac)) {
            holder.setVisibility(R.id.sdv_device_icon, View.GONE);
            ((TextView) holder.getView(R.id.tv_device_name)).setText("");
            ((TabConnTagView) holder.getView(R.id.tab_conn_tag_view)).initTag();
            holder.setVisibility(R.id.btn_set_star_online, View.GONE);
            return;
        }

        SimpleDraweeView sdv_device_icon = (SimpleDraweeView) holder.getView(R.id.sdv_device_icon);
        TextView tv_device_name = (TextView) holder.getView(R.id.tv_device_name);
        TabConnTagView tab_conn_tag_view = (TabConnTagView) holder.getView(R.id.tab_conn_tag_view);
        // Tags are reset before either branch, so tags from a previously bound row are cleared
        // before new ones are set.
        tab_conn_tag_view.initTag();

        // Rows the cache reports as binding get the same icon and name logic as other rows, but
        // they hide the bind button and set the AP-binding tag instead.
        if (ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), deviceMac, item.getConnType(), item.isAllowBind())) {
            LogUtil.logNormalError("==isApOrStarBinding==isApOrStarBinding-1-discoverDeviceMac=" + deviceMac);
            sdv_device_icon.setVisibility(View.VISIBLE);
            // A non-empty icon URL from the device wins; otherwise a bundled fallback is chosen by
            // connection type. The repeater check runs second, so it overrides the AP one if both
            // match. If neither matches, the icon view is left unchanged.
            if (item.getDevicon() != null && item.getDevicon().length() > 0) {
                sdv_device_icon.setImageURI(Uri.parse(item.getDevicon()));
            } else {
                if (DeviceModel.isApByConnType(item.getConnType())) {
                    sdv_device_icon.setImageURI(Uri.parse("res:///2130837821"));
                }
                if (DeviceModel.isRptByConnType(item.getConnType())) {// 中继路由
                    sdv_device_icon.setImageURI(Uri.parse("res:///2130837664"));
                }
            }
            holder.setVisibility(R.id.btn_set_star_online, View.GONE);
            // Without a device name, the text comes from a format string chosen by connection
            // type, filled with the suffix that getConnDeviceMacCodex(mac, 6, false) derives from
            // the MAC. With a name, the text is the name, an underscore and that same suffix. If
            // the name is empty and the type is neither AP nor repeater, the text is not set.
            if (TextUtils.isEmpty(item.getDevname())) {
                if (DeviceModel.isApByConnType(item.getConnType())) {
                    tv_device_name.setText(String.format(mContext.getString(R.string.conn_star_binding_title1), ConnDeviceModel.getConnDeviceMacCodex(deviceMac, 6, false)));
                }
                if (DeviceModel.isRptByConnType(item.getConnType())) {// 中继路由
                    tv_device_name.setText(String.format(mContext.getString(R.string.conn_star_binding_title), ConnDeviceModel.getConnDeviceMacCodex(deviceMac, 6, false)));
                }
            } else {
                tv_device_name.setText(item.getDevname() + "_" + ConnDeviceModel.getConnDeviceMacCodex(deviceMac, 6, false));
            }
            tab_conn_tag_view.setConnTagApBinding(true, true);
        } else {
            sdv_device_icon.setVisibility(View.VISIBLE);
            if (item.getDevicon() != null && item.getDevicon().length() > 0) {
                sdv_device_icon.setImageURI(Uri.parse(item.getDevicon()));
            } else {
                if (DeviceModel.isApByConnType(item.getConnType())) {
                    sdv_device_icon.setImageURI(Uri.parse("res:///2130837821"));
                }
                if (DeviceModel.isRptByConnType(item.getConnType())) {// 中继路由
                    sdv_device_icon.setImageURI(Uri.parse("res:///2130837664"));
                }
            }
            holder.setVisibility(R.id.btn_set_star_online, View.VISIBLE);
            if (TextUtils.isEmpty(item.getDevname())) {
                if (DeviceModel.isApByConnType(item.getConnType())) {
                    tv_device_name.setText(String.format(mContext.getString(R.string.conn_star_binding_title1), ConnDeviceModel.getConnDeviceMacCodex(deviceMac, 6, false)));
                }
                if (DeviceModel.isRptByConnType(item.getConnType())) {// 中继路由
                    tv_device_name.setText(String.format(mContext.getString(R.string.conn_star_binding_title), ConnDeviceModel.getConnDeviceMacCodex(deviceMac, 6, false)));
                }
            } else {
                tv_device_name.setText(item.getDevname() + "_" + ConnDeviceModel.getConnDeviceMacCodex(deviceMac, 6, false));
            }

            // deviceMac is final and captured, so each click reports the MAC of the row it was
            // bound to.
            if (listener != null) {
                holder.setOnClickListener(R.id.btn_set_star_online, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickBindDevice2CurrentRouter(deviceMac);
                    }
                });
            }
        }

    }

}
