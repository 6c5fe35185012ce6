package com.cynoto.app.views.seek;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.cynoto.R;

/**
 * That class is the wrap view that receives pull down event.
 *
 * The structure of this view:
 * ------------------------
 * |      Header layout    |
 * |-----------------------|
 * |      Content layout   |
 * |-----------------------|
 * |      Other layout     |
 * |-----------------------|
 *
 * When the content layout scroll to top, we can pull down the content,
 * and when released, refresh data.
 *
 */
public class PullRefreshView extends FrameLayout implements
        GestureDetector.OnGestureListener, Animation.AnimationListener {

    /**
     * Values used: 0 idle at rest, 1 pulled less than the header height, 2 pulled beyond it, 3
     * released and scrolling back to rest, 4 scrolling back to the refresh position, 5 refreshing.
     */
    private byte state; // current state flag
    private View refreshView; // refresh view
    private View loadingView; // loading view
    private boolean flipped; // indicates whether indicator is in flipped state
    private int scrollOffset; // used for scroll the content view
    /**
     * Distance from the header top to the content top. It starts at headerHeight so the header
     * sits just above the content.
     */
    private int headerOffset; // used for scroll the header view
    private int headerHeight; // the header height
    private boolean touchLocked = true; // whether the touch event is handled by this view

    private GestureDetector gestureDetector = new GestureDetector(this); // user's touch gesture detector
    private OnRefreshListener refreshListener; // triggered when pull refresh
    private AutoScroller autoScroller; // scroller class

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    /**
     * Constructor
     *
     * @param context application context
     * @param attrs the view xml attribute collection
     */
    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        autoScroller = new AutoScroller();

        initHeader();
        initAnimations();
    }

    /**
     * Initializes the animation objects.
     */
    private void initAnimations() {
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setAnimationListener(this);

        // No fillAfter is set on either rotation, so onAnimationEnd swaps the drawable to match
        // the final orientation.
        rotateDownAnimation = new RotateAnimation(0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(250);
        rotateDownAnimation.setAnimationListener(this);

        flipped = false;
    }

    /**
     * Initializes the header layout and associated variables.
     */
    private void initHeader() {
        // The header is added in the constructor, before any XML children. It is therefore always
        // child 0 and the content is child 1, which onScroll, onLayout and moveContent rely on.
        View header = inflate(getContext(), R.layout.pull_refresh_header, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(header, params);

        // measure header's size
        header.measure(0, 0);

        headerHeight = header.getMeasuredHeight();
        headerOffset = headerHeight;
        refreshView = header.findViewById(R.id.refresh);
        loadingView = header.findViewById(R.id.loading);
    }

    /**
     * Triggered when the animation ended, like rotateUpAnimation or rotateDownAnimation.
     * 
     * @param animation animation
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ImageView indicator = (ImageView) getChildAt(0).findViewById(R.id.refresh_indicator);
        if (animation == rotateUpAnimation) {
            indicator.setImageResource(R.drawable.pull_arrow_up);
        } else {
            indicator.setImageResource(R.drawable.pull_arrow_down);
        }
    }

    /**
     * Triggered when the animation is repeat.
     * Not used here.
     *
     * @param animation animation
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    /**
     * Triggered when the animation is started.
     * Not used here.
     *
     * @param animation animation
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    /**
     * Defines that whether the event listener should truly receive
     * the gesture event.
     * @param e MotionEvent
     * @return boolean
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // onScroll still fires, because the detector is fed directly from dispatchTouchEvent.
        scrollOffset = 0;
        return false;
    }

    /**
     * Triggered when user fling on the pull refresh view.
     * Not used here.
     *
     * @param e1 start event
     * @param e2 stop event
     * @param velocityX the velocity along x-axis
     * @param velocityY the velocity along y-axis
     * @return boolean
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        return false;
    }

    /**
     * Triggered when user long press the pull refresh view.
     * Not used here.
     *
     * @param e start event
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Triggered when the view scroll.
     *
     * @param e1 start event
     * @param e2 stop event
     * @param distanceX distance along x-axis
     * @param distanceY distance along y-axis
     * @return boolean
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {

        View headerLayout = getChildAt(0);
        View contentLayout = getChildAt(1);

        boolean consumed = false;

        if (contentLayout instanceof AdapterView) {
            // if content view is a list, we should check whether the first item is on top
            AdapterView<?> contentView = (AdapterView<?>) contentLayout;
            // If the list is not at its very top, the pull is not taken. A negative top means the
            // first row is partly scrolled off.
            if (contentView.getFirstVisiblePosition() != 0
                    || (contentView.getFirstVisiblePosition() == 0 && contentView.getChildAt(0) != null && contentView.getChildAt(0).getTop() < 0)) {
                return false;
            }
        }

        // the event is not consumed when scrolling up while refreshing with the header shown,
        // or when scrolling up with the content already at the top
        if (((state == 5 && headerLayout.getTop() > 0 && distanceY > 0) // refreshing
                || (contentLayout.getTop() <= 0 && distanceY > 0)
                )) {
            consumed = false;
        } else {
            // if in RELEASED or SCROLLING state, we can't response the event and delegate it
            // to the super class
            if (state == 3 || state == 4 || state == 6) {
                consumed = false;
            } else {
                int offset = scrollOffset;
                if (headerLayout.getTop() < 0) {
                    offset = scrollOffset;
                } else {
                    // Once the header shows, the content moves half the finger distance. A 40 px
                    // drag moves it 20 px.
                    offset = scrollOffset / 2; // create resistance effect
                }
                consumed = moveContent(offset, true);
                // distanceY is positive for upward movement, so negating it makes downward pulls
                // positive. The value is applied on the next scroll event, not this one.
                scrollOffset = (int) -distanceY;
            }
        }

        return consumed;
    }

    /**
     * Auto scroll the content view to a specified place.
     *
     * @param aimOffset the aim offset value
     */
    private void autoScrollTo(int aimOffset) {
        // With a listener, a pull past the header scrolls back only the excess and leaves the
        // header fully shown. Example: header 100 and bottom at 160 scroll back 60 in state 4.
        if (refreshListener != null && aimOffset > headerHeight) {
            state = 4; // scrolling back to the refreshing position
            autoScroller.startScroll(aimOffset - headerHeight);
        } else {
            state = 3; // released state
            autoScroller.startScroll(aimOffset);
        }
    }

    /**
     * When the view was pressed for a very short time.
     * Not used here.
     *
     * @param e MotionEvent
     */
    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * When the view pressed and then it unpressed
     * In here, we don't consume the event.
     *
     * @param e MotionEvent
     * @return boolean
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Let us check whether should we dispatch the touch event
     *
     * @param ev touch event
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean consumed = false;

        if (touchLocked) {
            // we only response the touch event when the content is in idle state
            if (autoScroller.isFinished()) {
                View header = getChildAt(0);
                // On release with the header visible, the content scrolls back and ACTION_UP is
                // not passed to children. While refreshing, only the part beyond headerHeight is
                // scrolled back.
                if (ev.getAction() == MotionEvent.ACTION_UP && header.getBottom() > 0) {
                    if (state == 5 && header.getBottom() > headerHeight) {
                        autoScrollTo(header.getBottom() - headerHeight);
                        return consumed;
                    } else if (state != 5) {
                        autoScrollTo(header.getBottom());
                        return consumed;
                    }
                }

                consumed = gestureDetector.onTouchEvent(ev);

                // Children get the event unchanged only when the detector did not take it in
                // states 0 or 5, or when the header is hidden.
                if ((!consumed && (state == 0 || state == 5)) || header.getBottom() == 0) {
                    consumed = consumed ? true : super.dispatchTouchEvent(ev);
                } else {
                    // we must clear the gesture event
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    consumed = super.dispatchTouchEvent(ev);
                }
            }
        } else {
            consumed = super.dispatchTouchEvent(ev);
        }

        return consumed;
    }

    /**
     * Called when a view should ask its children for their size and position.
     *
     * @param changed When the view changed, this parameter have value
     * @param left Left side
     * @param top Top side
     * @param right Right side
     * @param bottom Bottom side
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View headerLayout = getChildAt(0);
        View contentLayout = getChildAt(1);

        // if the content is in refresh progress
        // we will set it in a fixed position
        int distance = contentLayout.getTop();
        // During a refresh the header is pinned at the top with the content just below it,
        // whatever the content's current top.
        if (state == 5) {
            headerLayout.layout(left, 0, right, headerHeight);
            contentLayout.layout(left, headerHeight, right, headerHeight + contentLayout.getMeasuredHeight());
        } else {
            headerLayout.layout(left, distance - headerOffset, right, distance);
            contentLayout.layout(left, distance, right, distance + contentLayout.getMeasuredHeight());
        }
        // Children after the content fill the whole view and overlay it.
        for (int i=2; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            child.layout(0, 0, right - left, bottom - top);
        }
    }

    /**
     * Check whether should we move the content.
     *
     * @param offset offset value
     * @param showAnim whether to play animation
     * @return boolean
     */
    public boolean moveContent(int offset, boolean showAnim) {
        View headerLayout = getChildAt(0);
        View contentLayout = getChildAt(1);

        // newOffset is where the content top would land after this move.
        int newOffset = contentLayout.getTop() + offset;

        // check it is stretched to top
        if (newOffset <= 0) {
            if (newOffset < 0) {
                // The content never goes above its rest position. Top 30 with offset -50 becomes
                // offset -30.
                offset = -contentLayout.getTop();
            }

            headerLayout.offsetTopAndBottom(offset);
            contentLayout.offsetTopAndBottom(offset);

            // change to initial state
            if (state != 5) {
                state = 0;
            }
        } else if (newOffset <= headerHeight) {
            if (flipped) {
                // back from flipped state
                setIndicatorFlipped(false);
            }

            headerLayout.offsetTopAndBottom(offset);
            contentLayout.offsetTopAndBottom(offset);

            // Only user drags (showAnim true) set states 1 and 2. An auto-scroll in state 4 that
            // comes within the header height starts the refresh.
            if (showAnim && state != 5) {
                // in the initial state it will become in the drag down state
                state = 1;
            } else if (state == 4) {
                startRefreshing();
            }
        } else {
            // While refreshing, moves that would pull beyond the header height are ignored.
            if (state != 5) {
                if (!flipped) {
                    // goto flipped state
                    setIndicatorFlipped(true);
                }
                headerLayout.offsetTopAndBottom(offset);
                contentLayout.offsetTopAndBottom(offset);

                if (showAnim) {
                    state = 2;
                }
            }
        }

        // The relative offset is kept so onLayout puts the header back at the same spot above the
        // content.
        headerOffset = contentLayout.getTop() - headerLayout.getTop();

        invalidate();

        return true;
    }

    /**
     * Make the content view to refresh state.
     */
    private void startRefreshing() {
        // Without a listener the refreshing state is never entered.
        if (refreshListener != null) {

            // change to refreshing state
            state = 5;

            refreshView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);

            refreshListener.onRefresh();
        }
    }

    private void setIndicatorFlipped(boolean flipped) {
        ImageView indicator = (ImageView) getChildAt(0).findViewById(R.id.refresh_indicator);
        TextView text = (TextView) getChildAt(0).findViewById(R.id.refresh_text);
        // The running flip is cleared so the new rotation replaces it instead of stacking.
        indicator.clearAnimation();
        if (flipped) {
            this.flipped = true;

            text.setText(R.string.xlistview_header_hint_ready);

            // 这里的动画后indicator在顶部
            indicator.startAnimation(rotateUpAnimation);
        } else {
            this.flipped = false;

            text.setText(R.string.xlistview_header_hint_normal);

            // 这里的动画后indicator在底部
            indicator.startAnimation(rotateDownAnimation);
        }
    }

    /**
     * Drives the scroll-back frame by frame on the UI thread. While it runs, dispatchTouchEvent
     * ignores touches.
     */
    private class AutoScroller implements Runnable {

        private Scroller scroller = new Scroller(getContext());

        private int startY;
        private boolean finished = true;

        public AutoScroller() {}

        /**
         * Moves the content view by one scroll step and reposts itself until the scroll ends.
         */
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                // The scroller counts from 0 up to the distance, so each step moves the content up
                // by the change since the last frame. A start of 60 moves it -60 in total.
                moveContent(startY - scroller.getCurrY(), false);
                startY = scroller.getCurrY();
                // Reposting runs the next step on a later frame until computeScrollOffset reports
                // the end.
                post(this);
            } else {
                finished = true;
                removeCallbacks(this);
            }
        }

        /**
         * Starts scroll the content view.
         *
         * @param start the distance to scroll
         */
        public void startScroll(int start) {
            // A zero or negative distance does nothing and leaves finished unchanged.
            if (start > 0) {
                removeCallbacks(this); // stop the auto scroll if needed

                startY = 0;
                finished = false;

                // Runs over 300 ms along the y axis only.
                scroller.startScroll(0, 0, 0, start, 300);
                post(this);
            }
        }

        /**
         * Check scroller is finished or not.
         *
         * @return boolean
         */
        public boolean isFinished() {
            return finished;
        }
    }

    /**
     * Listener to listen the refresh event.
     *
     */
    public interface OnRefreshListener {
        /**
         * Triggered when the content view start refreshing.
         */
        void onRefresh();
    }
}
