package com.cynoto.ui.storage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.t;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppStatistics;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.router.DownloadMonitor;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的下载界面
 */
public class DownLoadActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ApiCallback,
        DownloadMonitor.RouterDataListener {

    /**
     * Router whose download monitor feeds this screen; replaced in onNewIntent.
     */
    private Router router;
    private UINavigationView nav;
    private ImageView addTaskButton;
    private TextView unreadText;
    
    private ViewPager pager;
    private TextView downloadingText;
    private TextView downloadText;
    private ImageView downloadingIcon;
    private ImageView downloadIcon;
    private View downloadingTab;
    private View downloadTab;

    private DownloadingFragment downloadingFragment;
    private DownloadedFragment downloadedFragment;
    private DownloadPagerAdapter pagerAdapter;

    /**
     * 0 is the downloading page and 1 the finished page. Set in onPageSelected and read by the nav
     * buttons.
     */
    private int currentPage;
    /**
     * True while the downloading list is in edit mode, where the left nav button selects all
     * instead of closing.
     */
    private boolean editing = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unregister from the old router's monitor before replacing the router, or the old monitor
        // keeps calling back. The fragments and the registration then move to the current router.
        router.getDownloadMonitor().unregister();
        router = RouterManager.getInstance().getCurrentRouter();
        downloadedFragment.setRouter(router);
        downloadingFragment.setRouter(router);
        router.getDownloadMonitor().register(this, this);
    }
    

    /**
     * Position 0 is the downloading fragment and 1 the finished one; any other position falls back
     * to downloading.
     */
    public class DownloadPagerAdapter extends t {

        public DownloadPagerAdapter(o fm) {
            super(fm);
        }

        @Override
        public Fragment a(int position) {
            switch (position) {
            case 0:
                return downloadingFragment;
            case 1:
                return downloadedFragment;
            default:
                return downloadingFragment;
            }
        }

        @Override
        public int b() {
            // Two positions, matching the two tabs and the cases above.
            return 2;
        }

    }

    private void selectDownloadingTab() {
        downloadingIcon.setImageResource(R.drawable.download_switch_selected);
        downloadingText.setTextColor(getResources().getColor(R.color.text_color_blue));
        downloadIcon.setImageResource(R.drawable.download_switch_unselected);
        downloadText.setTextColor(getResources().getColor(R.color.main_gray));
        nav.setRightText(getResources().getString(R.string.edit));
        nav.setLeftIcon(R.drawable.icon_back);
        MobclickAgent.onEvent(this, "click_item_download_tag", AppStatistics.DownloadTab.DOWNLOADING.getLabel());
    }

    private void selectFinishedTab() {
        // Edit mode only applies to the downloading list. It is left first because setEditMode
        // sets the right text, which the next line then overwrites with clear.
        setEditMode(false);
        nav.setRightText(getResources().getString(R.string.nav_clear));
        downloadIcon.setImageResource(R.drawable.download_switch_selected);
        downloadText.setTextColor(getResources().getColor(R.color.text_color_blue));
        downloadingIcon.setImageResource(R.drawable.download_switch_unselected);
        downloadingText.setTextColor(getResources().getColor(R.color.main_gray));

        // Opening the finished tab marks its items as read.
        router.getDownloadMonitor().clearUnread();
        MobclickAgent.onEvent(this, "click_item_download_tag", AppStatistics.DownloadTab.FINISHED.getLabel());
    }
    
    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            MobclickAgent.onEvent(Gl.getContext(), "click_download_menu_edit");
            editing = true;
            downloadingFragment.startEdit();
            addTaskButton.setVisibility(View.GONE);
            nav.setRightText(getResources().getString(R.string.nav_finish));
            // While editing, the left button becomes select all and the add button is hidden.
            nav.setLeftText(getResources().getString(R.string.nav_select_all));
        } else {
            editing = false;
            downloadingFragment.finishEdit();
            addTaskButton.setVisibility(View.VISIBLE);
            nav.setRightText(getResources().getString(R.string.nav_edit));
            nav.setLeftIcon(R.drawable.icon_back);
        }
    }

    @Override
    protected void handleClick(View target) {
        switch (target.getId()) {
        case R.id.nav_left:
            // 0 下载中 1 已下载
            if (currentPage == 0) {
                if (editing) {
                    downloadingFragment.selectAll();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            break;
        case R.id.nav_right:
            if (currentPage == 0) {
                // The right button toggles edit on the downloading page and clears the finished
                // list on the other.
                setEditMode(editing ? false : true);
            } else {
                MobclickAgent.onEvent(Gl.getContext(), "click_download_menu_clear");
                downloadedFragment.clearAll();
            }
            break;
        
        case R.id.fl_downloading_btn:
            pager.setCurrentItem(0, true);
            break;
        case R.id.fl_download_btn:
            pager.setCurrentItem(1, true);
            break;
        }
    }

    @Override
    protected void initViews() {

        String from = getIntent().getStringExtra("from");

        // The launch source comes from the "from" extra; notification and push launches carry the
        // router id as a string in "rid".
        if ("NOTIFI_MESSAGE".equals(from)) {
            setFromNotification(true);
        }

        addTaskButton = (ImageView) findViewById(R.id.iv_add_download_task);
        nav = (UINavigationView) findViewById(R.id.nav);
        
        if (isFromNotification() || "PUSH_MESSAGE".equals(from) || "NOTIFI_MESSAGE".equals(from)) {
            // Integer.parseInt throws NumberFormatException if "rid" is missing or not a number.
            router = RouterManager.getInstance().getRouter(Integer.parseInt((getIntent().getStringExtra("rid"))));
        } else {
            router = RouterManager.getInstance().getCurrentRouter();
        }
        // An unknown id or a missing current router falls back to the default router.
        if (router == null) {
            router = RouterManager.getDefaultRouter();
        }

        // Fragments are built only after the router is resolved, since both receive it.
        downloadingFragment = DownloadingFragment.newInstance(null, router);
        downloadedFragment = DownloadedFragment.newInstance(null, router);

        pager = (ViewPager) findViewById(R.id.vp_download);
        pagerAdapter = new DownloadPagerAdapter(r_());
        pager.setAdapter(pagerAdapter);
        pager.a(this);
        View v = LayoutInflater.from(this).inflate(R.layout.download_header, null);
        nav.addContent(v);
        nav.getRightButton().setOnClickListener(this);
        nav.getLeftButton().setOnClickListener(this);
        
        downloadTab = findViewById(R.id.fl_download_btn);
        downloadingTab = findViewById(R.id.fl_downloading_btn);
        
        downloadingText = (TextView) findViewById(R.id.tv_downloading);
        downloadingIcon = (ImageView) findViewById(R.id.iv_downloading);
        downloadText = (TextView) findViewById(R.id.tv_download);
        downloadIcon = (ImageView) findViewById(R.id.iv_download);
        downloadTab.setOnClickListener(this);
        downloadingTab.setOnClickListener(this);

        // The unread counter lives in the header inflated into the nav bar, so it is looked up
        // from v.
        unreadText = (TextView) v.findViewById(R.id.tv_unread_num);
        if (isFromNotification() || "PUSH_MESSAGE".equals(from) || "NOTIFI_MESSAGE".equals(from)) {
            // Notification and push launches open on the finished page.
            pager.setCurrentItem(1, true);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_download);
    }

    @Override
    protected void loadData() {
        RouterApi.getDownloadTasks(this, this, router.getDownloadMonitor());
    }

    @Override
    protected void bindListeners() {
        addTaskButton.setOnClickListener(new AddTaskListener(this));
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume so only a visible screen receives monitor updates.
        router.getDownloadMonitor().unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        router.getDownloadMonitor().register(this, this);

        // Storage is fetched only when no partitions are known yet.
        if (router.getStorage().getPartitions().isEmpty()) {
            RouterApi.loadStorage(this, this);
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void handleRequestStatus(ApiRequest request, ResultCode resultCode) {

    }

    @Override
    public void handleRequestResult(ApiRequest request, ApiResponse result) {
        switch (request.getAction()) {
        case OPENAPI_CLIENT_STORAGE_GET:
            // Storage is parsed only on success; failures are ignored.
            if (result.isSuccess()) {
                router.getStorage().parse(request, result);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void handleRequestError(ApiRequest request, Throwable error) {

    }

    @Override
    public void handleRequestDone(ApiRequest request) {

    }

    @Override
    protected void d_() {
        super.d_();
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void setUnreadCount(int count) {
        if (count == 0) {
            // Zero hides the counter but keeps its space (INVISIBLE, not GONE).
            unreadText.setVisibility(View.INVISIBLE);
        } else {
            unreadText.setText("" + count);
            unreadText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the tab refresh so the nav handlers see the new page.
        currentPage = position;
        switch (position) {
        case 0:
            selectDownloadingTab();
            break;
        case 1:
            selectFinishedTab();
        default:
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    public void setNavTitle(String t) {
        // Writes the left nav text, not the title.
        nav.setLeftText(t);
    }
}
