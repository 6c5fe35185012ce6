/*
 * A download screen with two pages in a ViewPager, downloading tasks (page 0) and finished tasks
 * (page 1), both read from one router's DownloadMonitor. The router comes from the "rid" extra
 * when the screen is opened from a notification or push; otherwise it is the current router,
 * falling back to the default one. The activity registers with the monitor in onResume and
 * unregisters in onPause, and onNewIntent moves it and both fragments to the current router. The
 * nav buttons change meaning with the page and editing state. Each TaskListFragment watches the
 * monitor with its adapter while its view exists, keeps selected task gids, and removes tasks
 * through RouterApi, then refetches the list.
 */
package com.cynoto.ui.storage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppStatistics;
import com.cynoto.model.download.DownloadTask;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.router.DownloadMonitor;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.Speed;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 我的下载界面
 */
public class DownLoadActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ApiCallback,
        DownloadMonitor.RouterDataListener {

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

    /**
     * Created once in initViews; the pager adapter always hands back these same instances.
     */
    private DownloadingFragment downloadingFragment;
    private DownloadedFragment downloadedFragment;
    private DownloadPagerAdapter pagerAdapter;

    /**
     * 0 is the downloading page and 1 the finished page. It is set in onPageSelected and starts at
     * 0.
     */
    private int currentPage;
    private boolean editing = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old router's monitor is dropped before switching, then the fragments move their
        // adapters over, and the new monitor is registered.
        router.getDownloadMonitor().unregister();
        router = RouterManager.getInstance().getCurrentRouter();
        downloadedFragment.setRouter(router);
        downloadingFragment.setRouter(router);
        router.getDownloadMonitor().register(this, this);
    }
    

    public class DownloadPagerAdapter extends FragmentPagerAdapter {

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 1 gives the downloading list; getCount keeps it to two
            // pages.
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
        public int getCount() {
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
        // Leaving the downloading page ends editing, so its check boxes and delete button go away.
        setEditMode(false);
        nav.setRightText(getResources().getString(R.string.nav_clear));
        downloadIcon.setImageResource(R.drawable.download_switch_selected);
        downloadText.setTextColor(getResources().getColor(R.color.text_color_blue));
        downloadingIcon.setImageResource(R.drawable.download_switch_unselected);
        downloadingText.setTextColor(getResources().getColor(R.color.main_gray));

        // Viewing the finished page counts as having seen the new finished tasks.
        router.getDownloadMonitor().clearUnread();
        MobclickAgent.onEvent(this, "click_item_download_tag", AppStatistics.DownloadTab.FINISHED.getLabel());
    }
    
    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            MobclickAgent.onEvent(Gl.getContext(), "click_download_menu_edit");
            editing = true;
            // Edit mode hides the add button and turns the left button into select all. Leaving it
            // restores edit and back.
            downloadingFragment.startEdit();
            addTaskButton.setVisibility(View.GONE);
            nav.setRightText(getResources().getString(R.string.nav_finish));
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
                    // The left button selects all only while editing on the downloading page;
                    // otherwise it closes the screen.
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
                // On page 0 the right button toggles edit mode; on page 1 it clears the finished
                // list.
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

        if ("NOTIFI_MESSAGE".equals(from)) {
            setFromNotification(true);
        }

        addTaskButton = (ImageView) findViewById(R.id.iv_add_download_task);
        nav = (UINavigationView) findViewById(R.id.nav);
        
        if (isFromNotification() || "PUSH_MESSAGE".equals(from) || "NOTIFI_MESSAGE".equals(from)) {
            // "rid" must be a decimal string here, because Integer.parseInt throws if it is
            // missing or not a number.
            router = RouterManager.getInstance().getRouter(Integer.parseInt((getIntent().getStringExtra("rid"))));
        } else {
            router = RouterManager.getInstance().getCurrentRouter();
        }
        // Covers an id or current router that RouterManager could not resolve.
        if (router == null) {
            router = RouterManager.getDefaultRouter();
        }

        downloadingFragment = DownloadingFragment.newInstance(null, router);
        downloadedFragment = DownloadedFragment.newInstance(null, router);

        pager = (ViewPager) findViewById(R.id.vp_download);
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
        // The tab header is inflated into the nav bar; it also holds the unread badge found below.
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

        unreadText = (TextView) v.findViewById(R.id.tv_unread_num);
        if (isFromNotification() || "PUSH_MESSAGE".equals(from) || "NOTIFI_MESSAGE".equals(from)) {
            // Opened from a notice, the screen jumps to the finished page. That fires
            // onPageSelected, which runs selectFinishedTab and clears the unread count.
            pager.setCurrentItem(1, true);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_download);
    }

    @Override
    protected void loadData() {
        // Fills the router's monitor, which the fragments' adapters read.
        RouterApi.getDownloadTasks(this, this, router.getDownloadMonitor());
    }

    @Override
    protected void bindListeners() {
        addTaskButton.setOnClickListener(new AddTaskListener(this));
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so the monitor only calls back while the screen is
        // in front.
        router.getDownloadMonitor().unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        router.getDownloadMonitor().register(this, this);

        // Storage is fetched only when the router has no partitions yet; the reply is parsed in
        // handleRequestResult.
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
    protected void onResumeFragments() {
        super.onResumeFragments();
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void setUnreadCount(int count) {
        // Zero hides the badge but keeps its space (INVISIBLE); any other count is shown as text.
        if (count == 0) {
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
        // Updated before the tab handlers run, so later nav clicks use the new page.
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
        nav.setLeftText(t);
    }

    /**
     * Opens the screen that adds a download.
     */
    static class AddTaskListener implements View.OnClickListener {

        private final DownLoadActivity activity;

        AddTaskListener(DownLoadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, NewDownloadTaskActivity.class));
        }
    }

    /**
     * One list of the router's tasks, from its download monitor, redrawn after each of its
     * answers. Tasks picked while editing are taken off the router's list.
     */
    public abstract static class TaskListFragment extends Fragment implements ApiCallback {

        /**
         * A plain field, not stored in the arguments. If it is null when the view is built,
         * onCreateView takes the activity's router.
         */
        Router router;
        boolean editing;
        /**
         * Gids of the tasks ticked while editing; cleared whenever editing starts or ends and
         * after a successful removal.
         */
        final Set<String> selected = new HashSet<String>();
        final TaskAdapter adapter = new TaskAdapter();
        private View deleteButton;
        private View emptyView;

        abstract ArrayList<DownloadTask> tasks();

        static <F extends TaskListFragment> F create(F fragment, Bundle args, Router router) {
            // Sets the arguments and router on the new fragment; the newInstance methods build
            // fragments only through this.
            fragment.setArguments(args);
            fragment.router = router;
            return fragment;
        }

        public void setRouter(Router router) {
            // The current router must not be null here. The new monitor is watched only if the
            // view exists, because onCreateView does the watching otherwise.
            this.router.getDownloadMonitor().unwatch(adapter);
            this.router = router;
            if (getView() != null) {
                router.getDownloadMonitor().watch(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_download_list, container, false);
            ((ListView) view.findViewById(R.id.lv_download_task)).setAdapter(adapter);
            emptyView = view.findViewById(R.id.tv_download_empty);
            deleteButton = view.findViewById(R.id.btn_delete_task);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the selected tasks in list order. remove sends nothing when none
                    // are picked.
                    ArrayList<DownloadTask> picked = new ArrayList<DownloadTask>();
                    for (DownloadTask task : tasks()) {
                        if (selected.contains(task.getGid())) {
                            picked.add(task);
                        }
                    }
                    remove(picked);
                }
            });
            if (router == null) {
                router = ((DownLoadActivity) getActivity()).router;
            }
            // Paired with the unwatch in onDestroyView, so the adapter follows the monitor only
            // while the list is on screen.
            router.getDownloadMonitor().watch(adapter);
            adapter.notifyDataSetChanged();
            return view;
        }

        @Override
        public void onDestroyView() {
            router.getDownloadMonitor().unwatch(adapter);
            super.onDestroyView();
        }

        void setEditing(boolean editing) {
            this.editing = editing;
            selected.clear();
            // Editing can change before the view exists, when the button is still null.
            if (deleteButton != null) {
                deleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
            }
            adapter.notifyDataSetChanged();
        }

        void remove(ArrayList<DownloadTask> tasks) {
            if (!tasks.isEmpty()) {
                // The outcome comes back to this fragment through onResponse or onFailure.
                RouterApi.removeDownloadTasks(getActivity(), this, router, tasks);
            }
        }

        @Override
        public void onResponse(ApiRequest request, ApiResponse response) {
            if (response.isSuccess()) {
                selected.clear();
                // On success, the task list is fetched again into the monitor, which redraws the
                // lists watching it.
                RouterApi.getDownloadTasks(getActivity(), null, router.getDownloadMonitor());
            } else {
                ToastUtil.show(getActivity(), response.getCode(), response.getMessage(), 0, ToastUtil.ToastType.ERROR);
            }
        }

        @Override
        public void onFailure(ApiRequest request, Throwable error) {
            ToastUtil.show(getActivity(), Gl.getContext().getString(R.string.network_not_ok), 0, ToastUtil.ToastType.ERROR);
        }

        class TaskAdapter extends BaseAdapter {

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                if (emptyView != null) {
                    // Every redraw also decides whether the empty text or the list is shown.
                    emptyView.setVisibility(tasks().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public int getCount() {
                return tasks().size();
            }

            @Override
            public DownloadTask getItem(int position) {
                return tasks().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_router_download, parent, false);
                }
                final DownloadTask task = getItem(position);
                CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_task_select);
                check.setVisibility(editing ? View.VISIBLE : View.GONE);
                check.setChecked(selected.contains(task.getGid()));
                ((TextView) convertView.findViewById(R.id.tv_task_name)).setText(task.getFileName());
                ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.pb_task);
                progress.setMax(100);
                // Percent done is completed*100/total, so 30 of 120 bytes gives 25. A total of 0
                // shows 0 instead of dividing.
                progress.setProgress(task.getTotalLength() > 0 ? (int) (task.getCompletedLength() * 100 / task.getTotalLength()) : 0);
                progress.setVisibility(task.isFinished() ? View.GONE : View.VISIBLE);
                // Finished rows show only the total size; other rows show completed/total through
                // the progress string.
                String total = new Speed(task.getTotalLength(), Speed.TrafficUnit.UnitB).formatSize();
                ((TextView) convertView.findViewById(R.id.tv_task_progress)).setText(task.isFinished() ? total
                        : parent.getContext().getString(R.string.download_task_progress,
                        new Speed(task.getCompletedLength(), Speed.TrafficUnit.UnitB).formatSize() + "/" + total));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While editing, a tap toggles the task: if remove finds no gid, it is
                        // added instead. Outside editing, a tap only redraws.
                        if (editing && !selected.remove(task.getGid())) {
                            selected.add(task.getGid());
                        }
                        notifyDataSetChanged();
                    }
                });
                return convertView;
            }
        }
    }

    /**
     * The tasks the router is still downloading (or waiting with, or stopped).
     */
    public static class DownloadingFragment extends TaskListFragment {

        public static DownloadingFragment newInstance(Bundle args, Router router) {
            return create(new DownloadingFragment(), args, router);
        }

        @Override
        ArrayList<DownloadTask> tasks() {
            return router.getDownloadMonitor().getDownloadingTasks();
        }

        public void startEdit() {
            // Shows the check boxes and delete button with an empty selection.
            setEditing(true);
        }

        public void finishEdit() {
            setEditing(false);
        }

        public void selectAll() {
            // Adds every listed gid to the selection; gids already selected stay.
            for (DownloadTask task : tasks()) {
                selected.add(task.getGid());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The tasks the router has finished.
     */
    public static class DownloadedFragment extends TaskListFragment {

        public static DownloadedFragment newInstance(Bundle args, Router router) {
            return create(new DownloadedFragment(), args, router);
        }

        @Override
        ArrayList<DownloadTask> tasks() {
            return router.getDownloadMonitor().getFinishedTasks();
        }

        /**
         * Takes every finished task off the list; the files stay.
         */
        public void clearAll() {
            // Passes a copy, so the request works on a snapshot rather than the monitor's live
            // list.
            remove(new ArrayList<DownloadTask>(tasks()));
        }
    }
}
