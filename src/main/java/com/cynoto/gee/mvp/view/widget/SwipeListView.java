/*
 * Lets each row of a list slide left to uncover a fixed-width area on its right, keeping at most
 * one row open at a time. onInterceptTouchEvent records where a gesture starts and which row it
 * hit, moving the earlier row into mPreItemView. onTouchEvent then settles the gesture's
 * direction, drags the row with scrollTo while the finger moves, and on release opens or closes
 * it. Opening and closing are animated by MoveHandler, which scrolls the row in 10 ms steps. Both
 * touch methods share mFirstX, mFirstY, mIsHorizontal and mIsShown, so every decision depends on
 * the values stored at ACTION_DOWN.
 */
package com.cynoto.gee.mvp.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.support.log.LogUtil;

public class SwipeListView extends ListView {

    private String TAG = "SwipeListView";

    /**
     * Touch point of the last ACTION_DOWN; every drag distance and row lookup in onTouchEvent is
     * measured from here, not from the previous move event.
     */
    private float mFirstX;

    private float mFirstY;

    /**
     * Row under the current gesture's press, the one that is dragged, opened or closed.
     */
    private View mCurrentItemView;

    /**
     * Row that was current before the latest press on a swipeable row; used to close an open row
     * when the user touches a different one.
     */
    private View mPreItemView;

    private final int mDuration = 100;// 滑动完成需要的动画时间，不是滑动距离，也不是滑动速度

    /**
     * With mDuration this sets the animation: each 10 ms tick moves a tenth of the distance, so a
     * full open or close takes about ten ticks.
     */
    private final int mDurationStep = 10;

    /**
     * Null until a move travels far enough for judgeScrollDirection to decide, and reset to null
     * on each ACTION_DOWN, so the direction is fixed once per gesture.
     */
    private Boolean mIsHorizontal;

    private boolean mIsShown;// 是否显示右方的menu（是否显示有按钮的状态）

    /**
     * In pixels; it is also the farthest a row may be scrolled, and half of it is the open
     * threshold on release.
     */
    private int mRightViewWidth;// 右方delete的宽度

    private boolean mIsSupportSlide = true;

    private boolean mIsFooterCanSwipe = false;// 底部的item不能左右滑动（添加曝光点的item）

    private boolean mIsHeaderCanSwipe = false;// 顶部的item不能左右滑动（添加曝光点的item）


    public SwipeListView(final Context context) {
        super(context);
        LogUtil.logNormalError("===SwipeListView==11="
            + context.getResources().getDimension(R.dimen.h_w_122));
        LogUtil
        .logNormalError("===SwipeListView==12="
            + context.getResources().getDimensionPixelOffset(R.dimen.h_w_122));
        // getDimensionPixelOffset truncates to whole pixels; each constructor sets the width the
        // same way and only logs the other values.
        mRightViewWidth = context.getResources().getDimensionPixelOffset(R.dimen.h_w_122);// 显示的宽度（按钮
        // 删，去掉星标，移出分组）
        LogUtil.logNormalError("===SwipeListView==13=" + dip2px(context, 61.0F));
    }

