/*
 * Builds one row of a check-in screen from an inflated layout holding a left text, a right text, a
 * right button and top and bottom divider lines. initAttrs stores a type name, three string
 * resource ids and two line flags. initData then picks the visible views from the type, sets the
 * divider visibility and applies the string resources. initView must fill the view fields before
 * initData or initListener run, because both use the dividers and click targets without null
 * checks. Public setters change the type, lines, texts and right-text colour later, and clicks on
 * the three content views reach one shared listener.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynoto.R;

/**
 *openCheckin 中Item样式，该item分为上下左右，
 * 依据itemType决定显示哪些元素，
 * 点击事件统一在同一个监听中处理
 */
public class OCCheckingItem extends BaseCustomView{

	/**
	 * Layout variants keyed by the string given in the itemTypeName attribute or to setItemType;
	 * each value decides which of the left text, right text and right button stay visible.
	 */
	public enum ItemType{
		/**文字显示在左边  */
		LEFT_TEXT("leftText"),
		/**提示文字在左边 场次文字在右边 */
		LEFT_RIGHT_TEXT("leftRightText"),
		/**文字显示在左边  右边显示按钮*/
		TEXT_RIGHT_BUTTON("textRightButton"),
		/**提示文字在左边  场次文字在右边 并显示右边的button*/
		TEXT_RIGHT_TEXTBUTTON("textRightTextButton");
		
		ItemType(String name){
			this.name =name;
		}
		private String name;
		/**
		 * Matches case-sensitively against each value's name, so "leftRightText" gives
		 * LEFT_RIGHT_TEXT while "LeftRightText" gives null; null or empty input also gives null.
		 */
		public static ItemType getTypeByName(String name){
			if(TextUtils.isEmpty(name)){
				return null;
			}
			for(ItemType type : values()){
				if(name.equals(type.getName())){
					return type;
				}
			}
			return  null;
		}
		public String getName(){
			return name;
		}
		
		
		
	}
	/**
	 * Maps a level from 0 to 4 to a fixed opaque ARGB colour for the right text.
	 */
	enum RightTextColor{
		ZERO_LEVEL(0, 0xffa2a2a2),
		ONE_LEVEL(1, 0xffff6a00),
		TWO_LEVEL(2, 0xffffae00),
		THREE_LEVEL(3, 0xff38ce00),
		FOUR_LEVEL(4, 0xff00911a),
		;
		private int level;
		private int color;
		RightTextColor(int level ,int color){
			this.level = level;
			this.color = color;
			
		}
		
