/*
 * List header cell with a title, an optional right-hand text, and top and bottom divider lines.
 * initAttrs stores the title resource and the line flags from XML, and initView finds the four
 * child views by id. initData then applies the stored values to those views, so it depends on both
 * having run first.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;

/**
 *   @Title: SubtitleCell
 *         @Description:列表头部标题
 */

public class SubtitleCell extends BaseCustomView {
    private int subtitleResid;
    private boolean isShowBottonLine;
    private boolean isShowTopLine;
    TextView value;
    TextView rightValue;
    View bottomLine;
    View topLine;

    public SubtitleCell(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SubtitleCell);
            // The bottom line is shown by default and the top line hidden.
            subtitleResid = a.getResourceId(R.styleable.SubtitleCell_subtitleCellSubtitle, 0);
            isShowTopLine = a.getBoolean(R.styleable.SubtitleCell_subtitleCellShowTopLine, false);
            isShowBottonLine = a.getBoolean(R.styleable.SubtitleCell_subtitleCellShowBottonLine, true);
            a.recycle();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.layout_subtitle;
    }

    @Override
    protected void initView() {
        value = (TextView) findViewById(R.id.tv_subttilte_value);
        rightValue = (TextView) findViewById(R.id.tv_subttilte_right_value);
        topLine = findViewById(R.id.tv_subttilte_top_line);
        bottomLine = findViewById(R.id.tv_subttilte_bottom_line);
    }

    @Override
    protected void initData() {
        // A title id of 0 means none was given, so the layout's own text stays.
        if(0 != subtitleResid) {
            value.setText(subtitleResid);
        }
        // The bottom line is only hidden here, never forced visible, while the top line is set one
        // way or the other.
        if(!isShowBottonLine) {
            bottomLine.setVisibility(View.GONE);
        }
        topLine.setVisibility(isShowTopLine? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both setSubtitle overloads and setRightDescText ignore 0 or empty input and keep the current
     * text rather than clearing it.
     */
    public void setSubtitle(int rsid) {
        if(0 != rsid) {
            value.setText(rsid);
        }
    }

    public void setSubtitle(String val) {
        if(!TextUtils.isEmpty(val)) {
            value.setText(val);
        }
    }

    public void setRightDescText(String val) {
        if(!TextUtils.isEmpty(val)) {
            rightValue.setText(val);
        }
    }
}
