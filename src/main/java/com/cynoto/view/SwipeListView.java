/*
 * Turns a ListView into a list whose rows can be dragged left to slide open a right-hand action
 * area of fixed pixel width, then slid back closed. The intercept and touch handlers share the
 * down point, the drag direction (decided once per gesture) and two row references: the row
 * touched now and the one touched before it. A horizontal drag scrolls the touched row's content
 * directly. On release a MoveHandler animates the row fully open or closed by stepping its scrollX
 * on the looper. A single mIsShown flag records whether some row is open, so touching or dragging
 * another row first closes the open one.
 */
package com.cynoto.view;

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
	 * 第一次Touch下的X坐标
	 */
	private float mFirstX;

	/**
	 * 第一次Touch下的Y坐标
	 */
	private float mFirstY;

	/**
	 * 当前手指触摸的View
	 */
	private View mCurrentItemView;
	/**
	 * Row that was current at the previous ACTION_DOWN; it is the one closed when a new row is
	 * touched while a menu is open.
	 */
	private View mPreItemView;
	/**
	 * True from the moment showRight starts the open animation until hiddenRight starts a close;
	 * it covers the whole list, not one row.
	 */
	private boolean mIsShown;

	/**
	 * Pixel width of the action area; a fully open row has scrollX equal to this value.
	 */
	private int mRightViewWidth = 0;
	/**
	 * Animation length and tick interval in milliseconds: each tick moves a row by a tenth (10 /
	 * 100) of the total distance.
	 */
	private final int mDuration = 100;
	private final int mDurationStep = 10;

	/**
	 * 该变量用于标识是横向滑动还是纵向滑动 默认为null，当进行首次判断后值变为true/false
	 */
	private Boolean mIsHorizontal;

	/**
	 * When false, both touch handlers pass every event straight to ListView and no row can be
	 * swiped.
	 */
	private boolean mIsSupportSlide = true;
	private boolean mIsFooterCanSwipe = false; // FooterView能否操作
	private boolean mIsHeaderCanSwipe = false; // HeaderView能否操作

	/**
	 * The width is read as a pixel offset of the dimension resource, dropping any fraction; the
	 * other calls only log values.
	 */
	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LogUtil.logNormalError("===SwipeListView==31="
				+ context.getResources().getDimension(R.dimen.h_w_122));
		LogUtil.logNormalError("===SwipeListView==32="
				+ context.getResources().getDimensionPixelOffset(
						R.dimen.h_w_122));
		mRightViewWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.h_w_122);
		LogUtil.logNormalError("===SwipeListView==33="
				+ dip2px(context, 61));
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtil.logNormalError("===SwipeListView==21="
				+ context.getResources().getDimension(R.dimen.h_w_122));
		LogUtil.logNormalError("===SwipeListView==22="
				+ context.getResources().getDimensionPixelOffset(
						R.dimen.h_w_122));
		mRightViewWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.h_w_122);
		LogUtil.logNormalError("===SwipeListView==23="
				+ dip2px(context, 61));
	}

	public SwipeListView(Context context) {
		super(context);
		LogUtil.logNormalError("===SwipeListView==11="
				+ context.getResources().getDimension(R.dimen.h_w_122));
		LogUtil.logNormalError("===SwipeListView==12="
				+ context.getResources().getDimensionPixelOffset(
						R.dimen.h_w_122));
		mRightViewWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.h_w_122);
		LogUtil.logNormalError("===SwipeListView==13="
				+ dip2px(context, 61));
	}

	public void setIsSupportSlide(boolean slide) {
		mIsSupportSlide = slide;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (!mIsSupportSlide) {
			return super.onInterceptTouchEvent(ev);
		} else {
			float lastX = ev.getX();
			float lastY = ev.getY();

			switch (ev.getAction()) {
			// A new gesture: forget the previous direction and take the row under the finger as
			// current, unless it is a header or footer that may not swipe; the old current row
			// becomes mPreItemView.
			case MotionEvent.ACTION_DOWN:
				mIsHorizontal = null;
				mFirstX = lastX;
				mFirstY = lastY;

				int motionPosition = pointToPosition((int) mFirstX,
						(int) mFirstY);
				if (motionPosition >= 0 && judgeFooterView(mFirstX, mFirstY)
						&& judgeHeaderView(mFirstX, mFirstY)) {
					// Child indices count from the first visible row, so adapter position 12 with
					// first visible position 10 is child 2.
					View currentView = getChildAt(motionPosition
							- getFirstVisiblePosition());
					mPreItemView = mCurrentItemView;
					mCurrentItemView = currentView;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// On lift, close the open row when the gesture started on another row, or when it
				// ended left of the action area, so taps on the open row's buttons still reach
				// them.
				if (mIsShown
						&& (mPreItemView != mCurrentItemView || isHitCurItemLeft(lastX)))
					hiddenRight(mPreItemView, "情况一");
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = lastX - mFirstX;
				float dy = lastY - mFirstY;

				// A diagonal move of at least 5 px on both axes is taken from the children so
				// onTouchEvent receives the rest of the gesture.
				if (Math.abs(dx) >= 5 && Math.abs(dy) >= 5) {
					return true;
				}
				break;
			}

			return super.onInterceptTouchEvent(ev);
		}
	}

	private boolean isHitCurItemLeft(float lastX) {
		// Example: width 720 and menu 240 px gives true for x below 480, outside the action area.
		return lastX < getWidth() - mRightViewWidth;
	}

	/**
	 * 判断滑动方向
	 * 
	 * @param dx
	 * @param dy
	 */
	private boolean judgeScrollDirection(float dx, float dy) {
		// Direction is fixed only after 30 px on one axis and more than twice the other; dx -50,
		// dy 10 is horizontal, while dx 40, dy 25 stays undecided and is retried on the next move.
		boolean canJudge = true;
		if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {// Math.abs(dx) >30
																	// 为了设置滑动距离判断标准
			mIsHorizontal = true;
		} else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {
			mIsHorizontal = false;
		} else {
			canJudge = false;
		}

		return canJudge;
	}

	/**
	 * 判断FooterView能否滑动
	 * 
	 * @param postionX
	 * @param postionY
	 * @return
	 */
	private boolean judgeFooterView(float postionX, float postionY) {
		boolean ret = true;
		if (!mIsFooterCanSwipe) {
			// Footer rows occupy the last getFooterViewsCount adapter positions, so with 20 items
			// and 1 footer, position 19 is blocked.
			int position = pointToPosition((int) postionX, (int) postionY);
			if (position >= getCount() - getFooterViewsCount()) {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 判断headerView能否滑动
	 * 
	 * @param postionX
	 * @param postionY
	 * @return
	 */
	private boolean judgeHeaderView(float postionX, float postionY) {
		boolean ret = true;
		if (!mIsHeaderCanSwipe) {
			int position = pointToPosition((int) postionX, (int) postionY);
			
			// pointToPosition gives a negative value away from any row; the >= 0 test keeps that
			// from counting as a header.
			if (position>=0 && position < getHeaderViewsCount()) {
				ret = false;
			}
		}
		
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (!mIsSupportSlide) {
			return super.onTouchEvent(ev);
		} else {

			float lastX = ev.getX();
			float lastY = ev.getY();

			// Header and footer checks use the down point, so a gesture that began on a blocked
			// row is left to ListView even if the finger moves onto another row.
			if (judgeFooterView(mFirstX, mFirstY)
					&& judgeHeaderView(mFirstX, mFirstY))
			{
				switch (ev.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:

					// On release, clear the pressed highlight so a swiped row is not left looking
					// tapped.
					clearPressedState();
					if (mIsShown) {
						int Position = pointToPosition((int) mFirstX,
								(int) mFirstY);
						if (Position >= 0) {
							View currentView = getChildAt(Position
									- getFirstVisiblePosition());
							// Touching a different row while another is open only closes the open
							// one; the event is consumed so it acts as neither a click nor a
							// swipe.
							if (mPreItemView != null
									&& !mPreItemView.equals(currentView)) {
								hiddenRight(mPreItemView, "情况四");
								return true;
							}
						}
					}

					if (mIsHorizontal != null) {
						if (mIsHorizontal) {
							// Snap open when dragged left more than half the width, e.g. more than
							// 120 px for a 240 px menu; otherwise slide back closed.
							if (mFirstX - lastX > mRightViewWidth / 2
									&& pointToPosition((int) mFirstX, (int) mFirstY) >= 0) {
								showRight(mCurrentItemView);
							} else {
								hiddenRight(mCurrentItemView, "情况五");
							}

							// A cancelled copy goes to ListView so it drops its own press and
							// click tracking for this gesture; the copy is recycled because obtain
							// takes it from a pool.
							MotionEvent cancelEvent = MotionEvent
									.obtain(ev);
							cancelEvent
									.setAction(MotionEvent.ACTION_CANCEL);
							super.onTouchEvent(cancelEvent);
							cancelEvent.recycle();
							return true;
						}
					}

					break;
				case MotionEvent.ACTION_MOVE:
					float dx = lastX - mFirstX;
					float dy = lastY - mFirstY;

					// Direction is decided once per gesture; until then moves fall through to
					// ListView.
					if (mIsHorizontal == null) {
						if (!judgeScrollDirection(dx, dy)) {
							break;
						}
					}

					if (mIsHorizontal) {

						if (mIsShown && mPreItemView != mCurrentItemView) {
							hiddenRight(mPreItemView, "情况二");
						}

						// If this row is already open, the drag starts from its open offset: with
						// a 240 px menu, dx +50 becomes -190, giving scrollX 190 as it closes.
						if (mIsShown && mPreItemView == mCurrentItemView) {
							dx -= mRightViewWidth;
						}

						// Scroll only while the offset is strictly between closed and fully open;
						// scrollTo(-dx) turns a leftward dx of -100 into scrollX 100. Returning
						// true keeps the list from scrolling.
						if (dx < 0 && dx > -mRightViewWidth
								&& mCurrentItemView != null
								&& pointToPosition((int) mFirstX, (int) mFirstY) >= 0) {
							mCurrentItemView.scrollTo((int) -dx, 0);
						}

						return true;
					} else {
						// A vertical scroll closes any open row.
						if (mIsShown) {
							hiddenRight(mPreItemView, "情况三");
						}
					}

					break;
				}

				return super.onTouchEvent(ev);
			} else
				return super.onTouchEvent(ev);
		}
	}

	private void clearPressedState() {
		if (mCurrentItemView != null) {
			mCurrentItemView.setPressed(false);
		}
		setPressed(false);
		refreshDrawableState();
	}

	/*******************************************************
	 ******************* Private Methods ****************
	 *******************************************************/
	@SuppressLint("HandlerLeak")
	class MoveHandler extends Handler {
		/**
		 * The first message carries the view and the start and end scrollX; later messages are
		 * ticks the handler posts to itself every mDurationStep ms, each moving fromX by stepX
		 * until it passes toX.
		 */
		int fromX, toX;
		View view;
		int stepX = 0;

		/** 当前是否正在进行动画 */
		private boolean mIsInAnimation = false;

		private void animatioOver() {
			mIsInAnimation = false;
			stepX = 0;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean over = false;
			// stepX is 0 only before the first tick and after animatioOver, so it marks a new
			// animation; a further start message sent while one is running is ignored.
			if (stepX == 0) { // 第一次设置参数
				if (mIsInAnimation) { // 第一次已经设置过参数了，不再重新设置了
					return;
				}

				// 标记当前正在滑动
				mIsInAnimation = true;

				view = (View) msg.obj;
				fromX = msg.arg1;
				toX = msg.arg2;
				// 使 动画语句数为mDuration / mDurationStep
				stepX = (int) ((toX - fromX) * mDurationStep * 1.0 / mDuration);

				if (stepX < 0 && stepX > -1)
					stepX = -1;
				else if (stepX > 0 && stepX < 1) {
					stepX = 1;
				}
				// Distances under 10 px jump straight to the target in one step.
				if (Math.abs(toX - fromX) < mDurationStep) {
					view.scrollTo(toX, 0);
					animatioOver();
					return;
				}
			}

			// Example 0 to 240: stepX is 24; after ten ticks fromX reaches 240, which is not past
			// the target, so an eleventh tick overshoots to 264, is clamped to 240 and ends.
			fromX += stepX;
			if ((stepX > 0 && fromX > toX) || (stepX < 0 && fromX < toX)) {
				over = true;
			}
			if (over) {
				fromX = toX;
			}

			view.scrollTo(fromX, 0);
			// Invalidate the list so the moved row is redrawn.
			SwipeListView.this.invalidate();

			if (!over) {
				sendEmptyMessageDelayed(0, mDurationStep);
			} else {
				animatioOver();
			}
		}

	}

	/**
	 * Each call builds a fresh handler on the calling thread's looper, so animations of different
	 * rows run independently; mIsShown is set at once, before the animation ends.
	 */
	private void showRight(View view) {
		if (view != null) {
			MoveHandler moveHandler = new MoveHandler();
			Message msg = moveHandler.obtainMessage();
			msg.obj = view;
			msg.arg1 = view.getScrollX();
			msg.arg2 = mRightViewWidth;
			msg.sendToTarget();
			mIsShown = true;
		}
	}

	/**
	 * 用户回收Item
	 * 
	 * @param view
	 * @param whichSence
	 */
	private void hiddenRight(View view, String whichSence) {
		LogUtil.logNormalError("===SwipeListView==执行＝＝》hiddenRight，场景："
				+ whichSence);

		// Nothing happens until some row has been touched, even when view is non-null; the flag is
		// cleared only when a close actually starts.
		if (mCurrentItemView != null && view != null) {
			MoveHandler moveHandler = new MoveHandler();
			Message msg = moveHandler.obtainMessage();
			msg.obj = view;
			msg.arg1 = view.getScrollX();
			msg.arg2 = 0;
			msg.sendToTarget();
			mIsShown = false;
		}
	}

	/*******************************************************
	 ******************* Group: Public Methods ****************
	 *******************************************************/

	/**
	 * 获得当前ViewLayout的右部布局（即功能布局）的宽度
	 * 
	 * @return mRightViewWidth
	 */
	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	/**
	 * 设置mRightViewWidth
	 * 
	 * @param mRightViewWidth
	 */
	public void setRightViewWidth(int mRightViewWidth) {
		this.mRightViewWidth = mRightViewWidth;
	}

	/**
	 * 设置FooterView能否滑动
	 * 
	 * @param flag
	 */
	public void setFooterViewCanSwipe(boolean flag) {
		this.mIsFooterCanSwipe = flag;
	}

	/**
	 * 设置HeaderView能否滑动
	 * 
	 * @param flag
	 */
	public void setHeaderViewCanSwipe(boolean flag) {
		this.mIsHeaderCanSwipe = flag;
	}

	/**
	 * 设置FooterView和headerView能否滑动
	 * 
	 * @param foot
	 * @param refresh
	 */
	public void setFooterAndHeaderCanSwipe(boolean foot, boolean refresh) {
		this.mIsHeaderCanSwipe = refresh;
		this.mIsFooterCanSwipe = foot;
	}

	/**
	 * 点击Item外部重置菜单到左侧
	 */
	public void resetItems() {
		// Closes mPreItemView, the row from the touch before the latest one; the log only records
		// its id.
		View preView = mPreItemView;

		hiddenRight(preView, "外部显式调用［resetItems－mPreItemView］");

		if (mPreItemView != null) {
			LogUtil.logNormalError("resetItems－mPreItemView］"
					+ mPreItemView.getId());
		} else {
			LogUtil.logNormalError("resetItems－mPreItemView］=null");
		}
	}

	public void resetItemsCurrent() {
		// Same as resetItems, but closes the row under the latest touch.
		View preView = mCurrentItemView;

		hiddenRight(preView, "外部显式调用［resetItems－mCurrentItemView］");

		if (mCurrentItemView != null) {
			LogUtil.logNormalError("resetItems－mCurrentItemView］"
					+ mCurrentItemView.getId());
		} else {
			LogUtil.logNormalError("resetItems－mCurrentItemView］=null");
		}
	}

	/**
	 * Item右部布局的是否已经显式(即是否可见)
	 * 
	 * @return true/false
	 */
	@Override
	public boolean isShown() {
		// Overrides View.isShown, so callers get the open-menu flag instead of the view's
		// visibility.
		return mIsShown;
	}

	/*******************************************************
	 ******************* Others ****************
	 *******************************************************/
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 61 dp at density 1.5 gives 91.5 + 0.5, truncated to 92.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	private int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: 92 px at density 1.5 gives 61.33 + 0.5,
		// truncated to 61.
		return (int) (pxValue / scale + 0.5f);
	}

}
