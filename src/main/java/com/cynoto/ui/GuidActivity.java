/*
 * Runs a four-page intro carousel. initPages inflates the pages and builds one indicator dot per
 * page, a PagerAdapter serves those same views to the ViewPager, and onPageSelected keeps
 * selectedPosition and the highlighted dot in step with the visible page. The user moves on to the
 * main screen by tapping the button on the last page or by a long enough leftward fling there,
 * caught by a GestureDetector that sees every touch in dispatchTouchEvent. pages must be filled
 * before the adapter is set and before any fling, since both read it.
 */
package com.cynoto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynoto.R;
import com.cynoto.app.compat.StatusBarUtil;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.support.utils.ViewUtil;

import java.util.ArrayList;

public class GuidActivity extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private ViewPager viewPager;

    private Bitmap firstBitmap = null;
    private Bitmap secondBitmap = null;

    /**
     * Inflated page views in display order; the adapter and the fling check index into this list,
     * and its size sets the dot count.
     */
    private ArrayList<View> pages;

    private String fromSource;
    private int screenWidth, screenHeight;

    /**
     * Position the pager last reported as selected; starts at 0, and the posted runnable restores
     * it.
     */
    private int selectedPosition = 0;

    int defaultValue = 20;

    private LinearLayout pointsLayout;
    /**
     * Index of the dot currently drawn as highlighted; only updateIndicator moves it.
     */
    private int currentPage;
    private GestureDetector gestureDetector;
    /**
     * Minimum horizontal fling distance in pixels, one third of the display width.
     */
    private int swipeThreshold;

    /**
     * Builds an intent with no extras, so fromSource stays null when the screen is started this
     * way.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GuidActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setTransparent(getWindow().getDecorView());
        setContentView(R.layout.welcome);
        screenWidth = ViewUtil.getScreenWidth();
        screenHeight = ViewUtil.getScreenHeight();
        initViews();
        setListeners();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void initViews() {

        gestureDetector = new GestureDetector(new GestureListener());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division: a 1080-pixel-wide display gives a threshold of 360, and so does a
        // 1081-pixel one.
        swipeThreshold = displayMetrics.widthPixels / 3;

        viewPager = (ViewPager) findViewById(R.id.welcome_vp);
        pointsLayout = (LinearLayout) findViewById(R.id.welcome_points);

        initPages();
        GuidPagerAdapter adapter = new GuidPagerAdapter();
        viewPager.setAdapter(adapter);
        // Posted so setCurrentItem runs on the UI thread after the adapter is attached; with
        // selectedPosition at its initial 0 it shows the first page without a scroll animation.
        viewPager.post(new GuidActivityRunnable(this));

        if (getIntent() != null) {
            fromSource = getIntent().getStringExtra("from");
        }

    }

    protected void setListeners() {
        viewPager.setOnPageChangeListener(this);
    }

    @SuppressWarnings("deprecation")
    protected void initPages() {
        pages = new ArrayList<View>();
        pages.add(createPage(R.layout.welcome_first_page,
                R.id.iv_study_first, 0, R.drawable.start1));
        pages.add(createPage(R.layout.welcome_second_page,
                R.id.iv_study_second, 0, R.drawable.start2));
        pages.add(createPage(R.layout.welcome_third_page,
                R.id.iv_study_thrid, 0, R.drawable.start3));
        // Only the fourth page gets a button id; the other three pass 0, which createPage never
        // reads for them.
        pages.add(createPage(R.layout.welcome_fouth_page,
                R.id.iv_study_fouth, R.id.iv_study_text_fouth,
                R.drawable.splash_logo));
        initIndicators();
    }

    /**
     * Moves the highlight from the dot at currentPage to the dot at position. If either index has
     * no child, nothing changes and currentPage keeps its old value. Selecting the page already
     * highlighted leaves its dot highlighted, because the highlight is applied second.
     */
    public void updateIndicator(int position) {
        View pointLeft = pointsLayout.getChildAt(currentPage);
        View pointRight = pointsLayout.getChildAt(position);
        if (pointLeft != null && pointRight != null) {
            ImageView leftPointView = (ImageView) pointLeft;
            ImageView rightPointView = (ImageView) pointRight;
            leftPointView.setImageResource(R.drawable.dot);
            rightPointView.setImageResource(R.drawable.dot_current);
            currentPage = position;
        }
    }

    /**
     * Clears and rebuilds the dot row, one ImageView per page, highlighting the dot at
     * currentPage; all dots share one LayoutParams object.
     */
    private void initIndicators() {
        pointsLayout.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // setMargins takes raw pixels, so the 5-pixel gap does not scale with screen density.
        params.setMargins(5, 0, 5, 0);
        for (int i = 0; i < pages.size(); i++) {
            ImageView view = new ImageView(pointsLayout.getContext());
            if (i == currentPage) {
                view.setImageResource(R.drawable.dot_current);
            } else {
                view.setImageResource(R.drawable.dot);
            }
            view.setLayoutParams(params);
            pointsLayout.addView(view);
        }

    }

    /**
     * Inflates the layout without a parent. Only for the fourth-page layout does it look up the
     * view with btnResId, cast it to Button and send its clicks to onClick.
     */
    private View createPage(int layoutId, int bgResId, int btnResId,
                            int drawableId) {
        View viewPage = View.inflate(this, layoutId, null);
        if (layoutId == R.layout.welcome_fouth_page) {
            Button btn = (Button) viewPage.findViewById(btnResId);
            btn.setOnClickListener(this);
        }
        return viewPage;
    }

    @Override
    protected void onDestroy() {
        if (firstBitmap != null) {
            if (!firstBitmap.isRecycled()) {
                firstBitmap.recycle();
                firstBitmap = null;
            }
        }

        if (secondBitmap != null) {
            if (!secondBitmap.isRecycled()) {
                secondBitmap.recycle();
                secondBitmap = null;
            }
        }

        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                View view = pages.get(i);
            }
        }

        System.gc();

        super.onDestroy();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Records the new position before updating the dots, so a later fling is tested against the
     * page now shown.
     */
    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;

        if (position < pages.size()) {
            updateIndicator(position);
        }

    }

    /**
     * Only the last page's button is registered, and only its id leads to the main screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_study_text_fouth) {
            Navigator.getInstance().toMain(this);

        }
    }

    /**
     * Every touch goes through the gesture detector first. When onFling reports a handled swipe,
     * the event is turned into ACTION_CANCEL before normal dispatch, so the pager and child views
     * drop the gesture instead of acting on it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (gestureDetector.onTouchEvent(motionEvent)) {
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    private class GestureListener extends
            GestureDetector.SimpleOnGestureListener {
        // 在最后一页向左滑动时进入主页
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean swiped = false;
            // Acts only on the last page; on earlier pages flings are left to the ViewPager. The
            // move must also be more horizontal than vertical.
            if (selectedPosition == pages.size() - 1) {
                if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                    // e1 is the down event and e2 the end, so e1.x minus e2.x is positive for a
                    // leftward swipe. The outer test accepts either direction past the threshold,
                    // the inner one only leftward: with threshold 360, going from x 900 to 400
                    // gives 500 and opens the main screen, while 400 to 900 gives -500 and returns
                    // false.
                    if (e1.getX() - e2.getX() <= -swipeThreshold
                            || e1.getX() - e2.getX() >= swipeThreshold) {
                        if (e1.getX() - e2.getX() >= swipeThreshold) {
                            Navigator.getInstance().toMain(GuidActivity.this);
                            swiped = true;
                        }
                    }
                }
            }
            return swiped;
        }
    }

    /**
     * Serves the prebuilt page views; no page is created or thrown away, the same View is added to
     * and removed from the container.
     */
    class GuidPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, hence the identity
            // check.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }

    /** Once the pager has its adapter: it shows the selected page, the first one at the start. */
    static class GuidActivityRunnable implements Runnable {
        /**
         * Holds the activity strongly until the posted run executes.
         */
        private final GuidActivity activity;

        GuidActivityRunnable(GuidActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.viewPager.setCurrentItem(activity.selectedPosition, false);
        }
    }
}
