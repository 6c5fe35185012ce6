/*
 * Builds a configurable list row from a fixed layout: a left icon, a title with optional texts
 * below and beside it, a right-hand description, optional right-side controls (switch, action
 * button, trigger image, round and square icons) and a bottom divider. initAttrs copies XML
 * attributes into fields, initView looks up the child views, initData applies the fields to them,
 * and initListener wires the show/hide toggle for the description. initView and initListener both
 * read descHiddenAble, so initAttrs must have run before them. After setup, the public setters and
 * getters change or read single children, and most setters ignore zero, null or empty input rather
 * than clearing.
 */
package com.cynoto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.support.uitl.DrawableUtil;
import com.cynoto.support.uitl.ImageUtil;
import com.cynoto.support.widget.SwitchButton;

/**
 * Resource-ID fields hold 0 when the attribute is absent; initData tests each one for 0 and then
 * leaves the layout's own value in place, except the left icon, which is hidden instead.
 */
public class ItemCellView extends BaseCustomView {

    /** 物品高度 */
    private int itemHeightResId;
    /** 物品图标资源ID */
    private int iconResId;
    /** 物品主标题资源ID */
    private int titleResid;
    /** 物品副标题资源ID */
    private int titleBottomDescResId;
    /** 物品主标题右描述资源ID */
    private int titleRightDescResId;
    /** 操作按钮未选中文字 */
    private int rightActionBtnResId;
    /** 操作按钮选中后的文字 */
    private int rightActionBtnSelectedResId;
    /** 描述资源ID */
    private int descResId;
    /** 物品描述是否可隐藏 */
    private boolean descHiddenAble;
    /** 物品隐藏描述切换图ID */
    private int descHiddenIconRid;
    /** 主标题大小 */
    private int titleSizeResId;
    /** 主体标题颜色 */
    private int titleColorResId;
    /** 描述大小 */
    private int rightDescSizeResId;
    /** 描述颜色 */
    private int rightDescColorResId;
    /** 物品底部分割线是否显示 */
    private boolean isShowBottomLine;
    /** 物品底部分割线的左margin */
    private float bottomLinePaddingLeft;
    /** 右侧开关按钮是否显示 */
    private boolean isShowSwitchBtn;
    /** 右侧操作按钮是否显示 */
    private boolean isShowActionBtn;
    /** 是否显示右侧圆形图标 */
    private boolean isShowRightIconCircle;
    /** 是否显示右侧方形图标 */
    private boolean isShowRightIconRect;
    /** 右侧触发按钮是否显示 */
    private boolean isShowTriggerBtn;

    private TextView mTvTitle;
    private TextView mTvTitleBottomDesc;
    private TextView mTvTitleRightDesc;
    /**
     * Right-hand description; it also carries the right arrow or a status icon as its right
     * compound drawable, and it is masked like a password when descHiddenAble is set.
     */
    private TextView mTvRightDesc;
    private SwitchButton mSbSwitchBtn;
    /** 右侧操作按钮 */
    private Button mBtnRightAction;
    /** 右侧按钮 */
    private ImageView mBtnRightTrigger;
    /** 物品底部分割线 */
    private View mVBottomLine;
    /** 左侧图标 */
    private ImageView mIvIcon;
    /** 右侧图标-圆角 */
    private SimpleDraweeView mRightIconCircle;
    /** 右侧图标-方角 */
    private ImageView mRightIconRect;
    /** 物品是否显示右箭头 */
    private boolean isShowRightArrow;
    /** 隐藏描述切换按钮 */
    private CheckBox mIvRightDescHiddenIcon;

    public ItemCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        // With attrs null every field keeps its Java default, 0 IDs and false flags, so the arrow
        // and the bottom line, whose attribute defaults are true, stay off, and
        // bottomLinePaddingLeft is 0 rather than -1.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemCellView);

