/*
 * Image view that can play an animated GIF, decoded with android.graphics.Movie from its
 * android:src resource. The constructor decides whether there is a movie and reads the continuous
 * flag. onDraw then either defers to ImageView or draws movie frames timed by drawMovieFrame, and
 * keeps invalidating while a pass is under way. movieStart and playing are the shared state:
 * drawMovieFrame starts and ends timing passes, and onDraw and onClick flip playing.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cynoto.R;

/**
 * With no movie (android:src is not a GIF) it draws like an ImageView. If continuous, the movie
 * loops. Otherwise it plays once when first drawn and once per click, then rests on frame 0.
 */
public class PowerImageView extends ImageView implements View.OnClickListener {

	private Movie movie;

	private long movieStart;

	private int movieWidth, movieHeight;

	private boolean playing = true;

	public PowerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		attributes = context.obtainStyledAttributes(attrs,

		R.styleable.PowerImageView);

		// Attribute 0 of the PowerImageView styleable is the continuous flag, false when absent.
		continuous = attributes.getBoolean(0, false);
		attributes.recycle();

		// The android:src image plays as a movie when it is a GIF. decodeStream gives null otherwise.
		int resourceId = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		if (resourceId != 0) {
			movie = Movie.decodeStream(getResources().openRawResource(resourceId));
			if (movie != null) {
				movieWidth = movie.width();
				movieHeight = movie.height();
				if (!continuous) {
					setOnClickListener(this);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getId()) {
			playing = true;
			invalidate();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
		} else if (continuous) {
			drawMovieFrame(canvas);
			invalidate();
		} else {
			if (playing) {
				if (drawMovieFrame(canvas)) {
					playing = false;
				}
				invalidate();
			} else {
				movie.setTime(0);
				movie.draw(canvas, 0, 0);
			}
		}
	}

	TypedArray attributes;

	private boolean continuous;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (movie != null) {
			// A movie's own size replaces whatever ImageView measured, regardless of the measure
			// specs.
			setMeasuredDimension(movieWidth, movieHeight);
		}
	}

	private boolean drawMovieFrame(Canvas canvas) {
		final long distTime;
		final boolean done;

		final long curTime = SystemClock.uptimeMillis();
		// 0 marks no pass in progress, so the first frame of a pass starts its clock.
		if (movieStart == 0) {
			movieStart = curTime;
		}

		int duration = movie.duration();
		// A movie reporting no duration is timed as one second long.
		if (duration == 0) {
			duration = 1000;
		}
		// Example: an 800 ms movie at 1000 ms elapsed shows frame time 200 and reports done, and
		// movieStart goes back to 0 so the next call starts a new pass.
		distTime = (curTime - movieStart) % duration;
		movie.setTime((int) distTime);
		movie.draw(canvas, 0, 0);


		if (curTime - movieStart >= duration) {
			movieStart = 0;
			done = true;
		} else {
			done = false;
		}
		return done;
	}

	public PowerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

}
