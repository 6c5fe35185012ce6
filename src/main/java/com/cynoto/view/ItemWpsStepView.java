/*
 * A LinearLayout for one WPS step that inflates view_wps_step_item into itself and fills its
 * title, comment and icon from XML attributes.
 */
package com.cynoto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;

public class ItemWpsStepView extends LinearLayout {

	int titleId;
	int commentId;
	int icId;

	public ItemWpsStepView(Context context) {
		super(context);
		init(null);
	}

	public ItemWpsStepView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) 
	{
		String infService = Context.LAYOUT_INFLATER_SERVICE;
	    LayoutInflater li;
	    li = (LayoutInflater)getContext().getSystemService(infService);
	    li.inflate(R.layout.view_wps_step_item, this, true);
	    
	    // The indices are positions in R.styleable.ItemWpsStepView: 0 is the title, 2 the comment
	    // and 1 the icon. An unset attribute falls back to R.string.empty or
	    // R.drawable.gee_default.
	    TypedArray typedArray = getContext().obtainStyledAttributes(attrs ,R.styleable.ItemWpsStepView);
	    titleId = typedArray.getResourceId(0, R.string.empty);
	    TextView textView = (TextView)findViewById(R.id.wps_step_item_title);
	    textView.setText(titleId);
	    
	    commentId = typedArray.getResourceId(2, R.string.empty);
	    textView = (TextView)findViewById(R.id.wps_step_item_comment);
	    textView.setText(commentId);
	    
	    icId = typedArray.getResourceId(1, R.drawable.gee_default);
	    ImageView imageView = (ImageView)findViewById(R.id.wps_step_item_icon);
	    imageView.setBackgroundResource(icId);
	    
	    // The TypedArray has to be recycled once the three ids are read.
	    typedArray.recycle();
	}
}
