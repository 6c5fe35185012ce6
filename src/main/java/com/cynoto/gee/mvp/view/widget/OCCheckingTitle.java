/*
 * Builds a subtitle row with a left text, a right text, a right button, a right image and top and
 * bottom divider lines from an inflated layout. initAttrs stores the type name, four resource ids
 * and the line flags. initData then chooses the visible views from the type, applies the divider
 * flags, and fills the texts and the image background. The caller starts and stops an animation on
 * the right image, loaded from a resource. Any type change clears that animation. Clicks on the
 * left text, right text and button go to one listener that dispatches by view id; the image gets
 * no click handling.
 */
package com.cynoto.gee.mvp.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;

public class OCCheckingTitle extends BaseCustomView{

	
	
	
	/**
	 * Variants keyed by a name string; TEXT_RIGHT_ANIM shows the right image in place of the right
	 * text or button.
	 */
	public enum ItemType{
		/**文字显示在左边  */
		LEFT_TEXT("leftText"),
		/**提示文字在左边 场次文字在右边 */
		LEFT_RIGHT_TEXT("leftRightText"),
		/**文字显示在左边  右边显示按钮*/
		TEXT_RIGHT_BUTTON("textRightButton"),
		/**文字显示在左边  右边显示动画*/
		TEXT_RIGHT_ANIM("textRightAnim");
		ItemType(String name){
			this.name =name;
		}
		private String name;
		/**
		 * Exact, case-sensitive match; null, empty or unknown names give null, which
		 * notifyItemType treats as keeping the current type.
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
	private ItemType itemType;
	private TextView mLeftTextView;
	private TextView mRightTextView;
	private Button mRightButton;
	private ImageView mRightIcon;
	private String itemTypeName;
	private boolean isShowTopLine;
	private boolean isShowBottomLine;
	private View topLine;
	private View bottomLine;
	private int leftTextRid;
	private int rightTextRid;
	private int rightButtonTextRid;
	private int rightImageRid;
	public OCCheckingTitle(Context context ,AttributeSet attrs){
		super(context, attrs);

	}
	@Override
	protected void initAttrs(AttributeSet attrs) {
		// Unlike OCCheckingItem, a null attrs leaves both line flags false, so this row then shows
		// neither divider.
		if(attrs != null){
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.OCCheckingTitle);
			itemTypeName = array.getString(R.styleable.OCCheckingTitle_oCCheckingTitleItemTypeName);
			leftTextRid =array.getResourceId(R.styleable.OCCheckingTitle_oCCheckingTitleLeftText, 0);
			rightTextRid = array.getResourceId(R.styleable.OCCheckingTitle_oCCheckingTitleRightText, 0);
			rightButtonTextRid =array.getResourceId(R.styleable.OCCheckingTitle_oCCheckingTitleRightButtonText, 0);
			// The image id is later applied as the view's background, not as its image source.
			rightImageRid =array.getResourceId(R.styleable.OCCheckingTitle_oCCheckingTitleRightImage, 0);
			isShowTopLine = array.getBoolean(R.styleable.OCCheckingTitle_oCCheckingTitleShowTopLine, false);
			isShowBottomLine = array.getBoolean(R.styleable.OCCheckingTitle_oCCheckingTitleShowBottomLine, true);
			array.recycle();
			
		}
	}

	@Override
	protected int loadViewLayout() {

		return R.layout.layout_occhecking_subtitle;
	}

	@Override
	protected void initView() {
		super.initView();
		// These lookups must succeed before initData and initListener, which use the dividers and
		// click targets without null checks.
		topLine = findViewById(R.id.tv_occhecking_subttilte_top_line);
		bottomLine = findViewById(R.id.tv_occhecking_subttilte_bottom_line);
		mLeftTextView = (TextView)findViewById(R.id.tv_occhecking_subttilte_value);
		mRightTextView = (TextView)findViewById(R.id.tv_occhecking_subttilte_right_value);
		mRightButton =(Button)findViewById(R.id.bt_occhecking_subttilte_right_button);
		mRightIcon =(ImageView)findViewById(R.id.iv_occhecking_subttilte_right_anim);
	}
	@Override
	protected void initData() {

		// Separate steps on separate state: content visibility from the type, divider visibility,
		// then the texts and the image background.
		notifyItemType();
		notifyTopBottomLine();
		setViewsDatasByResource();
	}
	private void setViewsDatasByResource() {
		if(mLeftTextView != null && leftTextRid != 0){
			mLeftTextView.setText(leftTextRid);
		}
		if(mRightTextView != null && rightTextRid != 0){
			mRightTextView.setText(rightTextRid);
		}
		if(mRightButton != null && rightButtonTextRid != 0){
			mRightButton.setText(rightButtonTextRid);
		}
		// A zero id keeps whatever background the layout gave the image.
		if(mRightIcon != null && rightImageRid != 0){
			mRightIcon.setBackgroundResource(rightImageRid);
		}
	}
	/**
	 * Rerun by showTopLine and showBottomLins, so the flags and the divider views stay in step.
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
	private void notifyItemType() {
		// Unknown or missing names keep the current type; LEFT_TEXT is used only when none has
		// been set yet.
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
		// The image comes back visible but not animating, because showItems clears its animation
		// first; call startRightAnim again to restart it.
		case TEXT_RIGHT_ANIM :
			showItems(mLeftTextView,mRightIcon);
			break;
		case TEXT_RIGHT_BUTTON :
			showItems(mLeftTextView,mRightButton);
			break;

		default:
			break;
		}
		
	}
	
	
	
	/**
	 * Hides every optional view, then shows only the given ones; e.g. TEXT_RIGHT_ANIM after
	 * TEXT_RIGHT_BUTTON hides the button and shows the image.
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
		if(mRightIcon != null){
			// The animation is cleared before hiding, so the image does not keep animating while
			// gone.
			mRightIcon.clearAnimation();

			mRightIcon.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Empty names are ignored; any non-empty name reruns the visibility pass even when the type is
	 * unchanged, which also stops a running image animation.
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
	 * Zero ids are skipped, leaving the current background.
	 */
	public void setRightIcon(int resID){
		if(mRightIcon != null && resID !=0){
			mRightIcon.setBackgroundResource(resID);
		}
	}
	/**
	 * setBackground is an API 16 call, which the annotation declares; a null drawable is skipped
	 * rather than clearing the background.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setRightIcon(Drawable drawable){
		if(mRightIcon != null && drawable != null){
			mRightIcon.setBackground(drawable);
		}
	}
	/**
	 * Clears any running animation and loads a fresh one on each call, so repeated calls restart
	 * it from the beginning, and the linear interpolator gives it a constant rate. Nothing happens
	 * when mContext is null or the image view was not found.
	 */
	public void startRightAnim(){
		if(mRightIcon != null){
			mRightIcon.clearAnimation();
			
			if(mContext != null){
				Animation iconAni = AnimationUtils.loadAnimation(mContext, R.anim.oc_right_icon_anim);
				LinearInterpolator lin = new LinearInterpolator();
				iconAni.setInterpolator(lin);
				
				mRightIcon.startAnimation(iconAni);
			}
		}
	}
	/**
	 * Only clears the animation; the image's visibility is left as it is.
	 */
	public void stopRightAnim(){
		if(mRightIcon != null){
			mRightIcon.clearAnimation();
		}
	}
	@Override
	protected void initListener() {
		// Dispatches on view id to whichever listener is set at click time; a null listener makes
		// the click a no-op.
		OnClickListener ls = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_occhecking_subttilte_value:
					if(leftTextClickListner != null){
						leftTextClickListner.onClicked();
					}
					break;
				case R.id.tv_occhecking_subttilte_right_value :
					if(rightTextClickListner != null){
						rightTextClickListner.onClicked();
					}
					break;
				case R.id.bt_occhecking_subttilte_right_button:
					if(rightButtonListner != null){
						rightButtonListner.onClicked();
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

	private OnRightButtonClickListner rightButtonListner;
	private OnLeftTextClickListner leftTextClickListner;
	private OnRightTextClickListner rightTextClickListner;
	public static interface OnRightTextClickListner{
		public void onClicked();
	}
	public static interface OnLeftTextClickListner{
		public void onClicked();
	}
	public static interface OnRightButtonClickListner{
		public void onClicked();
	}
	public void setOnRightButtonClickListner(OnRightButtonClickListner listner){
		rightButtonListner = listner;
	}
	public void OnLeftTextClickListner(OnLeftTextClickListner listner){
		leftTextClickListner = listner ;
	}
	public void setOnRightTextClickListner(OnRightTextClickListner listner){
		rightTextClickListner = listner;
	}
}
