/*
 * Parental-control rule list adapter with two modes. In normal mode a row shows the rule's
 * weekdays, its time range and a switch set from isRunning. Flipping the switch calls the
 * Listener's onStartRule or onStopRule with the rule's router id, device MAC and rule id. In edit
 * mode the switch is hidden and a check box shows the rule's selected flag.
 * notifyPageStatusChanged changes the mode and replaces the data in one call.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleModel;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

import java.util.List;

/**
 * 家长控制规则列表适配器
 */
public class DeviceFamilyControlAdapter extends SuperAdapter<FamilyControlRule> {

    /**
     * May be null; switch changes are then ignored.
     */
    private Listener listener;
    /**
     * Starts false, so rows show switches until notifyPageStatusChanged(true, ...) is called.
     */
    private boolean isPageStatusEdit = false;

    public DeviceFamilyControlAdapter(Context context, Listener listener) {
        super(context, R.layout.item_device_family_control);
        this.listener = listener;
    }

    /**
     * @param isPageStatusEdit 是否为编辑状态
     * @param dataList 数据源
     */
    public void notifyPageStatusChanged(boolean isPageStatusEdit, List<FamilyControlRule> dataList) {
        // The flag is set before replaceAll, so any binding that replaceAll triggers already sees
        // the new mode.
        this.isPageStatusEdit = isPageStatusEdit;
        this.replaceAll(dataList);
    }

    public boolean isPageStatusEdit() {
        return isPageStatusEdit;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, final FamilyControlRule item) {
        if (item != null) {
            String weekdayListDesc = FamilyControlRuleModel.getWeekdayDescFromEnumList(item.getWeekdayEnumList());
            // The model can return the marker text WEEKDAY_ALL, which is replaced by the localized
            // repeat-all string. Any other description is shown as returned.
            if ("WEEKDAY_ALL".equals(weekdayListDesc)) {
                weekdayListDesc = mContext.getString(R.string.conn_family_control_add_rule_repeat_all);
            }
            holder.setText(R.id.tv_family_control_rule_weekday, weekdayListDesc);

            // Start and stop times are joined with " ～ ", e.g. "08:00" and "21:30" give "08:00 ～
            // 21:30".
            holder.setText(R.id.tv_family_control_rule_time, item.getStartTime() + " ～ " + item.getStopTime());

            //编辑状态，显示选择box
            if (isPageStatusEdit) {
                // In edit mode the check box shows item.isSelected(); no listener is attached to
                // it here.
                holder.setVisibility(R.id.sb_item_cell_switch_btn, View.GONE);

                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check_box);
                checkBox.setChecked(item.isSelected());
                holder.setVisibility(R.id.cb_check_box, View.VISIBLE);
            } else {
                // In normal mode the check box is hidden, and the switch is set from isRunning
                // before a listener is attached.
                holder.setVisibility(R.id.cb_check_box, View.GONE);

                SwitchButton switchButton = (SwitchButton) holder.getView(R.id.sb_item_cell_switch_btn);
                switchButton.setChecked(item.isRunning());
                holder.setVisibility(R.id.sb_item_cell_switch_btn, View.VISIBLE);

                // A new listener is attached on every bind, capturing this row's item, so the ids
                // sent come from the rule now shown in the row.
                switchButton.setListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        // Checked starts the rule and unchecked stops it. Both calls pass the
                        // item's rid, device MAC and rule id.
                        if (listener != null) {
                            if (isChecked) {
                                listener.onStartRule(item.getRid(), item.getDeviceMac(), item.getRuleId());
                            } else {
                                listener.onStopRule(item.getRid(), item.getDeviceMac(), item.getRuleId());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 回调
     */
    public interface Listener {
        /**
         * Receives switch changes from normal-mode rows; routerId is the rule's getRid().
         */
        void onStartRule(String routerId, String deviceMac, String ruleId);

        void onStopRule(String routerId, String deviceMac, String ruleId);
    }
}