		public int getColor(){
			return color;
		}
		public int getLevel(){
			return level;
		}
		/**
		 * Levels outside 0..4 return null before the loop, so setRightTextColor(5) or
		 * setRightTextColor(-1) leaves the colour unchanged.
		 */
		public static RightTextColor getColorByLevel(int level){
			if(level < 0 || level >4){
				return null;
			}
			for(RightTextColor color : values()){
				if(color.getLevel()== level){
					return color;
				}
			}
			return null;
		}
		
	}
	private ItemType itemType;
	private TextView mLeftTextView;
	private TextView mRightTextView;
	private Button mRightButton;
	private String itemTypeName;
	private boolean isShowTopLine;
	private boolean isShowBottomLine;
	private View topLine;
	private View bottomLine;
	private int leftTextRid;
	private int rightTextRid;
	private int rightButtonTextRid;
	private int rightTextColorLevel = 0;
	public OCCheckingItem(Context context ,AttributeSet attrs){
		super(context, attrs);

	}
	@Override
	protected void initAttrs(AttributeSet attrs) {
		// Resource ids default to 0, which setViewsDatasByResource treats as unset and skips.
		if(attrs != null){
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.OCCheckingItem);
			itemTypeName = array.getString(R.styleable.OCCheckingItem_oCCheckingItemItemTypeName);
			leftTextRid =array.getResourceId(R.styleable.OCCheckingItem_oCCheckingItemLeftText, 0);
			rightTextRid = array.getResourceId(R.styleable.OCCheckingItem_oCCheckingItemRightText, 0);
			rightButtonTextRid =array.getResourceId(R.styleable.OCCheckingItem_oCCheckingItemRightButtonText, 0);
			// Without these attributes the top line is hidden and the bottom line shown.
			isShowTopLine = array.getBoolean(R.styleable.OCCheckingItem_oCCheckingItemShowTopLine, false);
			isShowBottomLine = array.getBoolean(R.styleable.OCCheckingItem_oCCheckingItemShowBottomLine, true);
			array.recycle();
			
		}else{
			// With no attribute set at all, only the bottom line is shown, the same result as the
			// attribute defaults above.
			isShowBottomLine = true;
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.layout_occhecking_item;
	}
	@Override
	protected void initData() {

		// The three steps touch separate state (content view visibility, divider visibility,
		// texts), so none depends on another's result.
		notifyItemType();
		notifyTopBottomLine();
		setViewsDatasByResource();
	}
	private void setViewsDatasByResource() {
		// A zero id leaves whatever text the layout already gave the view.
		if(mLeftTextView != null && leftTextRid != 0){
			mLeftTextView.setText(leftTextRid);
		}
		if(mRightTextView != null && rightTextRid != 0){
			mRightTextView.setText(rightTextRid);
		}
		if(mRightButton != null && rightButtonTextRid != 0){
			mRightButton.setText(rightButtonTextRid);
		}
	}
	/**
	 * An unknown or missing name keeps the current type and falls back to LEFT_TEXT only when no
	 * type was set yet; e.g. setItemType("bogus") on a LEFT_RIGHT_TEXT row re-applies
	 * LEFT_RIGHT_TEXT.
	 */
	private void notifyItemType() {
		if(ItemType.getTypeByName(itemTypeName) != null){
			itemType = ItemType.getTypeByName(itemTypeName);
		}else if(itemType == null){
			// the base constructor runs initData before this class's field initialisers
			itemType = ItemType.LEFT_TEXT;
		}
		switch (itemType) {
		case  LEFT_TEXT:
			showItems(mLeftTextView);
			break;
		case LEFT_RIGHT_TEXT:
			showItems(mLeftTextView,mRightTextView);
			break;
		case TEXT_RIGHT_BUTTON:
			showItems(mLeftTextView,mRightButton);
			break;
		case TEXT_RIGHT_TEXTBUTTON :
			showItems(mLeftTextView,mRightTextView,mRightButton);
			break;

		default:
			break;
		}
		
	}
	
	
	
