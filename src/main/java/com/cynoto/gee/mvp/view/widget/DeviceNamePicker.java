/*
 * Lets the user pick a device name in a bottom popup, either by turning two cyclic wheels (an
 * owner list and a type list loaded from string arrays) or by typing into an edit field. Each
 * wheel change stores its entry in tmpOwner or tmpType and rewrites the field with their
 * concatenation. An existing name is split on SplitMark to find the starting wheel positions, with
 * fixed default indices as the fallback. Confirming by button or keyboard action hides the
 * keyboard, closes the popup and hands the field's text to the registered ConfirmLister.
 */
package com.cynoto.gee.mvp.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.support.widget.datapicker.ArrayWheelAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceNamePicker {
	/**
	 * Separator between the owner and type parts. It is kept on the owner side, so an owner entry
	 * must end with it to match a parsed name.
	 */
	private final String  SplitMark = "的";
	/**
	 * Fallback wheel positions. Both arrays need more entries than these indices, or initData
	 * throws when it reads them.
	 */
	private final int DEFAULT_OWNER_INDEX = 6;
	private final int DEFAULT_TYPE_INDEX = 5;
	private Activity mContext;
	private LinearLayout contentView;
	private ChangeNameWheelView ownerWheel;
	private int initOwnerIndex;
	private ChangeNameWheelView typeWheel;
	private int initTypeIndex;
	private String[] deviceOwners;
	private String[] deviceTypeNames;
	private Button sureBtn;
	private EditText deviceNameEdit;
	private ImageView deletle;
	private InputMethodManager im;
	PopupWindow pop;
	ConfirmLister confirmLister;
	private String oldNmae;
	private String tmpOwner = "";
	private String tmpType = "";

	public DeviceNamePicker(Activity context) {
		mContext = context;
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_device_name_picker, null);
		initData();
		initView();
		setListener();
	}
	public DeviceNamePicker(Activity context,String composeName) {
		mContext = context;
		this.oldNmae = composeName;
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_device_name_picker, null);
		initData();
		initView();
		setListener();
	}
	
	private void initData(){
		deviceOwners = mContext.getResources().getStringArray(
				R.array.device_owner);
		deviceTypeNames = mContext.getResources().getStringArray(
				R.array.device_type_name);
		initOwnerIndex = 0;
		initTypeIndex = 0;
		
		if (!TextUtils.isEmpty(oldNmae) && oldNmae.contains(SplitMark)) {
			// String.split drops trailing empty parts. A name ending in SplitMark gives one part,
			// and a name holding SplitMark twice gives three, so both end in the defaults.
			// Example: owner text X, then SplitMark, then type text Y splits into X and Y, and X
			// plus SplitMark is looked up among the owners.
			String[] split = oldNmae.split(SplitMark);
			if (split.length == 2) {
				String owner = split[0] + SplitMark;
				String type = split[1];
				for (int i = 0; i < deviceOwners.length; i++) {
					if (deviceOwners[i].equals(owner)) {
						tmpOwner = deviceOwners[i];
						initOwnerIndex = i;
						break;
					}
				}
				// Index 0 doubles as "not found". A name whose owner is the first array entry is
				// treated as unmatched, and its type is not searched.
				if (initOwnerIndex != 0) {
					for (int i = 0; i < deviceTypeNames.length; i++) {
						if (deviceTypeNames[i].equals(type)) {
							tmpType = deviceTypeNames[i];
							initTypeIndex = i;
							break;
						}
					}
				}
			}
		}
		// Both wheels fall back together. If either part was unmatched, the owner and type
		// defaults replace both, so a half-matched name is not kept.
		if (initOwnerIndex == 0 || initTypeIndex == 0) {
			initOwnerIndex = DEFAULT_OWNER_INDEX;
			tmpOwner = deviceOwners[DEFAULT_OWNER_INDEX];
			initTypeIndex = DEFAULT_TYPE_INDEX;
			tmpType = deviceTypeNames[DEFAULT_TYPE_INDEX];
		}
	}
	
	private void initView() {
		ownerWheel = (ChangeNameWheelView) contentView
				.findViewById(R.id.wv_owner);
		typeWheel = (ChangeNameWheelView) contentView
				.findViewById(R.id.wv_device_name_type);
		ownerWheel.setIsLeft(true);
		int viewItemCount = 5;
		ownerWheel.setVisibleItems(viewItemCount);
		typeWheel.setVisibleItems(viewItemCount);
		ownerWheel.setCyclic(true);
		typeWheel.setCyclic(true);
		ownerWheel.setAdapter(new ArrayWheelAdapter<String>(deviceOwners));
		typeWheel
				.setAdapter(new ArrayWheelAdapter<String>(deviceTypeNames));
		// Listeners are not attached yet, so this placement does not call changeNameEditValue.
		setCurrentPosition();
		
		sureBtn = (Button) contentView.findViewById(R.id.btn_action);
		deviceNameEdit = (EditText) contentView
				.findViewById(R.id.et_device_name);
		deletle = (ImageView) contentView.findViewById(R.id.iv_edit_delete);
		if (!TextUtils.isEmpty(oldNmae)) {
			deviceNameEdit.setText(oldNmae);
		}
		im = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public void setListener() {
		ownerWheel
				.addChangingListener(new ChangeNameWheelView.OnWheelChangedListener() {

					@Override
					public void onChanged(ChangeNameWheelView wheel,
							int oldValue, int newValue) {
						// newValue indexes straight into the array the wheel's adapter was built
						// from, so wheel position and text stay aligned.
						tmpOwner = deviceOwners[newValue];
						changeNameEditValue();

					}
				});
		typeWheel
				.addChangingListener(new ChangeNameWheelView.OnWheelChangedListener() {

					@Override
					public void onChanged(ChangeNameWheelView wheel,
							int oldValue, int newValue) {
						tmpType = deviceTypeNames[newValue];
						changeNameEditValue();

					}
				});

		deletle.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deviceNameEdit.requestFocus();
				deviceNameEdit.setSelection(deviceNameEdit.getText()
						.toString().length());
				InputMethodPanel(deviceNameEdit);
			}
		});

		sureBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the popup closes. The listener then receives the
				// field's text as shown, which may have been typed by hand rather than built from
				// the wheels.
				hideInput();
				dismiss();
				if (confirmLister != null) {
					confirmLister.onConfirmed(deviceNameEdit.getText()
							.toString());
				}
			}
		});

		deviceNameEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only send, done and go actions confirm. Returning false leaves every
						// action unconsumed, so the editor's own default handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_GO) {
							hideInput();
							dismiss();
							if (confirmLister != null) {
								confirmLister.onConfirmed(deviceNameEdit
										.getText().toString());
							}
						}
						return false;
					}
				});

	}

	/**
	 * Replaces the whole field, discarding anything typed, and puts the cursor after the last
	 * character.
	 */
	private void changeNameEditValue() {
		deviceNameEdit.setText(tmpOwner + tmpType);
		deviceNameEdit.setSelection(deviceNameEdit.getText().toString()
				.length());
	}

	public void show(View view) {
		int displayWidth = mContext.getWindowManager().getDefaultDisplay()
				.getWidth();
		// A new full-width PopupWindow is built only when none is showing, so a call made while
		// the popup is up does nothing. Each new window reuses the same contentView.
		if (pop == null || !pop.isShowing()) {
			pop = new PopupWindow(contentView, displayWidth,
					LayoutParams.WRAP_CONTENT);
			pop.setContentView(contentView);
			pop.setAnimationStyle(R.style.PopupWindowAnimation2);
			pop.setFocusable(true);
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}

	public void show(String name) {
		if (!TextUtils.isEmpty(name)) {
			oldNmae = name;
			deviceNameEdit.setText(oldNmae);
			initData();
			setCurrentPosition();
			deviceNameEdit.setSelection(deviceNameEdit.getText().toString().length());
		}
		if (mContext != null) {
			View loacation = mContext.getWindow().getDecorView();
			show(loacation);
		}

	}
	
	private void setCurrentPosition(){
		ownerWheel.setCurrentItem(initOwnerIndex);
		typeWheel.setCurrentItem(initTypeIndex);
	}

	/**
	 * Like show(String), but anchored to the given view, and the field's text is not replaced.
	 */
	public void show(View view, String name) {
		if (!TextUtils.isEmpty(name)) {
			oldNmae = name;
			initData();
			 setCurrentPosition();
		}
		show(view);
	}

	public void show() {
		if (mContext != null) {
			View loacation = mContext.getWindow().getDecorView();
			show(loacation);
		}

	}

	public void dismiss() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * Toggles the keyboard 300 ms later from a Timer thread. The toggle shows the keyboard when it
	 * is hidden and hides it when it is shown.
	 */
	private void InputMethodPanel(final View view) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (im.isActive()) {
					im.toggleSoftInputFromWindow(view.getWindowToken(), 0, 0);
				}
				// Cancelling after the single run lets the timer's thread end.
				timer.cancel();
			}
		}, 300);
	}

	private void hideInput() {
		if (im != null) {
			if (im.isActive()) {
				if (mContext.getCurrentFocus() != null) {
					im.hideSoftInputFromWindow(mContext.getCurrentFocus()
							.getWindowToken(), 0);
				}
			}
		}
	}

	public void setConfirmLister(ConfirmLister confirmLister) {
		this.confirmLister = confirmLister;
	}

	public interface ConfirmLister {
		public void onConfirmed(String changeName);
	}
}
