/*
 * Shows a three-page welcome guide in a ViewPager. initView inflates the pages, fills the first
 * two through setPageValue, puts the app version and a start control on the last, and passes the
 * list to a small adapter. A page-change listener keeps the circle indicator on the selected page.
 * A page transformer shrinks the picture and fades the texts as pages slide. Tapping the start
 * text on the last page calls Navigator.launcherFinsh with the host activity.
 */
package com.cynoto.gee.mvp.view.fragment.splash;

import android.annotation.TargetApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultFragmentPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.support.widget.XCircleIndicator;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment<DefaultFragmentPresenter> implements DefaultContract.View {

    /**创建页面
     * @return
     */
    public static GuideFragment getCallingFragment() {
        GuideFragment fragment = new GuideFragment();

        return fragment;
    }

    /**
     * Both views are assigned by the view binder, so they stay null until binding has run;
     * initView uses them without checks.
     */
    @Bind(R.id.vp_guide)
    ViewPager mViewPager;
    @Bind(R.id.xCircleIndicator)
    XCircleIndicator indicator;
    private ViewPaperAdapter vpAdapter;

    public GuideFragment() {
    }

    /**依赖注入
     *
     */
    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**处理传参
     *
     */
    @Override
    protected void initArgumentsData() {
    }

    /**加载基本布局
     *
     * @return 布局ID
     */
    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_app_guide;
    }

    /**初始化View
     *
     */
    @Override
    protected void initViewData() {
    }

    /**加载数据
     *
     */
    @Override
    protected void initView() {
        super.initView();
        // The first two pages share one layout and differ only in the picture and texts set below;
        // the third uses its own layout with the version line and the start control.
        View tipView1 = View.inflate(getActivity(), R.layout.welcome_page_view, null);
        View tipView2 = View.inflate(getActivity(), R.layout.welcome_page_view, null);
        View tipView3 = View.inflate(getActivity(), R.layout.welcome_page_last, null);

        setPageValue(tipView1,R.drawable.ic_welcome_top_1,R.string.welcome_tip_title_1,R.string.welcome_tip_desc_1);
        setPageValue(tipView2,R.drawable.ic_welcome_top_2,R.string.welcome_tip_title_2,R.string.welcome_tip_desc_2);

        //最后一页
        TextView version_desc = ((TextView) tipView3.findViewById(R.id.version_desc));
        version_desc.setText(String.format(getString(R.string.version_desc), GeeApplication.getInstance().getAppVersionName()));
        // On the last page the tv_desc view acts as the start control, so the page transformer
        // below also scales and fades it like the description on the other pages.
        TextView tv_start_app = ((TextView) tipView3.findViewById(R.id.tv_desc));
        tv_start_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.launcherFinsh(getActivity());
            }
        });

        ArrayList<View> views = new ArrayList<View>();
        views.add(tipView1);
        views.add(tipView2);
        views.add(tipView3);
        // The indicator is sized to the three pages and set to page 0, matching the pager's first
        // page before any selection event arrives.
        indicator.initData(views.size(), 0);
        indicator.setCurrentPage(0);
        vpAdapter = new ViewPaperAdapter(views);
        // A limit equal to the page count keeps all three pages attached, so instantiateItem and
        // destroyItem rarely run, and the start view's listener stays on a live view.
        mViewPager.setOffscreenPageLimit(views.size());
        mViewPager.setAdapter(vpAdapter);
        // Only onPageSelected is overridden, so the indicator moves when a new page becomes
        // selected, not while the user drags.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPage(position);
            }
        });
        setPageTransformer();
    }

    /**加载默认数据
     *
     */
    @Override
    protected void initPresetData() {
    }

    /**设置监听
     *
     */
    @Override
    protected void initListener() {
    }

    /**
     * Serves the prebuilt page views directly: the key for each page is the View itself, which is
     * why isViewFromObject compares by identity.
     */
    private class ViewPaperAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ViewPaperAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }

    /**
     * Fills one page from resource ids: the picture into iv_guide_pic, the title into tv_title and
     * the description into tv_desc. The page must contain all three views.
     */
    private void setPageValue(View tipView, int IconResId, int tipTitleResId, int tipDescResId){
        ImageView mIconPic = (ImageView) tipView.findViewById(R.id.iv_guide_pic);
        TextView mTitle = (TextView) tipView.findViewById(R.id.tv_title);
        TextView mDesc = (TextView) tipView.findViewById(R.id.tv_desc);
        mIconPic.setImageResource(IconResId);
        mTitle.setText(tipTitleResId);
        mDesc.setText(tipDescResId);
    }

    @TargetApi(11)
    private void setPageTransformer() {
        //启动页视差效果
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            private static final float MIN_SCALE = 0.85f;
            private static final float MIN_TXT_SCALE = 0f;
            private static final float MIN_TXT_ALPHA = 0f;

            @Override
            public void transformPage(View view, float position) {
                View mGuidePic = view.findViewById(R.id.iv_guide_pic);
                View mTitle = view.findViewById(R.id.tv_title);
                View mDesc = view.findViewById(R.id.tv_desc);
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    if (mTitle != null)
                        mTitle.setAlpha(MIN_TXT_ALPHA);
                    if (mDesc != null)
                        mDesc.setAlpha(MIN_TXT_ALPHA);
                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    float scaleTxtFactor = Math.max(MIN_TXT_SCALE, 1 - Math.abs(position));
                    mGuidePic.setScaleX(scaleFactor);
                    mGuidePic.setScaleY(scaleFactor);
                    // With both minimums at 0, this maps the text scale straight to alpha, so text
                    // at scale 0.3 also has alpha 0.3.
                    float alpha = MIN_TXT_ALPHA + (scaleTxtFactor - MIN_TXT_SCALE) / (1 - MIN_TXT_SCALE) * (1 - MIN_TXT_ALPHA);
                    if (mTitle != null) {
                        mTitle.setScaleX(scaleTxtFactor);
                        mTitle.setScaleY(scaleTxtFactor);
                        mTitle.setAlpha(alpha);
                    }
                    if (mDesc != null) {
                        mDesc.setScaleX(scaleTxtFactor);
                        mDesc.setScaleY(scaleTxtFactor);
                        mDesc.setAlpha(alpha);
                    }
                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    if (mTitle != null)
                        mTitle.setAlpha(MIN_TXT_ALPHA);
                    if (mDesc != null)
                        mDesc.setAlpha(MIN_TXT_ALPHA);
                }
            }
        });
    }
}
