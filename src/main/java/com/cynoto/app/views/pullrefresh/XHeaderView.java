/*
 * Builds a pull-to-refresh header: an inflated header layout that starts at zero height, sits at
 * the bottom of this layout, and is grown by setVisibleHeight as the user drags. setState switches
 * among states 0, 1 and 2. It swaps the arrow and the progress bar, rotates the arrow and sets the
 * hint text. It keeps the previous state so each change can pick the right animation.
 */
package com.cynoto.app.views.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynoto.R;

public class XHeaderView extends LinearLayout {
    
    private LinearLayout headerLayout;
    
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintText;
    
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    
    private final int flipAngle = 180;
    
    private int state = 0;
    
    private boolean pending;
    
    public XHeaderView(Context context) {
	super(context);
	init(context);
    }
    
    public XHeaderView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
    }
    
    private void init(Context context) {
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		LayoutParams.MATCH_PARENT, 0);
	headerLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.vw_header, null);
	addView(headerLayout, layoutParams);
	setGravity(Gravity.BOTTOM);
	
	// These lookups search the inflated header, so they only work after addView.
	arrowImage = (ImageView)findViewById(R.id.header_arrow);
	hintText = (TextView)findViewById(R.id.header_hint_text);
	progressBar = (ProgressBar)findViewById(R.id.header_progressbar);
	
	rotateUpAnimation = new RotateAnimation(0.0f, -flipAngle, Animation.RELATIVE_TO_SELF,
		0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	rotateUpAnimation.setDuration(180);
	// Fill-after keeps the arrow at its final angle until clearAnimation resets it.
	rotateUpAnimation.setFillAfter(true);
	
	rotateDownAnimation = new RotateAnimation(-flipAngle, 0.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	rotateDownAnimation.setDuration(180);
	rotateDownAnimation.setFillAfter(true);
    }
    
    public void setState(int newState) {
	if (newState == state && pending) {
	    pending = true;
	    
	} else {
	    
	    if (newState == 2) {
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		
	    } else {
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
	    }
	    
	    switch(newState) {
	    case 0:
		// Coming from state 1, the arrow turns back from -180 to 0 degrees; coming from state 2,
		// it is simply reset.
		if (state == 1) {
		    arrowImage.startAnimation(rotateDownAnimation);
		}
		
		if (state == 2) {
		    arrowImage.clearAnimation();
		}
		
		hintText.setText(R.string.header_hint_refresh_normal);
		break;
		
	    case 1:
		// Rotating only on entry means repeated setState(1) calls during a drag do not restart the
		// flip.
		if (state != 1) {
		    arrowImage.clearAnimation();
		    arrowImage.startAnimation(rotateUpAnimation);
		    hintText.setText(R.string.header_hint_refresh_ready);
		}
		break;
		
	    case 2:
		hintText.setText(R.string.header_hint_refresh_loading);
		break;
		
	    default:
		break;
	    }
	    
	    state = newState;
	}
    }
    
    public void setVisibleHeight(int height) {
	// Negative drag heights are clamped, so -15 becomes 0 and the header is fully hidden.
	if (height < 0) {
	    height = 0;
	}
	
	LinearLayout.LayoutParams layoutParams = 
		(LinearLayout.LayoutParams)headerLayout.getLayoutParams();
	
	layoutParams.height = height;
	headerLayout.setLayoutParams(layoutParams);
    }
    
    public int getVisibleHeight() {
	// This reports the last laid-out height, which can lag a pending setVisibleHeight until the
	// next layout pass.
	return headerLayout.getHeight();
    }
}
