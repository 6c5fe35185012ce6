/*
 * Drives one translation, offset, through the states idle, dragging, refreshing and loading. A
 * move past the touch slop starts a pull only when the content cannot scroll further that way.
 * Each later move then adds half the finger's travel to offset, clamped to one side. On release, a
 * pull past the handler's limit parks the content at the limit and calls the listener, and the
 * state stays there until onFinishFreshAndLoad sends offset back to 0; a shorter pull goes
 * straight back to 0. Header and footer views sit behind the content at child index 0, and the
 * content is taken as the first child before they are added.
 */
package com.cynoto.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull to refresh and to load more around one content view (its first child in the layout).
 * Pulled down at the top of the content, the header shows; let go past the header's limit,
 * OnFreshListener.onRefresh runs and the header stays until onFinishFreshAndLoad. Pulled up at
 * the bottom, the footer does the same for onLoadmore.
 */
public class SpringView extends FrameLayout {

    /**
     * FOLLOW: the header and the footer move with the content. OVERLAP: they stay in place
     * under the content, which uncovers them.
     */
    public enum Type {
        OVERLAP, FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * A header or a footer.
     */
    public interface DragHandler {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /**
         * How far the content must be pulled for a refresh (or load) on release.
         */
        int getDragLimitHeight(View rootView);

        void onPreDrag(View rootView);

        /**
         * The content has been pulled dy pixels (down for a header, up for a footer).
         */
        void onDropAnim(View rootView, int dy);

        /**
         * The pull has gone past the limit (overLimit true) or back under it.
         */
        void onLimitDes(View rootView, boolean overLimit);

        void onStartAnim();

        void onFinishAnim();
    }

    private static final float DAMPING = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private DragHandler header;
    private DragHandler footer;
    private View headerView;
    private View footerView;
    private View contentView;

    /**
     * How far the finger must move from the down point before a pull starts.
     */
    private final int touchSlop;
    private float downY;
    private float lastY;
    /**
     * A pull starts only from idle, so touches during a refresh or load start no new one.
     */
    private int state = STATE_IDLE;
    /**
     * Translation of the content: above 0 the header shows, below 0 the footer.
     */
    private float offset;
    /**
     * The side of the limit last reported to onLimitDes, so the handler hears only of crossings.
     */
    private boolean overLimit;
    /**
     * At most one animation runs; a new animation or a new pull cancels the old one, so two never
     * write offset.
     */
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setType(Type type) {
        this.type = type;
        requestLayout();
    }

    public Type getType() {
        return type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHandler header) {
        // The old view is removed so that only one header sits in the layout.
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : addDragView(header);
    }

    public void setFooter(DragHandler footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : addDragView(footer);
    }

    private View addDragView(DragHandler handler) {
        // Taken before the insert at index 0, which would otherwise make the header child 0.
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        View view = handler.getView(LayoutInflater.from(getContext()), this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Behind the content, which is drawn over it.
        addView(view, 0, params);
        return view;
    }

    /**
     * Ends a refresh or a load: the header or footer goes away.
     */
    public void onFinishFreshAndLoad() {
        // Only the active side hears onFinishAnim; called while idle or dragging, this still sends
        // offset back to 0.
        if (state == STATE_REFRESHING && header != null) {
            header.onFinishAnim();
        } else if (state == STATE_LOADING && footer != null) {
            footer.onFinishAnim();
        }
        // Idle is set before the animation, so a new pull may start and cancel it.
        state = STATE_IDLE;
        animateOffsetTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            // In FOLLOW the header lies just above the top edge and moves down with the content:
            // with a 120 px header and offset 60, its lower half shows. In OVERLAP it lies at the
            // top, behind the content, and stays still.
            if (type == Type.FOLLOW) {
                headerView.layout(0, -h, width, 0);
            } else {
                headerView.layout(0, 0, width, h);
            }
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            // The footer mirrors the header: below the bottom edge, or at the bottom behind the
            // content.
            if (type == Type.FOLLOW) {
                footerView.layout(0, height, width, height + h);
            } else {
                footerView.layout(0, height - h, width, height);
            }
        }
        // Re-applied after placing, so that a change of type also resets the header and footer
        // translations to 0 in OVERLAP.
        applyOffset();
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        float follow = type == Type.FOLLOW ? offset : 0;
        if (headerView != null) {
            headerView.setTranslationY(follow);
        }
        if (footerView != null) {
            footerView.setTranslationY(follow);
        }
    }

