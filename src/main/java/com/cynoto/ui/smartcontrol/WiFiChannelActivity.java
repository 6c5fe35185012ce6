/*
 * Shows Wi-Fi channel pages for the 2.4G and 5G bands in a ViewPager and keeps them in step with a
 * radio group. The router is assigned before super.onCreate, and initViews, getCount and both
 * fragments read it. Without a router, a locally built Router(-2) is enabled and its channel
 * refreshed. The router config's isChannelCaseVisible flag decides both the page count (2 when
 * set, 1 otherwise) and whether the channel-case panel shows. Choosing 5G without a router reverts
 * the radio group to 2.4G and shows the exam dialog.
 */
package com.cynoto.ui.smartcontrol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.cynoto.R;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.model.AppState;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.callback.ApiCallback;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.network.RequestClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;

public class WiFiChannelActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, ChannelFragment.ChannelSelectListener {

    private ViewPager viewPager;
    private RadioGroup bandGroup;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Last count seen by getCount, starting at 1, so the adapter is notified only when the count
     * changes.
     */
    private int pageCount = 1;
    private ChannelFragment fragment24g;
    private ChannelFragment fragment5g;
    private Router router;
    private View channelCaseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The router choice depends on hasRouter at creation time only; it is not re-checked later
        // in this class.
        if (AppState.getInstance().hasRouter()) {
            router = RouterManager.getInstance().getRouter();
        } else {
            router = new Router(-2);
            router.getConfig().setEnabled(true);
            router.getSession().getChannel().refresh();
        }
        // Comes after the router assignment so the router is already set when the base class
        // starts.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_iconlist);
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        channelCaseView = findViewById(R.id.rl_channel_case);
        // Follows the same flag that getCount uses, so the panel and the second page appear or
        // hide together.
        if (router.getConfig().isChannelCaseVisible()) {
            channelCaseView.setVisibility(View.VISIBLE);
        } else {
            channelCaseView.setVisibility(View.GONE);
        }

        // true builds the fragment that getItem returns for position 0 (2.4G). Both fragments are
        // created once and reused.
        fragment24g = ChannelFragment.newInstance(true, router);
        fragment5g = ChannelFragment.newInstance(false, router);
        viewPager.setCurrentItem(0, true);
        bandGroup = (RadioGroup) findViewById(R.id.rg);
        bandGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.wifi_channel_activity);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestSuccess(ApiRequest apiRequest, ApiCallback.ResultCode resultCode) {

    }

    @Override
    public void onRequestError(ApiRequest apiRequest, ApiResponse apiResponse) {

    }

    @Override
    public void onRequestFailure(ApiRequest apiRequest, Throwable throwable) {

    }

    public class ChannelPagerAdapter extends FragmentPagerAdapter {
        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = fragment24g;
                    break;
                case 1:
                    fragment = fragment5g;
                    break;
                default:
                    fragment = fragment24g;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Example: the flag is false and pageCount is 2, so currentPageCount becomes 1,
            // pageCount is updated, and the adapter is notified.
            int currentPageCount = 2;
            if (!router.getConfig().isChannelCaseVisible()) {
                currentPageCount = 1;
            }
            if (currentPageCount != pageCount) {
                pageCount = currentPageCount;
                pagerAdapter.notifyDataSetChanged();
            }
            // Re-reads the flag rather than returning currentPageCount.
            return !router.getConfig().isChannelCaseVisible() ? 1 : 2;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button fires onCheckedChanged, which sets the pager to the page it is already
        // on; positions above 1 leave the radio group unchanged.
        switch (position) {
            case 0:
                bandGroup.check(R.id.rb_24g);
                break;
            case 1:
                bandGroup.check(R.id.rb_5g);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_24g:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.rb_5g:
                // Without a router, onPageSelected(0) re-checks the 2.4G button so the 5G
                // selection does not stay, and the pager stays on page 0.
                if (AppState.getInstance().hasRouter()) {
                    viewPager.setCurrentItem(1, true);
                } else {
                    onPageSelected(0);
                    AlertDialogHelper.showExamDialog(this);
                }
                break;
        }
    }
}