    public SwipeListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LogUtil.logNormalError("===SwipeListView==21="
            + context.getResources().getDimension(R.dimen.h_w_122));
        LogUtil
        .logNormalError("===SwipeListView==22="
            + context.getResources().getDimensionPixelOffset(R.dimen.h_w_122));
        mRightViewWidth = context.getResources().getDimensionPixelOffset(R.dimen.h_w_122);// 显示的宽度（按钮
        // 删，去掉星标，移出分组）
        LogUtil.logNormalError("===SwipeListView==23=" + dip2px(context, 61.0F));
    }

    public SwipeListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LogUtil.logNormalError("===SwipeListView==31="
            + context.getResources().getDimension(R.dimen.h_w_122));
        LogUtil
        .logNormalError("===SwipeListView==32="
            + context.getResources().getDimensionPixelOffset(R.dimen.h_w_122));
        mRightViewWidth = context.getResources().getDimensionPixelOffset(R.dimen.h_w_122);// 显示的宽度（按钮
        // 删，去掉星标，移出分组）
        LogUtil.logNormalError("===SwipeListView==33=" + dip2px(context, 61.0F));
    }

    /**
     * 设置当除去底部footer和顶部header後是否支持侧滑
     *
     * @param isSupportSlide 是否支持侧滑，true表示支持，false表示不支持
     */
    public void setIsSupportSlide(final boolean isSupportSlide) {
        mIsSupportSlide = isSupportSlide;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!mIsSupportSlide) {
            return super.onInterceptTouchEvent(ev);
        } else {
            float lastX = ev.getX();
            float lastY = ev.getY();

            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing the direction lets the new gesture decide it again in onTouchEvent.
                mIsHorizontal = null;
                mFirstX = lastX;
                mFirstY = lastY;

                // pointToPosition returns -1 when the point hits no row, so a press between or
                // below rows leaves the tracked rows unchanged.
                final int motionPosition = pointToPosition((int) mFirstX, (int) mFirstY);
                if (motionPosition >= 0 && judgeFooterView(mFirstX, mFirstY) && judgeHeaderView(mFirstX, mFirstY)) {//item不为null
                    // getChildAt takes an index among visible children, hence the subtraction;
                    // adapter position 12 with 10 as first visible gives child 2.
                    View currentItemView = getChildAt(motionPosition - getFirstVisiblePosition());
                    mPreItemView = mCurrentItemView;
                    mCurrentItemView = currentItemView;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float dx = lastX - mFirstX;
                float dy = lastY - mFirstY;
                // Both axes must reach 5 px before the list takes the gesture from its children; a
                // drag of dx 40 and dy 2 is not intercepted here.
                if (Math.abs(dx) >= 5 && Math.abs(dy) >= 5) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A touch ending on another row, or left of the revealed area on the same row,
                // closes the open row; a touch inside that area is left to the row's children.
                if (mIsShown) {
                    if (mPreItemView != mCurrentItemView || isHitCurItemLeft(lastX)) {
                        hiddenRight(mPreItemView, "情况一");
                    }
                }
                break;
            default:
                break;
            }

            return super.onInterceptTouchEvent(ev);
        }

    }

    /**
     * 判断点击区域
     *
     * @param x x坐标
     * @return true表示在IV区域没点击,false表示点击了iv区域
     */
    private boolean isHitCurItemLeft(float x) {
        // With a 1080 px wide list and a 200 px area, this returns true for x below 880.
        return x < this.getWidth() - mRightViewWidth;
    }

    /**
     * Needs more than 30 px on one axis and more than double the other axis; dx -40, dy 10 gives
     * horizontal, while dx 40, dy 25 decides nothing and leaves mIsHorizontal unchanged.
     */
    private boolean judgeScrollDirection(final float dx, final float dy) {
        boolean canJudge = true;// 是否可判断出滚动方向

        if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {// 水平滚动
            mIsHorizontal = true;
        } else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {// 垂直滚动
            mIsHorizontal = false;
        } else {// 无法判定滚动方向
            canJudge = false;
        }

        return canJudge;
    }

    /**
     * Blocks only the last getFooterViewsCount() positions when footers may not swipe; with 12
     * items and 1 footer, position 11 returns false, and a miss (-1) passes.
     */
    private boolean judgeFooterView(final float posX, final float posY) {
        boolean isWork = true;
        if (!mIsFooterCanSwipe) {//不能侧滑
            final int selectPos = pointToPosition((int) posX, (int) posY);
            if (selectPos >= this.getCount() - this.getFooterViewsCount()) {//滑动位置点为底部
                isWork = false;
            }
        }
        return isWork;
    }

    /**
     * Blocks positions 0 to getHeaderViewsCount() - 1 when headers may not swipe; a miss (-1)
     * passes.
     */
    private boolean judgeHeaderView(final float posX, final float posY) {
        boolean isWork = true;
        if (!mIsHeaderCanSwipe) {//头部不能侧滑
            final int selectPos = pointToPosition((int) posX, (int) posY);
            if (selectPos >= 0 && selectPos < this.getHeaderViewsCount()) {//滑动位置点为顶部
                isWork = false;
            }
        }
        return isWork;
    }

    /**
     * The press point, not the current point, is checked against headers and footers, so a drag
     * starting on a blocked row stays plain list scrolling even when it moves onto a swipeable
     * one.
     */
    @Override public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsSupportSlide) {
            return super.onTouchEvent(ev);
        } else {
            float lastX = ev.getX();
            float lastY = ev.getY();

            if (judgeFooterView(mFirstX, mFirstY)) {// 按下位置不在不可侧滑的footer上
                if (judgeHeaderView(mFirstX, mFirstY)) {// 按下位置不在不可侧滑的header上
                    switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        final float dx = lastX - mFirstX;
                        final float dy = lastY - mFirstY;

                        // Moves go to ListView until the direction is known; once decided it holds
                        // for the rest of the gesture.
                        if (mIsHorizontal == null && !judgeScrollDirection(dx, dy)) {
                            break;
                        }

                        if (mIsHorizontal) {
                            if (mIsShown && mPreItemView != mCurrentItemView) {
                                hiddenRight(mPreItemView, "情况二");
                            }
                            float moveX = dx;

                            // An open row starts from offset mRightViewWidth, so the delta is
                            // shifted by that width; with a 200 px area, dragging right 50 px
                            // gives moveX -150 and scrolls to 150.
                            if (mIsShown && mPreItemView == mCurrentItemView) {
                                moveX = dx - mRightViewWidth;
                            }

                            // Only offsets strictly between 0 and the area width are applied, so
                            // the row never scrolls past fully open or fully closed; a closed row
                            // dragged left 80 px scrolls to 80.
                            if (moveX < 0 && moveX > -mRightViewWidth && mCurrentItemView != null
                                    && pointToPosition((int) mFirstX, (int) mFirstY) >= 0) {
                                // 确保移出边界后不再移动
                                mCurrentItemView.scrollTo((int) -moveX, 0);
                            }

                            // Consuming horizontal moves keeps ListView from scrolling vertically
                            // during a swipe.
                            return true;
                        } else {
                            // A vertical gesture closes any open row and lets the list scroll.
                            if (mIsShown) {
                                hiddenRight(mPreItemView, "情况三");
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        clearPressedState();
                        if (mIsShown) {
                            // Checked before the direction so that touching another row while one
                            // is open only closes the open row, and the touch goes no further.
                            int motionPosition = pointToPosition((int) mFirstX, (int) mFirstY);
                            // 划开菜单后，点击列表其它项，隐藏菜单并禁止该项其它响应
                            if (motionPosition >= 0) {

                                View currentItemView = getChildAt(motionPosition - getFirstVisiblePosition());
                                if (mPreItemView != null && !mPreItemView.equals(currentItemView)) {
                                    hiddenRight(mPreItemView, "情况四");
                                    return true;// 同一个swipelist中，同一时间只能打开一个显示有按钮item的页面（删除，去掉星标，移出分组）
                                }
                            }
                        }

                        if (mIsHorizontal != null && mIsHorizontal) {// 为水平滑动
                            // Opens when the finger ended more than half the width left of the
                            // press; with a 200 px area that means over 100 px, otherwise the row
                            // snaps closed.
                            if (mFirstX - lastX > mRightViewWidth / 2
                                    && pointToPosition((int) mFirstX, (int) mFirstY) >= 0) {
                                showRight(mCurrentItemView);

                            } else {
                                hiddenRight(mCurrentItemView, "情况五");
                            }

                            // 取消ACTION_UP事件，避免触发item点击
                            MotionEvent cancelEvent = MotionEvent.obtain(ev);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                            return true;
                        }
                        break;

                    default:
                        break;
                    }
                    return super.onTouchEvent(ev);
                }
            }
        }

        // Reached when the press was on a blocked header or footer row.
        return super.onTouchEvent(ev);
    }

    private void clearPressedState() {
        if (mCurrentItemView != null) {
            mCurrentItemView.setPressed(false);
        }
        setPressed(false);
        refreshDrawableState();
    }

    /**
     * Sends the current offset and the full width to a new MoveHandler, which animates the row
     * open; mIsShown turns true at once, before the animation ends.
     */
    private void showRight(View view) {
        if (view != null) {
            Message msgMessage = new MoveHandler().obtainMessage();
            // 将显示按钮的动画
            msgMessage.obj = view;
            msgMessage.arg1 = view.getScrollX();
            msgMessage.arg2 = mRightViewWidth;
            msgMessage.sendToTarget();
            mIsShown = true;
        }
    }

    /**
     * Animates the given row back to offset 0; when that row or mCurrentItemView is null it does
     * nothing and mIsShown keeps its value.
     */
    private void hiddenRight(View view, final String sceneDesc) {
        LogUtil.logNormalError("===SwipeListView==执行＝＝》hiddenRight，场景：" + sceneDesc);
        if (mCurrentItemView != null && view != null) {

            Message msgMessage = new MoveHandler().obtainMessage();
            // 将隐藏按钮的动画 start
            msgMessage.obj = view;
            msgMessage.arg1 = view.getScrollX();
            msgMessage.arg2 = 0;
            msgMessage.sendToTarget();

            mIsShown = false;
        }
    }

    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    /**
     * Affects later drags, thresholds and animations; a row already open keeps its present offset.
     */
    public void setRightViewWidth(int mRightViewWidth) {
        this.mRightViewWidth = mRightViewWidth;
    }

    /**
     * 设置底部是否可以左右滑动(包含底部view：如添加广告曝光点，底部tv：已隐藏了部分设备) 默认不能左右滑动（false）
     *
     * @param mIsFooterCanSwipe
     */
    public void setFooterViewCanSwipe(boolean mIsFooterCanSwipe) {
        this.mIsFooterCanSwipe = mIsFooterCanSwipe;
    }

    /**
     * 设置顶部是否可以左右滑动(包含顶部view：如添加广告曝光点，或顶部tv等) 默认不能左右滑动（false）
     *
     * @param mIsHeaderCanSwipe
     */
    public void setHeaderViewCanSwipe(boolean mIsHeaderCanSwipe) {
        this.mIsHeaderCanSwipe = mIsHeaderCanSwipe;
    }

    /**
     * 设置顶部，底部是否可以左右滑动(顶部包含顶部view：如添加广告曝光点，或顶部tv等，底部包含底部view：如添加广告曝光点，底部tv：已隐藏了部分设备) 默认不能左右滑动（false）
     *
     * @param isFooterCanSwipe
     * @param isHeaderCanSwipe
     */
    public void setFooterAndHeaderCanSwipe(boolean isFooterCanSwipe, boolean isHeaderCanSwipe) {
        this.mIsHeaderCanSwipe = isHeaderCanSwipe;
        this.mIsFooterCanSwipe = isFooterCanSwipe;
    }

    /**
     * 重置item，调用前最好确定下当前条目是不是 之前的条目，因为 可能是隐藏掉当前项的 前一个，所以需要慎重隐藏
     */
    public void resetItems() {
        // Closes the row tracked before the latest press, which need not be the row the user last
        // opened.
        hiddenRight(mPreItemView, "外部显式调用［resetItems－mPreItemView］");
        if (mPreItemView != null) {
            LogUtil.logNormalError("resetItems－mPreItemView］" + mPreItemView.getId());
        } else {
            LogUtil.logNormalError("resetItems－mPreItemView］=null");
        }
    }

    /**
     * 重置item，调用前最好确定下当前条目是不是 之前的条目，因为 可能是隐藏掉当前项的 前一个，所以需要慎重隐藏
     */
    public void resetItemsCurrent() {
        // Closes the row under the latest press.
        hiddenRight(mCurrentItemView, "外部显式调用［resetItems－mCurrentItemView］");
        if (mCurrentItemView != null) {
            LogUtil.logNormalError("resetItems－mCurrentItemView］" + mCurrentItemView.getId());
        } else {
            LogUtil.logNormalError("resetItems－mCurrentItemView］=null");
        }
    }

    /**
     * Overrides View.isShown, so callers get whether a row is open instead of this list's
     * visibility.
     */
    @Override
    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Adds 0.5 before the int cast to round to nearest; 61 dp at density 3 gives 183.5, so 183.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding in reverse; 183 px at density 3 gives 61.5, so 61.
     */
    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Animates one row's horizontal scroll: the first message carries the row, start offset and
     * target, and each later empty message advances one step. Every showRight or hiddenRight call
     * creates its own instance, so these fields hold the state of a single animation.
     */
    @SuppressLint("HandlerLeak")
    class MoveHandler extends Handler {
        /**
         * Zero marks that no animation is running, so the next message is read as a new request.
         */
        int stepX = 0;// 每次移动步长

        private boolean mIsInAnimation = false;// 是否在点击按钮动画状态中

        View view;
        int fromX;
        int toX;

        private void animatioOver() {
            mIsInAnimation = false;
            stepX = 0;
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isLastStep = false;

            if (stepX == 0) {// 获得数据阶段
                if (mIsInAnimation) {// 当前动画执行过程中不执行
                    return;
                }
                mIsInAnimation = true;

                view = (View) msg.obj;
                fromX = msg.arg1;
                toX = msg.arg2;

                /** 1.为了步调一致，需要得出第一次要移动的步数 **/
                stepX = (int) (1.0 * (toX - fromX) * mDurationStep / mDuration);
                // 修正
                if (stepX < 0 && stepX > -1) {
                    stepX = -1;
                } else if (stepX > 0 && stepX < 1) {
                    stepX = 1;
                }

                // Under 10 px the computed step would be 0 and the row could never reach the
                // target, so it jumps there directly.
                if (Math.abs(toX - fromX) < mDurationStep) {// 距离太短，直接移动到目标位置
                    view.scrollTo(toX, 0);
                    animatioOver();
                    return;
                }
            }

            // Closing from 200 to 0: stepX is -20, offsets go 180, 160 down to 0, and one more
            // tick overshoots to -20, which is clamped to 0 and ends the animation.
            fromX += stepX;

            // Overshoot is caught only once fromX passes toX, then clamped so the last scroll
            // lands exactly on target.
            isLastStep = (stepX > 0 && fromX > toX) || (stepX < 0 && fromX < toX);
            if (isLastStep) {
                fromX = toX;
            }

            view.scrollTo(fromX, 0);

            SwipeListView.this.invalidate();

            if (!isLastStep) {
                // The empty message re-enters handleMessage with stepX non-zero, so it continues
                // from the stored fields instead of reading msg.
                sendEmptyMessageDelayed(0, mDurationStep);
            } else {
                animatioOver();
            }
        }

    }

}
