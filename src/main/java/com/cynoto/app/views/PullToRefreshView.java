/*
 * Lets the user pull down a header above a scrollable child to trigger a refresh, using the
 * header's top margin as its only position. The margin starts at minus the header's measured
 * height, which keeps the header out of sight. onInterceptTouchEvent follows raw Y deltas and
 * never takes the gesture. While the child is at its top edge it moves the header through
 * moveHeader, and a release with the header fully shown calls refresh, which notifies the
 * RefreshListener. While no finger is down, the LoadingIcon's onAnimationFrame callback pulls the
 * header back step by step and posts message 1 so RefreshHandler applies the new margin. state,
 * headerParams, isTouching and edgeState are shared between the touch path and that callback.
 */
package com.cynoto.app.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynoto.R;

import java.util.Date;

/**
 * The lint warning is suppressed because RefreshHandler is a static nested class that reaches the
 * view only through its own field.
 */
@SuppressLint("HandlerLeak")
public class PullToRefreshView extends LinearLayout implements LoadingIcon.PullProgressListener {

	/**
	 * The header is the first child, added in initHeader. A topMargin of -headerHeight hides it
	 * completely, and a topMargin of 0 or more shows it fully.
	 */
	View header;
	private int headerHeight;
	LinearLayout.LayoutParams headerParams;
	private LayoutInflater inflater;
	private TextView updatedAtText;
	private TextView statusText;
	private LoadingIcon loadingIcon;

	private RefreshListener refreshListener;

	private ScrollView scrollView;
	private DiyViewBase diyView;
	private AdapterView<?> adapterView;

	private int state;
	/**
	 * Holds the raw screen Y of the previous event, so each delta is measured against the screen
	 * rather than against this view, which moves as the header margin changes.
	 */
	private int lastY;

	private Handler handler = new RefreshHandler(this);

	private boolean skipNextMove = false;
	private boolean isTouching = false;

