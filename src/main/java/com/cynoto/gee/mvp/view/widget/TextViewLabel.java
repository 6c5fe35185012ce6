/*
 * A row view with an optional label, a value text, a right arrow and top and bottom divider lines.
 * Its shape is driven by XML attributes. initAttrs records the attribute values, and initData
 * applies them to the views bound from view_text_view_label. The setters then change the value
 * text and the label colour at run time.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.support.uitl.ViewUtil;

public class TextViewLabel extends BaseCustomView {

    @Bind(R.id.v_top_line)
    View vTopLine;
    @Bind(R.id.tv_label_view)
    TextView tvLabelView;
    @Bind(R.id.tv_text_view)
    TextView tvTextView;
    @Bind(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @Bind(R.id.v_bottom_line)
    View vBottomLine;

    /**
     * A resource id rather than text; 0 means no label attribute was set.
     */
    private int labelResId;

    /**
     * Defaults to true when the attribute is missing. With no attribute set at all, the field
     * stays false and the label is hidden.
     */
    private boolean showLabel;

    private boolean showRightArrow;

    private boolean showTopLine;

    private boolean showBottomLine;

    public TextViewLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {

        // With null attrs nothing is read, so all four show flags stay false and labelResId stays
        // 0.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewLabel);

            // A label id of 0 leaves the layout's text.
            labelResId = typedArray.getResourceId(R.styleable.TextViewLabel_textViewLabelLabel, 0);

            showRightArrow = typedArray.getBoolean(R.styleable.TextViewLabel_textViewLabelShowRightArrow, false);

            showTopLine = typedArray.getBoolean(R.styleable.TextViewLabel_textViewLabelShowTopLine, false);

            showBottomLine = typedArray.getBoolean(R.styleable.TextViewLabel_textViewLabelShowBottomLine, false);

            showLabel = typedArray.getBoolean(R.styleable.TextViewLabel_textViewLabelShowLabel, true);

            typedArray.recycle();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_text_view_label;
    }

    /**
     * Uses the fields set in initAttrs and the views bound from the layout, so it must run after
     * both.
     */
    @Override
    protected void initData() {

        if (labelResId != 0) {
            tvLabelView.setText(labelResId);
        }

        tvLabelView.setVisibility(showLabel ? VISIBLE : GONE);

        // With the label gone, the value text gets a 16dp left inset, converted to pixels for this
        // screen.
        if (!showLabel && tvTextView != null) {
            tvTextView.setPadding(ViewUtil.dip2px(getContext(), 16f), 0, 0, 0);
        }

        ivRightArrow.setVisibility(showRightArrow ? VISIBLE : GONE);
        vTopLine.setVisibility(showTopLine ? VISIBLE : GONE);

        vBottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
    }

    @Override
    protected void initListener() {

    }

    public void setText(String textStr) {
        tvTextView.setText(textStr);
    }

    /**
     * An id of 0 clears the value text by way of setText(null), instead of looking up resource 0.
     */
    public void setText(int textResId) {

        if (textResId == 0) {

            setText(null);

        } else {

            tvTextView.setText(mContext.getString(textResId));

        }
    }

    /**
     * An id of 0 is ignored and the label keeps its current colour.
     */
    public void setLabelViewColor(int colorResId) {

        if (colorResId == 0)
            return;

        tvLabelView.setTextColor(mContext.getResources().getColor(colorResId));
    }

    /**
     * Returns the shown value as a String, and an empty string when it was cleared.
     */
    public String getText() {
        return tvTextView.getText().toString();
    }
}
