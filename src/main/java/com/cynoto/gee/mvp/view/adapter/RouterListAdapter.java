/*
 * Binds each Router to a router list row. A row has an icon chosen by board, the alias name marked
 * with the router's running operation or offline state, a mark for the current router, and a mark
 * when the device is linked to this router. The state comes from static lookups:
 * RouterActiveConfig by rid, RouterManager's current id and DeviceModel by mac. A row shows that
 * state only as it was at the row's last bind.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.util.RouterIconUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class RouterListAdapter extends SuperAdapter<Router> {

    public RouterListAdapter(Context context) {
        super(context, R.layout.item_router_list);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Router item) {
        if (item == null) {
            return;
        } else {
            holder.setSimpleDraweeURI(R.id.sdv_router_icon, RouterIconUtil.getRouterIconUrl(item.getBoard()));


            // Name, colour, opacity and both marks are set only when RouterActiveConfig returns a
            // record for this rid. Without a record, only the icon is bound.
            RouterActiveConfig.RouterActive routerActive = RouterActiveConfig.getRouterActiveMode(item.getRid());
            if (routerActive != null) {  //活动路由器

                //设置 路由器正在 升级 /恢复出厂 /重启/恢复网络/解绑 Id
                int failModeId = 0;
                // failModeId stays 0 when the record has no mode or a mode not listed below. The
                // code further down treats 0 as "no operation running".
                if (routerActive.getActiveMode() != null) {

                    switch (routerActive.getActiveMode()) {
                        case ACTIVE_MODE_CODE_RESET_ING:
                            failModeId = R.string.router_status_reset;
                            break;

                        case ACTIVE_MODE_CODE_REBOOT_ING:
                            failModeId = R.string.router_status_reboot;
                            break;

                        case ACTIVE_MODE_CODE_UPGRADE_ING:
                            failModeId = R.string.router_status_upgrade;
                            break;

                        case ACTIVE_MODE_CODE_RECOVERY_NETWORK_ING:
                            failModeId = R.string.router_status_reset_part;
                            break;

                        case ACTIVE_MODE_CODE_UNBIND_AP_ING:
                            failModeId = R.string.router_status_unbind_ap;
                            break;
                    }
                }

                // An online router shows its plain alias, or "alias [operation]" while an
                // operation runs, in white text with the icon fully opaque. For example, an online
                // router that is rebooting shows its alias followed by " [" plus the reboot string
                // plus "]".
                if (item.isOnline()) {
                    String routerName = "";
                    if (failModeId == 0) {
                        routerName = item.getAliasName();
                    } else {
                        routerName = item.getAliasName() + " [" + getContext().getString(failModeId) + "]";
                    }
                    holder.setText(R.id.tv_router_list_router_name, routerName);
                    holder.setTextColorByResouce(R.id.tv_router_list_router_name, R.color.text_color_white);
                    holder.setAlpha(R.id.sdv_router_icon, 1);
                } else {  //离线路由器
                    if (failModeId == 0) {   //表示 没有操作
                        failModeId = R.string.router_status_offline;
                    }
                    // An offline router always gets a bracketed suffix: the running operation if
                    // there is one, otherwise the offline string. The text uses the offline colour
                    // and the icon is drawn at half opacity.
                    String routerName = item.getAliasName() + " [" + getContext().getString(failModeId) + "]";
                    holder.setText(R.id.tv_router_list_router_name, routerName);
                    holder.setTextColorByResouce(R.id.tv_router_list_router_name, R.color.text_color_router_list_offline);
                    holder.setAlpha(R.id.sdv_router_icon, 0.5f);
                }


                //设置 选中的路由器
                if (RouterManager.getCurrentRouterId().equals(item.getRid())) {
                    // Only the router whose rid equals the current router id shows the selected
                    // mark. INVISIBLE keeps the mark's space in the layout, so row content does
                    // not shift.
                    holder.setVisibility(R.id.iv_router_list_selected_status, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_router_list_selected_status, View.INVISIBLE);
                }

                // The link marker depends on DeviceModel matching this router's MAC address.
                if (DeviceModel.isDeviceLinkedRouter(item.getMac())) {
                    holder.setVisibility(R.id.tv_conn_link_router_status, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_conn_link_router_status, View.INVISIBLE);
                }
            }


        }
    }


}
