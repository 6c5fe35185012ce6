/*
 * Lists devices with their smart QoS settings. What the two right-hand texts show depends on the
 * mode set through setCurrentModeType. In limit mode both lines show the up and down limits, or a
 * not-set label. In priority mode only the first line shows, with the priority description. With
 * no mode set, only the device name is bound.
 */
package com.cynoto.ui.adapter;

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
	 * Read on every bind, so it must be set before rows are bound, and rows must be rebound after
	 * it changes.
	 */
	private SmartQos.ModeTypeEnum modeType;

	public SmartQosMode2DeviceListAdapter(Context context) {
		super(context, R.layout.item_smart_qos_mode_2_device_list);
	}

	public void setCurrentModeType(SmartQos.ModeTypeEnum modeType){
		this.modeType = modeType;
	}

	public SmartQos.ModeTypeEnum getCurrentModeType(){
		return this.modeType;
	}

	@Override
	public void onBind(SuperViewHolder holder, final int itemViewType, final int layoutPosition, final DeviceSmartQos item) {
		if (item != null) {
			//device name
			holder.setText(R.id.tv_device_name, item.getDeviceName());

			//desc
			if(modeType != null){
				switch (modeType){
					//Device limit
					case QOS_LIMIT:
						// Both lines are cleared first, then filled by whichever branch below
						// runs.
						holder.setText(R.id.tv_right_desc_1, "");
						holder.setText(R.id.tv_right_desc_2, "");
						//is limited
						if (item.isLimited()){
							// Each limit is divided by 8 before being read as UnitK; a limit of
							// 800, for example, becomes 100. Up goes to the first line and down to
							// the second.
							TrafficUtil tDwon = new TrafficUtil(Long.valueOf(item.getLimitDown() / 8), TrafficUtil.Unit.UnitK).toUnit2();
							TrafficUtil tUp = new TrafficUtil(Long.valueOf(item.getLimitUp()/ 8), TrafficUtil.Unit.UnitK).toUnit2();
							holder.setText(R.id.tv_right_desc_1, String.format(mContext.getString(R.string.smart_qos_device_up_prefix), " " + tUp.getTraffic() + tUp.getTrafficUnit()));
							holder.setText(R.id.tv_right_desc_2, String.format(mContext.getString(R.string.smart_qos_device_down_prefix), " " + tDwon.getTraffic() + tDwon.getTrafficUnit()));
						}else {
							holder.setText(R.id.tv_right_desc_1, R.string.smart_qos_device_limit_up_not_set);
							holder.setText(R.id.tv_right_desc_2, R.string.smart_qos_device_limit_down_not_set);
						}
						holder.setVisibility(R.id.tv_right_desc_2, View.VISIBLE);
						break;
					case QOS_PRIORITY:
						// Priority mode hides the second line; limit mode makes it visible again.
						holder.setVisibility(R.id.tv_right_desc_2, View.GONE);
						holder.setText(R.id.tv_right_desc_1, "");
						if (item.getPrioType() != null){
							holder.setText(R.id.tv_right_desc_1, item.getPrioType().getPrioDesc());
						}else {
							//Default middle
							holder.setText(R.id.tv_right_desc_1, DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2.getPrioDesc());
						}
						break;
					default:break;
				}
			}
		}
	}
}
