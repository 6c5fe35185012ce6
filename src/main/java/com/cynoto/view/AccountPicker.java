/*
 * Shows a full-width popup at the bottom of the screen holding a non-cyclic wheel of PPPoE account
 * names, loaded synchronously from ClientDataManager when the picker is built. The wheel's change
 * listener keeps the chosen position in index, which getHour returns. The sure and cancel buttons
 * both dismiss the popup before notifying the single ConfirmLister. The list is read only in the
 * constructor, so a changed account list needs a new picker.
 */
package com.cynoto.view;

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

public class AccountPicker {
	
    private WheelView hoursView;
	private PopupWindow pop;
	private LinearLayout contentView;
	private Button sureBtn;
	private Button cancelBtn;
	private int index;
	private Activity context;

	public AccountPicker(Activity context) {
		super();
		this.context = context;
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_pppoe_account_picker, null);
		initView();
		setListener();
	}

	private void initView() {
		hoursView = (WheelView) contentView.findViewById(R.id.account);
        hoursView.setVisibleItems(5);
        hoursView.setCyclic(false);
        // If this returns null no adapter is set and the wheel stays empty; otherwise names are
        // stored in list order, so account[i] is the name of list entry i.
        List<PppoeAccount> info = ClientDataManager.syncLoadPppoeAccounts();
        if (info != null){
        	int count = info.size();
        	String[] account = new String[count];
        	for(int i=0; i<count; i++){
        		account[i] = info.get(i).getAccountName();
        	}
            hoursView.setAdapter(new ArrayWheelAdapter<String>(account));
        }
        hoursView.setCurrentItem(0);
		sureBtn = (Button) contentView.findViewById(R.id.sure_btn);
		cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);

	}

	private transient ConfirmLister confirmLister;

	private void setListener() {
		hoursView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// index changes only here or through setHour; show rewinds the wheel to item 0 but
				// never assigns index itself.
				index = newValue;
			}
		});

		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding first means the listener sees pop already cleared, so it can call show
				// again to build a fresh popup.
				hide();
				// 确定按钮监听
				if (confirmLister != null)
					confirmLister.onConfirmed(AccountPicker.this);

			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				// 取消按钮监听
				if (confirmLister != null)
					confirmLister.onCancel(AccountPicker.this);
			}
		});
	}

	public void show(View v) {
		int displayWidth = context.getWindowManager().getDefaultDisplay()
				.getWidth();
		// An open popup only has its wheel rewound; otherwise a new popup is built around the same
		// contentView.
		if (pop != null && pop.isShowing()) {
			hoursView.setCurrentItem(0);
		} else {
			hoursView.setCurrentItem(0);
			pop = new PopupWindow(contentView, displayWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setContentView(contentView);
			pop.setAnimationStyle(R.style.PopupWindowAnimation2);
			pop.setFocusable(false);
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(false);
			pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		}
	}

	/**
	 * Clearing pop makes the next show rebuild the window; calling this when nothing is showing
	 * does nothing.
	 */
	public void hide() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		}
	}

	public void setHour(int hour) {
        this.index = hour;
	}

	public int getHour() {
		return index;
	}

	public void setConfirmLister(ConfirmLister confirmLister) {
		this.confirmLister = confirmLister;
	}

	public interface ConfirmLister {
		public void onConfirmed(AccountPicker datePicker);

		public void onCancel(AccountPicker datePicker);
	}

}