            // Each index is a position in the R.styleable.ItemCellView array, so the order of the
            // reads does not matter, but each number must match the array entry meant for that
            // field.
            itemHeightResId = ta.getResourceId(0, 0);
            iconResId = ta.getResourceId(1, 0);
            titleResid = ta.getResourceId(2, 0);
            titleBottomDescResId = ta.getResourceId(3, 0);
            titleRightDescResId = ta.getResourceId(4, 0);
            rightActionBtnResId = ta.getResourceId(13, 0);
            // The selected text falls back to the unselected text, so when only index 13 is set,
            // setRightBtnSelected shows the same label in both states; if neither is set, both
            // stay 0.
            rightActionBtnSelectedResId = ta.getResourceId(14, rightActionBtnResId);
            descResId = ta.getResourceId(5, 0);
            descHiddenAble = ta.getBoolean(6, false);
            descHiddenIconRid = ta.getResourceId(7, R.drawable.selector_bg_item_cell_right_desc_hidden_icon);
            titleSizeResId = ta.getResourceId(8, 0);
            titleColorResId = ta.getResourceId(9, 0);
            rightDescSizeResId = ta.getResourceId(10, 0);
            rightDescColorResId = ta.getResourceId(11, 0);
            // -1 marks an unset margin, and initData only applies values of 0 or more;
            // getDimension returns pixels, later truncated to int (12.7px becomes 12).
            bottomLinePaddingLeft = ta.getDimension(12, -1f);
            // The arrow and the divider default to on; every other right-side part defaults to
            // off.
            isShowRightArrow = ta.getBoolean(15, true);
            isShowBottomLine = ta.getBoolean(16, true);
            isShowSwitchBtn = ta.getBoolean(17, false);
            isShowRightIconCircle = ta.getBoolean(20, false);
            isShowRightIconRect = ta.getBoolean(21, false);
            isShowActionBtn = ta.getBoolean(18, false);
            isShowTriggerBtn = ta.getBoolean(19, false);

