/*
 * Creates blank spacer views whose height comes from a dimension resource, laid out as children of
 * an AbsListView.
 */
package com.cynoto.gee.util;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * Description: 列表控件辅助工具类;
 */
public class ListViewUtil {

    /**
     * 返回一个指定高度的空View<br/>
     * 如果资源id为0，那么返回的就是null；<br/>
     * 参数heightResId为高度的尺寸资源id。
     * 
     * @param context Context
     * @param heightResId 高度的尺寸资源id
     * @return 空View或null
     */
    public static View buildHeightView(Context context, int heightResId) {
        if(heightResId == 0) {
            return null;
        }
        View view = new View(context);
        // AbsListView.LayoutParams matches the list parent. The height is the resource's pixel
        // size, so a 10dp dimension at density 2 gives 20 pixels.
        view.setLayoutParams(new AbsListView.LayoutParams(0,
                context.getResources().getDimensionPixelSize(heightResId)));
        return view;
    }
}