    private void animateOffsetTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so a release goes on from where the finger left the
        // content.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private boolean canContentScrollUp() {
        // Direction -1 asks whether the content can still scroll towards its top; a header pull
        // waits until it cannot.
        return ViewCompat.canScrollVertically(contentView, -1);
    }

    private boolean canContentScrollDown() {
        return ViewCompat.canScrollVertically(contentView, 1);
    }

    /**
     * Starts a pull when the finger has moved past the touch slop towards a header or footer
     * that the content no longer hides.
     */
    private boolean startDragIfNeeded(float y) {
        if (contentView == null || state != STATE_IDLE) {
            return false;
        }
        float dy = y - downY;
        // With a slop of 16 px, a finger 20 px below its down point, with the content at its top,
        // starts a header pull.
        if (dy > touchSlop && header != null && !canContentScrollUp()) {
            header.onPreDrag(headerView);
        } else if (dy < -touchSlop && footer != null && !canContentScrollDown()) {
            footer.onPreDrag(footerView);
        } else {
            return false;
        }
        // Cancelled so that an animation back to 0 does not overwrite the pull.
        if (animator != null) {
            animator.cancel();
        }
        state = STATE_DRAGGING;
        overLimit = false;
        // The distance already moved within the slop is not added to offset; the pull starts from
        // here.
        lastY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_IDLE) {
                    startDragIfNeeded(event.getY());
                }
                break;
        }
        // Returning true while dragging takes the rest of the gesture from the children, so its
        // moves reach onTouchEvent.
        return state == STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                // Claiming the down lets a gesture that no child takes come here and start a pull.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_IDLE) {
                    startDragIfNeeded(event.getY());
                } else if (state == STATE_DRAGGING) {
                    drag(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    release();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void drag(float y) {
        // The content moves half the finger's travel: 100 px of finger gives 50 px.
        float value = offset + (y - lastY) * DAMPING;
        lastY = y;
        // The side is the one already pulled; at exactly 0 it is chosen by the direction from the
        // down point.
        boolean down = offset > 0 || (offset == 0 && y > downY);
        DragHandler handler = down ? header : footer;
        View view = down ? headerView : footerView;
        // Without a handler on that side the move is ignored.
        if (handler == null) {
            return;
        }
        // A pull stays on its side and goes at most twice the limit.
        int limit = handler.getDragLimitHeight(view);
        // With a limit of 120, a header pull stays in 0 to 240 and a footer pull in -240 to 0, so
        // a pull cannot cross to the other side.
        value = down ? Math.max(0, Math.min(value, limit * 2)) : Math.min(0, Math.max(value, -limit * 2));
        setOffset(value);
        handler.onDropAnim(view, (int) Math.abs(value));
        boolean over = Math.abs(value) >= limit;
        if (over != overLimit) {
            overLimit = over;
            handler.onLimitDes(view, over);
        }
    }

    private void release() {
        // With a limit of 120: released at 150, the content animates to 120 and onRefresh is
        // called as the animation starts; released at 100, it goes back to 0.
        if (offset > 0 && header != null && offset >= header.getDragLimitHeight(headerView)) {
            state = STATE_REFRESHING;
            animateOffsetTo(header.getDragLimitHeight(headerView));
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset < 0 && footer != null && -offset >= footer.getDragLimitHeight(footerView)) {
            // The same for the footer with negative offsets, ending at minus the limit and calling
            // onLoadmore.
            state = STATE_LOADING;
            animateOffsetTo(-footer.getDragLimitHeight(footerView));
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            // Short of the limit, or without a handler, the pull ends with no call to the
            // listener.
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
    }
}
