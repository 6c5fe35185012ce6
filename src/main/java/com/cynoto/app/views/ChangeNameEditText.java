/*
 * Shows a drop-down rename box: a text input, a confirm text and a surrounding shade, all inflated
 * from one layout into this RelativeLayout. A tap on confirm runs confirm(), which trims the input
 * and shows an error toast if nothing is left; otherwise it hides the box and hands the name to
 * the OnConfirmListener. hide() slides the box out and hides the shade and the keyboard, and the
 * hide animation's listener then empties the input. When the show animation ends, its listener
 * focuses the input and opens the keyboard.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;

public class ChangeNameEditText extends RelativeLayout {
	private TextView confirmView;
	private Animation showAnim;
	private Animation hideAnim;
	private Animation.AnimationListener showListener;
	private Animation.AnimationListener hideListener;
	RelativeLayout renameLayout;
	RelativeLayout flapLayout;
	private InputMethodManager inputMethodManager;
	private Context context;
	private OnConfirmListener listener;
	private boolean hidden = true;
	private EditText editText;
	float threshold = 40F;
	
	public ChangeNameEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initViews must run before setListeners, which attaches click listeners to the views that
		// initViews finds; the animations are loaded last.
		initViews(context);  
		setListeners();
		initAnimations(context);
	}
	
	public ChangeNameEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);  
		setListeners();
		initAnimations(context);
	}
	
	private void setListeners() {
		confirmView.setOnClickListener(new EditTextConfirmClickListener(this));

		flapLayout.setOnClickListener(new EditTextFlapClickListener(this));
	}

	/**
     * 初始化视图
     */
	private void initViews(Context context) {
		this.context = context;
		// The inflated layout is attached to this view, which is what lets findViewById below,
		// called on this view, find its children.
		LayoutInflater.from(context).inflate(R.layout.element_change_name, this, true);
		
		inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
		
		CancelableEditText cancelableEditText = (CancelableEditText) findViewById(R.id.myhiwifi_rename_et);
		// The text is read in confirm() and cleared after hiding through this EditText from the
		// CancelableEditText, not through the wrapper itself.
		editText = cancelableEditText.getEditText();
		renameLayout = (RelativeLayout)findViewById(R.id.myhiwifi_rename);
		
		confirmView = (TextView) findViewById(R.id.rename_confirm);
		flapLayout = (RelativeLayout) findViewById(R.id.myhiwifi_flap);
	}
	
	/**
     * 收起改名框
     */
	public void hide() {
		// The visibility check keeps a second call from replaying the hide animation, since the
		// first call sets the layout GONE.
		if (renameLayout.getVisibility() != View.GONE) {
			hidden = true;
			flapLayout.setVisibility(View.GONE);
			renameLayout.startAnimation(hideAnim);
			renameLayout.setVisibility(View.GONE);
			hideKeyboard();
		}
	}
	
	/**
     * 响应确定改名
     */
	final void confirm() {
		// Trimming makes a blank input count as empty: "   " becomes "", so only the toast appears
		// and the box stays open; " Home " is passed on as "Home".
		String name = editText.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(context, -1, "路由器名称不能空", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
		} else {
			// The box is hidden before the listener runs, so the listener sees it already closing
			// with the keyboard dismissed.
			hide();
			if (listener != null) {
				listener.onConfirm(name);
			}
		}
	}
	
	/**
     * 隐藏虚拟键盘
     */
	private void hideKeyboard() {
		// A null manager from getSystemService is skipped; the keyboard is dismissed through the
		// rename layout's window token.
		if (inputMethodManager != null && inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(renameLayout.getWindowToken(), 0);
		}
	}
	
	/**
	*初始化动画
	**/
	private void initAnimations(Context context) {
		showAnim = AnimationUtils.loadAnimation(context, R.anim.rename_dialog_down);
		hideAnim = AnimationUtils.loadAnimation(context, R.anim.rename_dialog_up);
		
		showListener = new EditTextShowAnimListener(this, context);
		hideListener = new EditTextHideAnimListener(this, context);	
		
		showAnim.setAnimationListener(showListener);
		hideAnim.setAnimationListener(hideListener);
	}
	
	/**
     * 改名确定监听
     */
	public interface OnConfirmListener {
		/**
		 * newName is the trimmed input and is never empty.
		 */
		void onConfirm(String newName);
	}
	
	

	/**
	 * A tap on the confirm text runs the same validation as confirm(); the class is static, so it
	 * holds the view in its own field.
	 */
	private static class EditTextConfirmClickListener implements View.OnClickListener {
		private final ChangeNameEditText view;

		EditTextConfirmClickListener(ChangeNameEditText view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			view.confirm();
		}
	}

	/**
	 * A tap on the shade around the box closes it.
	 */
	private static class EditTextFlapClickListener implements View.OnClickListener {
		private final ChangeNameEditText view;

		EditTextFlapClickListener(ChangeNameEditText view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			view.hide();
		}
	}

	/**
	 * Once the box has slid in, the input takes the focus and the keyboard opens for it.
	 */
	private static class EditTextShowAnimListener implements Animation.AnimationListener {
		private final ChangeNameEditText view;
		private final InputMethodManager inputMethodManager;

		EditTextShowAnimListener(ChangeNameEditText view, Context context) {
			this.view = view;
			// This listener looks up its own InputMethodManager from the context instead of using
			// the view's field.
			this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			view.editText.requestFocus();
			if (inputMethodManager != null) {
				inputMethodManager.showSoftInput(view.editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Once the box has slid out, its input is emptied for the next time.
	 */
	private static class EditTextHideAnimListener implements Animation.AnimationListener {
		private final ChangeNameEditText view;

		EditTextHideAnimListener(ChangeNameEditText view, Context context) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			view.editText.setText("");
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
