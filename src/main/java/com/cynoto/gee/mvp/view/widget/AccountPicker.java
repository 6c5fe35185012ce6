/*
 * Shows a bottom popup holding a non-cyclic wheel of PPPoE account names loaded from
 * ClientDataManager, with confirm and cancel buttons. The wheel's change listener keeps the last
 * selected position in index, which callers read through getHour after a ConfirmLister callback.
 * show builds the PopupWindow lazily and hide dismisses and drops it, so a show after a hide
 * creates a fresh window around the same inflated content view.
 */
package com.cynoto.gee.mvp.view.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cynoto.R;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.support.widget.datapicker.ArrayWheelAdapter;
import com.cynoto.support.widget.datapicker.OnWheelChangedListener;
import com.cynoto.support.widget.datapicker.WheelView;

import java.util.List;

/**
 * desc   : 自定义wheelview
 */
public class AccountPicker {
    private Activity context;
    /**
     * Last wheel position reported by the change listener, starting at 0; it follows the wheel
     * only through that listener.
     */
    private int index;
    private Button sureBtn, cancelBtn;
    private LinearLayout contentView;
    private WheelView hoursView;
    private PopupWindow pop;
    /**
     * Optional; both button handlers check it for null before calling back.
     */
    private transient ConfirmLister confirmLister;

    public interface ConfirmLister {
        void onConfirmed(AccountPicker timer);

        void onCancel(AccountPicker timer);
    }

    public AccountPicker(Activity context) {
        this.context = context;
        // Inflated once with no parent; every PopupWindow created in show reuses this same view.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_pppoe_account_picker, null);
        initView();
        setListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        hoursView = (WheelView) contentView.findViewById(R.id.account);
        hoursView.setVisibleItems(5);
        hoursView.setCyclic(false);
        // Loads accounts synchronously while the constructor runs. A null list sets no adapter,
        // leaving the wheel without items; an empty list gives an adapter over a zero-length
        // array.
        List<PppoeAccount> info = ClientDataManager.syncLoadPppoeAccounts();
        if (info != null) {
            int count = info.size();
            String[] account = new String[count];
            for (int i = 0; i < count; i++) {
                account[i] = info.get(i).getAccountName();
            }
            hoursView.setAdapter(new ArrayWheelAdapter<String>( account));
        }
        hoursView.setCurrentItem(0);
        sureBtn = (Button) contentView.findViewById(R.id.sure_btn);
        cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        hoursView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                index = newValue;
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses before notifying, and passes the picker itself so the receiver can
                // call getHour.
                hide();
                if (confirmLister != null) {
                    confirmLister.onConfirmed(AccountPicker.this);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hide();
                if (confirmLister != null) {
                    confirmLister.onCancel(AccountPicker.this);
                }
            }
        });
    }

    /**
     * 显示pop view
     */
    public void show(View parent) {
        @SuppressWarnings("deprecation")
        int displayWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        if (pop != null && pop.isShowing()) {
            // Already showing: the wheel only moves back to the first account and no second window
            // is created.
            hoursView.setCurrentItem(0);
        } else {
            hoursView.setCurrentItem(0);
            // Spans the full display width, wraps its content height and is anchored to the bottom
            // of the parent's window.
            pop = new PopupWindow(contentView, displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setContentView(contentView);
            pop.setAnimationStyle(R.style.PopupWindowAnimation2);
            pop.setFocusable(false);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOutsideTouchable(false);
            pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 隐藏pop view
     */
    public void hide() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            // Cleared so the next show takes the creation branch.
            pop = null;
        }
    }

    public void setHour(int hour) {
        // Changes only the stored index; the wheel's visible position stays where it is.
        index = hour;
    }

    public int getHour() {
        return index;
    }

    public void setConfirmLister(ConfirmLister confirmLister) {
        this.confirmLister = confirmLister;
    }
}
