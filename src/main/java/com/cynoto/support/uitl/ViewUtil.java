package com.cynoto.support.uitl;

import android.content.Context;
import android.view.View;

/**
 * 视图尺寸工具
 */
public class ViewUtil {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Height the view asks for with no size limit, measured now; a view not laid out yet gives its
     * wrapped content height.
     */
    public static int getViewMeasuredHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