	/**
	 * Hides all three content views first, then shows only those passed, so switching from
	 * TEXT_RIGHT_TEXTBUTTON to LEFT_TEXT hides the right text and button; each passed view must be
	 * non-null.
	 */
	private void showItems( View... mViews) {
		if(mViews == null ||mViews.length ==0 ){
			return;
		}
		setAllItemInVisiable();
		for(View v :mViews){
			v.setVisibility(View.VISIBLE);
		}
		
	}
	private void setAllItemInVisiable() {
		if(mLeftTextView != null){
			mLeftTextView.setVisibility(View.GONE);
		}
		if(mRightTextView != null){
			mRightTextView.setVisibility(View.GONE);
		}
		if(mRightButton != null){
			mRightButton.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Rerun by both line setters, so the two flags and the two divider views stay in step.
	 */
	private void notifyTopBottomLine() {
		if(isShowTopLine){
			topLine.setVisibility(View.VISIBLE);
		}else{
			topLine.setVisibility(View.GONE);
		}
		if(isShowBottomLine){
			bottomLine.setVisibility(View.VISIBLE);
		}else{
			bottomLine.setVisibility(View.GONE);
		}
		
	}
	/**
	 * An empty name is ignored, so the type cannot be cleared back to the default this way.
	 */
	public void setItemType(String itemType){
		if(!TextUtils.isEmpty(itemType)){
			this.itemTypeName =itemType ;
			notifyItemType();
		}
	}
	public void showTopLine(boolean isShow){
		isShowTopLine = isShow;
		notifyTopBottomLine();
	}
	public void showBottomLins(boolean isShow){
		isShowBottomLine = isShow;
		notifyTopBottomLine();
	}
	public void setLeftText(String text){
		if(mLeftTextView != null){
			mLeftTextView.setText(text);
		}
	}
	/**
	 * Zero is skipped, so setLeftText(0) keeps the current text; the String overload passes any
	 * value straight to the TextView.
	 */
	public void setLeftText(int resID){
		if(mLeftTextView != null && resID != 0){
			mLeftTextView.setText(resID);
		}
	}
	public void setRightText(String text){
		if(mRightTextView != null){
			mRightTextView.setText(text);
		}
	}
	public void setRightText(int resID){
		if(mRightTextView != null && resID != 0){
			mRightTextView.setText(resID);
		}
	}
	public void setRightButtonText(String text){
		if(mRightButton != null){
			mRightButton.setText(text);
		}
	}
	public void setRightButtonText(int resID){
		if(mRightButton != null && resID != 0){
			mRightButton.setText(resID);
		}
	}
	/**
	 * Looks the level up twice; an out-of-range level is a no-op, and unlike the text setters this
	 * one does not check mRightTextView for null.
	 */
	public void setRightTextColor(int level){
		if(RightTextColor.getColorByLevel(level) != null){
			mRightTextView.setTextColor(RightTextColor.getColorByLevel(level).getColor());
		}
	}


	/**
	 * Read at click time, so listeners may be set before or after initListener; a null listener
	 * makes that click a no-op.
	 */
	private OnRightButtonClickListner rightButtonListner;
	private OnLeftTextClickListner leftTextClickListner;
	private OnRightTextClickListner rightTextClickListner;

	public static interface OnRightButtonClickListner{
		public void onClicked();
	}
	public static interface OnLeftTextClickListner{
		public void onClicked();
	}
	public static interface OnRightTextClickListner{
		public void onClicked();
	}
	public void setOnRightButtonClickLintner(OnRightButtonClickListner lintner){
		rightButtonListner = lintner;
	}
	public void setOnLeftTextClickLinstner(OnLeftTextClickListner linstner){
		leftTextClickListner = linstner ;
	}
	public void setOnRightTextClickLinstner(OnRightTextClickListner linstner){
		rightTextClickListner = linstner;
	}

	@Override
	protected void initListener() {
		// One listener serves all three views and dispatches on view id; ids other than the three
		// cases are ignored.
		OnClickListener ls = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_occhecking_item_value:
					if(leftTextClickListner != null){
						leftTextClickListner.onClicked();
					}
					break;
				case R.id.bt_occhecking_item_right_button:
					if(rightButtonListner != null){
						rightButtonListner.onClicked();
					}
					break;
				case R.id.tv_occhecking_item_right_value:
					if(rightTextClickListner != null){
						rightTextClickListner.onClicked();
					}
					break;
				default:
					break;
				}
			}
		};
		mLeftTextView.setOnClickListener(ls);
		mRightTextView.setOnClickListener(ls);
		mRightButton.setOnClickListener(ls);
	}
	@Override
	protected void initView() {
		super.initView();
		topLine = findViewById(R.id.tv_occhecking_item_top_line);
		bottomLine = findViewById(R.id.tv_occhecking_item_bottom_line);
		mLeftTextView = (TextView)findViewById(R.id.tv_occhecking_item_value);
		mRightTextView = (TextView)findViewById(R.id.tv_occhecking_item_right_value);
		mRightButton =(Button)findViewById(R.id.bt_occhecking_item_right_button);
	}
}
