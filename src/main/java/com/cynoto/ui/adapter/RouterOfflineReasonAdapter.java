/*
 * Shows offline-reason strings as rows and greys the trailing part of the first one only.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.cynoto.R;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class RouterOfflineReasonAdapter extends SuperAdapter<String> {

	public RouterOfflineReasonAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
		// Only the first item is styled, from its first "(" to the end. For example, "Power off
		// (check cable)" greys "(check cable)". The first item must contain "(" so that start is a
		// valid index.
		if (layoutPosition == 0) {
			SpannableStringBuilder builder = new SpannableStringBuilder(item);
			int start = item.indexOf("(");
			int end = item.length();
			builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.setText(R.id.tv_title, builder);
		} else {
			holder.setText(R.id.tv_title, item);
		}

	}

}
