/*
 * Shows the plugin tab: a title bar, an advert banner and three swipeable pages of plugin lists.
 * initViewData builds the titles and the three list fragments, indexed by the TAB_ITEM_INDEX
 * constants. initPresetData then attaches them to the tab layout once and asks the presenter for
 * list and banner data. The presenter answers through notifyGettedPluginBannerData, which fills
 * the banner whose adapter and click handler initBanner set up. notifyFragOnPause and
 * notifyFragOnResume pass the parent's pause and resume on to whichever list page is currently
 * shown.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.cynoto.R;
import com.cynoto.domain.model.PluginAdverInfo;
import com.cynoto.gee.mvp.contract.TabPluginContractNew;
import com.cynoto.gee.mvp.presenter.TabPluginPresenterNew;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.fragment.plugins.TabPluginListFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;
import com.cynoto.support.uitl.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

/*
*
* 应用
* */
public class TabPluginFragmentNew extends BaseFragment<TabPluginPresenterNew> implements TabPluginContractNew.View , CommonTitleBar.OnTitleBarClickRightListener {
    @Bind(R.id.nav)
    CommonTitleBar nav;
    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.vp_tab_plugin_view_pager)
    ViewPager viewPager;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    @Bind(R.id.plugin_banner)
    BGABanner pluginBanner;

    /**
     * fragmentList and titleList run in parallel: position i holds the page and the title for tab
     * i, so both must follow the TAB_ITEM_INDEX order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] titleList = new String[3];


    private final int TAB_ITEM_INDEX_INSTALLED = 0;

    private final int TAB_ITEM_INDEX_HOT = 1;

    private final int TAB_ITEM_INDEX_PAY = 2;

    private final int TAB_ITEM_INDEX_DEFAULT = TAB_ITEM_INDEX_INSTALLED;

    private Fragment installedFrag;

    private Fragment hotFrag;

    private Fragment payFrag;

    /**
     * Keeps initPresetData from attaching the pages to the tab layout a second time when it runs
     * more than once; the presenter calls after that block still run every time.
     */
    private boolean isFragListInited = false;


    public static TabPluginFragmentNew getCallingFragment() {
        TabPluginFragmentNew fragment = new TabPluginFragmentNew();

        return fragment;
    }


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);

    }

    @Override
    protected void initArgumentsData() {


    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_tab_plugin;
    }

    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);

        nav.setTitle(R.string.main_footer_item_name_plugin);
        nav.setLeftBackBtnGone();
        nav.setRightBtnText(R.string.plugin_manager_frag_right_title);


        // Titles are written at 0, 1 and 2, matching TAB_ITEM_INDEX_INSTALLED, TAB_ITEM_INDEX_HOT
        // and TAB_ITEM_INDEX_PAY, so the tab strip labels line up with the pages added below.
        titleList[0] = getString(R.string.plugin_manager_frag_item_installedplugin_v1);

        titleList[1] = getString(R.string.plugin_manager_frag_hotpay_v1);

        titleList[2] = getString(R.string.plugin_manager_frag_item_coastplugin);

        initBanner();

        // Each page is a TabPluginListFragment given the tab index it serves; notifyFragOnPause
        // and notifyFragOnResume rely on this when they cast these fields back to that type.
        installedFrag = TabPluginListFragment.getCallingFragment(TAB_ITEM_INDEX_INSTALLED);

        hotFrag = TabPluginListFragment.getCallingFragment(TAB_ITEM_INDEX_HOT);

        payFrag = TabPluginListFragment.getCallingFragment(TAB_ITEM_INDEX_PAY);

        fragmentList.add(installedFrag);

        fragmentList.add(hotFrag);

        fragmentList.add(payFrag);

    }

    @Override
    protected void initListener() {
        nav.setOnClickRightListener(this);
    }

    @Override
    protected void initPresetData() {
        if(!isFragListInited) {
            // Needs initViewData to have filled titleList and fragmentList first; the three
            // entries give three tabs, and the default tab is the installed list at index 0.
            tabLayout.setViewPager(viewPager, titleList, getActivity(), fragmentList);

            tabLayout.setCurrentTab(TAB_ITEM_INDEX_DEFAULT);

            isFragListInited = true;
        }
        presenter.initData();
        presenter.getPluginBannerData();

    }


    @Override
    public void onClickRightBtn() {
        Navigator.jump2AllPluginsActivity(getActivity(), null);
    }


    @Override
    public void initBanner() {
        // Each banner item view is a CardView inflated from item_plugins_list_adv_fresco; the
        // adapter finds its Fresco image view and loads the advert's image URL into it.
        pluginBanner.setAdapter(new BGABanner.Adapter<CardView, PluginAdverInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, CardView itemView, PluginAdverInfo model, int position) {
                SimpleDraweeView draweeView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_fresco_content);
                draweeView.setImageURI(Uri.parse(model.getImageUrl()));
            }
        });

        pluginBanner.setDelegate(new BGABanner.Delegate<CardView, PluginAdverInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, CardView itemView, PluginAdverInfo model, int position) {
                // A null model is ignored; otherwise the advert opens through WebLoader with its
                // ad URL, its sid and its installed flag.
                if (model != null) {
                    WebLoader.loadPlugin(getActivity(),
                            model.getAdUrl(),
                            model.getSid(),
                            null,
                            true,model.isInstalled()
                            );
                }

            }
        });
    }

    @Override
    public void notifyGettedPluginBannerData(List<PluginAdverInfo> dataList) {
        // A null or empty list hides the banner and returns before setData; any other list makes
        // the banner visible and hands it the items.
        if (dataList == null || dataList.size() == 0) {
            pluginBanner.setVisibility(View.GONE);
            return;
        } else {
            pluginBanner.setVisibility(View.VISIBLE);
        }
        pluginBanner.setData(R.layout.item_plugins_list_adv_fresco, dataList, null);
    }

    @Override
    public void notifyFragOnPause() {
        // The ViewPager's current index picks the fragment: 0 gives installedFrag, 1 gives hotFrag
        // and 2 gives payFrag. Any other index leaves currentFrag null, and no page is notified.
        int currentTabIndex = viewPager.getCurrentItem();
        Fragment currentFrag = null;
        switch (currentTabIndex) {
            case TAB_ITEM_INDEX_INSTALLED: {
                currentFrag = installedFrag;
                break;
            }
            case TAB_ITEM_INDEX_HOT: {
                currentFrag = hotFrag;
                break;
            }
            case TAB_ITEM_INDEX_PAY: {
                currentFrag = payFrag;
                break;
            }
        }
        if (currentFrag != null) {
            ((TabPluginListFragment) currentFrag).notifyOnPauseByParent();
        }
    }

    @Override
    public void notifyFragOnResume() {
        // Mirrors notifyFragOnPause: only the visible page, chosen by the same index switch, is
        // told to resume.
        int currentTabIndex = viewPager.getCurrentItem();
        Fragment currentFrag = null;
        switch (currentTabIndex) {
            case TAB_ITEM_INDEX_INSTALLED: {
                currentFrag = installedFrag;
                break;
            }
            case TAB_ITEM_INDEX_HOT: {
                currentFrag = hotFrag;
                break;
            }
            case TAB_ITEM_INDEX_PAY: {
                currentFrag = payFrag;
                break;
            }
        }
        if (currentFrag != null) {
            ((TabPluginListFragment) currentFrag).notifyOnResumeByParent();
        }
    }

}
