/*
 * Builds one settings-style row: a left icon and title with optional sub-texts, a right-hand
 * description, and optional right-side widgets (switch, action button, trigger image, round or
 * square picture, arrow) above a divider. initAttrs reads the attributes into the id and flag
 * fields below, where a resource id of 0 means unset, and initView looks up the child views by id.
 * initData then applies the stored values to those views, and initListener wires the masking
 * checkbox. After that, the public setters and getters let callers change texts, icons, divider
 * placement and listeners, and many setters ignore 0, null or empty input instead of clearing a
 * view.
 */
package com.cynoto.gee.mvp.view.widget;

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

public class ItemCellView extends BaseCustomView {

    /**
     * Resource ids read from the attributes; 0 means the attribute was not set, and wherever these
     * ids are used they are applied only when non-zero.
     */
    private int itemHeightResId;
    private int iconResId;
    private int titleResid;
    private int titleBottomDescResId;
    private int titleRightDescResId;
    private int descResId;
    private boolean descHiddenAble;
    private int descHiddenIconRid;
    private int titleSizeResId;
    private int titleColorResId;
    private int rightDescSizeResId;
    private int rightDescColorResId;
    private int rightActionBtnResId;
    /**
     * initAttrs defaults this to rightActionBtnResId, so without its own attribute the button
     * label is the same in both states.
     */
    private int rightActionBtnSelectedResId;

    /**
     * Divider left margin in pixels; -1 marks it as unset, so initData only moves the divider for
     * values of 0 or more.
     */
    private float bottomLinePaddingLeft;
    /**
     * Visibility flags; isShowRightArrow and isShowBottomLine default to true, all the others to
     * false.
     */
    private boolean isShowRightArrow;
    private boolean isShowBottomLine;
    private boolean isShowSwitchBtn;
    private boolean isShowRightIconCircle;
    private boolean isShowRightIconRect;
    private boolean isShowActionBtn;
    private boolean isShowTriggerBtn;
    /**
     * Free-form tag from the itemCellViewMark attribute, returned by getMarkId; stays null when
     * that attribute or the whole attribute set is absent.
     */
    private String markId;

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvTitleBottomDesc;
    private TextView mTvTitleRightDesc;
    private TextView mTvRightDesc;
    private CheckBox mIvRightDescHiddenIcon;
    private View mVBottomLine;
    private SwitchButton mSbSwitchBtn;
    private SimpleDraweeView mRightIconCircle;
    private ImageView mRightIconRect;
    private Button mBtnRightAction;
    private ImageView mBtnRightTrigger;

