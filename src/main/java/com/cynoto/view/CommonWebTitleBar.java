/*
 * Title bar for web pages with a back area, a close text, a title and a right action shown as text
 * or an icon. All four clickable views route into onClick. Back and both right views go to the
 * single OnTitleBarClickListener and are ignored without one, while close always finishes the
 * hosting Activity. Unlike CommonTitleBar, back never finishes the Activity itself and the right
 * text setters leave visibility unchanged.
 */
package com.cynoto.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;

public class CommonWebTitleBar extends RelativeLayout implements View.OnClickListener {
	public Context mContext;
	// 左边返回按钮
	private RelativeLayout mRlLeftBackBtn;
	// 左边关闭按钮
	private TextView mTvLeftCloseBtn;
	// 标题
	private TextView mTvTitle;
	// 右边按钮
	private TextView mTvRightBtn;
	// 右边图标
	private ImageView mIvRightBtn;
	
	public CommonWebTitleBar(Context context) {
		super(context);
		init(context);
	}
	public CommonWebTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context) {
		this.mContext = context;
		// The layout must be inflated before initView looks up the children, and initView must run
		// before initListener dereferences them.
		LayoutInflater.from(mContext).inflate(loadViewLayout(), this, true);
		initView();
		initListener();
	}

	// 左边返回按钮及右边按钮点击回调
	private OnTitleBarClickListener callbackListener;

	/**
	 * 设置titleBar按钮点击回调
	 * 
	 * @param listner
	 */
	public void setTitleBarClickListener(OnTitleBarClickListener listner) {
		// One listener serves back and both right views; a new one replaces the old, and null
		// turns those buttons into no-ops.
		this.callbackListener = listner;
	}

	private int loadViewLayout() {
		return R.layout.view_common_web_title_bar;
	}

	private void initView() {
		mRlLeftBackBtn = (RelativeLayout) findViewById(R.id.rl_left_back_btn);
		mTvLeftCloseBtn = (TextView) findViewById(R.id.tv_left_close_btn);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
		mIvRightBtn = (ImageView) findViewById(R.id.iv_right_btn);
	}

	/**
	 * 获取返回按钮
	 */
	public View getLeftBackBtn(){
		return mRlLeftBackBtn;
	}
	
	/**
	 * 获取右边按钮
	 */
	public View getRightBtn(){
		return mTvRightBtn;
	}
	
	/**
	 * 设置左边返回按钮显示
	 */
	public void setLeftBackBtnVisible(){
		mRlLeftBackBtn.setVisibility(VISIBLE);
	}
	
	/**
	 * 设置左边返回按钮隐藏
	 */
	public void setLeftBackBtnGone(){
		mRlLeftBackBtn.setVisibility(GONE);
	}
	
	/**
	 * 设置左边关闭按钮显示
	 */
	public void setLeftCloseBtnVisible(){
		mTvLeftCloseBtn.setVisibility(VISIBLE);
	}
	
	/**
	 * 设置左边关闭按钮隐藏
	 */
	public void setLeftCloseBtnGone(){
		mTvLeftCloseBtn.setVisibility(GONE);
	}
	
	/**
	 * 设置右边按钮显示
	 */
	public void setRightBtnVisible(){
		mTvRightBtn.setVisibility(VISIBLE);
	}
	
	/**
	 * 设置右边按钮隐藏
	 */
	public void setRightBtnGone(){
		mTvRightBtn.setVisibility(GONE);
	}
	
	/**
	 * 设置右边图标显示
	 */
	public void setRightIvBtnVisible(){
		mIvRightBtn.setVisibility(VISIBLE);
	}
	
	/**
	 * 设置右边图标隐藏
	 */
	public void setRightIvBtnGone(){
		mIvRightBtn.setVisibility(GONE);
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}
	
	/**
	 * 设置标题
	 * @param resid
	 */
	public void setTitle(int resid){
		mTvTitle.setText(resid);
	}

	/**
	 * 设置右边按钮文字
	 * @param text
	 */
	public void setRightBtnText(String text){
		// Only sets the text; a hidden button still needs setRightBtnVisible.
		mTvRightBtn.setText(text);
	}
	
	/**
	 * 设置右边按钮文字
	 * @param resid
	 */
	public void setRightBtnText(int resid){
		mTvRightBtn.setText(resid);
	}
	
	/**
	 * 设置右边按钮背景
	 * @param drawaleResId
	 */
	public void setRightBtnBg(int drawaleResId){
		mTvRightBtn.setBackgroundResource(drawaleResId);
	}
	
	/**
	 * 设置右边图标图片
	 * @param drawaleResId
	 */
	public void setRightIvBtnImage(int drawaleResId){
		// Sets the ImageView's image source, unlike setRightBtnBg; a hidden icon still needs
		// setRightIvBtnVisible.
		mIvRightBtn.setImageResource(drawaleResId);
	}
	
	/**
	 * 返回左侧关闭按钮
	 */
	public TextView getmTvLeftCloseBtn() {
		// A click listener set on this by a caller replaces this bar's own, so close would no
		// longer finish the Activity.
		return mTvLeftCloseBtn;
	}
	
	/**
	 * 初始化监听
	 */
	private void initListener(){
		mRlLeftBackBtn.setOnClickListener(this);
		mTvLeftCloseBtn.setOnClickListener(this);
		mTvRightBtn.setOnClickListener(this);
		mIvRightBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left_back_btn://左边返回按钮
			if(callbackListener != null){
				callbackListener.onClickLeftBackBtn();
			}
			break;
		case R.id.tv_left_close_btn: {
			// Requires an Activity context; close skips the listener, so a page cannot intercept
			// it.
			Activity activity = (Activity)getContext();
			activity.finish();
			break;
		}
			
		case R.id.tv_right_btn://右边按钮
		// Text and icon right buttons share this case, so both trigger onClickRightBtn.
		case R.id.iv_right_btn:
			if(callbackListener != null){
				callbackListener.onClickRightBtn();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * callback方法
	 */
	public interface OnTitleBarClickListener{
		/**
		 * 左边返回按钮
		 */
		public void onClickLeftBackBtn();
		
		/**
		 * 右边按钮
		 */
		public void onClickRightBtn();
	}
}
