/*
 * List adapter for choosing the weekdays of a filter rule. Each FamilyControlRuleWeekdaySelect row
 * shows its weekday's value as text and a tick icon when the day is selected.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleWeekdaySelect;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

/**
 * 过滤规则周列表适配器
 */
public class DeviceFamilyControlRuleDaySelectAdapter extends SuperAdapter<FamilyControlRuleWeekdaySelect> {

    public DeviceFamilyControlRuleDaySelectAdapter(Context context) {
        super(context, R.layout.item_device_family_control_rule_day_select);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, FamilyControlRuleWeekdaySelect item) {
        // A null item or weekday leaves the row unbound. Otherwise the tick shows only for
        // selected days and is set to gone for the others.
        if (item != null && item.getWeekday() != null) {
            holder.setText(R.id.tv_rule_day, item.getWeekday().getValue());
            holder.setVisibility(R.id.iv_is_select, item.isSelected() ? View.VISIBLE : View.GONE);
        }
    }
}
