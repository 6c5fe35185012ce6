/*
 * Header above a download-source list that shows search status text and an optional arrow icon set
 * from XML. onSourceFinding shows a searching message. onSourceFinded and onSourceListDisplay
 * format a count into one of two strings and colour the count portion through setTvSourceDesc.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;

/**
 * Description: web下载提供的源显示头部
 */
public class WebDownloadSourceHeaderView extends BaseCustomView {

    private ImageView mIvArrowIcon;
    private TextView mTvSourceDesc;
    private int arrowIconResId;

    public WebDownloadSourceHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /** 加载属性 */
    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DownloadSourceView);
            // Stays 0 when the attribute is absent, and initData then keeps the layout's own arrow
            // image.
            arrowIconResId = a.getResourceId(R.styleable.DownloadSourceView_downloadSourceViewArrowIcon, 0);
            a.recycle();
        }
    }

	@Override
	protected int loadViewLayout() {
		return R.layout.view_web_download_source_head;
	}


	@Override
	protected void initView() {
		mTvSourceDesc = (TextView)findViewById(R.id.tv_source_desc);
		mIvArrowIcon = (ImageView)findViewById(R.id.iv_arrow_icon);
	}

	@Override
	protected void initData() {
		if (arrowIconResId != 0){
			mIvArrowIcon.setImageResource(arrowIconResId);
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * 正在查询下载源
	 */
	public void onSourceFinding(){
		mTvSourceDesc.setText(R.string.download_source_finding);
	}

	/**
	 * 查询到sourceCount个可用下载源
	 * @param sourceCount -- 可用下载源个数
	 */
	public void onSourceFinded(int sourceCount){
		// Both count methods differ only in which format string receives sourceCount.
		setTvSourceDesc(R.string.download_source_desc_finded_1, sourceCount);
	}

	/**
	 * 共计sourceCount个可用下载源
	 * @param sourceCount -- 可用下载源个数
	 */
	public void onSourceListDisplay(int sourceCount){
		setTvSourceDesc(R.string.download_source_desc_finded_2, sourceCount);
	}

	private void setTvSourceDesc(int sourceDescResId, int sourceCount){
		// The format string must take an integer argument such as %d, since sourceCount is passed
		// as an int.
		String desc = String.format(getResources().getString(sourceDescResId), sourceCount);
		SpannableStringBuilder builder = new SpannableStringBuilder(desc);
		// The coloured range runs from the first space up to the last space. For text like "a 3
		// b", start is 1 and end is 3, so the span covers " 3" and stops before the trailing
		// space.
		int start = desc.indexOf(" ");
		int end = desc.lastIndexOf(" ");
		ForegroundColorSpan orangeSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_blue));
		// With exactly one space, start equals end and nothing is coloured. With no space, both
		// indexes are -1 and setSpan rejects the range.
		builder.setSpan(orangeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvSourceDesc.setText(builder);
	}
	
}
