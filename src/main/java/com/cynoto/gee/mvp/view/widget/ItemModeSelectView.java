/*
 * Shows a selectable mode row: a title, a description under it and a status image that marks the
 * row as chosen. initAttrs reads the title and description string ids from the attributes, the
 * generated binder fills the three view fields, and initData writes the texts. Callers then change
 * the texts through the setters and toggle the mark with setChecked.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;

public class ItemModeSelectView extends BaseCustomView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_bottom_desc)
    TextView tvBottomDesc;
    @Bind(R.id.iv_is_selected_status)
    ImageView ivIsSelectedStatus;
    private int titleResid;
    private int titleBottomDescResId;


    public ItemModeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ItemModeSelectView);
            titleResid = array.getResourceId(R.styleable.ItemModeSelectView_itemModeSelectViewTitle, 0);
            titleBottomDescResId = array.getResourceId(R.styleable.ItemModeSelectView_itemModeSelectViewTitleBottomDesc, 0);
            array.recycle();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.item_mode_select_view;
    }

    @Override
    protected void initData() {
        // A 0 id is replaced by an empty String because TextView.setText(int) with 0 fails the
        // resource lookup; this also clears any placeholder text from the layout.
        if (titleResid == 0) {
            setTitle("");
        } else {
            setTitle(titleResid);
        }
        if (titleBottomDescResId == 0) {
            setBottomDesc("");
        } else {
            setBottomDesc(titleBottomDescResId);
        }
    }

    @Override
    protected void initListener() {

    }


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int titleResId) {
        tvTitle.setText(titleResId);
    }

    public void setBottomDesc(String bottomDesc) {
        tvBottomDesc.setText(bottomDesc);
    }

    public void setBottomDesc(int bottomDescResId) {
        tvBottomDesc.setText(bottomDescResId);
    }

    public void setChecked(boolean isCheck) {
        // INVISIBLE rather than GONE keeps the image's space, so the texts do not shift when the
        // row is toggled.
        ivIsSelectedStatus.setVisibility(isCheck ? VISIBLE : INVISIBLE);
    }
}