    public ItemCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.ItemCellView);
            // A resource id of 0 means the attribute is absent.
            itemHeightResId = array.getResourceId(R.styleable.ItemCellView_itemCellViewItemHeight, 0);
            iconResId = array.getResourceId(R.styleable.ItemCellView_itemCellViewIcon, 0);
            titleResid = array.getResourceId(R.styleable.ItemCellView_itemCellViewTitle, 0);
            titleBottomDescResId = array
                    .getResourceId(R.styleable.ItemCellView_itemCellViewTitleBottom, 0);
            titleRightDescResId = array
                    .getResourceId(R.styleable.ItemCellView_itemCellViewTitleRightDesc, 0);
            rightActionBtnResId = array
                    .getResourceId(R.styleable.ItemCellView_itemCellViewRightActionBtn, 0);
            // Falls back to the normal label id, which is itself 0 when no label is declared.
            rightActionBtnSelectedResId = array
                    .getResourceId(R.styleable.ItemCellView_itemCellViewRightActionBtnSelected,
                            rightActionBtnResId);
            descResId = array.getResourceId(R.styleable.ItemCellView_itemCellViewDesc, 0);
            descHiddenAble = array
                    .getBoolean(R.styleable.ItemCellView_itemCellViewDescHiddenAble, false);
            descHiddenIconRid = array
                    .getResourceId(R.styleable.ItemCellView_itemCellViewDescHiddenIcon,
                            R.drawable.selector_bg_item_cell_right_desc_hidden_icon);
            titleSizeResId = array.getResourceId(R.styleable.ItemCellView_itemCellViewTitleSize, 0);
            titleColorResId = array.getResourceId(R.styleable.ItemCellView_itemCellViewTitleColor,
                    0);
            rightDescSizeResId = array
                    .getResourceId(R.styleable.ItemCellView_itemCellViewRightDescSize, 0);
            rightDescColorResId = array
                    .getResourceId(R.styleable.ItemCellView_itemCellViewRightDescColor, 0);
            // getDimension returns pixels already scaled for density, e.g. 16dp on a 3x screen
            // gives 48.0; the -1.0 default only remains when the attribute is absent.
            bottomLinePaddingLeft = array
                    .getDimension(R.styleable.ItemCellView_itemCellViewBottomLinePaddingLeft,
                            -1.0f);
            isShowRightArrow = array
                    .getBoolean(R.styleable.ItemCellView_itemCellViewShowRightArrow, true);//显示右侧箭头
            isShowBottomLine = array.getBoolean(R.styleable.ItemCellView_itemCellViewShowBottomLine,
                    true);//显示分隔线
            isShowSwitchBtn = array
                    .getBoolean(R.styleable.ItemCellView_itemCellViewShowSwitchBtn, false);//显示开关按钮
            isShowRightIconCircle = array
                    .getBoolean(R.styleable.ItemCellView_itemCellViewShowRightIconCircle, false);//显示右侧circle 图片
            isShowRightIconRect = array
                    .getBoolean(R.styleable.ItemCellView_itemCellViewShowRightIconRect, false);//显示右侧Rect位图
            isShowActionBtn = array
                    .getBoolean(R.styleable.ItemCellView_itemCellViewShowActionBtn, false);//显示右侧按钮
            isShowTriggerBtn = array
                    .getBoolean(R.styleable.ItemCellView_itemCellViewShowTriggerBtn, false);//显示右侧开关按钮
            markId = array
                    .getString(R.styleable.ItemCellView_itemCellViewMark);//作为此view的标识
            array.recycle();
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
        mVBottomLine = (View) findViewById(R.id.v_item_cell_bottom_line);
        mRightIconCircle = (SimpleDraweeView) findViewById(R.id.item_cell_value_icon_circle);
        mRightIconRect = (ImageView) findViewById(R.id.item_cell_value_icon_rect);
        mBtnRightAction = (Button) findViewById(R.id.tv_item_cell_action_button);
        mBtnRightTrigger = (ImageView) findViewById(R.id.tv_item_cell_trigger_button);
        // A hideable description starts masked as a password with the checkbox unchecked, matching
        // the unchecked branch of the listener set in initListener.
        if (descHiddenAble) {
            mTvRightDesc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mIvRightDescHiddenIcon = (CheckBox) findViewById(R.id.tv_item_cell_right_desc_icon);
            if (mIvRightDescHiddenIcon != null) {
                mIvRightDescHiddenIcon.setVisibility(VISIBLE);
                mIvRightDescHiddenIcon.setChecked(false);
            }
        }
    }

    @Override
    protected void initData() {
        // Without an icon the icon view is set to GONE, so it takes no layout space.
        if (iconResId != 0) {
            mIvIcon.setImageResource(iconResId);
            mIvIcon.setVisibility(View.VISIBLE);
        } else {
            mIvIcon.setVisibility(View.GONE);
        }
        if (titleResid != 0) {
            mTvTitle.setText(titleResid);
        }
        if (titleColorResId != 0) {
            mTvTitle.setTextColor(getResources().getColor(titleColorResId));
        }
        if (titleSizeResId != 0) {
            // getDimension already returns pixels, so COMPLEX_UNIT_PX stops setTextSize from
            // scaling the value a second time as sp.
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSizeResId));
        }
        // The title sub-texts are only made visible when text is given; otherwise their layout
        // visibility is left as it is.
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
        // The gray arrow is drawn only when no other right-side control is active: e.g. with the
        // default isShowRightArrow true but isShowSwitchBtn true, the else branch removes every
        // drawable from the description.
        if (isShowRightArrow && !isShowSwitchBtn && !isShowActionBtn && !isShowTriggerBtn && !descHiddenAble) {
            mTvRightDesc.setCompoundDrawables(null, null, DrawableUtil.getDrawable(mContext, R.drawable.arrow_right_gray), null);
        } else {
            mTvRightDesc.setCompoundDrawables(null, null, null, null);
        }
        if (isShowBottomLine) {
            mVBottomLine.setVisibility(View.VISIBLE);
        } else {
            mVBottomLine.setVisibility(View.GONE);
        }
        // Unlike the trigger and picture views below, the switch is only ever made visible here,
        // never hidden.
        if (isShowSwitchBtn) {
            mSbSwitchBtn.setVisibility(View.VISIBLE);
        }
        // A declared label alone is enough to show the action button, even when
        // itemCellViewShowActionBtn is false.
        if (isShowActionBtn || rightActionBtnResId != 0) {
            mBtnRightAction.setVisibility(View.VISIBLE);
            if (rightActionBtnResId != 0) {
                mBtnRightAction.setText(rightActionBtnResId);
            }
        }

        // Only a declared margin moves the divider; with the -1 default the layout's own placement
        // stays.
        if (bottomLinePaddingLeft >= 0) {
            initDividerMarginLeft((int) bottomLinePaddingLeft);
        }

        if (isShowTriggerBtn) {
            mBtnRightTrigger.setVisibility(View.VISIBLE);
        } else {
            mBtnRightTrigger.setVisibility(View.GONE);
        }

        if (isShowRightIconCircle) {
            mRightIconCircle.setVisibility(View.VISIBLE);
        } else {
            mRightIconCircle.setVisibility(View.GONE);
        }
        if (isShowRightIconRect) {
            mRightIconRect.setVisibility(View.VISIBLE);
        } else {
            mRightIconRect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Checked shows the description with the visible-password variation, unchecked masks it
        // again; the checkbox field is only looked up in initView under this same descHiddenAble
        // flag.
        if (descHiddenAble) {
            mIvRightDescHiddenIcon
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                mTvRightDesc.setInputType(
                                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                            } else {
                                mTvRightDesc.setInputType(
                                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A 0 id keeps the current text.
     */
    public void setRightDesc(int desc) {
        if (desc != 0) {
            mTvRightDesc.setText(desc);
        }
    }

    /**
     * Only null is ignored here, so an empty String still clears the description.
     */
    public void setRightDesc(String desc) {
        if (desc != null) {
            mTvRightDesc.setText(desc);
        }
    }

    /**
     * Exposes the description view so callers can style or change it beyond what these setters
     * offer.
     */
    public TextView getRightDescView() {
        return mTvRightDesc;
    }

    /**
     * A non-zero id replaces any right-side drawable, including the arrow set in initData, and 0
     * removes it.
     */
    public void setRightStatusIcon(int rid) {
        if (rid != 0) {
            mTvRightDesc.setCompoundDrawables(null, null, DrawableUtil.getDrawable(mContext, rid), null);
        } else {
            mTvRightDesc.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Empty or null text is ignored, so these two setters can show a sub-text but never hide or
     * clear it.
     */
    public void setTitleBottomDesc(String detail) {
        if (!TextUtils.isEmpty(detail)) {
            mTvTitleBottomDesc.setText(detail);
            mTvTitleBottomDesc.setVisibility(VISIBLE);
        }
    }

    public void setTitleRightDesc(String tilteRightDesc) {
        if (!TextUtils.isEmpty(tilteRightDesc)) {
            mTvTitleRightDesc.setText(tilteRightDesc);
            mTvTitleRightDesc.setVisibility(VISIBLE);
        }
    }

    public String getTitleRightDesc() {
        return mTvTitleRightDesc.getText().toString();
    }

    /**
     * These getters read the text straight from the views, so they reflect values set from
     * attributes and from setters alike.
     */
    public String getRightDesc() {
        return mTvRightDesc.getText().toString();
    }

    public String getTitleDesc() {
        return mTvTitle.getText().toString();
    }

    /**
     * xml配置字段
     *
     * @param marginLeft
     */
    private void initDividerMarginLeft(final int marginLeft) {
        // Called from initData with the attribute margin; setting the RIGHT_OF rule to 0 removes
        // the anchor to a neighbouring view before the left margin is applied.
        if (isShowBottomLine && marginLeft >= 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVBottomLine
                    .getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.setMargins(marginLeft, 0, 0, 0);
        }
    }

    public void setDividerMarginLeft(int marginLeft) {
        // Runtime form of initDividerMarginLeft; setLayoutParams then requests a new layout with
        // the changed params, and nothing happens while the divider is hidden or for a negative
        // margin.
        if (isShowBottomLine && marginLeft >= 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVBottomLine
                    .getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.setMargins(marginLeft, 0, 0, 0);
            mVBottomLine.setLayoutParams(params);
        }
    }

    public void setDividerMarginLeftNormal() {
        // Puts the divider back to the right of the icon with the margin_26 dimension, restoring
        // the anchor that the two methods above remove.
        if (isShowBottomLine) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVBottomLine
                    .getLayoutParams();
            int marginLeft = getResources().getDimensionPixelSize(R.dimen.margin_26);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_item_cell_icon);
            params.setMargins(marginLeft, 0, 0, 0);
            mVBottomLine.setLayoutParams(params);
        }
    }

    public void setRightIconCircle(String avatarUrl) {
        // Loads only when the circle picture was enabled by attribute and a URL is given;
        // SimpleDraweeView fetches the parsed URI itself.
        if (isShowRightIconCircle && !TextUtils.isEmpty(avatarUrl)) {
            mRightIconCircle.setImageURI(Uri.parse(avatarUrl));
        }
    }

    public void setRightIconRect(String iconUrl) {
        // Same gate as the circle picture, but loading goes through ImageUtil.
        if (isShowRightIconRect && !TextUtils.isEmpty(iconUrl)) {
            ImageUtil.loadUrl(mContext, mRightIconRect, iconUrl, 0);
        }
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        // A null listener is ignored, so an earlier listener cannot be removed through this method
        // or the two below.
        if (listener != null) {
            mSbSwitchBtn.setListener(listener);
        }
    }

    public void setOnActionClickedListener(View.OnClickListener listener) {
        if (listener != null) {
            mBtnRightAction.setOnClickListener(listener);
        }
    }

    public void setRightDescOnClickedListener(View.OnClickListener listener) {
        if (listener != null) {
            mTvRightDesc.setOnClickListener(listener);
        }
    }

    public void setChecked(boolean checked) {
        // Sets the switch state directly, whether or not the switch is visible.
        mSbSwitchBtn.setChecked(checked);
    }


    /**
     * A state whose label id was not declared (0) keeps the text the button already shows.
     */
    public void setRightBtnSelected(boolean selected) {
        if (selected) {
            if (rightActionBtnSelectedResId != 0) {
                mBtnRightAction.setText(getResources().getString(rightActionBtnSelectedResId));
            }
        } else if (rightActionBtnResId != 0) {
            mBtnRightAction.setText(getResources().getString(rightActionBtnResId));
        }
        // Runs even when neither label id is set, so the button's selected state always follows
        // the argument.
        mBtnRightAction.setSelected(selected);
    }

    public void setRightTriggerSelected(boolean selected) {
        mBtnRightTrigger.setSelected(selected);
    }


    public SwitchButton getSwitchBtn() {
        return mSbSwitchBtn;
    }

    /**
     * Both overloads keep the current title for 0, or for empty or null text.
     */
    public void setTitleValue(int value) {
        if (value != 0) {
            mTvTitle.setText(value);
        }
    }

    public void setTitleValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            mTvTitle.setText(value);
        }
    }

    /**
     * Empty or null text keeps the current label.
     */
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

    public void setShowBottomLine(boolean isShowBottomLine) {
        // The flag is stored as well as the visibility because setDividerMarginLeft and
        // setDividerMarginLeftNormal check it and do nothing while it is false.
        this.isShowBottomLine = isShowBottomLine;
        if (this.isShowBottomLine) {
            mVBottomLine.setVisibility(VISIBLE);
        } else {
            mVBottomLine.setVisibility(GONE);
        }
    }

    public String getMarkId() {
        return markId;
    }
}