	/**
	 * canPull sets this to 1 when the content child sits at its top edge, and a release only
	 * considers refreshing when it is 1.
	 */
	private int edgeState; // 1: 顶部

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public PullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int touchY = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// lastRefreshTime stays 0 until the first refresh. For example, 45 s ago gives the
			// half-minute text, and 150 s gives 150 / 60 = 2 with the minutes suffix.
			if (lastRefreshTime <= 0) {
				setUpdatedAt("正在刷新");
			} else {
				Date date = new Date();
				long now = date.getTime();
				long secondsAgo = (now - lastRefreshTime) / 1000;
				String text = "刚刚刷新";
				if (secondsAgo > 30) {
					text = "半分钟前";
				}
				if (secondsAgo > 60) {
					text = String.valueOf((int) (secondsAgo / 60)) + "分钟前";
				}
				setUpdatedAt(text);
			}
			lastY = touchY;
			isTouching = true;
			// 不要break, 因为也要进入到下面的case2
		}
		// When control falls through from ACTION_DOWN, lastY was just set, so the delta here is 0.
		case MotionEvent.ACTION_MOVE:
			int currentTouchY = touchY;
			int delta = (int) (currentTouchY - lastY);
			lastY = currentTouchY;
			if (state != STATE_REFRESHING) {
				if (canPull(delta)) {
					moveHeader(delta);
				} else if (headerParams.topMargin > -headerHeight) {
					headerParams.topMargin = headerParams.topMargin + delta;
					header.setLayoutParams(headerParams);
				}
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			isTouching = false;
			final int ty = headerParams.topMargin;
			if (edgeState == 1) {
				// A margin of 0 or more means the header was dragged fully into view, so the
				// release starts a refresh.
				if (ty >= 0) {
					refresh();
					loadingIcon.startLoading();
				} else {
					loadingIcon.stopLoading();
				}
			}
			// With a delta of 0, canPull returns false for every content type, because each branch
			// needs a positive delta; while refreshing it also sets the icon angle to 630. So this
			// reset runs whenever no refresh is in progress.
			if (!canPull(0) && (state != STATE_REFRESHING)) {
				state = STATE_PULL;
				loadingIcon.stopLoading();
			}
			break;
		}
		}

		return false;
	}

	/**
	 * Sets the margin to 0 without calling setLayoutParams and calls the listener synchronously.
	 * state is STATE_REFRESHING only during that call and is back to STATE_PULL when the method
	 * returns.
	 */
	public void refresh() {
		state = STATE_REFRESHING;
		headerParams.topMargin = 0;

		statusText.setText(R.string.pull_to_refresh_refreshing_label);
		if (refreshListener != null)
			refreshListener.onRefresh(PullToRefreshView.this);
		lastRefreshTime = new Date().getTime();
		state = STATE_PULL;
	}

	/**
	 * A null label hides the updated-at text instead of clearing it.
	 */
	public void setUpdatedAt(CharSequence label) {
		if (label != null) {
			updatedAtText.setVisibility(View.VISIBLE);
			updatedAtText.setText(label);
		} else {
			updatedAtText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findChildren();
	}

	/**
	 * Turns the visible part of the header into an icon angle. For example, with a header height
	 * of 100 and a topMargin of -40, the visible part is 60 and the angle is 60 / 100 * 630 = 378.
	 * A fully shown header accepts only upward deltas, a move past the hidden position clamps to
	 * -headerHeight, and any other move follows the finger.
	 */
	private void moveHeader(int delta) {

		int ty = headerParams.topMargin;

		float fullHeaderHeight = headerHeight * 1f;
		float middle = fullHeaderHeight + headerParams.topMargin;
		if (middle < 0) {
			middle = 0;
		}
		loadingIcon.setAngle(middle / fullHeaderHeight * 630);

		if (ty >= 0) {
			statusText.setText(R.string.pull_to_refresh_release_label);
			updatedAtText.setVisibility(View.VISIBLE);
			state = STATE_FULL_PULL;
			int deltaY1 = delta;
			if (deltaY1 > 0)
				deltaY1 = 0;
			headerParams.topMargin += deltaY1;
		} else if (ty + delta < -headerHeight) {
			headerParams.topMargin = -headerHeight;
		} else if (ty < 0) {
			statusText.setText(R.string.pull_to_refresh_pull_label);
			state = STATE_PULL;
			headerParams.topMargin += delta;
		}
		header.setLayoutParams(headerParams);
	}

	private void init() {
		inflater = LayoutInflater.from(getContext());
		initHeader();
	}

	/**
	 * The header added in init already counts as one child, so at least one more child is
	 * required. If several children share a type, the last one of that type wins.
	 */
	private void findChildren() {
		int childCount = getChildCount();
		if (childCount < 2) {
			throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}

		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
			}
			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
			if (child instanceof DiyViewBase) {
				diyView = (DiyViewBase) child;
			}
		}
		if (adapterView == null && scrollView == null && diyView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void initHeader() {
		header = inflater.inflate(R.layout.refresh_header, this, false);
		statusText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		updatedAtText = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);
		loadingIcon = (LoadingIcon) header.findViewById(R.id.middle_icon);
		loadingIcon.setIconScale((float) 0.7);
		loadingIcon.setProgressListener(this);
		loadingIcon.setAngle(540f);
		// The header is measured by hand before any layout pass, so its height is known when the
		// hiding margin is set.
		measureView(header);
		headerHeight = header.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, headerHeight);
		params.topMargin = -headerHeight; // 隐藏Header
		addView(header, params);
		headerParams = (LinearLayout.LayoutParams) header.getLayoutParams();
	}

	/**
	 * An exact height is used only when the params give a positive height. Otherwise the height
	 * spec is UNSPECIFIED, so WRAP_CONTENT yields the header's natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	public interface RefreshListener {
		public void onRefresh(PullToRefreshView pullToRefreshView);
	}

	/**
	 * An AdapterView counts as at its top when its first item is visible and that item's top is at
	 * 0 or within 8 px of the top padding; an empty AdapterView is never pullable. A ScrollView or
	 * DiyViewBase needs a delta above 3 and a scroll or progress value of 0.
	 */
	private boolean canPull(int delta) {
		boolean pullable = false;
		if (state == STATE_REFRESHING) {
			loadingIcon.setAngle(630f);
		} else {
			if (adapterView != null && delta > 0) {
				View c = adapterView.getChildAt(0);
				if (c == null) {
					return false;
				}
				if (adapterView.getFirstVisiblePosition() == 0 && c.getTop() == 0) {
					edgeState = 1;
					return true;
				}
				int top = c.getTop();
				int padding = adapterView.getPaddingTop();
				if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
					edgeState = 1;
					return true;
				}
			}
			if (scrollView != null && delta > 3 && scrollView.getScrollY() == 0) {
				edgeState = 1;
				pullable = true;
			} else if (diyView != null && delta > 3 && diyView.getProgress() == 0) {
				edgeState = 1;
				pullable = true;
			}
		}
		return pullable;
	}

	private long lastRefreshTime = 0;
	private static final int STATE_PULL = 2;
	private static final int STATE_FULL_PULL = 3;
	private static final int STATE_REFRESHING = 4;

	@Override
	public boolean onAnimationFrame(int velocity) {
		if (velocity < 0 && skipNextMove) {
			return false;
		}
		skipNextMove = false;

		if (state == STATE_REFRESHING) {
			isTouching = false;
		} else {
			if (headerParams != null) {
				if (!isTouching) {
					if (headerParams.topMargin > -headerHeight) {

						// Because + binds tighter than >>, the step is a quarter of the visible
						// height, with a minimum of 1. For example, a height of 100 and a margin
						// of -20 give 80 >> 2 = 20, so the new margin is -40.
						int dt = headerHeight + headerParams.topMargin >> 2;
						dt = dt < 1 ? 1 : dt;

						headerParams.topMargin = headerParams.topMargin - dt;

						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
						return true;
					} else if (headerParams.topMargin != -headerHeight) {
						headerParams.topMargin = -headerHeight;

						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}
			}
		}
		return false;
	}

	/**
	 * Message 1 applies the header margin that onAnimationFrame has just changed.
	 */
	private static class RefreshHandler extends Handler {
		private final PullToRefreshView view;

		RefreshHandler(PullToRefreshView view) {
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				view.header.setLayoutParams(view.headerParams);
			}
		}
	}

}
