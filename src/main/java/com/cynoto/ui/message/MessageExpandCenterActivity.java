/*
 * Shows the user's messages held in the shared message store of UserSession, reloading from the
 * first page on pull-down and paging from the last message id on pull-up. Replies to list requests
 * reach onApiResponse, which hands them to the store's loader for the current loadType and then
 * picks the list or the empty view. List and empty-view changes and the end of a pull are posted
 * as what codes to MessageHandler on the main looper. Tapping a separator folds or unfolds its
 * children behind an arrow animation, and tapping any other row fetches its detail, marks it read
 * and may open its push target. A "msg_change" broadcast, registered in initViews and unregistered
 * in onDestroy, makes the adapter refresh.
 */
package com.cynoto.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.MessageAdapter;
import com.cynoto.app.adapter.MessageAdapter.Listener;
import com.cynoto.app.compat.MessageHelper;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase.Mode;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase.OnRefreshListener2;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.message.MessageItem;
import com.cynoto.model.message.type.MessageType;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.support.log.Logger;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class MessageExpandCenterActivity extends BaseActivity implements OnItemClickListener, Listener,
        OnRefreshListener2, ApiCallback {
    /**
     * Codes for MessageHandler; all four values differ, so each picks one branch, and this code
     * and loadMoreWhat both lead to finishRefreshing.
     */
    private final int pullLoadWhat = 10;

    private final int loadMoreWhat = 20;

    private final int noDataWhat = 12;

    private final int hasDataWhat = 1;

    // 下拉刷新、加载更多标志
    private LoadType loadType = LoadType.PREPARE;

    /**
     * Read status written onto selectedMessage once a status update succeeds.
     */
    private final String readStatus = "1";

    /**
     * Set on every item tap and read back when the status update answers.
     */
    private MessageItem selectedMessage;

    private MessageChangeReceiver messageReceiver;

    private boolean isFirstLoad = false;

    // 是否需要显示提示，
    private boolean showTip = true;

    PullToRefreshListView pullRefreshList;

    MessageAdapter adapter;

    private RelativeLayout noMessageView;

    /**
     * Rows asked for per request, and also the threshold: pull-up only fetches when the store
     * holds at least this many, and finishRefreshing only keeps both pull directions at this size
     * or above.
     */
    int pageSize = 20;

    /**
     * Bound to the main looper, so every posted what code changes views on the main thread.
     */
    Handler handler = new MessageHandler(this, Looper.getMainLooper());

    private ListView listView;

    private UINavigationView navView;
    // 是否展开
    boolean isExpanding = false;

    Object lock = new Object();

    /**
     * Kind of the most recent load; loadData stores it and onApiResponse reads it to choose the
     * what code and the loader.
     */
    public static enum LoadType {
        LOADMORE, PULLLOAD, PREPARE;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refresh) {
        // Pull-down always restarts at page 0 with no anchor message id.
        loadData(0, LoadType.PULLLOAD);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refresh) {
        // 分页获取消息列表
        if (UserSession.getInstance().getMessageStore().getMessages() != null
                && UserSession.getInstance().getMessageStore().getMessages().size() >= pageSize) {
            // With 20 stored messages the next page is 21; with fewer than pageSize no request is
            // sent and loadMoreWhat just ends the pull.
            int nextPage = UserSession.getInstance().getMessageStore().getMessages().size() + 1;
            loadData(nextPage, LoadType.LOADMORE);
        } else {
            handler.sendEmptyMessage(loadMoreWhat);
        }
    }

    private void loadData(int nextPage, LoadType loadType) {
        // Recorded before the request so the reply can be routed; on LOADMORE with an empty store
        // the type changes although no request is sent.
        this.loadType = loadType;
        if (loadType == LoadType.LOADMORE) {
            if (UserSession.getInstance().getMessageStore().getMessages() != null
                    && UserSession.getInstance().getMessageStore().getMessages().size() > 0) {
                int messageSize = UserSession.getInstance().getMessageStore().getMessages().size();
                MessageItem lastMessageItem = (MessageItem) UserSession.getInstance().getMessageStore().getMessages()
                        .get(messageSize - 1);
                // The id of the last stored message is the anchor the next page continues from.
                RouterApi.loadMessageList(this, this, nextPage, pageSize, lastMessageItem.getMessageId());
            }
        } else {
            // PULLLOAD and PREPARE both ask from page 0 with a null anchor.
            RouterApi.loadMessageList(this, this, nextPage, pageSize, null);
        }
    }

    @Override
    protected void onViewClick(View v) {
        if (v == navView.getRightButton()) {
            MobclickAgent.onEvent(this, "click_setting_at_msgcenter");
            Intent intent = new Intent(this, MessageCenterSettingActivity.class);
            this.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        String form = getIntent().getStringExtra("from");
        // The activity counts as opened from a notification when the "from" extra equals
        // "NOTIFI_MESSAGE", ignoring case.
        if (!TextUtils.isEmpty(form) && "NOTIFI_MESSAGE".equalsIgnoreCase(form)) {
            setFromNotification(true);
        }
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullRefreshList.setBackgroundColor(getResources().getColor(R.color.white));
        listView = pullRefreshList.getRefreshableView();
        navView = (UINavigationView) findViewById(R.id.nav);
        navView.setTitle(getResources().getString(R.string.messagecenter_title));
        navView.getRightButton().setVisibility(View.VISIBLE);
        navView.getRightButton().setText(R.string.messagecenter_setting);
        noMessageView = (RelativeLayout) findViewById(R.id.msg_center_no_message);
        adapter = new MessageAdapter(this);
        adapter.setListener(this);
        // The adapter starts on the store's list, so cached rows show before any network reply.
        adapter.setData(UserSession.getInstance().getMessageStore().getMessages());
        listView.setAdapter(adapter);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        // Both directions start enabled; finishRefreshing and handleEmptyOrFailedLoad narrow this
        // to pull-down only.
        pullRefreshList.setMode(Mode.BOTH);
        registerMessageReceiver();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_message_expand_center); // activity_message_center is the main version's
    }

    @Override
    protected void initData() {
        loadCachedMessages();
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(this);
        navView.getRightButton().setOnClickListener(this);
        pullRefreshList.setOnRefreshListener(this);
    }

    @Override
    protected void refreshData() {
        // PREPARE loads page 0 like a pull-down, but its reply posts no end-of-pull code, and its
        // data goes to the PULLLOAD loader.
        loadData(0, LoadType.PREPARE);
    }

    private void loadCachedMessages() {
        if (UserSession.getInstance().getMessageStore().getMessages() != null
                && UserSession.getInstance().getMessageStore().getMessages().size() > 0) {
            // Cached rows are shown and the loading tip suppressed, unless the prefs report stale
            // data: then showTip returns to true so the next ok callback shows the loading dialog,
            // and noDataWhat does nothing visible because the list is not empty.
            handler.sendEmptyMessage(hasDataWhat);
            showTip = false;
            if (UserSession.getInstance().getPrefs().isStale()) {
                showTip = true;
                handler.sendEmptyMessage(noDataWhat);
            }
        } else {
            showTip = true;
            handler.sendEmptyMessage(noDataWhat);
        }
    }

    // 如果消息列表为空，没得到结果，没有更多消息，清空
    private void handleEmptyOrFailedLoad() {
        // A failed or empty first-page load clears the store's list, while a failed pull-up keeps
        // the rows and only toasts that there is nothing more.
        if (loadType != LoadType.LOADMORE) {
            UserSession.getInstance().getMessageStore().getMessages().clear();
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(this, -1, getResources().getString(R.string.msgcenter_nomore), Toast.LENGTH_SHORT);
        }
        // Pull-up is turned off after any empty or failed load.
        pullRefreshList.setMode(Mode.PULL_FROM_START);
        // 说明无消息
        if (UserSession.getInstance().getMessageStore().getMessages() == null
                || UserSession.getInstance().getMessageStore().getMessages().size() <= 0) {
            noMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCallbackResult(ApiRequest request, ResultCode code) {
        // Non-ok codes show an error toast; the first ok code while showTip is set shows the
        // loading dialog once, and onApiFinished dismisses it.
        if (code != ResultCode.ok) {
            ToastUtil.show(this, code.getCode(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        } else if (showTip) {
            showLoadingDialog(getResources().getString(R.string.style_font_one));
            showTip = false;
        }
    }

    @Override
    public void onApiResponse(ApiRequest request, ApiResponse apiResponse) {
        // A successful status update marks the tapped message read and redraws the list.
        if (request.getAction() == ApiAction.API_MESSAGE_UPDATE_SINGEL_MESSAGE_STATUS) {
            if (apiResponse.isSuccess()) {
                if (selectedMessage != null) {
                    selectedMessage.setReadStatus(readStatus);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (request.getAction() == ApiAction.API_MESSAGE_MESSAGE_LIST_GET) {
            // The end-of-pull code is posted before the store changes, so finishRefreshing runs on
            // a later main-loop pass; PREPARE posts nothing here.
            if (loadType == LoadType.PULLLOAD) {
                handler.sendEmptyMessage(pullLoadWhat);
            } else if (loadType == LoadType.LOADMORE) {
                handler.sendEmptyMessage(loadMoreWhat);
            }
            if (apiResponse.isSuccess()) {
                // The last refresh time is recorded only for successful list replies.
                UserSession.getInstance().getPrefs().setLastRefreshTime(System.currentTimeMillis());
                if (loadType == LoadType.LOADMORE) {
                    // Pull-ups go to the LOADMORE loader; every other load type goes to the
                    // PULLLOAD one.
                    UserSession.getInstance().getMessageStore().getLoader(LoadType.LOADMORE)
                            .handleResponse(request, apiResponse);
                } else {
                    UserSession.getInstance().getMessageStore().getLoader(LoadType.PULLLOAD)
                            .handleResponse(request, apiResponse);
                }
                refreshListVisibility();
            } else {
                handleEmptyOrFailedLoad();
            }
        }
    }

    /**
     * After a successful load, rebinds and shows the list when the store has rows, otherwise falls
     * back to the empty handling.
     */
    private void refreshListVisibility() {
        if (UserSession.getInstance().getMessageStore().getMessages() != null
                && UserSession.getInstance().getMessageStore().getMessages().size() > 0) {
            handler.sendEmptyMessage(hasDataWhat);
            listView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
        } else {
            handleEmptyOrFailedLoad();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.notifyDataSetChanged();
        // An emptied store on return is handled with the current loadType, so after a pull-up this
        // toasts instead of clearing.
        if (UserSession.getInstance().getMessageStore().getMessages().size() == 0) {
            handleEmptyOrFailedLoad();
        }
    }

    @Override
    public void onApiError(ApiRequest request, Throwable e) {
        // Errors end the pull directly instead of posting a what code.
        finishRefreshing();
    }

    @Override
    public void onApiFinished(ApiRequest request) {
        // Runs when each request finishes and closes the dialog that onCallbackResult may have
        // opened.
        dismissLoadingDialog();
    }

    /**
     * Pull-up stays enabled only with at least pageSize rows and hasMore; for example 15 rows or
     * 20 rows without more leave pull-down only, and an empty store shows the empty view; the pull
     * ends in every case.
     */
    private void finishRefreshing() {
        if (UserSession.getInstance().getMessageStore().getMessages() != null
                && UserSession.getInstance().getMessageStore().getMessages().size() > 0) {
            if (UserSession.getInstance().getMessageStore().getMessages() != null
                    && UserSession.getInstance().getMessageStore().getMessages().size() >= pageSize) {
                if (UserSession.getInstance().getMessageStore().hasMore()) {
                    pullRefreshList.setMode(Mode.BOTH);
                } else {
                    pullRefreshList.setMode(Mode.PULL_FROM_START);
                }
            } else {
                pullRefreshList.setMode(Mode.PULL_FROM_START);
            }
        } else {
            noMessageView.setVisibility(View.VISIBLE);
        }
        pullRefreshList.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (UserSession.getInstance().getMessageStore().getMessages() != null
                && UserSession.getInstance().getMessageStore().getMessages().size() > 0) {
            if (UserSession.getInstance().getMessageStore().getMessages().size() > 0) {
                MobclickAgent.onEvent(this, "click_msgcell_access_msgmanager");
                // The item is taken from the adapter, whose data includes expanded children, so
                // position indexes the adapter and not the store.
                selectedMessage = (MessageItem) parent.getAdapter().getItem(position);

                if (selectedMessage != null) {
                    onMessageItemClick(selectedMessage, view, position);
                }
            }
        }
    }

    private void openMessage(MessageItem messageItem) {
        RouterApi.fetchMessageDetail(this, this, messageItem);
    }

    /**
     * An empty routerKey passes at once; otherwise routerCode must parse as an int, and a found
     * router passes only if it needs no upgrade and is online, each failure showing an error toast
     * and returning false.
     */
    private Boolean checkRouterPermission(String routerCode, String routerKey) {
        if (MessageHelper.isEmpty(routerKey)) {
            return true;
        }
        Router router = RouterManager.getInstance().getRouter(Integer.parseInt(routerCode));
        if (null != router) {
            if (router.getUpgradeInfo().needsUpgrade()) {
                ToastUtil.show(this, -1, router.getName()
                        + getResources().getString(R.string.router_need_upgrade), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                return false;
            }
            if (router.isOnline()) {
                return true;
            } else {
                ToastUtil.show(this, -1,
                        router.getName() + getResources().getString(R.string.no_router_or_not_online), Toast.LENGTH_SHORT,
                        ToastUtil.ToastType.ERROR);
                return false;
            }
        }
        if (null != router) {
            ToastUtil.show(this, -1, String.format(getResources().getString(R.string.messagecenter_no_permission),
                    router.getName()), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        } else {
            ToastUtil.show(this, -1, "可能已被解除绑定", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }
        return false;
    }

    /**
     * Synchronized and guarded by isExpanding so one fold change runs at a time; expanding inserts
     * the children at the separator's index, so position 3 with two children fills 3 and 4 and
     * moves the separator to 5.
     */
    private synchronized void onMessageItemClick(MessageItem messageItem, View view, int position) {
        if (messageItem.getType() == MessageType.SEPARATPR) {
            // Taps during the arrow animation are ignored until ArrowAnimationListener clears the
            // flag.
            if (isExpanding) {
                return;
            }
            isExpanding = true;
            int startPosition = position ;
            if (messageItem.isExpanded()) {
                adapter.getData().removeAll(messageItem.getChildren());
                messageItem.setExpanded(false);
            } else {
                Logger.info("postion:", "展开" + startPosition);
                adapter.getData().addAll(startPosition, messageItem.getChildren());
                messageItem.setExpanded(true);
            }
            // The separator is stored again under its group id, so its expanded state is kept in
            // the store.
            UserSession.getInstance().getMessageStore().putMessage(messageItem.getGroupId(), messageItem);
            Animation arrowAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_anim_tobottom);
            // fillAfter keeps the arrow in its turned position after the animation.
            arrowAnim.setFillAfter(true);
            arrowAnim.setAnimationListener(new ArrowAnimationListener(this, view));
            ImageView arrowImageView = (ImageView) view.findViewById(R.id.arrow);
            arrowImageView.startAnimation(arrowAnim);

        } else {
            // The detail request and the local read mark happen on every tap; the push target
            // opens only when router id, router key and message id are all non-empty and the
            // router check passes.
            openMessage(messageItem);
            String routerId = messageItem.getRouterId();
            String routerKey = messageItem.getRouterKey();
            String messageId = messageItem.getMessageId();
            messageItem.markAsRead();
            if (!TextUtils.isEmpty(routerKey) && !TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(routerId)
                    && checkRouterPermission(routerId, routerKey)) {
                MessageHelper.openPushMessage(this, messageItem, "PUSH_MESSAGE");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterMessageReceiver();
        // Removes this activity from the tracker's callbacks so no further API replies reach it.
        ActivityTracker.removeCallback(this);
    }

    private void registerMessageReceiver() {
        messageReceiver = new MessageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("msg_change");
        registerReceiver(messageReceiver, filter);
    }

    private class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards a broadcast that arrives before the adapter exists.
            if (adapter != null) {
                adapter.refresh();
            }
        }

    }

    private void unregisterMessageReceiver() {
        // Skips unregistering when registration never happened.
        if (messageReceiver != null)
            unregisterReceiver(messageReceiver);
    }

    /**
     * The list's messages on the main thread: hasDataWhat shows the store's rows, noDataWhat the
     * empty view when there are none, and the end of a pull (down or up) ends the refresh.
     */
    static class MessageHandler extends Handler {
        private final MessageExpandCenterActivity activity;

        MessageHandler(MessageExpandCenterActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Codes that arrive after the activity starts finishing are dropped.
            if (activity.isFinishing()) {
                return;
            }
            if (msg.what == activity.hasDataWhat) {
                activity.adapter.setData(UserSession.getInstance().getMessageStore().getMessages());
                activity.noMessageView.setVisibility(View.GONE);
            } else if (msg.what == activity.noDataWhat) {
                // The empty view appears only when the store really has no rows.
                if (UserSession.getInstance().getMessageStore().getMessages().isEmpty()) {
                    activity.noMessageView.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == activity.pullLoadWhat || msg.what == activity.loadMoreWhat) {
                activity.finishRefreshing();
            }
        }
    }

    /**
     * The separator's arrow has turned: the fold may be toggled again, and the list shows it.
     */
    static class ArrowAnimationListener implements Animation.AnimationListener {
        private final MessageExpandCenterActivity activity;

        ArrowAnimationListener(MessageExpandCenterActivity activity, View row) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The fold's data change was made before the animation, so the list redraws only once
            // the arrow has turned, and the flag then lets the next tap through.
            activity.isExpanding = false;
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
