/*
 * Shows a slide-in panel for a name or password, with sure, cancel and clear buttons, a label, a
 * prompt and a shade. show() fills the input and resets the prompt for the EditType; only when the
 * panel was closed does it animate the panel in and open the keyboard. Sure runs confirm(), which
 * checks the trimmed text by EditType and toasts and stops on failure. Otherwise it reports the
 * text to both listeners and closes the panel for most types. Cancel and the shade close the panel
 * through hideAndReport, which also sends onConfirm(""). setOnSuccessListener and
 * setRenameListener each replace the OnNameChangeListener.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.utils.RegUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeNameView extends RelativeLayout {
	private EditText input;
	private Button sureButton;
	private Button cancelButton;
	TextView promptView;
	private TextView labelView;
	private String sureText;
	private String cancelText;
	private String promptText;
	private String labelText;
	private String invalidMessage;
	private ImageView clearButton;
	private Animation showAnim;
	private Animation hideAnim;
	private Animation.AnimationListener showListener;
	private Animation.AnimationListener hideListener;
	LinearLayout renameLayout;
	RelativeLayout flapLayout;
	InputMethodManager inputMethodManager;
	Context context;
	private OnNameChangeListener listener;
	private OnChangeCompleteListener completeListener;
	/**
	 * True while the panel is closed; show() animates only from true and hide() acts only from
	 * false, so repeated calls do nothing extra.
	 */
	private boolean hidden = true;
	private float threshold = 40F;
	/**
	 * Chooses the checks in confirm() and the prompt in updatePrompt; show() overwrites it on each
	 * call.
	 */
	EditType type = EditType.DEVICE_NAME;
	/**
	 * Set only by setCurrentName and handed back through RenameListener.hideRenameView when the
	 * panel closes.
	 */
	private String currentName;
	/**
	 * Created on the first delayed keyboard request and then reused; its one background thread
	 * runs each queued ShowKeyboardTask.
	 */
	private Timer keyboardTimer;

	public static enum EditType {

		DEVICE_NAME(1), VERIFY_PWD(2), ROUTER_NAME(3), USER_NAME(4), WIFI_NAME(
				5), GUEST_WIFI_NAME(6), GUEST_WIFI_PWD(7), SMART_DEVICE_NAME(
				8), CHANGE_WIFI_PWD(9), CAHNGE_WIFI_SSID(10);

		private int code;

		private EditType(int code) {
			this.code = code;
		}
	}

	public ChangeNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The views must be found before setListeners attaches to them; all three constructors
		// keep this order.
		initViews(context);
		setListeners();
		initAnimations(context);
	}

	public ChangeNameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
		setListeners();
		initAnimations(context);
	}

	public ChangeNameView(Context context) {
		super(context);
		initViews(context);
		setListeners();
		initAnimations(context);
	}

	/**
	 * set the listener to get the modification of the devicename
	 */
	public void setListener(OnNameChangeListener listener) {
		// Replaces the OnNameChangeListener, including one installed by setOnSuccessListener or
		// setRenameListener.
		this.listener = listener;
	}

	/**
	 * set the listener to get the name (and password) once it is confirmed
	 */
	public void setListener(OnChangeCompleteListener listener) {
		this.completeListener = listener;
	}

	private void setListeners() {
		clearButton.setOnClickListener(new ClearInputClickListener(this));

		sureButton.setOnClickListener(new SureClickListener(this));

		flapLayout.setOnClickListener(new FlapClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * load the changname layout
	 */
	private void initViews(Context context) {
		this.context = context;
		LayoutInflater
				.from(context)
				.inflate(R.layout.change_name_layout, ChangeNameView.this, true);

		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		input = (EditText) findViewById(R.id.myhiwifi_rename_et);
		renameLayout = (LinearLayout) findViewById(R.id.rl_device_rename);
		flapLayout = (RelativeLayout) findViewById(R.id.myhiwifi_flap);

		cancelButton = (Button) findViewById(R.id.rename_cancel);
		sureButton = (Button) findViewById(R.id.rename_sure);
		clearButton = (ImageView) findViewById(R.id.clear_password);
		promptView = (TextView) findViewById(R.id.tv_rename_prompt);
		labelView = (TextView) findViewById(R.id.change_lable);
		// These text fields are still unset when initViews runs from the constructors, so the
		// layout's own texts stay until a setter runs.
		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
		if (!TextUtils.isEmpty(sureText)) {
			sureButton.setText(sureText);
		}
		if (!TextUtils.isEmpty(labelText)) {
			labelView.setText(labelText);
			labelView.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(promptText)) {
			promptView.setText(promptText);
		}
	}

	/**
	 * set the EditText hint
	 */
	public void setHint(String hint) {
		input.setHint(hint);
	}

	/**
	 * set the error message shown when the ssid or pwd is empty
	 */
	public void setInvalidMessage(String invalidMsg) {
		invalidMessage = invalidMsg;
	}

	/**
	 * set the sure button text
	 */
	public void setSureText(String sureText) {
		this.sureText = sureText;
		if (!TextUtils.isEmpty(sureText) && sureButton != null) {
			sureButton.setText(sureText);
		}
	}

	/**
	 * set the label text
	 */
	public void setLabelText(String labelText) {
		// A null or empty label hides the label view; a non-empty text shows it.
		this.labelText = labelText;
		if (!TextUtils.isEmpty(labelText) && labelView != null) {
			labelView.setText(labelText);
			labelView.setVisibility(View.VISIBLE);
		} else {
			labelView.setVisibility(View.GONE);
		}
	}

	/**
	 * set the prompt text shown under the input
	 */
	public void setPromptText(String promptText) {
		this.promptText = promptText;
		if (!TextUtils.isEmpty(promptText) && promptView != null) {
			promptView.setText(promptText);
		}
	}

	/**
	 * set EditType like Wifi_Name Wifi_Pwd Guest_Wifi_Pwd to modify the hint
	 * prompt,the UI of the changeNameView
	 */
	public void setType(EditType type) {
		// Only some types change the prompt here; VERIFY_PWD and the two wifi change types leave
		// it as it was. The guest types go through the setters, so their texts are also stored in
		// the fields.
		this.type = type;
		if (promptView != null) {
			if (this.type == EditType.DEVICE_NAME) {
				promptView
						.setText(context.getResources().getString(
								R.string.namelength_prompt));
			} else if (this.type == EditType.ROUTER_NAME) {
				promptView
						.setText(context.getResources().getString(
								R.string.router_name_length));
			} else if (this.type == EditType.USER_NAME) {
				promptView
						.setText(context.getResources().getString(
								R.string.error_rename_user));
			} else if (this.type == EditType.WIFI_NAME) {
				promptView.setText("");
			} else if (this.type == EditType.GUEST_WIFI_PWD) {
				setSureText("确定");
				setPromptText("设置为空代表免密码");
				setHint("请输入专享网络密码");
			} else if (this.type == EditType.GUEST_WIFI_NAME) {
				setPromptText("1-32个字符");
				setHint("请输入专享网络名称");
				setSureText("确定");
			} else if (this.type == EditType.SMART_DEVICE_NAME) {
				promptView
						.setText(context.getResources().getString(
								R.string.smart_device_name_length));
			}
		}

	}

	/**
	 * show the changeNameView and set the EditText string
	 */
	public void show(String editString, EditType type) {
		// A null text becomes empty, so setSelection below gets a valid length.
		if (editString == null) {
			editString = "";
		}

		this.type = type;
		// The prompt comes from updatePrompt, so types it has no branch for keep their current
		// prompt text.
		updatePrompt(this.type);

		input.setText(editString);
		// Focus is taken at once; ShowAnimListener requests it again after the slide-in.
		input.requestFocus();

		// The cursor goes after the last character: for "abc" the selection is 3.
		input.setSelection(editString.length());

		// When the panel is already open, only the text and prompt change; no new animation or
		// keyboard task starts.
		if (hidden) {
			hidden = false;
			renameLayout.startAnimation(showAnim);
			renameLayout.setVisibility(View.VISIBLE);
			flapLayout.setVisibility(RelativeLayout.VISIBLE);
			// The keyboard opens 300 ms later from the view's Timer thread, through ShowKeyboardTask.
			showKeyboardDelayed();
		}

	}

	/**
	 * show the changeNameView and set the EditText string the type is default
	 * is DeviceName
	 */
	public void showDeviceName(String editString) {
		show(editString, EditType.DEVICE_NAME);
	}

	/**
	 * dismiss the changeNameView and reset the prompt
	 */
	public void hide() {
		if (!hidden) {
			hidden = true;
			flapLayout.setVisibility(RelativeLayout.GONE);
			renameLayout.startAnimation(hideAnim);
			renameLayout.setVisibility(View.GONE);
			// The prompt is reset for the current type and turned white again before the next
			// show.
			updatePrompt(type);
			hideKeyboard();
		}
	}

	/**
	 * Closes the panel; with true it then tells the OnNameChangeListener onConfirm("") as a
	 * closing signal, while false only closes. The report is sent even if the panel was already
	 * closed.
	 */
	public void hideAndReport(boolean isInvisibleStatus) {
		hide();
		if (isInvisibleStatus && listener != null) {
			listener.onConfirm("");
		}
	}

	/**
	 * Response to OK button pressed. listener.onConfirmWithType(EditTextString, type) to
	 * process the EditTextString
	 */
	final void confirm() {
		// Each failed check toasts and returns, so the panel stays open and no listener is called.
		// Types without a branch here, such as GUEST_WIFI_PWD, accept any text, an empty one
		// included.
		String name = input.getText().toString().trim();

		if (type == EditType.DEVICE_NAME) {

			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(context, -1, "请输入设备名称", Toast.LENGTH_SHORT,
						ToastUtil.ToastType.ERROR);
				return;
			}

			// A name that RegUtil.isAliasNameValid rejects under the limit 20 is refused with the
			// length toast.
			if (!RegUtil.isAliasNameValid(name, 20)) {
				ToastUtil.show(context, -1, "您输入的设备名称超过20个字符",
						Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				return;
			}
		} else if (type == EditType.VERIFY_PWD) {
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(context, -1,
						context.getResources().getString(
								R.string.input_admin_password),
						Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				return;
			}
		} else if (type == EditType.ROUTER_NAME) {
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(context, -1, "请输入设备名称", Toast.LENGTH_SHORT,
						ToastUtil.ToastType.ERROR);
				return;
			}

			if (!RegUtil.isAliasNameValid(name, 20)) {
				ToastUtil.show(context, -1, "您输入的设备名称超过20个字符",
						Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				return;
			}
		} else if (type == EditType.USER_NAME) {
			if (TextUtils.isEmpty(name)) {
				ToastUtil
						.show(context, -1, "请输入用户名", Toast.LENGTH_SHORT,
								ToastUtil.ToastType.ERROR);
				return;
			} else if (!RegUtil.isUserNameValidate(name)) {
				ToastUtil.show(context, -1, "用户名需4-20个字符", Toast.LENGTH_SHORT,
						ToastUtil.ToastType.ERROR);
				return;
			}
		} else if (type == EditType.WIFI_NAME) {
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(context, -1, "请输入要扩展的网络名称", Toast.LENGTH_SHORT,
						ToastUtil.ToastType.ERROR);
				return;
			}
		} else if (type == EditType.GUEST_WIFI_NAME) {
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(context, -1, "WiFi名称不能为空", Toast.LENGTH_SHORT,
						ToastUtil.ToastType.ERROR);
				return;
			}
		} else if (type == EditType.SMART_DEVICE_NAME) {
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(context, -1, "请输入设备名称", Toast.LENGTH_SHORT,
						ToastUtil.ToastType.ERROR);
				return;
			} else if (!RegUtil.isSmartDeviceNameValidate(name)) {
				ToastUtil.show(context, -1, "你输入的设备名称超过20个字符",
						Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				return;
			}
		} else if (type == EditType.CAHNGE_WIFI_SSID
				|| type == EditType.CHANGE_WIFI_PWD) {
			// Both wifi change types toast the text given to setInvalidMessage.
			if (TextUtils.isEmpty(name)) {
				ToastUtil
						.show(context, -1, invalidMessage, Toast.LENGTH_SHORT,
								ToastUtil.ToastType.ERROR);
				return;
			}
		}

		// onConfirmWithType runs before onComplete.
		if (listener != null) {
			listener.onConfirmWithType(name, type);
		}
		if (completeListener != null) {
			completeListener.onComplete(name, "");
		}

		// For VERIFY_PWD, DEVICE_NAME and SMART_DEVICE_NAME the panel stays open for the caller to
		// close, for example through setRenameResult(true). Otherwise, say for ROUTER_NAME with
		// "Home", the calls are onConfirmWithType("Home", ROUTER_NAME), onComplete("Home", ""),
		// then onConfirm("") from hideAndReport.
		if (type != EditType.VERIFY_PWD && type != EditType.DEVICE_NAME
				&& type != EditType.SMART_DEVICE_NAME) {
			hideAndReport(true);
		}
	}

	/**
	 * reset the prompt text and hint for the given EditType
	 */
	private void updatePrompt(EditType editType) {
		// Types without a branch, such as GUEST_WIFI_NAME, keep their prompt text and hint and
		// only get the white color below. WIFI_NAME changes the hint but not the prompt.
		if (editType == EditType.DEVICE_NAME) {
			promptView.setText(context.getResources().getString(
					R.string.namelength_prompt));
		} else if (editType == EditType.VERIFY_PWD) {
			promptView.setText("");
		} else if (editType == EditType.ROUTER_NAME) {
			promptView.setText(context.getResources().getString(
					R.string.router_name_length));
		} else if (editType == EditType.USER_NAME) {
			promptView.setText(context.getResources().getString(
					R.string.error_rename_user));
			input.setHint("请输入新的名称");
		} else if (editType == EditType.WIFI_NAME) {
			input.setHint("请输入要扩展的网络名称");
		} else if (editType == EditType.SMART_DEVICE_NAME) {
			promptView.setText(context.getResources().getString(
					R.string.smart_device_name_length));
		}

		// Every call ends white, so a prompt colored elsewhere is reset on each show and hide.
		promptView.setTextColor(context.getResources().getColor(
				R.color.white));
	}

	final void clearInput() {
		// Emptied by the clear button; the panel stays open and nothing is reported.
		input.setText("");
	}

	private void showKeyboardDelayed() {
		if (keyboardTimer == null) {
			keyboardTimer = new Timer();
		}
		// Each call adds one more one-shot task to the shared timer.
		keyboardTimer.schedule(new ShowKeyboardTask(this), 300L);
	}

	private void hideKeyboard() {
		// A null manager is skipped; the keyboard is dismissed through the panel's window token.
		if (inputMethodManager != null && inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					renameLayout.getWindowToken(), 0);
		}
	}

	private void initAnimations(Context context) {
		showAnim = AnimationUtils.loadAnimation(context,R.anim.rename_dialog_down);
		hideAnim = AnimationUtils.loadAnimation(context,R.anim.rename_dialog_up);

		// With fillAfter, the panel keeps each animation's last frame once it ends instead of
		// jumping back to its start.
		hideAnim.setFillAfter(true);
		showAnim.setFillAfter(true);
		showListener = new ShowAnimListener(this);
		hideListener = new HideAnimListener(this);

		showAnim.setAnimationListener(showListener);
		hideAnim.setAnimationListener(hideListener);
	}

	/**
	 * name is the validated trimmed text; confirm() always passes an empty password.
	 */
	public interface OnChangeCompleteListener {
		void onComplete(String name, String password);
	}

	/**
	 * onConfirmWithType gets each validated name with its type; onConfirm("") marks a close
	 * through hideAndReport(true).
	 */
	public interface OnNameChangeListener {
		void onConfirm(String newName);

		void onConfirmWithType(String newName, EditType type);
	}

	/**
	 * The older device screen's listener: told of the confirmed name only.
	 */
	public interface OnSuccessListener {
		void onSuccess(String content);
	}

	/**
	 * The satellite screen's listener: told of the confirmed name with its mode, and of the
	 * panel closing with the name it was opened with.
	 */
	public interface RenameListener {
		void onRenameConfirm(String nickname, RenameMode mode);

		void hideRenameView(String oldName);
	}

	/**
	 * What a RenameListener's name is for.
	 */
	public enum RenameMode {
		DEVICE_NAME
	}

	/**
	 * Wraps successListener as the OnNameChangeListener: each validated name reaches onSuccess,
	 * and closing reports from onConfirm("") are ignored.
	 */
	public void setOnSuccessListener(final OnSuccessListener successListener) {
		setListener(new OnNameChangeListener() {
			@Override
			public void onConfirm(String newName) {
			}

			@Override
			public void onConfirmWithType(String newName, EditType type) {
				successListener.onSuccess(newName);
			}
		});
	}

	/**
	 * A confirmed name is reported and the panel closes at once; the listener hears the closing
	 * too.
	 */
	public void setRenameListener(final RenameListener renameListener) {
		setListener(new OnNameChangeListener() {
			@Override
			public void onConfirm(String newName) {
				renameListener.hideRenameView(currentName);
			}

			@Override
			public void onConfirmWithType(String newName, EditType type) {
				// For a DEVICE_NAME input of "Lamp", onRenameConfirm("Lamp", DEVICE_NAME) comes
				// first; the panel then closes and hideRenameView(currentName) follows through
				// onConfirm(""). onComplete runs only after both.
				renameListener.onRenameConfirm(newName, RenameMode.DEVICE_NAME);
				hideAndReport(true);
			}
		});
	}

	/**
	 * Opens the panel with the device's name.
	 */
	public void showEdit(String name) {
		showDeviceName(name);
	}

	/**
	 * Opens the panel with the name shown now, which a RenameListener hears back on closing.
	 */
	public void setCurrentName(String name) {
		// The name is stored before opening so the later close can report it; the panel opens as
		// DEVICE_NAME.
		currentName = name;
		showDeviceName(name);
	}

	/**
	 * The rename went through: the panel closes.
	 */
	public void setRenameResult(boolean success) {
		// A failed result, or a call while the panel is closed, changes nothing, and the typed
		// text stays.
		if (success && !hidden) {
			hideAndReport(true);
		}
	}

	private static class ClearInputClickListener implements View.OnClickListener {
		private final ChangeNameView view;

		ClearInputClickListener(ChangeNameView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			view.clearInput();
		}
	}

	private static class SureClickListener implements View.OnClickListener {
		private final ChangeNameView view;

		SureClickListener(ChangeNameView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			view.confirm();
		}
	}

	/**
	 * A tap on the shade around the panel closes it like cancel: the listener hears onConfirm("")
	 * and can hide its own views.
	 */
	private static class FlapClickListener implements View.OnClickListener {
		private final ChangeNameView view;

		FlapClickListener(ChangeNameView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			view.hideAndReport(true);
		}
	}

	private static class CancelClickListener implements View.OnClickListener {
		private final ChangeNameView view;

		CancelClickListener(ChangeNameView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// Cancel closes and reports exactly as a tap on the shade does.
			view.hideAndReport(true);
		}
	}

	/**
	 * Runs on the Timer's thread; the keyboard is opened on the UI thread, for the input.
	 */
	private static class ShowKeyboardTask extends TimerTask {
		private final ChangeNameView view;

		ShowKeyboardTask(ChangeNameView view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.post(new Runnable() {
				@Override
				public void run() {
					// A null manager is skipped, and the panel then opens without a keyboard.
					if (view.inputMethodManager != null) {
						view.inputMethodManager.showSoftInput(view.input, InputMethodManager.SHOW_IMPLICIT);
					}
				}
			});
		}
	}

	/**
	 * The input takes the focus once the panel has slid in.
	 */
	private static class ShowAnimListener implements Animation.AnimationListener {
		private final ChangeNameView view;

		ShowAnimListener(ChangeNameView view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			view.input.requestFocus();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Once the panel has slid out, its kept last frame is dropped, so it shows normally next time.
	 */
	private static class HideAnimListener implements Animation.AnimationListener {
		private final ChangeNameView view;

		HideAnimListener(ChangeNameView view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			view.renameLayout.clearAnimation();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
