/*
 * Title bar that inflates a fixed layout into itself and exposes a back area, a title and a right
 * text button. Clicks on both buttons reach onClick through this view. The back area calls the
 * left listener if one is set and otherwise finishes the hosting Activity, while the right button
 * does nothing without its listener. The right-button text setters also toggle its visibility, so
 * empty text or a zero resource id hides it.
 */
package com.cynoto.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;

public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
	public Context mContext;
	
	// 根布局
	private RelativeLayout mRlRootLayout;
	// 左边返回按钮
	private RelativeLayout mRlLeftBackBtn;
	private ImageView mIvLeftBackBtn;
	// 标题
	private TextView mTvTitle;
	// 右边按钮
	private TextView mTvRightBtn;
	
	public CommonTitleBar(Context context) {
		super(context);
		init(context);
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		// Attaching to this view lets initView find the children with this view's findViewById;
		// initView must run before initListener, which dereferences them.
		LayoutInflater.from(mContext).inflate(loadViewLayout(), this, true);
		initView();
		initListener();
	}
	
	// 左边点击返回按钮回调
	private OnTitleBarClickLeftListener leftListener;
	
	/**
	 * 设置titleBar左边点击返回按钮回调
	 * @param listner
	 */
	public void setOnClickLeftListener(OnTitleBarClickLeftListener listner){
		this.leftListener = listner;
	}
	
	// 右边点击按钮回调
	private OnTitleBarClickRightListener rightListener;
	
	/**
	 * 设置titleBar右边按钮点击回调
	 * @param listner
	 */
	public void setOnClickRightListener(OnTitleBarClickRightListener listner){
		this.rightListener = listner;
	}

	private int loadViewLayout() {
		return R.layout.view_common_title_bar;
	}

	private void initView() {
		mRlRootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
		mRlLeftBackBtn = (RelativeLayout) findViewById(R.id.rl_left_back_btn);
		mIvLeftBackBtn = (ImageView)findViewById(R.id.iv_left_back_btn);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
	}
	
	/**
	 * 设置背景
	 */
	public void setRootLayoutBgColor(int resId){
		// Takes a drawable or color resource id, not a color value.
		mRlRootLayout.setBackgroundResource(resId);
	}

	/**
	 * 获取返回按钮
	 */
	public View getLeftBackBtn(){
		// Giving it another click listener bypasses onClick, including the finish fallback.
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
	 * 设置左侧按钮为图标
	 * @param resId 资源id
	 */
	public void setLeftBtnIcon(int resId){
		// Sets the icon as the image view's background, not its image source.
		mIvLeftBackBtn.setBackgroundResource(resId);
	}
	
	/**
	 * 设置右侧按钮文字
	 * @param text
	 */
	public void setRightBtnText(String text){
		// Null or empty text hides the button instead of showing a blank one.
		if(!TextUtils.isEmpty(text)){
			
			mTvRightBtn.setText(text);
			setRightBtnVisible();
		}else{//没有右按钮
			setRightBtnGone();
		}
	}

	/**
	 * 设置右边按钮文字
	 * @param resid
	 */
	public void setRightBtnText(int resid){
		// Zero is never a valid resource id, so it is used here to mean no right button.
		if(resid != 0){
			mTvRightBtn.setText(resid);
			setRightBtnVisible();
		}else{//没有右按钮
			setRightBtnGone();
		}
			
	}
	
	/**
	 * 设置右边按钮背景
	 * @param drawaleResId
	 */
	public void setRightBtnBg(int drawaleResId){
		mTvRightBtn.setBackgroundResource(drawaleResId);
	}
	
	/**
	 * 初始化监听
	 */
	private void initListener(){
		mRlLeftBackBtn.setOnClickListener(this);
		mTvRightBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left_back_btn://左边返回按钮
			if(leftListener != null){
				leftListener.onClickLeftBackBtn();
			}else{
				// This cast needs the bar to be inflated with an Activity context; any other
				// context throws ClassCastException here.
				Activity activity = (Activity)getContext();
				activity.finish();
			}
			break;
			
		case R.id.tv_right_btn://右边按钮
			if(rightListener != null){
				rightListener.onClickRightBtn();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 左边返回按钮点击回调
	 */
	public interface OnTitleBarClickLeftListener{
		public void onClickLeftBackBtn();
	}
	
	/**
	 * 右边按钮点击回调
	 */
	public interface OnTitleBarClickRightListener{
		public void onClickRightBtn();
	}
}
