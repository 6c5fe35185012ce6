/*
 * A SurfaceView that animates expanding rings on its own thread. DrawThread loops while running:
 * it locks the canvas, clears it, and calls drawFrame, which paints the background and advances a
 * shared radius. drawWaves starts a new Wave each time that radius has grown more than expandWidth
 * past baseWidth, then grows and fades each live Wave by stepWidth per frame and drops the dead
 * ones. The thread starts in surfaceCreated and is stopped and joined in surfaceDestroyed, so the
 * waves list and radius are touched only from the draw thread.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.support.utils.ViewUtil;

import java.util.ArrayList;

public class BubWaveView extends SurfaceView implements SurfaceHolder.Callback {
	private final int baseWidth = Gl.getInstance().getResources().getDimensionPixelSize(R.dimen.bubwave_base_width);// 基础水波的半径
	private final int expandWidth = Gl.getInstance().getResources().getDimensionPixelSize(R.dimen.bubwave_expand_width);// 每次新增的水波的半径大小
	private final float ratio = 0.9F;

	private int stepWidth = Gl.getInstance().getResources().getDimensionPixelSize(R.dimen.bubwave_step_width);// 每帧过程中水波增加的大小
	/**
	 * Spawn counter, not a ring radius: it grows by stepWidth each frame and drops by expandWidth
	 * whenever a wave starts.
	 */
	private int radius = 0;// 当前半径值
	/**
	 * -1 for both means the rings are centered in the view.
	 */
	private int touchX = -1, touchY = -1;// 绘制中心的坐标
	private ArrayList<Wave> waves = new ArrayList<Wave>();
	private int centerX, centerY;
	private Paint paint;
	private int screenHeight;
	private DrawThread drawThread;
	private SurfaceHolder holder;

	public BubWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWaves();
	}

	public BubWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWaves();
	}

	public BubWaveView(Context context) {
		super(context);
		initWaves();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// After surfaceDestroyed clears the field a fresh thread is built; otherwise the thread
		// made in initWaves is started.
		if (drawThread == null) {
			drawThread = new DrawThread(holder);
			drawThread.start();
		} else {
			drawThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop stops after its current pass, and join waits for it, so no drawing touches the
		// surface after this callback returns; an interrupt is re-asserted on the calling thread.
		drawThread.running = false;
		try {
			drawThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		drawThread = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void initWaves() {
		screenHeight = ViewUtil.getAvaiableScreenHeight();
		paint = new Paint();
		radius = baseWidth;
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		drawThread = new DrawThread(holder);
		drawThread.running = true;
	}

	/**
	 * Runs on the draw thread once per loop pass.
	 */
	public void drawFrame(Canvas canvas) {
		if (touchX == -1 && touchY == -1) {
			centerX = getWidth() / 2;
			centerY = getHeight() / 2;
		} else {
			centerX = touchX;
			centerY = touchY;
		}

		radius = radius + stepWidth;
		paint.reset();
		paint.setColor(Gl.getInstance().getResources().getColor(R.color.guest_bg_color));
		paint.setStyle(Paint.Style.FILL);
		Rect r = new Rect(0, 0, getWidth(), getHeight());
		canvas.drawRect(r, paint);

		drawWaves(canvas);
	}

	private void drawWaves(Canvas canvas) {
		// E.g. with stepWidth 5 and expandWidth 40, radius first exceeds baseWidth by more than 40
		// on frame 9 (by 45), a wave starts and the excess drops to 5, so a new wave starts every
		// 8 frames after that.
		if (radius - baseWidth > expandWidth) {
			waves.add(0, new Wave(canvas));
			radius = radius - expandWidth;
		}

		// Iterating from the end lets a wave be removed without shifting the entries still to be
		// visited; new waves go in at index 0.
		for (int i = waves.size() - 1; i >= 0; --i) {
			Wave wave = waves.get(i);
			if (!wave.isAlive()) {
				waves.remove(wave);
			} else {
				wave.canvas = canvas;
				wave.step();
			}
		}
	}

	public class DrawThread extends Thread {
		private SurfaceHolder holder;
		public volatile boolean running = false;

		public DrawThread(SurfaceHolder sh) {
			holder = sh;
			running = true;
		}

		public void run() {
			Canvas canvas;
			while (running) {
				canvas = null;
				try {
					// Locking on the holder serializes the lock, draw and post sequence with any
					// other code that synchronizes on the same holder.
					synchronized (holder) {
						canvas = holder.lockCanvas();
					// CLEAR mode wipes the surface to transparent whatever the color argument is.
					canvas.drawColor(Gl.getInstance().getResources().getColor(R.color.guest_bg_color), PorterDuff.Mode.CLEAR);
						
						drawFrame(canvas);
					}
				} catch (Exception e) {
					// A failed frame is logged and the loop carries on; the finally block posts
					// the canvas only if it was locked.
					e.printStackTrace();
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}

			}
		}
	}

	public class Wave {
		private int alpha;
		private int radius;
		private Canvas canvas;

		public Wave(Canvas canvas) {
			this.canvas = canvas;
			radius = baseWidth;
			alpha = 255;
		}

		public boolean isAlive() {
			// A wave dies once its radius reaches the available screen height or its alpha falls
			// to 0 or below.
			return radius < screenHeight && alpha > 0;
		}

		public void step() {
			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(Gl.getInstance().getResources().getColor(R.color.white));
			paint.setAlpha(alpha);
			canvas.drawCircle(centerX, centerY, radius, paint);
			radius = radius + stepWidth;
			// Alpha fades by the same stepWidth as the radius grows, e.g. with stepWidth 5 a wave
			// lasts 51 frames (255 / 5) unless its radius reaches the screen height first.
			alpha -= stepWidth;
		}
	}
}
