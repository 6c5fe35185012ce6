/*
 * List adapter for device brands that marks one brand as the current choice. onBind compares each
 * item's brand id with the id given through setCurrentSelectBrandId. The matching row shows the
 * selected icon and a highlight text color, and every other row hides the icon and uses the plain
 * color.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDeviceBrand;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class ConnDeviceBrandAdapter extends SuperAdapter<ConnDeviceBrand> {

    /**
     * Null or empty highlights no row. The setter does not refresh the list itself, so rows
     * already bound keep their old marking until they bind again.
     */
    private String currentSelectBrandId;

    public ConnDeviceBrandAdapter(Context context) {
        super(context, R.layout.item_conn_device_brand);
    }

    public void setCurrentSelectBrandId(String currentSelectBrandId) {
        this.currentSelectBrandId = currentSelectBrandId;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ConnDeviceBrand item) {
        if (item != null) {
            holder.setText(R.id.tv_brand_name, item.getBrandName());

            boolean isCurrentDeviceBrand = false;
            // Example: with the stored id "12", only the item whose getBrandId() is "12" is
            // marked. A null or empty stored id marks nothing.
            if (!TextUtils.isEmpty(currentSelectBrandId) && currentSelectBrandId.equals(item.getBrandId())) {
                isCurrentDeviceBrand = true;
            }
            holder.setVisibility(R.id.iv_is_selected_status, isCurrentDeviceBrand ? View.VISIBLE : View.GONE);
            holder.setTextColor(R.id.tv_brand_name, isCurrentDeviceBrand ? mContext.getResources().getColor(R.color.text_color_0e90ff) : mContext.getResources().getColor(R.color.text_color_7d7d7d));
        }
    }
}
