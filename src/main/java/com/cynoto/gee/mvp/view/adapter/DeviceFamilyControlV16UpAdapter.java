/*
 * Lists family-control rules, each row showing its repeat description and start–stop time, with a
 * trailing control that depends on a shared page mode. In normal mode the row shows a switch, and
 * each toggle is forwarded to the Listener as a start or stop call carrying the rule's rid, device
 * MAC and rule id. In edit mode the switch is hidden and a checkbox mirrors the rule's selection
 * instead. The owner flips the mode through notifyPageStatusChanged, which also replaces the rows
 * so every visible item is rebound under the new mode.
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
 * 设备-家长控制-列表：Item
 */
public class DeviceFamilyControlV16UpAdapter extends SuperAdapter<FamilyControlRule> {

    /**
     * Receives start/stop requests from the switch; when it is null, toggles are ignored.
     */
    private Listener listener;
    private boolean isPageStatusEdit = false;

    public DeviceFamilyControlV16UpAdapter(Context context, Listener listener) {
        super(context, R.layout.item_device_family_control_v16_up);
        this.listener = listener;
    }

    public interface Listener {

        void onStartRule(final String rid, final String deviceMac, final String ruleId);

        void onStopRule(final String rid, final String deviceMac, final String ruleId);

    }

    /**
     * The flag is stored before replaceAll so that the rebinding it triggers already reads the new
     * mode.
     */
    public void notifyPageStatusChanged(final boolean isPageStatusEdit, final List<FamilyControlRule> items) {
        this.isPageStatusEdit = isPageStatusEdit;
        replaceAll(items);
    }

    public boolean isPageStatusEdit() {
        return isPageStatusEdit;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, final FamilyControlRule model) {

        if (model == null) {
            return;
        }

        String weekday = parseDateDescribe(model);

        holder.setText(R.id.tv_family_control_rule_weekday_v16_up, weekday);
        holder.setText(R.id.tv_family_control_rule_time_v16_up, model.getStartTime() + " ～ " + model.getStopTime());

        if (isPageStatusEdit) {
            // 编辑状态
            holder.setVisibility(R.id.sb_item_cell_switch_btn_v16_up, View.GONE);

            // The checkbox only mirrors model.isSelected(); this adapter attaches no listener to
            // it.
            CheckBox cb_check_box = (CheckBox) holder.getView(R.id.cb_check_box_v16_up);
            cb_check_box.setChecked(model.isSelected());
            holder.setVisibility(R.id.cb_check_box_v16_up, View.VISIBLE);
        } else {
            // 非编辑状态
            holder.setVisibility(R.id.cb_check_box_v16_up, View.GONE);

            final SwitchButton sb_item_cell_switch_btn = (SwitchButton) holder.getView(R.id.sb_item_cell_switch_btn_v16_up);

            sb_item_cell_switch_btn.setChecked(model.isRunning());
            holder.setVisibility(R.id.sb_item_cell_switch_btn_v16_up, View.VISIBLE);

            // A new listener is set on every bind, so a recycled switch reports the rule of its
            // current row rather than one it showed earlier.
            sb_item_cell_switch_btn.setListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean isChecked) {
                    if (listener == null) {
                        return;
                    }
                    if (isChecked) {
                        listener.onStartRule(model.getRid(), model.getDeviceMac(), model.getRuleId());
                    } else {
                        listener.onStopRule(model.getRid(), model.getDeviceMac(), model.getRuleId());
                    }
                }
            });
        }

    }

    /**
     * Builds the repeat label: NOREPEAT gives the "today" string, WORKDAY and HOLIDAY give their
     * own strings, and SELFDEFINE gives the text built from the chosen weekdays; any other repeat
     * type yields an empty string.
     */
    private String parseDateDescribe(final FamilyControlRule model) {
        String weekday = "";
        switch (model.getRepeatType()) {
            case NOREPEAT:
                weekday = getContext().getString(R.string.today);
                break;
            case SELFDEFINE:
                weekday = FamilyControlRuleModel.getWeekdayDescFromEnumList(model.getWeekdayEnumList());
                // The weekday helper can return the marker "WEEKDAY_ALL", which is swapped for the
                // localized repeat-all text instead of being shown raw.
                if ("WEEKDAY_ALL".equals(weekday)) {
                    weekday = mContext.getString(R.string.conn_family_control_add_rule_repeat_all);
                }
                break;
            case WORKDAY:
                weekday = getContext().getString(R.string.workdays);
                break;
            case HOLIDAY:
                weekday = getContext().getString(R.string.holidays);
                break;

            default:
                break;
        }
        return weekday;
    }

}
