/*
 * Shows the plugin management screen: a title bar, an advert banner and three swipeable list
 * pages, with three text labels and a sliding indicator line above them. initViewData creates the
 * three PluginListFragment pages and opens on the middle one. A one-time layout callback measures
 * the labels to size and place the indicator. Page scrolls move the indicator, and page selection
 * or a label tap recolours the labels. currentIndex, screenWidth and leftOff are the state these
 * paths share. The presenter reports back through the notify methods, which refresh the child
 * lists or fill the banner.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.PluginAdverInfo;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.contract.TabPluginContract;
import com.cynoto.gee.mvp.presenter.TabPluginPresenter;
import com.cynoto.gee.mvp.view.adapter.PluginManageFragmentAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.fragment.plugins.PluginListFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 插件管理页面
 **/

public class TabPluginFragment extends BaseFragment<TabPluginPresenter> implements TabPluginContract.View {

    /**
     * These indices follow the order in which initViewData adds the pages: installed is 0, all
     * used is 1 and need-pay is 2.
     */
    private static final int PAGE_INDEX_1 = 0;
    private static final int PAGE_INDEX_2 = 1;
    private static final int PAGE_INDEX_3 = 2;

    @Bind(R.id.tv_plugin_manager_installedplugins) TextView tvPluginManagerInstalledplugins;
    @Bind(R.id.tv_plugin_manager_usedplugins) TextView tvPluginManagerUsedplugins;
    @Bind(R.id.tv_plugin_manager_coastplugins) TextView tvPluginManagerCoastplugins;
    @Bind(R.id.ll_plugin_manager_activity_indicator) LinearLayout llPluginManagerActivityIndicator;//指标线
    @Bind(R.id.vp_plugin_manager_fragment_vp)
    ViewPager vpPluginManagerFragmentVp;
    @Bind(R.id.nav) CommonTitleBar titleBar;
    @Bind(R.id.banner_plugin_frag_content) BGABanner topBanner;

    private BaseActivity parentActivity;
    /**
     * Gates initTabLineWidth so the indicator is measured only once; it is set in initViewData and
     * cleared after the measurement.
     */
    private boolean isFirstFocus = false;
    private FragmentManager fm;
    private ArrayList<Fragment> mTabs = new ArrayList<>();
    private PluginListFragment mInstalledFrg;
    private PluginListFragment mNeedPayPluginsFrag;
    private PluginListFragment mAllUsedPluginsFrag;
    private PluginManageFragmentAdapter adapter;
    /**
     * screenWidth and leftOff stay 0 until initTabLineWidth runs, so a scroll before the first
     * layout computes the margin from zeros.
     */
    private int screenWidth;
    private int leftOff;
    /**
     * Page that was settled before the current drag; onPageScrolled compares it with position to
     * tell which way the user is swiping.
     */
    private int currentIndex;
    private int mTextWidth;
    private int mTextWidthShort;
    private boolean isInit;

