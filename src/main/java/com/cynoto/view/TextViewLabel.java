/*
 * Compound view that inflates a fixed layout into itself and shows a label beside a text value,
 * with an optional right arrow and bottom line chosen by XML attributes.
 */
package com.cynoto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;

public class TextViewLabel extends RelativeLayout {

    int labelId;
    boolean rightArrow;
    boolean bottomLine;

    TextView textView;

    TextView labelView;

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public TextViewLabel(Context context) {
        super(context);
        init(null);
    }

    public TextViewLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated children to this layout, which the findViewById
        // calls below rely on.
        inflater.inflate(R.layout.view_text_view_with_label, this, true);

        // 属性索引：0 标签文字，1 右箭头，2 底部分割线
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewLabel);
        // Without the attribute the label uses R.string.empty; the arrow and line keep the
        // layout's visibility unless their attribute is true.
        labelId = ta.getResourceId(0, R.string.empty);
        rightArrow = ta.getBoolean(1, false);
        bottomLine = ta.getBoolean(2, false);

        textView = (TextView) this.findViewById(R.id.text_view);

        labelView = (TextView) this.findViewById(R.id.label_view);
        labelView.setText(labelId);

        if (rightArrow) {
            View arrow = this.findViewById(R.id.iv_right_arrow);
            arrow.setVisibility(View.VISIBLE);
        }

        if (bottomLine) {
            View lineView = this.findViewById(R.id.v_item_cell_bottom_line);
            lineView.setVisibility(View.VISIBLE);
        }


        // The TypedArray is recycled only after every attribute has been read.
        ta.recycle();
    }

    public void setLabelViewValue(String value) {
        // Null or empty values are ignored, keeping the previous label.
        if (!TextUtils.isEmpty(value))
            labelView.setText(value);
    }
}
