/*
 * Shows a two-item menu below an anchor view. Picking an item closes the menu and then forwards
 * the choice to the listener. The popup is focusable and closes on outside touches.
 */
package com.cynoto.app.views.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cynoto.R;

/**
 * The camera screen's "more" menu: a popup under the anchor with rename and unbind; a choice
 * closes the menu and goes to the OnPopupItemListener.
 */
public class SelectPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnPopupItemListener {
        void onRenameClick();

        void onUnbindClick();
    }

    private final View anchor;
    private final OnPopupItemListener listener;

    public SelectPopupWindow(Activity activity, View anchor, OnPopupItemListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_select, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        this.listener = listener;
        // A background drawable, here transparent, is needed for outside touches to dismiss a
        // PopupWindow on older Android releases.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.popup_rename).setOnClickListener(this);
        getContentView().findViewById(R.id.popup_unbind).setOnClickListener(this);
    }

    public void show() {
        // Calling show while the menu is already open does nothing.
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click closes the menu, even when no listener is set, and the listener is called only
        // after the dismissal.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.popup_rename) {
            listener.onRenameClick();
        } else if (v.getId() == R.id.popup_unbind) {
            listener.onUnbindClick();
        }
    }
}
