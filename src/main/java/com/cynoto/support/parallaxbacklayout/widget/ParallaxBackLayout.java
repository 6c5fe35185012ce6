/*
 * Makes an activity's content draggable and shows the activity below behind it. attachToActivity
 * moves the decor view's first child into this layout, and that child becomes the only view
 * DragCallback will capture. ViewDragHelper moves it along the axis of mEdgeFlag and reports each
 * new position, which sets mScrollPercent; reaching 1 finishes the activity. On release the
 * content settles fully off or back, frame by frame through computeScroll. Each frame, drawChild
 * paints the back activity's window, taken from ParallaxHelper and placed by mTransform, plus a
 * scrim, before the content.
 */
package com.cynoto.support.parallaxbacklayout.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cynoto.support.parallaxbacklayout.ParallaxBack;
import com.cynoto.support.parallaxbacklayout.ParallaxHelper;
import com.cynoto.support.parallaxbacklayout.transform.ITransform;
import com.cynoto.support.parallaxbacklayout.transform.ParallaxTransform;
import com.cynoto.support.parallaxbacklayout.transform.SlideTransform;

/**
 * Holds an activity's content. A drag that starts at the edge moves the content; let go past a
 * third of the way (or flung outwards) it leaves and the activity finishes, else it comes back.
 * While it moves, the activity below is drawn in the space it uncovers, placed by the transform.
 */
public class ParallaxBackLayout extends FrameLayout {

    /**
     * Used only when the release velocity on the drag axis is zero; with width 1080, content let
     * go at left 400 gives 0.37, which is past 0.3, so it settles off.
     */
    private static final float FINISH_THRESHOLD = 0.3f;
    /**
     * Scrim alpha while the content is at rest; drawScrim scales it down to 0 as mScrollPercent
     * reaches 1.
     */
    private static final int SCRIM_MAX_ALPHA = 0x99;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private ITransform mTransform = new ParallaxTransform();
    /**
     * Compared by equality throughout, so it holds exactly one of the four edge flags; setEdge
     * keeps it and the helper's tracked edge in step.
     */
    private int mEdgeFlag = ViewDragHelper.EDGE_LEFT;
    private boolean mEnable = true;
    /**
     * 0 with the content in place, 1 when it is fully off; written only by onViewPositionChanged.
     */
    private float mScrollPercent;
    private int mSystemLeft;
    private int mSystemTop;

