/*
 * Runs a three-tab plugin management screen: a ViewPager holds fragments for free suggestions, hot
 * paid plugins and installed plugins, while coloured tab titles and a sliding indicator mark the
 * current page. The presenter is asked for cached plugin data and then the full list. showPlugins
 * splits the result by its "free" and "hot" keys, gathers the installed plugins from both, and
 * pushes each set to its fragment. The indicator's width and offset can only be measured after
 * layout, so they are set once on the first window focus after initView. The page-scroll listener
 * then moves the indicator using those values and currentIndex.
 */
package com.cynoto.ui.tools.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.PluginGroup;
import com.cynoto.mvp.presenter.tools.PluginManagePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.PluginManageView;
import com.cynoto.gee.mvp.view.adapter.PluginManageFragmentAdapter;
import com.cynoto.ui.tools.plugin.fragment.FreePluginSuggestFrag;
import com.cynoto.ui.tools.plugin.fragment.HotPayPluginFrag;
import com.cynoto.ui.tools.plugin.fragment.InstalledPluginFrag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 插件管理Activity
 * 
 * @Deprecated
 */
@Deprecated
public class PluginManageActivity extends BaseActivity<PluginManagePresenter>
        implements PluginManageView {
    /**
     * Taken from the "free" and "hot" entries of the map passed to showPlugins; a null map leaves
     * the previous values in place.
     */
    private Map<PluginGroup, List<Plugin>> freePlugin;
    private Map<PluginGroup, List<Plugin>> hotPlugin;
    /**
     * Rebuilt as a new list on every showPlugins call from the installed entries of both maps.
     */
    private List<Plugin> installedPlugin;

    /**---------------titleview-------------------*/
    private TextView mFree;// 免费推荐
    private TextView mHot;// 热门付费
    private TextView mInstall;// 已安装

    private ViewPager mPagers;// 分页容器
    private LinearLayout mIndicator;// 指示器

    /**
     * These stay 0 until initTabLineWidth runs on the first window focus, so any scroll before
     * that puts the indicator at margin 0.
     */
    private int screenWidth;// 屏幕宽度
    private int leftOff;// 左偏移量
    /**
     * Index of the selected page, set by onPageSelected and the tab click listener, and read by
     * onPageScrolled to choose its formula.
     */
    private int currentIndex;
    private int mTextWidth;// 文字宽度

    private ArrayList<Fragment> mTabs = new ArrayList<Fragment>();
    private PluginManageFragmentAdapter adapter;


    /**---------------frgs---------------------*/
    private FreePluginSuggestFrag mFreeSuggestFrg;
    private HotPayPluginFrag mHotPayFrag;
    private InstalledPluginFrag mInstalledFrag;



    /**
     * The scope string is carried as the intent's action.
     */
    public static Intent getCallingIntent(Context context, String scope) {
        Intent intent = new Intent(context, PluginManageActivity.class);
        intent.setAction(scope);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_plugin_manage;
    }

    @Override
    protected void initPresenter() {
        presenter = new PluginManagePresenter(this);
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_plugin_manage);
        mPagers = (ViewPager)findViewById(R.id.vp_plugin_manager_activity_vp);
        // With three pages, this keeps every page alive instead of rebuilding off-screen ones
        // during swipes.
        mPagers.setOffscreenPageLimit(3);
        mIndicator = (LinearLayout)findViewById(R.id.ll_plugin_manager_activity_indicator);
        mFree = (TextView)findViewById(R.id.tv_plugin_manager_freesuggest);
        mHot = (TextView)findViewById(R.id.tv_plugin_manager_hotpay);
        mInstall = (TextView)findViewById(R.id.tv_plugin_manager_installed);
        
        
        
        // Insertion order fixes the page indices 0, 1 and 2 that the page listener and tab clicks
        // map to the free, hot and installed titles.
        mFreeSuggestFrg = new FreePluginSuggestFrag();
        mTabs.add(mFreeSuggestFrg);
        mHotPayFrag = new HotPayPluginFrag();
        mTabs.add(mHotPayFrag);
        mInstalledFrag = new InstalledPluginFrag();
        mTabs.add(mInstalledFrag);
        
        
        adapter = new PluginManageFragmentAdapter(getSupportFragmentManager(), mTabs);
        mPagers.setAdapter(adapter);
        mPagers.setCurrentItem(0);
        currentIndex = 0;
        
       
        // Armed here, after the views exist, so that the next focus gain measures the laid-out tab
        // width; initTabLineWidth clears it, so the measurement happens once.
        isFirstFocus = true;
    }
    
    private boolean isFirstFocus = false;
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && isFirstFocus){
            initTabLineWidth();
        }
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initBaseProperty() {
        // Cached plugins are requested before the full list.
        presenter.getPluginsFromCache();
        presenter.getAllPlugins();

    }

    @Override
    protected void initListener() {
        mPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // 页面滚动中
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each branch places the indicator at currentIndex thirds of the screen plus
                // leftOff, shifted by the fraction of a third already swiped. Take screenWidth
                // 1080 and leftOff 80: going from page 0 at offset 0.5 gives 0.5*360 + 0 + 80 =
                // 260, and going from page 1 back toward page 0 at offset 0.75 gives -0.25*360 +
                // 360 + 80 = 350. Position and index pairs not listed, such as a jump across two
                // pages, leave the margin unchanged.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mIndicator.getLayoutParams();
                if(currentIndex == 0 && position == 0){// 第一个走第2个
                    lp.leftMargin = (int)(positionOffset *((screenWidth*1.0)/3) + currentIndex*(screenWidth/3) + 1.0 * leftOff);
                }else if(currentIndex == 1 && position == 0){//第2个走第一个
                    lp.leftMargin = (int)(-(1.0F - positionOffset) * (screenWidth * 1.0/3)  + currentIndex * (screenWidth/3) + 1.0 * leftOff);
                }else if(currentIndex == 1 && position == 1){// 第2个走第3个
                    lp.leftMargin = (int)(positionOffset * (screenWidth * 1.0 /3) + currentIndex * (screenWidth/3) + 1.0 * leftOff);
                }else if(currentIndex == 2 && position == 1){// 第3个走第2个
                    lp.leftMargin = (int)(-(1.0F - positionOffset) * (screenWidth * 1.0 /3) + currentIndex * (screenWidth/3) + 1.0 * leftOff);
                }
                mIndicator.setLayoutParams(lp);
            }

            // 页面被选中
            @Override
            public void onPageSelected(int position) {
                // All titles are dimmed first so that only the selected one ends up white.
                // currentIndex is updated last so that later scroll callbacks take the branch for
                // the new page.
                resetTextView();
                switch(position){
                case 0:
                    mFree.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 1:
                    mHot.setTextColor(getResources().getColor(R.color.white));
                    break;

                case 2:
                    mInstall.setTextColor(getResources().getColor(R.color.white));
                    break;
                }
                currentIndex = position;
                
            }

            // 页面滚动状态改变
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
        // Tab taps switch the page directly; setCurrentItem also fires onPageSelected when the
        // page changes, which repeats the colouring and the index update.
        View.OnClickListener ls = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                resetTextView();
                switch(v.getId()){
                case R.id.tv_plugin_manager_freesuggest:
                    mFree.setTextColor(getResources().getColor(R.color.white));
                    mPagers.setCurrentItem(0);
                    currentIndex = 0;
                    break;
                case R.id.tv_plugin_manager_hotpay:
                    mHot.setTextColor(getResources().getColor(R.color.white));
                    mPagers.setCurrentItem(1);
                    currentIndex = 1;
                    break;
                case R.id.tv_plugin_manager_installed:
                    mInstall.setTextColor(getResources().getColor(R.color.white));
                    mPagers.setCurrentItem(2);
                    currentIndex = 2;
                    break;
                }
                
            }
        };
        mFree.setOnClickListener(ls);
        mHot.setOnClickListener(ls);
        mInstall.setOnClickListener(ls);
    }

    /**
     * Dims all three titles to the unselected colour.
     */
    private void resetTextView() {
        mFree.setTextColor(getResources().getColor(R.color.plugin_manager_ac_top_item_light_white));
        mHot.setTextColor(getResources().getColor(R.color.plugin_manager_ac_top_item_light_white));
        mInstall.setTextColor(getResources().getColor(R.color.plugin_manager_ac_top_item_light_white));
        
    }

    /* 
     * 重置indicator宽和位置
     */
    private void initTabLineWidth() {
            // The first title's width is used as the indicator width for every tab, and leftOff
            // centres the indicator in one third of the screen: screenWidth 1080 and text width
            // 200 give (360 - 200) / 2 = 80.
            mTextWidth = mFree.getWidth();
            DisplayMetrics dpMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
            screenWidth = dpMetrics.widthPixels;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mIndicator.getLayoutParams();
            lp.width = mTextWidth;
            leftOff = (screenWidth/3 - mTextWidth)/2;
            lp.leftMargin = leftOff;
            mIndicator.setLayoutParams(lp);
            isFirstFocus = false;
    }

    @Override
    public void showPlugins(Map<String, Map<PluginGroup, List<Plugin>>> plugins) {
        // Data is split first so that each fragment receives its own set.
        parseDataByType(plugins);

        mFreeSuggestFrg.onDatasChanged(freePlugin);
        mHotPayFrag.onDatasChanged(hotPlugin);
        mInstalledFrag.onDatasChanged(installedPlugin);
    }

    /**
     * 按类型拆分插件数据
     * 
     * @param plugins
     */
    private void parseDataByType(Map<String, Map<PluginGroup, List<Plugin>>> plugins) {
        // A fresh list on each call means installed plugins from an earlier call are not carried
        // over.
        installedPlugin = new ArrayList<Plugin>();
        if (plugins != null) {
            freePlugin = plugins.get("free");
            hotPlugin = plugins.get("hot");
        }
        // Null group maps are skipped, and free plugins are appended before hot ones.
        if (freePlugin != null) {
            installedPluginFilter(freePlugin, installedPlugin);
        }
        if (hotPlugin != null) {
            installedPluginFilter(hotPlugin, installedPlugin);
        }
    }

    /**
     * 筛选已安装插件
     * 
     * @param plugins
     * @param installedPlugin
     */
    private void installedPluginFilter(Map<PluginGroup, List<Plugin>> plugins, List<Plugin> installedPlugin) {
        // Groups are visited in order of cid from 0 up to one less than the group count, with all
        // keys scanned for each cid, so installed plugins come out ordered by group. A group whose
        // cid falls outside that range is never visited: with groups of cid 0, 1 and 5, only cids
        // 0 to 2 are checked and the group with cid 5 contributes nothing.
        int l = plugins.keySet().size();
        for (int i = 0; i < l; i++) {
            for (PluginGroup pg : plugins.keySet()) {
                if (pg.getCid() == i) {
                    List<Plugin> tempList = plugins.get(pg);
                    for (Plugin p : tempList) {
                        if (p.isInstalled()) {
                            installedPlugin.add(p);
                        }
                    }
                }
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter and plugin data references when the activity is destroyed.
        adapter = null;
        freePlugin = null;
        hotPlugin = null;
        installedPlugin = null;
    }

}
