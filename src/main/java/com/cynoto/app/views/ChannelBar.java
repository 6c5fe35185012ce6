/*
 * Draws a row of 25 equal bars across the view's width, lighting the first level of them in the
 * current color and graying the rest. updateQuality turns a quality fraction into level, a text
 * label and that color, then requests a redraw. getQualityText and getColor2 give the label and
 * color to other views.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.Gl;
import com.cynoto.R;

import java.util.Timer;

public class ChannelBar extends View {

	private final String tag = "ChannelBar";
	
	private int interval;
	private int level;
	private Paint paint;
	private int color;


	public ChannelBar(Context context) {
		super(context);
		scale = -1f;
		maxValue = 1000;
		interval = 60;
		timer = null;
	}

	public ChannelBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scale = -1f;
		maxValue = 1000;
		interval = 60;
		timer = null;
	}

	public ChannelBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		scale = -1f;
		maxValue = 1000;
		interval = 60;
		timer = null;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The paint is made on attach and reused by every onDraw, which resets it first.
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}
	
	private float scale;
	private float maxValue;
	private Timer timer;
	private String qualityText = "一般";

	public String getQualityText() {
		return qualityText;
	}
	
	public int getColor2() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.scale < 0){
			this.scale=10;
		}
		Paint p = this.paint;
		p.reset();
		p.setColor(color);
		p.setStyle(Paint.Style.FILL);
		
		// The width is split into 100 units and each bar takes 4 of them: 3 colored and 1 gap. At
		// 400 px wide a unit is 4 px, so bar 2 covers 32 to 44 and its gap 44 to 48.
		float unit = getWidth() * 1.0f / 100;
		
		for (int i = 0; i < 25; i++) {
			Path path = new Path();
			
			
			// Bars 0 through level - 1 are colored, so level bars are lit; level 25 lights all of
			// them.
			if (i < level) {				
				p.setColor(color);
			} else {
				p.setColor(Gl.getContext().getResources().getColor(R.color.channel_gray));
			}
			
			float step = i * unit * 4;
			path.addRect(step, 0, step + 3 * unit, getHeight(), Path.Direction.CW);
			canvas.drawPath(path, p);
			
			// the gap after each bar is added to the same path and drawn transparent
			p.setColor(Gl.getContext().getResources().getColor(R.color.transparent));
			path.addRect(step + 3 * unit, 0, step + 4 * unit, getHeight(), Path.Direction.CW);
			canvas.drawPath(path, p);
		}
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public void updateQuality(int buildinLevel, float quality) {
		float q = 1.0f-quality;
		
		// Each 1/25 of q adds one lit bar, truncated: quality 0.5 gives q 0.5 and level 12.
		level = (int) (q / (1.0f / 25));
		
		// A q of 0.5 is not above 0.5, so it falls in the band above 0.3 and gets the bad color.
		// The two top bands share one text and color, as do the two bottom bands.
		if (q > 0.9) {
			qualityText = "畅通";
			color = Gl.getContext().getResources().getColor(R.color.channel_good);
		} else if (q > 0.6) {
			qualityText = "畅通";
			color = Gl.getContext().getResources().getColor(R.color.channel_good);
		} else if (q > 0.5) {
			qualityText = "一般";
			color = Gl.getContext().getResources().getColor(R.color.channel_normal);
		} else if (q > 0.3) {
			qualityText = "阻塞";
			color = Gl.getContext().getResources().getColor(R.color.channel_bad);
		} else {
			qualityText = "阻塞";
			color = Gl.getContext().getResources().getColor(R.color.channel_bad);
		}
		
		// buildinLevel 0 replaces the text and color but keeps level.
		if (buildinLevel == 0) {
			qualityText = "推荐";
			color = Gl.getContext().getResources().getColor(R.color.channel_recommend);
		}

		// postInvalidate lets this method be called off the UI thread.
		postInvalidate();
	}
	
	

	
	
}
