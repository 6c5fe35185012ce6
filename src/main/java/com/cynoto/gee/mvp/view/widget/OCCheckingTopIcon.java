/*
 * Draws a status icon over a background drawable chosen by the state. State 0 draws nothing extra,
 * state 1 draws a dashed circle with a 90-degree arc stepping around it, and state 2 draws a
 * thicker arc that grows to a full ring. setDrawStatus stores the state, swaps the background
 * through notifyStatusChanged and requests a redraw. In states 1 and 2 onDraw advances its angle
 * and calls invalidate itself, so the icon keeps redrawing until the state becomes 0 or an unknown
 * value.
 */
package com.cynoto.gee.mvp.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cynoto.R;

/** 
 * 检测顶部图标：检测中绘制虚线圆圈和旋转的圆弧，检测完成后绘制逐步填充的圆弧
 */
public class OCCheckingTopIcon extends ImageView{

	/**未开始状态*/
	public static final int UNCHECKING=0;
	/**检测中状态*/
	public static final int CHECKING=1;
	/**完成状态*/
	public static final int CHECKINGFINISH=2;
	/**角度上限*/
	private final int limitDegree = 270;
	/** 半径的长度  */
	private float circleRadius = 0 ;
	/** 点的长度  */
	private float dotWidth = 4  ;
	/** 画线条的宽度  */
	private float stokeWidth = 4 ;
	/** 画旋转填充线条的宽度 */
	private float stokeWidthFill =8;
	/**圆圈线条颜色*/
	private int circlePaintColor = 0xff69ccff;
	/**圆弧的颜色*/
	private int arcPaintColor = 0xFFFFFFFF;
	/**画图的几种状态  目前支持 0 默认的未开始   1 正在检测  2 检测完成*/
	private int drawStatus = UNCHECKING;
	/**开始的角度  */
	private float startAngel = -90;
	/**开始的角度  */
	private float startFillAngel = -90;
	/**shift的角度 用于旋转填充*/
	private float sweepAngel = 0;
	/**默认增长的角度*/
	private float increseDegree = 10;
	/**圆圈样式*/
	private Paint  paintStorke;
	/**切圆弧样式*/
	private Paint paintLine;
	/**填充圆弧样式 */
	private Paint paintFillLine;
	/**开始检测的背景  */
	private Drawable unFinishCheckingDrawable;
	/** 填充完成的图片*/
	private Drawable finishCheckingDrawable;
	
	
	/**
	 * Every constructor builds the paints; only the two-argument constructor reads the attributes
	 * and sets the first background. onDraw uses those paints in states 1 and 2.
	 */
	public OCCheckingTopIcon(Context context) {
		super(context);
		initPaint();
	}
	public OCCheckingTopIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRes(context,attrs);
		initPaint();
		notifyStatusChanged();
	}
	public OCCheckingTopIcon(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}
	/**
	 * The circle paint gets its stroke width and dash effect in drawBigCircle on every frame
	 * rather than here.
	 */
	private void initPaint() {
		paintStorke = new Paint();
		paintStorke.setAntiAlias(true);
		paintStorke.setStyle(Paint.Style.STROKE);
		paintStorke.setColor(circlePaintColor);
		
		paintLine =  new Paint();
		paintLine.setAntiAlias(true);
		paintLine.setStyle(Paint.Style.STROKE);
		paintLine.setColor(arcPaintColor);
		paintLine.setStrokeWidth(stokeWidth);
		
		paintFillLine =  new Paint();
		paintFillLine.setAntiAlias(true);
		paintFillLine.setStyle(Paint.Style.STROKE);
		paintFillLine.setColor(arcPaintColor);
		paintFillLine.setStrokeWidth(stokeWidthFill);
	}
	private void initRes(Context context, AttributeSet attrs) {
		TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.OCCheckingTopIcon);
		unFinishCheckingDrawable = mTypeArray.getDrawable(R.styleable.OCCheckingTopIcon_oCCheckingTopIconUnFinishCheckingDrawable);
		finishCheckingDrawable = mTypeArray.getDrawable(R.styleable.OCCheckingTopIcon_oCCheckingTopIconFinishCheckingDrawable);
		mTypeArray.recycle();
	}
	int phase;
	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		switch (drawStatus) {
		case CHECKING:
			// Centres the origin so the dashed circle is drawn at (0,0); the radius subtracts the
			// stroke width so the stroke stays inside the view, e.g. width 100 and stroke 4 give
			// radius 48 with the stroke spanning 46 to 50.
			canvas.translate(canvas.getWidth()/2, canvas.getHeight()/2);
			circleRadius = (canvas.getWidth()-stokeWidth)/2;
			drawBigCircle(canvas, 0, 0, circleRadius);
			canvas.save();
			// Moves the origin back so the arc's oval uses view coordinates, inset by half the
			// stroke to match the circle, e.g. 2 to 98 for width 100.
			canvas.translate(-(canvas.getWidth()/2), -(canvas.getHeight()/2));
			RectF oval =new RectF(stokeWidth/2, stokeWidth/2, canvas.getWidth()-stokeWidth/2, canvas.getHeight()-stokeWidth/2);
			drawArc(canvas, oval, startAngel, 90, paintLine);
			canvas.save();
			startAnim();

			break;
		case CHECKINGFINISH:

			
			// The fill ring is inset a further 15 px on each side, so with width 100 and stroke 8
			// its oval spans 19 to 81.
			RectF oval1 =new RectF(stokeWidthFill/2+15, stokeWidthFill/2+15, canvas.getWidth()-stokeWidthFill/2-15, canvas.getHeight()-stokeWidthFill/2-15);
			drawArc(canvas, oval1, startFillAngel, sweepAngel, paintFillLine);
			
			canvas.save();
			
			startFillAnim();
			break;
		default:
			break;
		}
		
	}
	private void startFillAnim() {
		// Grows 36 degrees per frame from 0 and reaches 360 after ten frames; after that it stops
		// growing but still invalidates, so the full ring keeps being redrawn.
		if(sweepAngel < 360){
			sweepAngel +=36;
		}
		invalidate();

	}
	private void startAnim() {
		// Advances the arc's start 10 degrees per frame from -90; after 36 steps it reaches 270,
		// the same direction as -90, and the next frame resets it to -90, so one turn takes 37
		// frames.
		if(startAngel < 270 ){
			startAngel += increseDegree ;
		}else{
			startAngel =-90;
		}
		invalidate();
	}
	/**
	 * 绘制圆弧
	 */
	private void drawArc(Canvas canvas,RectF oval,float startAngle ,float sweepAngle,Paint paint){
		canvas.drawArc(oval, startAngle, sweepAngle , false, paint);
	}
	/**
	 * 绘制第一个大的圆圈圈 
	 */
	private void drawBigCircle(Canvas canvas,float cx,float cy,float radius){
		//设置画笔的大小  包括虚点的大小
		paintStorke.setStrokeWidth(stokeWidth);
		//设置虚线的间隔和点的长度
		PathEffect effects = new DashPathEffect(new float[]{dotWidth,dotWidth,dotWidth,dotWidth},0);
		paintStorke.setPathEffect(effects);
		canvas.drawCircle(cx, cy, radius, paintStorke);
	}

	/**
	 * 更新检测的状态并重绘
	 * @param status  0 未开始  1 检测中  2 检测完成
	 */
	public void setDrawStatus(int status){
		// Any int is stored; values other than 0, 1 and 2 draw nothing extra and keep the current
		// background.
		drawStatus =status;
		notifyStatusChanged();
		invalidate();
	}
	@SuppressLint("NewApi") 
	private void notifyStatusChanged(){
		// States 0 and 1 share the unfinished drawable; setBackground is an API 16 call, which the
		// NewApi suppression covers.
		switch (drawStatus) {
		case UNCHECKING:
		case CHECKING:
			setBackground(unFinishCheckingDrawable);
			break;
		case CHECKINGFINISH:
			setBackground(finishCheckingDrawable);
			break;

		default:
			break;
		}
	}
}
