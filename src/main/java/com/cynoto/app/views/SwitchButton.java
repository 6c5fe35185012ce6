/*
 * A two-state switch drawn from five bitmaps that keeps its own checked field instead of relying
 * on the CheckBox state. A touch drags the thumb between minPosition and maxPosition. On release,
 * a quick tap or the side the thumb was dragged to picks a target, and ThumbAnimator slides the
 * thumb there frame by frame. Only when the slide reaches an end does CheckHandler receive the new
 * state, 10 ms later, and notify both listeners; setChecked and applyChecked move the thumb at
 * once with no animation. thumbPosition, thumbX, checked and updating are shared by the touch
 * code, the animator, onDraw and both notification paths.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cynoto.R;

/**
 * 同步操作流程：
 * 同步状态设置：1、点击事件进行同步。2、点击动画的时候同步。3、手动调用set方法时
 * 同步状态取值：onChecked时。直取状态按钮的状态 ；onChecking时，先取原状态按钮的状态，待改变效果跑完再同步状态
 */
public class SwitchButton extends CheckBox {

    private static final String TAG = SwitchButton.class.getSimpleName();

    private CompoundButton.OnCheckedChangeListener checkListener;
    private CompoundButton.OnCheckedChangeListener extraCheckListener;

    private Paint paint;
    private Bitmap switchOnBitmap;
    private Bitmap switchOffBitmap;
    private Bitmap barBitmap;
    private Bitmap maskBitmap;
    private Bitmap boltBitmap;

    /**
     * Added to the drawn and measured height; at 0 both equal the track bitmap height.
     */
    private final float baseOffset = 0f;

    /**
     * Layer alpha used by onDraw: 255 when enabled and 128 when disabled, which dims the whole
     * switch as one.
     */
    private int alpha = 255;

    private float boltWidth;//可拖动中心宽（圆点直径）
    private float pressStartPosition; // 开始关启状态

    /**
     * Limits for the centre of the bolt, in track pixels, computed in init; the touch code and the
     * animator keep thumbPosition between them.
     */
    private float minPosition;// 禁用
    private float maxPosition;// 开启

    private float trackWidth;// 整个按钮宽
    private float trackHeight;// 整个按钮高


    private int pressTimeout;
    private int touchSlop;
    private float downX;
    private float downY;
    private ViewParent parent;


    private boolean draggedToChecked; // 是否开启,默认false(禁用)，checked=true(开启)

    private ClickRunnable clickTask;

    /**
     * isChecked reads this field; it is changed by applyChecked and by CheckHandler.
     */
    private boolean checked; // true开启；false关闭；
    /**
     * Set while listeners run, so a listener that calls setChecked still updates the state and
     * thumb but starts no second round of callbacks.
     */
    private boolean updating;

    private Handler handler = new CheckHandler();// 状态按钮改变

