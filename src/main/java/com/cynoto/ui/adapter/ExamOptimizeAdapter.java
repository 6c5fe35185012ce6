/*
 * Binds ExamItem suggestions into a layout chosen by the caller. The title, subtitle and button
 * label are resolved from resource names, and the button passes the row position to an optional
 * OnOptimizeClick.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.gee.util.ResUtil;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class ExamOptimizeAdapter extends SuperAdapter<ExamItem> {
    /**
     * May stay null. It is checked on each tap, so it can be set after rows are bound.
     */
    OnOptimizeClick onOptimizeClick;
    public ExamOptimizeAdapter(Context context,int layoutResId) {
        super(context,layoutResId);
    }

    public void setOnOptimizeClick(OnOptimizeClick onOptimizeClick){
        this.onOptimizeClick = onOptimizeClick;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int position, ExamItem item) {
        holder.setText(R.id.tv_exam_detail_title, ResUtil.getResIdentifierString(item.getItemName()));
        holder.setText(R.id.tv_exam_detail_sub_title,ResUtil.getResIdentifierString(item.getOptimizeContent()));
        holder.setText(R.id.btn_commit, ResUtil.getResIdentifierString(item.getOptimizeButtonName()));
        holder.setOnClickListener(R.id.btn_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onOptimizeClick != null){
                    // Sends the position captured when this row was last bound.
                    onOptimizeClick.onAction(position);
                }
            }
        });
        // The icon drawable is looked up by resource name, like the texts above.
        int optimizeIcon = ResUtil.getResIdentifierDrawable(item.getOptimizeIconSource());
        holder.setImageResource(R.id.iv_exam_detail_optimize_icon, optimizeIcon);
    }

    public interface OnOptimizeClick{
        public void onAction(int position);
    }


}
