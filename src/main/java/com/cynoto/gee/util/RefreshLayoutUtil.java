/*
 * Styles a SwipeRefreshLayout and turns its spinner on or off; the show and hide calls post their
 * change to the view instead of applying it at once, and all three calls ignore a null layout.
 */
package com.cynoto.gee.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cynoto.R;

public class RefreshLayoutUtil {

    /**
     * 设置颜色样式
     */
    private static int[] colorResIds = new int[]{R.color.bg_nav_default, R.color.bg_nav_yellow, R.color.channel_excellent, R.color.text_color_pink};

    /**
     * Sets the four color resources in colorResIds as the spinner's color sequence.
     */
    public static void setColorScheme(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(colorResIds);
        }
    }

    /**
     * 显示下拉刷新加载动画
     *
     * @param swipeRefreshLayout SwipeRefreshLayout对象
     */
    public static void showLoading(final SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout == null) {
            return;
        }
        // Posting runs the change on the UI thread after the view's already queued work, such as a
        // pending layout; the isRefreshing check keeps the same state from being set twice.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        });
    }

    /**
     * 取消下拉刷新加载动画
     *
     * @param swipeRefreshLayout SwipeRefreshLayout对象
     */
    public static void dismissLoading(final SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
