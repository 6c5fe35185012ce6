/*
 * Draws a dimmed overlay across an activity's window with a see-through hole cut around a target
 * view, and shows a tip image in a content box placed above or below that hole. A
 * MaterialShowcaseBuilder creates the view and sets its target and tip, and build() picks a Shape
 * when none is set. show() adds the view to the window's decor view, and after the configured
 * delay ShowRunnable makes it visible and tells the listeners. onDraw paints the overlay into an
 * offscreen bitmap, lets the Shape erase the hole, then copies the bitmap onto the screen, while
 * every global layout re-reads the target's position. dismiss() fades the view out and destroy()
 * removes it; leaving the window runs cleanup, which reports the dismissal, and an optional
 * SequenceManager records in preferences whether the showcase was shown once.
 */
package com.cynoto.ui.showtips;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.cynoto.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Offscreen layer that the overlay and hole are drawn into; onDraw recreates it whenever the
     * measured size changes, and destroy recycles it.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Must be set, by build() or setShape, before show(), because onDraw calls it without a null
     * check once ready is true.
     */
    private Shape shape;
    private Target2 target;
    private DismissListener dismissListener;
    private ShowcaseAnimator animator;
    private LayoutListener layoutListener;
    /**
     * Set only by dismiss(); it keeps onDetachedFromWindow from resetting the sequence and is
     * passed on to the DismissListener.
     */
    private boolean dismissedByUser = false;
    private Paint paint;
    private View contentBox;
    /**
     * Centre of the hole in window coordinates, taken from the target's centre in setTarget.
     */
    private int focusX;
    private int focusY;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Extra pixels added around the shape on every side, and the gap between the hole and the
     * content box.
     */
    private int padding = 10;
    private View tipLoggedIn1;
    private View tipLoggedIn2;
    private View tipLoggedIn3;
    private View tipAnonymous1;
    private View tipAnonymous2;
    private View tipAnonymous3;
    private SequenceManager sequence;

    /**
     * Placement of the content box, worked out in setTarget and pushed to its layout params by
     * applyLayoutParams.
     */
    private int textGravity;
    private int textBottomMargin;
    private int textTopMargin;

    private int overlayColor;
    private boolean dismissOnTouch = false;
    /**
     * onDraw draws nothing until show() sets this.
     */
    private boolean ready = false;
    /**
     * When true, dismiss() fades the view out before destroying it; when false, it destroys it at
     * once.
     */
    boolean animateDismiss = true;
    private Handler handler;
    private long fadeDuration = 300L;
    private long delay = 0L;
    /**
     * Set to null by cleanup, so notifyShown afterwards does nothing and the dismissal reaches
     * each listener at most once.
     */
    List<ShowcaseListener> listeners;

    private int sequenceIndex = 0;
    /**
     * When true, show() calls sequence without a null check, so a SequenceManager must be set as
     * well.
     */
    private boolean hasSequence = false;

    public MaterialShowcaseView(Context context) {
        super(context);
        init(context);
    }

    public MaterialShowcaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialShowcaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ready) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // The bitmap is reused across frames; a size change, e.g. from 1080x1920 to 1920x1080
            // on rotation, recycles the old one and allocates a new ARGB_8888 bitmap.
            if (bitmap == null || this.canvas == null
                    || bitmapHeight != height || bitmapWidth != width) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                this.canvas = new Canvas(bitmap);
            }
            bitmapWidth = width;
            bitmapHeight = height;

            // Clearing first stops last frame's hole from staying behind when the focus moves, and
            // stops a translucent overlay colour from building up over repeated draws.
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            this.canvas.drawColor(overlayColor);

            // Created once; with the CLEAR transfer mode, whatever the shape draws becomes fully
            // transparent pixels, so the paint's colour has no effect.
            if (paint == null) {
                paint = new Paint();
                paint.setColor(0xFFFFFFFF);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            }

            shape.draw(this.canvas, paint, focusX, focusY, padding);

            // Copies the layer onto the canvas passed in, not this.canvas, which is the bitmap's
            // own.
            canvas.drawBitmap(bitmap, 0, 0, null);

        }
    }

    private void init(Context context) {
        // FrameLayout skips onDraw by default; without this the overlay would never be painted.
        setWillNotDraw(false);
        animator = new ShowcaseAnimator();
        listeners = new ArrayList<ShowcaseListener>();
        layoutListener = new LayoutListener();
        // setTarget runs again after each layout, so the hole and the content box follow the
        // target once sizes are known.
        this.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // onTouch returns true, so the overlay consumes every touch and the views beneath it get
        // none.
        setOnTouchListener(this);
        overlayColor = Color.parseColor("#BB333333");
        // The view stays hidden until ShowRunnable makes it visible.
        setVisibility(INVISIBLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.show_tips_layout, this, true);
        contentBox = view.findViewById(R.id.content_box);
        tipLoggedIn1 = view.findViewById(R.id.iv_show_tip_logined_1);
        tipLoggedIn2 = view.findViewById(R.id.iv_show_tip_logined_2);
        tipLoggedIn3 = view.findViewById(R.id.iv_show_tip_logined_3);
        tipAnonymous1 = view.findViewById(R.id.iv_show_tip_anonymous_logined_1);
        tipAnonymous2 = view.findViewById(R.id.iv_show_tip_anonymous_logined_2);
        tipAnonymous3 = view.findViewById(R.id.iv_show_tip_anonymous_logined_3);
        contentBox.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If the view leaves the window without the user dismissing it, for instance when the
        // activity closes, the shown mark is removed so the showcase appears again next time.
        if (!dismissedByUser && hasSequence && sequence != null) {
            sequence.reset();
        }
        cleanup();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While dismissOnTouch is false, touches are swallowed without dismissing; only a click on
        // the content box dismisses.
        if (dismissOnTouch) {
            dismiss();
        }
        return true;
    }

    final void notifyShown() {
        if (listeners == null) {
            return;
        }
        for (ShowcaseListener listener : listeners) {
            listener.onShowcaseDisplayed(this);
        }
    }

    /**
     * The listeners are told and dropped, so a second cleanup does not tell them again; the
     * dismiss listener, however, is called on every run.
     */
    private void cleanup() {
        if (listeners != null) {
            for (ShowcaseListener listener : listeners) {
                listener.onShowcaseDismissed(this);
            }
            listeners.clear();
            listeners = null;
        }

        if (dismissListener != null) {
            dismissListener.onDismiss(this, dismissedByUser);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Places the content box on the side of the screen away from the target. With a measured
     * height of 1920 and a 100x80 target centred at y 1500, a CircleShape gives radius 50, so the
     * bottom margin is 50 + 420 + 10 = 480 with gravity BOTTOM. A target at y 400 gives a top
     * margin of 50 + 400 + 10 = 460 with gravity TOP. Before the first measure the height is 0, so
     * every positive y takes the bottom branch until the layout listener runs again.
     */
    public void setTarget(Target2 target) {
        this.target = target;
        if (this.target != null) {
            Point p = this.target.getPoint();
            Rect r = this.target.getBounds();
            setFocusPoint(p);

            int screenHeightHalf = getMeasuredHeight() / 2;
            int targetY = p.y;
            int circleRadius = Math.max(r.height(), r.width()) / 2;
            if (this.shape != null) {
                shape.updateTarget(this.target);
                // A RectangleShape reports its full height and a ClearShape reports 0, so this is
                // half the hole's height without padding.
                circleRadius = shape.getHeight() / 2;
            }


            if (targetY > screenHeightHalf) {
                textTopMargin = 0;
                textBottomMargin = circleRadius + (getMeasuredHeight() - targetY) + padding;
                textGravity = Gravity.BOTTOM;
            } else {
                textTopMargin = circleRadius + targetY + padding;
                textBottomMargin = 0;
                textGravity = Gravity.TOP;
            }
            applyLayoutParams();
        }

    }

    /**
     * Layout params are written only when they change: setLayoutParams requests a layout, which
     * fires the global layout listener and calls setTarget again, so rewriting unchanged values
     * would repeat that on every layout pass.
     */
    private void applyLayoutParams() {
        if (contentBox != null && contentBox.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentBox.getLayoutParams();
            if (lp.topMargin != textTopMargin || lp.bottomMargin != textBottomMargin
                    || lp.gravity != textGravity) {
                lp.topMargin = textTopMargin;
                lp.bottomMargin = textBottomMargin;
                lp.gravity = textGravity;
                contentBox.setLayoutParams(lp);
            }
        }
    }

    //set focus point
    void setFocusPoint(Point p) {
        setFocus(p.x, p.y);
    }

    //set focus point
    void setFocus(int x, int y) {
        focusX = x;
        focusY = y;
    }

    /**
     * Only the chosen tip is made visible; the others keep the visibility the layout gives them,
     * any other index does nothing, and calling this twice with different indexes shows both tips.
     */
    private void showTipView(int tipIndex) {
        switch (tipIndex) {
            case 17:
                tipLoggedIn1.setVisibility(VISIBLE);
                break;
            case 18:
                tipLoggedIn2.setVisibility(VISIBLE);
                break;
            case 19:
                tipLoggedIn3.setVisibility(VISIBLE);
                break;

            case 33:
                tipAnonymous1.setVisibility(VISIBLE);
                break;
            case 34:
                tipAnonymous2.setVisibility(VISIBLE);
                break;
            case 35:
                tipAnonymous3.setVisibility(VISIBLE);
                break;
        }
    }

    private void setPadding(int padding) {
        this.padding = padding;
    }

    private void setReady(boolean ready) {
        this.ready = ready;
    }

    //set overlay color
    private void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    private void setDelay(long delay) {
        this.delay = delay;
    }

    private void setFadeDuration(long fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    /**
     * Must run before show(), which reads the delay; the fade duration is read later, when a fade
     * starts.
     */
    public void applyConfig(ShowcaseConfig config) {

        showTipView(config.getTipIndex());
        //set fade duration
        setFadeDuration(config.getFadeDuration());
        //set overlay color
        setOverlayColor(config.getOverlayColor());
        //set delay
        setDelay(config.getDelay());
        //set padding
        setPadding(config.getPadding());
    }

    //destroy the view
    public void destroy() {
        // Removing the view from its parent detaches it, which runs onDetachedFromWindow and so
        // cleanup and the sequence reset; this happens before sequence.close() below, while the
        // sequence can still reach its preferences. hide() and fadeOut() cannot be used afterwards
        // because the animator is gone.
        this.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        paint = null;
        animator = null;
        canvas = null;
        handler = null;
        layoutListener = null;

        if (sequence != null) {
            sequence.close();
        }
        sequence = null;
    }

    /**
     * Returns false and adds nothing when the sequence was already shown; otherwise the shown mark
     * is written right away, before the view appears. The Handler is bound to the calling thread's
     * looper, and even a delay of 0 defers showing until the current message has finished.
     */
    public boolean show(Activity activity) {

        if (hasSequence) {
            if (sequence.hasShown()) {
                return false;
            } else {
                sequence.markShown();
            }
        }

        // A view that already has a parent is not added again, so repeated calls do not stack
        // overlays.
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow()
                    .getDecorView())
                    .addView(MaterialShowcaseView.this);
        }

        setReady(true);
        handler = new Handler();
        handler.postDelayed(new ShowRunnable(this), delay);

        return true;
    }

    public void dismiss() {
        // Set before fading, so the detach that destroy() later causes keeps the sequence's shown
        // mark.
        dismissedByUser = true;
        if (animateDismiss) {
            fadeOut();
        } else {
            destroy();
        }
    }

    public void hide() {
        // Hides at once; the alpha fade that follows ends in HideRunnable, which restores full
        // opacity while the view stays in the window.
        setVisibility(INVISIBLE);
        animator.animate(this, fadeDuration, new HideRunnable(this));
    }

    public void fadeOut() {
        // Once the fade ends, FadeOutRunnable destroys the view.
        animator.animate(this, fadeDuration, new FadeOutRunnable(this));
    }

    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Uses the current target; setTarget does nothing when it is null.
            MaterialShowcaseView.this.setTarget(target);
        }
    }

    public static class MaterialShowcaseBuilder {

        final MaterialShowcaseView showcaseView;
        private final Activity activity;
        private boolean useRoundedRect = false;
        /**
         * 0 gives a circle, 1 a rectangle the size of the target's bounds, 2 no hole, and any
         * other value makes build() throw; only 0 is set in this class.
         */
        private int shapeType = 0;

        public MaterialShowcaseBuilder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public MaterialShowcaseBuilder setTarget(View target) {
            // The bounds here are read at once, usually before the view is measured, so the layout
            // listener fixes the placement later.
            showcaseView.setTarget(new ViewTarget(target));
            return this;
        }

        public MaterialShowcaseBuilder setTipIndex(int tipIndex) {
            showcaseView.showTipView(tipIndex);
            return this;
        }

        public MaterialShowcaseView build() {
            if (showcaseView.shape == null) {
                switch (shapeType) {
                    case 0:
                        showcaseView.setShape(new CircleShape(showcaseView.target));
                        break;
                    case 1:
                        // The rectangle needs a target set beforehand, because its bounds are read
                        // without a null check.
                        showcaseView.setShape(new RectangleShape(showcaseView.target.getBounds(), useRoundedRect));
                        break;
                    case 2:
                        showcaseView.setShape(new ClearShape());
                        break;
                    default:
                        throw new IllegalArgumentException("Unsupported shape type: " + shapeType);
                }
            }

            return showcaseView;
        }
    }

    /**
     * The see-through hole cut around the focus point.
     */
    public interface Shape {
        void draw(Canvas canvas, Paint paint, int x, int y, int padding);

        void updateTarget(Target2 target);

        int getHeight();
    }

    /**
     * A circle around the target's bounds (half the longer side), 200 px across without a target.
     */
    public static class CircleShape implements Shape {
        private int radius = 100;

        public CircleShape(Target2 target) {
            updateTarget(target);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, int x, int y, int padding) {
            canvas.drawCircle(x, y, radius + padding, paint);
        }

        @Override
        public void updateTarget(Target2 target) {
            if (target != null) {
                Rect bounds = target.getBounds();
                // Integer division: 101x50 bounds give radius 50, which draw then grows by the
                // padding.
                radius = Math.max(bounds.width(), bounds.height()) / 2;
            }
        }

        @Override
        public int getHeight() {
            return radius * 2;
        }
    }

    /**
     * A rectangle of the target's size centred on the focus point, its corners rounded if asked.
     */
    public static class RectangleShape implements Shape {
        private int width;
        private int height;
        private final boolean rounded;

        public RectangleShape(Rect bounds, boolean rounded) {
            this.rounded = rounded;
            width = bounds.width();
            height = bounds.height();
        }

        @Override
        public void draw(Canvas canvas, Paint paint, int x, int y, int padding) {
            // Integer halves: a width of 101 at x 200 with padding 10 spans 140 to 260, one pixel
            // narrower than 101 + 20. When rounded, the corner radius equals the padding.
            android.graphics.RectF rect = new android.graphics.RectF(x - width / 2 - padding, y - height / 2 - padding,
                    x + width / 2 + padding, y + height / 2 + padding);
            if (rounded) {
                canvas.drawRoundRect(rect, padding, padding, paint);
            } else {
                canvas.drawRect(rect, paint);
            }
        }

        @Override
        public void updateTarget(Target2 target) {
            // Unlike CircleShape, a null target is not ignored here.
            width = target.getBounds().width();
            height = target.getBounds().height();
        }

        @Override
        public int getHeight() {
            return height;
        }
    }

    /**
     * No hole: the whole window is dimmed.
     */
    public static class ClearShape implements Shape {
        @Override
        public void draw(Canvas canvas, Paint paint, int x, int y, int padding) {
        }

        @Override
        public void updateTarget(Target2 target) {
        }

        @Override
        public int getHeight() {
            return 0;
        }
    }

    /**
     * What the showcase points at: its centre and bounds in the window.
     */
    public interface Target2 {
        Point getPoint();

        Rect getBounds();
    }

    public static class ViewTarget implements Target2 {
        private final View view;

        public ViewTarget(View view) {
            this.view = view;
        }

        @Override
        public Point getPoint() {
            Rect bounds = getBounds();
            return new Point(bounds.centerX(), bounds.centerY());
        }

        @Override
        public Rect getBounds() {
            int[] location = new int[2];
            // Window coordinates are the space the overlay, added to the decor view, draws in; the
            // bounds are read afresh on each call, so a moved view is picked up on the next
            // layout.
            view.getLocationInWindow(location);
            return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
    }

    /**
     * The look of a showcase: which tip it shows, its fade, overlay colour, delay and padding.
     */
    public static class ShowcaseConfig {
        /**
         * Defaults match the view's own; a tipIndex of 0 shows no tip.
         */
        public int tipIndex;
        public long fadeDuration = 300L;
        public int overlayColor = Color.parseColor("#BB333333");
        public long delay = 0L;
        public int padding = 10;

        public int getTipIndex() {
            return tipIndex;
        }

        public long getFadeDuration() {
            return fadeDuration;
        }

        public int getOverlayColor() {
            return overlayColor;
        }

        public long getDelay() {
            return delay;
        }

        public int getPadding() {
            return padding;
        }
    }

    public interface ShowcaseListener {
        void onShowcaseDisplayed(MaterialShowcaseView view);

        void onShowcaseDismissed(MaterialShowcaseView view);
    }

    public interface DismissListener {
        void onDismiss(MaterialShowcaseView view, boolean dismissedByUser);
    }

    /**
     * Whether the showcase of an id was shown once, kept in the app's preferences.
     */
    public static class SequenceManager {
        private Context context;
        private final String id;

        public SequenceManager(Context context, String id) {
            this.context = context;
            this.id = id;
        }

        private android.content.SharedPreferences prefs() {
            // One preferences file for every showcase, with one boolean key per id.
            return context.getSharedPreferences("material_showcase", Context.MODE_PRIVATE);
        }

        public boolean hasShown() {
            return prefs().getBoolean(id, false);
        }

        public void markShown() {
            prefs().edit().putBoolean(id, true).apply();
        }

        public void reset() {
            prefs().edit().remove(id).apply();
        }

        public void close() {
            // prefs() uses the context without a check, so this manager must not be used after
            // close().
            context = null;
        }
    }

    /**
     * Fades a view out over the duration, then runs the end action.
     */
    public static class ShowcaseAnimator {
        public void animate(View view, long duration, Runnable end) {
            view.animate().alpha(0f).setDuration(duration).withEndAction(end);
        }
    }

    /**
     * After the delay: shows the overlay and tells the listeners.
     */
    static class ShowRunnable implements Runnable {
        private final MaterialShowcaseView view;

        ShowRunnable(MaterialShowcaseView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Restores full opacity in case an earlier fade left the view transparent.
            view.setAlpha(1f);
            view.setVisibility(VISIBLE);
            view.notifyShown();
        }
    }

    /**
     * After hiding: the view stays in the window, ready to be shown again at full opacity.
     */
    static class HideRunnable implements Runnable {
        private final MaterialShowcaseView view;

        HideRunnable(MaterialShowcaseView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setAlpha(1f);
        }
    }

    /**
     * After fading out: the view leaves the window.
     */
    static class FadeOutRunnable implements Runnable {
        private final MaterialShowcaseView view;

        FadeOutRunnable(MaterialShowcaseView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.destroy();
        }
    }

}
