package com.cynoto.gee.util;

import android.view.View;

/**
 * Description: 滚动控件辅助工具类
 */
public class ScrollViewUtil {

    /**
     * 滚动到底部: scrolls scroll so that the end of inner, its content, shows. Posted, so content
     * set just before is laid out first.
     *
     * @param scroll 滚动控件
     * @param inner  滚动控件里的内容
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        scroll.post(new Runnable() {
            @Override
            public void run() {
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                scroll.scrollTo(0, Math.max(offset, 0));
            }
        });
    }
}
