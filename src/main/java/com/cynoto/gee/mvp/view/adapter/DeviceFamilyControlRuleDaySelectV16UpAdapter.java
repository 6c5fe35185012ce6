/*
 * Binds one weekday option per row of the rule's repeat-day picker, showing the weekday's label
 * and a check mark only when that day is selected.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleWeekdaySelect;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

/**
 * 添加-设备-家长管理-规则-重复(V16:UP)-子项
 */
public class DeviceFamilyControlRuleDaySelectV16UpAdapter extends SuperAdapter<FamilyControlRuleWeekdaySelect> {

    public DeviceFamilyControlRuleDaySelectV16UpAdapter(Context context) {
        super(context, R.layout.item_device_family_control_rule_day_select_v16_up);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, final FamilyControlRuleWeekdaySelect model) {

        if (model == null || model.getWeekday() == null) {
            return;
        }

        holder.setText(R.id.tv_rule_day_v16_up, model.getWeekday().getValue());

        // GONE rather than INVISIBLE, so unselected rows reserve no space for the mark; it is
        // written on every bind so a recycled row never keeps another day's mark.
        holder.setVisibility(R.id.iv_is_select_v16_up, model.isSelected() ? (View.VISIBLE) : (View.GONE));
    }

}
