/*
 * Gauge needle: rotateTo animates the inflated pointer image from the last target angle to a new
 * one. When asked, it also listens for the end of that rotation and starts an endless small wobble
 * around the final angle. currentAngle is the state the two animations share.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynoto.R;

/**
 * 指针控件
 */
public class PanelPointer extends RelativeLayout implements Animation.AnimationListener {

    private Context context;
    private ImageView pointer;
    private float currentAngle = 0;
    private int rotateDuration = 500; //切换动画时长
    private int spinDuration = 300;  //边缘抖动动画时长
    private float spinRange = 0.5f; //抖动幅度
    /**
     * Static, so one flag serves every PanelPointer instance.
     */
    public static boolean spinEnabled = true; //抖动动画是否可用，在切换动画开始时，设置为false禁止，切换动画结束时设置为true启用。

    public PanelPointer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PanelPointer(Context context) {
        super(context);
        init(context);
    }

    public PanelPointer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.panel_pointer, this, true);
        pointer = (ImageView) findViewById(R.id.pointer);
    }

    /**
     * 边缘抖动动画
     */
    private Animation spinAnimation;

    /**
     * Example: at angle 0 the angle is first moved to 1, so the wobble swings between 0.5 and 1.5
     * degrees and the next rotation starts from 1. It reverses every 300 ms until clearAnimation
     * stops it.
     */
    private void startSpin() {

        if (currentAngle == 0) {
            currentAngle = 1;
        }
        pointer.clearAnimation();

        spinAnimation = new RotateAnimation(currentAngle - spinRange, currentAngle + spinRange, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        spinAnimation.setFillAfter(false);
        spinAnimation.setRepeatCount(-1);
        spinAnimation.setDuration(spinDuration);
        spinAnimation.setRepeatMode(Animation.REVERSE);

        pointer.startAnimation(spinAnimation);

    }

    private Animation rotateAnimation;

    /**
     * 指针旋转
     *
     * @param angle        旋转角度
     * @param isFromNetSpd 为true时，旋转结束后开始边缘抖动
     */
    public void rotateTo(float angle, boolean isFromNetSpd) {

        pointer.clearAnimation();
        // currentAngle takes the target right away, so a rotation that interrupts this one starts
        // from the target, not from where the needle is drawn; fillAfter holds the end pose.
        rotateAnimation = new RotateAnimation(currentAngle, angle, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        if (isFromNetSpd) {
            rotateAnimation.setAnimationListener(this);
        }
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(rotateDuration);
        pointer.startAnimation(rotateAnimation);
        currentAngle = angle;
    }

    /**
     * Points at a speed: its angle on the gauge and its band (0 puts the pointer at rest); in a
     * band the pointer swings at its edge once there.
     */
    public void setSpeedPointerAngle(float angle, int level) {
        rotateTo(angle, level > 0);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        spinEnabled = false;//禁用边缘抖动
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        spinEnabled = true;//旋转结束，启用边缘抖动
        // Runs only for rotations made with isFromNetSpd true, since only those register this
        // listener.
        startSpin();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