            // recycle hands the array back to the system, so ta must not be read after this line.
            ta.recycle();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_item_cell;
    }

    @Override
    protected void initView() {
        mIvIcon = (ImageView) findViewById(R.id.iv_item_cell_icon);
        mTvTitle = (TextView) findViewById(R.id.tv_item_cell_title);
        mTvTitleBottomDesc = (TextView) findViewById(R.id.tv_item_cell_title_bottom_desc);
        mTvTitleRightDesc = (TextView) findViewById(R.id.tv_item_cell_title_right_desc);
        mSbSwitchBtn = (SwitchButton) findViewById(R.id.sb_item_cell_switch_btn);
        mTvRightDesc = (TextView) findViewById(R.id.tv_item_cell_right_desc);
        mVBottomLine = findViewById(R.id.v_item_cell_bottom_line);
        mRightIconCircle = (SimpleDraweeView) findViewById(R.id.item_cell_value_icon_circle);
        mRightIconRect = (ImageView) findViewById(R.id.item_cell_value_icon_rect);

        mBtnRightAction = (Button) findViewById(R.id.tv_item_cell_action_button);
        mBtnRightTrigger = (ImageView) findViewById(R.id.tv_item_cell_trigger_button);
        // When the description can be hidden it starts masked, and the toggle is shown unchecked
        // to match; the handler set in initListener relies on that pairing, with unchecked meaning
        // masked.
        if (descHiddenAble) {
            mTvRightDesc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mIvRightDescHiddenIcon = (CheckBox) findViewById(R.id.tv_item_cell_right_desc_icon);
            // The toggle is looked up only in this branch, so mIvRightDescHiddenIcon stays null
            // when descHiddenAble is false.
            if (mIvRightDescHiddenIcon != null) {
                mIvRightDescHiddenIcon.setVisibility(VISIBLE);
                mIvRightDescHiddenIcon.setChecked(false);
            }
        }
    }

    @Override
    protected void initData() {

        // Unlike the texts, the icon is set to gone when no resource is given.
        if (iconResId != 0) {
            mIvIcon.setImageResource(iconResId);
            mIvIcon.setVisibility(VISIBLE);
        } else {
            mIvIcon.setVisibility(GONE);
        }

        if (titleResid != 0) {
            mTvTitle.setText(titleResid);
        }

        if (titleColorResId != 0) {
            mTvTitle.setTextColor((getResources().getColor(titleColorResId)));
        }

        if (titleSizeResId != 0) {
            // COMPLEX_UNIT_PX is used because getDimension already converts the resource to
            // pixels; the default sp unit would scale it a second time.
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSizeResId));
        }

        // The two extra title texts are only ever made visible here, never hidden, so without an
        // attribute they keep the layout's visibility.
        if (titleBottomDescResId != 0) {
            mTvTitleBottomDesc.setText(titleBottomDescResId);
            mTvTitleBottomDesc.setVisibility(VISIBLE);
        }
        if (titleRightDescResId != 0) {
            mTvTitleRightDesc.setText(titleRightDescResId);
            mTvTitleRightDesc.setVisibility(VISIBLE);
        }

        if (descResId != 0) {
            mTvRightDesc.setText(descResId);
        }

        if (rightDescSizeResId != 0) {
            mTvRightDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(rightDescSizeResId));
        }

        if (rightDescColorResId != 0) {
            mTvRightDesc.setTextColor(getResources().getColor(rightDescColorResId));
        }

        // 根据条件显示右箭头
        if(isShowRightArrow && !isShowSwitchBtn && !isShowActionBtn && !isShowTriggerBtn && !descHiddenAble){
            // The arrow is set only when it is requested and no other right-side element (switch,
            // action button, trigger, hide toggle) is enabled; for example, isShowRightArrow true
            // with isShowSwitchBtn true takes the else branch.
            mTvRightDesc.setCompoundDrawables(null, null, DrawableUtil.getDrawable(mContext, R.drawable.arrow_right_gray), null);
        }
        else{
            // Clearing all four drawables also removes any left, top or bottom drawable the layout
            // gave this view.
            mTvRightDesc.setCompoundDrawables(null, null, null, null);
        }

        // 根据条件显示底部分割线
        if (isShowBottomLine) {
            mVBottomLine.setVisibility(VISIBLE);
        } else {
            mVBottomLine.setVisibility(GONE);
        }
        // 根据条件显示右侧按钮
        if (isShowSwitchBtn) {
            // The switch is only switched on here; with the flag off it keeps the layout's
            // visibility.
            mSbSwitchBtn.setVisibility(VISIBLE);
        }
        // A text resource alone is enough to show the action button; for example,
        // rightActionBtnResId set with isShowActionBtn false still shows it, with that text.
        if (isShowActionBtn || rightActionBtnResId != 0) {
            mBtnRightAction.setVisibility(VISIBLE);
            if (rightActionBtnResId != 0) {
                mBtnRightAction.setText(rightActionBtnResId);
            }
        }

        // An explicit 0 passes this test and detaches the divider from its anchor, while the -1
        // default skips it.
        if (bottomLinePaddingLeft >= 0) {
            initDividerMarginLeft((int) bottomLinePaddingLeft);
        }

        // 根据条件显示右侧按钮
        if (isShowTriggerBtn) {
            mBtnRightTrigger.setVisibility(VISIBLE);
        } else {
            mBtnRightTrigger.setVisibility(GONE);
        }

        // 根据条件显示右侧图标
        if (isShowRightIconCircle) {
            // Both right icons are set visible or gone here, and their URL setters later refuse to
            // load while the matching flag is off.
            mRightIconCircle.setVisibility(VISIBLE);
        } else {
            mRightIconCircle.setVisibility(GONE);
        }

        if (isShowRightIconRect) {
            mRightIconRect.setVisibility(VISIBLE);
        } else {
            mRightIconRect.setVisibility(GONE);
        }
    }

    @Override
    protected void initListener() {
        // The listener is attached under the same flag that made initView look up the toggle.
        if (descHiddenAble) {
            mIvRightDescHiddenIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked switches to the visible-password variation, which shows the text,
                    // and unchecked restores masking; only the input type changes, never the text
                    // itself.
                    if (isChecked) {
                        mTvRightDesc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        mTvRightDesc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
    }

    /**
     * 设置右侧描述
     * @param rid
     */
    public void setRightDesc(int rid){
        // 0 is ignored, so this overload cannot clear the description; the String overload below
        // can, given an empty string.
        if(rid != 0){
            mTvRightDesc.setText(rid);
        }
    }

    /**
     * 设置右侧描述
     * @param desc
     */
    public void setRightDesc(String desc) {
        // Only null is rejected, so "" clears the text, unlike the title setters, which also
        // reject empty strings.
        if (desc != null) {
            mTvRightDesc.setText(desc);
        }
    }

    public TextView getRightDescView() {
        return mTvRightDesc;
    }

    public void setRightStatusIcon(int resourceId) {
        if (resourceId != 0) {
            // Replaces whatever right drawable initData chose, including the arrow; 0 removes all
            // four compound drawables instead.
            mTvRightDesc.setCompoundDrawables(null,
                    null,
                    DrawableUtil.getDrawable(mContext, resourceId),
                    null);
        } else {
            mTvRightDesc.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setTitleBottomDesc(String desc) {
        // Null or empty input is ignored, so this text cannot be hidden again through this method,
        // and the same holds for setTitleRightDesc.
        if (!TextUtils.isEmpty(desc)) {
            mTvTitleBottomDesc.setText(desc);
            mTvTitleBottomDesc.setVisibility(VISIBLE);
        }
    }

    public void setTitleRightDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            mTvTitleRightDesc.setText(desc);
            mTvTitleRightDesc.setVisibility(VISIBLE);
        }
    }

    public String getTitleRightDesc(){
        return mTvTitleRightDesc.getText().toString();
    }

    public String getRightDesc() {
        // getText returns the stored text even while the view shows it masked.
        return mTvRightDesc.getText().toString();
    }

    /**
     * Called from initData; it changes the divider's existing layout params object in place.
     */
    private void initDividerMarginLeft(int leftMargin) {
        if (!isShowBottomLine) {
            return;
        }

        if (leftMargin < 0) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVBottomLine.getLayoutParams();
        // A 0 anchor turns RIGHT_OF off, so the line no longer sits beside the icon and the margin
        // alone sets its left offset.
        params.addRule(RelativeLayout.RIGHT_OF, 0);
        params.setMargins(leftMargin, 0, 0, 0);
    }


    /**
     * Public form of the same margin change; it does nothing while the divider is hidden, so
     * setShowBottomLine(true) must come first, and setLayoutParams makes the view take up the
     * changed params.
     */
    public void setDividerMarginLeft(int leftMargin) {
        if (!isShowBottomLine) {
            return;
        }

        if (leftMargin < 0) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVBottomLine.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, 0);
        params.setMargins(leftMargin, 0, 0, 0);
        mVBottomLine.setLayoutParams(params);
    }


    /**
     * Re-anchors the divider to the right of the left icon, with the margin_26 dimension as the
     * gap, which undoes setDividerMarginLeft.
     */
    public void setDividerMarginLeftNormal() {
        if (!isShowBottomLine) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVBottomLine.getLayoutParams();
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_26);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_item_cell_icon);
        params.setMargins(leftMargin, 0, 0, 0);
        mVBottomLine.setLayoutParams(params);
    }

    /**
     * 设置右侧图标(圆形)
     */
    public void setRightIconCircle(String url){
        // Ignored unless the round icon was enabled by attribute, since it is gone otherwise;
        // Uri.parse turns the string into the URI the drawee view loads.
        if(!isShowRightIconCircle || TextUtils.isEmpty(url)){
            return;
        }

        mRightIconCircle.setImageURI(Uri.parse(url));
    }

    /**
     * 设置右侧图标(方角)
     */
    public void setRightIconRect(String url){
        // Uses the same gate as the round icon, with the square flag, and hands loading to
        // ImageUtil.
        if(!isShowRightIconRect || TextUtils.isEmpty(url)){
            return;
        }

        ImageUtil.loadUrl(mContext, mRightIconRect, url, 0);
    }

    /**
     * 设置CheckedChange事件
     *
     * @param listener
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {

        // null is ignored here and in the two listener setters below, so a listener cannot be
        // removed through them.
        if (listener != null) {
            mSbSwitchBtn.setOnCheckedChangeListener(listener);
        }

    }

    /**
     * 设置操作按钮点击事件
     *
     * @param listener
     */
    public void setOnActionClickedListener(View.OnClickListener listener) {

        if (listener != null) {
            mBtnRightAction.setOnClickListener(listener);
        }
    }

    /**
     * 设置右侧描述文字事件
     *
     * @param listener
     */
    public void setRightDescOnClickedListener(View.OnClickListener listener) {
        if (listener != null) {
            mTvRightDesc.setOnClickListener(listener);
        }
    }

    /**
     * 设置选择按钮的默认状态
     *
     * @param checked
     */
    public void setChecked(boolean checked) {

        mSbSwitchBtn.setChecked(checked, false);

    }

    /**
     * 设置右侧操作按钮的选中状态
     *
     * @param isAction true 选中 false 未选中
     */
    public void setRightBtnSelected(boolean isAction) {

        // Example: with only the unselected text set, the selected ID equals it through the
        // attribute fallback, so true and false show the same text and only the selected state
        // differs; with both IDs 0 the current text stays.
        if (isAction) {
            if (rightActionBtnSelectedResId != 0) {
                mBtnRightAction.setText(getResources().getString(rightActionBtnSelectedResId));
            }
        } else if (rightActionBtnResId != 0) {
            mBtnRightAction.setText(getResources().getString(rightActionBtnResId));
        }
        mBtnRightAction.setSelected(isAction);
    }

    /**
     * 设置右侧按钮的选中状态
     *
     * @param isAction true 选中 false 未选中
     */
    public void setRightTriggerSelected(boolean isAction) {
        mBtnRightTrigger.setSelected(isAction);
    }

    public SwitchButton getSwitchBtn() {
        return mSbSwitchBtn;
    }

    /**
     * 修改标题文字
     *
     * @param resId
     */
    public void setTitleValue(int resId) {
        if (resId != 0) {
            mTvTitle.setText(resId);
        }
    }


    /**
     * 修改标题文字
     *
     * @param value
     */
    public void setTitleValue(String value) {
        // Empty strings are ignored, so neither title overload can clear the title.
        if (!TextUtils.isEmpty(value)) {
            mTvTitle.setText(value);
        }
    }

    public void setRightActionButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mBtnRightAction.setText(text);
        }
    }

    public String getRightActionButtonText() {
        return mBtnRightAction.getText().toString();
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    /**
     * 是否显示底部线
     *
     * @param isShow
     */
    public void setShowBottomLine(boolean isShow) {
        // The stored flag also gates later setDividerMarginLeft and setDividerMarginLeftNormal
        // calls.
        this.isShowBottomLine = isShow;
        if (isShowBottomLine) {
            mVBottomLine.setVisibility(VISIBLE);
        } else {
            mVBottomLine.setVisibility(GONE);
        }
    }
}
