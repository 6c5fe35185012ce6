/*
 * Binds a speed test history entry. The test time is shown split across lines, and the up and down
 * totals are converted from KB to MB for display.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.inter.SpeedTestHistory;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.TrafficUtil;

public class SpeedTestHistoryAdapter extends SuperAdapter<SpeedTestHistory> {

    public SpeedTestHistoryAdapter(Context context) {
        super(context, R.layout.item_speed_test_history);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, SpeedTestHistory item) {
        if (item == null) return;

        String time = item.getTestTime();
        if (!TextUtils.isEmpty(time)) {
            // Every space becomes a line break, so a time made of a date part and a clock part
            // separated by one space shows as two lines. An empty time leaves the view as it was.
            time = time.replace(" ", "\n");
            holder.setText(R.id.tv_speed_test_history_time, time);
        }

        //up down总值 单位转换，原始单位是KB，转换为MB表示

        TrafficUtil.Traffic testUp = TrafficUtil.getTargetTraffic(item.getTestUp(), TrafficUtil.TrafficUnit.UnitKB, TrafficUtil.TrafficUnit.UnitMB);
        TrafficUtil.Traffic testDown = TrafficUtil.getTargetTraffic(item.getTestDown(), TrafficUtil.TrafficUnit.UnitKB, TrafficUtil.TrafficUnit.UnitMB);


        // When a conversion returns null, that text view keeps its previous value.
        if (testUp != null) {
            holder.setText(R.id.tv_speed_test_history_up, testUp.getDataDesc());
        }

        if (testDown != null) {
            holder.setText(R.id.tv_speed_test_history_down, testDown.getDataDesc());
        }


    }

}
