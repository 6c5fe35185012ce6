/*
 * Settings-style row with an icon, a title, a right-hand description, a "new" marker and a bottom
 * divider, built on BaseCustomView's hooks. initAttrs stores resource ids and the divider inset
 * from XML, and initView finds the child views. initData then applies the stored values, so it
 * relies on both of those having run first. Callers toggle the marker and set the description at
 * runtime.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;

public class UserCenterItemCell extends BaseCustomView {

    private ImageView mIcon;
    private ImageView mNewTag;
    private TextView mTitle;
    private TextView mRightDesc;
    private View mBottomLine;

    private int iconResId;
    private int titleResid;
    /**
     * Holds -1 when the attribute is absent; any negative value keeps the layout's own divider
     * placement.
     */
    private double bottomLinePaddingLeft;
    
    public UserCenterItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /** 加载属性 */
    @Override
    protected void initAttrs(AttributeSet attrs) {
        // With no attrs the ids stay 0 but the inset stays 0.0 rather than -1, so initData still
        // applies a zero left inset.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserCenterItemCell);
            iconResId = a.getResourceId(R.styleable.UserCenterItemCell_userCenterItemCellIcon, 0);
            titleResid = a.getResourceId(R.styleable.UserCenterItemCell_userCenterItemCellTitle, 0);
            // getDimension returns pixels as a float; initData truncates it to an int, so 12.6
            // becomes 12.
            bottomLinePaddingLeft = a.getDimension(R.styleable.UserCenterItemCell_userCenterItemCellBottomLinePaddingLeft, -1);
            a.recycle();
        }
    }
    @Override
    protected int loadViewLayout() {
        return R.layout.view_usercenter_item;
    }


    @Override
    protected void initView() {
        mIcon = (ImageView) findViewById(R.id.iv_item_cell_icon);
        mNewTag = (ImageView) findViewById(R.id.iv_message_new);
        mTitle = (TextView) findViewById(R.id.tv_item_cell_title);
        mRightDesc = (TextView) findViewById(R.id.tv_item_cell_right_desc);
        mBottomLine = findViewById(R.id.v_item_cell_bottom_line);
    }


    @Override
    protected void initData() {
        // A resource id is never 0, so 0 marks an unset icon or title, and the layout's own
        // content is kept.
        if (iconResId != 0) {
            mIcon.setImageResource(iconResId);
        }
        if (titleResid != 0) {
            mTitle.setText(titleResid);
        }
        if(bottomLinePaddingLeft >= 0){
            initDividerMarginLeft((int)bottomLinePaddingLeft);
        }

    }

    @Override
    protected void initListener() {
    }


    @Override
    public void onClick(View v) {
        
    }



    /**
     * 设置分割线左边的距离
     * @param paddingLeft
     */
    private void initDividerMarginLeft(int paddingLeft){
        if(paddingLeft < 0 ){
            return;
        }else{
            // The cast requires the divider's parent to be a RelativeLayout. Clearing RIGHT_OF
            // with anchor 0 stops the divider from being placed after a sibling, so the left
            // margin alone sets where it begins.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomLine.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, 0 );
            params.setMargins(paddingLeft, 0, 0, 0);
        }
    }


    public void showNewTag(){
        // The marker stays visible until dismissNewTag sets it to GONE, which also frees its
        // layout space.
        mNewTag.setVisibility(View.VISIBLE);
    }

    public void dismissNewTag(){
        mNewTag.setVisibility(View.GONE);
    }

    public void setRightDesc(String desc){
        mRightDesc.setText(desc);
    }
}
