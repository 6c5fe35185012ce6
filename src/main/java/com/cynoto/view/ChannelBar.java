/*
 * Draws a bar of 25 blocks whose lit count and color show how free a channel is. doAnimation turns
 * a crowding ratio into numToDraw, a color and a description string, then requests a redraw.
 * onDraw paints the first numToDraw blocks in that color and the rest in a default color. paint is
 * created only in onAttachedToWindow, so drawing needs the view attached first.
 */
package com.cynoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;

import java.util.Timer;

/**
 * 信道拥堵情况自定义view
 */
public class ChannelBar extends View {
	private Paint paint;
	private float toPos = -1;
	private float duration = 1000;
	@SuppressWarnings("unused")
	private int fps = 60;
	private Timer timer = null;
	private String channelQualityDesc;
	private int numToDraw;
	private int blockColorResId;

	public ChannelBar(Context context) {
		super(context);
	}

	public ChannelBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置信道描述语
		channelQualityDesc = getResources().getString(R.string.wifi_channel_state_recom);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}
	
	/**
	 * 获取信道拥堵描述语
	 */
	public String getChannelQualityDesc() {
		return channelQualityDesc;
	}

	/**
	 * 获取信道颜色值
	 */
	public int getBlockColorResId(){
		return blockColorResId;
	}
	
	/**
	 * 设置信道颜色值
	 * @param colorResId
	 */
	public void setBlockColorResId(int colorResId){
		this.blockColorResId = colorResId;
	}
	
	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);

		if (toPos < 0)
			toPos = 10;

		paint.reset();
		// doAnimation stores a resolved color value here, not a resource id, which is why it goes
		// straight to setColor.
		paint.setColor(blockColorResId);
		paint.setStyle(Paint.Style.FILL);

		// The width is split into 100 units and each block takes 4: 3 painted and 1 gap. Example:
		// width 400 gives unitDraw 4, so block 2 spans x 32 to 44.
		float unitDraw = getWidth() / 100.0f;
		for (int i = 0; i < 25; i++) {
			Path path = new Path();

			// Blocks 0 through numToDraw - 1 are colored, so numToDraw light up.
			if(i < numToDraw){
				paint.setColor(blockColorResId);
			}else{
				paint.setColor(getResources().getColor(R.color.channel_block_default));
			}
			
			float x = i * unitDraw * 4;

			path.addRect(x, 0, x + unitDraw * 3, getHeight(), Path.Direction.CW);
			c.drawPath(path, paint);

			paint.setColor(getResources().getColor(R.color.transparent));
			path.addRect(x + unitDraw * 3, 0, x + unitDraw * 4, getHeight(),
					Path.Direction.CW);
			c.drawPath(path, paint);
		}
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	/**
	 * ff is the free share, and each block stands for 4% of it. Example: crowd 0.25 gives ff 0.75
	 * and numToDraw 18, with the good tier. A negative count lights no block and one above 25
	 * lights all blocks.
	 */
	public void doAnimation(int currentChannel, float crowd) {
		float ff = 1.0f - crowd;
		// 每格代表4%
		numToDraw = (int) (ff / 0.04f);
		if (ff > 0.9) {
			// 信道畅通
			channelQualityDesc = getResources().getString(R.string.wifi_channel_state_unblocked);
			blockColorResId = getResources().getColor(R.color.channel_excellent);
		} else if (ff > 0.6) {
			// 信道良好
			channelQualityDesc = getResources().getString(R.string.wifi_channel_state_good);
			blockColorResId = getResources().getColor(R.color.channel_good);
		} else if (ff > 0.5) {
			// 信道一般
			channelQualityDesc = getResources().getString(R.string.wifi_channel_state_general);
			blockColorResId = getResources().getColor(R.color.channel_normal);
		} else if (ff > 0.3) {
			// 信道拥堵
			channelQualityDesc = getResources().getString(R.string.wifi_channel_state_congetion);
			blockColorResId = getResources().getColor(R.color.channel_bad);
		} else {
			// 信道拥堵
			channelQualityDesc = getResources().getString(R.string.wifi_channel_state_congetion);
			blockColorResId = getResources().getColor(R.color.channel_bad);
		}
		// 如果当前为信道0,显示推荐
		if (currentChannel == 0) {
			channelQualityDesc = getResources().getString(R.string.wifi_channel_state_recom);
			blockColorResId = getResources().getColor(R.color.channel_recommend);
		}
		// redraw view
		postInvalidate();
		
	}

}