    /**
     * Receives the state posted by postCheckedMessage once a slide ends, with what 1 meaning
     * checked and 0 meaning unchecked. It changes checked and notifies listeners only when the
     * value differs, so a slide back to the current side is silent.
     */
    private class CheckHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            boolean newCheck = msg.what == 1;
            if(checked != newCheck) {
                checked = newCheck;
                if (updating) {
                    // 防止递归设定
                    return;
                }
                updating = true;
                if (checkListener != null) {
                	checkListener.onCheckedChanged(SwitchButton.this, checked);
                }
                if (extraCheckListener != null) {
                	extraCheckListener.onCheckedChanged(SwitchButton.this, checked);
                }
                updating = false;
            }
            super.handleMessage(msg);
        }
    }

    private ThumbAnimator animator = new ThumbAnimator();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(0xffffffff);

        Resources res = context.getResources();

        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        // A release counts as a tap only if it comes within the pressed-state duration plus the
        // tap timeout of the down event, and within touchSlop on both axes.
        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = viewConfig.getScaledTouchSlop();

        switchOnBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_on);
        switchOffBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_off);
        maskBitmap = BitmapFactory.decodeResource(res,R.drawable.switch_mask);
        barBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_bar);
        boltBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_bolt);

        // All geometry comes from bitmap pixel sizes: the track is the switch_on bitmap and the
        // thumb width is the bolt bitmap width.
        boltWidth = boltBitmap.getWidth(); // 圆点为例
        trackWidth = switchOnBitmap.getWidth();
        trackHeight = switchOnBitmap.getHeight();

        // 点击点区域减3px
        maxPosition = (trackWidth - boltWidth/2 - 3);
        // Example: trackWidth 100 and boltWidth 40 give maxPosition 77 and minPosition 23, so
        // thumbX, the bolt's left edge, runs from 3 to 57.
        minPosition = (boltWidth/2 + 3);
        thumbPosition = checked ? maxPosition : minPosition;
        thumbX = toThumbX(thumbPosition);
    }

    @Override
    public void setEnabled(boolean enabled) {
        alpha = enabled ? 255: 128;
        super.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Only ThumbAnimator.step calls this, at the end of a slide.
     */
    private void postCheckedMessage(boolean newChecked) {
        handler.sendEmptyMessageDelayed(newChecked ? 1 : 0, 10);
    }

    @Override
    public void setChecked(boolean newChecked) {
        applyChecked(newChecked, true);
    }

    /**
     * Jumps the thumb straight to the end for newChecked, with no animation, and redraws.
     * Listeners run only when the state actually changes, callListener is true and no listener
     * call is already in progress, so passing false sets the state silently.
     */
    public void applyChecked(boolean newChecked, boolean callListener) {
        if (this.checked != newChecked) {
            this.checked = newChecked;
            thumbPosition = checked ? maxPosition : minPosition;
            thumbX = toThumbX(thumbPosition);
            invalidate();
            if (updating) {
                // 防止递归设定
                return;
            }
            updating = true;
            if(callListener){
                if (checkListener != null) {
                    checkListener.onCheckedChanged(SwitchButton.this, checked);
                }
                if (extraCheckListener != null) {
                    extraCheckListener.onCheckedChanged(SwitchButton.this, checked);
                }
            }
            updating = false;
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkListener = listener;
    }

    // 设置状态按钮的滑动
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // dx and dy are measured from the last down point and are used only on ACTION_UP.
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        final float dx = Math.abs(x - downX);
        final float dy = Math.abs(y - downY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture, so horizontal drags reach
                // the MOVE case.
                disallowParentIntercept();
                downX = x;
                downY = y;
                // A drag starts from the end that matches the current state. draggedToChecked
                // starts at that state, so a release without crossing the midpoint slides back to
                // it.
                pressStartPosition = checked? maxPosition: minPosition;
                draggedToChecked = checked;
                break;

            case MotionEvent.ACTION_MOVE:
                final long eventTime = event.getEventTime() - event.getDownTime();
                // The thumb follows the finger offset from its start end, clamped to both limits.
                // Example with limits 23 and 77: starting off at 23 and moving 40 px gives 63,
                // past the midpoint 50, so draggedToChecked becomes true.
                thumbPosition = pressStartPosition + event.getX() - downX;

                if (thumbPosition <= minPosition) {
                    thumbPosition = minPosition;
                }

                if (thumbPosition >= maxPosition) {
                     thumbPosition = maxPosition;
                }

                draggedToChecked = thumbPosition > minPosition + ((maxPosition - minPosition)/2);

                thumbX = toThumbX(thumbPosition);
                break;
            case MotionEvent.ACTION_UP:
                final long time = event.getEventTime() - event.getDownTime();
                // Small movement on both axes plus a short press counts as a tap, which heads for
                // the opposite state through performClick; otherwise the thumb slides to the side
                // chosen during the drag.
                if (dy < touchSlop && dx < touchSlop && time < pressTimeout) {
                    if (clickTask == null) {
                        clickTask = new ClickRunnable();
                    }
                    // 快速点击效果明显
                    if (!post(clickTask)) {
                        // If the runnable cannot be queued, the click runs at once.
                        performClick();
                    }
                    break;
                }
                animator.startSlide(draggedToChecked);
                break;
        }
        invalidate();
        // Returning isEnabled() means a disabled switch declines the down event and receives no
        // more events from that gesture.
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // Starts a slide toward the opposite state; checked itself changes only when the slide
        // reaches an end and CheckHandler runs.
        animator.startSlide(!checked);
        return true;
    }

    private void disallowParentIntercept() {
        parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }


    /**
     * Turns the bolt centre into the x of its left edge by subtracting half the bolt width.
     */
    private float toThumbX(float thumbPosition) {
        return thumbPosition - boltWidth/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bound = new RectF(0, 0, switchOnBitmap.getWidth(), switchOnBitmap.getHeight()+baseOffset);
        // Everything below is drawn into an offscreen layer composited at alpha, so the disabled
        // state dims the switch as a whole.
        canvas.saveLayerAlpha(bound, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        paint.setXfermode(null);

        // At the ends the prebuilt on or off bitmap is drawn. In between, the bar moves with the
        // thumb under the fixed mask, and the bolt is drawn on top one pixel higher.
        if (thumbPosition >= maxPosition) {
            canvas.drawBitmap(switchOnBitmap, 0, 0, paint);
        } else if (thumbPosition <= minPosition + 3) {
            canvas.drawBitmap(switchOffBitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(barBitmap, thumbX, 0, paint);
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
            canvas.drawBitmap(boltBitmap, thumbX, -1, paint);
        }
        canvas.restore();
    }

    private final class ClickRunnable implements Runnable {
        @Override
        public void run() {
            performClick();
        }
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // Always reports the track bitmap size, whatever the parent's measure specs allow.
        setMeasuredDimension((int) trackWidth, (int) (trackHeight+baseOffset));
    }


    /**
     * Slides the thumb by frames. startSlide records the start position and a velocity of +400
     * toward on or -400 toward off, then schedules frame message 1000 on frameHandler 16 ms ahead.
     * step updates position through computePosition until an end is reached.
     */
    private class ThumbAnimator extends FrameAnimator {

        private final float speed = 400.0f;

        public void startSlide(boolean newChecked) {
            final long frameTime = 16L;
            long now = SystemClock.uptimeMillis();
            startTime = now;
            velocity = newChecked? speed :-speed;
            position = thumbPosition;
            nextFrameTime = now + frameTime;
            running = true;
            // Drops any pending frame so that a new slide started during another one does not run
            // two frame chains at once.
            frameHandler.removeMessages(1000);
            frameHandler.sendMessageAtTime(frameHandler.obtainMessage(1000), nextFrameTime);
        }

        @Override
        protected void step() {
            // Stops at whichever end is reached, snaps to it and posts the matching state.
            // Otherwise it queues the next frame 16 ms after the previously scheduled time, not
            // after now, so frame times stay on one grid.
            if (running) {
                computePosition();
                if (position >= maxPosition) {
                    running = false;
                    position = maxPosition;
                    postCheckedMessage(true);
                } else if (position <= minPosition) {
                    running = false;
                    // Stops just inside the off end, at min + 2; onDraw's off test accepts up to
                    // min + 3, so this still draws the off bitmap.
                    position = minPosition + 2;
                    postCheckedMessage(false);
                } else {
                    nextFrameTime += 16L;
                    frameHandler.sendMessageAtTime(frameHandler.obtainMessage(1000), nextFrameTime);
                }
                applyPosition(position);
            }
        }

        @Override
        protected void applyPosition(float position) {
            // Per-frame update: stores the position, recomputes thumbX and requests a redraw.
            thumbPosition = position;
            thumbX = toThumbX(thumbPosition);
            invalidate();
        }
    }
 
    /**
     * Every write of thumbPosition is followed by a matching thumbX from toThumbX, and onDraw
     * relies on the pair agreeing.
     */
    private float thumbX;
    private float thumbPosition;
}
