/*
 * Binds devices to rows for the smart QoS priority and limit modes. The mode stored through
 * setCurrentModeType decides what the two right-hand text views show. With a null mode, only the
 * device name is bound.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.TrafficUtil;

public class SmartQosMode2DeviceListAdapter extends SuperAdapter<DeviceSmartQos> {

    /**
     * 该Adapter用于限速、优先模式的设备列表
     * 由 mode type 区分显示内容，为null时不显示右侧描述
     */
    private SmartQos.ModeTypeEnum modeType;

    public SmartQosMode2DeviceListAdapter(Context context) {
        super(context, R.layout.item_smart_qos_mode_2_device_list);
    }

    /**
     * This only stores the mode. Rows on screen change only when they are bound again.
     */
    public void setCurrentModeType(SmartQos.ModeTypeEnum modeType) {
        this.modeType = modeType;
    }

    public SmartQos.ModeTypeEnum getCurrentModeType() {
        return modeType;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, final DeviceSmartQos item) {
        if(item == null) return;

        holder.setText(R.id.tv_device_name,item.getDeviceName());
        // With a null mode, or any mode other than the two handled cases, the right-hand views are
        // left untouched.
        if(modeType != null) {
            switch (modeType) {
                // Priority mode uses only the first text view and hides the second.
                case QOS_PRIORITY:
                    holder.setVisibility(R.id.tv_right_desc_2, View.GONE);

                    holder.setText(R.id.tv_right_desc_1,""); //先置空，防止复用时残留
                    if(item.getPrioType() != null) {
                        holder.setText(R.id.tv_right_desc_1, item.getPrioType().getPrioDesc());
                    }else {
						// 优先级为null时默认为优先级2
                        holder.setText(R.id.tv_right_desc_1, DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2.getPrioDesc());
                    }
                    break;
                // Both views are cleared first so that every path below starts from empty text.
                case QOS_LIMIT:
                    holder.setText(R.id.tv_right_desc_1, "");
                    holder.setText(R.id.tv_right_desc_2, "");
                    // For a running limit, each value is divided by 8 before getAutoTraffic picks
                    // a display unit starting from KB. For example, a limit of 8000 becomes 1000
                    // KB before a unit is chosen. When no limit is running, the two "not set"
                    // strings are shown instead.
                    if (item.isLimitRunning()) {
						//除以8后以KB为单位
                        TrafficUtil.Traffic tUp = TrafficUtil.getAutoTraffic(item.getLimitUp()/8, TrafficUtil.TrafficUnit.UnitKB);
                        TrafficUtil.Traffic tDwon = TrafficUtil.getAutoTraffic(item.getLimitDown()/8, TrafficUtil.TrafficUnit.UnitKB);
                        // The prefix string is used as a format template, and the speed with a
                        // leading space fills its placeholder.
                        holder.setText(R.id.tv_right_desc_1, String.format(mContext.getString(R.string.smart_qos_device_up_prefix), " " + tUp.getSpeedDataWithUnitDesc()));
                        holder.setText(R.id.tv_right_desc_2, String.format(mContext.getString(R.string.smart_qos_device_down_prefix), " " + tDwon.getSpeedDataWithUnitDesc()));
                    } else {
                        holder.setText(R.id.tv_right_desc_1, R.string.smart_qos_device_limit_up_not_set);
                        holder.setText(R.id.tv_right_desc_2, R.string.smart_qos_device_limit_down_not_set);
                    }
                    // The second view is shown again here because priority mode may have hidden it
                    // on this reused row.
                    holder.setVisibility(R.id.tv_right_desc_2, View.VISIBLE);
                    break;
            }
        }
    }

}
