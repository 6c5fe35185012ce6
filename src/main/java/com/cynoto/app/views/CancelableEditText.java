/*
 * A compound input field: a RelativeLayout holding an EditText and a clear button on its right.
 * Settings come from XML attributes or, in the one-argument constructor, from fixed defaults, and
 * initView builds both children from those fields, so they must be set before it runs. The layout
 * listens to its own EditText: focus and text changes show the button when there is text, and
 * clicking the button empties the field, which hides the button again through the text watcher.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.support.utils.DensityUtil;

public class CancelableEditText extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener{
	EditText editText;
	ImageView clearButton;
	private int leftDrawableRes;
	private int clearDrawableRes;
	private int backgroundRes;
	private String inputType="text";
	Context context;
	private float textSize;
	private int textColor;
	private String hint;
	private int hintColor;

	public CancelableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(attrs);

		initView();
	}

	/**
	 * No background resource or hint is set here, so the field falls back to a white background
	 * and plain text input.
	 */
	public CancelableEditText(Context context) {
		super(context);
		this.context = context;
		textSize = DensityUtil.dip2px(context, 17);
		textColor = context.getResources().getColor(R.color.text_color_black_main);
		leftDrawableRes = -1;
		clearDrawableRes = R.drawable.icon_clear;
		hintColor = context.getResources().getColor(R.color.eidt_text_hint_color);

		initView();
	}

	/**
	 * 获取属性
	 * @param attrs
	 */
	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray attributes = context.obtainStyledAttributes(attrs,
					new int[] { R.attr.cancelabelEditText_hint,
							R.attr.cancelabelEditText_text_size,
							R.attr.cancelabelEditText_text_color,
							R.attr.cancelabelEditText_left_drawable,
							R.attr.cancelabelEditText_cancel_drawable,R.attr.cancelabelEditText_inputType
							,R.attr.cancelabelEditText_bacground, R.attr.cancelabelEditText_hint_color});

			// Indexes follow the order of the attr array above: 0 hint, 1 text size, 2 text color,
			// 3 left drawable, 4 clear drawable, 5 input type, 6 background, 7 hint color.
			CharSequence hint = attributes.getText(0);
			// When the attribute is missing, the size defaults to 17 dp converted to pixels.
			textSize = attributes.getDimension(1,DensityUtil.dip2px(context, 17));
			textColor = attributes.getColor(2, context.getResources().getColor(R.color.text_color_black_main));
			// -1 marks "no left icon" for initView.
			leftDrawableRes = attributes.getResourceId(3, -1);
			clearDrawableRes = attributes.getResourceId(4, R.drawable.icon_clear);
			// 0 makes initView take the white-background branch.
			backgroundRes = attributes.getResourceId(6, 0);
			
			hintColor = attributes.getColor(7, context.getResources().getColor(R.color.eidt_text_hint_color));
			CharSequence inputType = attributes.getText(5);
			attributes.getText(7);
			attributes.recycle();
			if(hint != null){
				this.hint = hint.toString();
			}
			
			if(inputType != null){
				this.inputType = inputType.toString();
			}
			
			
		}
	}

	private void initView() {
		setGravity(Gravity.CENTER_VERTICAL);// 居中显示

		editText = new EditText(context);
		
		// 设置默认背景有边框
		if(backgroundRes > 0){
			this.setBackgroundResource(backgroundRes);
			editText.setBackgroundResource(R.color.transparent);
		}else{
			this.setBackgroundColor(getResources().getColor(R.color.white));
			editText.setBackgroundColor(getResources().getColor(R.color.white));
		};
		// 设置左侧图标
		if (leftDrawableRes != -1) {
			Drawable leftDrawable = getResources().getDrawable(
					leftDrawableRes);
			// setCompoundDrawables draws nothing without bounds, so the icon is sized to its
			// minimum width and height.
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight()); 
			editText.setCompoundDrawables(leftDrawable, null, null, null);
			editText.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));// 设置图标与字的间距
			// With an icon the text starts 5 dp in, plus 5 dp between icon and text; without one
			// it starts 10 dp in.
			editText.setPadding(DensityUtil.dip2px(context, 5), 0, 0, 0);
		}else{
			editText.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		}

		editText.setHint(hint);
		editText.setTextColor(textColor);
		editText.setHintTextColor(hintColor);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		editText.setSingleLine();
		
		// The EditText fills the layout; the right margin added later keeps the text from running
		// under the clear button.
		LayoutParams editLp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		editLp.addRule(CENTER_VERTICAL);// 文本居中 
		editText.setLayoutParams(editLp);
		addView(editText);
		
		// 设置输入框的输入类型-----文本-------密码------
		if(inputType.equalsIgnoreCase("textPassword")){
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}else{  
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		// 取消按钮
		clearButton = new ImageView(context);
		clearButton.setBackgroundResource(clearDrawableRes);
		// INVISIBLE rather than GONE, so the button keeps its place in the layout.
		clearButton.setVisibility(View.INVISIBLE);

		LayoutParams imgLp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		imgLp.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
		imgLp.addRule(ALIGN_PARENT_RIGHT);// 对齐最右边
		imgLp.addRule(CENTER_VERTICAL);// 文本居中
		clearButton.setLayoutParams(imgLp);
		clearButton.setOnClickListener(this);// 添加监听事件，实现清空文本内容的功能
		addView(clearButton);

		// Set on the params object the EditText already holds, so the 35 dp right margin applies
		// at the next layout pass.
		editLp.setMargins(0, 0, DensityUtil.dip2px(context, 35), 0);

		
		editText.setOnFocusChangeListener(this);
		editText.addTextChangedListener(this);
	}


	@Override
	public void onClick(View view) {
		// Setting empty text fires the text watcher, which hides the button.
		editText.setText("");
	}

	public void setText(String content) {
		editText.setText(content);
	}

	public Editable getText() {
		return editText.getText();
	}

	public EditText getEditText() {
		return editText;
	}

	public void showClearButton() {
		clearButton.setVisibility(View.VISIBLE);
	}


	public void hideClearButton() {
		clearButton.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The button shows only while the field has focus and is not empty; losing focus always
		// hides it.
		if (hasFocus) {
			if (TextUtils.isEmpty(editText.getText().toString())) {
				hideClearButton();
			} else {
				showClearButton();
			}
		} else {
			hideClearButton();
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the EditText's current text, not the changed range, so the result equals
		// afterTextChanged's.
		if (TextUtils.isEmpty(editText.getText().toString())) {
			hideClearButton();
		} else {
			showClearButton();
		}
	}


	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(editText.getText().toString())) {
			hideClearButton();
		} else {
			showClearButton();
		}
	}
}
