/*
 * Button for a contest type filter: setChecked switches it between a blue background with white
 * text and a grey one with black text, and the label is built from a type name and an item count.
 */
package com.cynoto.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.Button;

import com.cynoto.R;

/**
 * 对大赛类型选择框的选中与未选中进行封装
 */
public class ExamTypeBtton extends Button {

	/**
	 * 比赛类型名称
	 */
	private String type;
	/**
	 * 比赛类型名称中项目个数
	 */
	private int count;

	public ExamTypeBtton(Context context) {
		super(context);
	}

	public ExamTypeBtton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExamTypeBtton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 进行选中效果的处理
	 * 
	 * @param action  true 为选中
	 */
	public void setChecked(boolean action) {
		int color;
		if (action) {
			color = this.getContext().getResources().getColor(R.color.white);
			this.setBackgroundResource(R.drawable.shape_bg_blue_big_btn);
		} else {
			color = this.getContext().getResources()
					.getColor(R.color.text_color_black);
			this.setBackgroundResource(R.drawable.shape_bg_button_grey);
		}
		this.setTextColor(color);
	}

	/**
	 * 设置按钮显示的项目类型
	 * 
	 * @param apptype
	 */
	public void setType(String apptype) {
		type = apptype;
	}

	/**
	 * 设置按钮显示的项目类型
	 * 
	 * @param resId
	 */
	public void setType(int resId) {
		type = this.getResources().getString(resId);
	}

	/**
	 * 设置按钮类型中的项目个数
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		// type must be set first, since setType only stores the name and does not redraw; type "A"
		// with count 3 shows "A | 3", and with no name it shows "null | 3".
		this.count = count;
		this.setText(type + " | " + count);
	}

	public void setblack() {
		// This label is fixed and ignores type and count; the img tag is drawn by the image getter
		// below.
		String s = "全部 <img src='shape_line_exma_type_black'  /> 2";
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				drawable = ExamTypeBtton.this.getResources().getDrawable(
						R.drawable.shape_line_exma_type_black);
				// The getter ignores source and returns this drawable each time; bounds take its
				// own size because a drawable with empty bounds has no size in the span.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		};
		Spanned span = Html.fromHtml(s, imgGetter, null);
		this.setText(span);
		this.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
