/*
 * Lays out tabs in a horizontal row and shows the selected tab's content in a PopupWindow dropped
 * down below the row. contentViews holds one container per tab index, and showPopup swaps the
 * popup's content to the requested container. Dismissing the popup calls onDismiss, which reopens
 * it for selectedIndex.
 */
package com.cynoto.app.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class CustomTabView extends LinearLayout implements PopupWindow.OnDismissListener {
    private TabSelectListener listener;
    private ArrayList<RelativeLayout> contentViews = new ArrayList<RelativeLayout>();
    private ArrayList<CompoundButton> tabButtons = new ArrayList<CompoundButton>();
    private int selectedIndex;
    private Context context;
    private int screenWidth, screenHeight;
    private PopupWindow popupWindow;
    /**
     * 默认的tab索引
     */
    private final int defaultIndex = 0;


    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Always reports state 1 to the listener. It then resets the first child of the previously
     * selected content when that child implements Resettable, before switching content.
     */
    private void showPopup(int index) {
        if (listener != null) {
            // 通知tab选择
            listener.onTabSelected(1);
        }

        // 重置状态
        View view = contentViews.get(selectedIndex).getChildAt(0);
        if (view instanceof Resettable) {
            Resettable resettable = (Resettable) view;
            resettable.reset();
        }
        // setContentView runs only when the container differs, so reshowing the same tab keeps its
        // current view.
        if (popupWindow.getContentView() != contentViews.get(index)) {
            popupWindow.setContentView(contentViews.get(index));
        }
        popupWindow.showAsDropDown(this, 0, 0);
    }

    private void init(Context context) {
        this.context = context;
        // The Context must be an Activity; the screen size is read once, here.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void onDismiss() {
        showPopup(selectedIndex);
        // The listener is cleared after reopening, so a later dismissal closes the popup without
        // reopening it.
        popupWindow.setOnDismissListener(null);
    }

    public interface TabSelectListener {
        void onTabSelected(int state);
    }

}
