/*
 * Binds devices to rows in a layout chosen by the caller, showing each name and its downstream
 * traffic as a rate built by parseBindWidth.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

import java.text.DecimalFormat;

public class InternetSpeedTestAdapter extends SuperAdapter<ConnDevice> {

    private static DecimalFormat format = new DecimalFormat(" ");
    private static DecimalFormat format1 = new DecimalFormat("#0.0");

    public InternetSpeedTestAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ConnDevice item) {
        if (item != null) {
            holder.setText(R.id.tv_item_internet_speed_devname, item.getName());
            holder.setText(R.id.tv_item_internet_speed_speed, parseBindWidth(item.getTrafficDown()));
        }
    }

    /**
     * The value is multiplied by 8, and the Mbps test uses integer division. For 230000 the test
     * gives 1840000/1000/1000 = 1, which is not above 1, so the Kbps branch formats 1840. For
     * 500000 the test gives 4, and format1 shows 4.0Mbps. A value of 0 gives 0Mbps.
     */
    private String parseBindWidth(long totalTrafficDown) {
        String formatTrafficDown = totalTrafficDown == 0 ? totalTrafficDown + "Mbps" : totalTrafficDown * 8 / 1000 / 1000 > 1 ?
                format1.format(totalTrafficDown * 8 / 1000.0 / 1000) + "Mbps" : format.format(totalTrafficDown * 8 / 1000) + "Kbps";
        return formatTrafficDown;
    }
}