    /**
     * Sets no arguments, so getArguments returns null for instances made here.
     */
    public static TabPluginFragment getCallingFragment() {
        return new TabPluginFragment();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        isInit = true;
        Bundle bundle = getArguments();
        if (bundle == null) {

        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_tool_plugin_manage;
    }

    @Override
    protected void initViewData() {
        isFirstFocus = true;

        initTitleBar();

        fm = getChildFragmentManager();
        // A limit of 3 covers both neighbours of any page, so all three list fragments stay alive
        // and notifyPluginDatasChanged reaches pages that are not visible.
        vpPluginManagerFragmentVp.setOffscreenPageLimit(3);
        mInstalledFrg = PluginListFragment.getCallingFragment("TAG_INSTALLED_PLUGINS");
        mTabs.add(mInstalledFrg);
        mAllUsedPluginsFrag = PluginListFragment.getCallingFragment("TAG_ALLUSED_PLUGINS");
        mTabs.add(mAllUsedPluginsFrag);
        mNeedPayPluginsFrag = PluginListFragment.getCallingFragment("TAG_NEEDPAY_PLUGINS");
        mTabs.add(mNeedPayPluginsFrag);

        adapter = new PluginManageFragmentAdapter(fm, mTabs);
        vpPluginManagerFragmentVp.setAdapter(adapter);

        // Opens on the middle page. currentIndex is set by hand because the page-change listener
        // is only added later in initListener. The value also matches the initial indicator margin
        // set in initTabLineWidth.
        vpPluginManagerFragmentVp.setCurrentItem(1);
        currentIndex = 1;
        isFirstFocus = true;
        

        initTopBanner();
    }

    private void initTitleBar() {
        if (titleBar != null) {
            titleBar.setTitle(R.string.main_footer_item_name_plugin);
            titleBar.setLeftBackBtnGone();
            titleBar.setRightBtnText(R.string.plugin_manager_frag_right_title);
        }
    }

    @Override
    protected void initPresetData() {
        // Loads data for the current router and then refreshes the plugin lists;
        // notifyCurrentRouterChanged repeats this same pair of calls.
        presenter.initData(RouterManager.getCurrentRouterId());
        presenter.updatePluginsData();
    }

    @Override
    protected void initListener() {
        vpPluginManagerFragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The margin is leftOff plus currentIndex thirds of the screen, shifted by
                // positionOffset of a third. ViewPager's position is the left page of the pair on
                // screen, so moving back is the case where position equals currentIndex - 1.
                // Example: width 1080 and label 200 give a third of 360 and leftOff 80. From page
                // 0 at offset 0.5 the margin is 180+0+80=260. From page 1 back with position 0 at
                // offset 0.75 it is -90+360+80=350. Any other combination leaves the margin
                // unchanged.
                LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) llPluginManagerActivityIndicator.getLayoutParams();
                if (currentIndex == PAGE_INDEX_1 && position == PAGE_INDEX_1) {  //第一页到第二页
                    lp.leftMargin = (int) (((positionOffset
                            * (screenWidth * 1.0 / 3)) + (currentIndex * (screenWidth / 3)) + (leftOff * 1.0)));
                } else if (currentIndex == PAGE_INDEX_2 && position == PAGE_INDEX_1) { //第二页到第一页
                    lp.leftMargin = (int) ((-(1 - positionOffset) * (screenWidth * 1.0 / 3) + (currentIndex * (screenWidth / 3)) + (leftOff * 1.0)));
                } else if (currentIndex == PAGE_INDEX_2 && position == PAGE_INDEX_2) { //第二页到第三页
                    lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / 3) + (currentIndex * (screenWidth / 3)) + (leftOff * 1.0)));
                } else if (currentIndex == PAGE_INDEX_3 && position == PAGE_INDEX_2) { //第三页到第二页
                    lp.leftMargin = (int) ((-(1 - positionOffset) * (screenWidth * 1.0 / 3)
                            + (currentIndex * (screenWidth / 3)) + (leftOff * 1.0)));
                }
                llPluginManagerActivityIndicator.setLayoutParams(lp);

            }

            @Override
            public void onPageSelected(int position) {
                // Greys all three labels, then highlights the one for the new page. currentIndex
                // is updated last so the next drag starts from this page.
                resetTextView();
                switch (position) {
                    case PAGE_INDEX_1: //第一页
                        tvPluginManagerInstalledplugins.setTextColor(getResources().getColor(R.color.bg_nav_default));
                        break;
                    case PAGE_INDEX_2: //第二页
                        tvPluginManagerUsedplugins.setTextColor(getResources().getColor(R.color.bg_nav_default));
                        break;
                    case PAGE_INDEX_3: //第三页
                        tvPluginManagerCoastplugins.setTextColor(getResources().getColor(R.color.bg_nav_default));
                        break;
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // getWidth returns 0 before layout, so the measurement waits for a global layout pass. The
        // listener stays registered but does nothing once isFirstFocus is false.
        ViewTreeObserver vto = tvPluginManagerInstalledplugins.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstFocus) {
                    initTabLineWidth();
                }
            }
        });

        // Taps on the three labels go to this fragment's onClick.
        tvPluginManagerInstalledplugins.setOnClickListener(this);
        tvPluginManagerCoastplugins.setOnClickListener(this);
        tvPluginManagerUsedplugins.setOnClickListener(this);

        titleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jump2AllPluginsActivity(getActivity(), "");
            }
        });
    }

    /**
     * Puts all three labels back to the unselected grey before one of them is highlighted.
     */
    private void resetTextView() {
        tvPluginManagerInstalledplugins.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
        tvPluginManagerUsedplugins.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
        tvPluginManagerCoastplugins.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
    }

    /**
     * 初始化分割线的宽度
     */
    private void initTabLineWidth() {
        // The indicator takes the width of the middle label; the same width is used for every
        // page.
        mTextWidth = tvPluginManagerUsedplugins.getWidth();//获取最长的textView的长度
        mTextWidthShort = tvPluginManagerCoastplugins.getWidth();//最短的
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        // Full display width in pixels; each tab is assumed to be one third of it.
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llPluginManagerActivityIndicator.getLayoutParams();
        lp.width = mTextWidth;
        // Centres the indicator within one third. With width 1080 and label 200: (360-200)/2=80,
        // and initLeftOff=440 places it under the middle tab, the opening page.
        leftOff = (screenWidth / 3 - mTextWidth) / 2;
        int initLeftOff = leftOff + screenWidth / 3;
        lp.leftMargin = initLeftOff;
        llPluginManagerActivityIndicator.setLayoutParams(lp);
        // Cleared so later layout passes, such as those during a swipe, do not reset the margin.
        isFirstFocus = false;
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the three label ids are handled here, and
        // any other id falls through.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_plugin_manager_installedplugins:
            case R.id.tv_plugin_manager_usedplugins:
            case R.id.tv_plugin_manager_coastplugins:
                resetTextView();
                setTab(view);
                break;
        }
    }

    /**
     * Highlights the tapped label and switches page. currentIndex is written right after
     * setCurrentItem, so the scroll callbacks during the page animation already see the target
     * page.
     */
    private void setTab(View view) {
        switch (view.getId()) {
            case R.id.tv_plugin_manager_installedplugins:
                tvPluginManagerInstalledplugins.setTextColor(getResources().getColor(R.color.bg_nav_default));
                vpPluginManagerFragmentVp.setCurrentItem(PAGE_INDEX_1);//第一页
                currentIndex = PAGE_INDEX_1;
                break;
            case R.id.tv_plugin_manager_usedplugins:
                tvPluginManagerUsedplugins.setTextColor(getResources().getColor(R.color.bg_nav_default));
                vpPluginManagerFragmentVp.setCurrentItem(PAGE_INDEX_2); //第二页
                currentIndex = PAGE_INDEX_2;
                break;
            case R.id.tv_plugin_manager_coastplugins:
                tvPluginManagerCoastplugins.setTextColor(getResources().getColor(R.color.bg_nav_default));
                vpPluginManagerFragmentVp.setCurrentItem(PAGE_INDEX_3); //第三页
                currentIndex = PAGE_INDEX_3;
                break;
        }
    }

    @Override
    public void notifyCurrentRouterChanged() {
        initPresetData();
    }

    @Override
    public void notifyPluginDatasChanged(){
        if (mInstalledFrg  != null) {
            mInstalledFrg.onDatasChanged();
        }
        if (mAllUsedPluginsFrag != null) {
            mAllUsedPluginsFrag.onDatasChanged();
        }
        if (mNeedPayPluginsFrag != null) {
            mNeedPayPluginsFrag.onDatasChanged();
        }
    }

    @Override
    public void notifyAdvDatasChanged(List<PluginAdverInfo> adverInfos) {
        // The banner is made visible only when there is at least one advert. A null or empty list
        // leaves the banner as it was.
        if (adverInfos != null && adverInfos.size() > 0) {
            topBanner.setVisibility(View.VISIBLE);
            topBanner.setData(R.layout.item_plugins_list_adv_fresco, adverInfos, null);
        }
    }

    private void initTopBanner() {
        // Each banner card gets its image from the advert's image URL, loaded into the card's
        // SimpleDraweeView.
        topBanner.setAdapter(new BGABanner.Adapter<CardView, PluginAdverInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, CardView itemView, PluginAdverInfo model, int position) {
                SimpleDraweeView draweeView = (SimpleDraweeView)itemView.findViewById(R.id.sdv_item_fresco_content);

                draweeView.setImageURI(Uri.parse(model.getImageUrl()));
            }
        });
        topBanner.setDelegate(new BGABanner.Delegate<CardView, PluginAdverInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, CardView itemView, PluginAdverInfo model, int position) {
                if (model != null) {
                    WebLoader.loadPlugin(getActivity(), model.getAdUrl(), model.getSid(), null, true,model.isInstalled());
                }
            }
        });
    }
}
