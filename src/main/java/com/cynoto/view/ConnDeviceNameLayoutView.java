/*
 * A row with a device name followed by tags: a special-care tag and a connection tag built from
 * resource ids. invalidate(rootWidth) measures the tag group and limits the name to the width that
 * remains.
 */
package com.cynoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.BaseCustomView;
import com.cynoto.support.log.LogUtil;

public class ConnDeviceNameLayoutView extends com.cynoto.gee.mvp.view.widget.BaseCustomView {
	private LinearLayout mRootLayout;
	private TextView mTvDeviceName;
	private TextView mTvConnTagSpecialCare;
	private LinearLayout mLlTagLayout;
	private TextView mTvConnTag;

	public ConnDeviceNameLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_conn_device_name_layout;
	}

	@Override
	protected void initView() {
		mRootLayout = (LinearLayout) findViewById(R.id.root_layout);
		mTvDeviceName = (TextView) findViewById(R.id.tv_device_name);
		mTvConnTagSpecialCare = (TextView) findViewById(R.id.tv_conn_tag_special_care);
		mTvConnTag = (TextView) findViewById(R.id.tv_conn_tag);
		mLlTagLayout = (LinearLayout) findViewById(R.id.ll_tag_layout);
		
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}
	public void setDeviceName(String deviceName) {
		mTvDeviceName.setText(deviceName);
	}
	/**
	 * color is a color resource id, resolved through the context; it is not an ARGB value.
	 */
	public void setDeviceNameTextColor(int color ) {
		mTvDeviceName.setTextColor(mContext.getResources().getColor(color));
	}
	
	/**
	 *@param isVisibile 是否显示“重点关注”标签
	 */
	public void setSpecialCareVisibile(boolean isVisibile) {
		mTvConnTagSpecialCare.setVisibility(isVisibile ? VISIBLE: GONE);
	}
	
	/**
	 * @param tagTextResId 标签文字
	 * @param tagTextColorId 标签文字颜色
	 * @param tagTextColorBgResId 标签背景色
	 */
	public void setConnTag(int tagTextResId, int tagTextColorId, int tagTextColorBgResId) {
		// Any zero id means no tag: the tag is hidden and its text, color and background stay
		// unchanged. For example, (text, color, 0) hides it.
		if (tagTextResId == 0 || tagTextColorId == 0 || tagTextColorBgResId == 0) {
			mTvConnTag.setVisibility(GONE);
			return;
		}
		mTvConnTag.setText(tagTextResId);
		mTvConnTag.setTextColor(mContext.getResources().getColor(tagTextColorId));
		mTvConnTag.setBackgroundResource(tagTextColorBgResId);
		mTvConnTag.setVisibility(VISIBLE);
	}
	
	/**
	 * Takes an int, so it does not override View.invalidate() and the framework never calls it.
	 * UNSPECIFIED lets the tag group report its full natural width, and the name's max width is
	 * rootWidth minus that. With rootWidth 600 and tags 180 the name is limited to 420 px, and the
	 * result is negative when the tags are wider than rootWidth. Call it after setting the tags,
	 * since their visibility changes the measured width.
	 */
	public void invalidate(int rootWidth) {
		// 重新测量后，即可获得最新的measureWidth的值
    	int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    	mRootLayout.measure(measureSpec, measureSpec);
		mLlTagLayout.measure(measureSpec, measureSpec);
		// 获取到TagLayout的宽度
    	int tagLayoutWidth = mLlTagLayout.getMeasuredWidth();
		// 获得名字的最长宽度
		int maxNameLayoutWidth = rootWidth - tagLayoutWidth;
		LogUtil.logNormalError("=333====rootWidth===" + rootWidth);
		LogUtil.logNormalError("=333====tagLayoutWidth===" + tagLayoutWidth);
		LogUtil.logNormalError("=333====maxNameWidth===" + maxNameLayoutWidth);
		mTvDeviceName.setMaxWidth(maxNameLayoutWidth);
    	mRootLayout.invalidate();
	}
	
}
