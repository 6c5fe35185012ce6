/*
 * Item row showing an icon, a title and a description. initAttrs reads resource ids from the
 * ItemCellView styleable, initView looks up the three child views with findViewById, and initData
 * applies the ids, hiding the icon when none was given. Clicks and listeners are left empty. The
 * setDesc overloads let callers replace the description later, and they ignore empty input.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;

/**
 * Fcw item cell view with icon, title and description
 */

public class FcwItemCellView extends BaseCustomView {
    /**
     * A value of 0 means no icon attribute, and initData then hides the ImageView.
     */
    private int iconResId;
    private ImageView mIvIcon;
    private int titleResid;
    private TextView mTvTitle;
    /**
     * Resource id for the description line, which is shown in mTvDesc.
     */
    private int titleBottomResid;
    private TextView mTvDesc;

    public FcwItemCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // This view reads the ItemCellView styleable.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemCellView);
            iconResId = typedArray.getResourceId(R.styleable.ItemCellView_itemCellViewIcon, 0);
            titleResid = typedArray.getResourceId(R.styleable.ItemCellView_itemCellViewTitle, 0);
            titleBottomResid = typedArray.getResourceId(R.styleable.ItemCellView_itemCellViewTitleBottom, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_fcw_item_cell;
    }

    @Override
    protected void initView() {
        // These lookups assign the fields that initData and setDesc use, so initView must run
        // before either of them.
        mIvIcon = (ImageView) findViewById(R.id.iv_item_cell_icon);
        mTvTitle = (TextView) findViewById(R.id.tv_item_cell_title);
        mTvDesc = (TextView) findViewById(R.id.tv_item_cell_desc);
    }

    @Override
    protected void initData() {
        if (iconResId != 0) {
            mIvIcon.setImageResource(iconResId);
            // The icon is made visible only when an id was given. Otherwise it is GONE and takes
            // up no space.
            mIvIcon.setVisibility(VISIBLE);
        } else {
            mIvIcon.setVisibility(GONE);
        }
        if (titleResid != 0) {
            // An unset title or description id keeps whatever text the layout already provides.
            mTvTitle.setText(titleResid);
        }
        if (titleBottomResid != 0) {
            mTvDesc.setText(titleBottomResid);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

    }


    public void setDesc(String desc) {
        // TextUtils.isEmpty is true for both null and "", so passing either leaves the previous
        // description in place.
        if (!TextUtils.isEmpty(desc)) {
            mTvDesc.setText(desc);
        }
    }

    public void setDesc(CharSequence desc) {
        if (!TextUtils.isEmpty(desc)) {
            mTvDesc.setText(desc);
        }
    }

    public void setDesc(int descResId) {
        if (descResId != 0) {
            // An id of 0 is ignored. Any other id is resolved through mContext to a String before
            // it is set.
            mTvDesc.setText(mContext.getString(descResId));
        }
    }

}