    public ParallaxBackLayout(Context context) {
        super(context);
        // Sensitivity 1f leaves ViewDragHelper's touch slop unscaled.
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    /**
     * Moves the activity's window content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child must leave the decor first, since a view with a parent cannot be added
        // elsewhere.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        // Appended to the decor at full size, so this layout now holds the content and draws the
        // back view under it.
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEdge(ParallaxBack.Edge edge) {
        mEdgeFlag = edge.getFlag();
        // The helper must track the same edge that tryCaptureView checks, or no drag would ever be
        // captured.
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    public void setLayout(ParallaxBack.Layout layout) {
        // Anything but SLIDE, null included, gives ParallaxTransform.
        mTransform = layout == ParallaxBack.Layout.SLIDE ? new SlideTransform() : new ParallaxTransform();
    }

    public void setEnable(boolean enable) {
        // Read through canDrag on every touch event, so a change applies from the next event on.
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * ViewDragHelper.EDGE_LEFT (1), EDGE_RIGHT (2), EDGE_TOP (4) or EDGE_BOTTOM (8).
     */
    public int getEdgeFlag() {
        return mEdgeFlag;
    }

    /**
     * Width of the system bar on the left, as given to this layout by the window.
     */
    public int getSystemLeft() {
        return mSystemLeft;
    }

    /**
     * Height of the system bar on the top, as given to this layout by the window.
     */
    public int getSystemTop() {
        return mSystemTop;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected boolean fitSystemWindows(Rect insets) {
        // Kept before FrameLayout applies the insets, so the transforms can read them through
        // getSystemLeft and getSystemTop.
        mSystemLeft = insets.left;
        mSystemTop = insets.top;
        return super.fitSystemWindows(insets);
    }

    /**
     * Dragging starts only when enabled and when there is an activity below to go back to.
     */
    private boolean canDrag() {
        // Before attachToActivity, mContentView and mActivity are null, and the first activity in
        // ParallaxHelper's list has no back view, so in these cases touches go to FrameLayout.
        return mEnable && mContentView != null && getBackView() != null;
    }

    private View getBackView() {
        return mActivity == null ? null : ParallaxHelper.getInstance().getBackView(mActivity);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canDrag()) {
            return super.onInterceptTouchEvent(event);
        }
        try {
            // Returns true once the helper has captured a drag from the edge; later events of the
            // gesture then come to onTouchEvent.
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // ViewDragHelper loses track of a pointer when several fingers come and go.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag()) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the helper can track it.
        return true;
    }

    @Override
    public void computeScroll() {
        // Steps the settle started in onViewReleased; each step calls onViewPositionChanged, and
        // true means more frames remain.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only while the content is moved; drawn before super.drawChild so the content paints over
        // the back view.
        if (child == mContentView && mScrollPercent > 0) {
            View backView = getBackView();
            if (backView != null) {
                // The transform's clip and translate must not reach the scrim or the content,
                // hence the save and restore.
                int save = canvas.save();
                mTransform.transform(canvas, this, child);
                backView.draw(canvas);
                canvas.restoreToCount(save);
                drawScrim(canvas, child);
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Darkens the uncovered part, less and less as the content leaves.
     */
    private void drawScrim(Canvas canvas, View child) {
        // With 0x99 (153) and mScrollPercent 0.5, alpha is 76; at 1 it is 0.
        int alpha = (int) (SCRIM_MAX_ALPHA * (1 - mScrollPercent));
        int save = canvas.save();
        if (mEdgeFlag == ViewDragHelper.EDGE_LEFT) {
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
        } else if (mEdgeFlag == ViewDragHelper.EDGE_RIGHT) {
            canvas.clipRect(child.getRight(), 0, getWidth(), getHeight());
        } else if (mEdgeFlag == ViewDragHelper.EDGE_TOP) {
            canvas.clipRect(0, 0, getWidth(), child.getTop());
        } else {
            // Covers EDGE_BOTTOM and any other value.
            canvas.clipRect(0, child.getBottom(), getWidth(), getHeight());
        }
        // Shifting the alpha into the top byte gives black with that alpha.
        canvas.drawColor(alpha << 24);
        canvas.restoreToCount(save);
    }

    private boolean isHorizontal() {
        return mEdgeFlag == ViewDragHelper.EDGE_LEFT || mEdgeFlag == ViewDragHelper.EDGE_RIGHT;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view, and only when the pointer went down at the tracked edge.
            return child == mContentView && mDragHelper.isEdgeTouched(mEdgeFlag, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Zero on the cross axis, so ViewDragHelper counts only movement along the drag axis
            // when checking slop and timing the settle.
            return isHorizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isHorizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mEdgeFlag == ViewDragHelper.EDGE_LEFT) {
                // Keeps left in [0, width]: with width 1080, -50 becomes 0 and 1200 becomes 1080;
                // a right-edge drag stays in [-width, 0], and vertical edges pin left to 0.
                return Math.min(getWidth(), Math.max(left, 0));
            } else if (mEdgeFlag == ViewDragHelper.EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (mEdgeFlag == ViewDragHelper.EDGE_TOP) {
                return Math.min(getHeight(), Math.max(top, 0));
            } else if (mEdgeFlag == ViewDragHelper.EDGE_BOTTOM) {
                return Math.min(0, Math.max(top, -getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (isHorizontal()) {
                // Absolute value because right and bottom drags go negative; a zero size, before
                // layout, gives 0. Left 540 of width 1080 gives 0.5.
                mScrollPercent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
            } else {
                mScrollPercent = getHeight() == 0 ? 0 : Math.abs((float) top / getHeight());
            }
            // Repaints so drawChild moves the back view and scrim with the content.
            invalidate();
            // isFinishing stops a second finish when later settle steps land at 1 again; the
            // pending transition is zeroed because the content is already off screen.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int left = 0;
            int top = 0;
            if (mEdgeFlag == ViewDragHelper.EDGE_LEFT) {
                // Any outward velocity flings it off, any inward velocity brings it back however
                // far it was, and zero velocity falls to the threshold.
                left = xvel > 0 || (xvel == 0 && mScrollPercent > FINISH_THRESHOLD) ? getWidth() : 0;
            } else if (mEdgeFlag == ViewDragHelper.EDGE_RIGHT) {
                left = xvel < 0 || (xvel == 0 && mScrollPercent > FINISH_THRESHOLD) ? -getWidth() : 0;
            } else if (mEdgeFlag == ViewDragHelper.EDGE_TOP) {
                top = yvel > 0 || (yvel == 0 && mScrollPercent > FINISH_THRESHOLD) ? getHeight() : 0;
            } else {
                top = yvel < 0 || (yvel == 0 && mScrollPercent > FINISH_THRESHOLD) ? -getHeight() : 0;
            }
            // Only starts the settle; computeScroll carries it on after the invalidate below draws
            // the first frame.
            mDragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }
    }
}
