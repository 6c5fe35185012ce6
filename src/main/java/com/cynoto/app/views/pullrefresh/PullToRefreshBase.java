package com.cynoto.app.views.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.springview.container.RotationFooter;
import com.cynoto.springview.widget.SpringView;

/**
 * A list that is refreshed by pulling it down at its top (and, in mode BOTH or PULL_FROM_END,
 * loads more by pulling it up at its bottom), on the main version's SpringView. The header is an
 * XHeaderView with the time of the last update under it. The list itself, made by the subclass,
 * is getRefreshableView(); onRefreshComplete puts the header away.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends SpringView {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /**
     * Told of a pull in either direction.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    /**
     * Told of a pull down (at the top) and of a pull up (at the bottom) apart.
     */
    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    private static final int HEADER_HEIGHT_DP = 60;

    private final T refreshableView;
    private final LoadingLayout loadingLayout;
    private final RotationFooter footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener onRefreshListener;
    private OnRefreshListener2 onRefreshListener2;
    private boolean refreshing;
    private boolean scrollingWhileRefreshing;
    private boolean ready;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(Type.OVERLAP);
        refreshableView = createRefreshableView(context, attrs);
        // The list is made from this view's attributes (columns, dividers ...), but not with its id.
        refreshableView.setId(android.R.id.list);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingLayout = new LoadingLayout(context);
        footer = new RotationFooter(context);
        super.setListener(new OnFreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(PullToRefreshBase.this);
                }
                if (onRefreshListener2 != null) {
                    onRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }

            @Override
            public void onLoadmore() {
                refreshing = true;
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(PullToRefreshBase.this);
                }
                if (onRefreshListener2 != null) {
                    onRefreshListener2.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    /**
     * The list this view pulls; it is the first child, so SpringView moves it.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        if (ready) {
            applyMode();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        onRefreshListener2 = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        onFinishFreshAndLoad();
    }

    /**
     * Lets the list scroll while a refresh runs; otherwise touches on it wait for
     * onRefreshComplete.
     */
    public void setScrollingWhileRefreshingEnabled(boolean scrollingWhileRefreshing) {
        this.scrollingWhileRefreshing = scrollingWhileRefreshing;
    }

    public LoadingLayout getLoadingLayoutProxy() {
        return loadingLayout;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ready = true;
        applyMode();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ready) {
            ready = true;
            applyMode();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing && !scrollingWhileRefreshing) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void applyMode() {
        boolean start = mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
        boolean end = mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
        setHeader(start ? loadingLayout : null);
        setFooter(end ? footer : null);
    }

    /**
     * The header: an XHeaderView whose hint follows the pull (pull, release, refreshing), and the
     * last update time under it once one is set.
     */
    public static class LoadingLayout implements DragHandler {
        private final Context context;
        private final int height;
        private XHeaderView header;
        private TextView lastUpdatedText;
        private CharSequence lastUpdated;

        LoadingLayout(Context context) {
            this.context = context;
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEADER_HEIGHT_DP,
                    context.getResources().getDisplayMetrics());
        }

        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated = label;
            if (lastUpdatedText != null) {
                lastUpdatedText.setText(label);
                lastUpdatedText.setVisibility(label == null ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
            header = new XHeaderView(context);
            header.setVisibleHeight(height);
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            lastUpdatedText = (TextView) header.findViewById(R.id.header_last_time);
            setLastUpdatedLabel(lastUpdated);
            return header;
        }

        @Override
        public int getDragLimitHeight(View rootView) {
            return height;
        }

        @Override
        public void onPreDrag(View rootView) {
            header.setState(0);
        }

        @Override
        public void onDropAnim(View rootView, int dy) {
        }

        @Override
        public void onLimitDes(View rootView, boolean overLimit) {
            header.setState(overLimit ? 1 : 0);
        }

        @Override
        public void onStartAnim() {
            header.setState(2);
        }

        @Override
        public void onFinishAnim() {
            header.setState(0);
        }
    }
}
